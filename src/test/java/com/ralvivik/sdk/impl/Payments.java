package com.ralvivik.sdk.impl;

import com.ralvivik.sdk.api.messages.IPayment;

import java.math.BigDecimal;

/**
 * Fills the fields that every payment request requires, for the tests.
 */
public final class Payments {

    private Payments() {
    }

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
