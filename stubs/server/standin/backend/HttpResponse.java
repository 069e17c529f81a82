/*
 * Stand-in backend (not the real dispatch server): an HTTP response as the handlers build it and
 * HttpServer writes it (status, headers, body; 304 and 101 go out without a body).
 */
package standin.backend;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a status, ordered headers and a body, and write sends them as HTTP/1.1. It adds
 * Content-Length except for 101, 204 and 304, which go out without a body, and it adds a
 * Connection header except for 101.
 */
final class HttpResponse {

    final int status;
    final Map<String, String> headers = new LinkedHashMap<>();
    final byte[] body;

    HttpResponse(int status, String contentType, byte[] body) {
        this.status = status;
        this.body = body == null ? new byte[0] : body;
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
    }

    static HttpResponse json(String json) {
        return new HttpResponse(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static HttpResponse text(int status, String contentType, String text) {
        return new HttpResponse(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    static HttpResponse status(int status, String message) {
        return text(status, "text/plain;charset=UTF-8", message);
    }

    HttpResponse header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    void write(OutputStream out, boolean keepAlive) throws IOException {
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(status).append(' ').append(reason(status)).append("\r\n");
        for (Map.Entry<String, String> h : headers.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        boolean noBody = status == 304 || status == 204 || status == 101;
        if (!noBody) {
            head.append("Content-Length: ").append(body.length).append("\r\n");
        }
        if (status != 101) {
            head.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!noBody) {
            out.write(body);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 101: return "Switching Protocols";
            case 200: return "OK";
            case 204: return "No Content";
            case 304: return "Not Modified";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }
}
