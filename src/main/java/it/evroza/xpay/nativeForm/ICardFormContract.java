/*
 * Defines how the card form is split into a view, a presenter and an interactor. CardFormView
 * implements View and forwards field text changes, focus changes and keyboard clicks to Presenter,
 * which answers by calling View methods that show errors, brand icons, length limits and keyboard
 * placement. createNonce appears on View, Presenter and Interactor with the same arguments and
 * checked exceptions.
 */
package it.evroza.xpay.nativeForm;

import android.content.Context;
import android.text.Editable;
import android.widget.LinearLayout;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.Utils.Constants;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.Exceptions.DeviceRootedException;
import it.evroza.xpay.Utils.Exceptions.card.InvalidCvvException;
import it.evroza.xpay.Utils.Exceptions.card.InvalidExpiryDateException;
import it.evroza.xpay.Utils.Exceptions.card.InvalidPanException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * <b>ICardFormContract</b> is an interface that decouples the view from the interactor and vice-versa.
 */
public interface ICardFormContract  {
    interface View {
        void inflateLayout(int id);

        void createLinearLayout();

        int getScreenHeight();

        /**
         * CardFormView reports the focused field's on-screen position through the callback, and
         * reports nothing when no field is focused.
         */
        void getSelectedViewLayout(ICardFormEvents.View mCallback);

        /**
         * Needs createLinearLayout and inflateLayout first, as it adds the inflated keys to the
         * new layout and then adds that layout, hidden, to the root view.
         */
        void addKeyboardToLayout();

        /**
         * Waits for one layout pass, removes its listener, then sends the measured keyboard height
         * and this start position to Presenter.onKeyboardDrawn.
         */
        void observeKeyboardLayout(float mStartPos);

        void displayKeyboard();

        void hideKeyboard();

        /**
         * Keys are numbered row by row as row index times 3 plus column from 1, so row index 3,
         * column 1 is 10, the done key; 12 deletes and any other key enters its label.
         */
        void setKeyboardButtons(int keyboardTextColor);

        LinearLayout getKeyboardLayout();

        boolean isShakeOnError();

        void slideUpKeyboard();

        void slideDownKeyboard();

        void setKeyboardBackground();

        int getKeyboardTextColor();

        void appendTextToOnFocus(CharSequence text);

        InputStream getCardsXml() throws IOException;

        void disableFocus();

        boolean isKeyboardEnabled();

        void disableSoftKeyboard();

        void setText(String text);

        void setCursor(int position);

        void setKeyboardPosition(float mKeyboardX, float mKeyboardY);

        void setRootLayoutY(float v);

        float getRootLayoutY();

        /**
         * A value of 0 shows the no-brand icon and the unsupported-card error on the pan field.
         */
        void displayCardBrandImage(int decodeBrand);

        void displayPanError(int resId);

        void setPanLength(int brandLengths);

        void shakePanEditText();

        void displayExpiryEditText(String buffer, int i);

        void displayExpiryError(int resId);

        void displayCvvError(int resId);

        void setCvvLength(int length);

        /**
         * CardFormView hands this straight to the presenter, so the same checked exceptions reach
         * the caller.
         */
        void createNonce(Context context, String alias, String secretKey,
                         int amount, int currency, String transCode,
                         EnvironmentUtils.Environment environment, ApiResponseCallback<ApiCreaNonceResponse> handler)
                throws DeviceRootedException, InvalidPanException,
                InvalidExpiryDateException, InvalidCvvException;

    }
    interface Interactor{
        String insertionManager(Editable s, int start, int count, CharSequence c);

        String getFormattedPan(String formattedPan);

        void parseXmlCardFormats(InputStream xmlAssets);

        String panCancellationManager(String pan, int currentStrLen, int newStrLen);

        int getCursorPosition();

        void setBrand(Constants.CardBrand brand);

        boolean isValidPan(String pan);

        Constants.CardBrand decodeBrand(String pan);

        int checkExpiryError(String text);

        boolean isValidCvv(String text);

        int checkCvvError(String text, int length);

        void createNonce(Context context, String alias, String secretKey,
                         int amount, int currency, String transCode,
                         EnvironmentUtils.Environment environment, ApiResponseCallback<ApiCreaNonceResponse> handler)
                throws DeviceRootedException, InvalidPanException,
                InvalidExpiryDateException, InvalidCvvException;

        void onExpiryChanged(String text);
    }

    /**
     * Its arguments match View.displayExpiryEditText, which sets the text, puts the cursor at its
     * end and caps the length at the int.
     */
    interface InteractorOutput{
        void setExpiryEditText(String buffer, int i);
    }
    interface Presenter{
        void onFinishInflate();

        void hideKeyboard();

        void onDoneClickListener();

        /**
         * Only the pan field sends selection bounds; the other fields delete through
         * onDeleteClickListener with the text alone.
         */
        void onDeletePanClickListener(String text, int start, int end);

        void onDeleteClickListener(String text);

        void onDigitClickListener(Editable text, int start, int end, CharSequence tag);

        void appendTextToOnFocus(CharSequence tag);

        /**
         * The callable checks the field text captured when focus changed; pan text has its spaces
         * removed first.
         */
        void onFieldFocusChange(boolean b, Callable<Void> callable);

        void onKeyboardDrawn(float height, float y);

        void OnPanAfterTextChanged(Editable s);

        void onPanNotFocused(String tmp);

        void OnExpiryTextChanged(CharSequence text);

        void OnExpiryNotFocused(String tmp);

        void OnCvvTextChanged(String text, int start);

        void OnCvvNotFocused(String tmp);

        void createNonce(Context context, String alias, String secretKey,
                         int amount, int currency, String transCode,
                         EnvironmentUtils.Environment environment, ApiResponseCallback<ApiCreaNonceResponse> handler)
                throws DeviceRootedException, InvalidPanException,
                InvalidExpiryDateException, InvalidCvvException;

    }
}
