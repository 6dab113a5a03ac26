package it.evroza.xpay.GooglePay;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import it.evroza.xpay.CallBacks.GooglePayCallback;
import it.evroza.xpay.Utils.EnvironmentUtils;

import org.json.JSONObject;

@SuppressWarnings("unused, WeakerAccess")
public class GooglePayActivity extends AppCompatActivity implements IGooglePayContract.View {

    private IGooglePayContract.Presenter mPresenter;

    /**
     * The presenter is built in the constructor, so it exists before onCreate and holds this
     * activity as its view.
     */
    public GooglePayActivity() {
        mPresenter = new GooglePayPresenter(this);
    }

    /**
     * Starts the payment process and init googlepay sdk.
     * The function is async and will throw the googlepay sdk popup
     *
     * @param context the application context to start googlepay
     * @param apiGooglePayRequest google pay request model
     * @param googlePayCallback google pay callback
     */
    public void payWithGoogle(Context context, GooglePayRequest apiGooglePayRequest, GooglePayCallback googlePayCallback) {
        mPresenter.payWithGoogle(context, apiGooglePayRequest, googlePayCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded without calling super, so only the Google Pay request code is
        // handled here.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void checkGooglePayAvailability(EnvironmentUtils.Environment selectedEnvironment, JSONObject billingParameters, IGooglePayListener googlePayListener) {
        mPresenter.checkGooglePayAvailability(selectedEnvironment, billingParameters, googlePayListener);
    }
}
