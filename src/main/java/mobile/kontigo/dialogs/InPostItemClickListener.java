/*
 * Item click handler that InPostDialog installs on the locker field after each town pick; it
 * stores the adapter's locker at the clicked position as the dialog's selectedInPost, which the
 * confirm button then reads.
 */
package mobile.kontigo.dialogs;

import android.view.View;
import android.widget.AdapterView;

import mobile.kontigo.adapters.InPostSpinnerAdapter;

class InPostItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final InPostSpinnerAdapter adapter;
    final InPostDialog dialog;

    InPostItemClickListener(InPostDialog dialog, InPostSpinnerAdapter adapter)
    {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        dialog.selectedInPost = adapter.getInPostModel(position);
    }
}
