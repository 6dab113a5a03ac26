/*
 * Starts a GatewayStandIn with the activity's alias and secret key and launches CheckoutActivity
 * pointed at its URL with an amount of 2500. It then waits for the screen to show an outcome,
 * prints it and stops the gateway.
 */
package example;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.GatewayStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the checkout screen under Robolectric against the gateway stand-in and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutExampleRun {

    @Test
    public void run() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn(CheckoutActivity.ALIAS, CheckoutActivity.SECRET_KEY).start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
                .putExtra(CheckoutActivity.EXTRA_GATEWAY, gateway.getUrl())
                .putExtra(CheckoutActivity.EXTRA_AMOUNT, 2500L);
        CheckoutActivity activity = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();

        long end = System.currentTimeMillis() + 10000;
        // The callback text arrives through the main looper, so each pass runs its queued tasks.
        // After 10 seconds the loop stops, and whatever is shown, even nothing, is printed.
        while (activity.getOutcome().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("Checkout screen: " + activity.getOutcome());
        gateway.stop();
    }
}
