/*
 * Shows a 3-D Secure HTML page, passed in the launching intent, inside a WebView. onCreate finds
 * the view, reads the intent extras, installs a web client and then loads the page, and this order
 * matters because each step reads fields the previous one filled. The client is built from
 * whichever of the three payment objects arrived, together with its matching caller value, so
 * results are routed back through that object. The environment decides between the two client
 * classes.
 */
package it.evroza.xpay;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import it.evroza.xpay.Models.WebViewClients._3DSecureClients.Secure3DWebClient;
import it.evroza.xpay.Models.WebViewClients._3DSecureClients.Secure3DWebClientSSLSkip;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.HostedPayments.ParcelUtils;
import it.evroza.xpay.WebApi.Classes.HostedPayments;
import it.evroza.xpay.WebApi.Classes.PrimiPagamentiRecurring;
import it.evroza.xpay.WebApi.Classes.Ricorrenze;

public class Activity3DSecure extends Activity {
    private WebView mWebView;
    /**
     * Raw HTML from the "html" extra, loaded as the page content.
     */
    private String webViewData;

    private HostedPayments hostedPayments;
    private PrimiPagamentiRecurring primiPagamentiRecurring;
    private Ricorrenze ricorrenze;

    private EnvironmentUtils.Environment selectedEnvironment;

    /**
     * At most the callers whose matching payment object is non-null are filled; the others stay
     * null.
     */
    private ParcelUtils.HPCaller hpCaller;
    private ParcelUtils.RicorrenzeCaller ricorrenzeCaller;
    private ParcelUtils.PrimiPagamentiCaller primiPagamentiCaller;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_3d_secure);

        // mWebView must be found before setUpWebView and loadData touch it, and extras must be
        // read before the client choice depends on them.
        initializeObjects();
        getExtras();
        setUpWebView();
        loadData();
    }

    /**
     * Picks the first non-null caller in the order HP, first recurring payment, recurring. If none
     * is set, no custom client is installed and the WebView keeps its default handling.
     */
    private void setUpWebView() {
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        if (selectedEnvironment == EnvironmentUtils.Environment.TEST) {
            if (hpCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(hostedPayments, this, hpCaller));
            } else if (primiPagamentiCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(primiPagamentiRecurring, this, primiPagamentiCaller));
            } else if (ricorrenzeCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(ricorrenze, this, ricorrenzeCaller));
            }
        }

        // INTEG gets the SSL-skipping client; any other value, including a null environment,
        // reaches the else branch and installs Secure3DWebClient as the final client.
        if (selectedEnvironment == EnvironmentUtils.Environment.INTEG) {
            if (hpCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(hostedPayments, this, hpCaller));
            } else if (primiPagamentiCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(primiPagamentiRecurring, this, primiPagamentiCaller));
            } else if (ricorrenzeCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClientSSLSkip(ricorrenze, this, ricorrenzeCaller));
            }
        }else{
            if (hpCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClient(hostedPayments, this, hpCaller));
            } else if (primiPagamentiCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClient(primiPagamentiRecurring, this, primiPagamentiCaller));
            } else if (ricorrenzeCaller != null) {
                mWebView.setWebViewClient(new Secure3DWebClient(ricorrenze, this, ricorrenzeCaller));
            }
        }
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    private void initializeObjects() {
        mWebView = findViewById(R.id.wb3DSecure);
    }

    private void loadData() {
        // The page is loaded as inline data with no base URL, so relative links in the HTML have
        // nothing to resolve against.
        webViewData = getIntent().getStringExtra("html");
        String mimeType = "text/html";
        String encoding = "UTF-8";
        mWebView.loadData(webViewData, mimeType, encoding);

    }

    /**
     * All three payment objects share one caller key, "HP_CALLER"; the cast applied to that value
     * follows whichever payment object is present.
     */
    private void getExtras() {
        hostedPayments = getIntent().getParcelableExtra("ActivityHP");
        primiPagamentiRecurring = getIntent().getParcelableExtra("ActivityPrimiPagamenti");
        ricorrenze = getIntent().getParcelableExtra("ActivityRicorrenze");
        // A missing extra leaves this null, which later selects Secure3DWebClient, because null
        // equals neither TEST nor INTEG.
        selectedEnvironment = (EnvironmentUtils.Environment) getIntent().getSerializableExtra("SELECTED_ENVIRONMENT");

        if(hostedPayments!=null){
            hpCaller = (ParcelUtils.HPCaller) getIntent().getSerializableExtra("HP_CALLER");
        }
        if(primiPagamentiRecurring!=null){
            primiPagamentiCaller = (ParcelUtils.PrimiPagamentiCaller) getIntent().getSerializableExtra("HP_CALLER");
        }
        if(ricorrenze!=null){
            ricorrenzeCaller = (ParcelUtils.RicorrenzeCaller) getIntent().getSerializableExtra("HP_CALLER");
        }
    }

    /**
     * Back first walks the WebView's own page history and closes the activity only once no earlier
     * page remains.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
