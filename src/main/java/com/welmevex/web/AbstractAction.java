/*
 * Contract for request handlers: the dispatching servlet creates one implementation per request
 * and calls execute.
 */
package com.welmevex.web;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface AbstractAction {
	public abstract void execute(HttpServletRequest req, HttpServletResponse resp) throws IOException ;
}
