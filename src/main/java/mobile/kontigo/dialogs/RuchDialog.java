/*
 * Lets the user pick an entry through two linked auto-complete fields. Choosing a RUCHPlaceModel
 * in the place field passes it to ruchAdapter, and choosing a RuchModel in the second field
 * selects it and shows its opening hours. Confirm goes through RuchDialogConfirmClickListener,
 * which hands the selection to onRuchSelected, by default a plain dismiss, or shows a
 * MessageDialog when nothing is selected. The clear button empties the second field and the
 * selection.
 */
package mobile.kontigo.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import mobile.kontigo.R;
import mobile.kontigo.adapters.RUCHAdapter;
import mobile.kontigo.adapters.RUCHPlaceAdapter;
import mobile.kontigo.models.RUCHPlaceModel;
import mobile.kontigo.models.RuchModel;

public class RuchDialog extends Dialog
{

    private AutoCompleteTextView ruchAutoCompleteView;
    private TextView descriptionView;
    private RUCHAdapter ruchAdapter;
    final Context context;
    /**
     * Current choice; package-visible for the confirm listener and set through showRuchDetails.
     */
    RuchModel selectedRuch;
    private View.OnClickListener closeClickListener;
    private View.OnClickListener confirmClickListener;
    /**
     * Created in the constructor and attached to the place field in setupPlaceAutoComplete.
     */
    private final TextWatcher placeTextWatcher;

    protected RuchDialog(FragmentActivity activity)
    {
        super(activity, R.style.DialogStyle);
        selectedRuch = null;
        closeClickListener = (view) -> {
                RuchDialog.this.dismiss();
        };
        confirmClickListener = new RuchDialogConfirmClickListener(this);
        placeTextWatcher = new RuchPlaceTextWatcher(this);
        context = activity;
    }

    private void clearInput()
    {
        ruchAutoCompleteView.setText("");
        // Passing null also clears selectedRuch and hides the hours, so confirm asks for a choice
        // again.
        showRuchDetails(null);
    }

    /**
     * Static bridge that lets classes in the same package reach the private applyPlace.
     */
    static void applyPlace(RuchDialog dialog, RUCHPlaceModel place)
    {
        dialog.applyPlace(place);
    }

    private void applyPlace(RUCHPlaceModel place)
    {
        ruchAdapter.setRuchPlaceModel(place);
    }

    private int getDropDownSize()
    {
        // Same dimension as the InPost drop-down, in pixels, with the fraction dropped.
        return (int)context.getResources().getDimension(R.dimen.inpostDropDownSize);
    }

    private void showRuchDetails(RuchModel ruch)
    {
        selectedRuch = ruch;
        // The hours are hidden both when nothing is selected and when the chosen entry has none.
        if (ruch == null || TextUtils.isEmpty(ruch.getOpenHours()))
        {
            descriptionView.setVisibility(View.GONE);
        } else
        {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(ruch.getOpenHours());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupPlaceAutoComplete()
    {
        RUCHPlaceAdapter placeAdapter = new RUCHPlaceAdapter(context, R.layout.spinner_text_inpost);
        AutoCompleteTextView placeView = findViewById(R.id.ruchPlaceAutoComplete);
        placeView.setThreshold(1);
        placeView.addTextChangedListener(placeTextWatcher);
        placeView.setDropDownHeight(getDropDownSize());
        placeView.setAdapter(placeAdapter);
        placeView.setOnItemClickListener((parent, view, position, id) -> {
                applyPlace(placeAdapter.getItem(position));
        });
        placeView.setOnTouchListener((view, event) -> {
                // Only a press opens the list, and only when the adapter already holds places, so
                // an empty list is not opened.
                if (event.getAction() == MotionEvent.ACTION_DOWN && placeAdapter.mPlaceList.size() > 0)
                {
                    placeView.showDropDown();
                }
                return false;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupRuchAutoComplete()
    {
        // applyPlace writes into this adapter, so it must exist before the user can pick a place;
        // onCreate creates it in the same pass that wires the place field.
        ruchAdapter = new RUCHAdapter(context, R.layout.spinner_text_inpost);
        ruchAutoCompleteView = findViewById(R.id.ruchAutoComplete);
        ruchAutoCompleteView.setThreshold(1);
        ruchAutoCompleteView.setDropDownHeight(getDropDownSize());
        ruchAutoCompleteView.setAdapter(ruchAdapter);
        ruchAutoCompleteView.setOnItemClickListener((parent, view, position, id) -> {
                showRuchDetails((RuchModel)ruchAdapter.getItem(position));
        });
        ruchAutoCompleteView.setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN && ruchAdapter.mRuchList.size() > 0)
                {
                    ruchAutoCompleteView.showDropDown();
                }
                return false;
        });
    }

    /**
     * Default confirm action only closes the dialog; a subclass can override it to use the chosen
     * entry.
     */
    protected void onRuchSelected(RuchModel ruch)
    {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ruch_dialog);
        findViewById(R.id.confirmButton).setOnClickListener(confirmClickListener);
        findViewById(R.id.closeButton).setOnClickListener(closeClickListener);
        ((ImageView)findViewById(R.id.clearButton)).setColorFilter(new PorterDuffColorFilter(Color.LTGRAY, android.graphics.PorterDuff.Mode.SRC_IN));
        findViewById(R.id.clearButton).setOnClickListener((view) -> {
                RuchDialog.this.clearInput();
        });
        // Found and hidden before the fields are wired, since picking an entry writes to it.
        descriptionView = findViewById(R.id.descriptionTextView);
        descriptionView.setVisibility(View.GONE);
        setupPlaceAutoComplete();
        setupRuchAutoComplete();
    }

}
