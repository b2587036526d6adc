/*
 * Command-line driver that registers one payment message over and over through the direct API and
 * logs the throughput. main loads a configuration properties file and passes it both to log4j and
 * to a new client. It then calls sendFile numLoops times with the message file. Each call rereads
 * that file, and sendMap configures the API, builds the payment without validation, gives it a
 * fresh vendor transaction code and registers it. The messageCount field is the only state carried
 * from one send to the next.
 */
package com.ralvivik.sdk.cmdline;

import com.ralvivik.sdk.api.ApiFactory;
import com.ralvivik.sdk.api.IDirectApi;
import com.ralvivik.sdk.api.messages.IDirectPayment;
import com.ralvivik.sdk.api.messages.IDirectPaymentResult;
import com.ralvivik.util.lang.Utils;

import java.util.Map;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Test harness for Direct transactions.
 *
 */
public class DirectClient {


    static Logger LOG = LoggerFactory.getLogger(DirectClient.class);

    static String USAGE = "Usage: DirectClient <configFile>\n" + "\t\t<configFile> properties file with configuration entries\n" +
            "\t\t<filename> properties file with keys corresponding to message field names";


    static final String PROP_NUM_LOOPS = "ralvivik.sdk.directclient.numLoops";

    private Properties config;
    private int messageCount = 0;

    DirectClient(final Properties config) {
        this.config = config;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sendFile(final String fileName) {
        // Properties is a Map of Object to Object, so the raw double cast lets it pass as a string
        // map; this holds only while every key and value in the file is a String.
        final Map<String, String> data = (Map<String, String>) (Map) readPropsFile(fileName);
        sendMap(data);
    }

    void sendMap(final Map<String, String> data) {
        final IDirectApi api = ApiFactory.getDirectApi();
        api.configure(config);

        final IDirectPayment msg = api.fromMap(IDirectPayment.class, data, true);
        // The counter keeps codes distinct within one run even when two sends fall in the same
        // millisecond: for vendor "shop" the first two codes are "shop-0-<millis>" and
        // "shop-1-<millis>".
        msg.setVendorTxCode(msg.getVendor() + "-" + (messageCount++) + "-" + System.currentTimeMillis());
        final IDirectPaymentResult res = api.register(msg);
        LOG.debug(res.getVpsTxId() + " " + res.getStatusDetail());
    }

    static Properties readPropsFile(final String filename) {
        final Properties props = Utils.readPropertiesFromFile(filename);
        // A null from the reader means the file could not be read, and it becomes an
        // IllegalArgumentException naming the file.
        if (null == props) {
            throw new IllegalArgumentException("File could not be opened '" + filename + "'");
        }

        return props;
    }

    public static void main(final String[] args) throws Exception {

        if (args.length != 2) {
            System.err.println(USAGE + "\nYou supplied " + args.length + " arguments.");
            return;
        }

        final Properties config = readPropsFile(args[0]);

        PropertyConfigurator.configure(config);

        // The loop-count property must be present and hold an integer, otherwise this throws
        // NumberFormatException before anything is sent.
        final int numLoops = new Integer(config.getProperty(PROP_NUM_LOOPS));

        final DirectClient client = new DirectClient(config);

        final long start = System.currentTimeMillis();
        for (int i = 0; i < numLoops; ++i) {
            client.sendFile(args[1]);
        }
        final float secs = (System.currentTimeMillis() - start) / 1000F;

        // Example: 50 messages in 2.5 seconds logs avg=20.0 per second and 0.05s per message; when
        // the elapsed time rounds to 0 seconds the rate shows as N/A.
        LOG.info("Sent {} messages in {} seconds (avg={} per second/{}s per msg)", numLoops, secs, secs > 0 ? numLoops / secs : "N/A",
                secs / numLoops);
    }
}
