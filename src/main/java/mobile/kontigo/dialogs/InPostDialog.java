package mobile.kontigo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import mobile.kontigo.R;
import mobile.kontigo.adapters.InPostSpinnerAdapter;
import mobile.kontigo.customviews.AutoCompleteView;
import mobile.kontigo.models.InPostModel;

/**
 * Two-step picker: a town first, then a locker in that town. Confirm calls onInPostSelected, which
 * subclasses override; without a choice, a message is shown instead.
 */
public class InPostDialog extends Dialog
{

    private static final String TAG = "InPostDialog";
    private final ArrayList<InPostModel> allInPosts;
    private final ArrayList<InPostModel> inPostsInTown = new ArrayList<>();
    private final ArrayList<String> towns = new ArrayList<>();
    private AutoCompleteView inPostView;
    private final Context context;
    InPostModel selectedInPost;

    protected InPostDialog(Context context1, ArrayList<InPostModel> arraylist)
    {
        super(context1, R.style.DialogStyle);
        allInPosts = arraylist;
        // One entry per town
        HashMap hashmap = new HashMap();
        for (int i = 0; i < arraylist.size(); i++)
        {
            InPostModel inpostmodel = (InPostModel)arraylist.get(i);
            hashmap.put(inpostmodel.getTown(), inpostmodel);
        }

        String s;
        // Town order follows HashMap iteration, not input order. For duplicate towns the last
        // model wins, but only its town is used.
        for (Iterator iterator = hashmap.keySet().iterator(); iterator.hasNext(); towns.add(((InPostModel)hashmap.get(s)).getTown()))
        {
            s = (String)iterator.next();
        }

        context = context1;
    }

    /**
     * Rebuilds the locker list for the chosen town and replaces both the adapter and the click
     * listener. A town with no match leaves the list empty.
     */
    private void filterByTown(String s)
    {
        inPostsInTown.clear();
        selectedInPost = null;
        for (int i = 0; i < allInPosts.size(); i++)
        {
            InPostModel inpostmodel = (InPostModel)allInPosts.get(i);
            if (inpostmodel.getTown().equals(s))
            {
                inPostsInTown.add(inpostmodel);
            }
        }

        AppLogger.log("InPostDialog", new Object[] {
            (new StringBuilder()).append("onSelectInPostCity: ").append(inPostsInTown.size()).toString()
        });
        InPostSpinnerAdapter inpostspinneradapter = new InPostSpinnerAdapter(context, R.layout.spinner_text_inpost, inPostsInTown);
        inPostView.setAdapter(inpostspinneradapter);
        inPostView.setOnItemClickListener(new InPostItemClickListener(this, inpostspinneradapter));
    }

    public void onInPostSelected(InPostModel inpostmodel)
    {
        // By default this only closes the dialog; subclasses override it to use the chosen locker.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_post_dialog);
        int i = (int)context.getResources().getDimension(R.dimen.inpostDropDownSize);
        ArrayAdapter arrayadapter = new ArrayAdapter(context, R.layout.spinner_text_inpost, towns);
        AutoCompleteTextView autocompletetextview = (AutoCompleteTextView)findViewById(R.id.selectInPostTownAutoCompleteView);
        autocompletetextview.setThreshold(1);
        autocompletetextview.setDropDownHeight(i);
        // Shows every town on touch, even before any typing. Returning false keeps the view's
        // normal touch handling.
        autocompletetextview.setOnTouchListener((view, motionevent) -> {
                autocompletetextview.showDropDown();
                return false;
        });
        autocompletetextview.setAdapter(arrayadapter);
        autocompletetextview.setOnItemClickListener(
                                (adapterview, view, i1, j1) -> {
        String s = (String)arrayadapter.getItem(i1);
                InPostDialog.this.filterByTown(s);
                                });
        Button button = (Button)findViewById(R.id.closeButton);
        // Starts with the empty inPostsInTown, so no lockers appear until a town is chosen.
        InPostSpinnerAdapter inpostspinneradapter = new InPostSpinnerAdapter(context, R.layout.spinner_text_inpost, inPostsInTown);
        inPostView = (AutoCompleteView)findViewById(R.id.selectInPostAutoCompleteView);
        inPostView.setThreshold(1);
        inPostView.setDropDownHeight(i);
        inPostView.setAdapter(inpostspinneradapter);
        inPostView.setOnItemClickListener((adapterview, view, i1, j1) -> {
                // InPostItemClickListener replaces this listener once a town has been filtered.
                selectedInPost = inpostspinneradapter.getInPostModel(i1);
        });
        inPostView.setOnTouchListener((view, motionevent) -> {
                inPostView.showDropDown();
                return false;
        });
        Button button1 = (Button)findViewById(R.id.confirmButton);
        button.setOnClickListener((view) -> {
                InPostDialog.this.dismiss();
        });
        button1.setOnClickListener((view) -> {
                if (selectedInPost != null)
                {
                    onInPostSelected(selectedInPost);
                } else
                {
                    (new MessageDialog(context, "Proszę wybrać paczkomat")).show();
                }
        });
    }

}
