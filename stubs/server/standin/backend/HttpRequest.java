/*
 * Stand-in backend (not the real dispatch server): one HTTP/1.1 request as read from a socket by
 * HttpServer, with the helpers the handlers use to read the app's request shapes (the JSON body
 * {protocol:{token,...}, params:{...}}, GET query maps, multipart uploads).
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Parses one HTTP/1.1 request from a byte stream. read takes the request line and lower-cases
 * header names into a map. It then reads the body by chunked decoding, by Content-Length, or
 * leaves it empty. The constructor splits the target into a URL-decoded path with its leading
 * slashes removed and a decoded query map. The JSON body and the multipart parts are parsed on
 * first use and cached in fields. param and token look in the JSON body first, then the query
 * string, then multipart fields.
 */
final class HttpRequest {

    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    final String method;
    final String target;
    /** Path without the leading slash and without the query, e.g. "passenger/login". */
    final String path;
    final Map<String, String> query;
    /** Header names in lower case. */
    final Map<String, String> headers;
    final byte[] body;
    final boolean secure;
    final int port;

    private JsonObject json;
    private Map<String, Part> parts;

    private HttpRequest(String method, String target, Map<String, String> headers, byte[] body, boolean secure, int port) {
        this.method = method;
        this.target = target;
        this.headers = headers;
        this.body = body;
        this.secure = secure;
        this.port = port;
        int q = target.indexOf('?');
        String rawPath = q < 0 ? target : target.substring(0, q);
        // URLDecoder does form decoding, so a '+' in the path also becomes a space, which plain
        // URI path decoding would leave as it is.
        String p = decode(rawPath);
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        this.path = p;
        this.query = q < 0 ? Collections.<String, String>emptyMap() : parseQuery(target.substring(q + 1));
    }

    /** Reads the next request, or returns null when the peer closed the connection. */
    static HttpRequest read(InputStream in, boolean secure, int port) throws IOException {
        String requestLine = readLine(in);
        while (requestLine != null && requestLine.isEmpty()) {
            requestLine = readLine(in);
        }
        if (requestLine == null) {
            return null;
        }
        String[] first = requestLine.split(" ");
        if (first.length < 2) {
            throw new IOException("bad request line: " + requestLine);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0) {
                // A repeated header keeps only its last value, where HTTP allows several values to
                // be combined into one.
                headers.put(line.substring(0, c).trim().toLowerCase(Locale.ROOT), line.substring(c + 1).trim());
            }
        }
        byte[] body;
        String te = headers.get("transfer-encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            body = readChunked(in);
        } else if (headers.containsKey("content-length")) {
            body = readFully(in, Integer.parseInt(headers.get("content-length")));
        } else {
            body = new byte[0];
        }
        return new HttpRequest(first[0].toUpperCase(Locale.ROOT), first[1], headers, body, secure, port);
    }

    String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** Host header without the port, lower case. */
    String host() {
        String h = header("host");
        if (h == null) {
            return "";
        }
        int c = h.lastIndexOf(':');
        if (c > 0 && h.indexOf(']') < c) {
            h = h.substring(0, c);
        }
        return h.toLowerCase(Locale.ROOT);
    }

    /**
     * Keep-alive unless Connection says close, whatever version the request line names; HTTP/1.0
     * would default to close.
     */
    boolean keepAlive() {
        String c = header("connection");
        return c == null || !c.equalsIgnoreCase("close");
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body as an object; empty when the body is not a JSON object. */
    JsonObject json() {
        if (json == null) {
            json = new JsonObject();
            String text = bodyText().trim();
            if (text.startsWith("{")) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) {
                        json = e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: handlers see an empty object
                }
            }
        }
        return json;
    }

    /** The "params" object of an Api.getRuestInfo body (empty when absent or null). */
    JsonObject params() {
        JsonElement p = json().get("params");
        return p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
    }

    /** A request value by name: from params, the query string or a multipart text field. */
    String param(String name) {
        JsonElement e = params().get(name);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        Part part = parts().get(name);
        return part != null && part.fileName == null ? part.text() : null;
    }

    /** The caller's token: protocol.token of the JSON body, else a "token" query or form field. */
    String token() {
        JsonElement protocol = json().get("protocol");
        if (protocol != null && protocol.isJsonObject()) {
            JsonElement t = protocol.getAsJsonObject().get("token");
            if (t != null && !t.isJsonNull() && !t.getAsString().isEmpty()) {
                return t.getAsString();
            }
        }
        if (query.containsKey("token")) {
            return query.get("token");
        }
        Part part = parts().get("token");
        return part != null ? part.text() : null;
    }

    /** multipart/form-data parts by field name (empty for other bodies). */
    Map<String, Part> parts() {
        if (parts == null) {
            parts = new LinkedHashMap<>();
            String ct = header("content-type");
            if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                String boundary = null;
                for (String piece : ct.split(";")) {
                    piece = piece.trim();
                    if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                        boundary = piece.substring(9).replace("\"", "");
                    }
                }
                if (boundary != null) {
                    parseMultipart(boundary);
                }
            }
        }
        return parts;
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipCrlf(start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < end) {
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = null;
                String fileName = null;
                String type = null;
                for (String h : head.split("\r\n")) {
                    String lower = h.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(h, "name");
                        fileName = attribute(h, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = h.substring(13).trim();
                    }
                }
                byte[] data = new byte[end - (headerEnd + 4)];
                System.arraycopy(body, headerEnd + 4, data, 0, data.length);
                if (name != null) {
                    parts.put(name, new Part(name, fileName, type, data));
                }
            }
            pos = next;
        }
    }

    private int skipCrlf(int i) {
        if (i + 1 < body.length && body[i] == '\r' && body[i + 1] == '\n') {
            return i + 2;
        }
        return i;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                String v = piece.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int e = pair.indexOf('=');
            String k = decode(e < 0 ? pair : pair.substring(0, e));
            String v = e < 0 ? "" : decode(pair.substring(e + 1));
            map.put(k, v);
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            buf.write(b);
        }
        if (b == -1 && buf.size() == 0) {
            return null;
        }
        String s = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int off = 0;
        while (off < length) {
            int n = in.read(data, off, length - off);
            if (n < 0) {
                throw new IOException("body ended early");
            }
            off += n;
        }
        return data;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            String sizeLine = readLine(in);
            if (sizeLine == null) {
                throw new IOException("chunked body ended early");
            }
            int semi = sizeLine.indexOf(';');
            int size = Integer.parseInt((semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim(), 16);
            if (size == 0) {
                String trailer;
                // Trailer lines are read and dropped, not merged into the headers.
                while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                    // trailers are not used
                }
                return out.toByteArray();
            }
            out.write(readFully(in, size));
            readLine(in); // CRLF after the chunk
        }
    }
}
