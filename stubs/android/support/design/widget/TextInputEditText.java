/*
 * Stand-in for the support library's android.support.design.widget.TextInputEditText (design
 * library), which is not served here: a plain android.widget.EditText with the three view
 * constructors, so layouts can inflate it. Compiled against, never packaged.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Unlike the design library's class, this ignores any enclosing TextInputLayout.
 */
public class TextInputEditText extends EditText {

    public TextInputEditText(Context context) {
        super(context);
    }

    public TextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
