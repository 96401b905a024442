/*
 * Checks the test publisher server directly over HTTP, without the app. A fresh server starts
 * before each test and stops after it. rpc builds a JSON-RPC 2.0 body with a fixed point of sale
 * and auth block, splices in the caller's raw params fragment, POSTs it to the API URL plus the
 * service name, and parses the JSON answer; errorCode reads error.code from that answer. The tests
 * cover member login and coupon use, ticket download limits and ranged downloads, and purchase and
 * restore checks against tokens recorded through IabHelper.
 */
package example.publisher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support.IabHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The publisher server's own rules that the KC jobs rest on, through requests shaped as KCAPIRequestOperation sends them. */
public class PublisherServerTest {

    private PublisherServer server;

    @Before
    public void start() throws IOException {
        server = PublisherServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** POSTs {"jsonrpc","method","id","params":{point_of_sale, auth, ...}} to apiUrl + service, over https. */
    private JsonObject rpc(String service, String method, String params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.apiUrl() + service).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        connection.setRequestProperty("Accept", "application/json");
        // params is a raw JSON fragment, without braces, placed after auth inside the params
        // object. Callers must pass well-formed JSON members with their own quotes.
        String body = "{\"jsonrpc\":\"2.0\",\"method\":\"" + method + "\",\"id\":\"1\",\"params\":{\"point_of_sale\":\"pos-evdarix-android\","
                + "\"auth\":{\"business\":\"pos-evdarix-android\",\"basic_auth\":\"kiosk-android\"}," + params + "}}";
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // HttpURLConnection's getInputStream throws on an HTTP error status, so refusals must
        // arrive as JSON-RPC error objects for errorCode to read.
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static int errorCode(JsonObject answer) {
        // This throws when the answer has no error member, which fails the test if a call expected
        // to be refused succeeds.
        return answer.getAsJsonObject("error").get("code").getAsInt();
    }

    @Test
    public void aMemberLogsInWithItsPasswordAndAUsedCouponGrantsItsRightOnce() throws IOException {
        // The login prefix stops just before the password value, so each call closes the inner
        // params and sync objects with two braces.
        String login = "\"database\":\"db-evdarix-members\",\"sync\":{\"cache_time\":3600,\"params\":{\"login\":\"alice@example.org\",\"password\":";
        // A wrong password yields the -41001 error instead of a result.
        assertEquals(-41001, errorCode(rpc("member", "authenticate", login + "\"wrong\"}}")));
        assertEquals("m-alice", rpc("member", "authenticate", login + "\"alice-secret\"}}").getAsJsonObject("result")
                .getAsJsonObject("value").get("mid").getAsString());

        // Rights are fetched for the member on device-1; before the coupon is used, the issue's
        // right is absent.
        String rights = "\"device_id\":\"device-1\",\"raw\":true,\"members\":[{\"mid\":\"m-alice\"}]";
        assertFalse(rpc("right", "retrieve", rights).toString().contains("i-auto-3"));
        // Using the coupon on i-auto-3 answers with a right in the result value.
        assertTrue(rpc("consumable", "use", "\"consumable\":\"c-alice-coupon\",\"issue\":\"i-auto-3\"").getAsJsonObject("result")
                .getAsJsonObject("value").has("right"));

        assertTrue(rpc("right", "retrieve", rights).toString().contains("\"issue_mid\":\"i-auto-3\""));
        // The used coupon drops out of the member's consumables, and a second use is refused with
        // -44001, so the coupon grants its right once.
        assertFalse(rpc("consumable", "retrieve", "\"device_id\":\"device-1\",\"members\":[\"m-alice\"]").toString().contains("c-alice-coupon"));
        assertEquals(-44001, errorCode(rpc("consumable", "use", "\"consumable\":\"c-alice-coupon\",\"issue\":\"i-auto-3\"")));
    }

    @Test
    public void ticketsPastTheDownloadLimitGoToTheCapHostThenAreRefusedAndReleasesDownloadInRanges() throws IOException {
        // Every ticket is for the same issue, format and device, so all of them count against one
        // download limit.
        String create = "\"issue\":\"i-gazette-10\",\"format\":\"x-ml-pdf\",\"device_id\":\"device-1\"";
        String[] tickets = new String[4];
        for (int i = 0; i < 4; i++) {
            JsonObject ticket = rpc("ticket", "create", create).getAsJsonObject("result").getAsJsonObject("value");
            // Tickets 0 and 1 are within the limit, 2 and 3 are flagged as past it, and a fifth
            // request is refused outright.
            assertEquals(i >= 2, ticket.get("download_limit_exceeded").getAsBoolean());
            tickets[i] = "/access/" + ticket.get("mid").getAsString() + "/download.complete";
        }
        assertEquals(-42303, errorCode(rpc("ticket", "create", create)));

        // The HEAD length is compared with both a full GET and a ranged GET of the same ticket.
        HttpURLConnection head = (HttpURLConnection) new URL(server.contentUrl(false) + tickets[0]).openConnection();
        head.setRequestMethod("HEAD");
        int length = head.getContentLength();
        byte[] whole = new URL(server.contentUrl(false) + tickets[0]).openStream().readAllBytes();
        assertEquals(length, whole.length);
        HttpURLConnection ranged = (HttpURLConnection) new URL(server.contentUrl(false) + tickets[0]).openConnection();
        // A request from byte 100 must give 206 with length minus 100 bytes, equal to the tail of
        // the full download.
        ranged.setRequestProperty("Range", "bytes=100-");
        assertEquals(206, ranged.getResponseCode());
        assertEquals(length - 100, ranged.getContentLength());
        assertArrayEquals(Arrays.copyOfRange(whole, 100, length), ranged.getInputStream().readAllBytes());

        // Ticket 2, past the limit, is refused with 403 on the normal content host but served on
        // the host that contentUrl(true) gives.
        assertEquals(403, ((HttpURLConnection) new URL(server.contentUrl(false) + tickets[2]).openConnection()).getResponseCode());
        assertEquals(200, ((HttpURLConnection) new URL(server.contentUrl(true) + tickets[2]).openConnection()).getResponseCode());
    }

    @Test
    public void purchasesAndRestoresAreRegisteredOnlyWithTokensTheStoreIssuedForTheirProduct() throws IOException {
        String product = "com.evdarix.auto.issue3";
        String purchase = "\"device_id\":\"device-1\",\"payment_service_provider\":\"google-play\",\"issue\":\"i-auto-3\",\"price\":\"4.99\","
                + "\"product_id\":\"" + product + "\",\"receipt\":";
        // A genuine token for another product must be refused like the DEBUG receipt, since a
        // token counts only for the product it was recorded for.
        String otherToken = IabHelper.recordPurchase("inapp", "com.evdarix.auto.issue2").getToken();
        assertEquals(-43001, errorCode(rpc("purchase", "purchase_issue", purchase + "\"DEBUG\"")));
        assertEquals(-43001, errorCode(rpc("purchase", "purchase_issue", purchase + "\"" + otherToken + "\"")));
        String rights = "\"device_id\":\"device-1\",\"raw\":true";
        // Neither refused call granted the issue.
        assertFalse(rpc("right", "retrieve", rights).toString().contains("i-auto-3"));

        // A token recorded for this exact product registers the purchase, and the issue's right
        // then appears.
        assertTrue(rpc("purchase", "purchase_issue", purchase + "\"" + IabHelper.recordPurchase("inapp", product).getToken() + "\"").has("result"));
        assertTrue(rpc("right", "retrieve", rights).toString().contains("\"issue_mid\":\"i-auto-3\""));

        // A subscription token for the yearly product. The restore accepts it only when the
        // receipt calls it a subscription; described as an item, the same token is refused with
        // -43001.
        String term = IabHelper.recordPurchase("subs", "com.evdarix.auto.year").getToken();
        String restore = "\"device_id\":\"device-1\",\"payment_service_provider\":\"google-play\",\"receipt\":";
        assertEquals(-43001, errorCode(rpc("purchase", "restore", restore + "\"" + restoreReceipt("item", term) + "\"")));
        assertTrue(rpc("purchase", "restore", restore + "\"" + restoreReceipt("subscription", term) + "\"").has("result"));
        // The accepted restore grants the term-auto-year term.
        assertTrue(rpc("right", "retrieve", rights).toString().contains("\"term_mid\":\"term-auto-year\""));
    }

    /** A purchase/restore receipt as KCGooglePlayPurchaseBackend.restoreTransactions sends it: Base64 of a JSON list of Restore. */
    private static String restoreReceipt(String itemType, String token) {
        // Builds a one-element JSON list from the item type, the token and the fixed yearly sku,
        // then Base64-encodes its UTF-8 bytes as the receipt string.
        String json = "[{\"itemType\":\"" + itemType + "\",\"token\":\"" + token + "\",\"sku\":\"com.evdarix.auto.year\"}]";
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
