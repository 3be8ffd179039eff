/*
 * Abstract RecyclerView holder: each subclass gets its inflated row view and fills it from one T
 * item in onBind.
 */
package mobile.kontigo.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View v) {
        super(v);
    }

    public abstract void onBind(T data);

}
