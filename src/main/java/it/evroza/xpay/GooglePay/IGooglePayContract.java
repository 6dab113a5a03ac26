/*
 * Model-view-presenter contract for Google Pay. The View exposes the availability check and the
 * start of payment. The Presenter mirrors both and adds onActivityResult, which receives the
 * payment sheet outcome delivered to the activity.
 */
package it.evroza.xpay.GooglePay;

import android.content.Context;
import android.content.Intent;

import it.evroza.xpay.CallBacks.GooglePayCallback;
import it.evroza.xpay.Utils.EnvironmentUtils;

import org.json.JSONObject;

interface IGooglePayContract {

    // Activity
    interface View {

        void checkGooglePayAvailability(EnvironmentUtils.Environment selectedEnvironment, JSONObject billingParameters, IGooglePayListener googlePayListener);
        void payWithGoogle(Context context, GooglePayRequest apiGooglePayRequest, GooglePayCallback googlePayCallback);
    }

    // Presenter
    interface Presenter {
        void checkGooglePayAvailability(EnvironmentUtils.Environment selectedEnvironment, JSONObject billingParameters, IGooglePayListener googlePayListener);
        void payWithGoogle(Context context, GooglePayRequest apiGooglePayRequest, GooglePayCallback googlePayCallback);
        /**
         * requestCode is compared against the code the presenter used when it launched the payment
         * sheet.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
