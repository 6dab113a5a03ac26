/*
 * Checks the DCC exchange-rate offer and the payment that accepts it, including the exact request
 * paths and the signed field strings, then shows that a reference never issued for the order is
 * refused.
 */
package it.evroza.xpay;

import org.junit.Test;

import it.evroza.xpay.Models.WebApi.Requests.Varie.ApiPagaDCCRequest;
import it.evroza.xpay.Models.WebApi.Requests.Varie.ApiVerificaDCCRequest;
import it.evroza.xpay.Models.WebApi.Responses.Varie.ApiPagaDCCResponse;
import it.evroza.xpay.Models.WebApi.Responses.Varie.ApiVerificaDCCResponse;
import it.evroza.xpay.Utils.Varie.DCCGenericUtils.ExchangeRate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** DCC, the check and the payment in the card's currency. */
public class VarieTest extends GatewayTestBase {

    @Test
    public void theDccCheckOffersTheCardsCurrencyAndItsReferencePays() throws Exception {
        ApiVerificaDCCResponse check = ok(r -> xPay.Varie.verificaDCC(new ApiVerificaDCCRequest(ALIAS, "ORD-5", "4111111111111111", 23450, 978), r));
        assertEquals("/ecomm/api/etc/verificaDCC", gateway.lastPath());
        // Signed fields are concatenated as name=value with no separators, in MAC order.
        assertSignedOver("codiceTransazione=ORD-5pan=4111111111111111importo=23450divisa=978");
        assertEquals(840, check.getDccCurrency());
        assertEquals("1.0850", check.getExchangeRate());
        // The PAN's first six digits, 411111, select USD at 1.0850; 23450 × 1.0850 = 25443.25,
        // rounded half-up to 25443.
        assertEquals(25443, check.getDccAmount());

        String reference = check.getDccReference();
        // With no assignment target, the lambda parameter needs an explicit type.
        ok((Reply<ApiPagaDCCResponse> r) -> xPay.Varie.pagaDCC(new ApiPagaDCCRequest(ALIAS, "ORD-5", reference, ExchangeRate.ACCEPTED), r));
        assertEquals("/ecomm/api/etc/pagaDCC", gateway.lastPath());
        assertEquals("SI", gateway.lastRequest().get("tassoDiCambioAccettato").getAsString());
        assertSignedOver("codiceTransazione=ORD-5riferimentoDCC=" + reference + "tassoDiCambioAccettato=SI");
    }

    @Test
    public void aReferenceTheGatewayNeverGaveReachesOnError() throws Exception {
        Reply<ApiPagaDCCResponse> reply = new Reply<>();
        xPay.Varie.pagaDCC(new ApiPagaDCCRequest(ALIAS, "ORD-6", "never-given", ExchangeRate.NOT_ACCEPTED), reply);
        await(reply);

        assertNull(reply.success);
        // References are matched per transaction code, so an unknown one gets codice "2".
        assertEquals("2", reply.error.getError().getCode());
    }
}
