import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stub of the API server, on 127.0.0.1: it knows the accounts it is started with and prints what it did.
 * Run: java stubs/server/StubServer.java PORT ID:ACCESS_TOKEN:EMAIL...
 */
public class StubServer {
    /** What it did, a line each, as printed. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    /** Account id to {access token, email, Google uid}. */
    private final Map<String, String[]> accounts = new HashMap<>();
    private final HttpServer server;

    public StubServer(int port, String... accounts) throws IOException {
        for (String account : accounts) {
            String[] fields = account.split(":", 3);
            this.accounts.put(fields[0], new String[] {fields[1], fields[2], ""});
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v2/method/", this::handle);
        server.start();
        System.out.println("listening on http://127.0.0.1:" + getPort());
    }

    public static void main(String[] args) throws IOException {
        new StubServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        String method = exchange.getRequestURI().getPath().substring("/api/v2/method/".length());
        byte[] reply = ("{\"error\":" + !answer(method, params) + "}").getBytes(UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private void say(String line) {
        System.out.println(line);
        log.add(line);
    }

    /** Carries out one call; true when it succeeded. */
    private boolean answer(String method, Map<String, String> params) {
        String id = params.get("account_id");
        String[] account = accounts.get(id);
        String action = params.get("action");
        if (method.equals("account.recovery")) {
            String email = params.get("email");
            boolean known = accounts.values().stream().anyMatch(a -> a[1].equalsIgnoreCase(email));
            say("recovery: " + (known ? "reset link sent to " : "no account with ") + email);
            return known;
        }
        if (method.equals("account.google") && account != null && account[0].equals(params.get("access_token"))
                && ("connect".equals(action) || "disconnect".equals(action))) {
            account[2] = "connect".equals(action) ? params.get("uid") : "";
            say("google: account " + id + " uid \"" + account[2] + "\"");
            return true;
        }
        say(method + ": refused account " + id + " " + action);
        return false;
    }
}
