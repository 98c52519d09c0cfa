/*
 * Runs an HTTP server on a free local port that answers every path with the current answer text
 * and status 200. Each request stores its method, raw query and body in public fields, so the test
 * can check what the code under test sent. url() builds addresses with the port that was actually
 * bound. close() stops the server at once.
 */
package com.garneto.lib;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/** A server of the test's own on 127.0.0.1 (push or data server): answers every request with answer. */
public final class LocalServer implements AutoCloseable {
	private final HttpServer server;
	/**
	 * The server's handler thread writes these fields and the test thread reads them, so they are
	 * volatile to make the writes visible.
	 */
	public volatile String answer;
	public volatile String method;
	public volatile String query;
	public volatile String body;

	public LocalServer(String answer) throws IOException {
		this.answer = answer;
		// Port 0 asks the system for any free port, and backlog 0 leaves the default queue length.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			query = exchange.getRequestURI().getRawQuery();
			body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			// The answer is read when each request arrives, so a test can change it between
			// requests.
			byte[] out = this.answer.getBytes(UTF_8);
			exchange.sendResponseHeaders(200, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
	}

	public String url(String path) {
		// The bound port is only known after create, so it is read from the server's address every
		// time.
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
