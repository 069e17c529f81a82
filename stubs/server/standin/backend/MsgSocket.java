/*
 * Stand-in backend (not the real dispatch server): the old plain WebSocket the app's
 * services/SocketService and socket/SocketThread speak, ws://<host>:9091/msg/<token>, kept beside
 * STOMP. The client sends the heartbeat "%1%" and the server answers "%1%"; order events go out
 * as {"protocol":{"type":<code>},"data":{...}}. They are the same events the backend sends over
 * STOMP to the user's order destinations (/topic/need.<uid>, /queue/<uid>), repeated here to the
 * user's open old sockets.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class MsgSocket {

    static final String HEARTBEAT = "%1%";

    private static final class Client {
        final long userId;
        final WebSocket ws;

        Client(long userId, WebSocket ws) {
            this.userId = userId;
            this.ws = ws;
        }
    }

    private final State state;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    MsgSocket(State state) {
        this.state = state;
    }

    /** Whether the request is an old-socket upgrade ("msg/<token>"). */
    static boolean isMsgPath(String path) {
        return path.startsWith("msg/");
    }

    /** The user the token of "msg/<token>" belongs to when it is live, else 0. */
    long userOf(HttpRequest request) {
        String token = request.path.substring("msg/".length());
        synchronized (state) {
            State.Token t = state.token(token);
            if (t != null && t.state == State.TokenState.LIVE && state.users.containsKey(t.userId)) {
                return t.userId;
            }
            return 0;
        }
    }

    /** Runs one connection until it closes (called on the connection's thread). */
    void serve(WebSocket ws, long userId) {
        Client c = new Client(userId, ws);
        clients.add(c);
        try {
            String text;
            while ((text = ws.readText()) != null) {
                if (HEARTBEAT.equals(text.trim())) {
                    ws.sendText(HEARTBEAT);
                }
            }
        } catch (IOException ignored) {
            // connection dropped
        } finally {
            clients.remove(c);
            ws.close();
        }
    }

    /**
     * Sees what the STOMP broker publishes; an order event ({code, data}) to a user's order
     * destination is repeated to that user's old sockets.
     */
    void published(String destination, String body) {
        long userId = orderDestinationUser(destination);
        if (userId == 0 || clients.isEmpty()) {
            return;
        }
        JsonObject event;
        try {
            JsonElement e = JsonParser.parseString(body);
            if (!e.isJsonObject() || !e.getAsJsonObject().has("code")) {
                return;
            }
            event = e.getAsJsonObject();
        } catch (RuntimeException notJson) {
            return;
        }
        String message = Json.GSON.toJson(Json.obj(
                "protocol", Json.obj("type", event.get("code")),
                "data", event.get("data")));
        for (Client c : clients) {
            if (c.userId == userId) {
                try {
                    c.ws.sendText(message);
                } catch (IOException gone) {
                    c.ws.close();
                }
            }
        }
    }

    /** uid of "/topic/need.<uid>" or "/queue/<uid>", else 0. */
    static long orderDestinationUser(String destination) {
        String id = null;
        if (destination.startsWith("/topic/need.")) {
            id = destination.substring("/topic/need.".length());
        } else if (destination.startsWith("/queue/")) {
            id = destination.substring("/queue/".length());
        }
        if (id == null || !id.matches("\\d{1,18}")) {
            return 0;
        }
        return Long.parseLong(id);
    }

    void closeAll() {
        for (Client c : clients) {
            c.ws.close();
        }
        clients.clear();
    }
}
