/*
 * Page result that chooses a window of at most ten page links around the current page.
 */
package com.welmevex.utils;

import java.util.List;

public class PageBean extends AbstractPageBean {
	public PageBean(int currentPage, int pageSize, int recordCount,
			List<?> recordList) {
		super(currentPage, pageSize, recordCount, recordList);
	}

	@Override
	protected void initBeginEndPageIndex() {
		int pageCount = getPageCount();

		int currentPage = getCurrentPage();
		if (pageCount <= 10) {// 如果页数小于等于10
			setBeginPageIndex(1);
			setEndPageIndex(pageCount);
		} else {// 如果页数大于10
			// With 20 pages and current page 18 this gives 14..23, which the end check shifts to
			// 11..20; with current page 3 it gives -1..8, which is reset to 1..10.
			setBeginPageIndex(currentPage - 4);
			setEndPageIndex(currentPage + 5);

			if (getBeginPageIndex() <= 0) {// 如果开始值小于等于0
				setBeginPageIndex(1);
				setEndPageIndex(10);
			} else if (getEndPageIndex() > pageCount) {// 如果结束值大于总页码
				setBeginPageIndex(pageCount - 9);
				setEndPageIndex(pageCount);
			}
		}
	}

}
