/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server (JDK com.sun.net.httpserver,
 * bound to 127.0.0.1) that answers the app's /intf/*.php requests from real in-memory state (Api),
 * serves the uploaded pictures and voice clips back by URL, and builds the WAP pages from the data
 * file (RefData, stubs/server/data.json).
 *
 * Tests: BackendServer.startShared() starts one server per JVM and sets the system property
 * zhenfang.intf.url; start(0) gives a private one; url(); smsCode(phone) reads the last SMS code
 * "sent" to a phone. The start command runs main(port).
 *
 * Transport as the app sends it: form bodies (chunked) and query strings are URL-encoded (split on
 * '&' and the first '=', then decoded); multipart with the file in __file; Volley requests carry
 * their parameters in HTTP headers. Replies are JSON with every non-ASCII character written as
 * \\uXXXX.
 */
package elvetec.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class BackendServer {
	private static BackendServer shared;

	private final HttpServer http;
	private final File filesDir;
	private final Api api;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	private BackendServer(int port, File dataFile) throws IOException {
		filesDir = Files.createTempDirectory("srv-files").toFile();
		filesDir.deleteOnExit();
		RefData ref = new RefData(dataFile);
		ref.writeFiles(filesDir);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		api = new Api(ref, filesDir, "http://127.0.0.1:" + http.getAddress().getPort() + "/intf/");
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	/** Starts a server on the port (0 = any free port). */
	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port, dataFile());
	}

	/** The one server of this JVM, started on first use; points the app at it (zhenfang.intf.url). */
	public static synchronized BackendServer startShared() {
		if (shared == null) {
			try {
				shared = start(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("zhenfang.intf.url", shared.url());
		}
		return shared;
	}

	/** http://127.0.0.1:port/intf/ */
	public String url() {
		return api.base;
	}

	/** The last SMS verification code the server "sent" to this phone, or null. */
	public String smsCode(String phone) {
		return api.smsCode(phone);
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.url());
		System.out.flush();
	}

	private static File dataFile() {
		String p = System.getProperty("zhenfang.server.data");
		if (p != null)
			return new File(p);
		File f = new File("stubs/server/data.json");
		if (f.exists())
			return f;
		// from target/test-classes (or a class folder) up to the project
		File dir = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().getPath());
		for (; dir != null; dir = dir.getParentFile()) {
			f = new File(dir, "stubs/server/data.json");
			if (f.exists())
				return f;
		}
		throw new IllegalStateException("stubs/server/data.json not found");
	}

	/** One request: its endpoint name, parameters (case-insensitive, first value wins) and upload. */
	static class Req {
		String name;
		final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		String fileName;
		byte[] file;

		String get(String key) {
			return params.get(key);
		}

		String str(String key, String def) {
			String v = params.get(key);
			return v == null ? def : v;
		}

		int num(String key, int def) {
			String v = params.get(key);
			if (v == null || v.trim().isEmpty())
				return def;
			try {
				return (int) Double.parseDouble(v.trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		double dbl(String key, double def) {
			try {
				return Double.parseDouble(params.get(key).trim());
			} catch (RuntimeException e) {
				return def;
			}
		}

		void putAll(String text, boolean decode) {
			if (text == null)
				return;
			for (String pair : text.split("&")) {
				if (pair.isEmpty())
					continue;
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				if (decode) {
					k = URLDecoder.decode(k, StandardCharsets.UTF_8);
					v = URLDecoder.decode(v, StandardCharsets.UTF_8);
				}
				params.putIfAbsent(k, v);
			}
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
			path = path.startsWith("/intf/") ? path.substring(6) : path.substring(1);
			if (path.startsWith("files/")) {
				File f = new File(filesDir, path.substring(6));
				if (path.contains("..") || !f.isFile())
					reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
				else
					reply(ex, 200, Files.probeContentType(f.toPath()), Files.readAllBytes(f.toPath()));
				return;
			}
			Req req = read(ex, path);
			if (path.endsWith(".html") || path.startsWith("wap/")) {
				String html = api.page(req);
				if (html == null)
					reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
				else
					reply(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonObject out = api.call(req);
			if (out == null) {
				reply(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			reply(ex, 200, "application/json", ascii(gson.toJson(out)).getBytes(StandardCharsets.US_ASCII));
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Req read(HttpExchange ex, String path) throws IOException {
		Req req = new Req();
		req.name = path.startsWith("wap/") ? path : path.substring(path.lastIndexOf('/') + 1);
		req.putAll(ex.getRequestURI().getRawQuery(), true);
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data"))
			multipart(req, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		else if (body.length > 0 && type != null && type.toLowerCase().contains("charset="))
			req.putAll(new String(body, StandardCharsets.UTF_8), true); // loopj and Volley encode their forms
		else if (body.length > 0)
			req.putAll(new String(body, Charset.defaultCharset()), true); // the app's own writer
		if (req.name.equals("service_info.php") || req.name.equals("dial_record.php"))
			for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
				if (!h.getValue().isEmpty())
					req.params.putIfAbsent(h.getKey(), h.getValue().get(0));
		return req;
	}

	private static void multipart(Req req, byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-'))
				break;
			start += 2; // CRLF after the delimiter
			int next = indexOf(body, delim, start);
			if (next < 0)
				break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), start);
			if (headEnd < 0 || headEnd > next)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int end = next - 2; // CRLF before the next delimiter
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
			String name = attr(head, "name");
			String fileName = attr(head, "filename");
			if (fileName != null) {
				req.fileName = fileName;
				req.file = content;
			} else if (name != null) {
				req.params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0)
			i = head.indexOf(";" + key + "=\"");
		if (i < 0)
			return null;
		int s = i + key.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++)
				if (data[i + j] != pat[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** JSON with every non-ASCII character as \\uXXXX (the app reads replies in the platform charset). */
	static String ascii(String json) {
		StringBuilder sb = new StringBuilder(json.length() + 64);
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (c < 0x80)
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
