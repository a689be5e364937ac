// Stand-in for Shopify's card vault, written for this project: cards given to it kept in memory under session ids.
package stubs.storefront;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;

/**
 * Serves POST /cardvault/sessions {"credit_card": {number, first_name, last_name, month, year, verification_value}},
 * answering {"id": session id} (422 with {"error"} when a part is missing). A checkout completed with a payment of type
 * "vault" names the session in its paymentData; the cards that the catalogue's declinedCards list are refused then.
 */
final class CardVault {
    private final Set<String> declined = new HashSet<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    CardVault(JsonObject catalogue) {
        if (catalogue.has("declinedCards")) catalogue.getAsJsonArray("declinedCards").forEach(c -> declined.add(c.getAsString()));
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (!ex.getRequestURI().getPath().equals("/cardvault/sessions")) { SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("Not Found")); return; }
            if (!"POST".equals(ex.getRequestMethod())) { SimplisticWishlists.send(ex, 405, SimplisticWishlists.error("Use POST")); return; }
            JsonObject card;
            try {
                card = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("credit_card");
            } catch (RuntimeException e) { card = null; }
            if (card == null) { SimplisticWishlists.send(ex, 422, SimplisticWishlists.error("credit_card is required")); return; }
            for (String part : List.of("number", "month", "year", "verification_value"))
                if (!card.has(part) || card.get(part).isJsonNull() || card.get(part).getAsString().isBlank()) { SimplisticWishlists.send(ex, 422, SimplisticWishlists.error(part + " is required")); return; }
            String id = "east-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            synchronized (sessions) { sessions.put(id, card); }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            SimplisticWishlists.send(ex, 200, answer);
        } catch (RuntimeException | Error e) {
            SimplisticWishlists.send(ex, 500, SimplisticWishlists.error(String.valueOf(e)));
        }
    }

    /** The card kept under the session, or null for an unknown session. */
    JsonObject card(String session) {
        synchronized (sessions) { return sessions.get(session); }
    }

    boolean isDeclined(JsonObject card) {
        return declined.contains(card.get("number").getAsString());
    }
}
