/*
 * Serves the app's HTTP and HTTPS requests from an in-memory store of users, cinemas, shows, plans
 * and payments, so that tests and runs can seed data and read back what the app changed. start
 * binds the two servers once per JVM and sends each request through handle. Under the store's
 * lock, handle maps the request to one of five replies: a JSON list from answer, an HTML page,
 * banner bytes, a 503 while down is set, or a 404. Cash payments take two calls in order. issueOtp
 * records the payment with a four-digit OTP. confirmCash must then see the same sales and user
 * mobiles and that OTP before it books seats, adds coins or marks membership.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the app's server, which can't be had here: one in-process HTTP (127.0.0.1:80) and
 * HTTPS (127.0.0.1:443) server for every host name of the app, found through stubs/hosts. It keeps
 * a small store that a test or a run seeds, and computes each answer from that store and the
 * request. Only the paths that the app calls. The card gateway is a billing service, so its pages
 * here are a plain stand-in that answers unpaid; only code among the tests sets gatewayPays.
 */
public final class Backend {

    public static class User {
        public String mobile, name = "", age = "", email = "", gender = "", industry = "", vehicle = "", location = "";
        public int coins;
        public String validity = "";
        public boolean paidMember;
    }

    public static class Cinema {
        public String id, name, mobile, location;
    }

    /** One show of a movie in a cinema; day counts from today. */
    public static class Show {
        public String id, cinemaId, movieId, time;
        public int day, seats, booked, price, coinsPerSeat;
    }

    public static class Plan {
        public String id;
        public int amount, coins, validityDays, persons;
    }

    public static class Ad {
        public String start, duration, end, votingStart, votingEnd;
    }

    public static class Timeline {
        public String showId, movieName, start, end, votingAllowed = "Yes";
        public List<Ad> ads = new ArrayList<>();
    }

    /** A cash payment waiting for the sales person's OTP. */
    public static class CashPayment {
        public String id, salesMobile, userMobile, paymentFor, otp, cinemaId, showId, planId;
        public int amount, seats;
        public boolean done;
    }

    public static class Viewer {
        public String cinemaId, showId, mobile, type, name, viewerMobile;
    }

    public static class Order {
        public String id, mobile, cinemaId, showId;
        public int seats, amount;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Set<String> salesUsers = new LinkedHashSet<>();
    public final List<String> locations = new ArrayList<>();
    public final Map<String, Cinema> cinemas = new LinkedHashMap<>();
    public final List<Show> shows = new ArrayList<>();
    public final Map<String, Plan> plans = new LinkedHashMap<>();
    public final Map<String, Timeline> timelines = new HashMap<>();
    public final Map<String, byte[]> banners = new HashMap<>();
    public final List<CashPayment> cashPayments = new ArrayList<>();
    public final List<Viewer> viewers = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<String> votes = new ArrayList<>();
    /** The card gateway's answer: unpaid unless a test sets this. */
    public volatile boolean gatewayPays;
    /** While set, every request fails with 503: the server is down. */
    public volatile boolean down;
    final Map<String, String[]> gatewayOrders = new HashMap<>();
    int next = 1;

    private static Backend instance;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    /**
     * Starts the servers once a JVM and hands back the store. Each Robolectric sandbox loads this
     * class afresh, so the bound servers are kept in the system properties and answer from the
     * store of the sandbox that asked last.
     */
    public static synchronized Backend start() throws Exception {
        if (instance == null) {
            instance = new Backend();
        }
        Properties jvm = System.getProperties();
        synchronized (jvm) {
            HttpServer[] servers = (HttpServer[]) jvm.get("stub.servers");
            if (servers == null) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                servers = new HttpServer[]{HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https};
                for (HttpServer server : servers) {
                    server.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stand-in");
                        t.setDaemon(true);
                        return t;
                    }));
                    server.start();
                }
                jvm.put("stub.servers", servers);
            }
            if (jvm.get("stub.store") != instance) {
                for (HttpServer server : servers) {
                    if (jvm.get("stub.store") != null) server.removeContext("/");
                    server.createContext("/", instance::handle);
                }
                jvm.put("stub.store", instance);
            }
        }
        return instance;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-keystore.p12"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Empties the store. */
    public synchronized void reset() {
        users.clear();
        salesUsers.clear();
        locations.clear();
        cinemas.clear();
        shows.clear();
        plans.clear();
        timelines.clear();
        banners.clear();
        cashPayments.clear();
        viewers.clear();
        orders.clear();
        votes.clear();
        gatewayOrders.clear();
        gatewayPays = false;
        down = false;
    }

    /** Loads a seed file (stubs/seed.json); banner values are files beside it. */
    public synchronized void seed(Path file) throws IOException {
        Map<String, Object> seed = gson.fromJson(Files.readString(file), new TypeToken<Map<String, Object>>() { }.getType());
        for (User u : list(seed, "users", User.class)) users.put(u.mobile, u);
        salesUsers.addAll(list(seed, "salesUsers", String.class));
        locations.addAll(list(seed, "locations", String.class));
        for (Cinema c : list(seed, "cinemas", Cinema.class)) cinemas.put(c.id, c);
        shows.addAll(list(seed, "shows", Show.class));
        for (Plan p : list(seed, "plans", Plan.class)) plans.put(p.id, p);
        Map<String, String> bannerFiles = gson.fromJson(gson.toJson(seed.get("banners")), new TypeToken<Map<String, String>>() { }.getType());
        if (bannerFiles != null) {
            for (Map.Entry<String, String> e : bannerFiles.entrySet()) {
                banners.put(e.getKey(), Files.readAllBytes(file.resolveSibling(e.getValue())));
            }
        }
    }

    private <T> List<T> list(Map<String, Object> seed, String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        Object value = seed.get(key);
        if (value instanceof List) {
            for (Object o : (List<?>) value) out.add(gson.fromJson(gson.toJson(o), type));
        }
        return out;
    }

    /** The OTP last sent to a sales person: the SMS's part. */
    public synchronized String lastOtp(String salesMobile) {
        for (int i = cashPayments.size() - 1; i >= 0; i--) {
            if (cashPayments.get(i).salesMobile.equals(salesMobile)) return cashPayments.get(i).otp;
        }
        return null;
    }

    public static String showDate(int day) {
        return LocalDate.now().plusDays(day).toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        exchange.getRequestBody().readAllBytes();
        String contentType = "application/json";
        byte[] body;
        int status = 200;
        synchronized (this) {
            Object answer = down ? null : answer(path.replaceFirst("^/api/v1\\.1/", "/api/"), q);
            if (down) {
                body = "down".getBytes(StandardCharsets.UTF_8);
                status = 503;
                contentType = "text/plain";
            } else if (answer instanceof byte[]) {
                body = (byte[]) answer;
                contentType = "application/octet-stream";
            } else if (answer instanceof String) {
                body = ((String) answer).getBytes(StandardCharsets.UTF_8);
                contentType = "text/html; charset=utf-8";
            } else if (answer != null) {
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            } else {
                body = "not found".getBytes(StandardCharsets.UTF_8);
                status = 404;
                contentType = "text/plain";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        }
        return row;
    }

    private static List<Map<String, Object>> one(Object... keysAndValues) {
        return Collections.singletonList(row(keysAndValues));
    }

    private Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "/pro/getLocation": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (String l : locations) out.add(row("movie_location", l));
                return out;
            }
            case "/api/getMovieDatesAll":
            case "/api/getMovieDates": {
                Set<Integer> days = new java.util.TreeSet<>();
                for (Show s : showsOf(q.get("Location"), q.get("MovieID"))) days.add(s.day);
                List<Map<String, Object>> out = new ArrayList<>();
                for (int day : days) {
                    LocalDate date = LocalDate.now().plusDays(day);
                    out.add(row("short_date", date.format(DateTimeFormatter.ofPattern("EEE dd", Locale.ENGLISH)), "show_date", date.toString()));
                }
                return out;
            }
            case "/api/getMovieShowTimings": {
                List<Map<String, Object>> out = new ArrayList<>();
                List<Show> movieShows = showsOf(q.get("Location"), q.get("MovieID"));
                for (Cinema c : cinemas.values()) {
                    List<Show> list = new ArrayList<>();
                    for (Show s : movieShows) {
                        if (s.cinemaId.equals(c.id) && showDate(s.day).equals(q.get("ShowDate"))) list.add(s);
                    }
                    list.sort((a, b) -> a.time.compareTo(b.time));
                    for (Show s : list) {
                        out.add(row("cinemaid", c.id, "show_id_cinema", s.id, "cinemaname", c.name, "mobileno", c.mobile, "showstarttimings", s.time));
                    }
                }
                return out;
            }
            case "/User/seatlayout.aspx": {
                Show s = show(q.get("CinemaID"), q.get("ShowIDCinema"));
                if (s == null) return null;
                return "<html><body><h3>" + cinemas.get(s.cinemaId).name + " " + showDate(s.day) + " " + s.time + "</h3><p>"
                        + (s.seats - s.booked) + " of " + s.seats + " seats free; " + q.get("NoofSeats") + " chosen for "
                        + q.get("Mobile") + "</p></body></html>";
            }
            case "/api/validate_seats": {
                Show s = show(q.get("cinema_id"), q.get("show_id_cinema"));
                int n = number(q.get("noof_seats"));
                if (s == null) return one("status", "Fail", "message", "No such show");
                if (n < 1 || n > s.seats - s.booked) return one("status", "Fail", "message", "Only " + (s.seats - s.booked) + " seats are free");
                User u = users.get(q.get("mobile"));
                int available = u == null ? 0 : u.coins;
                int needed = s.coinsPerSeat * n;
                return one("status", "Success", "amount_payable", s.price * n, "coins_needed", needed, "coins_available", available,
                        "coins_redeemable", Math.min(available, needed), "seats_tobe_booked", n, "show_id_cinema", s.id, "cinema_id", s.cinemaId);
            }
            case "/api/load_wallet_balance": {
                User u = users.get(q.get("mobile"));
                return u == null ? Collections.emptyList() : one("coins_balance", u.coins, "validity_date", u.validity);
            }
            case "/api/mapviewer_seat": {
                if (show(q.get("cinema_id"), q.get("show_id_cinema")) == null) return one("status", "Fail");
                Viewer v = new Viewer();
                v.cinemaId = q.get("cinema_id");
                v.showId = q.get("show_id_cinema");
                v.mobile = q.get("mobile");
                v.type = q.get("mapviewer_type");
                v.name = q.get("mapviewer_name");
                v.viewerMobile = q.get("mapviewer_mobile");
                viewers.add(v);
                return one("status", "Success");
            }
            case "/api/SeatBookingOrder": {
                Show s = show(q.get("cinema_id"), q.get("show_id_cinema"));
                if (!users.containsKey(q.get("mobile")) || s == null) return one("status", "Fail");
                Order o = order(q.get("mobile"), s, number(q.get("noof_seats")));
                return one("status", "Success", "order_id", o.id, "amount", o.amount);
            }
            case "/api/generateOtpForCashPayment":
            case "/api/generateOtpForCashPaymentForMovieTicket":
            case "/api/generateOtpForCashPaymentForWalletRecharge":
                return issueOtp(path, q);
            case "/api/updateCashPaymentStatus":
            case "/api/updateCashPaymentStatusForMovieTicket":
            case "/api/updateCashPaymentStatusWalletRecharge":
                return confirmCash(path, q);
            case "/pro/getViewerDetails": {
                User u = users.get(q.get("MobileNo"));
                if (u == null) return one("result", "fail");
                return one("result", "success", "name", u.name, "age", u.age, "email", u.email, "gender", u.gender,
                        "industry", u.industry, "vehicle", u.vehicle);
            }
            case "/pro/postViewerDetailForMobile": {
                User u = users.get(q.get("MobileNo"));
                if (u == null) return one("post_viewer_detail", "Fail");
                u.name = q.get("Name");
                u.age = q.get("Age");
                u.gender = q.get("Gender");
                u.email = q.get("Email");
                u.vehicle = q.get("Vehicle");
                u.industry = q.get("Industry");
                u.location = q.get("Location");
                return one("post_viewer_detail", "Success");
            }
            case "/user/fidypay_initiate_transaction.aspx": {
                String id = "FP" + (next++);
                gatewayOrders.put(id, new String[]{q.get("amount"), q.get("paymentfor")});
                return "<html><head><meta http-equiv=\"refresh\" content=\"0; url=/user/fidypay_callback.aspx?merchantOrderId="
                        + id + "\"></head><body>Redirecting to the payment result</body></html>";
            }
            case "/user/fidypay_callback.aspx": {
                String id = q.get("merchantOrderId");
                String[] order = gatewayOrders.get(id);
                if (order == null) return null;
                boolean paid = gatewayPays;
                return "<html><body>merchantOrderId = " + id + "<br>amount = " + order[0] + "<br>status = "
                        + (paid ? "Success" : "Fail") + "<br>statusDesc = " + (paid ? "Paid" : "Not paid") + "<br></body></html>";
            }
            case "/api/GetShowTimeLine":
                return timeline(q.get("mobile"));
            case "/api/VoteByMobileApp":
                votes.add(q.get("mobile") + ":" + q.get("vote"));
                return one("ResponseStatus", "Success");
            default:
                return banners.get(path);
        }
    }

    private List<Show> showsOf(String location, String movieId) {
        List<Show> out = new ArrayList<>();
        for (Show s : shows) {
            Cinema c = cinemas.get(s.cinemaId);
            if (c != null && c.location.equals(location) && s.movieId.equals(movieId)) out.add(s);
        }
        return out;
    }

    private Show show(String cinemaId, String showId) {
        for (Show s : shows) {
            if (s.cinemaId.equals(cinemaId) && s.id.equals(showId)) return s;
        }
        return null;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private Order order(String mobile, Show s, int seats) {
        Order o = new Order();
        o.id = "ORD" + (next++);
        o.mobile = mobile;
        o.cinemaId = s.cinemaId;
        o.showId = s.id;
        o.seats = seats;
        o.amount = s.price * seats;
        orders.add(o);
        return o;
    }

    private Object issueOtp(String path, Map<String, String> q) {
        if (!salesUsers.contains(q.get("salesusermobile"))) return one("responsestatus", "Fail", "message", "Invalid Sales User");
        CashPayment p = new CashPayment();
        p.id = "CASH" + (next++);
        p.salesMobile = q.get("salesusermobile");
        p.userMobile = q.get("usermobile");
        p.paymentFor = q.get("paymentfor");
        p.otp = String.format("%04d", random.nextInt(10000));
        if (path.endsWith("ForMovieTicket")) {
            Show s = show(q.get("cinema_id"), q.get("show_id_cinema"));
            p.seats = number(q.get("seats_tobe_booked"));
            if (s == null || p.seats < 1 || p.seats > s.seats - s.booked) return one("responsestatus", "Fail", "message", "Seats not available");
            p.cinemaId = s.cinemaId;
            p.showId = s.id;
            p.amount = s.price * p.seats;
        } else if (path.endsWith("ForWalletRecharge")) {
            Plan plan = plans.get(q.get("planid"));
            if (plan == null) return one("responsestatus", "Fail", "message", "No such plan");
            p.planId = plan.id;
            p.amount = plan.amount;
        } else {
            p.amount = number(q.get("amount"));
        }
        cashPayments.add(p);
        System.out.println("SMS to " + p.salesMobile + ": OTP " + p.otp + " for " + p.paymentFor + " of Rs " + p.amount);
        return one("responsestatus", "Success", "cashtransaction_rid", p.id, "order_id", p.id, "amount", p.amount);
    }

    private Object confirmCash(String path, Map<String, String> q) {
        CashPayment p = null;
        String id = path.endsWith("ForMovieTicket") ? q.get("cashtransaction_rid") : q.get("orderId");
        for (CashPayment c : cashPayments) {
            boolean match = path.endsWith("Status") ? c.planId == null && c.showId == null && !c.done : c.id.equals(id);
            if (match && c.salesMobile.equals(q.get("salesusermobile")) && c.userMobile.equals(q.get("usermobile"))) p = c;
        }
        if (p == null || p.done) return one("responsestatus", "Fail", "message", "No payment waits for this OTP");
        if (!p.otp.equals(q.get("otp"))) return one("responsestatus", "Fail", "message", "Invalid OTP");
        p.done = true;
        User u = users.get(p.userMobile);
        if (path.endsWith("ForMovieTicket")) {
            Show s = show(p.cinemaId, p.showId);
            s.booked += p.seats;
            Order o = order(p.userMobile, s, p.seats);
            return one("responsestatus", "Success", "order_id", o.id, "amount", o.amount);
        }
        if (path.endsWith("WalletRecharge")) {
            Plan plan = plans.get(p.planId);
            if (u != null) {
                u.coins += plan.coins;
                u.validity = LocalDate.now().plusDays(plan.validityDays).toString();
            }
            return one("responsestatus", "Success", "mer_amount", plan.amount);
        }
        if (u != null) u.paidMember = true;
        return one("responsestatus", "Success");
    }

    private Object timeline(String mobile) {
        Timeline t = timelines.get(mobile);
        if (t == null) return one("ResponseStatus", "Fail");
        Map<String, Object> row = row("ResponseStatus", "Success", "ShowID", t.showId, "MovieName", t.movieName, "StartTime", t.start,
                "EndTime", t.end, "VotingAllowed", t.votingAllowed, "AdBlocks", t.ads.size());
        for (int n = 1; n <= 6; n++) {
            Ad ad = n <= t.ads.size() ? t.ads.get(n - 1) : new Ad();
            row.putAll(row("Ad" + n + "StartTime", nz(ad.start), "Ad" + n + "Duration", nz(ad.duration), "Ad" + n + "EndTime", nz(ad.end),
                    "Ad" + n + "VotingStartTime", nz(ad.votingStart), "Ad" + n + "VotingEndTime", nz(ad.votingEnd)));
        }
        return Collections.singletonList(row);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
