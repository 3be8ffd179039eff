/*
 * Lets the user choose a parcel locker in two steps: a town auto-complete built from the distinct
 * towns of the given lockers, then a locker auto-complete that lists only that town's lockers.
 * Picking a town refills inPostsInTown, installs a fresh adapter on the locker field and clears
 * the current choice, and picking a locker sets selectedInPost. Confirm passes the choice to
 * onInPostSelected, which by default only dismisses, or shows a MessageDialog when nothing is
 * chosen.
 */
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

public class InPostDialog extends Dialog
{

    private static final String TAG = "InPostDialog";
    private final ArrayList<InPostModel> allInPosts;
    /**
     * Lockers of the last chosen town; rebuilt on every town pick and backing the locker
     * drop-down.
     */
    private final ArrayList<InPostModel> inPostsInTown = new ArrayList<>();
    private final ArrayList<String> towns = new ArrayList<>();
    private AutoCompleteView inPostView;
    private final Context context;
    /**
     * Current choice; package-visible so InPostItemClickListener can set it, and reset to null
     * whenever the town changes.
     */
    InPostModel selectedInPost;

    protected InPostDialog(Context context, ArrayList<InPostModel> inPosts)
    {
        super(context, R.style.DialogStyle);
        allInPosts = inPosts;
        // One entry per town
        HashMap townToInPost = new HashMap();
        // Later lockers overwrite earlier ones with the same town, so the map keeps one per town;
        // for towns X, Y, X it ends with two keys.
        for (int i = 0; i < inPosts.size(); i++)
        {
            InPostModel inPost = inPosts.get(i);
            townToInPost.put(inPost.getTown(), inPost);
        }

        String town;
        // Town names come out in HashMap key order, not in input order.
        for (Iterator iterator = townToInPost.keySet().iterator(); iterator.hasNext(); towns.add(((InPostModel)townToInPost.get(town)).getTown()))
        {
            town = (String)iterator.next();
        }

        this.context = context;
    }

    /**
     * Uses inPostView, so it works only after onCreate has run; it is reached from the town
     * field's item click.
     */
    private void filterByTown(String town)
    {
        inPostsInTown.clear();
        // Cleared so a locker from the previous town cannot be confirmed.
        selectedInPost = null;
        for (int i = 0; i < allInPosts.size(); i++)
        {
            InPostModel inPost = allInPosts.get(i);
            if (inPost.getTown().equals(town))
            {
                inPostsInTown.add(inPost);
            }
        }

        AppLogger.log("InPostDialog", new Object[] {
            (new StringBuilder()).append("onSelectInPostCity: ").append(inPostsInTown.size()).toString()
        });
        // A new adapter over the refilled list, with a listener bound to it, replaces the one set
        // in onCreate.
        InPostSpinnerAdapter inPostAdapter = new InPostSpinnerAdapter(context, R.layout.spinner_text_inpost, inPostsInTown);
        inPostView.setAdapter(inPostAdapter);
        inPostView.setOnItemClickListener(new InPostItemClickListener(this, inPostAdapter));
    }

    /**
     * Default confirm action: closes the dialog and ignores the argument; a subclass can override
     * it to use the locker.
     */
    public void onInPostSelected(InPostModel inPost)
    {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_post_dialog);
        // getDimension returns pixels as a float; the cast drops the fraction.
        int dropDownHeight = (int)context.getResources().getDimension(R.dimen.inpostDropDownSize);
        ArrayAdapter townAdapter = new ArrayAdapter(context, R.layout.spinner_text_inpost, towns);
        AutoCompleteTextView townView = findViewById(R.id.selectInPostTownAutoCompleteView);
        // A threshold of 1 starts filtering after a single typed character.
        townView.setThreshold(1);
        townView.setDropDownHeight(dropDownHeight);
        // Any touch opens the full list; returning false lets the field still handle the touch as
        // usual.
        townView.setOnTouchListener((view, event) -> {
                townView.showDropDown();
                return false;
        });
        townView.setAdapter(townAdapter);
        townView.setOnItemClickListener(
                                (parent, view, position, id) -> {
        String town = (String)townAdapter.getItem(position);
                InPostDialog.this.filterByTown(town);
                                });
        Button closeButton = findViewById(R.id.closeButton);
        InPostSpinnerAdapter inPostAdapter = new InPostSpinnerAdapter(context, R.layout.spinner_text_inpost, inPostsInTown);
        inPostView = findViewById(R.id.selectInPostAutoCompleteView);
        inPostView.setThreshold(1);
        inPostView.setDropDownHeight(dropDownHeight);
        inPostView.setAdapter(inPostAdapter);
        inPostView.setOnItemClickListener((parent, view, position, id) -> {
                selectedInPost = inPostAdapter.getInPostModel(position);
        });
        inPostView.setOnTouchListener((view, event) -> {
                inPostView.showDropDown();
                return false;
        });
        Button confirmButton = findViewById(R.id.confirmButton);
        closeButton.setOnClickListener((view) -> {
                InPostDialog.this.dismiss();
        });
        confirmButton.setOnClickListener((view) -> {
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
