package it.evroza.xpay;

import org.junit.Test;

import java.util.Date;

import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeQPRequest;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ApiContrattoDaPOSFisicoRequest;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ContractPOS;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;

import static org.junit.Assert.assertEquals;

/** The MAC rule of MacConfig and ApiUtils, against digests computed here from the documented order. */
public class MacRulesTest extends GatewayTestBase {

    @Test
    public void aNullFieldMarkedSkipIfNullIsLeftOut() throws Exception {
        assertEquals(sha1("esito=OKidOperazione=op-1timeStamp=1700000000000"),
                XPay.macConfig.getParametricMAC(new ApiCreaNonceResponse("OK", "op-1", "1700000000000", null, null)));
        assertEquals(sha1("esito=OKidOperazione=op-1xpayNonce=n-1timeStamp=1700000000000"),
                XPay.macConfig.getParametricMAC(new ApiCreaNonceResponse("OK", "op-1", "1700000000000", "n-1", null)));
    }

    @Test
    public void aMacGroupIsExpandedIntoItsOwnFieldsInPriorityOrder() throws Exception {
        ApiContrattoDaPOSFisicoRequest request = new ApiContrattoDaPOSFisicoRequest(ALIAS,
                new ContractPOS("C-1", "POS-9", "AUT1", "000123", 4200, "Abbonamento", "buyer@example.org", new Date(0)));

        assertEquals(sha1("apiKey=" + ALIAS + "numeroContratto=C-1idPOSFisico=POS-9codiceAutorizzazione=AUT1stan=000123"
                        + "importo=4200descrizione=Abbonamentomail=buyer@example.orgtimeStamp=" + request.getTimeStamp()),
                XPay.macConfig.getParametricMAC(request));
    }

    @Test
    public void aBaseExclusionSignsTheClassOwnFieldsOnly() throws Exception {
        ApiFrontOfficeQPRequest request = new ApiFrontOfficeQPRequest(ALIAS, "ORD-3", "EUR", 5000);

        assertEquals(sha1("codTrans=ORD-3divisa=EURimporto=5000"), request.getMac());
    }
}
