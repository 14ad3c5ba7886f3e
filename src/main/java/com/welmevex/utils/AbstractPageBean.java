/*
 * Holds one page of records with its counts and works out the page count when it is built.
 * Subclasses then set the first and last page numbers to show as links, through the protected
 * setters. Page numbers start at 1.
 */
package com.welmevex.utils;

import java.util.List;

/**
 * 分页对象的公共部分，子类计算页码链接的开始页和结束页
 */
public abstract class AbstractPageBean implements IPage {

	private int currentPage;

	private int pageSize;

	private int recordCount;

	private int pageCount;

	private int beginPageIndex;

	private int endPageIndex;

	private List<?> recordList;

	public AbstractPageBean(int currentPage, int pageSize, int recordCount,
			List<?> recordList) {
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		this.recordCount = recordCount;
		this.recordList = recordList;
		// 不满一页的部分也算一页
		this.pageCount = (recordCount + pageSize - 1) / pageSize;
		// This runs last, so the subclass can read every field set here. It also runs before any
		// subclass field initializer, so the subclass must not rely on its own fields.
		initBeginEndPageIndex();
	}

	/**
	 * 计算开始页和结束页
	 */
	protected abstract void initBeginEndPageIndex();

	/**
	 * Ceiling of recordCount / pageSize: 25 records of 10 give (25 + 9) / 10 = 3, and zero records
	 * give 0 pages. pageSize must be positive, since it is the divisor.
	 */
	public int getPageCount() {
		return pageCount;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getBeginPageIndex() {
		return beginPageIndex;
	}

	protected void setBeginPageIndex(int beginPageIndex) {
		this.beginPageIndex = beginPageIndex;
	}

	public int getEndPageIndex() {
		return endPageIndex;
	}

	protected void setEndPageIndex(int endPageIndex) {
		this.endPageIndex = endPageIndex;
	}

	public int getRecordCount() {
		return recordCount;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getRecordList() {
		return (List<T>) recordList;
	}

	public boolean isFirstPage() {
		return currentPage <= 1;
	}

	public boolean isEndPage() {
		// With zero pages, page 1 counts as the end page.
		return currentPage >= pageCount;
	}

	public boolean hasNextPage() {
		return currentPage < pageCount;
	}

	public boolean hasPrePage() {
		return currentPage > 1;
	}
}
