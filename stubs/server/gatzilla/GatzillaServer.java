// Stand-in for the Gatzilla server, which can't be reached here: a small HTTP server on loopback
// that keeps users and their promo codes in memory. Start it with
//   java stubs/server/gatzilla/GatzillaServer.java [port]
// and point the app at it with -Dgatzilla.url=http://127.0.0.1:<port>/
package gatzilla;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GatzillaServer {
    private static final Pattern REGISTER = Pattern.compile(".*/register");
    private static final Pattern PROMOS = Pattern.compile(".*/users/(\\d+)/promos");
    private static final Pattern BUY = Pattern.compile(".*/users/(\\d+)/buy/(\\d+)");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Map<Integer, List<String>> promos = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public GatzillaServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Matcher m;
        if (method.equals("POST") && REGISTER.matcher(path).matches()) {
            int id = register();
            answer(exchange, 200, "{\"id\":" + id + "}");
        } else if (method.equals("GET") && (m = PROMOS.matcher(path)).matches()) {
            List<String> codes = promos.get(Integer.parseInt(m.group(1)));
            if (codes == null) {
                answer(exchange, 404, "{\"error\":\"unknown user\"}");
                return;
            }
            StringBuilder json = new StringBuilder("[");
            synchronized (codes) {
                for (String code : codes) {
                    json.append(json.length() > 1 ? "," : "").append("{\"value\":\"").append(code).append("\"}");
                }
            }
            answer(exchange, 200, json.append("]").toString());
        } else if (method.equals("POST") && (m = BUY.matcher(path)).matches()) {
            List<String> codes = promos.get(Integer.parseInt(m.group(1)));
            int count = Integer.parseInt(m.group(2));
            if (codes == null) {
                answer(exchange, 404, "{\"error\":\"unknown user\"}");
            } else if (count < 1) {
                answer(exchange, 400, "{\"error\":\"count must be at least 1\"}");
            } else {
                List<String> bought = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    bought.add(newCode());
                }
                synchronized (codes) {
                    codes.addAll(bought);
                }
                answer(exchange, 200, "{\"value\":\"" + bought.get(0) + "\"}");
            }
        } else {
            answer(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    private synchronized int register() {
        int id = promos.size() + 1;
        promos.put(id, new ArrayList<>());
        return id;
    }

    private String newCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return code.toString();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        GatzillaServer server = new GatzillaServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Gatzilla stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }
}
