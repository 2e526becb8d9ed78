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
        ROUTES.put(ip + "/LetsMeetService/Main_Service.svc/senddevicetoken", StandInServer::deviceToken);
        ROUTES.put("api.example" + WCF + "Service.svc/notification_status/", StandInServer::notificationStatus);
        ROUTES.put("api.cityguide.example" + WCF + "Guiddoo_Service.svc/GetPlacesOfInterest", StandInServer::placesOfInterest);
        ROUTES.put("service.cityguide.example/WebService/Service.svc/GetPlacesOfInterest", StandInServer::placesOfInterest);
        ROUTES.put("maps.google.com/maps/api/geocode/json", StandInServer::geocode);
        ROUTES.put("www.googleapis.com/language/translate/v2", StandInServer::translate);
        ROUTES.put(ip + WCF + "Wanderly_Service.svc/GetQuestionaries", StandInServer::questionnaire);
        ROUTES.put(ip + "/MeetService/Service.svc/GetQuestionaries", StandInServer::questionnaire);
        ROUTES.put(ip + "/LetsMeetService/Main_Service.svc/send_lets_meet_user_details", StandInServer::answers);
        ROUTES.put(ip + "/LetsMeetService/Main_Service.svc/Get_Lets_Meet_Users", StandInServer::nearbyUsers);
        ROUTES.put(ip + "/LetsMeetService/Main_Service.svc/sendRequestToDestUser", StandInServer::likeById);
        ROUTES.put("www.travel-app.example" + WCF + "Service.svc/sendRequestToDestUser", StandInServer::likeById);
        ROUTES.put("www.travel-app.example" + WCF + "Service.svc/SaveRequestDetails/", StandInServer::likeByEmail);
        ROUTES.put(ip + "/LetsMeetService/Travel_Service.svc/GetFriends/", StandInServer::friends);
        ROUTES.put("www.cityguide.example" + WCF + "CityGuide_Service.svc/sendRequestToDestUser", StandInServer::message);
        ROUTES.put("graph.facebook.com/search", StandInServer::placeSearch);
        ROUTES.put("www.travel-service.example" + WCF + "Tour_Service.svc/GetToursandActivities", StandInServer::tours);
        ROUTES.put("www.checkip.org/", StandInServer::checkIp);
        ROUTES.put("maps.googleapis.com/maps/api/geocode/json", StandInServer::checkoutGeocode);
        ROUTES.put("secure.ccavenue.com/transaction/initTrans", StandInServer::ccavenueOrder);
        ROUTES.put("secure.ccavenue.com/transaction/transaction.do", StandInServer::ccavenueStatus);
        ROUTES.put("api.tourbooking.example" + WCF + "Booking_Service.svc/BookingDetails", StandInServer::bookingDetails);
        ROUTES.put("www.cityblogs.example/blogs", StandInServer::blogs);
        ROUTES.put("www.cityblogs.example/blogs/", StandInServer::blogs);
        ROUTES.put("maps.google.com/", StandInServer::directions);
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

    // ---- sign in ----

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
        JSONObject profile = profile(user)
                .put("quickbloxPassword", "guiddoo-chat-" + id)
                .put("questionairSubmmited", String.valueOf(answered));
        return Answer.json(200, profile);
    }

    /** A Let's Meet user as the app reads one, with the chat account the back-end makes for the user. */
    private static JSONObject profile(JSONObject user) throws JSONException {
        String id = user.getString("user_id");
        addChatAccount("guiddoo" + id, "guiddoo-chat-" + id);
        return new JSONObject()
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
                .put("quickbloxId", "guiddoo" + id);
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

    // ---- pick a city ----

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

    // ---- city data ----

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

    // ---- places of interest ----

    /** The places of the city ?cityid= in places-of-interest.json, by category; a city without places has none. */
    private static Answer placesOfInterest(Request r) throws Exception {
        JSONObject all = new JSONObject(read("places-of-interest.json"));
        JSONObject places = all.optJSONObject(r.query("cityid"));
        return Answer.json(200, new JSONObject().put("GetPlacesOfInterestResult", places == null ? new JSONObject() : places));
    }

    // ---- tours, checkout (checkip, geocode), CCAvenue, bookings ----

    /** The tours of ?cityId= in tours.json, in the data's order. */
    private static Answer tours(Request r) throws Exception {
        JSONArray all = new JSONArray(read("tours.json"));
        JSONArray city = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("CityId").equals(r.query("cityId"))) {
                city.put(all.getJSONObject(i));
            }
        }
        return Answer.json(200, new JSONObject().put("GetToursandActivitiesResult", city));
    }

    /** checkip.org's page for the address the request comes from: its city and country from geo.json. */
    private static Answer checkIp(Request r) throws Exception {
        JSONObject geo = new JSONObject(read("geo.json"));
        JSONObject place = place(geo, geo.getJSONObject("visitors").optString(r.client));
        String html = "<html><body><ul id=\"feature-list\"><li>Your IP Address: " + r.client + "</li>"
                + "<li>City: " + (place == null ? "Unknown" : place.getString("City")) + "</li>"
                + "<li>Region: " + (place == null ? "Unknown" : place.getString("State")) + "</li>"
                + "<li>Country: " + (place == null ? "Unknown" : place.getString("Country")) + "</li></ul></body></html>";
        return Answer.html(html);
    }

    /** Geocode by ?address=: the places of geo.json whose city or postcode the address names. */
    private static Answer checkoutGeocode(Request r) throws Exception {
        // Results here carry only formatted_address and geometry.location, without the
        // address_components, place_id and types of Google's geocoder. The status is only ever OK
        // or ZERO_RESULTS, never one of Google's error statuses.
        JSONArray places = new JSONObject(read("geo.json")).getJSONArray("places");
        String address = r.query("address").toLowerCase(Locale.ROOT);
        JSONArray results = new JSONArray();
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            if (address.contains(p.getString("City").toLowerCase(Locale.ROOT)) || address.contains(p.getString("Postcode"))) {
                results.put(new JSONObject()
                        .put("formatted_address", p.getString("City") + ", " + p.getString("State") + " " + p.getString("Postcode") + ", " + p.getString("Country"))
                        .put("geometry", new JSONObject().put("location", new JSONObject().put("lat", p.getDouble("lat")).put("lng", p.getDouble("lng")))));
            }
        }
        return Answer.json(200, new JSONObject().put("results", results).put("status", results.length() == 0 ? "ZERO_RESULTS" : "OK"));
    }

    private static JSONObject place(JSONObject geo, String city) throws JSONException {
        JSONArray places = geo.getJSONArray("places");
        for (int i = 0; i < places.length(); i++) {
            if (places.getJSONObject(i).getString("City").equalsIgnoreCase(city)) {
                return places.getJSONObject(i);
            }
        }
        return null;
    }

    /** The billing service's answer for every order from now on: paid ("Success") or not (null: declined). */
    public static void ccavenuePays(boolean paid) {
        if (paid) {
            System.setProperty("standin.ccavenue.paid", "true");
        } else {
            System.clearProperty("standin.ccavenue.paid");
        }
    }

    /** Keeps the order and answers with the payment page, whose form goes to transaction.do. */
    private static Answer ccavenueOrder(Request r) throws Exception {
        JSONObject order = r.fields();
        record(r, order);
        String html = "<html><body><h3>Pay " + order.optString("currency") + " " + order.optString("amount") + "</h3>"
                + "<form method=\"post\" action=\"https://secure.ccavenue.com/transaction/transaction.do?order_id="
                + order.optString("order_id") + "\"><input name=\"card_number\"/><input type=\"submit\" value=\"Pay\"/></form></body></html>";
        return Answer.html(html);
    }

    /** The status of ?order_id=: unknown orders are "Invalid", others "Failure" (declined) unless set to paid. */
    private static Answer ccavenueStatus(Request r) throws Exception {
        JSONArray orders = posted("/transaction/initTrans");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.optString("order_id").equals(r.query("order_id"))) {
                boolean paid = System.getProperty("standin.ccavenue.paid") != null;
                return Answer.json(200, new JSONObject().put("order_id", order.getString("order_id"))
                        .put("amount", order.optString("amount")).put("currency", order.optString("currency"))
                        .put("order_status", paid ? "Success" : "Failure")
                        .put("status_message", paid ? "Transaction successful" : "Transaction declined by the bank"));
            }
        }
        return Answer.json(200, new JSONObject().put("order_id", r.query("order_id")).put("order_status", "Invalid"));
    }

    private static Answer bookingDetails(Request r) throws Exception {
        record(r, r.fields());
        return Answer.json(200, new JSONObject().put("BookingDetailsResult", true));
    }

    /** A booking posted to BookingDetails, in the shape of bookings.json (the tour's name from tours.json). */
    private static JSONObject postedBooking(JSONObject b, JSONArray tours) throws JSONException {
        String name = "";
        for (int i = 0; i < tours.length(); i++) {
            if (tours.getJSONObject(i).getString("TourId").equals(b.optString("tourid"))) {
                name = tours.getJSONObject(i).getString("TourName");
            }
        }
        return new JSONObject().put("Email", b.optString("emailid")).put("Tour_id", b.optString("tourid"))
                .put("Tour_name", name).put("Status", b.optString("status")).put("Date", b.optString("activitydate"))
                .put("Time", b.optString("activitytime")).put("Adults", b.optString("noofadult"))
                .put("Child", b.optString("noofchild")).put("Currency", b.optString("currency")).put("Amount", b.optString("amount"));
    }

    // ---- my bookings ----

    /** The bookings whose Email (any case) is the last path segment: the data set's, then those posted. */
    private static Answer myBookings(Request r) throws Exception {
        String email = URLDecoder.decode(r.path.substring(r.path.lastIndexOf('/') + 1).replace("+", "%2B"), "UTF-8");
        JSONArray bookings = new JSONArray(read("bookings.json"));
        JSONArray posted = posted("Booking_Service.svc/BookingDetails");
        for (int i = 0; i < posted.length(); i++) {
            bookings.put(postedBooking(posted.getJSONObject(i), new JSONArray(read("tours.json"))));
        }
        JSONArray mine = new JSONArray();
        for (int i = 0; i < bookings.length(); i++) {
            if (bookings.getJSONObject(i).getString("Email").equalsIgnoreCase(email)) {
                mine.put(bookings.getJSONObject(i));
            }
        }
        return Answer.json(200, new JSONObject().put("GetMyBookingsResult", mine));
    }

    // ---- Yahoo YQL, the two tables the app asks for, told apart by the query ?q= ----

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
            // Each rate holds only id, Name and Rate, while YQL's yahoo.finance.xchange table also
            // gave Date, Time, Ask and Bid for each pair.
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

    // ---- push tokens and receipts ----

    /** Keeps the device's push token: "true" if it names both the device and the token. */
    private static Answer deviceToken(Request r) throws Exception {
        JSONObject token = r.fields();
        record(r, token);
        boolean kept = !token.optString("device_id").isEmpty() && !token.optString("gcm_id").isEmpty();
        return new Answer(200, "text/plain", String.valueOf(kept).getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps a receipt "package,device" (the last path segment); answers with the device's receipts so far. */
    private static Answer notificationStatus(Request r) throws Exception {
        String[] receipt = URLDecoder.decode(r.path.substring(r.path.lastIndexOf('/') + 1), "UTF-8").split(",", 2);
        String device = receipt.length > 1 ? receipt[1] : "";
        record(r, new JSONObject().put("package", receipt[0]).put("device_id", device));
        int count = 0;
        JSONArray receipts = posted(r.endpoint());
        for (int i = 0; i < receipts.length(); i++) {
            count += receipts.getJSONObject(i).getString("device_id").equals(device) ? 1 : 0;
        }
        return Answer.json(200, new JSONObject().put("notification_statusResult", count));
    }

    // ---- Google geocode and the Facebook Graph place search, from the cities' locations ----

    /**
     * ?address=PLACE,CITY (or just CITY): the location of that name in that city, else the city
     * itself, as Google's geocoder answers (results[].formatted_address, geometry.location);
     * nothing known gives ZERO_RESULTS.
     */
    private static Answer geocode(Request r) throws Exception {
        // An empty or missing address gives ZERO_RESULTS here, whereas Google's geocoder answers
        // INVALID_REQUEST. This stub never gives any status but OK and ZERO_RESULTS. Each result
        // carries only formatted_address and geometry.location, without the address_components,
        // place_id and types that Google's results hold.
        String[] parts = r.query("address").split(",");
        String place = parts[0].trim();
        String cityName = parts[parts.length - 1].trim();
        JSONArray results = new JSONArray();
        for (JSONObject city : cities()) {
            if (!city.getString("City_Name").equalsIgnoreCase(cityName)) {
                continue;
            }
            for (JSONObject location : locations(city)) {
                if (parts.length > 1 && location.getString("Location_Name").equalsIgnoreCase(place)) {
                    results.put(geocoded(location.getString("Location_Name") + ", " + city.getString("City_Name") + ", "
                            + city.getString("Country"), location));
                }
            }
            if (results.length() == 0) {
                results.put(geocoded(city.getString("City_Name") + ", " + city.getString("Country"), city));
            }
        }
        return Answer.json(200, new JSONObject().put("results", results)
                .put("status", results.length() == 0 ? "ZERO_RESULTS" : "OK"));
    }

    // ---- Google Translate v2 ----

    /**
     * Translates ?q= word by word into ?target= through the word lists in translations.json (keyed
     * by the English word); the source language is the one most of the words belong to. A word the
     * lists lack comes back unchanged; a target without a list is refused (400), as the API refuses
     * a language it does not know.
     */
    private static Answer translate(Request r) throws Exception {
        JSONObject lists = new JSONObject(read("translations.json"));
        String target = r.query("target");
        // Translate v2 refuses a request without an API key or token, but this stub never looks
        // for one. Only whether the target is "en" or has a list in translations.json decides if
        // it answers.
        if (!target.equals("en") && !lists.has(target)) {
            return Answer.json(400, new JSONObject().put("error", new JSONObject()
                    .put("code", 400).put("message", "Invalid Value")));
        }
        Map<String, Integer> votes = new HashMap<>();
        StringBuilder out = new StringBuilder();
        // This stub reads only one q; a repeated q keeps its last value, since Request.decode
        // overwrites it. The answer therefore holds a single translation, whereas Translate v2
        // returns one translation for each q sent.
        for (String token : r.query("q").split("(?<=\\s)|(?=\\s)")) {
            String word = token.replaceAll("(?U)\\W+$", "").toLowerCase(Locale.ROOT);
            String english = null;
            String source = null;
            for (Iterator<String> codes = lists.keys(); codes.hasNext(); ) {
                String code = codes.next();
                JSONObject list = lists.getJSONObject(code);
                if (list.has(word)) {
                    english = word;
                    source = "en";
                }
                for (Iterator<String> keys = list.keys(); english == null && keys.hasNext(); ) {
                    String key = keys.next();
                    if (list.getString(key).equalsIgnoreCase(word)) {
                        english = key;
                        source = code;
                    }
                }
            }
            if (english == null || word.isEmpty()) {
                out.append(token);
                continue;
            }
            votes.merge(source, 1, Integer::sum);
            String translated = target.equals("en") ? english : lists.getJSONObject(target).optString(english, word);
            if (Character.isUpperCase(token.charAt(0))) {
                translated = translated.substring(0, 1).toUpperCase(Locale.ROOT) + translated.substring(1);
            }
            out.append(translated).append(token.substring(word.length()));
        }
        String detected = "en";
        for (Map.Entry<String, Integer> vote : votes.entrySet()) {
            if (vote.getValue() > votes.getOrDefault(detected, 0)) {
                detected = vote.getKey();
            }
        }
        // The source parameter is ignored and detectedSourceLanguage is always given. Translate
        // v2, by contrast, uses a source it is given and then leaves the detected language out.
        return Answer.json(200, new JSONObject().put("data", new JSONObject().put("translations", new JSONArray()
                .put(new JSONObject().put("translatedText", out.toString()).put("detectedSourceLanguage", detected)))));
    }

    // ---- Let's Meet: questionnaire, nearby users, likes, friends, messages ----

    private static Answer questionnaire(Request r) throws Exception {
        return Answer.json(200, new JSONObject().put("GetQuestionariesResult", new JSONObject(read("questionnaire.json"))));
    }

    /**
     * Keeps a known user's answers when every id is one the questionnaire offers and the budget is
     * rated 1 to 5, and answers true; otherwise false, keeping nothing.
     */
    private static Answer answers(Request r) throws Exception {
        JSONObject a = r.fields();
        JSONObject q = new JSONObject(read("questionnaire.json"));
        String budget = a.optString("budget_rating");
        boolean valid = user("user_id", a.optString("userid")) != null && budget.matches("[1-5]")
                && offered(q, "Region_List", a.optString("region_id"))
                && offered(q, "Travel_Grade_List", a.optString("travel_grade_id"))
                && offered(q, "Traveller_Interest_List", a.optString("traveller_interest_id"));
        if (valid) {
            record(r, a);
            JSONObject kept = new JSONObject(a.toString());
            kept.remove("userid");
            updateUser(a.optString("userid"), kept);
        }
        return Answer.json(200, valid);
    }

    /** True when ids is a comma-separated list of ids that the questionnaire's list has. */
    private static boolean offered(JSONObject questionnaire, String list, String ids) throws JSONException {
        JSONArray offers = questionnaire.getJSONArray(list);
        for (String id : ids.split(",", -1)) {
            boolean found = false;
            for (int i = 0; i < offers.length(); i++) {
                found |= offers.getJSONObject(i).getString("id").equals(id.trim());
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * The other users within "distance" km of the posted position (kept as the user's location; a
     * request without one uses the stored location), nearest first, each with a chat account.
     */
    private static Answer nearbyUsers(Request r) throws Exception {
        JSONObject q = r.fields();
        String me = q.optString("user_id");
        JSONObject user = user("user_id", me);
        if (user != null && !q.optString("latitude").isEmpty() && !q.optString("longitude").isEmpty()) {
            user = updateUser(me, new JSONObject().put("latitude", q.optString("latitude")).put("longitude", q.optString("longitude")));
        }
        double[] here = position(q.optString("latitude").isEmpty() && user != null ? user : q);
        List<JSONObject> near = new ArrayList<>();
        JSONArray users = table("users");
        for (int i = 0; here != null && i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            double[] there = position(u);
            String id = u.getString("user_id");
            if (id.equals(me) || there == null) {
                continue;
            }
            double a = Math.pow(Math.sin(Math.toRadians(there[0] - here[0]) / 2), 2) + Math.cos(Math.toRadians(here[0]))
                    * Math.cos(Math.toRadians(there[0])) * Math.pow(Math.sin(Math.toRadians(there[1] - here[1]) / 2), 2);
            double km = 2 * 6371 * Math.asin(Math.sqrt(a));
            if (km <= q.optDouble("distance", 200)) {
                addChatAccount("guiddoo" + id, "guiddoo-chat-" + id);
                near.add(card(u, km, liked(me, id)));
            }
        }
        near.sort((x, y) -> Double.compare(x.optDouble("distance"), y.optDouble("distance")));
        return Answer.json(200, new JSONArray(near));
    }

    private static double[] position(JSONObject o) {
        try {
            return new double[] {Double.parseDouble(o.optString("latitude")), Double.parseDouble(o.optString("longitude"))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A nearby user as Get_Lets_Meet_Users gives it: age from the dob, rating from likes received. */
    private static JSONObject card(JSONObject u, double km, boolean liked) throws Exception {
        String age = "";
        try {
            age = String.valueOf(java.time.Period.between(LocalDate.parse(u.optString("dob"),
                    DateTimeFormatter.ofPattern("MM/dd/yyyy")), LocalDate.now()).getYears());
        } catch (java.time.format.DateTimeParseException e) {
            age = "";
        }
        JSONArray grades = new JSONObject(read("questionnaire.json")).getJSONArray("Travel_Grade_List");
        String meter = "null";
        for (int i = 0; i < grades.length(); i++) {
            if (grades.getJSONObject(i).getString("id").equals(u.optString("travel_grade_id"))) {
                meter = String.valueOf(Math.round(100.0 * (i + 1) / grades.length()));
            }
        }
        int rating = 0;
        JSONArray likes = table("likes");
        for (int i = 0; i < likes.length(); i++) {
            JSONObject like = likes.getJSONObject(i);
            rating += like.getString("to").equals(u.getString("user_id")) && like.getBoolean("status") ? 1 : 0;
        }
        return new JSONObject()
                .put("userid", u.getString("user_id"))
                .put("firstname", u.optString("firstname"))
                .put("lastname", u.optString("lastname"))
                .put("email", u.optString("email"))
                .put("gender", u.optString("gender"))
                .put("age", age)
                .put("region", u.optString("region"))
                .put("latitude", u.optString("latitude"))
                .put("longitude", u.optString("longitude"))
                .put("distance", String.valueOf(Math.round(km * 100) / 100.0))
                .put("isAlreadyLiked", String.valueOf(liked))
                .put("last_active", u.optString("last_active"))
                .put("travello_meter", meter)
                .put("user_rating", String.valueOf(rating))
                .put("background_urls", u.optString("bg_images"))
                .put("imageUrl", u.optString("img_url"))
                .put("gcmId", u.optString("GCMID"));
    }

    /** A like (status true, or no status) or dislike from primaryuserid (or primaryEmail) to secondaryuserid. */
    private static Answer likeById(Request r) throws Exception {
        JSONObject b = r.fields();
        JSONObject from = user("user_id", b.optString("primaryuserid"));
        from = from == null ? user("email", b.optString("primaryEmail")) : from;
        return like(r, b, from, user("user_id", b.optString("secondaryuserid")), !b.has("status") || b.optBoolean("status"));
    }

    /** SaveRequestDetails/<email>,<other's email>,<true|false>. */
    private static Answer likeByEmail(Request r) throws Exception {
        String[] p = URLDecoder.decode(r.path.substring(r.path.lastIndexOf('/') + 1).replace("+", "%2B"), "UTF-8").split(",");
        JSONObject b = new JSONObject().put("primaryEmail", p[0]).put("secondaryEmail", p.length > 1 ? p[1] : "")
                .put("status", p.length > 2 && Boolean.parseBoolean(p[2]));
        return like(r, b, user("email", p[0]), user("email", b.getString("secondaryEmail")), b.getBoolean("status"));
    }

    /** Keeps the latest like or dislike of each user for each other user. */
    private static Answer like(Request r, JSONObject body, JSONObject from, JSONObject to, boolean status) throws Exception {
        if (from == null || to == null || from == to) {
            return text("FAILURE");
        }
        record(r, body);
        synchronized (System.getProperties()) {
            JSONArray likes = table("likes");
            JSONArray kept = new JSONArray();
            for (int i = 0; i < likes.length(); i++) {
                JSONObject l = likes.getJSONObject(i);
                if (!(l.getString("from").equals(from.getString("user_id")) && l.getString("to").equals(to.getString("user_id")))) {
                    kept.put(l);
                }
            }
            kept.put(new JSONObject().put("from", from.getString("user_id")).put("to", to.getString("user_id")).put("status", status));
            save("likes", kept);
        }
        return text("SUCCESS");
    }

    /** The latest like or dislike posted, else whether the data lists the other's e-mail in "likes". */
    private static boolean liked(String from, String to) throws JSONException {
        JSONArray likes = table("likes");
        for (int i = 0; i < likes.length(); i++) {
            JSONObject l = likes.getJSONObject(i);
            if (l.getString("from").equals(from) && l.getString("to").equals(to)) {
                return l.getBoolean("status");
            }
        }
        JSONObject liker = user("user_id", from);
        JSONObject liked = user("user_id", to);
        return liker != null && liked != null && !liked.optString("email").isEmpty()
                && Arrays.asList(liker.optString("likes").toLowerCase(Locale.ROOT).split(",")).contains(liked.optString("email").toLowerCase(Locale.ROOT));
    }

    /** GetFriends/<id>,android: the users that the user likes and who like the user, each with a chat account. */
    private static Answer friends(Request r) throws Exception {
        String me = URLDecoder.decode(r.path.substring(r.path.lastIndexOf('/') + 1), "UTF-8").split(",")[0];
        JSONArray users = table("users");
        JSONArray friends = new JSONArray();
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            String id = u.getString("user_id");
            if (liked(me, id) && liked(id, me)) {
                friends.put(profile(u));
            }
        }
        return Answer.json(200, new JSONObject().put("GetFriendsResult", friends));
    }

    /** A message from primaryEmail to secondaryEmail (or the user with secondaryGcmId): kept. */
    private static Answer message(Request r) throws Exception {
        JSONObject b = r.fields();
        JSONObject to = user("email", b.optString("secondaryEmail"));
        to = to == null ? user("GCMID", b.optString("secondaryGcmId")) : to;
        if (user("email", b.optString("primaryEmail")) == null || to == null) {
            return text("FAILURE");
        }
        record(r, b);
        return text("SUCCESS");
    }

    /** The user whose field (any case) has this non-empty value, or null. */
    private static JSONObject user(String field, String value) throws JSONException {
        JSONArray users = table("users");
        for (int i = 0; i < users.length() && !value.isEmpty(); i++) {
            if (users.getJSONObject(i).optString(field).equalsIgnoreCase(value)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** Stores the user's non-empty values and today as the user's last active day. */
    private static JSONObject updateUser(String id, JSONObject values) throws JSONException {
        synchronized (System.getProperties()) {
            JSONArray users = table("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject u = users.getJSONObject(i);
                if (u.getString("user_id").equals(id)) {
                    for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (!values.optString(key).isEmpty() && !key.equals("user_id")) {
                            u.put(key, values.optString(key));
                        }
                    }
                    u.put("last_active", LocalDate.now().toString());
                    save("users", users);
                    return u;
                }
            }
            return null;
        }
    }

    private static Answer text(String body) {
        return new Answer(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject geocoded(String address, JSONObject place) throws JSONException {
        return new JSONObject().put("formatted_address", address).put("geometry", new JSONObject()
                .put("location", new JSONObject().put("lat", place.getDouble("Latitude")).put("lng", place.getDouble("Longitude"))));
    }

    /**
     * ?type=place&q=TEXT&center=LAT,LNG&distance=METRES: the locations of every city within that
     * distance of the center whose name, city or country holds the text (any case), nearest first.
     */
    private static Answer placeSearch(Request r) throws Exception {
        // No access_token is checked and any other parameter is ignored, while the Graph API
        // refuses a search without a valid token. Each place found holds only id, name and
        // location.
        String[] center = r.query("center").split(",");
        double lat = Double.parseDouble(center[0]);
        double lng = Double.parseDouble(center[1]);
        double distance = Double.parseDouble(r.query("distance"));
        String text = r.query("q").toLowerCase(Locale.ROOT);
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject city : cities()) {
            for (JSONObject location : locations(city)) {
                double metres = metres(lat, lng, location.getDouble("Latitude"), location.getDouble("Longitude"));
                String words = (location.getString("Location_Name") + "\n" + city.getString("City_Name") + "\n"
                        + city.getString("Country")).toLowerCase(Locale.ROOT);
                if (metres <= distance && words.contains(text)) {
                    near.add(new JSONObject().put("id", String.valueOf(location.get("Location_Id")))
                            .put("name", location.getString("Location_Name"))
                            .put("metres", metres)
                            .put("location", new JSONObject().put("city", city.getString("City_Name"))
                                    .put("country", city.getString("Country"))
                                    .put("latitude", location.getDouble("Latitude"))
                                    .put("longitude", location.getDouble("Longitude"))));
                }
            }
        }
        near.sort((a, b) -> Double.compare(a.optDouble("metres"), b.optDouble("metres")));
        JSONArray data = new JSONArray();
        for (JSONObject place : near) {
            place.remove("metres");
            data.put(place);
        }
        return Answer.json(200, new JSONObject().put("data", data));
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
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

    // ---- blogs ----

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
        return Answer.html(html);
    }

    /** maps.google.com/?saddr=FROM&daddr=TO: a plain page naming the start and the destination asked for. */
    private static Answer directions(Request r) {
        String to = r.query("daddr").isEmpty() ? "none given" : r.query("daddr");
        String html = "<html><head><title>Directions</title></head><body><h1>Directions</h1><p>From: " + r.query("saddr")
                + "</p><p>To: " + to + "</p></body></html>";
        return Answer.html(html);
    }

    // ---- update prompt ----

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
        final String client;
        final String host;
        final String path;
        final String body;
        final Map<String, String> query;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            client = exchange.getRemoteAddress().getAddress().getHostAddress();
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

        static Answer html(String html) {
            return new Answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
