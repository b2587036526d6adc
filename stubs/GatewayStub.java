/*
 * Answers gateway-style form posts from in-memory state, and the outcome is worked out from the
 * request alone. A card is declined only when its number fails the Luhn check, whereas a real
 * payment gateway asks the card issuer to authorise.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.*;
import java.security.SecureRandom;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A stand-in for the payment gateway, for tests and tries on this machine; NOT the real gateway.
 * Loopback only, in memory, no money moves; each answer is computed from the request and its state.
 * Run: java stubs/GatewayStub.java [port] (default 28080). Tests: GatewayStub.start(0), then stop(0).
 */
public class GatewayStub {
    private static final String PARTY = ",Surname,Firstnames,Address1,City,PostCode,Country";
    private static final String ADDRESS = PARTY.replace(",", ",Billing") + PARTY.replace(",", ",Delivery");
    private static final String COMMON = "VPSProtocol,TxType,Vendor,VendorTxCode,";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Everything below is used under the one lock that handle() takes. Transactions by VPSTxId:
     * their fields, State, and Refunded, Authorised, Released totals.
     */
    private final Map<String, Map<String, String>> txs = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    /** The last TxAuthNo issued, and the request being answered. */
    private int authNo = 1000;
    private Map<String, String> f, r;
    private String base, status, detail;

    /** A refusal: the Status and StatusDetail to answer with. */
    private static final class Fail extends RuntimeException {
        final String status;

        Fail(String status, String detail) {
            super(detail);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 28080).getAddress().getPort();
        System.out.println("GatewayStub, not the real gateway, on http://localhost:" + port + "/gateway/");
    }

    /** Starts a stub on the loopback address; port 0 picks a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new GatewayStub()::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (!ex.getRequestMethod().equals("POST")) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
            String name = ex.getRequestURI().getPath().replaceFirst("^/gateway/", "");
            StringBuilder out = new StringBuilder();
            synchronized (this) {
                f = form;
                r = new LinkedHashMap<>();
                base = "http://localhost:" + ex.getLocalAddress().getPort();
                try {
                    answer(name);
                } catch (RuntimeException e) {
                    status = e instanceof Fail ? ((Fail) e).status : "ERROR";
                    detail = e instanceof Fail ? e.getMessage() : e.toString();
                    r.clear();
                }
                System.out.println(name + " -> " + status);
                String v = f.getOrDefault("VPSProtocol", "");
                out.append("VPSProtocol=").append(v.matches("2\\.23|3\\.00") ? v : "3.00").append("\r\nStatus=").append(status)
                        .append("\r\nStatusDetail=").append(detail, 0, Math.min(255, detail.length()));
                r.forEach((k, x) -> out.append("\r\n").append(k).append('=').append(x));
            }
            byte[] body = out.toString().getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
    }

    private void answer(String name) {
        switch (name) {
            case "directPayment" -> directPayment();
            case "direct3dSecure" -> {
                // PARes only has to be non-empty and its content is never examined; only MD is
                // matched, whereas a real gateway verifies the authentication result that PARes
                // carries.
                need("MD,PARes");
                var t = txs.values().stream().filter(x -> x.get("State").equals("3DAUTH") && f.get("MD").equals(x.get("MD")))
                        .findAny().orElseThrow(() -> invalid("MD is unknown or already used"));
                complete(t);
                r.put("3DSecureStatus", "OK");
                r.put("CAVV", random(28));
            }
            case "directPayPalComplete" -> {
                need("VPSProtocol,TxType,VPSTxId,Amount,Accept", "COMPLETE");
                var t = txs.get(f.get("VPSTxId"));
                if (t == null || !t.get("State").equals("PPREDIRECT")) throw invalid("VPSTxId is no PayPal payment to complete");
                if (!f.get("Accept").matches("YES|NO")) throw invalid("Accept must be YES or NO");
                t.put("Amount", atMost(amount("Amount"), money(t, "Amount"), "Amount"));
                if (f.get("Accept").equals("YES")) {
                    complete(t);
                } else {
                    t.put("State", "DECLINED");
                    status("NOTAUTHED", "The PayPal payment was not accepted", t, "VPSTxId");
                }
            }
            case "directTokenRegister" -> {
                need("VPSProtocol,TxType,Vendor,Currency,CardHolder,CardNumber,ExpiryDate,CardType", "TOKEN");
                // Registration succeeds on a Luhn-valid number alone; the expiry date and card
                // holder only have to be present, unlike a real gateway, which checks the card
                // itself.
                if (luhn(f.get("CardNumber"))) {
                    String token = guid();
                    tokens.add(token);
                    status("OK", "Token registered", Map.of("Token", token), "Token");
                } else {
                    status("NOTAUTHED", "Card number fails the Luhn check", Map.of());
                }
                r.put("TxType", "TOKEN");
            }
            case "serverPayment", "serverTokenRegister" -> {
                boolean pay = name.equals("serverPayment");
                String fields = COMMON + (pay ? "Amount,Currency,Description" + ADDRESS : "Currency") + ",NotificationURL";
                String type = pay ? need(fields, "PAYMENT", "DEFERRED", "AUTHENTICATE") : need(fields, "TOKEN");
                var t = store(type, "REGISTERED", pay ? amount("Amount") : BigDecimal.ZERO);
                status("OK", "Send the customer to NextURL", t, "VPSTxId", "SecurityKey");
                r.put("NextURL", base + "/pay/" + t.get("VPSTxId").replaceAll("[{}]", ""));
            }
            case "refund", "repeat", "authorise" -> related(name);
            case "release", "abort", "void", "cancel" -> {
                boolean cancel = name.equals("cancel"), release = name.equals("release");
                need(COMMON + "VPSTxId,SecurityKey" + (cancel ? "" : ",TxAuthNo") + (release ? ",ReleaseAmount" : ""),
                        name.toUpperCase());
                var t = find("", !cancel, cancel ? "AUTHENTICATE OK" : name.equals("void") ? "PAYMENT OK" : "DEFERRED OK");
                if (t.containsKey("Refunded")) throw invalid("The transaction has been refunded");
                if (release) t.put("Released", atMost(amount("ReleaseAmount"), money(t, "Amount"), "ReleaseAmount"));
                t.put("State", name.toUpperCase() + (release ? "D" : "ED"));
                status("OK", "Transaction " + t.get("State").toLowerCase(), Map.of());
            }
            case "tokenRemove" -> {
                need("VPSProtocol,TxType,Vendor,Token", "REMOVETOKEN");
                if (!tokens.remove(f.get("Token"))) throw invalid("Token is unknown or already removed");
                status("OK", "Token removed", Map.of());
            }
            default -> throw invalid("Unknown endpoint");
        }
    }

    private void directPayment() {
        String fields = COMMON + "Amount,Currency,Description" + ADDRESS + ",CardType";
        String type = need(fields, "PAYMENT", "DEFERRED", "AUTHENTICATE");
        BigDecimal amount = amount("Amount");
        if (f.get("CardType").equals("PAYPAL")) {
            need("PayPalCallbackURL");
            var t = store(type, "PPREDIRECT", amount);
            status("PPREDIRECT", "Send the customer to PayPalRedirectURL", t, "VPSTxId");
            r.put("PayPalRedirectURL", base + "/paypal/" + t.get("VPSTxId").replaceAll("[{}]", ""));
            return;
        }
        boolean byToken = !f.getOrDefault("Token", "").isEmpty();
        if (byToken && !tokens.contains(f.get("Token"))) throw invalid("Token is unknown");
        if (!byToken) need("CardHolder,CardNumber,ExpiryDate");
        var t = store(type, "3DAUTH", amount);
        if (!byToken && !luhn(f.get("CardNumber"))) {
            t.put("State", "NOTAUTHED");
            status("NOTAUTHED", "Card number fails the Luhn check", t, "VPSTxId", "SecurityKey");
            r.put("DeclineCode", "05");
        } else if ("1".equals(f.get("Apply3DSecure"))) {
            String md = random(20), req = "MD=" + md + "&Amount=" + amount + "&Currency=" + f.get("Currency");
            t.put("MD", md);
            status("3DAUTH", "Send the customer to ACSURL", Map.of());
            r.put("3DSecureStatus", "OK");
            r.put("MD", md);
            r.put("ACSURL", base + "/acs");
            r.put("PAReq", Base64.getEncoder().encodeToString(req.getBytes(UTF_8)));
        } else {
            complete(t);
            // The address, post code and CV2 results are fixed as matching, with any non-empty CV2
            // reported as MATCHED, instead of being compared with the card's records.
            r.put("AVSCV2", "ALL MATCH");
            r.put("AddressResult", "MATCHED");
            r.put("PostCodeResult", "MATCHED");
            r.put("CV2Result", f.getOrDefault("CV2", "").isEmpty() ? "NOTPROVIDED" : "MATCHED");
        }
    }

    /** refund, repeat, authorise: a new transaction on a related one, within its amount. */
    private void related(String name) {
        boolean auth = name.equals("authorise"), repeat = name.equals("repeat");
        String fields = COMMON + "Amount,Description,RelatedVPSTxId,RelatedVendorTxCode,RelatedSecurityKey"
                + (auth ? "" : ",Currency,RelatedTxAuthNo");
        String type = repeat ? need(fields, "REPEAT", "REPEATDEFERRED") : need(fields, name.toUpperCase());
        var t = find("Related", !auth, auth ? "AUTHENTICATE OK" : "(PAYMENT|AUTHORISE) OK|DEFERRED RELEASED"
                + (repeat ? "|DEFERRED OK" : ""));
        String sum = auth ? "Authorised" : "Refunded";
        var max = new BigDecimal(t.getOrDefault("Released", t.get("Amount")));
        var total = amount("Amount").add(repeat ? BigDecimal.ZERO : money(t, sum));
        atMost(total, max, repeat ? "Amount" : sum + " total");
        if (!repeat) t.put(sum, total.toPlainString());
        type = Map.of("REPEAT", "PAYMENT", "REPEATDEFERRED", "DEFERRED").getOrDefault(type, type);
        authorise(store(type, "OK", amount("Amount")));
    }

    /** Authorises, or for AUTHENTICATE authenticates, a stored transaction. */
    private void complete(Map<String, String> t) {
        t.put("State", "OK");
        if (t.get("TxType").equals("AUTHENTICATE")) {
            status("AUTHENTICATED", "Card details authenticated", t, "VPSTxId", "SecurityKey");
        } else {
            authorise(t);
        }
    }

    private void authorise(Map<String, String> t) {
        t.put("TxAuthNo", String.valueOf(++authNo));
        status("OK", t.get("TxType") + " authorised, TxAuthNo " + authNo, t, "VPSTxId", "SecurityKey", "TxAuthNo");
    }

    /** Sets Status and StatusDetail; copies the named fields of from to the answer. */
    private void status(String status, String detail, Map<String, String> from, String... keys) {
        this.status = status;
        this.detail = detail;
        for (String k : keys) r.put(k, from.get(k));
    }

    private Map<String, String> store(String type, String state, BigDecimal amount) {
        Map<String, String> t = new HashMap<>(Map.of("VPSTxId", guid(), "SecurityKey", random(10),
                "VendorTxCode", f.get("VendorTxCode"), "TxType", type, "State", state, "Amount", amount.toPlainString()));
        txs.put(t.get("VPSTxId"), t);
        return t;
    }

    /**
     * The transaction named by prefix+VPSTxId, its VendorTxCode, SecurityKey (and TxAuthNo) matching
     * prefix+those, whose "TxType State" matches allowed.
     */
    private Map<String, String> find(String prefix, boolean withAuthNo, String allowed) {
        var t = txs.get(f.get(prefix + "VPSTxId"));
        for (String k : ("VendorTxCode,SecurityKey" + (withAuthNo ? ",TxAuthNo" : "")).split(",")) {
            if (t != null && !f.get(prefix + k).equals(t.get(k))) t = null;
        }
        if (t == null) throw invalid(prefix + "VPSTxId does not name a matching transaction");
        String is = t.get("TxType") + " " + t.get("State");
        if (!is.matches(allowed)) throw invalid(prefix + "VPSTxId is " + is + ", which is not allowed here");
        return t;
    }

    /** MALFORMED unless all the named fields are given; INVALID unless TxType is one of types (if any). */
    private String need(String names, String... types) {
        for (String n : names.split(",")) {
            if (f.getOrDefault(n, "").isEmpty()) throw new Fail("MALFORMED", n + " is required");
        }
        String type = f.get("TxType");
        if (types.length > 0 && !List.of(types).contains(type)) throw invalid("TxType " + type + " is not valid here");
        return type;
    }

    private BigDecimal amount(String key) {
        String v = f.get(key);
        if (!v.matches("\\d{1,12}\\.\\d\\d") || new BigDecimal(v).signum() <= 0) {
            throw invalid(key + " must be a positive amount with 2 decimals");
        }
        return new BigDecimal(v);
    }

    private static String atMost(BigDecimal value, BigDecimal max, String what) {
        if (value.compareTo(max) > 0) throw invalid(what + " " + value + " exceeds the allowed " + max);
        return value.toPlainString();
    }

    private static BigDecimal money(Map<String, String> t, String key) {
        return new BigDecimal(t.getOrDefault(key, "0.00"));
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = (number.charAt(number.length() - 1 - i) - '0') * (i % 2 + 1);
            sum += d > 9 ? d - 9 : d;
        }
        return number.matches("\\d{12,19}") && sum % 10 == 0;
    }

    private static Fail invalid(String detail) {
        return new Fail("INVALID", detail);
    }

    private static String guid() {
        return "{" + UUID.randomUUID().toString().toUpperCase() + "}";
    }

    private static String random(int length) {
        char[] c = new char[length];
        for (int i = 0; i < length; i++) c[i] = Character.toUpperCase(Character.forDigit(RANDOM.nextInt(36), 36));
        return new String(c);
    }
}
