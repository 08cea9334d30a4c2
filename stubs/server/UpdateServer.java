// Stand-in for the update server: GET /update?version_code=N answers from its data file (an update when the file's
// versionCode is higher; version = MD5 of the package it names), GET /<file> serves that package.
// Start: java stubs/server/UpdateServer.java [port] [data file]  (defaults 8091, stubs/server/update.properties)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateServer {

	public static int start(int port) throws IOException {
		return start(port, Paths.get("stubs/server/update.properties"));
	}

	/** Serves the given data file on the loopback port (0 = any free one) and returns the bound port. */
	public static int start(int port, final Path data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					Properties p = new Properties();
					try (Reader reader = Files.newBufferedReader(data)) {
						p.load(reader);
					}
					Path apk = data.resolveSibling(p.getProperty("file"));
					String path = exchange.getRequestURI().getPath();
					if (path.equals("/update")) {
						Matcher client = Pattern.compile("version_code=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
						boolean newer = client.find() && Integer.parseInt(p.getProperty("versionCode")) > Integer.parseInt(client.group(1));
						String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk))));
						String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + apk.getFileName();
						String body = !newer ? "{\"hasUpdate\": false}" : String.format("{\"hasUpdate\": true, \"version\": \"%s\", "
								+ "\"versionName\": %s, \"updateLog\": %s, \"fullUrl\": \"%s\", \"deltaAvailable\": false}",
								md5, quote(p.getProperty("versionName")), quote(p.getProperty("updateLog")), url);
						send(exchange, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
					} else if (path.equals("/" + apk.getFileName())) {
						send(exchange, "application/vnd.android.package-archive", Files.readAllBytes(apk));
					} else {
						exchange.sendResponseHeaders(404, -1);
					}
				} catch (Exception e) {
					exchange.sendResponseHeaders(500, -1);
				}
				exchange.close();
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091,
				Paths.get(args.length > 1 ? args[1] : "stubs/server/update.properties"));
		System.out.println("update stand-in: -Dcalc.update.url=http://127.0.0.1:" + port);
	}
}
