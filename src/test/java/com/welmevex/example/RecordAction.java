/*
 * Answers a request as plain text through the shared record service in Example, so main must have
 * wired that service first. The save happens before the page query, so a new record already shows
 * in the count.
 */
package com.welmevex.example;

import com.welmevex.example.Example.Record;
import com.welmevex.utils.IPage;
import com.welmevex.utils.NumberUtils;
import com.welmevex.web.AbstractAction;
import com.welmevex.web.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 有name参数时保存一条记录，再按page参数输出一页记录
 */
public class RecordAction implements AbstractAction {

	public void execute(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		// Any name parameter, even an empty one, triggers a save of a bean built from the request
		// parameters.
		if (req.getParameter("name") != null) {
			Example.recordService.save(WebUtils.requestToBean(req, Record.class));
		}
		// A missing or non-numeric page parameter falls back to page 1.
		int currentPage = NumberUtils.objToInt(req.getParameter("page"), 1);
		// Five records per page, so 12 records give 3 pages.
		IPage page = Example.recordService.getPageBean(currentPage, 5, "select * from Record order by name");
		resp.setContentType("text/plain; charset=UTF-8");
		PrintWriter out = resp.getWriter();
		out.println("page " + currentPage + " of " + page.getPageCount() + ", " + page.getRecordCount() + " records");
		List<Record> records = page.getRecordList();
		for (Record record : records) {
			out.println(record.getId() + " " + record.getName());
		}
	}
}
