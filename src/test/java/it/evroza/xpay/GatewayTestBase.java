package it.evroza.xpay;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import gateway.GatewayStandIn;
import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the gateway stand-in and an XPay pointed at it, as a merchant app would set it up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GatewayTestBase {

    protected static final String ALIAS = "ALIAS_WEB_00042";
    protected static final String SECRET_KEY = "S3cr3tK3y-merchant";

    protected Application context;
    protected GatewayStandIn gateway;
    protected XPay xPay;

    @Before
    public void startGateway() throws Exception {
        context = RuntimeEnvironment.getApplication();
        gateway = new GatewayStandIn(ALIAS, SECRET_KEY).start();
        xPay = new XPay(context, SECRET_KEY);
        xPay.PagamentiSincroni.setDomain(gateway.getUrl());
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    /**
     * Sends every https request of this JVM to the stand-in (same path), for the code that calls
     * setEnvironment itself. The factory is set once per JVM; the target is a system
     * property, so test classes loaded by another Robolectric class loader share it.
     */
    protected void mapHttpsToGateway() {
        // URL.setURLStreamHandlerFactory throws if it is called a second time in a JVM. The lock
        // and the property check make sure only the first caller installs the factory.
        synchronized (URL.class) {
            if (System.getProperty(HTTPS_TARGET) == null) {
                // Returning null for any protocol other than https leaves that protocol to the
                // JDK's default handlers.
                URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        return new URL(System.getProperty(HTTPS_TARGET) + url.getFile()).openConnection();
                    }
                });
            }
            System.setProperty(HTTPS_TARGET, gateway.getUrl());
        }
    }

    private static final String HTTPS_TARGET = "xpay.test.httpsTarget";

    /** Records what a callback receives. */
    public static class Reply<T> implements ApiResponseCallback<T> {
        public T success;
        public ApiErrorResponse error;

        @Override
        public void onSuccess(T response) {
            success = response;
        }

        @Override
        public void onError(ApiErrorResponse error) {
            this.error = error;
        }

        /**
         * A null passed to onSuccess does not count as an answer, so await keeps waiting until it
         * times out.
         */
        boolean answered() {
            return success != null || error != null;
        }
    }

    /** Runs the main looper (where Volley delivers) until the callback has answered. */
    protected static <T> Reply<T> await(Reply<T> reply) throws InterruptedException {
        // The deadline is 10 seconds. The sleep gives the network thread time between runs of the
        // main looper.
        long end = System.currentTimeMillis() + 10000;
        while (!reply.answered() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the gateway", reply.answered());
        return reply;
    }

    /** Makes a call with a fresh callback, waits for it and gives what onSuccess received (fails on onError). */
    protected static <T> T ok(Consumer<Reply<T>> call) throws InterruptedException {
        Reply<T> reply = new Reply<>();
        call.accept(reply);
        await(reply);
        // The failure message, holding the error code and message, is built only when there is an
        // error, so it is never read from a null error.
        assertNull(reply.error == null ? null : reply.error.getError().getCode() + " " + reply.error.getError().getMessage(), reply.error);
        return reply.success;
    }

    /** Asserts that the last request's "mac" is the gateway's MAC of apiKey, then pairs ("name=value..."), then its timeStamp. */
    protected void assertSignedOver(String pairs) throws Exception {
        JsonObject request = gateway.lastRequest();
        // The signed string is apiKey, then the pairs, then the request's own timeStamp. For
        // example, "apiKey=ALIAS_WEB_00042numeroContratto=CTR-2timeStamp=…".
        assertEquals(sha1("apiKey=" + ALIAS + pairs + "timeStamp=" + request.get("timeStamp").getAsString()), request.get("mac").getAsString());
    }

    /** SHA-1, lower-case hex, of the message followed by the secret key, as the gateway signs. */
    protected static String sha1(String message) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1")
                .digest((message + SECRET_KEY).getBytes(Charset.forName("ISO-8859-15")));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
