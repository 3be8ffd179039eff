/*
 * An AppCompat auto-complete text field that adds nothing; its constructor only passes on the
 * context and XML attributes.
 */
package mobile.kontigo.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class AutoCompleteView extends AppCompatAutoCompleteTextView {

    public AutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
