/*
 * Stand-in for the app's data server (the ".../GameServlet" addresses), which can't be had here:
 * a small HTTP server on 127.0.0.1 that answers the app's POSTs from its data file clubs.json.
 * A body {"option":"GetDetails","club":C,"type":T} gets
 * {"status":{"statusCode":"010"},"gameDetails":{"details":{T:[...]}}} with club C's list T
 * ("fixtures", "standings" or "players"); an unknown club, type or option gets status "011".
 * Tests and the start run it in-process and point Utilities.SERVER_ADDRESS at address().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class DataServer {

    private final JSONObject clubs;
    private final HttpServer server;
    private int requests = 0;

    public DataServer() throws IOException, JSONException {
        clubs = new JSONObject(read(DataServer.class.getResourceAsStream("/clubs.json")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Scheme, host and port, the form of Utilities.SERVER_ADDRESS. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many POSTs have been answered. */
    public synchronized int requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply = answer(read(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
        synchronized (this) {
            requests++;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private String answer(String body) {
        try {
            JSONObject request = new JSONObject(body);
            String type = request.getString("type");
            JSONObject club = clubs.optJSONObject(request.getString("club"));
            if ("GetDetails".equals(request.getString("option")) && club != null && club.has(type)) {
                JSONObject details = new JSONObject().put(type, club.getJSONArray(type));
                return status("010").put("gameDetails", new JSONObject().put("details", details)).toString();
            }
            return status("011").toString();
        } catch (JSONException e) {
            return "{\"status\":{\"statusCode\":\"011\"}}";
        }
    }

    private static JSONObject status(String code) throws JSONException {
        return new JSONObject().put("status", new JSONObject().put("statusCode", code));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
