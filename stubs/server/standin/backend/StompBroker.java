/*
 * Stand-in backend (not the real dispatch server): a small STOMP 1.2 broker over WebSocket for the
 * app's live order events and chat (/ydx2). CONNECT -> CONNECTED, SUBSCRIBE/UNSUBSCRIBE, SEND
 * (to an application handler for /app/... or straight to the subscribers of the destination),
 * RECEIPT for every frame that asks for one, MESSAGE to subscribers, DISCONNECT.
 * "/user/..." destinations reach only the sessions of one user, as a user-destination broker does.
 */
package standin.backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class StompBroker {

    /** Handles a SEND to an application destination (a prefix such as "/app/need/"); headers as sent (receipt...). */
    interface SendHandler {
        void onSend(Session from, String destination, String body, Map<String, String> headers) throws Exception;
    }

    /** One parsed STOMP frame. */
    static final class Frame {
        final String command;
        final Map<String, String> headers;
        final String body;

        Frame(String command, Map<String, String> headers, String body) {
            this.command = command;
            this.headers = headers;
            this.body = body;
        }

        /** Parses one frame; null for a heart-beat (a lone end of line). */
        static Frame parse(String text) {
            int nul = text.indexOf('\0');
            if (nul >= 0) {
                text = text.substring(0, nul);
            }
            int start = 0;
            while (start < text.length() && (text.charAt(start) == '\n' || text.charAt(start) == '\r')) {
                start++;
            }
            if (start >= text.length()) {
                return null;
            }
            text = text.substring(start);
            int split = text.indexOf("\n\n");
            int bodyStart = split + 2;
            int crlf = text.indexOf("\r\n\r\n");
            if (crlf >= 0 && (split < 0 || crlf < split)) {
                split = crlf;
                bodyStart = crlf + 4;
            }
            String head = split < 0 ? text : text.substring(0, split);
            String body = split < 0 ? "" : text.substring(bodyStart);
            String[] lines = head.split("\r?\n");
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int c = lines[i].indexOf(':');
                if (c > 0 && !headers.containsKey(lines[i].substring(0, c))) {
                    // STOMP 1.2: the first of repeated headers counts
                    headers.put(lines[i].substring(0, c), lines[i].substring(c + 1));
                }
            }
            return new Frame(lines[0].trim(), headers, body);
        }

        static String format(String command, Map<String, String> headers, String body) {
            StringBuilder sb = new StringBuilder(command).append('\n');
            for (Map.Entry<String, String> h : headers.entrySet()) {
                sb.append(h.getKey()).append(':').append(h.getValue()).append('\n');
            }
            sb.append('\n');
            if (body != null) {
                sb.append(body);
            }
            return sb.append('\0').toString();
        }
    }

    /** One connected app (one WebSocket). */
    static final class Session {
        final String id;
        final String token;
        final long userId;
        final WebSocket ws;
        /** subscription id -> destination */
        final Map<String, String> subscriptions = new ConcurrentHashMap<>();
        volatile boolean connected;

        Session(String id, String token, long userId, WebSocket ws) {
            this.id = id;
            this.token = token;
            this.userId = userId;
            this.ws = ws;
        }
    }

    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<String, SendHandler> handlers = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    /** Told of every publication (destination, body): the old /msg socket repeats order events. */
    volatile java.util.function.BiConsumer<String, String> tap;

    /** Routes SEND frames whose destination starts with prefix to handler. */
    void onSend(String prefix, SendHandler handler) {
        handlers.put(prefix, handler);
    }

    /** Runs one session until the socket closes (called on the connection's thread). */
    void serve(WebSocket ws, String token, long userId) {
        Session session = new Session("s" + ids.incrementAndGet(), token, userId, ws);
        sessions.add(session);
        try {
            String text;
            while ((text = ws.readText()) != null) {
                Frame frame = Frame.parse(text);
                if (frame == null) {
                    continue; // heart-beat
                }
                if (!handle(session, frame)) {
                    break;
                }
            }
        } catch (IOException ignored) {
            // connection dropped
        } finally {
            sessions.remove(session);
            ws.close();
        }
    }

    private boolean handle(Session session, Frame frame) throws IOException {
        switch (frame.command) {
            case "CONNECT":
            case "STOMP": {
                session.connected = true;
                Map<String, String> h = new LinkedHashMap<>();
                h.put("version", "1.2");
                h.put("heart-beat", "0,0");
                h.put("user-name", String.valueOf(session.userId));
                send(session, "CONNECTED", h, null);
                break;
            }
            case "SUBSCRIBE":
                if (frame.headers.get("id") != null && frame.headers.get("destination") != null) {
                    session.subscriptions.put(frame.headers.get("id"), frame.headers.get("destination"));
                }
                break;
            case "UNSUBSCRIBE":
                if (frame.headers.get("id") != null) {
                    session.subscriptions.remove(frame.headers.get("id"));
                }
                break;
            case "SEND":
                dispatch(session, frame);
                break;
            case "ACK":
            case "NACK":
            case "BEGIN":
            case "COMMIT":
            case "ABORT":
                break;
            case "DISCONNECT":
                receipt(session, frame);
                session.connected = false;
                return false;
            default: {
                Map<String, String> h = new LinkedHashMap<>();
                h.put("message", "unknown command");
                send(session, "ERROR", h, "unknown command " + frame.command);
                return true;
            }
        }
        receipt(session, frame);
        return true;
    }

    private void dispatch(Session session, Frame frame) {
        String destination = frame.headers.get("destination");
        if (destination == null) {
            return;
        }
        for (Map.Entry<String, SendHandler> h : handlers.entrySet()) {
            if (destination.startsWith(h.getKey())) {
                try {
                    h.getValue().onSend(session, destination, frame.body, frame.headers);
                } catch (Exception e) {
                    System.err.println("[stand-in backend] STOMP " + destination + ": " + e);
                }
                return;
            }
        }
        if (destination.startsWith("/user/")) {
            publishToUser(session.userId, destination, frame.body);
        } else {
            publish(destination, frame.body);
        }
    }

    private void receipt(Session session, Frame frame) throws IOException {
        String receipt = frame.headers.get("receipt");
        if (receipt != null) {
            Map<String, String> h = new LinkedHashMap<>();
            h.put("receipt-id", receipt);
            send(session, "RECEIPT", h, null);
        }
    }

    /** MESSAGE to every subscription of destination; returns how many got it. */
    int publish(String destination, String body) {
        if (tap != null) {
            tap.accept(destination, body);
        }
        int n = 0;
        for (Session s : sessions) {
            n += deliver(s, destination, body);
        }
        return n;
    }

    /** MESSAGE to the subscriptions of destination held by one user's sessions. */
    int publishToUser(long userId, String destination, String body) {
        if (tap != null) {
            tap.accept(destination, body);
        }
        int n = 0;
        for (Session s : sessions) {
            if (s.userId == userId) {
                n += deliver(s, destination, body);
            }
        }
        return n;
    }

    private int deliver(Session s, String destination, String body) {
        int n = 0;
        for (Map.Entry<String, String> sub : s.subscriptions.entrySet()) {
            if (!sub.getValue().equals(destination)) {
                continue;
            }
            String messageId = "m" + ids.incrementAndGet();
            Map<String, String> h = new LinkedHashMap<>();
            h.put("destination", destination);
            h.put("subscription", sub.getKey());
            h.put("message-id", messageId);
            h.put("ack", messageId);
            h.put("content-type", "application/json;charset=UTF-8");
            try {
                send(s, "MESSAGE", h, body);
                n++;
            } catch (IOException e) {
                s.ws.close();
            }
        }
        return n;
    }

    private static void send(Session s, String command, Map<String, String> headers, String body) throws IOException {
        s.ws.sendText(Frame.format(command, headers, body));
    }

    /** Open sessions of a user. */
    List<Session> sessionsOf(long userId) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions) {
            if (s.userId == userId) {
                list.add(s);
            }
        }
        return list;
    }

    /** Open sessions that connected with the given token. */
    List<Session> sessionsWithToken(String token) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions) {
            if (s.token.equals(token)) {
                list.add(s);
            }
        }
        return list;
    }

    /** Whether a user has a session subscribed to destination (lets a run wait for the app). */
    boolean isSubscribed(long userId, String destination) {
        for (Session s : sessionsOf(userId)) {
            if (s.connected && s.subscriptions.containsValue(destination)) {
                return true;
            }
        }
        return false;
    }

    void closeAll() {
        for (Session s : sessions) {
            s.ws.close();
        }
        sessions.clear();
    }
}
