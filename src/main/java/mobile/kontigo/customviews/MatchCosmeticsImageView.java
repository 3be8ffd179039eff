package mobile.kontigo.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the chosen value of one match-cosmetics attribute. A placeholder swatch stands for each
 * code; the "<category>_all" codes show grey.
 */
public class MatchCosmeticsImageView extends AppCompatImageView {

    public MatchCosmeticsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCategory(String category) {
        setCode(category);
    }

    public void setCode(String code) {
        setContentDescription(code);
        setImageDrawable(new ColorDrawable(code.endsWith("_all") ? Color.LTGRAY : 0xFF000000 | code.hashCode()));
    }
}
