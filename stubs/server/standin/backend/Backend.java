/*
 * Stand-in backend (not the real dispatch server, which commands drivers' apps and is not rebuilt):
 * a small in-process server that answers the REST paths and the STOMP socket the passenger app
 * calls, from the requests and its in-memory State. Tests and the launcher call Backend.start();
 * Backend.state() is how a test or a run plays the other side (SMS phone, WeChat, driver...).
 *
 * Network setting (JVM flags, see pom.xml): -Djdk.net.hosts.file=stubs/hosts maps the code's host
 * names to 127.0.0.1; -Djavax.net.ssl.trustStore=stubs/server/stub.p12 (password changeit) trusts
 * the self-signed certificate this server presents on 443. stub.p12 holds the key (alias standin)
 * and the same certificate as a trusted entry (alias standin-trusted); it was made with keytool:
 *   keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 36500
 *     -dname "CN=stand-in backend, O=stand-in" -ext san=dns:localhost,dns:api.ridehail.example,...,ip:127.0.0.1
 *     -keystore stub.p12 -storetype PKCS12 -storepass changeit
 *   keytool -exportcert ... | keytool -importcert -alias standin-trusted ...
 * Ports: 443 (https, wss), 80 (http), 9091 (the old ws://host:9091/msg socket). Root is needed for 80/443.
 */
package standin.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 80;
    public static final int OLD_SOCKET_PORT = 9091;

    /** Key under which the running instance leaves a stopper, shared by every class loader. */
    private static final String STOPPER = "standin.backend.stopper";

    private static Backend running;

    private final State state = new State();
    private final StompBroker broker = new StompBroker();
    private final Routes routes = new Routes(state);
    private final MsgSocket msgSocket = new MsgSocket(state);
    private final List<HttpServer> servers = new ArrayList<>();

    private Backend() {
        state.broker = broker;
        broker.tap = msgSocket::published;
        AccountApi.register(routes);
        HomeApi.register(routes);
        PayApi.register(routes);
        MiscApi.register(routes);
        BookingApi.register(routes);
        TripApi.register(routes);
    }

    /**
     * Starts the backend once (later calls return at once). A backend left running by another
     * class loader of this JVM (e.g. an earlier Robolectric sandbox) is stopped first, so each
     * sandbox talks to state it can reach.
     */
    public static synchronized void start() {
        if (running != null) {
            return;
        }
        Object other = System.getProperties().get(STOPPER);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        Backend b = new Backend();
        try {
            b.listen();
        } catch (Exception e) {
            b.close();
            throw new IllegalStateException("stand-in backend cannot start: " + e, e);
        }
        running = b;
        Runnable stopper = Backend::stop;
        System.getProperties().put(STOPPER, stopper);
    }

    /** Stops the backend and drops its state. */
    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
        System.getProperties().remove(STOPPER);
    }

    /** The running backend's state (starts the backend when needed). */
    public static synchronized State state() {
        start();
        return running.state;
    }

    private void listen() throws Exception {
        HttpServer.Handler handler = new HttpServer.Handler() {
            @Override
            public HttpResponse handle(HttpRequest request) throws Exception {
                return Backend.this.handle(request);
            }

            @Override
            public HttpResponse checkUpgrade(HttpRequest request) {
                return Backend.this.checkUpgrade(request);
            }

            @Override
            public void webSocket(HttpRequest request, WebSocket socket) {
                Backend.this.webSocket(request, socket);
            }
        };
        servers.add(new HttpServer(HTTPS_PORT, tls(), handler));
        servers.add(new HttpServer(HTTP_PORT, null, handler));
        servers.add(new HttpServer(OLD_SOCKET_PORT, null, handler));
        for (HttpServer s : servers) {
            s.start();
        }
    }

    private void close() {
        for (HttpServer s : servers) {
            s.stop();
        }
        servers.clear();
        broker.closeAll();
        msgSocket.closeAll();
    }

    private HttpResponse handle(HttpRequest request) throws Exception {
        Routes.Route route = routes.find(request);
        if (route != null) {
            try {
                return route.handle(request);
            } catch (Routes.Refused refused) {
                return refused.response;
            }
        }
        if ("GET".equals(request.method) && request.path.startsWith("static/")) {
            return resource("server/" + request.path);
        }
        if ("GET".equals(request.method) && request.path.startsWith("upload/")) {
            State.Upload upload;
            synchronized (state) {
                upload = state.uploads.get(request.path);
            }
            return upload == null ? HttpResponse.status(404, "no such file")
                    : new HttpResponse(200, upload.contentType, upload.data);
        }
        if (routes.knowsPath(request.path)) {
            return HttpResponse.status(405, "method not allowed");
        }
        return HttpResponse.status(404, "stand-in backend: no " + request.method + " /" + request.path + " on " + request.host());
    }

    private HttpResponse checkUpgrade(HttpRequest request) {
        if (MsgSocket.isMsgPath(request.path)) {
            return msgSocket.userOf(request) != 0 ? null : HttpResponse.status(401, "token not accepted");
        }
        if (!"ydx2".equals(request.path)) {
            return HttpResponse.status(404, "no socket here");
        }
        try {
            routes.caller(request);
            return null;
        } catch (Routes.Refused refused) {
            return HttpResponse.status(401, "token not accepted");
        }
    }

    private void webSocket(HttpRequest request, WebSocket socket) {
        if (MsgSocket.isMsgPath(request.path)) {
            long user = msgSocket.userOf(request);
            if (user == 0) {
                socket.close();
            } else {
                msgSocket.serve(socket, user);
            }
            return;
        }
        long userId;
        try {
            userId = routes.caller(request).id;
        } catch (Routes.Refused refused) {
            socket.close();
            return;
        }
        broker.serve(socket, request.token(), userId);
    }

    /** A file from stubs/data (class path), e.g. "server/static/ads/splash1.png". */
    static HttpResponse resource(String path) throws Exception {
        if (path.contains("..")) {
            return HttpResponse.status(404, "no such file");
        }
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return HttpResponse.status(404, "no such file");
            }
            byte[] data = in.readAllBytes();
            String type = URLConnection.guessContentTypeFromName(path);
            if (type == null) {
                type = path.toLowerCase(Locale.ROOT).endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream";
            }
            return new HttpResponse(200, type, data);
        }
    }

    /** TLS context with the key in stub.p12 (the same file the JVM trusts). */
    private static SSLContext tls() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        File file = path != null && path.endsWith("stub.p12") ? new File(path) : new File("stubs/server/stub.p12");
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
