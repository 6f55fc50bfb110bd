/*
 * Stand-in for the mall's and the loan plug-in's servers, which this machine cannot reach. One
 * small HTTP server on this machine's loopback answers every path the app calls. It starts from
 * the seed data in stubs/server/resources/seed and keeps what the app changes (cart, orders,
 * members, ...) in memory while it runs; each answer is computed from the request and that state.
 * Each part of the API is one Routes class; register it in ROUTES.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    /** The system property the app reads its server address from (EnvironmentConfig). */
    public static final String PROPERTY = "talvario.server";

    private static StandInServer sRunning;

    private final List<Route> routes = new ArrayList<>();
    private final Map<Class<?>, Routes> parts = new LinkedHashMap<>();
    private final HttpServer server;
    private final String baseUrl;

    /** One Routes class per part of the API. */
    private static Routes[] createRoutes() {
        return new Routes[]{
                new MemberRoutes(),
                new ShopData(),
                new RecommendRoutes(),
                new CaseRoutes(),
                new CatalogRoutes(),
                new AccountRoutes(),
                new PushRoutes(),
                new DistrictRoutes(),
                new AppRoutes(),
                new CommentRoutes(),
                new CartRoutes(),
                new CheckoutRoutes(),
                new AddressRoutes(),
                new InvoiceRoutes(),
                new PayRoutes(),
                new OrderRoutes(),
                new RefundRoutes(),
                new CouponRoutes(),
                new FundRoutes(),
                new GoodsRoutes(),
                new LoanRoutes(),
                new LoanWebRoutes(),
        };
    }

    public interface Routes {
        void register(StandInServer server);
    }

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        registerParts();
    }

    private synchronized void registerParts() {
        routes.clear();
        parts.clear();
        for (Routes part : createRoutes()) {
            parts.put(part.getClass(), part);
            part.register(this);
        }
    }

    /** Drops what the app changed: every part starts again from the seed data. */
    public static synchronized void reset() {
        if (sRunning != null) {
            sRunning.registerParts();
        }
    }

    /** The running server's part of that class, with its state. */
    public static synchronized <T extends Routes> T part(Class<T> type) {
        return type.cast(sRunning.parts.get(type));
    }

    /** Adds a route; {name} in the path template matches one path segment. */
    public void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Starts the server once for this JVM on a free port and points the app at it, unless one
     * already answers at the address the property names.
     */
    public static synchronized String ensureStarted() {
        String current = System.getProperty(PROPERTY);
        if (sRunning != null) {
            return sRunning.baseUrl;
        }
        if (current != null && answers(current)) {
            return current;
        }
        try {
            sRunning = new StandInServer(0);
            sRunning.server.start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server", e);
        }
        System.setProperty(PROPERTY, sRunning.baseUrl);
        return sRunning.baseUrl;
    }

    private static boolean answers(String url) {
        URI uri = URI.create(url);
        try (Socket socket = new Socket(uri.getHost(), uri.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the server in the foreground: java stubs.server.StandInServer [port] */
    public static void main(String[] args) throws IOException {
        StandInServer standIn = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        standIn.server.start();
        System.out.println("stand-in server at " + standIn.baseUrl);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getRawPath();
        String method = exchange.getRequestMethod();
        List<Route> current;
        synchronized (this) {
            current = new ArrayList<>(routes);
        }
        for (Route route : current) {
            Matcher m = route.pattern.matcher(path);
            if (route.method.equals(method) && m.matches()) {
                Map<String, String> params = new LinkedHashMap<>();
                for (int i = 0; i < route.names.size(); i++) {
                    params.put(route.names.get(i), decode(m.group(i + 1)));
                }
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                    headers.put(h.getKey(), h.getValue().get(0));
                }
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                return route.handler.handle(new Call(method, path, query(exchange.getRequestURI().getRawQuery()),
                        params, headers, body));
            }
        }
        return Reply.error(404, "no such path: " + method + " " + path);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return query;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
