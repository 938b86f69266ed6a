// Stand-in for the railway web API that the app calls: a small HTTP server on 127.0.0.1 that
// computes every answer from railway-data.json (beside this file), the request and its own clock.
package railwayapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RailwayApiServer implements HttpHandler {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter LONG_DATE = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    static final String[] DAYS = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};

    /** The stations, classes, quotas and trains that every answer is computed from. */
    public final JSONObject data;
    /** The server's clock, against which live status and arrivals are worked out. */
    public volatile Clock clock = Clock.systemDefaultZone();
    private final HttpServer http;

    public RailwayApiServer() throws IOException, JSONException {
        try (InputStream in = RailwayApiServer.class.getResourceAsStream("railway-data.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            data = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this);
        http.start();
    }

    /** The base URL to put in ApiCommon.baseURL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            answer = answer(exchange.getRequestURI().getPath()).toString();
        } catch (JSONException | RuntimeException e) {
            answer = "{\"response_code\":400}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Paths are an operation followed by name/value pairs, e.g. /route/train/12951/apikey/KEY. */
    JSONObject answer(String path) throws JSONException {
        String[] parts = path.substring(1).split("/");
        Map<String, String> p = new HashMap<>();
        for (int i = 1; i + 1 < parts.length; i += 2) {
            p.put(parts[i], parts[i + 1]);
        }
        switch (parts[0]) {
            case "live": return liveStatus(p.get("train"), LocalDate.parse(p.get("date"), DATE));
            case "between": return between(p.get("source"), p.get("dest"));
            case "fare": return fare(p);
            case "route": return route(p.get("train"));
            case "check-seat": return seats(p);
            case "arrivals": return arrivals(p.get("station"), Integer.parseInt(p.get("hours")));
            case "rescheduled": return rescheduled(LocalDate.parse(p.get("date"), DATE));
            case "cancelled": return cancelled(LocalDate.parse(p.get("date"), DATE));
            case "code-to-name": return stations(p.get("code"), true);
            case "name-to-code": return stations(p.get("station"), false);
            case "suggest-station": return suggestStations(p.get("name"));
            case "suggest-train": return suggestTrains(p.get("train"));
            default: return code(404);
        }
    }

    JSONObject liveStatus(String number, LocalDate date) throws JSONException {
        JSONObject train = train(number);
        if (train == null) return code(404);
        JSONArray stops = train.getJSONArray("stops");
        int late = train.getInt("late");
        LocalDateTime now = LocalDateTime.now(clock);
        JSONArray route = new JSONArray();
        String position = "Train has not started from " + stationName(stops.getJSONArray(0).getString(0));
        for (int i = 0; i < stops.length(); i++) {
            JSONArray stop = stops.getJSONArray(i);
            LocalDateTime schArr = arrival(date, stop), actArr = schArr.plusMinutes(late);
            LocalDateTime actDep = departure(date, stop).plusMinutes(late);
            boolean arrived = !now.isBefore(actArr), departed = !now.isBefore(actDep);
            String name = stationName(stop.getString(0));
            if (departed && i < stops.length() - 1) {
                position = "Train has departed from " + name + " at " + TIME.format(actDep);
            } else if (arrived) {
                position = (i == stops.length() - 1 ? "Train has reached its destination " : "Train is at ")
                        + name + " since " + TIME.format(actArr);
            }
            route.put(new JSONObject()
                    .put("station", station(stop.getString(0)))
                    .put("has_arrived", arrived)
                    .put("has_departed", departed)
                    .put("scharr", i == 0 ? "Source" : stop.getString(1))
                    .put("schdep", i == stops.length() - 1 ? "Destination" : stop.getString(2))
                    .put("actarr", TIME.format(actArr))
                    .put("actdep", TIME.format(actDep))
                    .put("status", late + " mins late")
                    .put("scharr_date", LONG_DATE.format(schArr))
                    .put("actarr_date", LONG_DATE.format(actArr)));
        }
        return code(200).put("position", position).put("route", route);
    }

    JSONObject between(String from, String to) throws JSONException {
        if (!isStation(from) || !isStation(to)) return code(404);
        JSONArray trains = new JSONArray();
        for (JSONObject train : trains()) {
            int a = stopIndex(train, from), b = stopIndex(train, to);
            if (a < 0 || b <= a) continue;
            JSONArray stops = train.getJSONArray("stops");
            JSONArray days = new JSONArray();
            for (String day : DAYS) {
                days.put(new JSONObject().put("code", day).put("runs", String.valueOf(runsOn(train, day))));
            }
            JSONArray classes = new JSONArray();
            JSONArray all = data.getJSONArray("classes");
            for (int i = 0; i < all.length(); i++) {
                String code = all.getJSONArray(i).getString(0);
                classes.put(new JSONObject().put("code", code).put("name", all.getJSONArray(i).getString(1))
                        .put("available", train.getJSONObject("seats").has(code) ? "Y" : "N"));
            }
            trains.put(new JSONObject()
                    .put("number", train.getString("number"))
                    .put("name", train.getString("name"))
                    .put("src_departure_time", stops.getJSONArray(a).getString(2))
                    .put("dest_arrival_time", stops.getJSONArray(b).getString(1))
                    .put("from_station", station(from))
                    .put("to_station", station(to))
                    .put("days", days)
                    .put("classes", classes));
        }
        return trains.length() == 0 ? code(204) : code(200).put("trains", trains);
    }

    JSONObject fare(Map<String, String> p) throws JSONException {
        JSONObject train = train(p.get("train"));
        JSONArray journeyClass = journeyClass(p.get("pref"));
        JSONObject answer = journey(train, journeyClass, p);
        if (answer == null) return code(404);
        JSONArray stops = train.getJSONArray("stops");
        int distance = stops.getJSONArray(stopIndex(train, p.get("dest"))).getInt(4)
                - stops.getJSONArray(stopIndex(train, p.get("source"))).getInt(4);
        return answer.put("fare", Math.round(distance * journeyClass.getDouble(2)));
    }

    /**
     * The answer's journey_class, stations and quota, or null where the train, class, a station or
     * the quota is unknown, or the train does not call at the source before the destination.
     */
    JSONObject journey(JSONObject train, JSONArray journeyClass, Map<String, String> p) throws JSONException {
        String from = p.get("source"), to = p.get("dest");
        if (train == null || journeyClass == null || !isStation(from) || !isStation(to)
                || !data.getJSONObject("quotas").has(p.get("quota"))) return null;
        int a = stopIndex(train, from), b = stopIndex(train, to);
        if (a < 0 || b <= a) return null;
        return code(200)
                .put("journey_class", new JSONObject().put("code", journeyClass.getString(0)).put("name", journeyClass.getString(1)))
                .put("from_station", station(from))
                .put("to_station", station(to))
                .put("quota", new JSONObject().put("code", p.get("quota")).put("name", data.getJSONObject("quotas").getString(p.get("quota"))));
    }

    JSONObject route(String number) throws JSONException {
        JSONObject train = train(number);
        if (train == null) return code(404);
        JSONArray stops = train.getJSONArray("stops");
        JSONArray route = new JSONArray();
        for (int i = 0; i < stops.length(); i++) {
            JSONArray stop = stops.getJSONArray(i);
            LocalTime arr = LocalTime.parse(stop.getString(1)), dep = LocalTime.parse(stop.getString(2));
            route.put(new JSONObject()
                    .put("station", station(stop.getString(0)))
                    .put("scharr", i == 0 ? "Source" : stop.getString(1))
                    .put("schdep", i == stops.length() - 1 ? "Destination" : stop.getString(2))
                    .put("distance", stop.getInt(4))
                    .put("halt", (ChronoUnit.MINUTES.between(arr, dep) + 1440) % 1440)
                    .put("day", stop.getInt(3)));
        }
        return code(200).put("train", new JSONObject().put("number", number).put("name", train.getString("name")))
                .put("route", route);
    }

    JSONObject seats(Map<String, String> p) throws JSONException {
        JSONObject train = train(p.get("train"));
        JSONArray journeyClass = journeyClass(p.get("pref"));
        JSONObject answer = journey(train, journeyClass, p);
        if (answer == null) return code(404);
        LocalDate date = LocalDate.parse(p.get("date"), DATE);
        JSONArray availability = new JSONArray();
        for (int i = 0; i < 6; i++) {
            LocalDate day = date.plusDays(i);
            String status = !runsOn(train, day) ? "TRAIN NOT RUNNING"
                    : train.getJSONObject("seats").has(journeyClass.getString(0))
                    ? "AVAILABLE-" + train.getJSONObject("seats").getInt(journeyClass.getString(0)) : "NOT AVAILABLE";
            availability.put(new JSONObject().put("date", DATE.format(day)).put("status", status));
        }
        return answer
                .put("train", new JSONObject().put("number", train.getString("number")).put("name", train.getString("name")))
                .put("availability", availability);
    }

    JSONObject arrivals(String code, int hours) throws JSONException {
        if (!isStation(code)) return code(404);
        LocalDateTime now = LocalDateTime.now(clock), until = now.plusHours(hours);
        List<Object[]> calls = new ArrayList<>();
        for (JSONObject train : trains()) {
            int i = stopIndex(train, code);
            if (i < 0) continue;
            JSONArray stops = train.getJSONArray("stops"), stop = stops.getJSONArray(i);
            int late = train.getInt("late");
            for (LocalDate start = now.toLocalDate().minusDays(3); !start.isAfter(now.toLocalDate()); start = start.plusDays(1)) {
                LocalDateTime actArr = arrival(start, stop).plusMinutes(late);
                if (!runsOn(train, start) || actArr.isBefore(now) || actArr.isAfter(until)) continue;
                String delay = late == 0 ? "RIGHT TIME" : String.format(Locale.ENGLISH, "%02d:%02d", late / 60, late % 60);
                calls.add(new Object[]{actArr, new JSONObject()
                        .put("number", train.getString("number"))
                        .put("name", train.getString("name"))
                        .put("scharr", i == 0 ? "Source" : stop.getString(1))
                        .put("schdep", i == stops.length() - 1 ? "Destination" : stop.getString(2))
                        .put("actarr", TIME.format(actArr))
                        .put("actdep", TIME.format(departure(start, stop).plusMinutes(late)))
                        .put("delayarr", delay)
                        .put("delaydep", delay)});
            }
        }
        calls.sort((x, y) -> ((LocalDateTime) x[0]).compareTo((LocalDateTime) y[0]));
        JSONArray trains = new JSONArray();
        for (Object[] call : calls) {
            trains.put(call[1]);
        }
        return trains.length() == 0 ? code(204) : code(200).put("trains", trains);
    }

    JSONObject rescheduled(LocalDate date) throws JSONException {
        JSONObject rescheduled = data.getJSONObject("rescheduled");
        JSONArray trains = new JSONArray();
        for (Iterator<String> it = rescheduled.keys(); it.hasNext(); ) {
            JSONObject train = train(it.next());
            if (runsOn(train, date)) {
                trains.put(endsOf(train).put("rescheduled_date", DATE.format(date))
                        .put("rescheduled_time", rescheduled.getString(train.getString("number"))));
            }
        }
        return trains.length() == 0 ? code(204) : code(200).put("trains", trains);
    }

    JSONObject cancelled(LocalDate date) throws JSONException {
        JSONArray cancelled = data.getJSONArray("cancelled");
        JSONArray trains = new JSONArray();
        for (int i = 0; i < cancelled.length(); i++) {
            JSONObject train = train(cancelled.getString(i));
            if (runsOn(train, date)) trains.put(endsOf(train));
        }
        return trains.length() == 0 ? code(204) : code(200).put("trains", trains);
    }

    /** By code, the station with exactly that code; by name, every station whose name holds it. */
    JSONObject stations(String query, boolean byCode) throws JSONException {
        JSONArray stations = new JSONArray();
        for (String code : stationCodes()) {
            String name = stationName(code);
            if (byCode ? code.equalsIgnoreCase(query) : name.toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH))) {
                stations.put(new JSONObject().put("code", code).put("fullname", name));
            }
        }
        return stations.length() == 0 ? code(404) : code(200).put("stations", stations);
    }

    JSONObject suggestStations(String query) throws JSONException {
        JSONArray stations = new JSONArray();
        for (String code : stationCodes()) {
            if (matches(query, code, stationName(code))) {
                stations.put(new JSONObject().put("code", code).put("fullname", stationName(code)));
            }
        }
        return stations.length() == 0 ? code(204) : code(200).put("station", stations);
    }

    JSONObject suggestTrains(String query) throws JSONException {
        JSONArray trains = new JSONArray();
        for (JSONObject train : trains()) {
            if (matches(query, train.getString("number"), train.getString("name"))) {
                trains.put(train.getString("number") + " " + train.getString("name"));
            }
        }
        return trains.length() == 0 ? code(204) : code(200).put("train", trains);
    }

    static boolean matches(String query, String code, String name) {
        String q = query.toLowerCase(Locale.ENGLISH);
        return code.toLowerCase(Locale.ENGLISH).startsWith(q) || name.toLowerCase(Locale.ENGLISH).contains(q);
    }

    static JSONObject code(int responseCode) throws JSONException {
        return new JSONObject().put("response_code", responseCode);
    }

    /** The stop's scheduled arrival (its departure at the first stop) on a journey begun on start. */
    static LocalDateTime arrival(LocalDate start, JSONArray stop) throws JSONException {
        return start.plusDays(stop.getInt(3) - 1).atTime(LocalTime.parse(stop.getString(1)));
    }

    static LocalDateTime departure(LocalDate start, JSONArray stop) throws JSONException {
        LocalDateTime arrival = arrival(start, stop);
        LocalDateTime departure = arrival.toLocalDate().atTime(LocalTime.parse(stop.getString(2)));
        return departure.isBefore(arrival) ? departure.plusDays(1) : departure;
    }

    JSONObject endsOf(JSONObject train) throws JSONException {
        JSONArray stops = train.getJSONArray("stops");
        return new JSONObject()
                .put("number", train.getString("number"))
                .put("name", train.getString("name"))
                .put("from_station", station(stops.getJSONArray(0).getString(0)))
                .put("to_station", station(stops.getJSONArray(stops.length() - 1).getString(0)));
    }

    List<JSONObject> trains() throws JSONException {
        JSONArray all = data.getJSONArray("trains");
        List<JSONObject> trains = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            trains.add(all.getJSONObject(i));
        }
        return trains;
    }

    JSONObject train(String number) throws JSONException {
        for (JSONObject train : trains()) {
            if (train.getString("number").equals(number)) return train;
        }
        return null;
    }

    static int stopIndex(JSONObject train, String code) throws JSONException {
        JSONArray stops = train.getJSONArray("stops");
        for (int i = 0; i < stops.length(); i++) {
            if (stops.getJSONArray(i).getString(0).equalsIgnoreCase(code)) return i;
        }
        return -1;
    }

    static boolean runsOn(JSONObject train, LocalDate date) throws JSONException {
        return runsOn(train, DAYS[date.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()]);
    }

    static boolean runsOn(JSONObject train, String day) throws JSONException {
        JSONArray days = train.getJSONArray("days");
        for (int i = 0; i < days.length(); i++) {
            if (days.getString(i).equals(day)) return true;
        }
        return false;
    }

    JSONArray journeyClass(String code) throws JSONException {
        JSONArray classes = data.getJSONArray("classes");
        for (int i = 0; i < classes.length(); i++) {
            if (classes.getJSONArray(i).getString(0).equals(code)) return classes.getJSONArray(i);
        }
        return null;
    }

    List<String> stationCodes() {
        List<String> codes = new ArrayList<>();
        for (Iterator<String> it = data.optJSONObject("stations").keys(); it.hasNext(); ) {
            codes.add(it.next());
        }
        return codes;
    }

    boolean isStation(String code) {
        return code != null && data.optJSONObject("stations").has(code.toUpperCase(Locale.ENGLISH));
    }

    String stationName(String code) throws JSONException {
        return data.getJSONObject("stations").getString(code.toUpperCase(Locale.ENGLISH));
    }

    JSONObject station(String code) throws JSONException {
        return new JSONObject().put("code", code.toUpperCase(Locale.ENGLISH)).put("name", stationName(code));
    }
}
