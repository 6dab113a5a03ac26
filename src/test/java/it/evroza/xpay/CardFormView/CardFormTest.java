/*
 * Exercises the card-entry control under Robolectric, placed as a layout would place it, in its
 * inline or multiline form, with or without the in-app keyboard and the shake animation. Each test
 * calls place to build a fresh activity and control. It then feeds input either by clicking in-app
 * keyboard keys or by appending characters one by one as the soft keyboard does. It reads back the
 * formatted text, the brand icon and the field errors. Some errors, such as an invalid number or a
 * partial expiry, are checked only after focus moves to another field. The first test also sends
 * the entered card to the test gateway to obtain a nonce.
 */
package it.evroza.xpay.CardFormView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import it.evroza.xpay.GatewayTestBase;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.R;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.Exceptions.InvalidCardException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The card-entry control placed in an activity's layout. */
public class CardFormTest extends GatewayTestBase {

    /**
     * Two-digit year matching the YY part of the expiry field; for example, 2030 % 100 gives 30.
     */
    private static final int THIS_YEAR = Calendar.getInstance().get(Calendar.YEAR) % 100;
    /**
     * Calendar months count from 0, so 1 is added to get the 1 to 12 that is typed into the
     * expiry.
     */
    private static final int THIS_MONTH = Calendar.getInstance().get(Calendar.MONTH) + 1;

    private Activity activity;
    private CardFormView form;
    private EditText pan, expiry, cvv;

    /**
     * Places the control as a layout would: the inflater builds it from its attributes, finishes
     * its inflation, then adds it to its parent.
     */
    private void place(boolean inline, boolean inAppKeyboard, boolean shake) {
        // setup() takes the activity through create, start and resume, so views can be added to it
        // and focused.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.enableInAppKeyboard, String.valueOf(inAppKeyboard))
                .addAttribute(R.attr.enableShakeAnimation, String.valueOf(shake))
                .addAttribute(R.attr.keyboardBackground, "#00FF00")
                .addAttribute(R.attr.keyboardTextColor, "#FF0000")
                .build();
        // The attribute set is built first, so the constructor reads the keyboard flag, shake flag
        // and keyboard colours from it.
        form = inline ? new CardFormViewInline(activity, attrs) : new CardFormViewMultiline(activity, attrs);
        // Called by hand because no inflater runs here, and called before the control is added to
        // its parent, as an inflater would do.
        form.onFinishInflate();
        FrameLayout content = new FrameLayout(activity);
        content.addView(form);
        activity.setContentView(content);
        // The fields are looked up inside the control, so each call to place replaces them along
        // with the activity.
        pan = form.findViewById(R.id.pan);
        expiry = form.findViewById(R.id.expiry);
        cvv = form.findViewById(R.id.cvv);
    }

    /** Presses the in-app keyboard's keys ("<" is delete). */
    private void press(String keys) {
        for (char c : keys.toCharArray()) {
            key(String.valueOf(c)).performClick();
        }
    }

    /**
     * Walks the keyboard grid row by row. An ImageButton matches "<", and any other key is treated
     * as a Button and matched by its label.
     */
    private View key(String text) {
        ViewGroup keyboard = activity.findViewById(R.id.GridLayout);
        for (int r = 0; r < keyboard.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) keyboard.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                View key = row.getChildAt(k);
                if (key instanceof ImageButton ? text.equals("<") : ((Button) key).getText().toString().equals(text)) {
                    return key;
                }
            }
        }
        // Fails with the name of the missing key rather than returning null and letting the click
        // fail later.
        throw new AssertionError("no key " + text);
    }

    /** Types as the soft keyboard does, one character at a time. */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // Appending one character at a time runs the field's text watchers after each
            // character, as real typing does, unlike a single setText.
            field.getText().append(c);
        }
    }

    private static String error(EditText field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    private static int icon(EditText field) {
        // Index 0 is the left compound drawable. The shadow reports the resource it was created
        // from, so brand icons compare by resource id.
        return shadowOf(field.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private String string(int id) {
        return context.getString(id);
    }

    private void createNonce(Reply<ApiCreaNonceResponse> reply) throws Exception {
        // Uses a fixed amount of 1500, currency 978 and order code ORD-14 in the TEST environment,
        // and reports the outcome through reply.
        form.createNonce(activity, ALIAS, SECRET_KEY, 1500, 978, "ORD-14", EnvironmentUtils.Environment.TEST, reply);
    }

    @Test
    public void cardTypedOnTheInAppKeyboardIsSentForANonce() throws Exception {
        place(true, true, true);
        pan.requestFocus();
        // Focusing the number field shows the in-app keyboard and turns off the system keyboard
        // for that field.
        assertTrue(activity.findViewById(R.id.GridLayout).isShown());
        assertFalse(pan.getShowSoftInputOnFocus());
        // These colours come from the keyboardTextColor and keyboardBackground attributes set in
        // place.
        assertEquals(Color.RED, ((Button) key("1")).getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) activity.findViewById(R.id.GridLayout).getBackground()).getColor());
        // The seventeenth digit, 9, is accepted and then removed by delete, leaving sixteen digits
        // grouped in fours.
        press("41111111111111119<");
        assertEquals("4111 1111 1111 1111", pan.getText().toString());
        assertEquals(R.mipmap.ic_xpay_sdk_visa, icon(pan));
        int year = THIS_YEAR + 3;
        expiry.requestFocus();
        // The 9 typed after the month is deleted while the slash stays, so the year lands right
        // after "12/".
        press("129<" + year);
        assertEquals("12/" + year, expiry.getText().toString());
        cvv.requestFocus();
        press("123");
        // The done key hides the in-app keyboard.
        key(string(R.string.keyboard_done)).performClick();
        assertFalse(activity.findViewById(R.id.GridLayout).isShown());

        // HTTPS calls are routed to the test gateway, which is told to answer the next payment
        // without 3-D Secure.
        mapHttpsToGateway();
        gateway.nextReplyWithout3DSecure();
        Reply<ApiCreaNonceResponse> reply = new Reply<>();
        createNonce(reply);
        await(reply);
        assertEquals("/ecomm/api/hostedPayments/creaNonce", gateway.lastPath());
        assertEquals("4111111111111111", gateway.lastRequest().get("pan").getAsString());
        assertEquals("123", gateway.lastRequest().get("cvv").getAsString());
        // The expiry is sent as the full year followed by the month, so 12/yy becomes 20yy12.
        assertEquals("20" + year + "12", gateway.lastRequest().get("scadenza").getAsString());
        assertNull(reply.error);
        assertNotNull(reply.success.getNonce());
    }

    @Test
    public void softKeyboardTypingPicksTheBrandAndGroupsTheDigits() {
        place(false, false, true);
        pan.requestFocus();
        assertNull(error(pan));
        assertNull(activity.findViewById(R.id.GridLayout));
        assertTrue(pan.getShowSoftInputOnFocus());
        // Each row holds the digits typed, the expected display and the expected icon. Amex is
        // grouped 4-6-5 and the fourteen-digit Diners number 4-4-4-2. A lone 2 shows the generic
        // icon with no error.
        Object[][] cards = {
                {"4111111111111111", "4111 1111 1111 1111", R.mipmap.ic_xpay_sdk_visa},
                {"5105105105105100", "5105 1051 0510 5100", R.mipmap.ic_xpay_sdk_mastercard},
                {"2221000000000009", "2221 0000 0000 0009", R.mipmap.ic_xpay_sdk_mastercard},
                {"5018000000000009", "5018 0000 0000 0009", R.mipmap.ic_xpay_sdk_maestro},
                {"6759649826438453", "6759 6498 2643 8453", R.mipmap.ic_xpay_sdk_maestro},
                {"3782822463100051", "3782 822463 10005", R.mipmap.ic_xpay_sdk_amex},
                {"30569309025904", "3056 9309 0259 04", R.mipmap.ic_xpay_sdk_diners},
                {"3530111333300000", "3530 1113 3330 0000", R.mipmap.ic_xpay_sdk_jcb},
                {"2", "2", R.mipmap.ic_xpay_sdk_card},
        };
        for (Object[] card : cards) {
            // Cleared between cards so that each number starts from an empty field.
            pan.setText("");
            type(pan, (String) card[0]);
            assertEquals(card[1], pan.getText().toString());
            assertEquals(card[0] + "", card[2], icon(pan));
            assertNull(error(pan));
        }
        // By contrast, 28 matches no supported brand, so the generic icon comes with the
        // unsupported-number error.
        pan.setText("");
        type(pan, "28");
        assertEquals(R.mipmap.ic_xpay_sdk_card, icon(pan));
        assertEquals(string(R.string.unsupportedCardNumber), error(pan));
    }

    @Test
    public void invalidNumberIsShownAndRefused() throws Exception {
        place(false, true, true);
        pan.requestFocus();
        // This number differs from the valid test number only in its last digit, and its error
        // appears once focus moves to the expiry.
        press("4111111111111112");
        expiry.requestFocus();
        assertEquals(string(R.string.invalidCardNumber), error(pan));
        // With shake enabled, the field is given an animation when its error appears.
        assertNotNull(pan.getAnimation());
        press("12" + (THIS_YEAR + 3));
        cvv.requestFocus();
        press("123");
        // createNonce throws InvalidCardException before any request is made, so the gateway
        // records no path.
        try {
            createNonce(new Reply<>());
            fail("an invalid card was accepted");
        } catch (InvalidCardException expected) {
            assertNull(gateway.lastPath());
        }

        // With shake disabled, a valid number leaves no error, and a two-digit number gets the
        // error with no animation.
        place(false, true, false);
        pan.requestFocus();
        press("4111111111111111");
        expiry.requestFocus();
        assertNull(error(pan));
        place(false, true, false);
        pan.requestFocus();
        press("12");
        expiry.requestFocus();
        assertEquals(string(R.string.invalidCardNumber), error(pan));
        assertNull(pan.getAnimation());
    }

    @Test
    public void expiryGetsItsSlashAndItsErrors() {
        // Each row holds the text typed, the expected display and the expected error. The month
        // ends once its next digit would exceed 12: in 13, the 3 starts the year after a slash
        // (1/3), and in 32 the 3 alone is the month (3/2). A letter is dropped, 00 is refused as a
        // month, last year's December is expired, and the current month of the current year is
        // still valid.
        String[][] cases = {
                {"13", "1/3", null},
                {"1a", "1", null},
                {"00", "00/", string(R.string.invalidMonth)},
                {"12" + (THIS_YEAR - 1), "12/" + (THIS_YEAR - 1), string(R.string.expiryCard)},
                {String.format("%02d%d", THIS_MONTH, THIS_YEAR), String.format("%02d/%d", THIS_MONTH, THIS_YEAR), null},
                {"32", "3/2", null},
        };
        for (String[] c : cases) {
            place(true, false, true);
            expiry.requestFocus();
            type(expiry, c[0]);
            assertEquals(c[1], expiry.getText().toString());
            assertEquals(c[0], c[2], error(expiry));
        }
        // Moving focus away while the last case's partial 3/2 is still in the field gives the
        // invalid-expiry error.
        cvv.requestFocus();
        assertEquals(string(R.string.invalidExpiry), error(expiry));

        // a corrected date is no longer expired
        place(true, false, true);
        expiry.requestFocus();
        type(expiry, "12" + (THIS_YEAR - 1));
        // Clearing the expired date and typing a future one must remove the earlier expired error.
        expiry.getText().clear();
        type(expiry, "12" + (THIS_YEAR + 3));
        assertNull(error(expiry));
    }

    @Test
    public void cvvLengthFollowsTheBrand() {
        // The first number allows a four-digit CVV and the second allows three, so the fourth
        // typed digit is dropped for the second number.
        String[][] cases = {{"378282246310005", "1234"}, {"4111111111111111", "123"}};
        for (String[] c : cases) {
            place(false, false, true);
            pan.requestFocus();
            pan.setText(c[0]);
            cvv.requestFocus();
            type(cvv, "1234");
            assertEquals(c[1], cvv.getText().toString());
        }
        // The second card is still in the field after the loop, so a two-digit CVV is too short,
        // and its error shows when focus leaves the field.
        cvv.setText("12");
        pan.requestFocus();
        assertEquals(string(R.string.invalidCvv), error(cvv));
    }
}
