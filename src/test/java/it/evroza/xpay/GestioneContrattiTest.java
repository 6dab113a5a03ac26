/*
 * Drives the contract-management client against the local gateway: a contract is created from
 * physical POS data, read back through the details and query calls, then disabled, enabled and
 * cancelled. After each call the test checks the path the gateway last received and, through
 * assertSignedOver, that the request's mac covers exactly the listed fields in that order. The
 * calls run one after another because lastPath and lastRequest hold only the most recent request.
 */
package it.evroza.xpay;

import org.junit.Test;

import java.util.Date;
import java.util.GregorianCalendar;

import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ApiAbilitaContrattoRequest;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ApiCancellaContrattoRequest;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ApiContrattoDaPOSFisicoRequest;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ApiDettagliContrattoRequest;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ApiDisabilitaContrattoRequest;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ApiQueryContrattiRequest;
import it.evroza.xpay.Models.WebApi.Requests.GestioneContratti.ContractPOS;
import it.evroza.xpay.Models.WebApi.Responses.GestioneContratti.ApiAbilitaContrattoResponse;
import it.evroza.xpay.Models.WebApi.Responses.GestioneContratti.ApiCancellaContrattoResponse;
import it.evroza.xpay.Models.WebApi.Responses.GestioneContratti.ApiContrattoDaPOSFisicoResponse;
import it.evroza.xpay.Models.WebApi.Responses.GestioneContratti.ApiDettagliContrattiResponse;
import it.evroza.xpay.Models.WebApi.Responses.GestioneContratti.ApiDisabilitaContrattoResponse;
import it.evroza.xpay.Models.WebApi.Responses.GestioneContratti.ApiQueryContrattiResponse;
import it.evroza.xpay.Models.WebApi.Responses.GestioneContratti.ContractDetails;

import static org.junit.Assert.assertEquals;

/** Contracts. */
public class GestioneContrattiTest extends GatewayTestBase {

    /**
     * Creates a contract with fixed POS fields and the given transaction time; ok fails the test
     * unless onSuccess is reached. The lambda's parameter type is written out so that ok can infer
     * the response type from it.
     */
    private void createFromPos(String nContract, Date when) throws Exception {
        ContractPOS pos = new ContractPOS(nContract, "POS-77", "A1B2C3", "000123", 2500, "Abbonamento", "anna@example.it", when);
        ok((Reply<ApiContrattoDaPOSFisicoResponse> r) -> xPay.GestioneContratti.creaContrattoDaPOSFisico(new ApiContrattoDaPOSFisicoRequest(ALIAS, pos), r));
    }

    @Test
    public void aContractFromAPhysicalPosIsSignedOverTheContractsFieldsAndDetailed() throws Exception {
        // GregorianCalendar counts months from zero, so month 2 is the third month, which is why
        // the expected dd/MM/yyyy HH:mm:ss string has 03 in the month place.
        createFromPos("CTR-1", new GregorianCalendar(2026, 2, 5, 14, 7, 9).getTime());
        assertEquals("/ecomm/api/contratti/creazioneDaPosFisico", gateway.lastPath());
        assertEquals("05/03/2026 14:07:09", gateway.lastRequest().getAsJsonObject("contratto").get("dataTransazione").getAsString());
        // The transaction time is sent in the contract but is not among the signed pairs.
        assertSignedOver("numeroContratto=CTR-1idPOSFisico=POS-77codiceAutorizzazione=A1B2C3stan=000123importo=2500"
                + "descrizione=Abbonamentomail=anna@example.it");

        ApiDettagliContrattiResponse details = ok(r -> xPay.GestioneContratti.dettagliContratto(
                new ApiDettagliContrattoRequest(ALIAS, "CTR-1", "", "01/03/2026", "31/03/2026"), r));
        assertEquals("/ecomm/api/contratti/dettagliContratto", gateway.lastPath());
        // An empty codiceFiscale is still signed, as its name followed by nothing after the equals
        // sign.
        assertSignedOver("numeroContratto=CTR-1codiceFiscale=dataRegistrazioneDa=01/03/2026dataRegistrazioneA=31/03/2026");
        ContractDetails contract = details.getContractDetails()[0];
        assertEquals("CTR-1", contract.getNContract());
        // The details reply gives back the same formatted transaction time as the activation
        // value.
        assertEquals("05/03/2026 14:07:09", contract.getDActivation());
    }

    @Test
    public void aContractIsQueriedDisabledEnabledAndCancelled() throws Exception {
        // The time is not checked in this test, so the current time is enough.
        createFromPos("CTR-2", new Date());
        ApiQueryContrattiResponse query = ok(r -> xPay.GestioneContratti.queryContratti(new ApiQueryContrattiRequest(ALIAS, "CTR-2", "", "", ""), r));
        assertEquals("/ecomm/api/contratti/queryContratti", gateway.lastPath());
        assertSignedOver("numeroContratto=CTR-2codiceFiscale=dataRegistrazioneDa=dataRegistrazioneA=");
        assertEquals(ALIAS, query.getContracts()[0].getNMerchant());

        // Disable, enable and cancel each sign only the contract number.
        ok((Reply<ApiDisabilitaContrattoResponse> r) -> xPay.GestioneContratti.disabilitaContratto(new ApiDisabilitaContrattoRequest(ALIAS, "CTR-2"), r));
        assertEquals("/ecomm/api/contratti/disabilitaContratto", gateway.lastPath());
        assertSignedOver("numeroContratto=CTR-2");
        ok((Reply<ApiAbilitaContrattoResponse> r) -> xPay.GestioneContratti.abilitaContratto(new ApiAbilitaContrattoRequest(ALIAS, "CTR-2"), r));
        assertEquals("/ecomm/api/contratti/abilitaContratto", gateway.lastPath());
        assertSignedOver("numeroContratto=CTR-2");
        ok((Reply<ApiCancellaContrattoResponse> r) -> xPay.GestioneContratti.cancellaContratto(new ApiCancellaContrattoRequest(ALIAS, "CTR-2"), r));
        assertEquals("/ecomm/api/contratti/cancellaContratto", gateway.lastPath());
        assertSignedOver("numeroContratto=CTR-2");

        // Once the contract is cancelled, the same query finds nothing and the contracts array is
        // empty.
        query = ok(r -> xPay.GestioneContratti.queryContratti(new ApiQueryContrattiRequest(ALIAS, "CTR-2", "", "", ""), r));
        assertEquals(0, query.getContracts().length);
    }
}
