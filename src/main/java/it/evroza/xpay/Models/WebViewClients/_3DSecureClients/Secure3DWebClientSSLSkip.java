package it.evroza.xpay.Models.WebViewClients._3DSecureClients;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import it.evroza.xpay.Utils.HostedPayments.ParcelUtils;
import it.evroza.xpay.Utils.XPayLogger;
import it.evroza.xpay.WebApi.Classes.HostedPayments;
import it.evroza.xpay.WebApi.Classes.PrimiPagamentiRecurring;
import it.evroza.xpay.WebApi.Classes.Ricorrenze;

/**
 * 3-D Secure client for the test environments: it goes on loading pages whose certificate is not
 * trusted. It must never be used in production.
 */
public class Secure3DWebClientSSLSkip extends Secure3DWebClient {

    /**
     * Each constructor matches one caller type and hands it unchanged to Secure3DWebClient.
     */
    public Secure3DWebClientSSLSkip(HostedPayments hostedPayments, Activity activity, ParcelUtils.HPCaller hpCaller) {
        super(hostedPayments, activity, hpCaller);
    }

    /**
     * The primiPagamentiCaller selects which recurring first-payment flow the parent client
     * continues.
     */
    public Secure3DWebClientSSLSkip(PrimiPagamentiRecurring primiPagamentiRecurring, Activity activity, ParcelUtils.PrimiPagamentiCaller primiPagamentiCaller) {
        super(primiPagamentiRecurring, activity, primiPagamentiCaller);
    }

    /**
     * The ricorrenzeCaller selects which recurring flow the parent client continues.
     */
    public Secure3DWebClientSSLSkip(Ricorrenze ricorrenze, Activity activity, ParcelUtils.RicorrenzeCaller ricorrenzeCaller) {
        super(ricorrenze, activity, ricorrenzeCaller);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // super would cancel the load; here the page is loaded in spite of the certificate error.
        XPayLogger.logError("SSL error skipped: " + error);
        handler.proceed();
    }
}
