/*
 * Checks two things about building and using XPay: construction refuses a device whose build tags
 * mark it as rooted, and a gateway that accepts a connection but never answers ends in a timeout
 * error.
 */
package it.evroza.xpay;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.net.ServerSocket;
import java.net.Socket;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.PagamentiSincroni.ApiPagaSSLRequest;
import it.evroza.xpay.Models.WebApi.Responses.PagamentiSincroni.ApiPagaSSLResponse;
import it.evroza.xpay.Utils.Exceptions.DeviceRootedException;

import static org.junit.Assert.assertEquals;

/** Set-up of the facade and of its clients. */
public class SetUpTest extends GatewayTestBase {

    private static ApiPagaSSLRequest payment() {
        return new ApiPagaSSLRequest(ALIAS, "ORD-1", new Card("4111111111111111", 12, 2030, "123"), 1500, 978);
    }

    @Test(expected = DeviceRootedException.class)
    public void aRootedDeviceGetsNoClients() throws Exception {
        // Build tags containing test-keys are expected to make the XPay constructor throw
        // DeviceRootedException.
        ShadowBuild.setTags("release-keys,test-keys");
        new XPay(context, SECRET_KEY);
    }

    @Test
    public void aGatewayThatDoesNotAnswerInTimeIsATimeout() throws Exception {
        // Port 0 lets the system pick a free port; the thread accepts one connection and holds it
        // open for longer than the 300 ms timeout without writing anything.
        try (ServerSocket silent = new ServerSocket(0)) {
            Thread accepting = new Thread(() -> {
                try (Socket ignored = silent.accept()) {
                    Thread.sleep(3000);
                } catch (Exception ignored) {
                    // the test is over
                }
            });
            accepting.start();
            xPay.PagamentiSincroni.setDomain("http://127.0.0.1:" + silent.getLocalPort());
            xPay.PagamentiSincroni.setTimeout(300);

            Reply<ApiPagaSSLResponse> reply = new Reply<>();
            xPay.PagamentiSincroni.pagaSSL(payment(), reply);
            await(reply);

            assertEquals("504", reply.error.getError().getCode());
            // Interrupting wakes the sleeping thread early, so its socket closes before the server
            // socket does at the end of the try block.
            accepting.interrupt();
        }
    }
}
