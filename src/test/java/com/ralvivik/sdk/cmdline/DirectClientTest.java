/*
 * Runs the DirectClient command-line entry point end to end. The first test points it at the local
 * gateway from Fixtures.startGateway, passes the two property files under stubs, and reads what it
 * logs through log4j. The second test passes a single argument and reads standard error. Each test
 * restores the logger appender or System.err in a finally block, so later tests are not affected.
 */
package com.ralvivik.sdk.cmdline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvivik.sdk.impl.Fixtures;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class DirectClientTest {

    @Test
    public void sendsThePaymentsOfTheSampleFiles() throws Exception {
        final HttpServer gateway = Fixtures.startGateway();
        final StringWriter log = new StringWriter();
        // The %m%n layout writes only the message and a line break, so each logged line can be
        // matched whole.
        final WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);
        Logger.getLogger(DirectClient.class).addAppender(appender);
        try {
            DirectClient.main(new String[] {"stubs/directclient.properties", "stubs/payment.properties"});
        } finally {
            Logger.getLogger(DirectClient.class).removeAppender(appender);
            gateway.stop(0);
        }
        // The optional carriage return in the split pattern keeps the count right for either
        // line-ending style. Four lines are expected: one per payment, then a summary.
        final String[] lines = log.toString().split("\r?\n");
        assertEquals(log.toString(), 4, lines.length);
        for (int i = 0; i < 3; i++) {
            // Each payment line must be a braced id of 36 upper-case hex digits and dashes, then
            // PAYMENT authorised and a numeric TxAuthNo.
            assertTrue(lines[i], lines[i].matches("\\{[0-9A-F-]{36}\\} PAYMENT authorised, TxAuthNo \\d+"));
        }
        assertTrue(lines[3], lines[3].startsWith("Sent 3 messages"));
    }

    @Test
    public void wrongNumberOfArgumentsPrintsTheUsage() throws Exception {
        final PrintStream err = System.err;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            DirectClient.main(new String[] {"stubs/directclient.properties"});
        } finally {
            System.setErr(err);
        }
        // The usage text must be followed at once by a line break and the number of arguments
        // supplied, here 1.
        assertTrue(out.toString(), out.toString().startsWith(DirectClient.USAGE + "\nYou supplied 1 arguments."));
    }
}
