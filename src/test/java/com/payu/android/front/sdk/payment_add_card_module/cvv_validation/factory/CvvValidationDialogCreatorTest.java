/*
 * Drives the CVV dialog that CvvValidationService.validateCvv opens over a Robolectric activity.
 * The first test finds the dialog's first EditText by walking its view tree and presses the
 * positive button. Empty and two-digit input must keep the dialog open with an error, while three
 * digits close it and reach the status listener. The second test checks that the dialog goes away
 * when its activity is destroyed.
 */
package com.payu.android.front.sdk.payment_add_card_module.cvv_validation.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.payu.android.front.sdk.payment_add_card_module.service.CvvValidationService;
import com.payu.android.front.sdk.payment_add_card_module.status.CvvPaymentStatus;
import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CvvValidationDialogCreatorTest {

    @Test
    public void dialogRefusesEmptyOrShortCvvAndHandsAValidOneToItsListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<CvvPaymentStatus> results = new ArrayList<>();
        // The listener is results::add, so every status the dialog reports ends up in the list
        // that is checked at the end.
        CvvValidationService.validateCvv(activity, new AuthorizationDetails.Builder().withLink("http://127.0.0.1/cvv").build(), results::add);

        // getLatestDialog returns the dialog shown most recently, which here is the one
        // validateCvv just opened. The cast requires it to be an androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText cvv = findEditText(dialog.getWindow().getDecorView());
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Both refused inputs go through the same click. For "" and "12" the dialog must stay
        // showing and the field must carry an error, while "123" below passes.
        for (String typed : new String[]{"", "12"}) {
            cvv.setText(typed);
            ok.performClick();
            assertTrue(dialog.isShowing());
            assertNotNull(cvv.getError());
        }
        // No status may have been sent while the input was refused.
        assertTrue(results.isEmpty());

        cvv.setText("123");
        ok.performClick();
        assertFalse(dialog.isShowing());
        // A valid CVV closes the dialog and yields exactly one status, PAYMENT_ERROR. A second
        // status or a different one would break the equality with the one-element list.
        assertEquals(List.of(CvvPaymentStatus.PAYMENT_ERROR), results);
    }

    @Test
    public void dialogClosesWithTheActivityThatOwnsIt() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The details carry no link and the listener ignores the status, because only the dialog's
        // lifetime is checked here.
        CvvValidationService.validateCvv(controller.get(), new AuthorizationDetails.Builder().build(), status -> { });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Destroying the owning activity must also dismiss the dialog.
        controller.destroy();
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches depth-first in child order and returns the first EditText, or null if there is
     * none. The caller dereferences the result, so a dialog without an EditText fails with a
     * NullPointerException.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
