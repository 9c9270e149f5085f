/*
 * Stand-in for the game's servers (every host under .example): a small HTTP server
 * that answers each request with the file <data dir>/<host>/<path> (the query left
 * out), or 404 when there is none. The JVM reaches it as its HTTP proxy
 * (http.proxyHost / http.proxyPort), so it sees each request's absolute URL.
 * It keeps each request it was sent, as "<url> <body>", in the order they came.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class GameServer {
	private final HttpServer mServer;
	private final File mDataDir;
	private final List<String> mRequests = new ArrayList<String>();

	public GameServer(File dataDir) throws IOException {
		mDataDir = dataDir;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		mServer.start();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public synchronized List<String> getRequests() {
		return new ArrayList<String>(mRequests);
	}

	public void stop() {
		mServer.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost();
		if (host == null) {
			host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
		}
		String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
		synchronized (this) {
			mRequests.add("http://" + host + uri.getRawPath()
					+ (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + " " + body);
		}
		File file = new File(new File(mDataDir, host), uri.getPath());
		byte[] answer = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
		OutputStream out = exchange.getResponseBody();
		if (answer != null) {
			out.write(answer);
		}
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			data.write(buffer, 0, read);
		}
		return data.toByteArray();
	}
}
