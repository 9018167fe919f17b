package gameserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the game's login server (stubs/): on 127.0.0.1 it answers POST /user/syn with the
 * user record that it now holds for the uid, kept in memory and counting the user's logins.
 */
public class GameServer {

    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private final HttpServer server;

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/syn", this::userSyn);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void userSyn(HttpExchange exchange) throws IOException {
        Map<String, Object> user = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            user.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                    field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
        }
        Map<String, Object> known = users.get(user.get("uid"));
        user.put("logins", known == null ? 1 : (int) known.get("logins") + 1);
        users.put((String) user.get("uid"), user);

        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", known == null ? "registered" : "synced");
        reply.put("data", user);
        byte[] out = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        System.out.println("[GameServer] userSyn " + body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
