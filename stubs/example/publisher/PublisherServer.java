/*
 * Stands in for the publisher's servers, which can't be reached here: the JSON-RPC API
 * (https://api.publisher.example/4.0/<service>), the release downloads
 * (https://content[-cap].evdarix.com/access/<ticket>/download.complete), and the carousel, tag, press-review and image
 * files. The JDK's HTTP and HTTPS servers on 127.0.0.1 (free ports) answer them from the data files in data/, with a
 * self-signed certificate made by keytool at start, which the JVM's HTTPS connections then trust.
 */
package example.publisher;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import example.publisher.PublisherData.Issue;
import example.publisher.PublisherData.Section;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class PublisherServer {

    private static final Pattern DOWNLOAD = Pattern.compile("/(content|content-cap)/access/([^/]+)/download\\.complete");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    /** A release is sent in PARTS parts of its length, PART_INTERVAL_MS apart, as from a distant host: a download takes some time. */
    private static final int PARTS = 8, PART_INTERVAL_MS = 50;
    /** The TLS context of the certificate made for this JVM. */
    private static SSLContext tls;

    /** http://127.0.0.1:port and https://127.0.0.1:port: both serve every path. */
    public final String httpUrl, httpsUrl;
    final PublisherApi api;
    /** How long each answer of the catalog's carousel waits (none by default): a test sets it to have the carousel come late. */
    public volatile long catalogCarouselDelayMillis;
    private final Path releases;
    private final byte[] image;
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "publisher-server");
        thread.setDaemon(true);
        return thread;
    });
    private final HttpServer http, https;
    private final SSLSocketFactory previousSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final SSLContext previousContext;

    /**
     * Starts the servers on 127.0.0.1 with the release archives built into a temporary folder, and makes the JVM's
     * HTTPS connections (HttpsURLConnection and the default SSLContext) trust their certificate until stop().
     */
    public static synchronized PublisherServer start() throws IOException {
        return new PublisherServer();
    }

    private PublisherServer() throws IOException {
        PublisherData data = PublisherData.load();
        releases = Files.createTempDirectory("publisher-releases");
        for (Issue issue : data.issues.values()) if (issue.archive == null) issue.archive = ReleaseArchive.write(releases.toFile(), issue);
        api = new PublisherApi(data);
        image = ReleaseArchive.png(320, 180, 1);
        try {
            previousContext = SSLContext.getDefault();
            if (tls == null) tls = certificate();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        InetSocketAddress loopback = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0);
        http = HttpServer.create(loopback, 0);
        HttpsServer secure = HttpsServer.create(loopback, 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        https = secure;
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(threads);
            server.start();
        }
        httpUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        httpsUrl = "https://127.0.0.1:" + https.getAddress().getPort();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        SSLContext.setDefault(tls);
    }

    /** Stops the servers, deletes the release archives and gives the JVM back its HTTPS trust. */
    public void stop() {
        http.stop(0);
        https.stop(0);
        threads.shutdownNow();
        HttpsURLConnection.setDefaultSSLSocketFactory(previousSocketFactory);
        SSLContext.setDefault(previousContext);
        try (Stream<Path> files = Files.walk(releases)) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException ignored) {
            // the temporary folder stays
        }
    }

    /** The JSON-RPC base: POST a request to apiUrl() + service. */
    public String apiUrl() {
        return httpsUrl + "/4.0/";
    }

    /** The download base of a ticket ("/access/<ticket>/download.complete" follows), as getDownloadBaseUrl chooses it. */
    public String contentUrl(boolean downloadLimitExceeded) {
        return httpsUrl + (downloadLimitExceeded ? "/content-cap" : "/content");
    }

    /** A carousel of data/feeds.json: "catalog", or "category-<mid>" (over https: the KC downloads carousels as files, which it does over https only). */
    public String carouselUrl(String name) {
        return httpsUrl + "/carousel/" + name + ".json";
    }

    public String tagsUrl() {
        return httpUrl + "/tags.json";
    }

    /** The press review's sections; each one's href gives its articles. */
    public String pressReviewUrl() {
        return httpUrl + "/press-review/sections.json";
    }

    /** The stats/add_hits requests received: their params without auth. */
    public List<Map<String, Object>> hits() {
        synchronized (api) {
            return new ArrayList<>(api.hits);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Matcher download = DOWNLOAD.matcher(path);
            String base = (exchange instanceof HttpsExchange ? "https://" : "http://") + exchange.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/4.0/") && exchange.getRequestMethod().equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=UTF-8", api.answer(path.substring(5), body).getBytes(StandardCharsets.UTF_8));
            } else if (download.matches()) {
                download(exchange, download.group(2), download.group(1).equals("content-cap"));
            } else if (path.startsWith("/rss/") && PublisherServer.class.getResource("data" + path) != null) {
                String rss = new String(PublisherServer.class.getResourceAsStream("data" + path).readAllBytes(), StandardCharsets.UTF_8);
                send(exchange, 200, "application/rss+xml; charset=UTF-8", rss.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") || path.startsWith("/thumbnail/")) {
                send(exchange, 200, "image/png", image);
            } else {
                if (path.equals("/carousel/catalog.json")) pause(catalogCarouselDelayMillis);
                String json = feed(path, base);
                send(exchange, json != null ? 200 : 404, "application/json; charset=UTF-8", json != null ? json.getBytes(StandardCharsets.UTF_8) : new byte[0]);
            }
        }
    }

    /** The carousel, tag and press-review files, with "{base}" in their URLs made the address they were asked from. */
    private String feed(String path, String base) {
        PublisherData data = api.data;
        Object json = null;
        if (path.equals("/tags.json")) {
            json = ReleaseArchive.map("tags", data.tags);
        } else if (path.startsWith("/carousel/") && path.endsWith(".json")) {
            json = data.carousels.get(path.substring(10, path.length() - 5));
        } else if (path.equals("/press-review/sections.json")) {
            List<Object> sections = new ArrayList<>();
            for (Section section : data.pressReview) {
                sections.add(ReleaseArchive.map("mid", section.mid, "name", section.name, "active", section.active,
                        "href", "{base}/press-review/sections/" + section.mid + ".json"));
            }
            json = ReleaseArchive.map("sections", sections);
        } else {
            for (Section section : data.pressReview) {
                if (path.equals("/press-review/sections/" + section.mid + ".json")) json = ReleaseArchive.map("articles", section.articles);
            }
        }
        return json == null ? null : PublisherData.GSON.toJson(json).replace("{base}", base);
    }

    /** A release for a valid ticket on its host: HEAD gives its length; GET all of it, or with Range: bytes=start-[end] (206). */
    private void download(HttpExchange exchange, String ticketMid, boolean capHost) throws IOException {
        PublisherApi.Ticket ticket = api.tickets.get(ticketMid);
        if (ticket == null || ticket.expires.isBefore(Instant.now()) || ticket.capped != capHost) {
            send(exchange, ticket == null ? 404 : 403, "text/plain", new byte[0]);
            return;
        }
        File file = ticket.issue.archive;
        long total = file.length(), start = 0, end = total - 1;
        Headers headers = exchange.getResponseHeaders();
        headers.set("Accept-Ranges", "bytes");
        headers.set("Content-Type", "application/octet-stream");
        if (exchange.getRequestMethod().equals("HEAD")) {
            headers.set("Content-Length", String.valueOf(total));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher bytes = RANGE.matcher(range);
            if (bytes.matches()) {
                start = Long.parseLong(bytes.group(1));
                if (!bytes.group(2).isEmpty()) end = Math.min(end, Long.parseLong(bytes.group(2)));
            }
            if (!bytes.matches() || start > end) {
                headers.set("Content-Range", "bytes */" + total);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            headers.set("Content-Range", "bytes " + start + "-" + end + "/" + total);
        }
        exchange.sendResponseHeaders(range != null ? 206 : 200, end - start + 1);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[(int) Math.max(1, (total + PARTS - 1) / PARTS)];
            for (long left = end - start + 1; left > 0; ) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                out.write(buffer, 0, read);
                out.flush();
                left -= read;
                if (left > 0) pause(PART_INTERVAL_MS);
            }
        }
    }

    private static void pause(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        if (body.length > 0) exchange.getResponseBody().write(body);
    }

    /**
     * A self-signed certificate for 127.0.0.1 and localhost, made by the JDK's keytool into a temporary key store
     * (deleted once read; its password is random): the key for the HTTPS server, the certificate as the only trust.
     */
    private static SSLContext certificate() throws IOException, GeneralSecurityException {
        Path store = Files.createTempDirectory("publisher-tls").resolve("server.p12");
        String password = UUID.randomUUID().toString();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", password, "-alias", "publisher", "-keyalg", "EC",
                "-groupname", "secp256r1", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-validity", "30")
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + output);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store.toFile())) {
            keys.load(in, password.toCharArray());
        } finally {
            Files.delete(store);
            Files.delete(store.getParent());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        trust.setCertificateEntry("publisher", keys.getCertificate("publisher"));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }
}
