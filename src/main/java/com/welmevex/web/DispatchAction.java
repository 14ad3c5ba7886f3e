/*
 * Front servlet that takes the last path segment of the request URI as a fully qualified class
 * name and loads it by reflection. If that class implements the action interface, the servlet
 * builds a new instance through its public no-argument constructor and passes it the request and
 * response. GET requests are handled exactly like POST. Initialization stores the servlet context
 * in the shared web context before any request is served.
 */
package com.welmevex.web;

import java.io.IOException;
import java.lang.reflect.Constructor;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 请求派发出去
 * 
 */
public class DispatchAction extends HttpServlet {

	private static final long serialVersionUID = 1L;
	
	private Log log = LogFactory.getLog(getClass());

	// 内容格式定义
	private static final String strContentType = "text/html; charset=UTF-8";

	public void init() throws ServletException {
		WebContext.init(getServletContext());
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		this.doPost(req, resp);
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {

		// The encoding must be set before any parameter is read, so that form values decode as
		// UTF-8.
		req.setCharacterEncoding("UTF-8");
		resp.setContentType(strContentType);

		String strRequestURI = req.getRequestURI();
		int index = strRequestURI.lastIndexOf("/");
		int index2 = strRequestURI.indexOf("?");
		String strRequestType = "";
		// With no '?', the text after the last slash is the class name; for example,
		// "/app/x.y.ListAction" gives "x.y.ListAction".
		if (index2 == -1){
			strRequestType = strRequestURI.substring(index + 1);
		}else{
			strRequestType = strRequestURI.substring(index2 - 1);
		}
		
		AbstractAction action = null;
		// The class is loaded without being initialized. A class that is not an action leaves
		// action null, and the response gets no body.
		try {
			//用反射创建子类对象
			Class<?> clazz = Class.forName(strRequestType, false, getClass().getClassLoader());
			// 只实例化 AbstractAction 的实现类
			if (AbstractAction.class.isAssignableFrom(clazz)) {
				Constructor<?> ctor = clazz.getConstructor();
				action = (AbstractAction)ctor.newInstance();
			}
		}  catch( Exception ex ) {
			// A missing class, a missing public no-argument constructor, or a constructor that
			// throws is logged and then reported as a ServletException.
			log.error(
					new StringBuffer("Could not Instance ")
							.append(strRequestType).append(" Class")
							.toString(), ex);
			throw new ServletException(new StringBuffer(
					"Could not Instance ").append(strRequestType)
					.append(" Class").toString());
		}
		if(action != null){
			action.execute(req, resp);
			action = null;
		}
	}
}
