/*
 * The project's stand-in for the outside servers the app calls: the app backend, statistics, the
 * upload target, the web render host, the PDF converter, the material files and the weather
 * service. One HTTP listener (9000) and two HTTPS listeners (443, 8443) on 127.0.0.1 share one
 * handler that routes by the Host header name and the path; a hosts file (stubs/server/hosts)
 * points the host names here. SMS codes are printed instead of sent, orders stay unpaid, and the
 * converter writes a one-page PDF from what was uploaded (no DWG converter is to be had).
 * Run by .ci/run and the README's start command through stubs/server/start.sh:
 *   java -Dstub.keystore=target/stub-server/server.p12 stubs/server/StubServer.java <workdir>
 */
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

public class StubServer {
    static final Charset ISO = StandardCharsets.ISO_8859_1, UTF8 = StandardCharsets.UTF_8;
    static final SecureRandom RND = new SecureRandom();
    static final String PDF_HOST = "https://pdfconvert.api.bdymkt.com";

    record Reply(int status, String type, byte[] body) {}
    record Order(String chargeId, String productId, String payWay, int amount, boolean paid) {}
    static final class User {
        String phone, token, userId;
        List<Order> orders = new ArrayList<>();
    }
    record Job(String name, long size, String version) {} // version null: no such file, or not a DWG
    record Stored(String name, byte[] bytes) {}

    final Path files;
    final Map<String, String> codes = new HashMap<>();     // phone -> last code sent
    final Map<String, User> users = new HashMap<>();       // phone -> user
    final Map<String, Integer> stats = new HashMap<>();    // userId -> update_user calls
    final Map<String, Job> jobs = new HashMap<>();         // conversion token -> job
    final Map<String, Integer> queries = new HashMap<>();  // conversion token -> queries so far

    StubServer(Path workdir) { files = workdir.resolve("files").toAbsolutePath().normalize(); }

    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer(Paths.get(args.length > 0 ? args[0] : "target/stub-server/data"));
        HttpHandler handler = stub::handle;
        InetAddress lo = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, 9000), 0);
        http.createContext("/", handler);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server/server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        for (int port : new int[]{443, 8443}) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", handler);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
        }
        System.out.println("Stub server listening on 127.0.0.1:9000 (http), :443 and :8443 (https)");
    }

    void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) { r = route(ex, body); }
        } catch (Exception e) {
            e.printStackTrace();
            r = json(500, envelope(500, String.valueOf(e), null));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream out = ex.getResponseBody()) { out.write(r.body()); }
    }

    Reply route(HttpExchange ex, byte[] body) throws Exception {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Headers h = ex.getRequestHeaders();
        switch (host + " " + method + " " + path) {
            case "api.example POST /v1/sendcode": return sendCode(field(body, "phone"));
            case "api.example POST /v1/login": return login(field(body, "phone"), field(body, "code"));
            case "api.example GET /v1/user/userinfo":
            case "api.example POST /v1/user/checkorder": return withUser(h, u -> ok(user(u)));
            case "api.example DELETE /v1/user/delete": return withUser(h, u -> { users.remove(u.phone); return ok(null); });
            case "api.example POST /v1/user/createorder": return withUser(h, u -> {
                Order o = new Order(randomId(), field(body, "productId"), field(body, "payWay"), 0, false);
                u.orders.add(o);
                return ok(order(o));
            });
            case "api.example POST /v1/user/queryorder": return withUser(h, u -> {
                String id = field(body, "chargeId");
                return u.orders.stream().filter(o -> o.chargeId().equals(id)).findFirst()
                        .map(o -> ok(o.paid() ? "paid" : "unpaid")).orElse(error(1, "no such order"));
            });
            case "api.example POST /v1/update_user": {
                String id = field(body, "userId");
                if (id.isEmpty()) return error(1, "userId is empty");
                stats.merge(id, 1, Integer::sum);
                System.out.println("Statistics for " + id + ": " + stats.get(id));
                return ok(map("userId", id, "count", stats.get(id)));
            }
            case "upload.example POST /upload": {
                String id = store(multipart(h, body).get("file"));
                if (id == null) return error(1, "no file part");
                Stored s = stored(id);
                return ok("http://upload.example:9000/files/" + id + "/" + URLEncoder.encode(s.name(), UTF8).replace("+", "%20"));
            }
            case "api.cadtool.example POST /api/file/upload": {
                String id = store(multipart(h, body).get("file"));
                if (id == null) return error(1, "no file part");
                return ok(map("docId", id, "name", stored(id).name(), "id", id));
            }
            case "api.cadtool.example GET /render.html": return render(q.get("docId"));
            case "pdfconvert.api.bdymkt.com GET /v1/convert": return convert(q.get("url"));
            case "pdfconvert.api.bdymkt.com GET /v1/query": return pdfQuery(q.get("token"));
            case "weather.example GET /v7/weather/7d": return weather(q.get("location"));
        }
        Matcher m;
        if (method.equals("GET") && host.equals("upload.example") && (m = Pattern.compile("/files/([^/]+)/([^/]+)").matcher(path)).matches()) {
            Stored s = stored(m.group(1));
            if (s != null && s.name().equals(m.group(2))) return new Reply(200, "application/octet-stream", s.bytes());
        }
        if (method.equals("GET") && host.equals("pdfconvert.api.bdymkt.com") && (m = Pattern.compile("/v1/files/([^/]+)\\.pdf").matcher(path)).matches()) {
            Job j = jobs.get(m.group(1));
            if (j != null && j.version() != null)
                return new Reply(200, "application/pdf", pdf(j.name(), j.size() + " bytes", "DWG version: " + j.version()));
        }
        if (method.equals("GET") && path.startsWith("/material/")) {
            String name = path.substring("/material/".length());
            if (host.equals("materials.example") && name.endsWith(".pdf")) return new Reply(200, "application/pdf", pdf(name));
            if (host.equals("materials.example") && name.endsWith(".dwg")) return new Reply(200, "application/octet-stream", ("AC1032" + name).getBytes(UTF8));
            if (host.equals("assets.example") && name.endsWith(".jpg")) return new Reply(200, "image/jpeg", jpeg(name));
        }
        return json(404, envelope(404, "not found: " + method + " " + host + path, null));
    }

    // ---- app backend

    Reply sendCode(String phone) {
        if (phone.isEmpty()) return error(1, "phone is empty");
        String code = String.format("%06d", RND.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return ok(null);
    }

    Reply login(String phone, String code) {
        if (phone.isEmpty() || code.isEmpty() || !code.equals(codes.get(phone))) return error(1, "wrong verification code");
        codes.remove(phone);
        User u = users.computeIfAbsent(phone, p -> {
            User n = new User();
            n.phone = p; n.token = randomId(); n.userId = randomId();
            return n;
        });
        return ok(user(u));
    }

    interface UserAction { Reply run(User u); }

    Reply withUser(Headers h, UserAction action) {
        String token = h.getFirst("token"), userId = h.getFirst("userId");
        for (User u : users.values())
            if (u.token.equals(token) && u.userId.equals(userId)) return action.run(u);
        return error(2, "not logged in");
    }

    static Map<String, Object> user(User u) {
        boolean vip = u.orders.stream().anyMatch(Order::paid);
        return map("phone", u.phone, "isVip", vip, "expirationTime", 0L, "token", u.token, "userId", u.userId);
    }

    static Map<String, Object> order(Order o) {
        return map("chargeId", o.chargeId(), "productId", o.productId(), "payWay", o.payWay(), "amount", o.amount(), "paid", o.paid());
    }

    // ---- files, render page and converter

    String store(Stored part) throws IOException {
        if (part == null) return null;
        String id = randomId();
        Path dir = Files.createDirectories(files.resolve(id));
        Files.write(dir.resolve(part.name()), part.bytes());
        return id;
    }

    Stored stored(String id) throws IOException {
        Path dir = files.resolve(id).normalize();
        if (id == null || !dir.getParent().equals(files) || !Files.isDirectory(dir)) return null;
        try (var list = Files.list(dir)) {
            Path p = list.findFirst().orElse(null);
            return p == null ? null : new Stored(p.getFileName().toString(), Files.readAllBytes(p));
        }
    }

    static String version(byte[] b) {
        return new String(b, 0, Math.min(6, b.length), ISO).replaceAll("[^\\x20-\\x7e]", "?");
    }

    Reply render(String docId) throws IOException {
        Stored s = docId == null ? null : stored(docId);
        if (s == null) return json(404, envelope(404, "no such document", null));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(s.name()) + "</title></head><body>"
                + "<h1>" + esc(s.name()) + "</h1><p>Size: " + s.bytes().length + " bytes</p>"
                + "<p>DWG version: " + esc(version(s.bytes())) + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(UTF8));
    }

    Reply convert(String url) throws IOException {
        if (url == null || url.isEmpty()) return error(1, "url is empty");
        Stored s = null;
        URI u = URI.create(url);
        Matcher m = Pattern.compile("/files/([^/]+)/([^/]+)").matcher(String.valueOf(u.getPath()));
        if ("upload.example".equals(u.getHost()) && m.matches()) {
            s = stored(m.group(1));
            if (s != null && !s.name().equals(m.group(2))) s = null;
        } else if ("materials.example".equals(u.getHost()) && String.valueOf(u.getPath()).startsWith("/material/")) {
            String name = u.getPath().substring("/material/".length());
            if (name.endsWith(".dwg")) s = new Stored(name, ("AC1032" + name).getBytes(UTF8));
        }
        String token = randomId();
        boolean dwg = s != null && version(s.bytes()).startsWith("AC"); // a DWG starts with its version, "AC1032" etc.
        jobs.put(token, dwg ? new Job(s.name(), s.bytes().length, version(s.bytes())) : new Job(url, 0, null));
        return ok(map("token", token));
    }

    Reply pdfQuery(String token) {
        Job j = token == null ? null : jobs.get(token);
        if (j == null) return error(1, "unknown token");
        if (queries.merge(token, 1, Integer::sum) == 1) return ok(map("status", "Processing"));
        if (j.version() == null) return ok(map("status", "Failed"));
        return ok(map("status", "Done", "pdfUrl", PDF_HOST + "/v1/files/" + token + ".pdf"));
    }

    // ---- weather (QWeather-like, no envelope)

    static Reply weather(String location) {
        String now = OffsetDateTime.now().withNano(0).withSecond(0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx"));
        Map<String, Object> refer = map("sources", List.of("stub"), "license", List.of("stub"));
        if (location == null || location.isEmpty())
            return json(200, map("code", "400", "updateTime", now, "fxLink", "", "daily", List.of(), "refer", refer));
        String[] dirs = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
        List<Object> daily = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            // The seed is built only from the location and the day's offset from today, so a
            // repeated request gives the same numbers, where QWeather returns real forecasts that
            // change.
            int k = new Random((location + "/" + i).hashCode()).nextInt(1 << 20);
            // Each day carries only pressure, humidity and wind fields, unlike QWeather, whose
            // daily entries also give temperatures, weather text, sun and moon times and more.
            // From the seed value k, pressure is 990 + k % 40 (990 to 1029), humidity is 30 + k %
            // 60 (30 to 89), day wind speed is 1 + k % 30 (1 to 30) and night wind speed is 1 + (k
            // / 30) % 20 (1 to 20).
            daily.add(map("fxDate", today.plusDays(i).toString(), "pressure", String.valueOf(990 + k % 40),
                    "humidity", String.valueOf(30 + k % 60), "windDirDay", dirs[k % 8], "windSpeedDay", String.valueOf(1 + k % 30),
                    "windDirNight", dirs[(k / 8) % 8], "windSpeedNight", String.valueOf(1 + (k / 30) % 20)));
        }
        return json(200, map("code", "200", "updateTime", now, "fxLink", "https://weather.example/7d?location=" + location,
                "daily", daily, "refer", refer));
    }

    // ---- PDF and JPEG writers

    /** One-page PDF, Helvetica, one text line per argument (non-Latin-1 characters become '?'). */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 72 740 Td 18 TL");
        for (String l : lines)
            text.append(" (").append(l.replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") Tj T*");
        text.append(" ET");
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(ISO);
    }

    static byte[] jpeg(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    // ---- HTTP helpers: multipart, query, JSON

    /** Parts of a multipart/form-data body by name; the value's name is the part's filename (or ""). */
    static Map<String, Stored> multipart(Headers h, byte[] body) {
        Map<String, Stored> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(h.getFirst("Content-Type")));
        if (!b.find()) return parts;
        String all = new String(body, ISO), delim = "--" + b.group(1);
        for (int i = all.indexOf(delim); i >= 0; ) {
            int headStart = i + delim.length() + 2, headEnd = all.indexOf("\r\n\r\n", headStart);
            int next = all.indexOf("\r\n" + delim, headEnd + 4);
            if (all.startsWith("--", i + delim.length()) || headEnd < 0 || next < 0) break;
            String head = new String(all.substring(headStart, headEnd).getBytes(ISO), UTF8);
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (n.find()) {
                String fn = f.find() ? f.group(1).replaceAll(".*[/\\\\]", "") : "";
                parts.put(n.group(1), new Stored(fn.isEmpty() ? "upload.bin" : fn, all.substring(headEnd + 4, next).getBytes(ISO)));
            }
            i = next + 2;
        }
        return parts;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(kv.substring(0, eq), UTF8), URLDecoder.decode(kv.substring(eq + 1), UTF8));
        }
        return q;
    }

    /** A string field of a flat JSON object body, "" when absent. */
    static String field(byte[] body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(new String(body, UTF8));
        if (!m.find()) return "";
        Matcher e = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)").matcher(m.group(1));
        StringBuilder sb = new StringBuilder();
        while (e.find()) {
            String s = e.group(1);
            char c = s.length() == 5 ? (char) Integer.parseInt(s.substring(1), 16)
                    : switch (s.charAt(0)) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; default -> s.charAt(0); };
            e.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
        }
        return e.appendTail(sb).toString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> envelope(int code, String msg, Object data) { return map("code", code, "msg", msg, "data", data); }
    static Reply ok(Object data) { return json(200, envelope(0, "ok", data)); }
    static Reply error(int code, String msg) { return json(200, envelope(code, msg, null)); }
    static Reply json(int status, Object o) { return new Reply(status, "application/json; charset=utf-8", toJson(o).getBytes(UTF8)); }

    static String toJson(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(toJson(k) + ":" + toJson(v)));
            return j.toString();
        }
        if (o instanceof List<?> l) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            l.forEach(v -> j.add(toJson(v)));
            return j.toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : o.toString().toCharArray())
            sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return sb.append('"').toString();
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
    static String randomId() { return new java.math.BigInteger(64, RND).toString(16); }
}
