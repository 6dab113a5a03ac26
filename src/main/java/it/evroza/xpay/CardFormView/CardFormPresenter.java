package it.evroza.xpay.CardFormView;

import android.content.Context;
import android.text.Editable;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.R;
import it.evroza.xpay.Utils.Constants;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.Exceptions.DeviceRootedException;
import it.evroza.xpay.Utils.Exceptions.InvalidCardException;
import it.evroza.xpay.XPay;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Presenter for the card form: keeps the detected card brand, the in-app keyboard state and the
 * root layout offset, and forwards parsing and validation to the interactor.
 */
public class CardFormPresenter implements ICardFormContract.Presenter, ICardFormContract.InteractorOutput {

    private ICardFormContract.View mView;
    private ICardFormContract.Interactor mInteractor;

    private Constants.CardBrand cardBrand;
    private boolean keyBoardIsDisplayed = false;
    private int screenHeight;
    private float rootViewY;

    CardFormPresenter(ICardFormContract.View onCardFormView) {
        mView = onCardFormView;
        mInteractor = new CardFormInteractor(this);
    }

    //region Pan
    @Override
    public void OnPanAfterTextChanged(Editable s) {
        // Spaces are stripped before brand detection, so "4111 1111" and "41111111" decode to the
        // same brand.
        cardBrand = mInteractor.decodeBrand(s.toString().replace(" ", ""));
        mInteractor.setBrand(cardBrand);
        mView.displayCardBrandImage(cardBrand.getImage());
        // The length limit follows the detected brand, so it changes as the user types.
        mView.setPanLength(cardBrand.getMaxPanLength());

        // Formatting of Pan done only in DEFAULT keyboard
        if (!mView.isKeyboardEnabled()) {
            // Calling setText below runs this watcher again; the flag lets the second pass through
            // without formatting, so the watcher does not loop without end.
            String pan = mInteractor.getFormattedPan(s.toString());
            if (!skipNextFormat) {
                skipNextFormat = true;
                mView.setText(pan);
                mView.setCursor(pan.length());
            } else {
                skipNextFormat = false;
            }
        }
    }

    /**
     * Alternates between a formatting pass and the pass caused by its own setText. It is false
     * before the first edit.
     */
    private boolean skipNextFormat;

    @Override
    public void onPanNotFocused(String pan) {

        // cardBrand stays null until the first PAN edit, so a field that loses focus without any
        // edit gets the 3-digit CVV limit.
        if (cardBrand != null && cardBrand.equals(Constants.CardBrand.AMEX)) {
            mView.setCvvLength(4);
        } else {
            mView.setCvvLength(3);
        }
        validatePan(pan);
    }

    private void validatePan(String pan) {
        if (!mInteractor.isValidPan(pan)) {
            if (mView.isShakeOnError()) {
                mView.shakePanEditText();
            }
            mView.displayPanError(R.string.invalidCardNumber);
        }
    }

    //endregion

    //region Expiry
    @Override
    public void OnExpiryTextChanged(CharSequence s, int start, int before) {
        String working = s.toString();

        // s.length() - 1 >= 0 rules out empty text before charAt is read, for example after the
        // whole field is deleted.
        if (s.length() - 1 >= 0 && !Character.isDigit(s.charAt(s.length() - 1)) && s.charAt(s.length() - 1) != '/') {
            // When user adds a char != [0..9|'/']
            mInteractor.cleanChar(working);
        } else {
            // If the working length is one and last char is not "slash"
            if (working.length() == 1 && before == 0) {
                mInteractor.validateOneDigitMonth(working);
            } else if (working.length() == 2 && before == 0) {
                mInteractor.validateTwoDigitsMonth(working);
            }
            // If working length is the same of date pattern (MM/yy) and user is NOT deleting
            if (working.length() == mInteractor.getWorkingLength() && before == 0) {
                mInteractor.validateExpiryDate(working);
            }
            // The error is refreshed on every accepted edit, so an earlier error clears once the
            // input becomes valid.
            mView.displayExpiryError(mInteractor.checkExpiryError());
        }
    }

    @Override
    public void OnExpiryNotFocused(String date) {
        mView.displayExpiryError(mInteractor.checkExpiryError(date));
    }

    @Override
    public void setExpiryEditText(String working, int workingLength) {
        mView.displayExpiryEditText(working, workingLength);
    }

    //endregion

    //region Cvv
    @Override
    public void OnCvvTextChanged(String cvv, int start) {
        // -1 means no error. Any other value is a string resource id.
        int idMessage = mInteractor.checkCvvError(cvv, start);
        if (idMessage != -1) {
            mView.displayCvvError(idMessage);
        }
    }

    @Override
    public void OnCvvNotFocused(String cvv) {
        // Passes -1 as the start, so the interactor can tell a focus loss apart from an edit.
        OnCvvTextChanged(cvv, -1);
    }
    //endregion

    private void onFieldNotFocused() {
        mView.disableFocus();
        hideKeyboard();
    }

    @Override
    public void createNonce(Context context, String alias, String secretKey, int amount,
                            int currency, String transCode, EnvironmentUtils.Environment environment,
                            ApiResponseCallback<ApiCreaNonceResponse> handler) throws DeviceRootedException, InvalidCardException {
        mInteractor.createNonce(context, alias, secretKey, amount, currency, transCode, environment, handler);
    }

    @Override
    public void onFinishInflate() {

        // region Load Cards properties from xml
        // Initialise Map of CardBrand of our XPay static class
        XPay.cardConfig = new HashMap<>();

        try {
            mInteractor.parseXmlCardFormats(mView.getCardsXml());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Sets the empty credit card image (no brand)
        mView.displayCardBrandImage(Constants.CardBrand.NO_BRAND.getImage());
        //endregion

        // Get Root View's Y Position (relative to parent)
        rootViewY = mView.getRootLayoutY();
    }

    @Override
    public void hideKeyboard() {
        keyBoardIsDisplayed = false;
        mView.hideKeyboard();
    }

    private void showKeyboard() {
        /* On field focus display the In-App Keyboard (user can select to use default keyboard by properties */
        if (mView.getKeyboardLayout() == null) {
            // Initialisation
            mView.inflateLayout(R.layout.keyboard_layout);
            mView.createLinearLayout();
            // Insertion of inflated keyboard (inflatedView) in a LinearLayout (parent)
            mView.addKeyboardToLayout();
            mView.slideUpKeyboard();

            mView.setKeyboardBackground();
            mView.setKeyboardButtons(mView.getKeyboardTextColor());
        }

        // We get the screen height, to check the selected view position and eventually change the root layout position
        screenHeight = mView.getScreenHeight();

        // Set In-App Keyboard Position
        mView.getSelectedViewLayout(new ICardFormEvents.View() {
            @Override
            public void onSelectedLayout(float x, float y) {
                // flag used because the keyboard is re-displayed at every focus change
                // Create an observer in order to get the keyboard layout size.
                mView.observeKeyboardLayout(y);

                // Focus moves between fields reposition the keyboard but show it only once until
                // hideKeyboard clears the flag.
                if (!keyBoardIsDisplayed) {
                    mView.displayKeyboard();
                    keyBoardIsDisplayed = true;
                }
            }
        });
    }

    @Override
    public void onKeyboardDrawn(float keyboardHeight, float selectedViewY) {

        // Top edge of the keyboard. With screen 1920 and keyboard 600 it is placed at y=1320.
        int keyboardTop = screenHeight - (int) keyboardHeight;

        mView.setKeyboardPosition(0, keyboardTop);

        // If keyboard is covering the activity inputs
        if (selectedViewY > keyboardTop) {
            mView.setRootLayoutY(-keyboardHeight);
        }
    }

    @Override
    public void onFieldFocusChange(boolean hasFocus, Callable<Void> onFieldFocused) {

        // We disable the default soft Keyboard in order to forbid the display after focus happens
        if (mView.isKeyboardEnabled()) {
            mView.disableSoftKeyboard();
        }

        if (hasFocus && mView.isKeyboardEnabled()) {
            showKeyboard();
        } else if (!hasFocus) {
            if (mView.isKeyboardEnabled()) {
                onFieldNotFocused();
            }
            // The field's not-focused check runs only when it loses focus.
            try {
                onFieldFocused.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDoneClickListener() {
        mView.slideDownKeyboard();
        mView.setRootLayoutY(rootViewY);
        onFieldNotFocused();
    }

    @Override
    public void onDeletePanClickListener(String pan, int start, int end) {

        // We get the new pan
        pan = mInteractor.panCancellationManager(pan, start, end);

        // We get the new cursor position (based on last input)
        start = mInteractor.getCursorPosition();
        // If is deleting space we need this check
        if (start > pan.length()) {
            mView.setText(pan);
            mView.setCursor(pan.length());

        } else {
            mView.setText(pan);
            mView.setCursor(start);

        }
    }

    @Override
    public void onDeleteClickListener(String text) {
        // Deleting from empty text leaves it unchanged instead of calling substring with -1.
        text = text.length() - 1 >= 0
                ? text.substring(0, text.length() - 1)
                : text;
        mView.setText(text);
        mView.setCursor(text.length());
    }

    @Override
    public void onDigitClickListener(Editable ed, int start, int end, CharSequence charSequence) {

        // Get again the CardBrand
        cardBrand = mInteractor.decodeBrand(ed.toString().replace(" ", ""));
        mInteractor.setBrand(cardBrand);

        // Set Card Brand Icon
        mView.displayCardBrandImage(cardBrand.getImage());

        // Check Length of PAN editText
        mView.setPanLength(cardBrand.getMaxPanLength());

        // We get the new pan on success insertion
        String newPan = mInteractor.insertionManager(ed, start, end, charSequence);

        // We set the new pan
        mView.setText(newPan);

        // We get the new cursor position (based on last input)
        start = mInteractor.getCursorPosition();
        mView.setCursor(start);
    }

    @Override
    public void appendTextToOnFocus(CharSequence charSequence) {
        mView.appendTextToOnFocus(charSequence);
    }
}
