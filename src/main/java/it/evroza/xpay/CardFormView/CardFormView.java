/*
 * Turns three card input fields (pan, expiry, cvv) into one compound Android view that forwards
 * their text and focus events to a presenter and carries out the presenter's display commands. The
 * constructor reads the styled attributes, creates the presenter and then calls the subclass's
 * initView to inflate the layout. onFinishInflate looks up the fields, lets the presenter load
 * card formats and attaches the listeners. An optional in-app numeric keyboard is built lazily
 * into the window's root view; its buttons call back into the presenter, and most edits target
 * whichever field last gained focus (onFocusEditText).
 */
package it.evroza.xpay.CardFormView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputEditText;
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

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.R;
import it.evroza.xpay.Utils.Constants;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.Exceptions.DeviceRootedException;
import it.evroza.xpay.Utils.Exceptions.InvalidCardException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

public abstract class CardFormView extends LinearLayout implements ICardFormContract.View {

    /**
     * Created in the constructor with this view; every field event and keyboard click is routed
     * through it, and it calls back into the View methods below.
     */
    private ICardFormContract.Presenter mPresenter;

    /**
     * Only used by disableSoftKeyboard to dismiss the system keyboard of the focused field.
     */
    private InputMethodManager imm;

    // Layout, TextInputEditText and TypedArray at Runtime
    private LinearLayout keyboardLayout = null;
    /**
     * Inflated keyboard content; setKeyboardButtons casts it to TableLayout, so the root of
     * keyboard_layout must be a TableLayout whose rows are TableRows.
     */
    private View keyboardView;
    /**
     * Field that most recently gained focus, set by the three focus listeners and nulled by
     * disableFocus; setText, setCursor, appendTextToOnFocus and the keyboard buttons use it
     * without a null check, so they must only run while a field is focused.
     */
    private TextInputEditText onFocusEditText;

    /**
     * Obtained once and kept for the view's life; the getters below read from it on every call
     * instead of caching values.
     */
    private TypedArray attributes;

    public CardFormView(Context context) {
        this(context, null);
    }

    public CardFormView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));

        // Retrieve Custom Attributes typed array
        attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CardFormView, 0, 0);

        /* Init CardFormPresenter */
        this.mPresenter = new CardFormPresenter(this);
        // Runs inside the superclass constructor, so a subclass's own constructor body (such as
        // the inline variant's setIMAGE_SIZE) executes only after the layout is inflated.
        this.initView();
    }

    //region View Methods
    @Override
    public boolean isShakeOnError() {
        // Defaults to true when the attribute is absent from the XML.
        return attributes.getBoolean(R.styleable.CardFormView_enableShakeAnimation, true);
    }

    @Override
    public boolean isKeyboardEnabled() {
        // Also defaults to true; the presenter uses it to choose between the in-app keyboard and
        // the system keyboard, and only in the latter case does it reformat the pan as it is
        // typed.
        return attributes.getBoolean(R.styleable.CardFormView_enableInAppKeyboard, true);
    }

    @Override
    public void setKeyboardBackground() {
        int color;
        // Falls back to a library color resource; the lookup of the GridLayout id needs
        // keyboardLayout to already contain the inflated keyboard, which the presenter guarantees
        // by calling this after addKeyboardToLayout.
        color = attributes.getColor(R.styleable.CardFormView_keyboardBackground, getResources().getColor(R.color.nexi));
        keyboardLayout.findViewById(R.id.GridLayout).setBackgroundColor(color);
    }

    @Override
    public int getKeyboardTextColor() {
        return attributes.getColor(R.styleable.CardFormView_keyboardTextColor, getResources().getColor(R.color.keyboard_text_color));
    }

    /**
     * Must inflate a layout with the pan, expiry and cvv ids, because onFinishInflate looks them
     * up and uses them without null checks.
     */
    abstract void initView();

    protected void setIMAGE_SIZE(int IMAGE_SIZE) {
        // Sets the square pixel bounds applied to the brand icon in displayCardBrandImage.
        this.IMAGE_SIZE = IMAGE_SIZE;
    }

    // CardBrandImage size is fixed by subclass (inline or simple)
    private int IMAGE_SIZE = 55;
    //endregion

    //region Layout & Widget Declarations
    private TextInputEditText panInputEditText;
    private TextInputEditText expiryInputEditText;
    private TextInputEditText cvvInputEditText;
    //endregion

    //region View Methods

    @Override
    public InputStream getCardsXml() throws IOException {
        // The presenter parses this stream in its onFinishInflate and only prints the stack trace
        // if opening or parsing throws IOException.
        return getContext().getAssets().open("cards.xml");
    }

    @Override
    public void disableFocus() {
        onFocusEditText = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.panInputEditText = findViewById(R.id.pan);
        this.expiryInputEditText = findViewById(R.id.expiry);
        this.cvvInputEditText = findViewById(R.id.cvv);

        // The fields must be assigned first, because the presenter's onFinishInflate calls
        // displayCardBrandImage, which draws on panInputEditText.
        this.mPresenter.onFinishInflate();

        // Add Listeners for Pan, Expiry and Cvv fields
        // Attaching TextChange listener to Pan field
        panInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The presenter may call setText on the focused field from here, which fires this
                // watcher again; its skipNextFormat flag stops the second pass from reformatting.
                mPresenter.OnPanAfterTextChanged(s);
            }
        });

        panInputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    onFocusEditText = panInputEditText;
                }
                // Captured at the moment of the focus change, with spaces removed; the callable
                // only runs later, and only when the field loses focus.
                final String pan = panInputEditText.getText().toString().replace(" ", "");
                mPresenter.onFieldFocusChange(hasFocus, new Callable<Void>() {
                    @Override
                    public Void call() {
                        mPresenter.onPanNotFocused(pan);
                        return null;
                    }
                });
            }
        });

        // Attaching TextChange listener to Expiry field.
        expiryInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before > 0 signals a deletion, which the presenter uses to skip month and date
                // validation while the user is erasing.
                mPresenter.OnExpiryTextChanged(s, start, before);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        expiryInputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    onFocusEditText = expiryInputEditText;
                }
                final String expiry = expiryInputEditText.getText().toString();
                mPresenter.onFieldFocusChange(hasFocus, new Callable<Void>() {
                    @Override
                    public Void call() {
                        mPresenter.OnExpiryNotFocused(expiry);
                        return null;
                    }
                });
            }
        });

        // Attaching TextChange listener to Cvv field.
        cvvInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start is passed through; a lost-focus check reuses the same presenter path with
                // start set to -1.
                mPresenter.OnCvvTextChanged(s.toString(), start);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cvvInputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onFocusEditText = cvvInputEditText;
                }
                final String cvv = cvvInputEditText.getText().toString();
                mPresenter.onFieldFocusChange(hasFocus, new Callable<Void>() {
                    @Override
                    public Void call() {
                        mPresenter.OnCvvNotFocused(cvv);
                        return null;
                    }
                });
            }
        });
    }

    @Override
    public void displayPanError(int idMessage) {
        panInputEditText.setError(getResources().getString(idMessage));
    }

    @Override
    public void displayExpiryError(int idMessage) {
        // -1 is the presenter's "no error" code and clears any shown error.
        if (idMessage == -1) {
            expiryInputEditText.setError(null);
        } else {
            expiryInputEditText.setError(getResources().getString(idMessage));
        }
    }

    @Override
    public void displayCvvError(int idMessage) {
        // There is no clearing branch here; the presenter only calls this with a real message id.
        cvvInputEditText.setError(getResources().getString(idMessage));
    }

    @Override
    public void disableSoftKeyboard() {
        // Applied to all three fields so that no later focus change brings up the system keyboard.
        panInputEditText.setShowSoftInputOnFocus(false);
        expiryInputEditText.setShowSoftInputOnFocus(false);
        cvvInputEditText.setShowSoftInputOnFocus(false);
        if (onFocusEditText != null) {
            imm.hideSoftInputFromWindow(onFocusEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void displayCardBrandImage(int idImage) {
        // An image id of 0 marks a brand with no icon, which is treated as an unsupported card: an
        // error is shown and the blank card icon is used instead.
        if (idImage == 0) {
            // Card is not supported by the SDK
            this.displayPanError(R.string.unsupportedCardNumber);
            // We set the empty Credit Card Icon
            Drawable dr = getResources().getDrawable(Constants.CardBrand.NO_BRAND.getImage());
            // Bounds must be set explicitly because setCompoundDrawables, unlike its
            // intrinsic-bounds variant, draws using the drawable's current bounds.
            dr.setBounds(0, 0, IMAGE_SIZE, IMAGE_SIZE);
            panInputEditText.setCompoundDrawables(dr, null, null, null);
        } else {
            Drawable dr = getResources().getDrawable(idImage);
            dr.setBounds(0, 0, IMAGE_SIZE, IMAGE_SIZE);
            panInputEditText.setCompoundDrawables(dr, null, null, null);
        }
    }

    //Helper method to format expiry date
    @Override
    public void displayExpiryEditText(String date, int editTextMaxLength) {
        // setText fires the expiry TextWatcher again, so the presenter sees the rewritten text as
        // a new change.
        expiryInputEditText.setText(date);
        expiryInputEditText.setSelection(date.length());
        expiryInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editTextMaxLength)});
    }

    @Override
    public void setPanLength(int length) {
        // Replaces every existing filter on the field, so a length filter is the only one left.
        panInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    @Override
    public void shakePanEditText() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        panInputEditText.startAnimation(shake);
    }

    @Override
    public void slideUpKeyboard() {
        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        keyboardLayout.startAnimation(slide);
    }

    @Override
    public void slideDownKeyboard() {
        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
        keyboardLayout.startAnimation(slide);
    }

    @Override
    public void setCvvLength(int length) {
        cvvInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    @Override
    public void setText(String text) {
        // Acts on the focused field, not specifically the pan, so the presenter's formatting calls
        // reach whichever field is active.
        onFocusEditText.setText(text);
    }

    @Override
    public void setCursor(int cursor) {
        onFocusEditText.setSelection(cursor);
    }

    @Override
    public void appendTextToOnFocus(CharSequence charSequence) {
        onFocusEditText.getText().append(charSequence);
    }

    @Override
    public void createNonce(Context context, String alias, String secretKey, int amount, int currency,
                            String transCode, EnvironmentUtils.Environment environment, ApiResponseCallback<ApiCreaNonceResponse> handler)
            throws DeviceRootedException, InvalidCardException {
        this.mPresenter.createNonce(context, alias, secretKey, amount, currency, transCode, environment, handler);
    }

    @Override
    public LinearLayout getKeyboardLayout() {
        return keyboardLayout;
    }

    @SuppressLint("InflateParams")
    @Override
    public void inflateLayout(int idLayout) {
        // Inflated with no parent; the view is attached later by addKeyboardToLayout.
        keyboardView = LayoutInflater.from(getContext()).inflate(R.layout.keyboard_layout, null);
    }

    @Override
    public void createLinearLayout() {
        // Full-width wrapper whose height follows the keyboard; the presenter repositions it with
        // setKeyboardPosition.
        keyboardLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        keyboardLayout.setLayoutParams(lp);
        keyboardLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public int getScreenHeight() {
        // Get the size of the application window
        DisplayMetrics dm = new DisplayMetrics();
        // If no window service is returned, dm stays freshly constructed and the reported height
        // is 0.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    @Override
    public void addKeyboardToLayout() {
        // The wrapper goes into the window's root view, not this form, so it can overlay the whole
        // screen; it stays GONE until displayKeyboard.
        keyboardLayout.addView(keyboardView);
        ((ViewGroup) getRootView()).addView(keyboardLayout);
        keyboardLayout.setVisibility(GONE);
    }

    @Override
    public void observeKeyboardLayout(final float selectedViewY) {
        ViewTreeObserver vto = keyboardView.getViewTreeObserver();
        if (vto.isAlive()) {
            // Layout has to finish before keyboardView has a real height, so the measurement waits
            // for the next global layout.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    // Removed on its first call so that each observeKeyboardLayout call reports
                    // exactly once. For example, with a screen height of 1920 and a keyboard of
                    // 600, the presenter places the keyboard at 1320; if the field is at y 1500,
                    // the content is shifted up by 600.
                    keyboardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = keyboardView.getHeight();
                    mPresenter.onKeyboardDrawn(height, selectedViewY);
                }
            });
        }
    }

    @Override
    public void setKeyboardPosition(float x, float y) {
        keyboardLayout.setX(x);
        keyboardLayout.setY(y);
    }

    @Override
    public void setRootLayoutY(float y) {
        ((ViewGroup) getRootView()).getChildAt(0).setY(y);
    }

    @Override
    public float getRootLayoutY() {
        return ((ViewGroup) getRootView()).getChildAt(0).getY();
    }

    @Override
    public void getSelectedViewLayout(ICardFormEvents.View onLayout) {
        // Get the selected view position
        if (null != onFocusEditText) {
            int[] location = new int[2];
            onFocusEditText.getLocationOnScreen(location);
            onLayout.onSelectedLayout(location[0], location[1]);
        }
    }

    @Override
    public void displayKeyboard() {
        keyboardLayout.setVisibility(VISIBLE);
    }

    @Override
    public void hideKeyboard() {
        keyboardLayout.setVisibility(View.GONE);
    }

    @Override
    public void setKeyboardButtons(int textColor) {
        TableLayout tableLayout = (TableLayout) keyboardView;

        for (int y = 0; y < tableLayout.getChildCount(); y++) {
            TableRow row = (TableRow) tableLayout.getChildAt(y);

            for (int x = 1; x <= row.getChildCount(); x++) {
                // A 1-based, row-major index that assumes three buttons per row; for example, row
                // y=3 gives positions 10 (Done, x=1), 11 (default case) and 12 (delete, x=3).
                int position = x + (y * 3);
                final View btn = row.getChildAt(x - 1);
                switch (position) {

                    case 10:
                        btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.onDoneClickListener();
                            }
                        });
                        // Creating a semitransparent version of the text color
                        ((Button) btn).setTextColor(Color.argb(150, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
                        break;

                    case 12:
                        btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                final String s = onFocusEditText.getText().toString();
                                int start = onFocusEditText.getSelectionStart();
                                int end = onFocusEditText.getSelectionEnd();
                                // On the pan, deletion goes through the presenter's cancellation
                                // manager, which uses the selection range and the spacing; other
                                // fields simply drop their last character, wherever the cursor is.
                                if (onFocusEditText == panInputEditText) {
                                    mPresenter.onDeletePanClickListener(s, start, end);
                                } else {
                                    mPresenter.onDeleteClickListener(s);
                                }
                            }
                        });
                        // Filling delete button with color
                        ((ImageButton) btn).setColorFilter(textColor);
                        break;

                    default:
                        btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Editable ed = onFocusEditText.getText();
                                int start = onFocusEditText.getSelectionStart();
                                int end = onFocusEditText.getSelectionEnd();

                                if (onFocusEditText == panInputEditText) {
                                    // On the pan, a digit is inserted at the selection and the
                                    // field is reformatted, with the brand and maximum length
                                    // re-detected; other fields just append at the end.
                                    mPresenter.onDigitClickListener(ed, start, end, ((Button) btn).getText().toString());
                                } else {
                                    mPresenter.appendTextToOnFocus(((Button) btn).getText().toString());
                                }
                            }
                        });
                        // Filling button with color
                        ((Button) btn).setTextColor(textColor);
                        break;
                }
            }
        }
    }
    //endregion

}
