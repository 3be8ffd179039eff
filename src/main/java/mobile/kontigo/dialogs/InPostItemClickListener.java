package mobile.kontigo.dialogs;

import android.view.View;
import android.widget.AdapterView;

import mobile.kontigo.adapters.InPostSpinnerAdapter;

/**
 * Records the tapped locker from the town-filtered adapter. Confirm proceeds only once
 * selectedInPost is set.
 */
class InPostItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final InPostSpinnerAdapter adapter;
    final InPostDialog dialog;

    InPostItemClickListener(InPostDialog inpostdialog, InPostSpinnerAdapter inpostspinneradapter)
    {
        dialog = inpostdialog;
        adapter = inpostspinneradapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        dialog.selectedInPost = adapter.getInPostModel(i);
    }
}
