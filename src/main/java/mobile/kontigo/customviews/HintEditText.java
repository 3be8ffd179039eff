/*
 * An AppCompat edit text with no added behaviour; only the constructor used for XML inflation is
 * provided.
 */
package mobile.kontigo.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class HintEditText extends AppCompatEditText {

    public HintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
