/*
 * Starts a local Jetty server that sends every path to DispatchAction, then posts requests naming
 * classes and checks the status and body returned. One server and its temporary resource base are
 * shared by all tests. The tests expect an AbstractAction class to run, any other existing class
 * to give an empty 200, and an unknown name to give a 500.
 */
package com.welmevex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DispatchActionTest {

	public static class Person {
		private String name;
		private int age;
	}

	/**
	 * Writes the first bound Person, then each Person from the list form, then the client address,
	 * all joined by semicolons.
	 */
	public static class PersonAction implements AbstractAction {
		public void execute(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			Person one = WebUtils.requestToBean(req, Person.class);
			StringBuilder sb = new StringBuilder(one.name + "," + one.age);
			List<Person> list = WebUtils.requestToBeanList(req, Person.class);
			for (Person p : list) {
				sb.append(";" + p.name + "," + p.age);
			}
			resp.getWriter().write(sb + ";" + WebUtils.getRemoteAddr(req));
		}
	}

	private static Server server;

	private static File root;

	@BeforeClass
	public static void start() throws Exception {
		root = Files.createTempDirectory("root").toFile();
		// Port 0 lets the system pick a free port, which call reads back from the server URI.
		server = new Server(new java.net.InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.setResourceBase(root.getPath());
		context.addServlet(DispatchAction.class, "/*");
		server.setHandler(context);
		server.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		root.delete();
	}

	private static String call(String path, String form) throws IOException {
		URL url = new URL("http://127.0.0.1:" + server.getURI().getPort() + path);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		if (form != null) {
			con.setDoOutput(true);
			try (OutputStream out = con.getOutputStream()) {
				out.write(form.getBytes("UTF-8"));
			}
		}
		int code = con.getResponseCode();
		// getInputStream throws for error codes, so their bodies are read from the error stream
		// instead.
		InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) != -1;) {
			body.write(buf, 0, n);
		}
		return code + " " + body.toString("UTF-8");
	}

	@Test
	public void actionFillsBeansFromTheRequest() throws IOException {
		String action = "/" + PersonAction.class.getName();
		// The single bean takes the first values, Ann and 3, while the list yields one Person per
		// name and age pair.
		assertEquals("200 Ann,3;Ann,3;Bob,4;127.0.0.1", call(action, "name=Ann&age=3&name=Bob&age=4"));
		// With no age parameter the int field keeps its default of 0.
		assertEquals("200 Cy,0;Cy,0;127.0.0.1", call(action + "?name=Cy", null));
	}

	@Test
	public void otherClassesDoNothingAndMissingOnesFail() throws IOException {
		assertEquals("200 ", call("/java.lang.String", null));
		String answer = call("/no.such.Action", null);
		assertTrue(answer, answer.startsWith("500 ") && answer.contains("Could not Instance no.such.Action Class"));
	}

	@Test
	public void rootPathIsTheContextRealPath() throws IOException {
		// A request is sent first so the dispatcher has run before the root path is read.
		call("/java.lang.String", null);
		assertEquals(root.getCanonicalFile(), new File(WebContext.getRootPath()).getCanonicalFile());
	}
}
