package it.evroza.xpay.nativeForm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.android.material.textfield.TextInputEditText;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.R;
import it.evroza.xpay.Utils.Constants;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.Exceptions.DeviceRootedException;
import it.evroza.xpay.Utils.Exceptions.card.InvalidCvvException;
import it.evroza.xpay.Utils.Exceptions.card.InvalidExpiryDateException;
import it.evroza.xpay.Utils.Exceptions.card.InvalidPanException;
import it.evroza.xpay.nativeForm.view.CardFormPresenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * The class that defines a custom view, that will be instantiated by the interested activities.
 * The class provides all fields involved in the payment process.
 */
public abstract class CardFormView extends LinearLayout implements ICardFormContract.View {
    /** Size to configure credit card icon  */
    private int IMAGE_SIZE = 55;

    /** Keyboard layout including soft-keyboard and 'done' button  */
    private LinearLayout keyboardLayout = null;
    /** Layout linked to keys  */
    private View keyboardView;
    /** Reference to the useful information provided by developer  */
    private TypedArray attributes;
    /** Pan edit text  */
    private TextInputEditText panInputEditText;
    /** Expiry date edit text  */
    private TextInputEditText expiryInputEditText;
    /** Cvv edit text  */
    private TextInputEditText cvvInputEditText;
    /** The edit text focused  */
    private TextInputEditText onFocusEditText;

    /**
     * Used only to hide the soft keyboard of the field that currently has focus.
     */
    private InputMethodManager imm;

    private ICardFormContract.Presenter mPresenter;

    protected void setIMAGE_SIZE(int IMAGE_SIZE) {
        this.IMAGE_SIZE = IMAGE_SIZE;
    }

    public CardFormView(Context context) {
        // Delegates so both constructors take the same path; attrs may be null, in which case
        // every styled attribute falls back to its default.
        this(context, null);
    }

    public CardFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters: initView runs last because subclasses inflate their layout there, and the
        // presenter must already exist when onFinishInflate forwards to it.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The TypedArray is kept for the view's lifetime and read on demand by the getters below,
        // so it is never recycled here.
        attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CardFormView, 0, 0);
        mPresenter = new CardFormPresenter(this);
        initView();
    }

    /**
     * Called from the base constructor, before subclass constructors finish; an override must not
     * rely on subclass fields being set.
     */
    abstract void initView();

    @Override
    public InputStream getCardsXml() throws IOException {
        // The asset must be present under this exact name; otherwise the IOException reaches the
        // caller.
        return getContext().getAssets().open("cards.xml");
    }

    @Override
    public void disableFocus() {
        // After this, setText, setCursor and appendTextToOnFocus would dereference null until a
        // field regains focus, so callers must not route keys in between.
        this.onFocusEditText = null;
    }

    /**
     * Method that retrieves the references of each child of the layout.
     * It also configures listeners associated to views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        panInputEditText = findViewById(R.id.pan);
        expiryInputEditText = findViewById(R.id.expiry);
        cvvInputEditText = findViewById(R.id.cvv);
        // The presenter is notified only after the three field references are set, so it can call
        // back into display methods safely.
        mPresenter.onFinishInflate();
        // Forwards each pan change to the presenter.
        panInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                try{
                    // Any exception from the presenter is printed and swallowed so a formatting
                    // failure cannot crash the host while the user types.
                    mPresenter.OnPanAfterTextChanged(s);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Fire when focus is received or remove: case losing the focus the pan represents the value of edit text.
        panInputEditText.setOnFocusChangeListener((view, b) -> {
            // Register the editText having the focus for editing aims.
            if (b)
                onFocusEditText = panInputEditText;
            // Spaces are stripped before the text is captured, so the presenter sees only digits
            // even though the field shows grouped pan text.
            final String tmp = panInputEditText.getText().toString().replace(" ", "");
            // The text is captured at focus-change time; the callable runs later, if at all, at
            // the presenter's discretion and uses that snapshot.
            mPresenter.onFieldFocusChange(b, ()-> {
                mPresenter.onPanNotFocused(tmp);
                return null;
            });
        });

        expiryInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.OnExpiryTextChanged(s);
            }
        });

        // the callback on focus change to manage the exception cases
        expiryInputEditText.setOnFocusChangeListener((view, b) -> {
            if(b)
                onFocusEditText = expiryInputEditText;
            final String tmp = expiryInputEditText.getText().toString();
            mPresenter.onFieldFocusChange(b, new Callable<Void>() {
                @Override
                public Void call() {
                    mPresenter.OnExpiryNotFocused(tmp);
                    return null;
                }
            });
        });

        cvvInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cvv changes go to the presenter from onTextChanged together with the start
                // offset, unlike pan and expiry, which use afterTextChanged.
                mPresenter.OnCvvTextChanged(s.toString(), start);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // the callback on focus change to manage the exception cases
        cvvInputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    onFocusEditText = cvvInputEditText;
                final String tmp = cvvInputEditText.getText().toString();
                mPresenter.onFieldFocusChange(hasFocus, new Callable<Void>() {
                    @Override
                    public Void call() {
                        mPresenter.OnCvvNotFocused(tmp);
                        return null;
                    }
                });
            }
        });
    }



    /**
     * Method that sets an error message into pan edit text.
     * @param resId the string resource representing the error message.
     */
    public void displayPanError(int resId) {
        panInputEditText.setError(getResources().getString(resId));
    }

    /**
     * Method that sets an error message into expiry edit text, or clears it when resId is -1.
     * @param resId the string resource representing the error message.
     */
    public void displayExpiryError(int resId) {

        // -1 is the sentinel for clearing the error; any other value must be a valid string
        // resource.
        if(resId==-1)
            expiryInputEditText.setError(null);
        else
            expiryInputEditText.setError(getResources().getString(resId));
    }

    /**
     * Method that sets an error message into cvv edit text.
     * @param resId the string resource representing the error message.
     */
    public void displayCvvError(int resId) {
        cvvInputEditText.setError(getResources().getString(resId));
    }

    /**
     * Method that disables the soft keyboard on all fields.
     */
    public void disableSoftKeyboard() {
        // Disable soft keyboard
        panInputEditText.setShowSoftInputOnFocus(false);
        expiryInputEditText.setShowSoftInputOnFocus(false);
        cvvInputEditText.setShowSoftInputOnFocus(false);
        // hide active keyboard
        if (onFocusEditText != null)
            imm.hideSoftInputFromWindow(onFocusEditText.getWindowToken(), 0);
    }

    /**
     * This method show the appropriate card brand icon by changing the pan edit text drawable on the left.
     *
     * @param resId the drawable resource associated to the brand.
     */
    public void displayCardBrandImage(int resId) {
        // 0 means no brand was recognised: the field gets the unsupported-card error and the
        // no-brand icon instead of a brand image.
        if (resId==0) {
            this.displayPanError(R.string.unsupportedCardNumber);
            Drawable dr = getResources().getDrawable(Constants.CardBrand.NO_BRAND.getImage());
            // Bounds must be set explicitly because setCompoundDrawables does not size the
            // drawable itself.
            dr.setBounds(0, 0, IMAGE_SIZE, IMAGE_SIZE);
            panInputEditText.setCompoundDrawables(dr, null, null, null);
        } else {
            Drawable dr = getResources().getDrawable(resId);
            dr.setBounds(0, 0, IMAGE_SIZE, IMAGE_SIZE);
            panInputEditText.setCompoundDrawables(dr, null, null, null);
        }
    }

    @Override
    public void displayExpiryEditText(String text, int length) {
        expiryInputEditText.setText(text);
        // Moving the cursor to the end keeps typing appending after the text was rewritten
        // programmatically.
        expiryInputEditText.setSelection(text.length());
        // This replaces any earlier filter, so the most recent length always wins.
        expiryInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /***
     * This method establishes pan maximum length.
     *
     * @param length maximum length for pan.
     */
    public void setPanLength(int length) {
        // Replaces all existing filters on the field with this single length limit.
        panInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Check whether the pan field should shake on error.
     *
     * @return the enableShakeAnimation attribute, {@code true} by default.
     */
    @Override
    public boolean isShakeOnError() {
        return attributes.getBoolean(R.styleable.CardFormView_enableShakeAnimation, true);
    }

    /**
     * Check the keyboard is enabled or not.
     *
     * @return {@code true} the keyboard enabled,
     *          {@code false} the keyboard disabled (the case when developer wants to use it's keyboard)
     */
    public boolean isKeyboardEnabled() {
        return attributes.getBoolean(R.styleable.CardFormView_enableInAppKeyboard, true);
    }

    /**
     * Applies the configured keyboard background color to the keys grid.
     */
    @Override
    public void setKeyboardBackground() {
        int color = attributes.getColor(R.styleable.CardFormView_keyboardBackground,
                getResources().getColor(R.color.nexi));
        // Requires createLinearLayout and addKeyboardToLayout to have run first; keyboardLayout is
        // null until then.
        keyboardLayout.findViewById(R.id.GridLayout).setBackgroundColor(color);
    }

    @Override
    public int getKeyboardTextColor() {
        return attributes.getColor(R.styleable.CardFormView_keyboardTextColor,
                getResources().getColor(R.color.keyboard_text_color));
    }


    /**
     * Shake pan field when wrong pan you have entered.
     */
   public void shakePanEditText() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        panInputEditText.startAnimation(shake);
    }

    public void slideUpKeyboard() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        keyboardLayout.startAnimation(shake);
    }

    public void slideDownKeyboard() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        keyboardLayout.startAnimation(shake);
    }

    public void setCvvLength(int length) {
        cvvInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    @Override
    public void setText(String text) {
        // Assumes a field is focused; onFocusEditText is null before any focus and after
        // disableFocus.
        onFocusEditText.setText(text);
    }

    @Override
    public void setCursor(int position) {
        // A position past the text end throws; the cursor then falls back to the start instead of
        // propagating the error.
        try {
            onFocusEditText.setSelection(position);
        } catch (Exception e) {
            onFocusEditText.setSelection(0);
        }
    }

    @Override
    public void appendTextToOnFocus(CharSequence c) {
       onFocusEditText.getText().append(c);
    }

    /**
     * Requests a nonce for the entered card data through the presenter.
     *
     * @throws DeviceRootedException
     * @throws InvalidPanException
     * @throws InvalidExpiryDateException
     * @throws InvalidCvvException
     */
    public void createNonce(Context context, String alias, String secretKey, int amount, int currency, String transCode, EnvironmentUtils.Environment environment, ApiResponseCallback<ApiCreaNonceResponse> handler) throws DeviceRootedException, InvalidPanException, InvalidExpiryDateException, InvalidCvvException {
        mPresenter.createNonce(context, alias, secretKey, amount, currency, transCode, environment,handler);
    }

    @Override
    public LinearLayout getKeyboardLayout(){return keyboardLayout;}

    @SuppressLint("InflateParams")
    public void inflateLayout(int id) {
        // The id argument is ignored; the keyboard layout resource is always inflated, without a
        // parent, and attached later by addKeyboardToLayout.
        keyboardView= LayoutInflater.from(getContext()).inflate(R.layout.keyboard_layout,null);
       }

    public void createLinearLayout(){
        keyboardLayout = new LinearLayout(getContext());
        keyboardLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        keyboardLayout.setOrientation(LinearLayout.HORIZONTAL);

    }

    public int getScreenHeight(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // If the window service is unavailable, the metrics stay at their defaults and the
            // height returned is 0.
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;

    }

    public void addKeyboardToLayout(){
        keyboardLayout.addView(keyboardView);
        // The keyboard is attached to the root view, not to this form, so it can be positioned
        // anywhere on screen; it starts hidden.
        ViewGroup rootLayout = (ViewGroup) getRootView();
        rootLayout.addView(keyboardLayout);
        keyboardLayout.setVisibility(GONE);
    }

    public void observeKeyboardLayout(float selectedViewY) {
        ViewTreeObserver observer = keyboardView.getViewTreeObserver();
        if(observer.isAlive())
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on first layout, so the presenter gets the
                    // measured height once per observe call.
                    keyboardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int keyLayoutHeight = keyboardView.getHeight();
                    mPresenter.onKeyboardDrawn(keyLayoutHeight,selectedViewY);
                }
            });
    }

    @Override
    public void setKeyboardPosition(float x, float y) {
        keyboardLayout.setX(x);
        keyboardLayout.setY(y);
    }

    @Override
    public void setRootLayoutY(float y) {
        ViewGroup rootLayout = (ViewGroup) getRootView();
        // Only the root's first child is moved, shifting the whole page content, for example, up
        // to make room for the keyboard.
        rootLayout.getChildAt(0).setY(y);
    }

    @Override
    public float getRootLayoutY() {
        ViewGroup rootLayout = (ViewGroup) getRootView();
        return rootLayout.getChildAt(0).getY();
    }

    public void getSelectedViewLayout(ICardFormEvents.View viewLayout){

        // Does nothing when no field is focused, so the callback may never fire.
        if ( onFocusEditText != null) {
            int [] mLocation = new int[2];
            onFocusEditText.getLocationOnScreen(mLocation);
            viewLayout.onSelectedLayout(mLocation[0], mLocation[1]);
        }
    }


    public void displayKeyboard(){keyboardLayout.setVisibility(VISIBLE);}
    public void hideKeyboard() {keyboardLayout.setVisibility(GONE);}

    /**
     * button definition and onclick event assignment
     * @param textColor the color applied to the keys
     */

    public void setKeyboardButtons(int textColor){
        // Expects the inflated keyboard to be a TableLayout of three-key TableRows.
        TableLayout tableLayout = (TableLayout) keyboardView;
        for (int i = 0; i < tableLayout.getChildCount(); i++) {
            TableRow tableRow = (TableRow) tableLayout.getChildAt(i);
            for (int j = 1; j <= tableRow.getChildCount(); j++) {
                // Keys are numbered from 1 row by row, three per row: row 3 gives 10, 11 and 12,
                // so 10 is the done key, 12 is delete and everything else, including 11, acts as a
                // digit.
                int currentIndex = i*3 + j;
                View v = tableRow.getChildAt(j-1);
                switch (currentIndex){
                    case 10:
                        v.setOnClickListener(v1 -> mPresenter.onDoneClickListener());
                        ((Button) v).setTextColor(Color.argb(150, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
                        break;
                    case 12:
                        v.setOnClickListener(view -> {
                            // Unlike digit keys, delete does not check onFocusEditText for null.
                            Editable text = onFocusEditText.getText();
                            int start = onFocusEditText.getSelectionStart();
                            int end = onFocusEditText.getSelectionEnd();
                            // The pan gets the selection range, since deleting from it goes
                            // through the spacing logic; other fields only pass their text.
                            if (onFocusEditText == panInputEditText)
                                mPresenter.onDeletePanClickListener(text.toString(), start, end);
                            else
                                mPresenter.onDeleteClickListener(text.toString());
                        });
                        ((ImageButton) v).setColorFilter(textColor);
                        break;
                    default:
                        v.setOnClickListener(view -> {
                            if (onFocusEditText != null) {
                                Editable text = onFocusEditText.getText();
                                int start = onFocusEditText.getSelectionStart();
                                int end = onFocusEditText.getSelectionEnd();
                                // Pan digits go through formatting with the selection; expiry and
                                // cvv digits are simply appended.
                                if (onFocusEditText == panInputEditText)
                                    mPresenter.onDigitClickListener(text, start, end, ((Button) v).getText().toString());
                                else
                                    mPresenter.appendTextToOnFocus(((Button) v).getText().toString());
                            }

                        });
                        ((Button) v).setTextColor(textColor);
                        break;
                }
            }
        }
    }
}
