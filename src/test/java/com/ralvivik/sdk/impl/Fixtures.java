package com.ralvivik.sdk.impl;

import com.ralvivik.sdk.api.ApiFactory;
import com.ralvivik.sdk.api.messages.IPayment;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Properties;

/**
 * Payment requests and the stand-in gateway, for the tests.
 */
public final class Fixtures {

    private Fixtures() {
    }

    /**
     * Starts the stand-in gateway on a free port and points every TEST endpoint of the shipped
     * settings at it, by their plain keys.
     */
    public static HttpServer startGateway() throws IOException {
        final HttpServer server = stubs.GatewayStub.start(0);
        final Properties shipped = new Properties();
        try (InputStream in = Fixtures.class.getResourceAsStream("/ralvivik-api.properties")) {
            shipped.load(in);
        }
        for (final String key : shipped.stringPropertyNames()) {
            if (key.startsWith("TEST.") && key.endsWith("Url")) {
                ApiFactory.getDirectApi().setConfiguredProperty(key.substring("TEST.".length()),
                        shipped.getProperty(key).replace(":28080/", ":" + server.getAddress().getPort() + "/"));
            }
        }
        return server;
    }

    /**
     * Fills the fields that every payment request requires.
     */
    public static <T extends IPayment> T fill(final T p) {
        p.setVendor(FixtureData.VENDOR);
        p.setVendorTxCode(FixtureData.newVendorTxCode());
        p.setAmount(new BigDecimal("9.87"));
        p.setCurrency("GBP");
        p.setDescription("Test Description");
        p.setBillingSurname("Tester");
        p.setBillingFirstnames("Joe");
        p.setBillingAddress1("1 Test Lane");
        p.setBillingCity("Test Town");
        p.setBillingPostCode("SW1A 1AA");
        p.setBillingCountry("GB");
        p.setDeliverySurname("Tester");
        p.setDeliveryFirstnames("Joe");
        p.setDeliveryAddress1("1 Test Lane");
        p.setDeliveryCity("Test Town");
        p.setDeliveryPostCode("SW1A 1AA");
        p.setDeliveryCountry("GB");
        return p;
    }
}
