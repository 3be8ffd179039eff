package mobile.kontigo.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list whose height is set in pixels by its owner, e.g. row height times row count.
 */
public class CustomHeightListView extends ListView {

    private int listHeight;

    public CustomHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListHeight(int height) {
        listHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, listHeight > 0
                ? MeasureSpec.makeMeasureSpec(listHeight, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
}
