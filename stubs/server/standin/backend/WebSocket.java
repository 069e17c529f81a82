/*
 * Stand-in backend (not the real dispatch server): the server side of one RFC 6455 WebSocket
 * connection (handshake answer, text/ping/pong/close frames), used for STOMP on /ydx2 and the old
 * /msg socket.
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

final class WebSocket {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final Socket socket;
    private final InputStream in;
    private final OutputStream out;
    private volatile boolean closed;

    WebSocket(Socket socket, InputStream in, OutputStream out) {
        this.socket = socket;
        this.in = in;
        this.out = out;
    }

    static boolean isUpgrade(HttpRequest req) {
        String upgrade = req.header("upgrade");
        return "GET".equals(req.method) && upgrade != null && upgrade.equalsIgnoreCase("websocket")
                && req.header("sec-websocket-key") != null;
    }

    /** The 101 answer to an upgrade request. */
    static HttpResponse handshake(HttpRequest req) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] digest = sha1.digest((req.header("sec-websocket-key").trim() + GUID).getBytes(StandardCharsets.ISO_8859_1));
        HttpResponse r = new HttpResponse(101, null, null)
                .header("Upgrade", "websocket")
                .header("Connection", "Upgrade")
                .header("Sec-WebSocket-Accept", Base64.getEncoder().encodeToString(digest));
        String protocols = req.header("sec-websocket-protocol");
        if (protocols != null && !protocols.isEmpty()) {
            r.header("Sec-WebSocket-Protocol", protocols.split(",")[0].trim());
        }
        return r;
    }

    /** Next whole text message; null when the peer closed. Pings are answered on the way. */
    String readText() throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        int messageOpcode = -1;
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) {
                closed = true;
                return null;
            }
            boolean fin = (b0 & 0x80) != 0;
            int opcode = b0 & 0x0F;
            boolean masked = (b1 & 0x80) != 0;
            long len = b1 & 0x7F;
            if (len == 126) {
                len = ((in.read() & 0xFF) << 8) | (in.read() & 0xFF);
            } else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) {
                    len = (len << 8) | (in.read() & 0xFF);
                }
            }
            byte[] mask = new byte[4];
            if (masked) {
                readFully(mask);
            }
            byte[] payload = new byte[(int) len];
            readFully(payload);
            if (masked) {
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
            }
            switch (opcode) {
                case 0x8: // close
                    if (!closed) {
                        sendFrame(0x8, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                    }
                    closed = true;
                    return null;
                case 0x9: // ping
                    sendFrame(0xA, payload);
                    continue;
                case 0xA: // pong
                    continue;
                case 0x0: // continuation
                    message.write(payload);
                    break;
                default: // text or binary
                    messageOpcode = opcode;
                    message.reset();
                    message.write(payload);
                    break;
            }
            if (fin) {
                if (messageOpcode == 0x1) {
                    return new String(message.toByteArray(), StandardCharsets.UTF_8);
                }
                message.reset(); // binary messages are not used by the app
            }
        }
    }

    void sendText(String text) throws IOException {
        sendFrame(0x1, text.getBytes(StandardCharsets.UTF_8));
    }

    synchronized void sendFrame(int opcode, byte[] payload) throws IOException {
        if (closed && opcode != 0x8) {
            throw new IOException("socket closed");
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        int len = payload.length;
        if (len < 126) {
            frame.write(len);
        } else if (len < 65536) {
            frame.write(126);
            frame.write(len >>> 8);
            frame.write(len & 0xFF);
        } else {
            frame.write(127);
            for (int i = 7; i >= 0; i--) {
                frame.write((int) (((long) len >>> (8 * i)) & 0xFF));
            }
        }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    /** Sends a close frame and drops the connection. */
    void close() {
        try {
            if (!closed) {
                closed = true;
                sendFrame(0x8, new byte[]{0x03, (byte) 0xE8});
            }
        } catch (IOException ignored) {
            // peer already gone
        }
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    boolean isClosed() {
        return closed || socket.isClosed();
    }

    private void readFully(byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                throw new IOException("frame ended early");
            }
            off += n;
        }
    }
}
