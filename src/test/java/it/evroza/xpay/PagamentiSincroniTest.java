/*
 * Sends SSL, MOTO and MPI payments through the synchronous payments client to the local gateway
 * and checks the path, the request MAC and how replies reach the callback. Each test waits with
 * await because Volley delivers on the main looper; signed rebuilds the expected MAC from the
 * request's own timeStamp, as assertSignedOver does.
 */
package it.evroza.xpay;

import com.google.gson.JsonObject;

import org.junit.Test;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.PagamentiSincroni.ApiPagaMOTORequest;
import it.evroza.xpay.Models.WebApi.Requests.PagamentiSincroni.ApiPagaMPIRequest;
import it.evroza.xpay.Models.WebApi.Requests.PagamentiSincroni.ApiPagaSSLRequest;
import it.evroza.xpay.Models.WebApi.Responses.PagamentiSincroni.ApiPagaMOTOResponse;
import it.evroza.xpay.Models.WebApi.Responses.PagamentiSincroni.ApiPagaMPIResponse;
import it.evroza.xpay.Models.WebApi.Responses.PagamentiSincroni.ApiPagaSSLResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Synchronous payments. */
public class PagamentiSincroniTest extends GatewayTestBase {

    /**
     * Shared by every payment, so the card part of the MAC stays the same across tests.
     */
    private static final Card CARD = new Card("5255000000000001", 3, 2031, "456");
    /**
     * Expiry month 3 and year 2031 are signed as scadenza=203103, year then two-digit month; the
     * card fields sit between the transaction code and the amount.
     */
    private static final String CARD_MAC = "codiceTransazione=ORD-7pan=5255000000000001scadenza=203103cvv=456importo=2599divisa=978";

    /**
     * Wraps the pairs with the apiKey prefix and the request's timeStamp, then hashes them with
     * the secret key.
     */
    private String signed(JsonObject request, String fields) throws Exception {
        return sha1("apiKey=" + ALIAS + fields + "timeStamp=" + request.get("timeStamp").getAsString());
    }

    @Test
    public void pagaSSLIsSignedAndItsSignedReplyReachesOnSuccess() throws Exception {
        Reply<ApiPagaSSLResponse> reply = new Reply<>();
        xPay.PagamentiSincroni.pagaSSL(new ApiPagaSSLRequest(ALIAS, "ORD-7", CARD, 2599, 978), reply);
        await(reply);

        JsonObject sent = gateway.lastRequest();
        assertEquals("/ecomm/api/paga/pagaSSL", gateway.lastPath());
        assertEquals(signed(sent, CARD_MAC), sent.get("mac").getAsString());
        assertNull(reply.error);
        assertEquals("OK", reply.success.getResult());
        // A signed OK reply carries an operation id.
        assertNotNull(reply.success.getOperationId());
    }

    @Test
    public void motoAndMpiPaymentsGoToTheirPathsSignedOverTheirFields() throws Exception {
        Reply<ApiPagaMOTOResponse> moto = new Reply<>();
        xPay.PagamentiSincroni.pagaMOTO(new ApiPagaMOTORequest(ALIAS, "ORD-7", CARD, 2599, 978,
                "buyer@example.org", "Anna", "Rossi"), moto);
        await(moto);
        // MOTO adds the buyer's mail and name to the request but signs the same fields as SSL.
        assertEquals("/ecomm/api/paga/pagaMOTO", gateway.lastPath());
        assertEquals(signed(gateway.lastRequest(), CARD_MAC), gateway.lastRequest().get("mac").getAsString());
        assertEquals("OK", moto.success.getResult());

        // eci is null and not skipped: it is signed as "eci=" with no value
        Reply<ApiPagaMPIResponse> mpi = new Reply<>();
        xPay.PagamentiSincroni.pagaMPI(new ApiPagaMPIRequest(ALIAS, "ORD-7", CARD, 2599, 978,
                null, "XID1", "CAVV1", "PPO1"), mpi);
        await(mpi);
        assertEquals("/ecomm/api/paga/pagaMPI", gateway.lastPath());
        assertEquals(signed(gateway.lastRequest(), CARD_MAC + "eci=xid=XID1cavv=CAVV1ppo=PPO1"),
                gateway.lastRequest().get("mac").getAsString());
        assertEquals("OK", mpi.success.getResult());
    }

    @Test
    public void aRefusalAWrongMacAndAnHttpErrorReachOnError() throws Exception {
        // The gateway's next reply is KO: the callback gets onError with result KO and the
        // gateway's code and message.
        gateway.nextReplyKo("96", "Pagamento rifiutato");
        Reply<ApiPagaSSLResponse> refused = new Reply<>();
        xPay.PagamentiSincroni.pagaSSL(new ApiPagaSSLRequest(ALIAS, "ORD-8", CARD, 100, 978), refused);
        await(refused);
        assertNull(refused.success);
        assertEquals("KO", refused.error.getResult());
        assertEquals("96", refused.error.getError().getCode());
        assertEquals("Pagamento rifiutato", refused.error.getError().getMessage());

        // A reply whose MAC does not match is not passed to onSuccess; the library reports
        // MAC_ERROR instead.
        gateway.nextReplyBadMac();
        Reply<ApiPagaSSLResponse> forged = new Reply<>();
        xPay.PagamentiSincroni.pagaSSL(new ApiPagaSSLRequest(ALIAS, "ORD-9", CARD, 100, 978), forged);
        await(forged);
        assertNull(forged.success);
        assertEquals("MAC_ERROR", forged.error.getError().getCode());

        // A path the gateway does not serve gives an HTTP 404, reported with code 404 and message
        // Not found; the changed domain lasts only for this test, since @Before builds a new XPay.
        xPay.PagamentiSincroni.setDomain(gateway.getUrl() + "/nowhere");
        Reply<ApiPagaSSLResponse> lost = new Reply<>();
        xPay.PagamentiSincroni.pagaSSL(new ApiPagaSSLRequest(ALIAS, "ORD-10", CARD, 100, 978), lost);
        await(lost);
        assertEquals("404", lost.error.getError().getCode());
        assertEquals("Not found", lost.error.getError().getMessage());
    }
}
