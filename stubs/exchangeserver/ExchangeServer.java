package exchangeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's gift-code exchange server (a game's server, not rebuilt): a small HTTP
 * server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that keeps its own table of codes and
 * answers GET /chkCode, /exchg and /hasUse (ptid=WY, ver=1.36, app, cd) with {"re":n} the way
 * com.belletra.jsbc.exchange.ExchangeService reads it: 0 unknown code, 1 valid and unused,
 * 2 already used. /hasUse marks the code used. Point the game at it with the system property
 * kart.exchange.server (HttpRequester.SERVER_PROPERTY) = the address start() returns.
 */
public class ExchangeServer {

	/** code -> used */
	private final Map<String, Boolean> mCodes = new HashMap<String, Boolean>();
	private HttpServer mServer;

	public ExchangeServer(String... codes) {
		for (String code : codes) {
			mCodes.put(code, false);
		}
	}

	/** Starts on a free port of 127.0.0.1 and returns the server's address, e.g. http://127.0.0.1:40123 */
	public String start() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				answer(ex);
			}
		});
		mServer.start();
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	public synchronized boolean isUsed(String code) {
		return Boolean.TRUE.equals(mCodes.get(code));
	}

	private void answer(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					q.put(pair.substring(0, i), pair.substring(i + 1));
				}
			}
		}
		String path = ex.getRequestURI().getPath();
		String code = q.get("cd");
		int status = 200;
		String body = null;
		if (!"WY".equals(q.get("ptid")) || !"1.36".equals(q.get("ver")) || code == null) {
			status = 400;
		} else if (path.equals("/chkCode") || path.equals("/exchg")) {
			body = "{\"re\":" + state(code, false) + "}";
		} else if (path.equals("/hasUse")) {
			body = "{\"re\":" + state(code, true) + "}";
		} else {
			status = 404;
		}
		byte[] out = body == null ? new byte[0] : body.getBytes("UTF-8");
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** 0 unknown, 1 valid and unused, 2 used; markUsed marks a known code used after answering */
	private synchronized int state(String code, boolean markUsed) {
		Boolean used = mCodes.get(code);
		if (used == null) {
			return 0;
		}
		if (markUsed) {
			mCodes.put(code, true);
		}
		return used ? 2 : 1;
	}
}
