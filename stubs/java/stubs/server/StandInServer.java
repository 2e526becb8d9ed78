/*
 * Stand-in for the app's back-ends and web APIs: its own services on the *.example hosts and on the
 * fixed server IP (setting guiddoo.server.ip), and the media host its data names. One in-process
 * server (the JDK's com.sun.net.httpserver): HTTP on 127.0.0.1:80, HTTPS on 127.0.0.1:443, picked by
 * the Host header and the path. The JVM maps every host the app names to 127.0.0.1 through
 * -Djdk.net.hosts.file=stubs/hosts. Each answer is computed from the data set in stubs/data
 * (-Dstandin.data) and the request; what the app posts is kept JVM-wide so later answers show it.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {

    /*
     * Robolectric loads this class once per sandbox, but the ports can be bound once per JVM, so the
     * started flag, the users and the posted bodies live in system properties (JSON text), which
     * every sandbox sees.
     */
    private static final String STARTED = "standin.started";
    private static final String STORE = "standin.store.";
    private static final String WCF = "/WebServicepublished1/";

    private interface Endpoint {
        Answer answer(Request r) throws Exception;
    }

    private static final Map<String, Endpoint> ROUTES = new HashMap<>();

    private StandInServer() {
    }

    /** Starts the server once per JVM; later calls (from any sandbox) do nothing. */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) {
                return;
            }
            // Without the hosts file the app's host names would go to the real resolver. It is read
            // once when InetAddress initialises, so it must come from the command line.
            if (System.getProperty("jdk.net.hosts.file") == null) {
                throw new IllegalStateException("run with -Djdk.net.hosts.file=stubs/hosts");
            }
            try {
                start();
            } catch (Exception e) {
                throw new IllegalStateException("the stand-in server did not start", e);
            }
            System.setProperty(STARTED, "true");
        }
    }

    /** True while a request is being answered, or was answered in the last quarter second. */
    public static boolean busy() {
        long[] activity = activity();
        synchronized (activity) {
            return activity[0] > 0 || System.currentTimeMillis() - activity[1] < 250;
        }
    }

    /** Requests in flight and the time of the last one's start or end, shared by every sandbox. */
    private static long[] activity() {
        return (long[]) System.getProperties().computeIfAbsent("standin.activity", k -> new long[2]);
    }

    private static void note(int change) {
        long[] activity = activity();
        synchronized (activity) {
            activity[0] += change;
            activity[1] = System.currentTimeMillis();
        }
    }

    /** The bodies the app posted to an endpoint ("Service.svc/Method"), oldest first. */
    public static JSONArray posted(String endpoint) {
        return table("posted " + endpoint);
    }

    private static void start() throws Exception {
        String ip = System.getProperty("guiddoo.server.ip", "203.0.113.10");
        ROUTES.put("api.travelapp.example" + WCF + "App_Service.svc/SendUserDetails", StandInServer::primaryUserId);
        ROUTES.put("www.cityguide.example" + WCF + "CityGuide_Service.svc/SendUserDetails", StandInServer::primaryUserId);
        ROUTES.put(ip + "/LetsMeetService/Main_Service.svc/SendUserDetails", StandInServer::letsMeetUser);
        ROUTES.put("www.cityguide.example" + WCF + "Service.svc/GetCityNames", StandInServer::cityNames);
        ROUTES.put("www.cityguide.example" + WCF + "Service.svc/GetSearchedCities", StandInServer::searchedCities);
        ROUTES.put("www.cityguide.example" + WCF + "Service.svc/GetPredictiveSearch", StandInServer::predictiveSearch);
        ROUTES.put("www.cityguide.example" + WCF + "Service.svc/SaveSearchLog", StandInServer::saveSearchLog);
        ROUTES.put("api.cityguide.example" + WCF + "CityService.svc/GetCityData", StandInServer::cityData);
        ROUTES.put("www.travelguide.example" + WCF + "Tour_Service.svc/Getbookingdetails/", StandInServer::myBookings);
        ROUTES.put("query.yahooapis.com/v1/public/yql", StandInServer::yql);
        ROUTES.put("www.cityblogs.example/blogs", StandInServer::blogs);
        ROUTES.put("www.cityblogs.example/blogs/", StandInServer::blogs);
        ROUTES.put("www.wanderly.example" + WCF + "Wanderly_Service.svc/appupdater/", StandInServer::appUpdater);

        if (System.getProperty(STORE + "users") == null) {
            save("users", new JSONArray(read("users.json")));
        }

        InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        Executor pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 50);
        http.createContext("/", StandInServer::handle);
        http.setExecutor(pool);

        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keys.load(in, password);
        }
        // The server side stays on SunJSSE: Robolectric puts Conscrypt first among the providers.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        warmUp(tls);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", StandInServer::handle);
        https.setExecutor(pool);

        // The servers' dispatcher threads take the daemon flag of the thread that starts them: started
        // from a daemon thread they do not keep the JVM alive once the app's run is over.
        Thread starter = new Thread(() -> {
            http.start();
            https.start();
        }, "stand-in server start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /*
     * SunJSSE's named-group table fails to initialise, for good, if Conscrypt is the first provider
     * at that moment, and every handshake then fails silently. Making one engine with Conscrypt set
     * aside initialises it for the whole JVM.
     */
    private static void warmUp(SSLContext tls) {
        Provider[] providers = Security.getProviders();
        int position = 0;
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().equals("Conscrypt")) {
                position = i + 1;
            }
        }
        if (position > 0) {
            Security.removeProvider("Conscrypt");
        }
        try {
            tls.createSSLEngine().setUseClientMode(false);
        } finally {
            if (position > 0) {
                Security.insertProviderAt(providers[position - 1], position);
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        note(1);
        try {
            Request r = new Request(exchange);
            Endpoint endpoint = r.host.equals("media.example") ? StandInServer::media : ROUTES.get(r.host + r.path);
            if (endpoint == null) {
                // a route ending in "/" takes the last path segment as its parameter
                endpoint = ROUTES.get(r.host + r.path.substring(0, r.path.lastIndexOf('/') + 1));
            }
            Answer a;
            try {
                a = endpoint == null ? null : endpoint.answer(r);
            } catch (Exception e) {
                e.printStackTrace();
                a = Answer.json(500, new JSONObject().put("error", String.valueOf(e)));
            }
            if (a == null) {
                System.err.println("stand-in server: nothing at " + r.method + " " + r.host + r.path);
                a = Answer.json(404, new JSONObject().put("error", "no such resource: " + r.host + r.path));
            }
            exchange.getResponseHeaders().set("Content-Type", a.type);
            exchange.sendResponseHeaders(a.status, a.bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(a.bytes);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
            note(-1);
        }
    }

    // ---- J1: sign in ----

    /** Registers or updates the user and answers with the user's primary id. */
    private static Answer primaryUserId(Request r) throws Exception {
        JSONObject details = r.fields();
        record(r, details);
        JSONObject user = saveUser(details);
        return Answer.json(200, new JSONObject().put("SendUserDetailsResult", user.getString("user_id")));
    }

    /** Let's Meet login: registers or updates the user and answers with the user's profile. */
    private static Answer letsMeetUser(Request r) throws Exception {
        JSONObject details = r.fields();
        record(r, details);
        JSONObject user = saveUser(details);
        String id = user.getString("user_id");
        boolean answered = false;
        JSONArray answers = posted("Main_Service.svc/send_lets_meet_user_details");
        for (int i = 0; i < answers.length(); i++) {
            answered |= id.equals(answers.getJSONObject(i).optString("userid"));
        }
        addChatAccount("guiddoo" + id, "guiddoo-chat-" + id);
        JSONObject profile = new JSONObject()
                .put("userId", id)
                .put("username", user.optString("username"))
                .put("email", user.optString("email"))
                .put("phone", user.optString("phone"))
                .put("dob", user.optString("dob"))
                .put("gender", user.optString("gender"))
                .put("region", user.optString("region"))
                .put("profileImage", user.optString("img_url"))
                .put("userImages", user.optString("bg_images"))
                .put("latitude", user.optString("latitude"))
                .put("longitude", user.optString("longitude"))
                .put("quickbloxId", "guiddoo" + id)
                .put("quickbloxPassword", "guiddoo-chat-" + id)
                .put("questionairSubmmited", String.valueOf(answered));
        return Answer.json(200, profile);
    }

    /** The back-end makes each Let's Meet user's chat account: the chat stand-in reads them from quickblox.users. */
    private static void addChatAccount(String login, String password) {
        synchronized (System.getProperties()) {
            String accounts = System.getProperty("quickblox.users", "");
            if (!("," + accounts).contains("," + login + ":")) {
                System.setProperty("quickblox.users", accounts.isEmpty() ? login + ":" + password : accounts + "," + login + ":" + password);
            }
        }
    }

    /**
     * The same person (same e-mail, or without one the same names) keeps one record and id; other
     * values replace the stored ones, except empty ones. A new person gets the next free id.
     */
    private static JSONObject saveUser(JSONObject details) throws JSONException {
        synchronized (System.getProperties()) {
            JSONArray users = table("users");
            String email = details.optString("email");
            JSONObject user = null;
            int last = 0;
            for (int i = 0; i < users.length(); i++) {
                JSONObject u = users.getJSONObject(i);
                last = Math.max(last, u.getInt("user_id"));
                boolean same = email.isEmpty()
                        ? u.optString("email").isEmpty() && sameValues(u, details, "firstname", "lastname", "username")
                        : email.equalsIgnoreCase(u.optString("email"));
                if (same) {
                    user = u;
                }
            }
            if (user == null) {
                user = new JSONObject().put("user_id", String.valueOf(last + 1));
                users.put(user);
            }
            for (Iterator<String> keys = details.keys(); keys.hasNext(); ) {
                String key = keys.next();
                String value = details.optString(key);
                if (!value.isEmpty() && !key.equals("user_id")) {
                    user.put(key, value);
                }
            }
            save("users", users);
            return user;
        }
    }

    private static boolean sameValues(JSONObject a, JSONObject b, String... keys) {
        for (String key : keys) {
            if (!a.optString(key).equals(b.optString(key))) {
                return false;
            }
        }
        return true;
    }

    // ---- J2: pick a city ----

    private static Answer cityNames(Request r) throws Exception {
        JSONArray names = new JSONArray();
        for (JSONObject city : cities()) {
            names.put(new JSONObject()
                    .put("Id", city.get("City_Id"))
                    .put("Name", city.getString("City_Name"))
                    .put("IsFromViator", city.getBoolean("IsFromViator")));
        }
        return Answer.json(200, new JSONObject().put("GetCityNamesResult", names));
    }

    /** Cities whose name contains ?cityname= (any case). */
    private static Answer searchedCities(Request r) throws Exception {
        String name = r.query("cityname").toLowerCase(Locale.ROOT);
        JSONArray list = new JSONArray();
        for (JSONObject city : cities()) {
            if (city.getString("City_Name").toLowerCase(Locale.ROOT).contains(name)) {
                list.put(new JSONObject().put("Id", city.get("City_Id")).put("Name", city.getString("City_Name")));
            }
        }
        return Answer.json(200, new JSONObject().put("GetSearchedCitiesResult", new JSONObject().put("CitiesList", list)));
    }

    /**
     * Countries, cities and locations matching ?searchtext= (any case): a city whose own or country
     * name matches comes with all its locations, otherwise with the matching ones only.
     */
    private static Answer predictiveSearch(Request r) throws Exception {
        String text = r.query("searchtext").toLowerCase(Locale.ROOT);
        Map<String, JSONArray> countries = new LinkedHashMap<>();
        for (JSONObject city : cities()) {
            String country = city.getString("Country");
            boolean all = (city.getString("City_Name") + "\n" + country).toLowerCase(Locale.ROOT).contains(text);
            JSONArray locations = new JSONArray();
            for (JSONObject location : locations(city)) {
                if (all || location.getString("Location_Name").toLowerCase(Locale.ROOT).contains(text)) {
                    locations.put(new JSONObject()
                            .put("Location_Id", location.getString("Location_Id"))
                            .put("Location_Name", location.getString("Location_Name")));
                }
            }
            if (all || locations.length() > 0) {
                if (!countries.containsKey(country)) {
                    countries.put(country, new JSONArray());
                }
                countries.get(country).put(new JSONObject()
                        .put("City_Name", city.getString("City_Name"))
                        .put("Location_Name_List", locations));
            }
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, JSONArray> country : countries.entrySet()) {
            result.put(new JSONObject().put("CountryName", country.getKey()).put("City_Name_List", country.getValue()));
        }
        return Answer.json(200, new JSONObject().put("GetPredictiveSearchResult", result));
    }

    private static List<JSONObject> locations(JSONObject city) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray viator = city.getJSONArray("ViatorLocationsList");
        for (int i = 0; i < viator.length(); i++) {
            list.add(viator.getJSONObject(i));
        }
        JSONArray recommendations = city.getJSONArray("Recommendations");
        for (int i = 0; i < recommendations.length(); i++) {
            JSONArray locations = recommendations.getJSONObject(i).getJSONArray("Locations");
            for (int j = 0; j < locations.length(); j++) {
                list.add(locations.getJSONObject(j));
            }
        }
        return list;
    }

    /** Keeps the search log the app sends (body and query) and confirms it. */
    private static Answer saveSearchLog(Request r) throws Exception {
        JSONObject log = r.fields();
        for (Map.Entry<String, String> p : r.query.entrySet()) {
            log.put(p.getKey(), p.getValue());
        }
        record(r, log);
        return Answer.json(200, new JSONObject().put("SaveSearchLogResult", true));
    }

    // ---- J3: city data ----

    private static Answer cityData(Request r) throws Exception {
        Object found = JSONObject.NULL;
        for (JSONObject city : cities()) {
            if (city.getString("City_Id").equals(r.query("cityid"))) {
                found = city;
            }
        }
        return Answer.json(200, new JSONObject().put("GetCityDataResult", found));
    }

    /** The GetCityDataResult of every city in data/cities, in file-name order. */
    private static List<JSONObject> cities() throws Exception {
        File[] files = new File(dataDir(), "cities").listFiles();
        Arrays.sort(files);
        List<JSONObject> list = new ArrayList<>();
        for (File f : files) {
            list.add(new JSONObject(read("cities/" + f.getName())).getJSONObject("GetCityDataResult"));
        }
        return list;
    }

    // ---- J15: my bookings ----

    /** The bookings whose Email (any case) is the last path segment. */
    private static Answer myBookings(Request r) throws Exception {
        String email = URLDecoder.decode(r.path.substring(r.path.lastIndexOf('/') + 1).replace("+", "%2B"), "UTF-8");
        JSONArray bookings = new JSONArray(read("bookings.json"));
        JSONArray mine = new JSONArray();
        for (int i = 0; i < bookings.length(); i++) {
            if (bookings.getJSONObject(i).getString("Email").equalsIgnoreCase(email)) {
                mine.put(bookings.getJSONObject(i));
            }
        }
        return Answer.json(200, new JSONObject().put("GetMyBookingsResult", mine));
    }

    // ---- J16, J17: Yahoo YQL, the two tables the app asks for, told apart by the query ?q= ----

    private static final Pattern PAIR = Pattern.compile("\"([A-Za-z]{3})([A-Za-z]{3})\"");
    private static final Pattern PLACE = Pattern.compile("text\\s*=\\s*\"([^\"]*)\"");

    private static Answer yql(Request r) throws Exception {
        String q = r.query("q");
        if (q.contains("yahoo.finance.xchange")) {
            return exchange(q);
        }
        return q.contains("weather.forecast") ? forecast(q) : null;
    }

    /**
     * One rate for each quoted pair ("USDINR"), in the order asked, from the per-USD rates in
     * currency-rates.json; a code without a rate gives "N/A". One pair comes as an object, more as
     * an array, as YQL answers.
     */
    private static Answer exchange(String q) throws Exception {
        JSONObject perUsd = new JSONObject(read("currency-rates.json")).getJSONObject("rates");
        JSONArray rates = new JSONArray();
        for (Matcher m = PAIR.matcher(q); m.find(); ) {
            String from = m.group(1).toUpperCase(Locale.ROOT);
            String to = m.group(2).toUpperCase(Locale.ROOT);
            boolean known = perUsd.has(from) && perUsd.has(to);
            String rate = known ? new BigDecimal(perUsd.getDouble(to) / perUsd.getDouble(from))
                    .round(new MathContext(6)).stripTrailingZeros().toPlainString() : "N/A";
            rates.put(new JSONObject().put("id", from + to).put("Name", known ? from + "/" + to : "N/A").put("Rate", rate));
        }
        Object results = rates.length() == 0 ? JSONObject.NULL
                : new JSONObject().put("rate", rates.length() == 1 ? rates.get(0) : rates);
        return yqlAnswer(rates.length(), results);
    }

    /**
     * The forecast for text="City, Country": the city's days in weather.json (Fahrenheit), dated
     * from today. A city without data gets YQL's empty answer (count 0, results null).
     */
    private static Answer forecast(String q) throws Exception {
        Matcher m = PLACE.matcher(q);
        String city = m.find() ? m.group(1).split(",")[0].trim() : "";
        JSONObject weather = new JSONObject(read("weather.json"));
        for (Iterator<String> names = weather.keys(); names.hasNext(); ) {
            String name = names.next();
            if (!name.equalsIgnoreCase(city)) {
                continue;
            }
            JSONArray days = weather.getJSONArray(name);
            JSONArray forecast = new JSONArray();
            LocalDate date = LocalDate.now();
            for (int i = 0; i < days.length(); i++, date = date.plusDays(1)) {
                JSONObject day = days.getJSONObject(i);
                forecast.put(new JSONObject()
                        .put("code", day.getString("code"))
                        .put("date", date.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)))
                        .put("day", date.format(DateTimeFormatter.ofPattern("EEE", Locale.US)))
                        .put("high", String.valueOf(day.getInt("high")))
                        .put("low", String.valueOf(day.getInt("low")))
                        .put("text", day.getString("text")));
            }
            return yqlAnswer(1, new JSONObject().put("channel", new JSONObject()
                    .put("units", new JSONObject().put("temperature", "F"))
                    .put("location", new JSONObject().put("city", name))
                    .put("item", new JSONObject().put("forecast", forecast))));
        }
        return yqlAnswer(0, JSONObject.NULL);
    }

    private static Answer yqlAnswer(int count, Object results) throws JSONException {
        return Answer.json(200, new JSONObject().put("query", new JSONObject()
                .put("count", count).put("lang", "en-US").put("results", results)));
    }

    // ---- media named by the data: a small image for any picture, a second of silence for audio ----

    private static Answer media(Request r) throws IOException {
        String path = r.path.toLowerCase(Locale.ROOT);
        if (path.endsWith(".mp3")) {
            return new Answer(200, "audio/mpeg", silentMp3());
        }
        if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
            return new Answer(200, "image/png", png(r.path.hashCode() & 0xffffff));
        }
        return null;
    }

    /** 38 silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono): about one second. */
    private static byte[] silentMp3() {
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC4;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 38; i++) {
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    /** A 16x16 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        int size = 16;
        byte[] rows = new byte[size * (1 + 3 * size)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (1 + 3 * size) + 1 + 3 * x;
                rows[at] = (byte) (rgb >> 16);
                rows[at + 1] = (byte) (rgb >> 8);
                rows[at + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        byte[] buffer = new byte[rows.length + 64];
        byte[] image = Arrays.copyOf(buffer, deflater.deflate(buffer));
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", image);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    // ---- J30: blogs ----

    /** /blogs: the posts of stubs/data/blogs.json, each linked; /blogs/SLUG: that post. */
    private static Answer blogs(Request r) throws Exception {
        JSONArray posts = new JSONArray(read("blogs.json"));
        String slug = r.path.startsWith("/blogs/") ? r.path.substring("/blogs/".length()) : "";
        StringBuilder body = new StringBuilder();
        String title = "City blogs";
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            if (slug.isEmpty()) {
                body.append("<li><a href=\"/blogs/").append(post.getString("slug")).append("\">")
                        .append(post.getString("title")).append("</a> (").append(post.getString("city")).append(")</li>");
            } else if (slug.equals(post.getString("slug"))) {
                title = post.getString("title");
                body.append("<p>").append(post.getString("text")).append("</p>");
            }
        }
        if (body.length() == 0) {
            return null;
        }
        String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + (slug.isEmpty() ? "<ul>" + body + "</ul>" : body) + "</body></html>";
        return new Answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- J32: update prompt ----

    /**
     * The package's release in stubs/data/app-releases.json whose version is the store's latest
     * (setting stub.release.latest, by default the package's first release there).
     */
    private static Answer appUpdater(Request r) throws Exception {
        String pkg = r.path.substring(r.path.lastIndexOf('/') + 1);
        String latest = System.getProperty("stub.release.latest", "");
        JSONArray releases = new JSONArray(read("app-releases.json"));
        for (int i = 0; i < releases.length(); i++) {
            JSONObject release = releases.getJSONObject(i);
            if (release.getString("package").equals(pkg)
                    && (latest.isEmpty() || latest.equals(release.getString("version_number")))) {
                return Answer.json(200, new JSONObject().put("appupdaterResult", new JSONObject()
                        .put("version_number", release.getString("version_number"))
                        .put("title", release.getString("title"))));
            }
        }
        return null;
    }

    // ---- store and data ----

    private static JSONArray table(String name) {
        try {
            return new JSONArray(System.getProperty(STORE + name, "[]"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void save(String name, JSONArray rows) {
        System.setProperty(STORE + name, rows.toString());
    }

    private static void record(Request r, JSONObject body) {
        synchronized (System.getProperties()) {
            JSONArray rows = posted(r.endpoint());
            rows.put(body);
            save("posted " + r.endpoint(), rows);
        }
    }

    private static File dataDir() {
        return new File(System.getProperty("standin.data", "stubs/data"));
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    private static final class Request {
        final String method;
        final String host;
        final String path;
        final String body;
        final Map<String, String> query;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String h = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT);
            host = h.indexOf(':') < 0 ? h : h.substring(0, h.indexOf(':'));
            path = exchange.getRequestURI().getRawPath();
            query = decode(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        /** A query parameter (name in any case), or "". */
        String query(String name) {
            String value = query.get(name.toLowerCase(Locale.ROOT));
            return value == null ? "" : value;
        }

        /** The posted body: a JSON object as sent, or the form fields. */
        JSONObject fields() throws JSONException, IOException {
            if (body.trim().startsWith("{")) {
                return new JSONObject(body);
            }
            JSONObject fields = new JSONObject();
            for (Map.Entry<String, String> field : decode(body).entrySet()) {
                fields.put(field.getKey(), field.getValue());
            }
            return fields;
        }

        /** "Service.svc/Method" of the path. */
        String endpoint() {
            String[] segments = path.split("/");
            for (int i = 0; i + 1 < segments.length; i++) {
                if (segments[i].endsWith(".svc")) {
                    return segments[i] + "/" + segments[i + 1];
                }
            }
            return path;
        }

        private static Map<String, String> decode(String text) throws IOException {
            Map<String, String> map = new LinkedHashMap<>();
            if (text != null && !text.isEmpty()) {
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    map.put(URLDecoder.decode(name, "UTF-8").toLowerCase(Locale.ROOT),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            return map;
        }
    }

    private static final class Answer {
        final int status;
        final String type;
        final byte[] bytes;

        Answer(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Answer json(int status, Object json) {
            return new Answer(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
