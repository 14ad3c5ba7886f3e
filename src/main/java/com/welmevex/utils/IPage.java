package com.welmevex.utils;

import java.util.List;

/**
 * One page of query results; begin and end page index bound the page links to show.
 */
public interface IPage {
	/**
	 * 得到总页数
	 */
	public int getPageCount();

	/**
	 * 得到当前页
	 */
	public int getCurrentPage();

	/**
	 * 得到每页显示的记录数
	 */
	public int getPageSize();

	/**
	 * 开始的页数（例如1,2,3,4,5 这其中的某一个数）
	 */
	public int getBeginPageIndex();

	/**
	 * 结束的页数（例如1,2,3,4,5 这其中的某一个数）
	 */
	public int getEndPageIndex();

	/**
	 * 得到总记录数
	 */
	public int getRecordCount();

	/**
	 * 得到记录列表
	 */
	public <T> List<T> getRecordList();

	/**
	 * 是否第一页
	 */
	public boolean isFirstPage();

	/**
	 * 是否最后一页
	 */
	public boolean isEndPage();

	/**
	 * 是否有下一页
	 */
	public boolean hasNextPage();

	/**
	 * 是否有前一页
	 */
	public boolean hasPrePage();
}
