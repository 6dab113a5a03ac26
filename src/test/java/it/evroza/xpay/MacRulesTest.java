/*
 * Checks XPay.macConfig and a request's getMac against digests that sha1 builds from the expected
 * field order.
 */
package it.evroza.xpay;

import org.junit.Test;

import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeQPRequest;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;

import static org.junit.Assert.assertEquals;

/** The MAC rule of MacConfig and ApiUtils, against digests computed here from the documented order. */
public class MacRulesTest extends GatewayTestBase {

    @Test
    public void aNullFieldMarkedSkipIfNullIsLeftOut() throws Exception {
        // With xpayNonce null it is left out entirely; once set, it is signed between idOperazione
        // and timeStamp.
        assertEquals(sha1("esito=OKidOperazione=op-1timeStamp=1700000000000"),
                XPay.macConfig.getParametricMAC(new ApiCreaNonceResponse("OK", "op-1", "1700000000000", null, null)));
        assertEquals(sha1("esito=OKidOperazione=op-1xpayNonce=n-1timeStamp=1700000000000"),
                XPay.macConfig.getParametricMAC(new ApiCreaNonceResponse("OK", "op-1", "1700000000000", "n-1", null)));
    }

    @Test
    public void aBaseExclusionSignsTheClassOwnFieldsOnly() throws Exception {
        ApiFrontOfficeQPRequest request = new ApiFrontOfficeQPRequest(ALIAS, "ORD-3", "EUR", 5000);

        // The alias from the base request class is not signed, only codTrans, divisa and importo.
        assertEquals(sha1("codTrans=ORD-3divisa=EURimporto=5000"), request.getMac());
    }
}
