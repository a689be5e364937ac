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
 * The cards of its challengeCards need a 3-D Secure challenge first: the payment's nextActionUrl is the challenge page,
 * GET /cardvault/challenge?id=, whose links /cardvault/challenge/pass?id= and /cardvault/challenge/fail?id= settle the
 * payment and redirect (302) back to the checkout's web page.
 */
final class CardVault {
    private final Set<String> declined = new HashSet<>();
    private final Set<String> challenged = new HashSet<>();
    /** Each pending challenge: its return URL and what passing (true) or failing (false) it does to the payment. */
    private final Map<String, Map.Entry<String, java.util.function.Consumer<Boolean>>> challenges = new HashMap<>();
    /** The server's own base URL, for the challenge pages. */
    String base;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    CardVault(JsonObject catalogue) {
        if (catalogue.has("declinedCards")) catalogue.getAsJsonArray("declinedCards").forEach(c -> declined.add(c.getAsString()));
        if (catalogue.has("challengeCards")) catalogue.getAsJsonArray("challengeCards").forEach(c -> challenged.add(c.getAsString()));
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (ex.getRequestURI().getPath().startsWith("/cardvault/challenge")) { challenge(ex); return; }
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

    boolean needsChallenge(JsonObject card) {
        return challenged.contains(card.get("number").getAsString());
    }

    /** Keeps a pending challenge and answers its page's URL. */
    String challenge(String returnUrl, java.util.function.Consumer<Boolean> settle) {
        String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        synchronized (challenges) { challenges.put(id, Map.entry(returnUrl, settle)); }
        return base + "/cardvault/challenge?id=" + id;
    }

    private void challenge(HttpExchange ex) throws IOException {
        String query = Objects.toString(ex.getRequestURI().getQuery(), ""), id = query.startsWith("id=") ? query.substring(3) : "";
        String path = ex.getRequestURI().getPath();
        Map.Entry<String, java.util.function.Consumer<Boolean>> pending;
        synchronized (challenges) { pending = path.equals("/cardvault/challenge") ? challenges.get(id) : challenges.remove(id); }
        if (pending == null) { SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("No such challenge")); return; }
        if (path.equals("/cardvault/challenge")) {
            // The challenge is just two links, and the one chosen settles the payment. Nothing is
            // verified, unlike a real 3-D Secure challenge, where the card issuer authenticates
            // the cardholder.
            byte[] page = ("<html><head><title>Card authentication</title></head><body><h1>Card authentication</h1>"
                    + "<p>Confirm this payment with your bank.</p><a id=\"pass\" href=\"/cardvault/challenge/pass?id=" + id + "\">Authenticate</a> "
                    + "<a id=\"fail\" href=\"/cardvault/challenge/fail?id=" + id + "\">Cancel</a></body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            return;
        }
        pending.getValue().accept(path.equals("/cardvault/challenge/pass"));
        ex.getResponseHeaders().set("Location", pending.getKey());
        ex.sendResponseHeaders(302, -1);
    }
}
