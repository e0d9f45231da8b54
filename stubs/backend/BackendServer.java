/*
 * Stand-in for the app's own backend (app.network.ApiService at ApiClient's base URL), whose host cannot be reached
 * here. One local HTTP server answers the two endpoints the app calls, each a POST of JSON that RequestInterceptor
 * gzips (Content-Encoding: gzip):
 *   POST /config  (ConfigRequestParams)  ->  {"code":0,"msg":"","data":<the cloud config it holds>}, or code 404
 *                                            "no config" while it holds none. The request is kept.
 *   POST /events  (a JSON array of events) -> {"code":0,"msg":"","data":null}; the events are kept.
 * A body that is not JSON of the expected shape gets code 400 with the parse error; another method gets HTTP 405.
 * The cloud config (an AdConfigBean: blk, blkt, bId, cfg{ads[{id,tp,sc}], splc, mrn, pripos, bfpy, opap}) is given
 * to the constructor or setConfig. Use: new BackendServer(json).start(); applySystemProperty() points the app at it
 * (system property app.api.baseUrl, read once when ApiClient is first built); events() / eventNames() /
 * configRequests() list what it received; awaitEvent(name, ms) waits for one; stop() ends it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class BackendServer {
    /** The system property ApiClient takes its base URL from. */
    public static final String BASE_URL_PROPERTY = "app.api.baseUrl";

    private volatile JsonElement config;
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> configRequests = new ArrayList<>();
    private HttpServer server;

    /** configJson: the cloud config it answers with, or null to answer "no config". */
    public BackendServer(String configJson) {
        setConfig(configJson);
    }

    public void setConfig(String configJson) {
        config = configJson == null ? null : JsonParser.parseString(configJson);
    }

    /** Binds 127.0.0.1 on a free port. */
    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> answer(exchange, true));
        server.createContext("/events", exchange -> answer(exchange, false));
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Sets app.api.baseUrl to this server. */
    public void applySystemProperty() {
        System.setProperty(BASE_URL_PROPERTY, baseUrl());
    }

    /** Every event received, in order, as its JSON. */
    public List<String> events() {
        List<String> out = new ArrayList<>();
        synchronized (events) {
            for (JsonObject e : events) out.add(e.toString());
        }
        return out;
    }

    /** The evt_name of every event received, in order. */
    public List<String> eventNames() {
        List<String> out = new ArrayList<>();
        synchronized (events) {
            for (JsonObject e : events) out.add(e.has("evt_name") ? e.get("evt_name").getAsString() : "");
        }
        return out;
    }

    /** Every config request received, in order, as its JSON. */
    public List<String> configRequests() {
        List<String> out = new ArrayList<>();
        synchronized (events) {
            for (JsonObject r : configRequests) out.add(r.toString());
        }
        return out;
    }

    /** Waits up to timeoutMillis for an event with this evt_name; true once one has arrived. */
    public boolean awaitEvent(String name, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (events) {
            while (!eventNames().contains(name)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) return false;
                events.wait(left);
            }
            return true;
        }
    }

    private void answer(HttpExchange exchange, boolean isConfig) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, result(405, "method not allowed", null));
                return;
            }
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject reply;
            try {
                JsonElement json = JsonParser.parseString(body);
                if (isConfig) {
                    JsonObject request = json.getAsJsonObject();
                    synchronized (events) {
                        configRequests.add(request);
                    }
                    JsonElement held = config;
                    reply = held == null ? result(404, "no config", null) : result(0, "", held);
                } else {
                    JsonArray list = json.getAsJsonArray();
                    synchronized (events) {
                        for (JsonElement e : list) events.add(e.getAsJsonObject());
                        events.notifyAll();
                    }
                    reply = result(0, "", null);
                }
            } catch (RuntimeException e) {
                reply = result(400, "bad request: " + e.getMessage(), null);
            }
            reply(exchange, 200, reply);
        } finally {
            exchange.close();
        }
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
