// Stand-in for the two VOD API hosts and the live channel lines, which cannot be reached here: one
// local HTTPS server per host (ports 18441 and 18442, as channels.txt names them) with a self-signed
// key made at start and trusted through the JVM's trust-store properties. It answers
// /api.php/provide/vod/?ac=detail&t=|wd=|ids=&pg= from stubs/vod/catalog.json with real filtering
// and paging, and serves the records' playlists, the live playlists and plain poster images.
package vod;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves a local HTTPS imitation of each VOD host from stubs/vod/catalog.json. start() makes a
 * self-signed key with the JDK's keytool, trusts it by setting the JVM-wide javax.net.ssl
 * trust-store properties, and publishes the host list in the vod.hosts property. Every request
 * goes through answer, which filters and pages the catalog in list, writes generated HLS
 * playlists, or draws a solid-colour PNG poster. Unlike a real host, any host can be made to
 * answer 500 to everything through the vod.failing.N system property, and any path under /broken/
 * gives 500.
 */
public final class VodServer {
    public static final int[] PORTS = {18441, 18442};
    /** Records per page, as the real hosts page their lists. */
    public static final int PAGE_SIZE = 4;
    /** Segments of ten seconds in each on-demand playlist. */
    public static final int SEGMENTS = 60;
    /** A host whose system property vod.failing.N is true answers every request with status 500. */

    private static HttpsServer[] servers;

    private VodServer() {
    }

    /** Starts both hosts once and points the app's vod.hosts setting at them. */
    public static synchronized void start() throws Exception {
        // Once per JVM, though each Robolectric sandbox loads this class anew.
        if (servers != null || Boolean.getBoolean("vod.started")) return;
        char[] pass = "vodpass".toCharArray();
        Path dir = Files.createTempDirectory("vod");
        Path keys = dir.resolve("keys.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "vod", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-storetype", "PKCS12",
                "-keystore", keys.toString(), "-storepass", "vodpass", "-keypass", "vodpass").inheritIO().start();
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            keyStore.load(in, pass);
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, pass);
        trust.setCertificateEntry("vod", keyStore.getCertificate("vod"));
        Path trustFile = dir.resolve("trust.p12");
        try (OutputStream out = Files.newOutputStream(trustFile)) {
            trust.store(out, pass);
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "vodpass");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);

        JSONArray hosts = new JSONObject(Files.readString(Paths.get("stubs/vod/catalog.json"))).getJSONArray("hosts");
        HttpsServer[] started = new HttpsServer[PORTS.length];
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < PORTS.length; i++) {
            int host = i;
            JSONArray records = hosts.getJSONArray(i);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", PORTS[i]), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(context));
            server.createContext("/", exchange -> answer(exchange, host, records));
            server.start();
            started[i] = server;
            names.append(i == 0 ? "" : ",").append("localhost:").append(PORTS[i]);
        }
        servers = started;
        System.setProperty("vod.started", "true");
        System.setProperty("vod.hosts", names.toString());
    }

    private static void answer(HttpExchange exchange, int host, JSONArray records) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (Boolean.getBoolean("vod.failing." + host) || path.startsWith("/broken/")) {
                send(exchange, 500, "text/plain", new byte[0]);
            } else if (path.startsWith("/api.php/provide/vod")) {
                send(exchange, 200, "application/json", list(host, records, query(exchange)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/play/") && path.endsWith(".m3u8")) {
                // The segmentN.ts entries in these playlists resolve under /play/, and answer has
                // no branch for them, so each segment request gets 404 here, while a real host
                // serves the media.
                send(exchange, 200, "application/vnd.apple.mpegurl", playlist(SEGMENTS, true));
            } else if (path.startsWith("/live/") && path.endsWith(".m3u8")) {
                send(exchange, 200, "application/vnd.apple.mpegurl", playlist(3, false));
            } else if (path.startsWith("/poster/")) {
                send(exchange, 200, "image/png", poster(path));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Filters by type id, name or ids, then returns the requested page. */
    static String list(int host, JSONArray records, Map<String, String> params) throws JSONException {
        String self = "localhost:" + PORTS[host];
        List<String> ids = params.containsKey("ids") ? Arrays.asList(params.get("ids").split(",")) : null;
        JSONArray matched = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (params.containsKey("t") && !params.get("t").equals(String.valueOf(record.getInt("type_id")))) continue;
            if (params.containsKey("wd") && !record.getString("vod_name").contains(params.get("wd"))) continue;
            if (ids != null && !ids.contains(record.getString("vod_id"))) continue;
            matched.put(new JSONObject(record.toString().replace("{host}", self)));
        }
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("pg", "1")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matched.length(), page * PAGE_SIZE); i++) {
            list.put(matched.get(i));
        }
        return new JSONObject()
                .put("code", 1)
                .put("page", page)
                .put("pagecount", (matched.length() + PAGE_SIZE - 1) / PAGE_SIZE)
                .put("total", matched.length())
                .put("list", list)
                .toString();
    }

    /** An HLS media playlist of ten-second segments; live ones have no end tag. */
    static byte[] playlist(int segments, boolean ended) {
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
        for (int i = 0; i < segments; i++) {
            text.append("#EXTINF:10.0,\nsegment").append(i).append(".ts\n");
        }
        if (ended) text.append("#EXT-X-ENDLIST\n");
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A plain placeholder: one solid colour per record. */
    private static byte[] poster(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.7f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
