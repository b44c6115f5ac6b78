// Server stand-in (not the real server): answers the app's paths on 127.0.0.1:80 (http) and :443 (https, key pair in
// target/stub-server.jks) from the routes the area classes register. The hosts file stubs/hosts points the app's host
// names here. start() may be called again, also from a class loaded again by another class loader (Robolectric
// sandboxes): the ports are bound once per JVM, and the running servers are pointed at the routes of the latest caller.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Under this key the System properties hold {http server, https server, handler in use}, shared by class loaders. */
    private static final String RUNNING = "stubserver.running";
    private static final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private static final HttpHandler handler = StubServer::handle;

    /** A path that needs a login: user is the one whose session the request names. */
    public interface LoggedIn {
        Object answer(Map<String, String> params, JSONObject user) throws Exception;
    }

    private StubServer() {
    }

    /** Answers path with route from now on; returns the route it answered with before. */
    public static Route route(String path, Route route) {
        return routes.put(path, route);
    }

    /** A route that answers Answers.EXPIRED unless the request's userId and token match a session. */
    public static void loggedIn(String path, LoggedIn route) {
        route(path, params -> {
            JSONObject user = Answers.sessionUser(params);
            return user == null ? Answers.fail(Answers.EXPIRED) : route.answer(params, user);
        });
    }

    public static synchronized void start() {
        if (routes.isEmpty()) {
            ShellRoutes.register();
            AccountRoutes.register();
            FundsRoutes.register();
            InvestRoutes.register();
            PlanRoutes.register();
            ShopRoutes.register();
        }
        synchronized (System.getProperties()) {
            Object[] running = (Object[]) System.getProperties().get(RUNNING);
            try {
                if (running == null) {
                    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                    HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                    https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                    running = new Object[] {http, https, null};
                    System.getProperties().put(RUNNING, running);
                    http.start();
                    https.start();
                }
            } catch (BindException e) {
                System.err.println("stub server: ports taken, taking it as already running: " + e);
                return;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (running[2] != handler) {
                for (int i = 0; i < 2; i++) {
                    HttpServer server = (HttpServer) running[i];
                    if (running[2] != null) {
                        server.removeContext("/");
                    }
                    server.createContext("/", handler);
                }
                running[2] = handler;
            }
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream("target/stub-server.jks")) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        byte[] body;
        String type;
        int status = 200;
        try {
            Map<String, String> params = new HashMap<String, String>();
            readParams(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] form = exchange.getRequestBody().readAllBytes();
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                readParams(new String(form, StandardCharsets.UTF_8), params);
            }
            Route route = routes.get(exchange.getRequestURI().getPath());
            Object answer;
            if (route == null) {
                status = 404;
                answer = Answers.fail("no such path");
            } else {
                synchronized (State.class) {
                    answer = route.answer(params);
                }
            }
            if (answer instanceof Answers.Bytes) {
                body = ((Answers.Bytes) answer).data;
                type = ((Answers.Bytes) answer).contentType;
            } else {
                body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=UTF-8";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain;charset=UTF-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readParams(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
