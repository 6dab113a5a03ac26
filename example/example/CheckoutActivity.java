/*
 * Pays the amount passed in the launching intent with one fixed card through the SDK's synchronous
 * payment call and shows the outcome as text in a single view that is the whole layout. onCreate
 * builds the SDK with the merchant key, points its synchronous payments at the gateway address
 * from the intent, sends one request and returns. The callback later writes either the result and
 * operation id, or the error code and message, into that view. getOutcome reads that view, so a
 * caller can wait until it is non-empty.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Errors.ApiErrorResponse;
import it.evroza.xpay.Models.WebApi.Requests.PagamentiSincroni.ApiPagaSSLRequest;
import it.evroza.xpay.Models.WebApi.Responses.PagamentiSincroni.ApiPagaSSLResponse;
import it.evroza.xpay.Utils.CurrencyUtils;
import it.evroza.xpay.Utils.Exceptions.DeviceRootedException;
import it.evroza.xpay.XPay;

/**
 * A merchant's checkout screen: pays the amount it is given with a card and shows the outcome.
 */
public class CheckoutActivity extends Activity {

    public static final String ALIAS = "ALIAS_WEB_00042";
    public static final String SECRET_KEY = "S3cr3tK3y-merchant";
    public static final String EXTRA_GATEWAY = "gateway";
    public static final String EXTRA_AMOUNT = "amount";

    private TextView outcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outcome = new TextView(this);
        setContentView(outcome);

        XPay xPay;
        try {
            // On a rooted device the constructor throws, the screen shows a message and nothing is
            // sent.
            xPay = new XPay(this, SECRET_KEY);
        } catch (DeviceRootedException e) {
            outcome.setText("Pagamento non disponibile su un dispositivo con root");
            return;
        }
        xPay.PagamentiSincroni.setDomain(getIntent().getStringExtra(EXTRA_GATEWAY));

        // A missing extra gives 0, and that amount is still sent.
        final long amount = getIntent().getLongExtra(EXTRA_AMOUNT, 0);
        Card card = new Card("4111111111111111", 12, 2030, "123");
        ApiPagaSSLRequest request = new ApiPagaSSLRequest(ALIAS, "ORD-" + System.currentTimeMillis(), card, amount, CurrencyUtils.EUR);

        xPay.PagamentiSincroni.pagaSSL(request, new ApiResponseCallback<ApiPagaSSLResponse>() {
            @Override
            public void onSuccess(ApiPagaSSLResponse response) {
                outcome.setText("Pagati " + amount + " centesimi: esito " + response.getResult()
                        + ", operazione " + response.getOperationId());
            }

            @Override
            public void onError(ApiErrorResponse error) {
                outcome.setText("Errore " + error.getError().getCode() + ": " + error.getError().getMessage());
            }
        });
    }

    public CharSequence getOutcome() {
        return outcome.getText();
    }
}
