/*
 * Replacement for the app's content/config server (no host is named in the app; its base URL is
 * the setting server_base_url / HttpUtils.baseUrl pointing at this machine). Serves each payload
 * of the data file it ships (server-data.json) inside the envelope
 * BaseDataModel{keztvkmx:[{prohgk:<payload>}]}, and takes install info, logs and ad reports
 * (kept in memory, answered with status 200).
 *
 * Run: java contentserver.ContentServer [port] [data file]   (defaults 8765, the shipped file)
 */
package contentserver;

import com.google.gson.Gson;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContentServer {
    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_DATA = "stubs/contentserver/server-data.json";

    private final HttpServer server;
    private final JsonObject data;
    /** What the app sent: "install ...", "logs ...", "ad_report ..." with the body. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public ContentServer(int port, Path dataFile) throws IOException {
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static ContentServer start(int port, Path dataFile) throws IOException {
        ContentServer contentServer = new ContentServer(port, dataFile);
        contentServer.server.start();
        return contentServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonElement payload;
        switch (path) {
            case "install":
            case "logs":
            case "ad_report":
                received.add(path + " " + body);
                payload = data.get("received");
                break;
            case "skits/episodes": {
                JsonObject episodes = data.getAsJsonObject("skits/episodes");
                String uto = body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject().get("uto").getAsString();
                payload = uto != null && episodes.has(uto) ? episodes.get(uto) : data.get("notFound");
                break;
            }
            default:
                payload = data.has(path) ? data.get(path) : null;
        }
        if (payload == null) {
            reply(exchange, 404, "{}");
            return;
        }
        JsonObject entry = new JsonObject();
        entry.add("prohgk", payload);
        JsonObject envelope = new JsonObject();
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(entry);
        envelope.add("keztvkmx", list);
        reply(exchange, 200, new Gson().toJson(envelope));
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA);
        ContentServer contentServer = start(port, dataFile);
        System.out.println("content server on http://127.0.0.1:" + contentServer.port() + "/ with " + dataFile);
    }
}
