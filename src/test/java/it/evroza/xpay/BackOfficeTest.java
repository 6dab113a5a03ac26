/*
 * Drives the back-office calls against the test gateway. Each test first pays one or more orders
 * through the synchronous MOTO call, then accounts, refunds, reports or creates a pay-by-mail link
 * for them. After each call the test checks the path the request reached and the field=value pairs
 * that assertSignedOver expects the request to be signed over. ok runs a call with a reply and
 * hands back its response, so later steps can read what earlier steps left in the gateway.
 */
package it.evroza.xpay;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.BackOffice.ApiContabilizzaRequest;
import it.evroza.xpay.Models.WebApi.Requests.BackOffice.ApiPayMailRequest;
import it.evroza.xpay.Models.WebApi.Requests.BackOffice.ApiReportOrdiniRequest;
import it.evroza.xpay.Models.WebApi.Requests.BackOffice.ApiReportPaymailRequest;
import it.evroza.xpay.Models.WebApi.Requests.BackOffice.ApiSituazioneOrdineRequest;
import it.evroza.xpay.Models.WebApi.Requests.BackOffice.ApiStornaRequest;
import it.evroza.xpay.Models.WebApi.Requests.PagamentiSincroni.ApiPagaMOTORequest;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.ApiContabilizzaResponse;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.ApiPayMailResponse;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.ApiReportOrdiniResponse;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.ApiReportPaymailResponse;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.ApiSituazioneOrdineResponse;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.ApiStornaResponse;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.Detail;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.PaymailLink;
import it.evroza.xpay.Models.WebApi.Responses.BackOffice.Report;
import it.evroza.xpay.Models.WebApi.Responses.PagamentiSincroni.ApiPagaMOTOResponse;
import it.evroza.xpay.Utils.BackOffice.PaymentStatus;
import it.evroza.xpay.Utils.BackOffice.ReportOrdiniUtils.Channel;
import it.evroza.xpay.Utils.BackOffice.ReportOrdiniUtils.Status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The back office, over the orders the gateway has seen paid. */
public class BackOfficeTest extends GatewayTestBase {

    /**
     * Pays codTrans for the given amount with a fixed test card expiring 12/2030 and 978 as the
     * currency, so that later back-office calls find an order to act on.
     */
    private void pay(String codTrans, long amount) throws Exception {
        ok((Reply<ApiPagaMOTOResponse> r) -> xPay.PagamentiSincroni.pagaMOTO(new ApiPagaMOTORequest(ALIAS, codTrans,
                new Card("4111111111111111", 12, 2030, "123"), amount, 978, "mario@example.it", "Mario", "Rossi"), r));
    }

    @Test
    public void aPaidOrderIsAccountedAndItsSituationShowsItsOperations() throws Exception {
        pay("ORD-7", 1500);
        // Accounts the full 1500 that was just paid for ORD-7.
        ok((Reply<ApiContabilizzaResponse> r) -> xPay.BackOffice.contabilizza(new ApiContabilizzaRequest(ALIAS, "ORD-7", 1500, 978), r));
        assertEquals("/ecomm/api/bo/contabilizza", gateway.lastPath());
        // Signed pairs follow one another with no separator: code, currency, then amount. This is
        // not the constructor's amount-then-currency order.
        assertSignedOver("codiceTransazione=ORD-7divisa=978importo=1500");

        ApiSituazioneOrdineResponse situation = ok(r -> xPay.BackOffice.situazioneOrdine(new ApiSituazioneOrdineRequest(ALIAS, "ORD-7"), r));
        assertEquals("/ecomm/api/bo/situazioneOrdine", gateway.lastPath());
        assertSignedOver("codiceTransazione=ORD-7");
        // The accounting operation is expected at index 1 of the first detail, and its amount must
        // equal the accounted 1500.
        Report report = situation.getReports()[0];
        assertEquals("incassato", report.getStatus());
        assertEquals(1500, report.getAmount(), 0);
        Detail detail = report.getDetails()[0];
        assertEquals("Rossi", detail.getSurname());
        assertEquals("CONTABILIZZAZIONE", detail.getOperations()[1].getOperationType());
        assertEquals(1500, detail.getOperations()[1].getAmount(), 0);
    }

    @Test
    public void aReportSendsItsChannelAndStatusesByTheirTextAndListsTheMatchingOrders() throws Exception {
        pay("ORD-1", 1000);
        pay("ORD-2", 2000);
        // Refunds 500 of ORD-2's 2000, which gives ORD-2 the partial-refund status the report
        // filters on. ORD-1 is left fully paid, so the report must not list it.
        ok((Reply<ApiStornaResponse> r) -> xPay.BackOffice.storna(new ApiStornaRequest(ALIAS, "ORD-2", 978, 500), r));
        assertEquals("/ecomm/api/bo/storna", gateway.lastPath());
        assertSignedOver("codiceTransazione=ORD-2divisa=978importo=500");

        Date today = new Date();
        ApiReportOrdiniResponse report = ok(r -> xPay.BackOffice.reportOrdini(new ApiReportOrdiniRequest(ALIAS, today, today,
                Channel.CREDIT_CARD, new Status[]{Status.PARTIAL_REFUND}, ""), r));
        assertEquals("/ecomm/api/bo/reportOrdini", gateway.lastPath());
        // Statuses go out as a JSON array of their text, so PARTIAL_REFUND is sent as
        // rimbParziale.
        assertEquals("[\"rimbParziale\"]", gateway.lastRequest().get("stato").toString());
        String day = new SimpleDateFormat("dd/MM/yyyy").format(today);
        // The period is today's date written twice as dd/MM/yyyy and joined by " - ". The channel
        // is signed by its text, and the transaction code is signed empty.
        assertSignedOver("codiceTransazione=periodo=" + day + " - " + day + "canale=CartaCredito");
        assertEquals(1, report.getReports().length);
        assertEquals("ORD-2", report.getReports()[0].getCodTrans());
    }

    @Test
    public void aPayMailLinkIsMadeAndReported() throws Exception {
        ApiPayMailResponse mail = ok(r -> xPay.BackOffice.richiestaPayMail(new ApiPayMailRequest(ALIAS, "ORD-9", 4200, 60, "https://shop.example/back"), r));
        assertEquals("/ecomm/api/bo/richiestaPayMail", gateway.lastPath());
        assertSignedOver("codiceTransazione=ORD-9importo=4200");
        // The link points at the gateway's dispatcher servlet, so it opens against the same test
        // server.
        assertTrue(mail.getPayMailUrl().startsWith(gateway.getUrl() + "/ecomm/ecomm/DispatcherServlet?"));

        ApiReportPaymailResponse report = ok(r -> xPay.BackOffice.reportPaymail(new ApiReportPaymailRequest(new Date(), null, ALIAS), r));
        assertEquals("/ecomm/api/bo/ReportPayMail", gateway.lastPath());
        // The pay-mail report request is signed over no fields, so the expected signed string is
        // empty.
        assertSignedOver("");
        PaymailLink link = report.getPaymailLinks().get(0);
        assertEquals("ORD-9", link.getTransactionCode());
        assertEquals(4200, link.getAmount());
        // A link that has just been made and not yet paid is reported as on hold.
        assertEquals(PaymentStatus.PAYMENT_ON_HOLD, link.getStatus());
    }
}
