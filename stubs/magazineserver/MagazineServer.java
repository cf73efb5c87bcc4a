/*
 * Stand-in for the magazine server www.magazine-apps.example, which cannot be had here: a small file server on
 * the JDK's com.sun.net.httpserver. GET and HEAD answer 200 with the bytes of the file that the request's path
 * names under the served folder, 404 where there is none. The app reaches it through the JVM's proxy settings,
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 * Run: java stubs/magazineserver/MagazineServer.java <port> <folder>
 */
package magazineserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MagazineServer {

	/**
	 * Serves the folder on 127.0.0.1 at the port (0: any free one) until stopped
	 */
	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			boolean found = file.isFile();
			byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
			boolean head = "HEAD".equals(exchange.getRequestMethod());
			// -1: no body; 0 would mean a chunked one
			exchange.sendResponseHeaders(found ? 200 : 404, head || body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (!head) {
					out.write(body);
				}
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving " + args[1] + " at 127.0.0.1:" + server.getAddress().getPort());
	}
}
