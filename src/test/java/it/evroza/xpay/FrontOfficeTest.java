/*
 * Runs the hosted payment pages end to end under Robolectric. A blank activity plays the
 * merchant's screen; XPay is built on it and pointed at the test gateway, and each paga or
 * pagaChrome call is followed by the activity or browser intent it starts. For the web-view
 * screens, the PostingWebView shadow captures the signed form the screen posts. browse then hands
 * the screen's web view client the next URL the page would load: the gateway's result URL, a
 * tampered copy of it, the cancel URL or an error URL. For the browser tab, installBrowser fakes a
 * browser package with a custom-tabs service, and hideTab reports the tab hidden so the library
 * asks the gateway for the outcome. Page records which callback fired.
 */
package it.evroza.xpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsIntent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import it.evroza.xpay.CallBacks.FrontOfficeCallbackChrome;
import it.evroza.xpay.CallBacks.FrontOfficeCallbackQP;
import it.evroza.xpay.CallBacks.FrontOfficeCallbackXP;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeQPRequest;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeXPRequest;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeBaseResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeQPResponse;
import it.evroza.xpay.Models.WebApi.Responses.FrontOffice.ApiFrontOfficeXPResponse;
import it.evroza.xpay.webviews.ActivityFrontOfficeQP;
import it.evroza.xpay.webviews.ActivityFrontOfficeXP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment page in a web view (QP, XP) and in a browser tab. */
@Config(shadows = FrontOfficeTest.PostingWebView.class)
public class FrontOfficeTest extends GatewayTestBase {

    /**
     * Gateway path that the web-view screens post to and that the tab URL starts with.
     */
    private static final String DISPATCHER = "/ecomm/ecomm/DispatcherServlet";
    /**
     * Package name of the fake browser that installBrowser registers.
     */
    private static final String BROWSER = "com.example.browser";

    /** ShadowWebView does not record postUrl: this one does, and is otherwise the same. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Last URL and form body posted by the web view. The body is kept as UTF-8 text so that
         * form() can split it.
         */
        String postedUrl, postedForm;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // Nothing is loaded and super is not called, so navigation happens only through
            // browse.
            postedForm = new String(postData, StandardCharsets.UTF_8);
        }
    }

    /** Records what the payment page's callback receives. */
    static class Page<R extends ApiFrontOfficeBaseResponse> implements FrontOfficeCallbackChrome<R> {
        /**
         * Each field stays null until its callback fires, which is how the tests and hideTab tell
         * which outcome arrived.
         */
        R confirmed;
        ApiErrorResponse error;
        Object cancelled;

        @Override
        public void onConfirm(R response) {
            confirmed = response;
        }

        @Override
        public void onError(ApiErrorResponse error) {
            this.error = error;
        }
    }

    static class PageQP extends Page<ApiFrontOfficeQPResponse> implements FrontOfficeCallbackQP {
        @Override
        public void onCancel(ApiFrontOfficeQPResponse responseCaptured) {
            // The QP cancel callback hands over the captured response, which is stored as it is.
            cancelled = responseCaptured;
        }
    }

    static class PageXP extends Page<ApiFrontOfficeXPResponse> implements FrontOfficeCallbackXP {
        @Override
        public void onCancel() {
            // The XP cancel callback carries no data, so TRUE simply records that it fired.
            cancelled = Boolean.TRUE;
        }
    }

    /** The browser's custom-tabs service: answers the calls and can report the tab hidden. */
    static class Browser extends ICustomTabsService.Stub {
        /**
         * Set by newSession; hideTab sends navigation events through it as a browser would.
         */
        ICustomTabsCallback session;

        /**
         * These methods answer with fixed values, and only newSession keeps any state.
         */
        @Override public boolean warmup(long flags) { return true; }
        @Override public boolean newSession(ICustomTabsCallback callback) { session = callback; return true; }
        @Override public boolean mayLaunchUrl(ICustomTabsCallback c, Uri url, Bundle extras, List<Bundle> others) { return true; }
        @Override public Bundle extraCommand(String command, Bundle args) { return null; }
        @Override public boolean updateVisuals(ICustomTabsCallback c, Bundle bundle) { return false; }
        @Override public boolean requestPostMessageChannel(ICustomTabsCallback c, Uri origin) { return false; }
        @Override public int postMessage(ICustomTabsCallback c, String message, Bundle extras) { return 0; }
        @Override public boolean validateRelationship(ICustomTabsCallback c, int relation, Uri origin, Bundle extras) { return false; }
    }

    private Activity shop;

    /** The merchant's screen starts the payment pages: XPay is built on it, as an app does. */
    @Before
    public void openTheShop() throws Exception {
        // The activity is set up first because XPay is built on it and the started intents are
        // recorded against it.
        shop = Robolectric.buildActivity(Activity.class).setup().get();
        xPay = new XPay(shop, SECRET_KEY);
        // Points the front office at the local gateway, so posted forms and tab URLs reach it.
        xPay.FrontOffice.setDomain(gateway.getUrl());
    }

    // ---- QP page in a web view ----

    @Test
    public void qpPagePostsItsSignedFormAndTheReturnUrlConfirms() throws Exception {
        PageQP page = new PageQP();
        xPay.FrontOffice.paga(new ApiFrontOfficeQPRequest(ALIAS, "QP-1", "EUR", 1500), true, page);
        // paga starts an activity, and open checks that it is the QP screen and builds it from
        // that intent.
        Activity screen = open(ActivityFrontOfficeQP.class);

        assertEquals(gateway.getUrl() + DISPATCHER, posting(screen).postedUrl);
        // The gateway turns the posted form into a result URL. The client returns true because the
        // screen handles that URL itself and reports the confirmation.
        assertTrue(browse(screen, gateway.frontOfficeResultUrlQP(posting(screen).postedForm)));

        assertNull(page.error);
        assertEquals("OK", page.confirmed.getResult());
        assertEquals("QP-1", page.confirmed.getCodTrans());
        assertEquals(1500, page.confirmed.getAmount());
        // The screen finishes itself once an outcome has been delivered.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void qpPageWrongMacAnnulmentAndErrorUrls() throws Exception {
        PageQP tampered = new PageQP();
        xPay.FrontOffice.paga(new ApiFrontOfficeQPRequest(ALIAS, "QP-2", "EUR", 1500), true, tampered);
        Activity screen = open(ActivityFrontOfficeQP.class);
        // Changing the amount after signing breaks the MAC, so the result is refused as MAC_ERROR
        // and nothing is confirmed.
        browse(screen, gateway.frontOfficeResultUrlQP(posting(screen).postedForm).replace("importo=1500", "importo=1"));
        assertNull(tampered.confirmed);
        assertEquals("MAC_ERROR", tampered.error.getError().getCode());
        assertTrue(screen.isFinishing());

        PageQP cancelled = new PageQP();
        xPay.FrontOffice.paga(new ApiFrontOfficeQPRequest(ALIAS, "QP-3", "EUR", 1500), true, cancelled);
        screen = open(ActivityFrontOfficeQP.class);
        // url_back from the posted form is the cancel address, and loading it gives a cancellation
        // rather than an error.
        browse(screen, form(posting(screen).postedForm).get("url_back"));
        // A QP cancellation receives a QP response object.
        assertTrue(cancelled.cancelled instanceof ApiFrontOfficeQPResponse);
        assertNull(cancelled.error);
        assertTrue(screen.isFinishing());

        PageQP failed = new PageQP();
        xPay.FrontOffice.paga(new ApiFrontOfficeQPRequest(ALIAS, "QP-4", "EUR", 1500), true, failed);
        screen = open(ActivityFrontOfficeQP.class);
        // The code and message arrive as query parameters, and the plus-encoded spaces in the
        // message are decoded.
        browse(screen, "https://sdk.xpay.it/error?esito=KO&codice=96&messaggio=Errore+generico");
        assertEquals("96", failed.error.getError().getCode());
        assertEquals("Errore generico", failed.error.getError().getMessage());
        assertTrue(screen.isFinishing());
    }

    // ---- XP page in a web view ----

    @Test
    public void xpPagePostsItsSignedFormAndTheResultUrlConfirms() throws Exception {
        PageXP page = new PageXP();
        xPay.FrontOffice.paga(new ApiFrontOfficeXPRequest(ALIAS, "XP-1", 978, 2500), true, page);
        Activity screen = open(ActivityFrontOfficeXP.class);

        assertEquals(gateway.getUrl() + DISPATCHER, posting(screen).postedUrl);
        assertTrue(browse(screen, gateway.frontOfficeResultUrlXP(posting(screen).postedForm)));

        assertNull(page.error);
        assertEquals("TRANSACTION_OK", page.confirmed.getResponse());
        assertEquals("XP-1", page.confirmed.getTransactionId());
        assertEquals(2500, page.confirmed.getNumericAmount());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void xpPageWrongMacAnnulmentAndErrorUrls() throws Exception {
        PageXP tampered = new PageXP();
        xPay.FrontOffice.paga(new ApiFrontOfficeXPRequest(ALIAS, "XP-2", 978, 2500), true, tampered);
        Activity screen = open(ActivityFrontOfficeXP.class);
        // AMOUNT is among the signed XP fields, so changing 2500 to 25 must fail the MAC check.
        browse(screen, gateway.frontOfficeResultUrlXP(posting(screen).postedForm).replace("AMOUNT=2500", "AMOUNT=25"));
        assertNull(tampered.confirmed);
        assertEquals("MAC_ERROR", tampered.error.getError().getCode());
        assertTrue(screen.isFinishing());

        PageXP cancelled = new PageXP();
        xPay.FrontOffice.paga(new ApiFrontOfficeXPRequest(ALIAS, "XP-3", 978, 2500), true, cancelled);
        screen = open(ActivityFrontOfficeXP.class);
        // In the XP form the cancel address is named ANNULMENT_URL.
        browse(screen, form(posting(screen).postedForm).get("ANNULMENT_URL"));
        assertEquals(Boolean.TRUE, cancelled.cancelled);
        assertNull(cancelled.error);
        assertTrue(screen.isFinishing());

        PageXP failed = new PageXP();
        xPay.FrontOffice.paga(new ApiFrontOfficeXPRequest(ALIAS, "XP-4", 978, 2500), true, failed);
        screen = open(ActivityFrontOfficeXP.class);
        // A failed RESPONSE and the code and message are appended as a query to the ERROR_URL from
        // the form.
        browse(screen, form(posting(screen).postedForm).get("ERROR_URL") + "?RESPONSE=TRANSACTION_KO&codice=96&messaggio=Errore");
        assertEquals("96", failed.error.getError().getCode());
        assertEquals("Errore", failed.error.getError().getMessage());
        assertTrue(screen.isFinishing());
    }

    // ---- The page in a browser tab ----

    @Test
    public void qpPageInATabConfirmsThePaymentWhenTheTabIsHidden() throws Exception {
        // The browser is installed before pagaChrome, so a custom-tabs provider can be found when
        // the tab opens.
        Browser browser = installBrowser();
        ApiFrontOfficeQPRequest request = new ApiFrontOfficeQPRequest(ALIAS, "TAB-1", "EUR", 990);
        PageQP page = new PageQP();
        // Set before pagaChrome so that the tab intent carries the colour.
        xPay.FrontOffice.setToolbarColor(0xFF112233);
        xPay.FrontOffice.pagaChrome(request, page);

        // pagaChrome starts a view intent on the shop instead of one of the SDK's screens.
        Intent tab = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        // In the tab, the request's fields become the query string of a GET to the dispatcher
        // instead of a posted form.
        assertEquals(gateway.getUrl() + DISPATCHER + "?" + request.getPostUrl(), tab.getDataString());
        // The colour travels as the standard custom-tabs toolbar extra.
        assertEquals(0xFF112233, tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));

        // Only the result the gateway records matters here, so the returned URL is ignored.
        gateway.frontOfficeResultUrlQP(tab.getData().getEncodedQuery());   // the user pays in the tab
        hideTab(browser, page);

        // Hiding the tab makes the library ask the gateway's paymentSdkResult for TAB-1's outcome.
        assertEquals("/ecomm/api/sdkmobile/paymentSdkResult", gateway.lastPath());
        assertEquals("TAB-1", gateway.lastRequest().get("codiceTransazione").getAsString());
        assertNull(page.error);
        assertEquals("OK", page.confirmed.getResult());
        assertEquals(990, page.confirmed.getAmount());
    }

    @Test
    public void xpPageInATabGivesTheXpPaymentOrAnErrorWhenNoneWasMade() throws Exception {
        Browser browser = installBrowser();
        PageXP paid = new PageXP();
        xPay.FrontOffice.pagaChrome(new ApiFrontOfficeXPRequest(ALIAS, "TAB-2", 978, 4200), paid);
        gateway.frontOfficeResultUrlXP(shadowOf(shop).getNextStartedActivity().getData().getEncodedQuery());
        hideTab(browser, paid);
        assertNull(paid.error);
        assertEquals("TRANSACTION_OK", paid.confirmed.getResponse());
        assertEquals("TAB-2", paid.confirmed.getTransactionId());
        assertEquals(4200, paid.confirmed.getNumericAmount());

        // The second tab makes no payment, so no result exists for TAB-3 and the callback gets an
        // error with result KO.
        PageXP closed = new PageXP();
        xPay.FrontOffice.pagaChrome(new ApiFrontOfficeXPRequest(ALIAS, "TAB-3", 978, 4200), closed);
        hideTab(browser, closed);   // closed without paying
        assertNull(closed.confirmed);
        assertEquals("KO", closed.error.getResult());
    }

    // ---- the browser, played by the run ----

    private <A extends Activity> A open(Class<A> screen) {
        // Takes the next intent the shop started, so calls to open pair with calls to paga in
        // order.
        Intent started = shadowOf(shop).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The screen is built from the started intent, so it receives whatever paga put into that
        // intent.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static PostingWebView posting(Activity screen) {
        // Returns the custom shadow, which is installed for WebView by the Config annotation on
        // the class.
        return Shadow.extract(screen.findViewById(R.id.web_view));
    }

    /** Leads the screen's web view to url, as the page would: the screen's client decides. */
    private static boolean browse(Activity screen, String url) {
        WebView webView = screen.findViewById(R.id.web_view);
        // Calls the client directly, and its return value tells whether the screen took over the
        // URL.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Splits a form-urlencoded body on "&" and on the first "=" of each pair, decoding the values
     * as UTF-8. Every pair is expected to contain "=".
     */
    private static Map<String, String> form(String posted) {
        Map<String, String> map = new HashMap<>();
        for (String pair : posted.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A browser package with a view activity and a custom-tabs service, bound to browser. */
    private Browser installBrowser() throws Exception {
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ComponentName activity = new ComponentName(BROWSER, BROWSER + ".Main");
        // A default, browsable view filter for http and https, so that the package resolves as a
        // handler for web links.
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme("http");
        view.addDataScheme("https");
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, view);
        ComponentName service = new ComponentName(BROWSER, BROWSER + ".CustomTabs");
        // The action that custom-tabs providers declare on their service.
        String tabs = "android.support.customtabs.action.CustomTabsService";
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter(tabs));

        Browser browser = new Browser();   // bound only when the library asks this package's service
        // Binding an intent with this action and package yields the Browser object as the service.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(tabs).setPackage(BROWSER), service, browser);
        // Makes a bind call connect at once instead of waiting for the looper.
        shadowOf(context).setBindServiceCallsOnServiceConnectedDirectly(true);
        return browser;
    }

    /** The browser reports the tab hidden; waits until the page's callback has answered. */
    private static void hideTab(Browser browser, Page<?> page) throws Exception {
        // The null extras are enough for the library to react to TAB_HIDDEN.
        browser.session.onNavigationEvent(CustomTabsCallback.TAB_HIDDEN, null);
        // Polls for up to ten seconds, running main-looper tasks between short sleeps, because
        // Volley delivers the gateway's answer on the main thread.
        long end = System.currentTimeMillis() + 10000;
        while (page.confirmed == null && page.error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with a clear message here rather than later on a null field.
        assertTrue("no answer from the gateway", page.confirmed != null || page.error != null);
    }
}
