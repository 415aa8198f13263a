/*
 * A stand-in for the app's server, for tests and local runs. It answers every call of the app's
 * Api interface over HTTP on 127.0.0.1, keeps its state in memory (one state per instance) and
 * starts from the seed in stubs/data/stub-data.json. It does the real work: checks logins, keeps
 * a ledger per user (balance = approved credits less debits), debits played carts and refuses
 * those the balance can't cover, records fund requests as pending, filters histories and gives
 * today's open and close times of every market and Starline slot.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final Map<String, String> GAME_NAMES = Map.of("1", "Single Digit",
            "2", "Jodi Digit", "3", "Single Panna", "4", "Double Panna", "5", "Triple Panna",
            "6", "Half Sangam", "7", "Full Sangam", "8", "Red Bracket");

    /** One call: the HTTP method it takes and what it answers for the request. */
    private record Route(String method, Function<Request, JsonElement> handler) { }

    /** A parsed request: form and query fields, and the raw body. */
    private record Request(Map<String, String> form, String body) {
        String get(String key) {
            return form.getOrDefault(key, "").trim();
        }
    }

    private final JsonObject seed;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();
    /** Fund requests and approved fund movements: particuler, crdr, amount, status, dates. */
    private final List<JsonObject> transactions = new ArrayList<>();
    /** Bids (crdr "Debit") and wins (crdr "Credit"), on markets and Starline slots. */
    private final List<JsonObject> plays = new ArrayList<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private volatile CountDownLatch gate = new CountDownLatch(0);

    private StubServer(int port, JsonObject seed) throws IOException {
        this.seed = seed.deepCopy();
        String today = today();
        for (JsonElement e : array(this.seed, "transactions")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            if (str(t, "tr_date").isEmpty()) t.addProperty("tr_date", today);
            if (str(t, "crm_date").isEmpty() && "approved".equals(str(t, "status"))) {
                t.addProperty("crm_date", str(t, "tr_date"));
            }
            transactions.add(t);
        }
        for (JsonElement e : array(this.seed, "wins")) {
            JsonObject w = e.getAsJsonObject();
            plays.add(play(w, "Credit", "Win", balanceOf(intOf(str(w, "ur_id"))) + intOf(str(w, "point"))));
        }
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    // ---- public API -----------------------------------------------------------------------

    /** Starts a server on the port (0 picks a free one) with the default seed. */
    public static StubServer start(int port) {
        return start(port, seed());
    }

    /** Starts a server on the port (0 picks a free one) with the given seed (copied). */
    public static StubServer start(int port, JsonObject seed) {
        try {
            return new StubServer(port, seed);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server", e);
        }
    }

    /** A fresh parsed copy of the default seed: the classpath /stub-data.json, else the file. */
    public static JsonObject seed() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            if (in != null) return parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // fall back to the file below
        }
        try (Reader r = Files.newBufferedReader(Path.of("stubs/data/stub-data.json"))) {
            return parse(r);
        } catch (IOException e) {
            throw new IllegalStateException("stub-data.json not found", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        release();
        http.stop(0);
        pool.shutdownNow();
    }

    /** Holds every answer until release(), as a slow network does while a screen draws. */
    public void hold() {
        gate = new CountDownLatch(1);
    }

    public void release() {
        gate.countDown();
    }

    /** The device token last registered for the user id, or null. */
    public String tokenOf(String urId) {
        return tokens.get(urId);
    }

    /** The user's balance: approved credits less approved debits, bids included. */
    public synchronized int balanceOf(int urId) {
        String id = String.valueOf(urId);
        int balance = 0;
        for (JsonObject t : transactions) {
            if (id.equals(str(t, "ur_id")) && "approved".equals(str(t, "status"))) {
                balance += sign(t) * intOf(str(t, "amount"));
            }
        }
        for (JsonObject p : plays) {
            if (id.equals(str(p, "ur_id"))) balance += sign(p) * intOf(str(p, "point"));
        }
        return balance;
    }

    /** Settles the user's pending requests, as the admin would: approved if the balance allows. */
    public synchronized void approvePending(int urId) {
        for (JsonObject t : transactions) {
            if (str(t, "ur_id").equals(String.valueOf(urId)) && "pending".equals(str(t, "status"))) {
                boolean covered = sign(t) > 0 || balanceOf(urId) >= intOf(str(t, "amount"));
                t.addProperty("status", covered ? "approved" : "rejected");
                t.addProperty("crm_date", today());
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }

    // ---- the calls ------------------------------------------------------------------------

    private void registerRoutes() {
        post("getAllowSystem", r -> seed.get("settings"));
        post("getMaintainance", r -> seed.get("maintenance"));
        post("login", this::login);
        post("insertRegistrationToken", r -> {
            if (r.get("token").isEmpty()) return response("token required");
            tokens.put(r.get("ur_id"), r.get("token"));
            return response("success");
        });
        post("getAdminInfo", r -> response(str(seed, "admin_number")));
        post("getWalletAmount", r -> response(String.valueOf(balanceOf(intOf(r.get("ur_id"))))));
        get("getAllMarkets", r -> wrap("marketsModelList", markets("markets")));
        post("getAllJackpotMarkets", r -> wrap("marketsModelList", markets("jackpot_markets")));
        get("getMarkets", r -> {
            List<JsonObject> names = new ArrayList<>();
            for (JsonElement e : array(seed, "markets")) {
                JsonObject n = new JsonObject();
                n.addProperty("mrk_id", str(e.getAsJsonObject(), "mrk_id"));
                n.addProperty("market_name", str(e.getAsJsonObject(), "market_name"));
                names.add(n);
            }
            return wrap("marketListResponse", names);
        });
        get("getGameRate", r -> wrap("gameRateList", array(seed, "game_rates")));
        post("getYouTubeLink", r -> response(str(seed, "youtube_link")));
        post("getNotices", r -> wrap("noticeBoardList", array(seed, "notices")));
        post("playFinalGamePlay", this::play);
        post("getAllBidingHistory", r -> wrap("biddingList", filter(plays, r.get("ur_id"),
                Map.of("mrk_id", r.get("mrk_id"), "p_date", r.get("date"),
                        "crdr", "Game Play".equals(r.get("option")) ? "Debit" : "Credit"))));
        post("getStarLineHistory", r -> wrap("historyModelList", filter(plays, r.get("ur_id"),
                Map.of("st_id", r.get("st_id"), "st_mrk_id", r.get("st_mrk_id"), "p_date",
                        r.get("date"), "crdr", "GamePlay".equals(r.get("option")) ? "Debit" : "Credit"))));
        post("getAllTransiactionHistory", r -> wrap("transactionModelList", filter(transactions,
                r.get("ur_id"), Map.of("particuler", r.get("type"), "tr_date", r.get("date")))));
        post("getAllTransaction", r -> wrap("transactionModelList",
                filter(transactions, r.get("ur_id"), Map.of("particuler", r.get("type")))));
        post("getPointManagement", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("withdraw_point", str(seed, "withdraw_point"));
            return o;
        });
        post("SaveTransactions", this::saveTransaction);
        post("getAllStarLineMarkets", r -> wrap("starLineMarketList", array(seed, "starline_markets")));
        post("getAllStarLineResultDatas", r -> {
            List<JsonObject> slots = new ArrayList<>();
            for (JsonElement e : array(seed, "starline_slots")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                if (!str(s, "st_mrk_id").equals(r.get("st_mrk_id"))) continue;
                LocalTime time = LocalTime.parse(str(s, "time"));
                s.addProperty("show_time", time.format(SHOW));
                s.addProperty("closeDateTime", today() + " " + time.format(TIME));
                slots.add(s);
            }
            return wrap("starLineResultModelList", slots);
        });
    }

    private JsonElement login(Request r) {
        if (r.get("userid").isEmpty() || r.get("password").isEmpty()) {
            return response("User id and password are required");
        }
        for (JsonElement e : array(seed, "users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "userid").equals(r.get("userid")) && str(u, "password").equals(r.get("password"))) {
                JsonObject out = response("success");
                out.add("user", u.deepCopy());
                return out;
            }
        }
        return response("Invalid user id or password");
    }

    /** Plays a cart: every bid valid and each user's total covered, or nothing is recorded. */
    private JsonElement play(Request r) {
        JsonElement parsed;
        try {
            parsed = new JsonParser().parse(r.body());
        } catch (RuntimeException e) {
            return response("Invalid cart");
        }
        if (!parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) return response("Cart is empty");
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (JsonElement e : parsed.getAsJsonArray()) {
            if (!e.isJsonObject()) return response("Invalid cart");
            JsonObject bid = e.getAsJsonObject();
            int point = intOf(str(bid, "point"));
            if (user(str(bid, "ur_id")) == null) return response("Unknown user");
            if (point <= 0) return response("Invalid points");
            if (market(str(bid, "mrk_id")) == null && slot(str(bid, "mrk_id")) == null) {
                return response("Unknown market");
            }
            totals.merge(str(bid, "ur_id"), point, Integer::sum);
        }
        for (Map.Entry<String, Integer> t : totals.entrySet()) {
            if (balanceOf(intOf(t.getKey())) < t.getValue()) return response("Insufficient balance");
        }
        for (JsonElement e : parsed.getAsJsonArray()) {
            JsonObject bid = e.getAsJsonObject();
            int after = balanceOf(intOf(str(bid, "ur_id"))) - intOf(str(bid, "point"));
            plays.add(play(bid, "Debit", "Game Play", after));
        }
        return response("success");
    }

    /** A bid or win row with every BiddingModel / StarLineHistoryModel field set (never null). */
    private JsonObject play(JsonObject src, String crdr, String perticuler, int balanceAfter) {
        JsonObject p = new JsonObject();
        for (String k : List.of("ur_id", "mrk_id", "game_id", "gameName", "game_type", "digit",
                "opendigit", "closedigit", "openpanna", "closepanna", "point")) {
            p.addProperty(k, str(src, k));
        }
        String gameName = str(src, "game_name");
        p.addProperty("game_name", gameName.isEmpty()
                ? GAME_NAMES.getOrDefault(str(src, "game_id"), str(src, "gameName")) : gameName);
        String date = str(src, "p_date");
        p.addProperty("p_date", isDate(date) ? date : today());
        p.addProperty("p_time", str(src, "p_time").isEmpty()
                ? LocalDateTime.now().format(TIME) : str(src, "p_time"));
        JsonObject slot = slot(str(src, "mrk_id").isEmpty() ? str(src, "st_id") : str(src, "mrk_id"));
        p.addProperty("st_id", slot == null ? "" : str(slot, "st_id"));
        p.addProperty("st_mrk_id", slot == null ? "" : str(slot, "st_mrk_id"));
        p.addProperty("crdr", crdr);
        p.addProperty("perticuler", perticuler);
        p.addProperty("balance", String.valueOf(balanceAfter));
        return p;
    }

    private JsonElement saveTransaction(Request r) {
        String urId = r.get("ur_id");
        String type = r.get("type");
        String crdr = r.get("crdr");
        int amount = intOf(r.get("points"));
        if (user(urId) == null) return response("Unknown user");
        if (amount <= 0) return response("Invalid points");
        boolean deposit = type.equals("Deposit") && crdr.equals("Credit");
        boolean withdraw = type.equals("Withdraw") && crdr.equals("Debit");
        if (!deposit && !withdraw) return response("Invalid type");
        if (withdraw) {
            for (JsonObject t : transactions) {
                if (urId.equals(str(t, "ur_id")) && "Withdraw".equals(str(t, "particuler"))
                        && "pending".equals(str(t, "status"))) {
                    return response("exist");
                }
            }
            if (amount < intOf(str(seed, "withdraw_point"))) return response("Below minimum points");
            if (amount > balanceOf(intOf(urId))) return response("Insufficient balance");
        }
        JsonObject t = new JsonObject();
        t.addProperty("ur_id", urId);
        t.addProperty("particuler", type);
        t.addProperty("crdr", crdr);
        t.addProperty("amount", String.valueOf(amount));
        t.addProperty("status", "pending");
        t.addProperty("tr_date", today());
        t.addProperty("crm_date", "");
        t.addProperty("transaction_id", r.get("transaction_id"));
        t.addProperty("payment_mode", r.get("payment_mode"));
        transactions.add(t);
        return response("success");
    }

    /** The seed's markets of one kind, with display times and today's open and close. */
    private List<JsonObject> markets(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(seed, kind)) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            LocalTime open = LocalTime.parse(str(m, "open_time"));
            LocalTime close = LocalTime.parse(str(m, "close_time"));
            m.addProperty("open_time", open.format(SHOW));
            m.addProperty("close_time", close.format(SHOW));
            m.addProperty("openDateTime", today() + " " + open.format(TIME));
            m.addProperty("closeDateTime", today() + " " + close.format(TIME));
            out.add(m);
        }
        return out;
    }

    // ---- HTTP plumbing --------------------------------------------------------------------

    private void get(String name, Function<Request, JsonElement> handler) {
        routes.put(name, new Route("GET", handler));
    }

    private void post(String name, Function<Request, JsonElement> handler) {
        routes.put(name, new Route("POST", handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            gate.await();
            Route route = routes.get(ex.getRequestURI().getPath().substring(1));
            if (route == null) {
                send(ex, 404, response("Not found"));
                return;
            }
            if (!route.method().equals(ex.getRequestMethod())) {
                send(ex, 405, response("Method not allowed"));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) parseForm(body, form);
            JsonElement out;
            synchronized (this) {
                out = route.handler().apply(new Request(form, body));
            }
            send(ex, 200, out);
        } catch (RuntimeException | InterruptedException e) {
            send(ex, 500, response("Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---- helpers --------------------------------------------------------------------------

    /** Rows of the user whose fields equal the given values; an empty value matches any. */
    private static List<JsonObject> filter(List<JsonObject> rows, String urId, Map<String, String> match) {
        List<JsonObject> out = new ArrayList<>();
        rows:
        for (JsonObject row : rows) {
            if (!str(row, "ur_id").equals(urId)) continue;
            for (Map.Entry<String, String> m : match.entrySet()) {
                if (!m.getValue().isEmpty() && !m.getValue().equals(str(row, m.getKey()))) continue rows;
            }
            out.add(row.deepCopy());
        }
        return out;
    }

    private JsonObject user(String urId) {
        for (JsonElement e : array(seed, "users")) {
            if (str(e.getAsJsonObject(), "ur_id").equals(urId)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject market(String mrkId) {
        for (String kind : List.of("markets", "jackpot_markets")) {
            for (JsonElement e : array(seed, kind)) {
                if (str(e.getAsJsonObject(), "mrk_id").equals(mrkId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject slot(String stId) {
        for (JsonElement e : array(seed, "starline_slots")) {
            if (str(e.getAsJsonObject(), "st_id").equals(stId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject wrap(String key, Iterable<? extends JsonElement> rows) {
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject o = new JsonObject();
        o.add(key, list);
        return o;
    }

    private static JsonObject response(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("response", value);
        return o;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int sign(JsonObject row) {
        return "Credit".equals(str(row, "crdr")) ? 1 : -1;
    }

    private static boolean isDate(String s) {
        try {
            LocalDate.parse(s, DATE);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String today() {
        return LocalDate.now().format(DATE);
    }

    private static JsonObject parse(Reader r) {
        return new JsonParser().parse(r).getAsJsonObject();
    }
}
