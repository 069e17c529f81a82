package com.dorlaria.ydx.passenger.beta.stomp.stomp;

import java.util.HashMap;
import java.util.Map;

public class StompFrame {
    private StompCommand command;
    private Map<String, String> headers;
    private String body;

    public StompFrame(StompCommand command, Map<String, String> headers, String body) {
        this.headers = new HashMap<String, String>();
        this.command = command;
        this.body = body;

        if (headers != null) {
            for (String key : headers.keySet()) {
                this.headers.put(key, headers.get(key));
            }
        }
    }

    public static StompFrame fromString(String data){
        int i = 0;
        String[] lines = data.split("\n");

        for (; i < lines.length && lines[i].isEmpty(); i++)
            ;

        StompCommand command = StompCommand.fromValue(lines[i++]);
        Map<String, String> headers = new HashMap<>();

        while (!lines[i].isEmpty()) {
            String header[] = lines[i].split(":", 2);
            headers.put(header[0], header[1]);
            i++;
        }

        StringBuilder body = new StringBuilder();
        for (int j=i+1; j<lines.length; j++){
            if (j > i+1) body.append('\n');
            body.append(lines[j]);
            if(body.length() > 0 && body.charAt(body.length()-1) == 0){
                body.deleteCharAt(body.length()-1);
                break;
            }
        }

        return new StompFrame(command, headers, body.toString());
    }

    public StompFrame(StompCommand command) {
        this(command, null, null);
    }

    public StompFrame(StompCommand command, Map<String, String> headers) {
        this(command, headers, null);
    }

    public StompCommand getCommand() {
        return command;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        StringBuilder frame = new StringBuilder();

        frame.append(command).append('\n');
        for (String key : headers.keySet()) {
            frame.append(key).append(':').append(headers.get(key)).append('\n');
        }
        frame.append('\n');

        if (body != null)
            frame.append(body);
        frame.append('\u0000');

        return frame.toString();
    }
}
