/*
 * Holds the context, environment and timeout that each API call takes from its subclass.
 * setEnvironment and setDomain write the static APIUrls.BASE_DOMAIN, so the domain is shared
 * across all instances and the last call on any of them wins.
 */
package it.evroza.xpay.WebApi.Classes;

import android.content.Context;
import android.os.Parcel;

import it.evroza.xpay.Utils.APIUrls;
import it.evroza.xpay.Utils.EnvironmentUtils;

public abstract class BaseManagement {
    protected Context context;

    protected EnvironmentUtils.Environment selectedEnvironment = EnvironmentUtils.Environment.PROD;

    // Also switches the shared base domain used by every API request
    public void setEnvironment(EnvironmentUtils.Environment selectedEnvironment) {
        this.selectedEnvironment = selectedEnvironment;

        // TEST and INTEG share one domain; only selectedEnvironment tells them apart.
        switch (selectedEnvironment) {
            case COLL:
                APIUrls.BASE_DOMAIN = "https://staging-a.gateway.example";
                break;
            case TEST:
                APIUrls.BASE_DOMAIN = "https://staging-b.gateway.example";
                break;
            case INTEG:
                APIUrls.BASE_DOMAIN = "https://staging-b.gateway.example";
                break;
            case PROD:
                APIUrls.BASE_DOMAIN = "https://prod.gateway.example";
                break;
        }
    }

    /**
     * Leaves selectedEnvironment as it was, so the environment and the domain may then disagree.
     */
    public void setDomain(String newUrl) {
        APIUrls.BASE_DOMAIN = newUrl;
    }

    protected int timeout = EnvironmentUtils.DEFAULT_TIMEOUT;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    protected BaseManagement(Context context) {
        this.context = context;
    }

    protected BaseManagement(Parcel in) {
    }
}
