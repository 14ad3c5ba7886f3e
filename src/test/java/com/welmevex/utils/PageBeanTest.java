/*
 * Checks the window of page links that PageBean sets for 10 records per page.
 */
package com.welmevex.utils;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class PageBeanTest {

	private static String window(int currentPage, int recordCount) {
		IPage page = new PageBean(currentPage, 10, recordCount, Collections.emptyList());
		return page.getPageCount() + ":" + page.getBeginPageIndex() + "-" + page.getEndPageIndex();
	}

	@Test
	public void pageLinkWindow() {
		assertEquals("10:1-10", window(7, 95));
		assertEquals("20:1-10", window(3, 200));
		// 200 records give 20 pages. Around page 12 the window runs from 4 pages before it to 5
		// after, so 8 to 17.
		assertEquals("20:8-17", window(12, 200));
		// Near the end the window shifts back to keep ten links, ending at the last page, 20.
		assertEquals("20:11-20", window(18, 200));
	}
}
