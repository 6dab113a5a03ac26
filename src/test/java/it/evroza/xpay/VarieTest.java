package it.evroza.xpay;

import org.junit.Test;

import it.evroza.xpay.Models.WebApi.Requests.Varie.ApiPagaDCCRequest;
import it.evroza.xpay.Models.WebApi.Requests.Varie.ApiVerificaDCCRequest;
import it.evroza.xpay.Models.WebApi.Responses.Varie.ApiPagaDCCResponse;
import it.evroza.xpay.Models.WebApi.Responses.Varie.ApiVerificaDCCResponse;
import it.evroza.xpay.Utils.Varie.DCCGenericUtils.ExchangeRate;

import static org.junit.Assert.assertEquals;

/** J9: DCC, the check and the payment in the card's currency. */
public class VarieTest extends GatewayTestBase {

    @Test
    public void aDccCheckAndADccPaymentAreSignedAndAnswered() throws Exception {
        ok((Reply<ApiVerificaDCCResponse> r) -> xPay.Varie.verificaDCC(new ApiVerificaDCCRequest(ALIAS, "ORD-5", "4111111111111111", 12000, 978), r));
        assertEquals("/ecomm/api/etc/verificaDCC", gateway.lastPath());
        assertSignedOver("codiceTransazione=ORD-5pan=4111111111111111importo=12000divisa=978");

        ok((Reply<ApiPagaDCCResponse> r) -> xPay.Varie.pagaDCC(new ApiPagaDCCRequest(ALIAS, "ORD-5", "DCC-REF-1", ExchangeRate.ACCEPTED), r));
        assertEquals("/ecomm/api/etc/pagaDCC", gateway.lastPath());
        assertEquals("SI", gateway.lastRequest().get("tassoDiCambioAccettato").getAsString());
        assertSignedOver("codiceTransazione=ORD-5riferimentoDCC=DCC-REF-1tassoDiCambioAccettato=SI");
    }
}
