// Stand-in for Google Places' autocomplete and Google's geocoding, written for this project: the addresses of places.json.
package stubs.storefront;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Serves, under /google-places/: GET place/autocomplete/json?input=&types=&key= answering {"status", "predictions":
 * [{description, place_id}]}, the addresses of places.json holding every word of the input (case aside); and GET
 * geocode/json?address=&key= answering {"status", "results": [{formatted_address, place_id, address_components:
 * [{long_name, short_name, types}], geometry: {location: {lat, lng}}}]}, the addresses holding every word of the
 * address asked for (a whole address, or a town and its country), with their coordinates where places.json has them.
 * A description reads "number route, locality stateCode postalCode, country". Both need a key.
 */
final class GooglePlaces {
    private final List<JsonObject> places = new ArrayList<>();

    GooglePlaces() {
        JsonParser.parseString(StorefrontServer.read("places.json")).getAsJsonObject().getAsJsonArray("places")
                .forEach(p -> places.add(p.getAsJsonObject()));
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().substring("/google-places/".length());
            Map<String, String> in = query(ex.getRequestURI().getRawQuery());
            if (!"GET".equals(ex.getRequestMethod())) { SimplisticWishlists.send(ex, 405, SimplisticWishlists.error("Use GET")); return; }
            if (in.getOrDefault("key", "").isBlank()) { SimplisticWishlists.send(ex, 200, status("REQUEST_DENIED")); return; }
            JsonObject answer;
            if (path.equals("place/autocomplete/json")) {
                JsonArray predictions = new JsonArray();
                for (JsonObject p : places) {
                    // The types parameter is ignored and predictions carry only description and
                    // place_id, while Google filters by types and also returns terms, types and
                    // structured_formatting.
                    if (!holds(p, in.getOrDefault("input", ""))) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("description", description(p));
                    o.addProperty("place_id", p.get("placeId").getAsString());
                    predictions.add(o);
                }
                answer = status(predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
                answer.add("predictions", predictions);
            } else if (path.equals("geocode/json")) {
                String address = in.getOrDefault("address", "");
                JsonArray results = new JsonArray();
                for (JsonObject p : places) if (holds(p, address)) results.add(result(p));
                answer = status(results.size() == 0 ? "ZERO_RESULTS" : "OK");
                answer.add("results", results);
            } else { SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("Not Found")); return; }
            SimplisticWishlists.send(ex, 200, answer);
        } catch (RuntimeException | Error e) {
            SimplisticWishlists.send(ex, 500, SimplisticWishlists.error(String.valueOf(e)));
        }
    }

    /** Whether the place's description holds every word of text (case aside). */
    private static boolean holds(JsonObject p, String text) {
        String[] words = text.toLowerCase(Locale.ROOT).trim().split("\\s+");
        String d = description(p).toLowerCase(Locale.ROOT);
        // Blank text matches nothing, so a missing input or address gives ZERO_RESULTS, where
        // Google answers INVALID_REQUEST.
        return !words[0].isEmpty() && Arrays.stream(words).allMatch(d::contains);
    }

    private static String description(JsonObject p) {
        return s(p, "streetNumber") + " " + s(p, "route") + ", " + s(p, "locality") + " " + s(p, "stateCode") + " " + s(p, "postalCode") + ", " + s(p, "country");
    }

    private static JsonObject result(JsonObject p) {
        JsonArray components = new JsonArray();
        // All six components are always listed, while Google lists only those the address has.
        components.add(component(s(p, "streetNumber"), s(p, "streetNumber"), "street_number"));
        components.add(component(s(p, "route"), s(p, "route"), "route"));
        components.add(component(s(p, "locality"), s(p, "locality"), "locality", "political"));
        components.add(component(s(p, "state"), s(p, "stateCode"), "administrative_area_level_1", "political"));
        components.add(component(s(p, "country"), s(p, "countryCode"), "country", "political"));
        components.add(component(s(p, "postalCode"), s(p, "postalCode"), "postal_code"));
        JsonObject o = new JsonObject();
        o.addProperty("formatted_address", description(p));
        o.addProperty("place_id", s(p, "placeId"));
        o.add("address_components", components);
        // Geometry appears only when places.json has coordinates, while Google's geocoding results
        // always carry one.
        if (p.has("lat")) {
            JsonObject location = new JsonObject(), geometry = new JsonObject();
            location.add("lat", p.get("lat"));
            location.add("lng", p.get("lng"));
            geometry.add("location", location);
            o.add("geometry", geometry);
        }
        return o;
    }

    private static JsonObject component(String longName, String shortName, String... types) {
        JsonObject o = new JsonObject();
        o.addProperty("long_name", longName);
        o.addProperty("short_name", shortName);
        JsonArray t = new JsonArray();
        for (String type : types) t.add(type);
        o.add("types", t);
        return o;
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static String s(JsonObject o, String key) { return o.get(key).getAsString(); }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
