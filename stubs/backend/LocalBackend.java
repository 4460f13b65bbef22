// Stand-in for the app's backend (server lists, "s/serversV2", IP-info lookup, connection test page): a small local server answering from data files.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * Serves, on 127.0.0.1, servers.json at /secureserverlistV2.php, the servers asked for at
 * /s/serversV2, ipinfo.json (with the caller's address) at /json and a page at /test.
 */
public final class LocalBackend {
    public final File dataDir;
    private HttpServer server;

    public LocalBackend(File dataDir) {
        this.dataDir = dataDir;
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/secureserverlistV2.php", exchange -> send(exchange, read("servers.json")));
        server.createContext("/s/serversV2", this::serversV2);
        server.createContext("/json", exchange -> {
            JsonObject info = new Gson().fromJson(read("ipinfo.json"), JsonObject.class);
            info.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
            send(exchange, info.toString());
        });
        server.createContext("/test", exchange -> send(exchange, "<html><body>ok</body></html>"));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The listed servers with the ids asked for; without ids, those of tier 4.
     */
    private void serversV2(HttpExchange exchange) throws IOException {
        JsonObject request = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        Set<Long> ids = new HashSet<>();
        if (request != null && request.has("servers")) {
            for (JsonElement item : request.getAsJsonArray("servers")) {
                ids.add(item.getAsJsonObject().get("id").getAsLong());
            }
        }
        JsonArray answer = new JsonArray();
        for (JsonElement item : new Gson().fromJson(read("servers.json"), JsonObject.class).getAsJsonArray("servers")) {
            JsonObject listed = item.getAsJsonObject();
            if (ids.isEmpty() ? listed.get("tier").getAsInt() == 4 : ids.contains(listed.get("id").getAsLong())) {
                answer.add(listed);
            }
        }
        JsonObject response = new JsonObject();
        response.add("servers", answer);
        send(exchange, response.toString());
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
