// Stand-in for the exchange-rate server: answers GET /rate.php with the JSON of its data file, read on each request.
// Start: java stubs/server/RateServer.java [port] [data file]  (defaults 8090, stubs/server/rates.json)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class RateServer {

	/** Serves the given data file on the loopback port (0 = any free one) and returns the bound port. */
	public static int start(int port, final Path data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/rate.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = Files.readAllBytes(data);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
				Paths.get(args.length > 1 ? args[1] : "stubs/server/rates.json"));
		System.out.println("exchange-rate stand-in: -Dcalc.api.url=http://127.0.0.1:" + port);
	}
}
