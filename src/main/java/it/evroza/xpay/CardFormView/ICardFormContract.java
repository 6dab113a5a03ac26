/*
 * Model-view-presenter contract for the card form. The View renders keyboard, field errors,
 * lengths and the brand image. The Presenter receives digit, delete, focus, keyboard-drawn and
 * text-change events. The Interactor holds validation, PAN formatting, brand decoding and
 * card-format parsing. InteractorOutput lets the interactor push expiry text back. createNonce is
 * declared with the same signature and exceptions on View, Presenter and Interactor, so a nonce
 * request can be handed down the layers.
 */
package it.evroza.xpay.CardFormView;

import android.content.Context;
import android.text.Editable;
import android.widget.LinearLayout;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.Utils.Constants;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.Exceptions.DeviceRootedException;
import it.evroza.xpay.Utils.Exceptions.InvalidCardException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

interface ICardFormContract {


    interface View {

        void inflateLayout(int layoutResource);
        void createLinearLayout();
        int getScreenHeight();
        void getSelectedViewLayout(ICardFormEvents.View listener);
        void addKeyboardToLayout();
        void observeKeyboardLayout(float y);
        void displayKeyboard();
        void hideKeyboard();
        void setKeyboardButtons(int textColor);
        LinearLayout getKeyboardLayout();
        boolean isShakeOnError();
        void slideUpKeyboard();
        void slideDownKeyboard();
        void setKeyboardBackground();
        int getKeyboardTextColor();
        void appendTextToOnFocus(CharSequence charSequence);
        /**
         * Supplies the card-format XML stream, which matches what Interactor.parseXmlCardFormats
         * takes. Opening it may throw IOException.
         */
        InputStream getCardsXml() throws IOException;
        void disableFocus();
        boolean isKeyboardEnabled();
        void disableSoftKeyboard();
        void setText(String editTextValue);
        void setCursor(int index);
        /**
         * x and y place the keyboard; the presenter gives 0 and the keyboard's top.
         */
        void setKeyboardPosition(float x, float y);
        void setRootLayoutY(float y);
        float getRootLayoutY();
        void displayCardBrandImage(int cardBrandImageId);
        void displayPanError(int panErrorId);
        void setPanLength(int length);
        void shakePanEditText();

        void displayExpiryEditText(String text, int maxLength);
        void displayExpiryError(int expiryErrorId);

        void displayCvvError(int cvvErrorId);
        void setCvvLength(int length);

        /**
         * Implementations may refuse with DeviceRootedException or InvalidCardException, and the
         * response comes back through responseCallback.
         */
        void createNonce(final Context context, String alias, String secretKey, int amount, int currency, String transCode,
                         final EnvironmentUtils.Environment environment,
                         final ApiResponseCallback<ApiCreaNonceResponse> responseCallback)
                throws DeviceRootedException, InvalidCardException;

    }

    interface Presenter {

        void onFinishInflate();
        void hideKeyboard();
        void onDoneClickListener();
        void onDeletePanClickListener(String editTextValue, int cursorPosition, int charactersRemoved);
        void onDeleteClickListener(String textToDelete);
        void onDigitClickListener(Editable s, int start, int before, CharSequence digit);
        void appendTextToOnFocus(final CharSequence appendedText);
        /**
         * checkPosition is passed as a Callable, so the implementation decides whether and when to
         * run it.
         */
        void onFieldFocusChange(boolean cardHasFocus, Callable<Void> checkPosition);
        /**
         * keyboardHeight and selectedViewY are the inputs for placing the keyboard relative to the
         * focused field.
         */
        void onKeyboardDrawn(float keyboardHeight, float selectedViewY);
        void OnPanAfterTextChanged(Editable s);
        void onPanNotFocused(String text);

        void OnExpiryTextChanged(CharSequence text, int start, int before);
        void OnExpiryNotFocused(String text);

        void OnCvvTextChanged(String text, int start);
        void OnCvvNotFocused(String text);

        void createNonce(final Context context, String alias, String secretKey, int amount, int currency, String transCode,
                                   final EnvironmentUtils.Environment environment,
                                   final ApiResponseCallback<ApiCreaNonceResponse> responseCallback)
                throws DeviceRootedException, InvalidCardException;

    }

    interface Interactor {

        int getWorkingLength();
        void cleanChar(String digit);
        /**
         * There are two overloads: one takes no argument and one checks a given month string. Both
         * return an int code.
         */
        int checkExpiryError();
        int checkExpiryError(String month);
        void validateOneDigitMonth(String month);
        void validateTwoDigitsMonth(String month);
        void validateExpiryDate(String date);
        /**
         * Returns an error resource id for displayCvvError.
         */
        int checkCvvError(String cvv, int length);
        boolean isValidCvv(String cvv);
        boolean isValidPan(String pan);
        void setBrand(Constants.CardBrand brand);
        Constants.CardBrand decodeBrand(String cardNumber);
        /**
         * Takes the same arguments as Presenter.onDigitClickListener and returns the resulting
         * text as a String.
         */
        String insertionManager(Editable s, int start, int before, CharSequence digit);
        /**
         * start and before describe the removed span, in the same way as the TextWatcher-style
         * arguments above.
         */
        String panCancellationManager(String cardNumber, int start, int before);
        int getCursorPosition();
        String getFormattedPan(String pan);
        void parseXmlCardFormats(InputStream stream);
        void createNonce(final Context context, String alias, String secretKey, int amount, int currency, String transCode,
                         final EnvironmentUtils.Environment environment,
                         final ApiResponseCallback<ApiCreaNonceResponse> responseCallback)
                throws DeviceRootedException, InvalidCardException;
    }

    /**
     * Return path from the interactor. Its parameters match View.displayExpiryEditText, so a
     * presenter can forward them unchanged.
     */
    interface InteractorOutput {

        void setExpiryEditText(String text, int maxLength);
    }
}
