/*
 * Runs the nonce calls of the hosted, first-payment and recurring clients through the 3-D Secure
 * screen and checks what reaches their callbacks. A nonce call sends its request to the local
 * gateway; when the reply carries a page, the library starts Activity3DSecure, and open3DSecure
 * waits for that intent and builds the screen from it. through3DSecure then hands the screen's web
 * view client the result URL the gateway last produced, which must answer the callback and finish
 * the screen. Nonces obtained this way are fed into the matching payment or card-check calls.
 */
package it.evroza.xpay;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.HostedPayments.ApiCreaNonceRequest;
import it.evroza.xpay.Models.WebApi.Requests.PrimiPagamentiRecurring.*;
import it.evroza.xpay.Models.WebApi.Requests.Ricorrenze.*;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.Models.WebApi.Responses.PrimiPagamentiRecurring.*;
import it.evroza.xpay.Models.WebApi.Responses.Ricorrenze.*;
import it.evroza.xpay.Models.WebViewClients._3DSecureClients.Secure3DWebClient;
import it.evroza.xpay.Models.WebViewClients._3DSecureClients.Secure3DWebClientSSLSkip;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.WebApi.Classes.PrimiPagamentiRecurring;
import it.evroza.xpay.WebApi.Classes.Ricorrenze;
import it.evroza.xpay.webviews.Activity3DSecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card nonce through the 3-D Secure screen, first and recurring payments. */
public class ThreeDSecureNonceTest extends GatewayTestBase {

    private static final Card CARD = new Card("4111111111111111", 12, 2030, "123");
    /**
     * Fixed instant passed to the first-payment and card-check requests.
     */
    private static final Date EXPIRES = new Date(1924988400000L);

    /** The client of the last screen opened. */
    private WebViewClient client;

    /** The screen is started from the merchant's own activity, as an app calls the library. */
    @Before
    public void fromAnActivity() throws Exception {
        // The base class's instance is replaced, and every test here uses this one.
        xPay = new XPay(Robolectric.buildActivity(Activity.class).setup().get(), SECRET_KEY);
    }

    /** Sends one call (its reply of the given type) and waits: it must reach onSuccess, from the path given. */
    private <T> T ok(String path, Class<T> type, Consumer<Reply<T>> call) throws Exception {
        // type is never read; it only fixes T so that the lambda's parameter type can be inferred.
        Reply<T> reply = new Reply<>();
        call.accept(reply);
        await(reply);
        // Paths are given without the /ecomm/api prefix, which is added here.
        assertEquals("/ecomm/api" + path, gateway.lastPath());
        assertNull(reply.error);
        return reply.success;
    }

    /** Waits for the 3-D Secure screen the call started, opens it and returns its web view. */
    private WebView open3DSecure() throws Exception {
        Intent started = null;
        // Polls for up to ten seconds, idling the main looper each time so that the gateway reply
        // is delivered and the screen's intent is queued.
        for (long end = System.currentTimeMillis() + 10000; started == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(context).getNextStartedActivity();
        }
        assertNotNull("no 3-D Secure screen", started);
        // Robolectric only records the started intent, so the screen is built from it here; its
        // page must carry the 3-D Secure content.
        WebView page = Robolectric.buildActivity(Activity3DSecure.class, started).setup().get().findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("3-D Secure"));
        return page;
    }

    /**
     * Sends a nonce call, opens the screen and hands its client the URL the page leads to (passed
     * through browser), as the browser would; the screen must close.
     */
    private <T> Reply<T> through3DSecure(Consumer<Reply<T>> call, UnaryOperator<String> browser) throws Exception {
        Reply<T> reply = new Reply<>();
        call.accept(reply);
        WebView page = open3DSecure();
        // The callback must not be called before the page leads to its result URL.
        assertFalse(reply.answered());
        client = shadowOf(page).getWebViewClient();
        // browser may rewrite the URL to simulate a tampered or unexpected redirect; the client
        // must claim it by returning true.
        assertTrue(client.shouldOverrideUrlLoading(page, browser.apply(gateway.lastResultUrl())));
        assertTrue(reply.answered());
        // Answering the callback also finishes the screen's activity.
        assertTrue(((Activity) page.getContext()).isFinishing());
        return reply;
    }

    /**
     * Passes the result URL through unchanged.
     */
    private <T> Reply<T> through3DSecure(Consumer<Reply<T>> call) throws Exception {
        return through3DSecure(call, UnaryOperator.identity());
    }

    @Test
    public void creaNonceGoesThrough3DSecureToTheCallersCallback() throws Exception {
        Reply<ApiCreaNonceResponse> reply = through3DSecure(r -> xPay.HostedPayments.creaNonce(new ApiCreaNonceRequest(ALIAS, CARD, 1500, 978, "ORD-6"), r));

        assertEquals("/ecomm/api/hostedPayments/creaNonce", gateway.lastPath());
        // In the default environment the screen uses the client that does not skip SSL errors,
        // unlike in outsideProdTheScreenSkipsSslErrors.
        assertEquals(Secure3DWebClient.class, client.getClass());
        assertNull(reply.error);
        // The nonce handed to onSuccess is the one carried in the result URL.
        assertTrue(gateway.lastResultUrl().contains("xpayNonce=" + reply.success.getNonce()));
    }

    @Test
    public void firstPaymentsAndCardChecksWork() throws Exception {
        PrimiPagamentiRecurring primi = xPay.PrimiPagamentiRecurring;
        // The explicit type argument lets the lambda's reply type be known before .success is
        // read.
        String nonce = this.<ApiCreaNoncePrimoPagamento3DSResponse>through3DSecure(r -> primi.creaNoncePrimoPagamento3DS(
                new ApiCreaNoncePrimoPagamento3DSRequest(ALIAS, CARD, 1500, 978, "ORD-7"), r)).success.getNonce();
        ok("/recurring/primoPagamento3DS", ApiPrimoPagamento3DSResponse.class, r -> primi.primoPagamento3DS(new ApiPrimoPagamento3DSRequest(ALIAS, "C-7", "G", "ORD-7", 1500, 978, nonce, EXPIRES, "a@b.it", "d", null), r));
        // The nonce from the 3-D Secure step is what primoPagamento3DS sends as xpayNonce.
        assertEquals(nonce, gateway.lastRequest().get("xpayNonce").getAsString());

        String check = this.<ApiCreaNonceVerificaCartaResponse>through3DSecure(r -> primi.creaNonceVerificaCarta(
                new ApiCreaNonceVerificaCartaRequest(ALIAS, CARD), r)).success.getNonce();
        assertEquals("/ecomm/api/recurring/creaNonceVerificaCarta", gateway.lastPath());
        // The card-check nonce goes in as the second argument of the 3-D Secure check.
        ok("/recurring/verificaCarta3DS", ApiVerificaCarta3DSResponse.class, r -> primi.verificaCarta3DS(new ApiVerificaCarta3DSRequest(ALIAS, check, "C-8", "G", EXPIRES, "a@b.it", "d", null), r));

        // The SSL and MOTO variants take the card directly and open no screen.
        ok("/recurring/verificaCartaSSL", ApiVerificaCartaSSLResponse.class, r -> primi.verificaCartaSSL(new ApiVerificaCartaSSLRequest(ALIAS, CARD, "C-9", "G", EXPIRES, "a@b.it", "d", null), r));
        ok("/recurring/primoPagamentoSSL", ApiPrimoPagamentoSSLResponse.class, r -> primi.primoPagamentoSSL(new ApiPrimoPagamentoSSLRequest(ALIAS, "C-10", "G", "ORD-10", 1500, 978, CARD, EXPIRES, "a@b.it", "d", null), r));
        ok("/recurring/primoPagamentoMOTO", ApiPrimoPagamentoMOTOResponse.class, r -> primi.primoPagamentoMOTO(new ApiPrimoPagamentoMOTORequest(ALIAS, "C-11", "G", "ORD-11", 1500, 978, CARD, EXPIRES, "a@b.it", "d", null), r));
    }

    @Test
    public void recurringPaymentsWork() throws Exception {
        Ricorrenze rico = xPay.Ricorrenze;
        // Recurring nonces are created at creaNonceRico3DS and then spent by
        // pagamentoRicorrente3DS.
        String nonce = this.<ApiCreaNoncePagamentoRicorrente3DSResponse>through3DSecure(r -> rico.creaNoncePagamentoRicorrente3DS(
                new ApiCreaNoncePagamentoRicorrente3DSRequest(ALIAS, CARD, 900, 978, "REC-1"), r)).success.getNonce();
        assertEquals("/ecomm/api/recurring/creaNonceRico3DS", gateway.lastPath());
        ok("/recurring/pagamentoRicorrente3DS", ApiPagamentoRicorrente3DSResponse.class, r -> rico.pagamentoRicorrente3DS(new ApiPagamentoRicorrente3DSRequest(ALIAS, "C-7", "REC-1", 900, 978, nonce), r));
        assertEquals(nonce, gateway.lastRequest().get("xpayNonce").getAsString());

        // The plain, MOTO and no-show recurring payments take no card and no nonce.
        ok("/recurring/pagamentoRicorrente", ApiPagamentoRicorrenteResponse.class, r -> rico.pagamentoRicorrente(new ApiPagamentoRicorrenteRequest(ALIAS, "C-7", "REC-2", 900, 978), r));
        ok("/recurring/pagamentoRicorrenteMOTO", ApiPagamentoRicorrenteMOTOResponse.class, r -> rico.pagamentoRicorrenteMOTO(new ApiPagamentoRicorrenteMOTORequest(ALIAS, "C-7", "REC-3", 900, 978), r));
        ok("/recurring/pagamentoNoShow", ApiPagamentoNoShowResponse.class, r -> rico.pagamentoNoShow(new ApiPagamentoNoShowRequest(ALIAS, "C-7", "REC-4", 900, 978), r));
    }

    @Test
    public void aNonceReplyWithoutHtmlGoesStraightToOnSuccess() throws Exception {
        // With no page in the reply, the nonce goes straight to onSuccess and no screen is
        // started, as the final assertion confirms.
        gateway.nextReplyWithout3DSecure();
        assertNotNull(ok("/hostedPayments/creaNonce", ApiCreaNonceResponse.class, r -> xPay.HostedPayments.creaNonce(new ApiCreaNonceRequest(ALIAS, CARD, 1500, 978, "ORD-1"), r)).getNonce());
        gateway.nextReplyWithout3DSecure();
        assertNotNull(ok("/recurring/creaNoncePrimo3DS", ApiCreaNoncePrimoPagamento3DSResponse.class, r -> xPay.PrimiPagamentiRecurring.creaNoncePrimoPagamento3DS(new ApiCreaNoncePrimoPagamento3DSRequest(ALIAS, CARD, 1500, 978, "ORD-2"), r)).getNonce());
        gateway.nextReplyWithout3DSecure();
        assertNotNull(ok("/recurring/creaNonceVerificaCarta", ApiCreaNonceVerificaCartaResponse.class, r -> xPay.PrimiPagamentiRecurring.creaNonceVerificaCarta(new ApiCreaNonceVerificaCartaRequest(ALIAS, CARD), r)).getNonce());
        gateway.nextReplyWithout3DSecure();
        assertNotNull(ok("/recurring/creaNonceRico3DS", ApiCreaNoncePagamentoRicorrente3DSResponse.class, r -> xPay.Ricorrenze.creaNoncePagamentoRicorrente3DS(new ApiCreaNoncePagamentoRicorrente3DSRequest(ALIAS, CARD, 1500, 978, "ORD-3"), r)).getNonce());
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void aResultWithAWrongMacOrAKoResultReachesOnError() throws Exception {
        // The mac in the result URL is replaced by a 40-digit hex string, the length of a SHA-1
        // digest; the screen must then report MAC_ERROR.
        Reply<ApiCreaNonceResponse> forged = through3DSecure(r -> xPay.HostedPayments.creaNonce(new ApiCreaNonceRequest(ALIAS, CARD, 1500, 978, "ORD-4"), r),
                url -> url.replaceFirst("mac=[0-9a-f]+", "mac=" + "0".repeat(40)));
        assertNull(forged.success);
        assertEquals("MAC_ERROR", forged.error.getError().getCode());

        // A KO result page passes the gateway's code and message on to onError.
        gateway.nextPageKo("96", "Autenticazione 3-D Secure fallita");
        Reply<ApiCreaNonceResponse> refused = through3DSecure(r -> xPay.HostedPayments.creaNonce(new ApiCreaNonceRequest(ALIAS, CARD, 1500, 978, "ORD-5"), r));
        assertNull(refused.success);
        assertEquals("96", refused.error.getError().getCode());
        assertEquals("Autenticazione 3-D Secure fallita", refused.error.getError().getMessage());

        // A redirect carrying none of the result parameters ends in onError with code 500.
        Reply<ApiCreaNonceResponse> bare = through3DSecure(r -> xPay.HostedPayments.creaNonce(new ApiCreaNonceRequest(ALIAS, CARD, 1500, 978, "ORD-6"), r),
                url -> "https://sdk.xpay.it/");
        assertNull(bare.success);
        assertEquals("500", bare.error.getError().getCode());
    }

    @Test
    public void outsideProdTheScreenSkipsSslErrors() throws Exception {
        // The domain is set after the environment so that the local gateway stays the target.
        xPay.HostedPayments.setEnvironment(EnvironmentUtils.Environment.TEST);
        xPay.HostedPayments.setDomain(gateway.getUrl());
        // The reply is never awaited; only the screen's client is checked.
        xPay.HostedPayments.creaNonce(new ApiCreaNonceRequest(ALIAS, CARD, 1500, 978, "ORD-8"), new Reply<>());
        client = shadowOf(open3DSecure()).getWebViewClient();
        assertEquals(Secure3DWebClientSSLSkip.class, client.getClass());

        boolean[] proceeded = {false};
        // Outside production this client calls proceed on an SSL error; a null web view is enough
        // to drive it.
        client.onReceivedSslError(null, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://acs.example"));
        assertTrue(proceeded[0]);
    }

    @Test
    public void withTwoXPaysTheScreenAnswersTheInstanceThatWasCalled() throws Exception {
        XPay first = xPay;
        // A second instance created later must not take over the screen's answers.
        new XPay(context, SECRET_KEY);
        // Each nonce kind is run from the first instance and must still reach that instance's
        // callback.
        assertNotNull(this.<ApiCreaNonceResponse>through3DSecure(r -> first.HostedPayments.creaNonce(new ApiCreaNonceRequest(ALIAS, CARD, 1500, 978, "ORD-9"), r)).success);
        assertNotNull(this.<ApiCreaNoncePrimoPagamento3DSResponse>through3DSecure(r -> first.PrimiPagamentiRecurring.creaNoncePrimoPagamento3DS(new ApiCreaNoncePrimoPagamento3DSRequest(ALIAS, CARD, 1500, 978, "ORD-9"), r)).success);
        assertNotNull(this.<ApiCreaNonceVerificaCartaResponse>through3DSecure(r -> first.PrimiPagamentiRecurring.creaNonceVerificaCarta(new ApiCreaNonceVerificaCartaRequest(ALIAS, CARD), r)).success);
        assertNotNull(this.<ApiCreaNoncePagamentoRicorrente3DSResponse>through3DSecure(r -> first.Ricorrenze.creaNoncePagamentoRicorrente3DS(new ApiCreaNoncePagamentoRicorrente3DSRequest(ALIAS, CARD, 1500, 978, "ORD-9"), r)).success);
    }
}
