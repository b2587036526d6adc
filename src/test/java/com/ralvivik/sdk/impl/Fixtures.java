package com.ralvivik.sdk.impl;

import com.ralvivik.sdk.api.ApiFactory;
import com.ralvivik.sdk.api.messages.IPayment;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Payment requests and the stand-in gateway, for the tests.
 */
public final class Fixtures {

    private Fixtures() {
    }

    /**
     * Starts the stand-in gateway on a free port and points every endpoint setting at it.
     */
    public static HttpServer startGateway() throws IOException {
        final HttpServer server = stubs.GatewayStub.start(0);
        for (final String name : new String[] {"abort", "cancel", "release", "void", "refund", "repeat", "authorise",
            "tokenRemove", "serverPayment", "serverTokenRegister", "directPayment", "directTokenRegister",
            "direct3dSecure", "directPayPalComplete"}) {
            ApiFactory.getDirectApi().setConfiguredProperty("ralvivik.api." + name + "Url",
                    "http://localhost:" + server.getAddress().getPort() + "/gateway/" + name);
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
