// Stand-in for every server the app talks to: the config and clubs files, info and notification
// texts, the login/validate service, the wallet (Wallet.java), the clock wrapper, app logs, IP-SMS,
// the OTP/SMS gateway and online payment (billing stand-in: never pays). One HTTPS server on
// 127.0.0.1:443 with a self-signed certificate made at start, plus plain HTTP on 127.0.0.1:8080 for
// the wallpaper and the checkout page (Glide and WebViews keep the JVM's default trust). The app
// reaches it through -Djdk.net.hosts.file=stubs/hosts and trusts the certificate through
// -Djavax.net.ssl.trustStore, which start() writes; the state lives in memory for one JVM.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class StubServer {
    /** A message the OTP/SMS gateway was asked to send. */
    public record Sms(String to, String text) {}

    /** A request the clock wrapper got. */
    public record Clock(String cel, String code, String club, String msg) {}

    private static final Path DIR = Paths.get(System.getProperty("stubs.dir", "stubs"));
    private static final int HTTP_PORT = 8080;

    private static boolean started;
    private static JsonObject config;
    private static String releaseDate;
    private static Wallet wallet;
    private static final Map<String, String[]> users = new HashMap<>(); // username -> password, firstname, lastname
    private static final Map<String, String> tickets = new HashMap<>(); // ticket -> username
    private static final Set<String> gwTickets = new HashSet<>();
    private static final List<Sms> messages = new ArrayList<>();
    private static final List<Clock> clocks = new ArrayList<>();
    private static final List<JsonObject> logs = new ArrayList<>();
    private static final Map<String, List<JsonObject>> contacts = new HashMap<>(); // username -> contacts
    private static final List<JsonObject> checkouts = new ArrayList<>();
    private static int nextId = 1;
    private static volatile String dropped; // requests whose path starts with this get no answer

    private record Reply(int code, String type, byte[] body) {}

    /** Binds 127.0.0.1:443 (HTTPS) and :8080 (HTTP) once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (started) return;
        try {
            config = JsonParser.parseString(Files.readString(DIR.resolve("config.json"))).getAsJsonObject();
            wallet = new Wallet(config.getAsJsonObject("urls").getAsJsonObject("wallet"));
            user("juan", "Juan", "Dela Cruz", "ME");
            user("maria", "Maria", "Santos", "RE");
            wallet.account("maria").mobiles.add("09181234567");
            user("pedro", "Pedro", "Reyes", "SP");
            user("ana", "Ana", "Lim", null); // no wallet until the app creates one

            HeldCertificate.Builder cert = new HeldCertificate.Builder().commonName("stubs");
            for (String line : Files.readAllLines(DIR.resolve("hosts"))) {
                String[] names = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < names.length; i++) cert.addSubjectAlternativeName(names[i]);
            }
            HeldCertificate held = cert.build();
            trust(held);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(new HandshakeCertificates.Builder()
                    .heldCertificate(held).build().sslContext()));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
            for (HttpServer s : List.of(https, http)) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
            started = true;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    // The app checks certificates against the JVM's trust store (surefire's argLine names the file and
    // its password): it is written here with this server's certificate, and the JVM reads it anew.
    private static void trust(HeldCertificate held) throws IOException {
        Path file = Paths.get(System.getProperty("javax.net.ssl.trustStore"));
        try (OutputStream out = Files.newOutputStream(file)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("stubs", held.certificate());
            store.store(out, System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    // ---- test controls ----

    /** Serves this release date in info.About instead of config.json's; null restores config.json's. */
    public static synchronized void setReleaseDate(String date) {
        releaseDate = date;
    }

    public static synchronized List<Sms> messages() {
        return new ArrayList<>(messages);
    }

    public static synchronized List<Clock> clocks() {
        return new ArrayList<>(clocks);
    }

    /** The app logs created so far, newest first, as the app sent them (with their "id"). */
    public static synchronized List<JsonObject> logs() {
        return new ArrayList<>(logs);
    }

    /** Closes the connection of each request whose path starts with this, as a lost network would; null answers all again. */
    public static void drop(String pathPrefix) {
        dropped = pathPrefix;
    }

    public static synchronized int credit(String username, String source) {
        return wallet.account(username).balance(source);
    }

    public static synchronized void setCredit(String username, String source, int credit) {
        wallet.account(username).credits.put(source, credit);
    }

    // ---- server ----

    private static void user(String username, String firstname, String lastname, String accountType) {
        users.put(username, new String[]{"secret", firstname, lastname});
        if (accountType != null) wallet.create(username, username + "@mail.example", firstname, lastname).accountType = accountType;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String drop = dropped;
        if (drop != null && ex.getRequestURI().getPath().startsWith(drop)) {
            ex.close();
            return;
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String raw = ex.getRequestURI().getRawQuery();
        Reply r;
        try {
            Map<String, String> q = new HashMap<>();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            synchronized (StubServer.class) {
                r = route(ex.getRequestURI().getPath(), q, body);
            }
        } catch (RuntimeException e) {
            r = json(400, message(String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body());
        }
    }

    private static Reply route(String path, Map<String, String> q, JsonObject body) throws IOException {
        JsonObject urls = config.getAsJsonObject("urls");
        String auth = URI.create(urls.getAsJsonObject("auth").get("url").getAsString()).getPath();
        String walletPath = URI.create(urls.getAsJsonObject("wallet").get("url").getAsString()).getPath();
        if (path.equals("/config/config.json")) return text(200, servedConfig());
        if (path.equals("/config/clubs.json")) return file("clubs.json", "application/json");
        if (path.startsWith("/texts/")) return file("texts/" + Paths.get(path).getFileName(), "text/plain; charset=utf-8");
        if (path.equals("/wallpaper.png")) return file("wallpaper.png", "image/png");
        if (path.equals(auth + "login/")) return login(q);
        if (path.equals(auth + "validate/")) return validate(q.get("ticket"));
        if (path.startsWith(walletPath)) return wallet(path.substring(walletPath.length()).replace("/", ""), q);
        if (path.equals("/api/clock/clock_wrapper.php")) return clock(q);
        if (path.startsWith("/app_logs/")) return logs(path.substring("/app_logs/".length()), q, body);
        if (path.startsWith("/sms_service/")) return ipSms(path.substring("/sms_service/".length()), q, body);
        if (path.equals(URI.create(otp(1).get("url").getAsString()).getPath() + "/sendsms")) return gateway(otp(1), q);
        if (path.equals(URI.create(otp(2).get("url").getAsString()).getPath())) return gateway(otp(2), q);
        if (path.startsWith("/online_payment/")) return payment(path.substring("/online_payment/".length()), q, body);
        if (path.startsWith("/checkout/")) return checkout(path.substring("/checkout/".length()));
        return text(404, "Not found: " + path);
    }

    // config.json AES/CBC/PKCS5Padding with AesHelper's key and IV, base64 on one line
    private static String servedConfig() {
        JsonObject served = config.deepCopy();
        if (releaseDate != null) {
            served.getAsJsonObject("info").getAsJsonObject("About").addProperty("Release Date", releaseDate);
        }
        return aes(served.toString(), "AES_KEY_16_BYTES", "AES_IV_16__BYTES");
    }

    private static Reply login(Map<String, String> q) {
        JsonObject gw = config.getAsJsonObject("urls").getAsJsonObject("auth");
        String username = q.getOrDefault("username", ""), password = q.getOrDefault("password", "");
        boolean gateway = q.containsKey("service");
        if (!gateway && !gwTickets.contains(q.get("key"))) return json(400, message("Invalid key"));
        boolean ok = gateway
                ? username.equals(gw.get("username").getAsString()) && password.equals(gw.get("password").getAsString())
                : users.containsKey(username) && users.get(username)[0].equals(password);
        if (!ok) return json(403, message("Incorrect username or password"));
        String ticket = "ST-" + UUID.randomUUID();
        tickets.put(ticket, username);
        if (gateway) gwTickets.add(ticket);
        JsonObject r = new JsonObject();
        r.addProperty("ticket", ticket);
        r.addProperty("dt", Wallet.DT.format(Instant.now()));
        return json(200, r);
    }

    private static Reply validate(String ticket) {
        String username = tickets.get(ticket);
        if (username == null) return json(400, message("Ticket is not valid"));
        String[] u = users.getOrDefault(username, new String[]{"", "Gateway", ""});
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        r.addProperty("username", username);
        r.addProperty("firstname", u[1]);
        r.addProperty("lastname", u[2]);
        r.addProperty("email", gwTickets.contains(ticket) ? "" : username + "@mail.example");
        return json(200, r);
    }

    private static Reply wallet(String action, Map<String, String> q) {
        JsonObject c = config.getAsJsonObject("urls").getAsJsonObject("wallet");
        String key = q.get("key");
        String reply = wallet.handle(action, tickets.get(key), gwTickets.contains(key), q).toString();
        return text(200, c.get("encrypted").getAsBoolean() ? aes(reply, c.get("key").getAsString(), c.get("iv").getAsString()) : reply);
    }

    // Keeps every clock and command; the same club, code and number again answers with a leading
    // form feed (char 12), which the app takes as "not charged".
    private static Reply clock(Map<String, String> q) {
        Clock c = new Clock(q.get("cel"), q.get("code"), q.get("club"), q.get("msg"));
        if (c.cel() == null || c.code() == null || c.club() == null) return text(400, "cel, code and club are required");
        boolean again = clocks.stream().anyMatch(k -> k.cel().equals(c.cel()) && k.code().equals(c.code()) && k.club().equals(c.club()));
        clocks.add(c);
        String reply = (again ? "\fALREADY CLOCKED " : "CLOCKED ") + c.club() + " " + c.code() + " " + c.cel();
        JsonObject yonapro = config.getAsJsonObject("urls").getAsJsonObject("yonapro");
        JsonObject r = new JsonObject();
        r.addProperty("response", aes(reply, yonapro.get("key").getAsString(), yonapro.get("iv").getAsString()));
        r.addProperty("dt", String.valueOf(System.currentTimeMillis()));
        return json(200, r);
    }

    private static Reply logs(String endpoint, Map<String, String> q, JsonObject body) {
        if (endpoint.equals("create.php")) {
            JsonObject log = body.deepCopy();
            log.addProperty("id", nextId++);
            logs.add(0, log);
            JsonObject r = message("Log created");
            r.addProperty("id", log.get("id").getAsInt());
            return json(200, r);
        }
        String key = endpoint.equals("fetch_by_user.php") ? "username" : "target";
        Set<String> types = endpoint.equals("fetch_load_logs.php") ? Set.of("SHARE_LOAD", "LOAD_TRANSFER") : null;
        JsonArray found = new JsonArray();
        for (JsonObject log : logs) {
            if (log.has(key) && log.get(key).getAsString().equals(q.get(key))
                    && (types == null || (log.has("type") && types.contains(log.get("type").getAsString())))) found.add(log);
        }
        JsonObject r = new JsonObject();
        r.add("logs", found);
        return json(200, r);
    }

    private static Reply ipSms(String endpoint, Map<String, String> q, JsonObject body) {
        if (endpoint.equals("find_country.php")) {
            JsonObject r = new JsonObject();
            r.addProperty("country", "PH"); // every number this stub serves is Philippine
            return json(200, r);
        }
        String user = tickets.get(q.getOrDefault("ticket", str(body, "ticket")));
        if (user == null) return json(401, message("Invalid ticket"));
        List<JsonObject> list = contacts.computeIfAbsent(user, k -> new ArrayList<>());
        JsonObject r = new JsonObject();
        switch (endpoint) {
            case "fetch_contact_count.php":
                r.addProperty("contact_count", list.size());
                return json(200, r);
            case "fetch_contacts.php":
                JsonArray all = new JsonArray();
                list.forEach(all::add);
                r.add("contacts", all);
                return json(200, r);
            case "create_contact.php":
                JsonObject contact = new JsonObject();
                contact.addProperty("id", String.valueOf(nextId++));
                contact.addProperty("name", str(body, "name"));
                contact.addProperty("mobile_number", str(body, "mobile_number"));
                list.add(contact);
                r = message("Contact added");
                r.addProperty("id", contact.get("id").getAsString());
                return json(200, r);
            case "delete_contact.php":
                return list.removeIf(k -> k.get("id").getAsString().equals(str(body, "contact_id")))
                        ? json(200, message("Contact deleted")) : json(404, message("Contact not found"));
            case "send_bulk_sms.php":
                return sendBulkSms(user, list, body);
            default:
                return json(404, message("Not found"));
        }
    }

    // One IP credit per 160 characters for each contact, charged to the sender before sending.
    private static Reply sendBulkSms(String user, List<JsonObject> list, JsonObject body) {
        JsonObject otp2 = otp(2);
        if (!str(body, "user").equals(otp2.get("username").getAsString()) || !str(body, "pass").equals(otp2.get("password").getAsString())) {
            return json(401, message("Invalid gateway credentials"));
        }
        String text = str(body, "text");
        if (list.isEmpty() || text.isEmpty()) return json(400, message("No contacts or no text"));
        int charge = (int) Math.ceil(text.length() / 160.0) * list.size();
        Wallet.Account account = wallet.account(user);
        if (account == null || account.balance("IP") < charge) return json(402, message("Not enough IP credits: " + charge + " needed"));
        account.add("IP", -charge);
        list.forEach(k -> messages.add(new Sms(k.get("mobile_number").getAsString(), text)));
        JsonObject r = message("Sent");
        r.addProperty("code", 0);
        r.addProperty("total_sent", list.size());
        r.addProperty("total_receivers", list.size());
        r.addProperty("credit_charge", charge);
        return json(200, r);
    }

    // OTP and receipt messages: kept when the config's credentials for that gateway match.
    private static Reply gateway(JsonObject otp, Map<String, String> q) {
        if (!otp.get("username").getAsString().equals(q.get("username")) || !otp.get("password").getAsString().equals(q.get("password"))) {
            return text(401, "Invalid credentials");
        }
        if (q.get("to") == null || q.get("text") == null) return text(400, "to and text are required");
        messages.add(new Sms(q.get("to"), q.get("text")));
        return text(200, "Message " + messages.size() + " queued to " + q.get("to"));
    }

    // Billing stand-in: a checkout page that never pays, and a claim that grants nothing.
    private static Reply payment(String endpoint, Map<String, String> q, JsonObject body) {
        if (endpoint.equals("claim_credit.php")) {
            return json(200, new JsonPrimitive("No paid payment to claim for " + str(body, "acct")));
        }
        if (!endpoint.equals("create_source.php")) return text(404, "Not found");
        if (!tickets.containsKey(q.get("key"))) return json(401, message("Invalid key"));
        JsonObject source = new JsonObject();
        List.of("acct", "provider", "credit", "amount", "remarks").forEach(k -> source.addProperty(k, q.getOrDefault(k, "")));
        checkouts.add(source);
        String url = "http://backend.example:" + HTTP_PORT + "/checkout/" + checkouts.size();
        JsonObject redirect = new JsonObject();
        redirect.addProperty("checkout_url", url);
        JsonObject attributes = new JsonObject();
        attributes.add("redirect", redirect);
        JsonObject data = new JsonObject();
        data.add("attributes", attributes);
        JsonObject r = new JsonObject();
        r.add("data", data);
        return text(200, r.toString());
    }

    private static Reply checkout(String id) {
        int i = id.matches("\\d+") ? Integer.parseInt(id) : 0;
        if (i < 1 || i > checkouts.size()) return text(404, "No such checkout");
        JsonObject s = checkouts.get(i - 1);
        String page = "<html><body><h1>Checkout " + i + "</h1><p>" + s.get("credit").getAsString() + " "
                + s.get("provider").getAsString() + " credits for " + s.get("acct").getAsString() + ", PHP "
                + (Integer.parseInt(s.get("amount").getAsString()) / 100) + "</p>"
                + "<p>Online payment is not available here: nothing is charged and no credits are added.</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private static JsonObject otp(int n) {
        return config.getAsJsonObject("urls").getAsJsonObject("otp_" + n);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    static String aes(String plain, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply file(String name, String type) throws IOException {
        Path p = DIR.resolve(name);
        return Files.isRegularFile(p) ? new Reply(200, type, Files.readAllBytes(p)) : text(404, "Not found: " + name);
    }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int code, String body) {
        return new Reply(code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
