/*
 * Keeps the servlet context in one static instance so that code with no request can resolve the
 * application's root directory. init must run before getRootPath, or the context is still null.
 */
package com.welmevex.web;

import javax.servlet.ServletContext;

public class WebContext
{
	private ServletContext servletContext;
	
	private static WebContext webContext = new WebContext();
	
	public static WebContext init(ServletContext servletContext) {
		getInstance().setServletContext(servletContext);
		return webContext;
	}
	
	public static String getRootPath()
	{
		return getInstance().servletContext.getRealPath("/");
	}
	
	private static WebContext getInstance()
	{
		return webContext;
	}

	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}
}
