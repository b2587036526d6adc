package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * GatewayStub: a stand-in for the card-payment gateway, for tests and tries on this machine.
 * It is NOT the real gateway: it listens on the loopback address only, moves no money, keeps
 * everything in memory, and computes every answer from the request and what it holds.
 * Run: java stubs/GatewayStub.java [port]   (default 28080; endpoints are POST /gateway/name)
 * Tests: HttpServer s = GatewayStub.start(0); int port = s.getAddress().getPort(); s.stop(0);
 */
public class GatewayStub {
    private static final String ADDRESS = ",BillingSurname,BillingFirstnames,BillingAddress1,BillingCity,"
            + "BillingPostCode,BillingCountry,DeliverySurname,DeliveryFirstnames,DeliveryAddress1,"
            + "DeliveryCity,DeliveryPostCode,DeliveryCountry";
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Transactions by VPSTxId: their fields plus State, Refunded, Authorised, Released. */
    private final Map<String, Map<String, String>> txs = new ConcurrentHashMap<>();
    /** 3-D Secure transactions waiting for their PARes, by MD. */
    private final Map<String, Map<String, String>> pending = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final AtomicInteger authNo = new AtomicInteger(1000);
    /** The request being answered, its reply and base URL: used only while holding the lock. */
    private Map<String, String> f, r;
    private String base;

    /** A refusal: the Status and StatusDetail to answer with. */
    @SuppressWarnings("serial")
    private static final class Fail extends RuntimeException {
        final String status;

        Fail(String status, String detail) {
            super(detail, null, false, false);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 28080);
        System.out.println("GatewayStub (not the real gateway) on http://localhost:"
                + server.getAddress().getPort() + "/gateway/");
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
            if (!"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith("/gateway/") ? path.substring(9) : path;
            String reply;
            synchronized (this) {
                f = form;
                base = "http://localhost:" + ex.getLocalAddress().getPort();
                try {
                    r = head("ERROR", "");
                    answer(name);
                } catch (RuntimeException e) {
                    r = head(e instanceof Fail ? ((Fail) e).status : "ERROR", String.valueOf(e.getMessage()));
                }
                String detail = r.get("StatusDetail");
                r.put("StatusDetail", detail.substring(0, Math.min(255, detail.length())));
                System.out.println(name + " -> " + r.get("Status"));
                reply = r.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                        .collect(Collectors.joining("\r\n"));
            }
            byte[] body = reply.getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
    }

    private Map<String, String> head(String status, String detail) {
        Map<String, String> h = new LinkedHashMap<>();
        String v = f.get("VPSProtocol");
        h.put("VPSProtocol", "2.23".equals(v) || "3.00".equals(v) ? v : "3.00");
        h.put("Status", status);
        h.put("StatusDetail", detail);
        return h;
    }

    private void answer(String name) {
        String common = "VPSProtocol,TxType,Vendor,VendorTxCode,";
        String related = common + "Amount,Currency,Description,RelatedVPSTxId,RelatedVendorTxCode,"
                + "RelatedSecurityKey,RelatedTxAuthNo";
        switch (name) {
            case "directPayment" -> directPayment();
            case "direct3dSecure" -> {
                need("MD,PARes");
                Map<String, String> t = pending.remove(f.get("MD"));
                if (t == null) throw invalid("MD is unknown or already used");
                complete(t);
                r.put("3DSecureStatus", "OK");
                r.put("CAVV", random(28));
            }
            case "directPayPalComplete" -> {
                need("VPSProtocol,TxType,VPSTxId,Amount,Accept");
                txType("COMPLETE");
                Map<String, String> t = txs.get(f.get("VPSTxId"));
                if (t == null || !"PPREDIRECT".equals(t.get("State"))) throw invalid("VPSTxId is no PayPal transaction awaiting completion");
                if (!f.get("Accept").matches("YES|NO")) throw invalid("Accept must be YES or NO");
                t.put("Amount", atMost(amount("Amount"), money(t, "Amount"), "the original amount").toPlainString());
                if (f.get("Accept").equals("YES")) {
                    complete(t);
                } else {
                    t.put("State", "DECLINED");
                    status("NOTAUTHED", "The customer did not accept the PayPal payment", t, "VPSTxId");
                }
            }
            case "directTokenRegister" -> {
                need("VPSProtocol,TxType,Vendor,Currency,CardHolder,CardNumber,ExpiryDate,CardType");
                txType("TOKEN");
                if (luhn(f.get("CardNumber"))) {
                    String token = guid();
                    tokens.add(token);
                    status("OK", "Token registered", Map.of("Token", token), "Token");
                } else {
                    status("NOTAUTHED", "The card number failed the check digit test", t0());
                }
                r.put("TxType", "TOKEN");
            }
            case "serverPayment", "serverTokenRegister" -> {
                boolean pay = name.equals("serverPayment");
                need(common + (pay ? "Amount,Currency,Description" + ADDRESS : "Currency") + ",NotificationURL");
                String type = pay ? txType("PAYMENT", "DEFERRED", "AUTHENTICATE") : txType("TOKEN");
                Map<String, String> t = store(type, "REGISTERED", pay ? amount("Amount") : BigDecimal.ZERO);
                status("OK", "Registered: send the customer to NextURL", t, "VPSTxId", "SecurityKey");
                r.put("NextURL", base + "/pay/" + t.get("VPSTxId").replaceAll("[{}]", ""));
            }
            case "refund" -> {
                need(related);
                txType("REFUND");
                Map<String, String> t = find("Related", "VendorTxCode", "SecurityKey", "TxAuthNo");
                String state = t.get("TxType") + " " + t.get("State");
                if (!state.matches("(PAYMENT|AUTHORISE|REPEAT) OK|DEFERRED RELEASED")) throw invalid("The related transaction is not authorised");
                BigDecimal max = new BigDecimal(t.getOrDefault("Released", t.get("Amount")));
                t.put("Refunded", atMost(amount("Amount").add(money(t, "Refunded")), max, "the amount less refunds").toPlainString());
                authorise(store("REFUND", "OK", amount("Amount")), "Refund");
            }
            case "repeat" -> {
                need(related);
                String type = txType("REPEAT", "REPEATDEFERRED");
                Map<String, String> t = find("Related", "VendorTxCode", "SecurityKey", "TxAuthNo");
                BigDecimal amount = atMost(amount("Amount"), money(t, "Amount"), "the original amount");
                authorise(store(type.equals("REPEAT") ? "PAYMENT" : "DEFERRED", "OK", amount), "Repeat");
            }
            case "authorise" -> {
                need(common + "RelatedVPSTxId,RelatedVendorTxCode,RelatedSecurityKey,Amount,Description");
                txType("AUTHORISE");
                Map<String, String> t = find("Related", "VendorTxCode", "SecurityKey");
                expect(t, "AUTHENTICATE", "OK");
                BigDecimal total = amount("Amount").add(money(t, "Authorised"));
                t.put("Authorised", atMost(total, money(t, "Amount"), "the authenticated amount").toPlainString());
                authorise(store("AUTHORISE", "OK", amount("Amount")), "Authorise");
            }
            case "release", "abort", "void", "cancel" -> {
                boolean cancel = name.equals("cancel");
                need(common + "VPSTxId,SecurityKey" + (cancel ? "" : ",TxAuthNo") + (name.equals("release") ? ",ReleaseAmount" : ""));
                txType(name.toUpperCase());
                Map<String, String> t = cancel ? find("", "VendorTxCode", "SecurityKey")
                        : find("", "VendorTxCode", "SecurityKey", "TxAuthNo");
                expect(t, cancel ? "AUTHENTICATE" : name.equals("void") ? "PAYMENT" : "DEFERRED", "OK");
                if (t.containsKey("Refunded")) throw invalid("The transaction has been refunded");
                if (name.equals("release")) {
                    t.put("Released", atMost(amount("ReleaseAmount"), money(t, "Amount"), "the deferred amount").toPlainString());
                }
                t.put("State", name.toUpperCase() + (name.endsWith("e") ? "D" : "ED"));
                status("OK", "Transaction " + t.get("State").toLowerCase(), t0());
            }
            case "tokenRemove" -> {
                need("VPSProtocol,TxType,Vendor,Token");
                txType("REMOVETOKEN");
                if (!tokens.remove(f.get("Token"))) throw invalid("Token is unknown or already removed");
                status("OK", "Token removed", t0());
            }
            default -> throw invalid("Unknown endpoint");
        }
    }

    private void directPayment() {
        need("VPSProtocol,TxType,Vendor,VendorTxCode,Amount,Currency,Description" + ADDRESS + ",CardType");
        String type = txType("PAYMENT", "DEFERRED", "AUTHENTICATE");
        BigDecimal amount = amount("Amount");
        if ("PAYPAL".equals(f.get("CardType"))) {
            need("PayPalCallbackURL");
            Map<String, String> t = store(type, "PPREDIRECT", amount);
            status("PPREDIRECT", "Send the customer to PayPalRedirectURL", t, "VPSTxId");
            r.put("PayPalRedirectURL", base + "/paypal/" + t.get("VPSTxId").replaceAll("[{}]", ""));
            return;
        }
        boolean byToken = !blank(f.get("Token"));
        if (byToken && !tokens.contains(f.get("Token"))) throw invalid("Token is unknown");
        if (!byToken) need("CardHolder,CardNumber,ExpiryDate");
        Map<String, String> t = store(type, "3DAUTH", amount);
        if (!byToken && !luhn(f.get("CardNumber"))) {
            t.put("State", "NOTAUTHED");
            status("NOTAUTHED", "The card number failed the check digit test", t, "VPSTxId", "SecurityKey");
            r.put("DeclineCode", "05");
        } else if ("1".equals(f.get("Apply3DSecure"))) {
            String md = random(20);
            pending.put(md, t);
            String req = "MD=" + md + "&Amount=" + amount + "&Currency=" + f.get("Currency");
            status("3DAUTH", "Send the customer to ACSURL", Map.of("MD", md, "ACSURL", base + "/acs",
                    "PAReq", Base64.getEncoder().encodeToString(req.getBytes(UTF_8)), "3DSecureStatus", "OK"),
                    "3DSecureStatus", "MD", "ACSURL", "PAReq");
        } else {
            complete(t);
            r.put("AVSCV2", "ALL MATCH");
            r.put("AddressResult", "MATCHED");
            r.put("PostCodeResult", "MATCHED");
            r.put("CV2Result", blank(f.get("CV2")) ? "NOTPROVIDED" : "MATCHED");
        }
    }

    /** Authorises, or for AUTHENTICATE authenticates, a stored transaction. */
    private void complete(Map<String, String> t) {
        t.put("State", "OK");
        if (t.get("TxType").equals("AUTHENTICATE")) {
            status("AUTHENTICATED", "Card details authenticated", t, "VPSTxId", "SecurityKey");
        } else {
            authorise(t, "Payment");
        }
    }

    private void authorise(Map<String, String> t, String what) {
        t.put("TxAuthNo", String.valueOf(authNo.incrementAndGet()));
        status("OK", what + " authorised", t, "VPSTxId", "SecurityKey", "TxAuthNo");
    }

    private void status(String status, String detail, Map<String, String> from, String... keys) {
        r.put("Status", status);
        r.put("StatusDetail", detail);
        for (String k : keys) r.put(k, from.get(k));
    }

    private Map<String, String> store(String type, String state, BigDecimal amount) {
        Map<String, String> t = new ConcurrentHashMap<>(Map.of("VPSTxId", guid(), "SecurityKey", random(10),
                "VendorTxCode", f.getOrDefault("VendorTxCode", ""), "TxType", type, "State", state,
                "Amount", amount.toPlainString()));
        txs.put(t.get("VPSTxId"), t);
        return t;
    }

    /** The stored transaction named by prefix+VPSTxId whose keys all match the request's prefix+key. */
    private Map<String, String> find(String prefix, String... keys) {
        Map<String, String> t = txs.get(f.get(prefix + "VPSTxId"));
        for (String k : keys) {
            if (t != null && !f.get(prefix + k).equals(t.get(k))) t = null;
        }
        if (t == null) throw invalid(prefix + "VPSTxId does not name a matching transaction");
        return t;
    }

    private static void expect(Map<String, String> t, String type, String state) {
        if (!t.get("TxType").equals(type) || !t.get("State").equals(state)) {
            throw invalid("The transaction is " + t.get("TxType") + " " + t.get("State") + ", not " + type + " " + state);
        }
    }

    private void need(String names) {
        for (String n : names.split(",")) {
            if (blank(f.get(n))) throw new Fail("MALFORMED", n + " is required");
        }
    }

    private String txType(String... allowed) {
        String type = f.get("TxType");
        if (!List.of(allowed).contains(type)) throw invalid("TxType " + type + " is not valid here");
        return type;
    }

    private BigDecimal amount(String key) {
        String v = f.get(key);
        if (!v.matches("\\d{1,12}\\.\\d\\d") || new BigDecimal(v).signum() <= 0) {
            throw invalid(key + " must be a positive amount with 2 decimals");
        }
        return new BigDecimal(v);
    }

    private static BigDecimal atMost(BigDecimal value, BigDecimal max, String what) {
        if (value.compareTo(max) > 0) throw invalid(value + " is more than " + what + " " + max);
        return value;
    }

    private static BigDecimal money(Map<String, String> t, String key) {
        return new BigDecimal(t.getOrDefault(key, "0.00"));
    }

    private static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = (number.charAt(number.length() - 1 - i) - '0') * (i % 2 + 1);
            sum += d > 9 ? d - 9 : d;
        }
        return sum % 10 == 0;
    }

    private static Map<String, String> t0() {
        return Map.of();
    }

    private static Fail invalid(String detail) {
        return new Fail("INVALID", detail);
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private static String guid() {
        return "{" + UUID.randomUUID().toString().toUpperCase() + "}";
    }

    private static String random(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
        return sb.toString();
    }
}
