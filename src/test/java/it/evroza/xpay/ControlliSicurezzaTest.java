/*
 * Walks through the security-check calls against the test gateway. In the first test a tax code is
 * black-listed, looked up, reported and removed. In the second, a card check that carries a tax
 * code creates a tax code / PAN association, which is then reported, looked up by its PAN hash and
 * removed. Each step checks the path it reached and the pairs it is signed over, and each test
 * ends with a report whose empty list proves the removal. Steps within a test depend on their
 * order, because each one reads what the previous one left in the gateway.
 */
package it.evroza.xpay;

import org.junit.Test;

import java.util.Date;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiAggiungiBlackListRequest;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiControllaBlackListRequest;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiControllaEsistenzaCFPanRequest;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiReportAssociazioniCFPanRequest;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiReportBlackListRequest;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiRimuoviBlackListRequest;
import it.evroza.xpay.Models.WebApi.Requests.ControlliSicurezza.ApiRimuoviCFPanRequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.ApiVerificaCartaSSLRequest;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiAggiungiBlackListResponse;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiControllaBlackListResponse;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiControllaEsistenzaCFPanResponse;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiReportAssociazioniCFPanResponse;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiReportBlackListResponse;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiRimuoviBlackListResponse;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.ApiRimuoviCFPanResponse;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.BlackListElement;
import it.evroza.xpay.Models.WebApi.Responses.ControlliSicurezza.CFPan;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.ApiVerificaCartaSSLResponse;
import it.evroza.xpay.WebApi.Utils.BlackListTypes;
import it.evroza.xpay.WebApi.Utils.CFPanTypes;

import static org.junit.Assert.assertEquals;

/** Security checks, the black list and the tax code / PAN associations. */
public class ControlliSicurezzaTest extends GatewayTestBase {

    /**
     * Used both as the black-listed value and as the holder's tax code in the card check.
     */
    private static final String TAX_CODE = "RSSMRA80A01H501U";

    @Test
    public void aValueIsBlackListedCheckedReportedAndRemoved() throws Exception {
        ok((Reply<ApiAggiungiBlackListResponse> r) -> xPay.ControlliSicurezza.aggiungiBlackList(
                new ApiAggiungiBlackListRequest(ALIAS, BlackListTypes.TAX_CODE, TAX_CODE, "chargeback"), r));
        assertEquals("/ecomm/api/blacklist/aggiungi", gateway.lastPath());
        assertEquals("chargeback", gateway.lastRequest().get("descrizione").getAsString());
        // The list type is signed by its text, CodiceFiscale, then the listed value follows with
        // no separator.
        assertSignedOver("tipoDato=CodiceFiscalevaloreListato=" + TAX_CODE);

        ApiControllaBlackListResponse check = ok(r -> xPay.ControlliSicurezza.controllaBlackList(
                new ApiControllaBlackListRequest(ALIAS, BlackListTypes.TAX_CODE, TAX_CODE), r));
        assertEquals("/ecomm/api/blacklist/controlla", gateway.lastPath());
        assertSignedOver("tipoDato=CodiceFiscalevaloreListato=" + TAX_CODE);
        // The check returns the matching entries, and the first one carries the value and
        // description given when the tax code was added.
        BlackListElement element = check.getBlackListElements()[0];
        assertEquals(TAX_CODE, element.getListedValue());
        assertEquals("chargeback", element.getDescription());

        ApiReportBlackListResponse report = ok(r -> xPay.ControlliSicurezza.reportBlackList(new ApiReportBlackListRequest(ALIAS), r));
        assertEquals("/ecomm/api/blacklist/reportBlackList", gateway.lastPath());
        // The black-list report is signed over no fields, so the expected signed string is empty.
        assertSignedOver("");
        assertEquals(1, report.getBlackListElements().length);

        ok((Reply<ApiRimuoviBlackListResponse> r) -> xPay.ControlliSicurezza.rimuoviBlackList(
                new ApiRimuoviBlackListRequest(ALIAS, BlackListTypes.TAX_CODE, TAX_CODE), r));
        assertEquals("/ecomm/api/blacklist/rimuovi", gateway.lastPath());
        assertSignedOver("tipoDato=CodiceFiscalevaloreListato=" + TAX_CODE);
        // A fresh report taken after the removal must come back empty.
        report = ok(r -> xPay.ControlliSicurezza.reportBlackList(new ApiReportBlackListRequest(ALIAS), r));
        assertEquals(0, report.getBlackListElements().length);
    }

    @Test
    public void taxCodePanAssociationsAreReportedCheckedAndRemoved() throws Exception {
        // A card check carrying TAX_CODE is what creates the association that the report below
        // reads.
        ok((Reply<ApiVerificaCartaSSLResponse> r) -> xPay.PrimiPagamentiRecurring.verificaCartaSSL(new ApiVerificaCartaSSLRequest(ALIAS,
                new Card("4111111111111111", 12, 2030, "123"), "CTR-3", "GRP-1", new Date(), "mario@example.it", "Abbonamento", TAX_CODE), r));

        ApiReportAssociazioniCFPanResponse report = ok(r -> xPay.ControlliSicurezza.reportAssociazioniCFPan(new ApiReportAssociazioniCFPanRequest(ALIAS), r));
        assertEquals("/ecomm/api/cfpan/reportAssociazioni", gateway.lastPath());
        assertSignedOver("");
        // The association's PAN hash is read here and then reused as the lookup value.
        CFPan pair = report.getCfPans()[0];
        assertEquals(TAX_CODE, pair.getTaxCode());

        ApiControllaEsistenzaCFPanResponse exists = ok(r -> xPay.ControlliSicurezza.controllaEsistenzaCFPan(
                new ApiControllaEsistenzaCFPanRequest(ALIAS, CFPanTypes.HASH_PAN, pair.getHashPan()), r));
        assertEquals("/ecomm/api/cfpan/controllaEsistenza", gateway.lastPath());
        // The lookup type is signed by its text, HashPan, followed by the hash itself.
        assertSignedOver("tipo=HashPanvalore=" + pair.getHashPan());
        assertEquals(TAX_CODE, exists.getCfPans()[0].getTaxCode());

        // Removes the association by tax code, which is signed as CodiceFiscale rather than
        // HashPan.
        ok((Reply<ApiRimuoviCFPanResponse> r) -> xPay.ControlliSicurezza.rimuoviCFPan(new ApiRimuoviCFPanRequest(ALIAS, CFPanTypes.TAX_CODE, TAX_CODE), r));
        assertEquals("/ecomm/api/cfpan/rimuovi", gateway.lastPath());
        assertSignedOver("tipo=CodiceFiscalevalore=" + TAX_CODE);
        // A follow-up report proves the association is gone.
        report = ok(r -> xPay.ControlliSicurezza.reportAssociazioniCFPan(new ApiReportAssociazioniCFPanRequest(ALIAS), r));
        assertEquals(0, report.getCfPans().length);
    }
}
