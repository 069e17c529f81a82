/*
 * Stand-in backend (not the real dispatch server): the listening sockets. One small HTTP/1.1
 * server per port (TLS on 443, plain on 80 and 9091) on 127.0.0.1, keep-alive connections, one
 * thread per connection; a WebSocket upgrade hands the connection to the STOMP broker (/ydx2) or
 * the old message socket (/msg).
 */
package standin.backend;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

final class HttpServer {

    /** What the server hands each request to. */
    interface Handler {
        HttpResponse handle(HttpRequest request) throws Exception;

        /** Takes over an upgraded WebSocket; returns when it closes. */
        void webSocket(HttpRequest request, WebSocket socket);

        /** Whether an upgrade request is accepted (null = accept, else the refusal). */
        HttpResponse checkUpgrade(HttpRequest request);
    }

    private final int port;
    private final SSLContext tls;
    private final Handler handler;
    private final List<Socket> open = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private volatile boolean running;

    HttpServer(int port, SSLContext tls, Handler handler) {
        this.port = port;
        this.tls = tls;
        this.handler = handler;
    }

    void start() throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
        if (tls != null) {
            SSLServerSocket s = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket();
            s.setReuseAddress(true);
            s.bind(address, 100);
            server = s;
        } else {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(address, 100);
        }
        running = true;
        Thread accept = new Thread(this::acceptLoop, "stand-in backend :" + port);
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        running = false;
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
        open.clear();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = server.accept();
                open.add(socket);
                Thread t = new Thread(() -> serve(socket), "stand-in backend conn :" + port);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    System.err.println("[stand-in backend] accept on " + port + ": " + e);
                }
            }
        }
    }

    private void serve(Socket socket) {
        try {
            // A timeout of 0 makes reads block with no time limit, so an idle keep-alive
            // connection holds its thread until it is closed.
            socket.setSoTimeout(0);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            while (running) {
                HttpRequest request = HttpRequest.read(in, tls != null, port);
                if (request == null) {
                    break;
                }
                if (WebSocket.isUpgrade(request)) {
                    HttpResponse refusal = handler.checkUpgrade(request);
                    if (refusal != null) {
                        refusal.write(out, false);
                        break;
                    }
                    WebSocket.handshake(request).write(out, true);
                    handler.webSocket(request, new WebSocket(socket, in, out));
                    break;
                }
                HttpResponse response;
                try {
                    response = handler.handle(request);
                } catch (Exception e) {
                    System.err.println("[stand-in backend] " + request.method + " /" + request.path + ": " + e);
                    e.printStackTrace();
                    response = HttpResponse.status(500, "stand-in backend error: " + e);
                }
                boolean keepAlive = request.keepAlive();
                response.write(out, keepAlive);
                if (!keepAlive) {
                    break;
                }
            }
        } catch (SocketException ignored) {
            // peer went away
        } catch (Exception e) {
            if (running) {
                System.err.println("[stand-in backend] connection on " + port + ": " + e);
            }
        } finally {
            open.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
