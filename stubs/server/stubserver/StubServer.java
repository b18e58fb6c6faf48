// Stub server (stubs/): stands in, on this machine, for the hosts the app reaches (the WhatsApp
// download page, the tutorial sets, the app wall over https) and for the push server. It serves
// the files under stubs/www by path, on ports 80 and 443, and records each registration posted to
// it. Hosts reach it through stubs/hosts; https through the stub certificate the build makes.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
	static final String REGISTER_PATH = "/devices/register";
	static HttpServer http;
	static HttpsServer https;
	static final List<String> registrations = Collections.synchronizedList(new ArrayList<String>());
	static final Map<String, byte[]> replaced = Collections.synchronizedMap(new HashMap<String, byte[]>());

	/** Starts both ports once; later calls do nothing while it runs. */
	public static synchronized void start() throws Exception {
		if (http != null)
			return;
		InetAddress loopback = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", new Handler());
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	public static synchronized void stop() {
		if (http == null)
			return;
		http.stop(0);
		https.stop(0);
		http = null;
		https = null;
	}

	/** The registration ids posted so far. */
	public static List<String> registrations() {
		return new ArrayList<String>(registrations);
	}

	/** Serves body at path in place of the file there; null goes back to the file. */
	public static void replace(String path, String body) {
		if (body == null)
			replaced.remove(path);
		else
			replaced.put(path, body.getBytes(StandardCharsets.UTF_8));
	}

	static SSLContext sslContext() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore",
				"target/stub/keystore.p12"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	static class Handler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String path = exchange.getRequestURI().getPath();
			if ("POST".equals(exchange.getRequestMethod()) && REGISTER_PATH.equals(path)) {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				for (String pair : body.split("&")) {
					if (pair.startsWith("regId="))
						registrations.add(URLDecoder.decode(pair.substring(6), "UTF-8"));
				}
				send(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] body = replaced.get(path);
			File file = new File(System.getProperty("stub.www", "stubs/www"), path);
			if (file.isDirectory())
				file = new File(file, "index.html");
			if (body == null && file.isFile())
				body = Files.readAllBytes(file.toPath());
			if (body == null)
				send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
			else
				send(exchange, 200, body);
		}

		static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
