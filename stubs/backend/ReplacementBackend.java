package backend;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import fi.iki.elonen.NanoHTTPD;

/**
 * The replacement for the app's backend, which can't be had: a small server on NanoHTTPD that
 * answers every call of shared/server-api.md from in-memory state seeded from
 * stubs/backend/seed.json. It reads its port (from URL), the 3DES key and the image prefix from
 * the app's own config.properties and listens on 127.0.0.1 only. SMS and captcha codes are
 * printed on the console, as the stand-in for their delivery.
 *
 * Tests start it in-process ({@link #start()}, {@link #reset()} before each test); on its own it
 * runs with {@code mvn -q compile exec:java -Dexec.mainClass=backend.ReplacementBackend
 * -Dexec.classpathScope=compile}.
 */
public class ReplacementBackend {
	private static ReplacementBackend instance;

	private final String desKey;
	private final String imgUrl;
	private Store store;
	private Api api;
	private Pages pages;

	private ReplacementBackend(String desKey, String imgUrl) {
		this.desKey = desKey;
		this.imgUrl = imgUrl;
		reset();
	}

	/** Starts the server once (port from config.properties' URL) and returns the running instance. */
	public static synchronized ReplacementBackend start() {
		if (instance != null) return instance;
		try {
			ResourceBundle config = ResourceBundle.getBundle("config");
			int port = new URL(config.getString("URL")).getPort();
			final ReplacementBackend backend = new ReplacementBackend(config.getString("default3DESKey"), config.getString("ipImgUrl"));
			new NanoHTTPD("127.0.0.1", port) {
				@Override
				public Response serve(IHTTPSession session) {
					return backend.serve(session);
				}
			}.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
			System.out.println("[backend] replacement backend on http://127.0.0.1:" + port + "/");
			instance = backend;
			return instance;
		} catch (Exception e) {
			throw new IllegalStateException("replacement backend could not start", e);
		}
	}

	/** Reseeds the state from the data file. */
	public synchronized void reset() {
		try {
			store = new Store();
		} catch (Exception e) {
			throw new IllegalStateException("seed file could not be read", e);
		}
		api = new Api(store, desKey);
		pages = new Pages(store, imgUrl);
	}

	/** The last SMS code issued for that plain 11-digit phone, or null. */
	public synchronized String lastSmsCode(String phone) {
		return store.latestCode(phone);
	}

	/** The text of the captcha image issued for that seed, or null. */
	public synchronized String captchaText(String seed) {
		return store.captchas.get(seed);
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		Thread.currentThread().join();
	}

	private NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
		Api.Params params = new Api.Params();
		try {
			Map<String, String> files = new HashMap<String, String>();
			if (session.getMethod() == NanoHTTPD.Method.POST || session.getMethod() == NanoHTTPD.Method.PUT) session.parseBody(files);
			readForm(session.getParameters(), files, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String path = session.getUri().replaceFirst("^/+", "");
		synchronized (this) {
			if (path.equals("api")) {
				// always 200: the app takes any other status for a timeout; failures go in the reply
				String reply;
				try {
					reply = api.call(params.get("method"), params).toString();
				} catch (Exception e) {
					e.printStackTrace();
					reply = "{\"responseCode\":\"9\",\"responseComment\":\"服务器处理出错\"}";
				}
				return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json; charset=UTF-8", reply);
			}
			try {
				Pages.Reply reply = pages.serve(path, params);
				return NanoHTTPD.newFixedLengthResponse(reply.status == 200 ? NanoHTTPD.Response.Status.OK : NanoHTTPD.Response.Status.NOT_FOUND, reply.mime,
						new java.io.ByteArrayInputStream(reply.body), reply.body.length);
			} catch (Exception e) {
				e.printStackTrace();
				return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "text/plain; charset=UTF-8", String.valueOf(e));
			}
		}
	}

	/**
	 * The form as NanoHTTPD hands it over: url-encoded values and file names in the parameters;
	 * multipart parts, text parts included (they carry their own Content-Type), as temp files that
	 * are deleted when the request ends, so they are read here.
	 */
	private static void readForm(Map<String, List<String>> parameters, Map<String, String> files, Api.Params params) throws IOException {
		for (Map.Entry<String, List<String>> e : parameters.entrySet()) {
			if (files.containsKey(e.getKey())) continue;
			for (String v : e.getValue()) params.add(e.getKey(), v);
		}
		for (Map.Entry<String, String> f : files.entrySet()) {
			if (f.getKey().equals("postData")) continue;
			byte[] bytes = Files.readAllBytes(new File(f.getValue()).toPath());
			List<String> names = parameters.get(f.getKey());
			boolean isFile = names != null && !names.isEmpty() && names.get(0) != null;
			if (isFile) {
				params.files.put(f.getKey(), bytes);
			} else {
				params.add(f.getKey(), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}
}
