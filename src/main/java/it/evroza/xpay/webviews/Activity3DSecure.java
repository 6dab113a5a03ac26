/*
 * Shows a 3-D Secure page from HTML passed in the launching intent, and attaches a WebView client
 * built for whichever of three payment flows started it. getExtras fills the payment object and
 * its matching caller, and setUpWebView then reads them, so the base onCreate order (extras first,
 * then WebView setup, then loadData) is required. The environment value chooses between
 * Secure3DWebClient and Secure3DWebClientSSLSkip.
 */
package it.evroza.xpay.webviews;

import it.evroza.xpay.Models.WebViewClients._3DSecureClients.Secure3DWebClient;
import it.evroza.xpay.Models.WebViewClients._3DSecureClients.Secure3DWebClientSSLSkip;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.HostedPayments.ParcelUtils;
import it.evroza.xpay.WebApi.Classes.HostedPayments;
import it.evroza.xpay.WebApi.Classes.PrimiPagamentiRecurring;
import it.evroza.xpay.WebApi.Classes.Ricorrenze;

public class Activity3DSecure extends BaseWebViewActivity {

    //region Variables
    private String webViewData;
    private HostedPayments hostedPayments;
    private PrimiPagamentiRecurring primiPagamentiRecurring;
    private Ricorrenze ricorrenze;
    /**
     * Only the caller whose matching payment object arrived in the intent is set; the others stay
     * null.
     */
    private ParcelUtils.HPCaller hpCaller;
    private ParcelUtils.PrimiPagamentiCaller primiPagamentiCaller;
    private ParcelUtils.RicorrenzeCaller ricorrenzeCaller;
    //endregion

    @Override
    void setUpWebView() {
        super.setUpWebView();
        // INTEG, TEST and COLL use Secure3DWebClientSSLSkip; any other value, including null when
        // no SELECTED_ENVIRONMENT extra was sent, uses Secure3DWebClient. In each branch hpCaller
        // is checked before primiPagamentiCaller, then ricorrenzeCaller; if all are null no client
        // is set and only the base chrome client applies.
        if (selectedEnvironment != EnvironmentUtils.Environment.INTEG && selectedEnvironment != EnvironmentUtils.Environment.TEST && selectedEnvironment != EnvironmentUtils.Environment.COLL) {
            if (hpCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClient(hostedPayments, this, hpCaller));
            } else if (primiPagamentiCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClient(primiPagamentiRecurring, this, primiPagamentiCaller));
            } else if (ricorrenzeCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClient(ricorrenze, this, ricorrenzeCaller));
            }
        } else {
            if (hpCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(hostedPayments, this, hpCaller));
            } else if (primiPagamentiCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(primiPagamentiRecurring, this, primiPagamentiCaller));
            } else if (ricorrenzeCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(ricorrenze, this, ricorrenzeCaller));
            }
        }
    }

    @Override
    void loadData() {
        // The page arrives as an HTML string under the "html" key, not as a URL, and is loaded
        // directly as text/html in UTF-8.
        webViewData = getIntent().getStringExtra("html");
        String mimeType = "text/html";
        String encoding = "UTF-8";

        mWebView.loadData(webViewData, mimeType, encoding);
    }

    @SuppressWarnings("unchecked")
    @Override
    void getExtras() {
        super.getExtras();
        hostedPayments = getIntent().getParcelableExtra("ActivityHP");
        primiPagamentiRecurring = getIntent().getParcelableExtra("ActivityPrimiPagamenti");
        ricorrenze = getIntent().getParcelableExtra("ActivityRicorrenze");
        selectedEnvironment = (EnvironmentUtils.Environment) getIntent().getSerializableExtra("SELECTED_ENVIRONMENT");
        // All three caller types are read from the same HP_CALLER key, so the type it is cast to
        // depends on which payment object is present.
        if (hostedPayments != null) {
            hpCaller = (ParcelUtils.HPCaller) getIntent().getSerializableExtra("HP_CALLER");
        }
        if (primiPagamentiRecurring != null) {
            primiPagamentiCaller = (ParcelUtils.PrimiPagamentiCaller) getIntent().getSerializableExtra("HP_CALLER");
        }
        if (ricorrenze != null) {
            ricorrenzeCaller = (ParcelUtils.RicorrenzeCaller) getIntent().getSerializableExtra("HP_CALLER");
        }
    }
}
