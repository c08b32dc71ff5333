package com.ad.server;
/*
 * Stand-in for the ad server (an ad service, which cannot be had): a plain HTTP server on this
 * machine that answers the ad SDK's ad requests in the form AdNetworkResp parses.
 *
 * The ad of a position lies in <ads folder>/<position id>.json, already in the answer's form
 * ({"data":[{...ad...}]}); a position with no file gets {"data":[]}, which the app reads as "no
 * ad". A path naming a file of the ads folder (an app to download, say app.apk) gets that file.
 * Every other path (trackers, statistics at stats/report, click status) is counted, kept with its
 * query and body, and answered with <ads folder>/<path, its slashes as underscores>.json when there
 * is one (the click status of click/status lies in click_status.json), else with an empty 200.
 *
 * Start: java -cp target/classes com.ad.server.StandInAdServer [port [ads folder]]
 * (by default 8390 and stubs/com/ad/server/ads), and start the app with
 * -Dad.server.url=http://localhost:<port>/ (the default is port 8390).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInAdServer {

    public static final String AD_REQUEST_PATH = "/api/ad/request";
    static final Pattern REQUEST_ID = Pattern.compile("\"requestId\"\\s*:\\s*\"([^\"]*)\"");
    static final Pattern TS = Pattern.compile("\"ts\"\\s*:\\s*\"(\\d+)\"");

    public final HttpServer server;
    public final File adsDir;
    /** The position ids asked for, in order. */
    public final List<String> requestedPositions = new CopyOnWriteArrayList<>();
    /** Hits on every other path, by path. */
    public final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /** Those requests themselves, path and query, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** The last body sent to every other path (a form posted to it), by path. */
    public final Map<String, String> posted = new ConcurrentHashMap<>();

    public StandInAdServer(int port, File adsDir) throws IOException {
        this.adsDir = adsDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public StandInAdServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /**
     * The request id is the position id followed by the request's time in milliseconds (the
     * "ts" field when sent, else 13 digits).
     */
    public static String positionId(String requestJson) {
        Matcher id = REQUEST_ID.matcher(requestJson);
        if (!id.find()) {
            return "";
        }
        String requestId = id.group(1);
        Matcher ts = TS.matcher(requestJson);
        int cut = ts.find() && requestId.endsWith(ts.group(1)) ? ts.group(1).length() : 13;
        return requestId.length() >= cut ? requestId.substring(0, requestId.length() - cut) : "";
    }

    void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (AD_REQUEST_PATH.equals(path)) {
            String posId = positionId(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            requestedPositions.add(posId);
            File ad = new File(adsDir, posId + ".json");
            body = !posId.isEmpty() && ad.isFile() ? Files.readAllBytes(ad.toPath()) : "{\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (new File(adsDir, path).isFile()) {
            body = Files.readAllBytes(new File(adsDir, path).toPath());
        } else {
            Integer count = hits.get(path);
            hits.put(path, count == null ? 1 : count + 1);
            received.add(exchange.getRequestURI().toString());
            posted.put(path, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            File answer = new File(adsDir, path.substring(1).replace('/', '_') + ".json");
            body = answer.isFile() ? Files.readAllBytes(answer.toPath()) : new byte[0];
        }
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8390;
        File ads = new File(args.length > 1 ? args[1] : "stubs/com/ad/server/ads");
        StandInAdServer server = new StandInAdServer(port, ads).start();
        System.out.println("stand-in ad server at " + server.baseUrl() + ", ads from " + ads.getAbsolutePath());
    }
}
