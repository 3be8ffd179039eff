/*
 * Builds the CVV entry dialog for a card authorization. A CvvValidationLayout filled from the
 * AuthorizationDetails becomes the dialog's content, with translated texts and colors taken from
 * the library style. The dialog's two button callbacks report presses to the layout through
 * onAcceptClick and onCancelClick. When the layout finishes validating, a wrapper listener closes
 * the dialog and passes the CvvPaymentStatus on to the caller's listener.
 */
package com.payu.android.front.sdk.payment_add_card_module.cvv_validation.factory;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.payu.android.front.sdk.payment_add_card_module.cvv_validation.view.CvvValidationLayout;
import com.payu.android.front.sdk.payment_add_card_module.cvv_validation.view.CvvValidationListener;
import com.payu.android.front.sdk.payment_add_card_module.status.CvvPaymentStatus;
import com.payu.android.front.sdk.payment_library_core.translation.Translation;
import com.payu.android.front.sdk.payment_library_core.translation.TranslationFactory;
import com.payu.android.front.sdk.payment_library_core.translation.TranslationKey;
import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails;
import com.payu.android.front.sdk.payment_library_core_android.styles.model.LibraryStyleInfo;
import com.payu.android.front.sdk.payment_library_core_android.styles.providers.LibraryStyleProvider;

public class CvvValidationDialogCreator {

    /**
     * Alpha byte, out of 255, given to the basic button text color. 175 is 0xAF, about 69%
     * opacity, so opaque 0xFF336699 becomes 0xAF336699.
     */
    private static final int NEGATIVE_BUTTON_ALPHA_VALUE = 175;

    public static MaterialDialog create(@NonNull Activity activity,
                                        @NonNull AuthorizationDetails authDetails,
                                        @NonNull final CvvValidationListener cvvValidationListener) {
        CvvValidationLayout cvvValidationLayout = new CvvValidationLayout(activity, authDetails);

        final MaterialDialog dialog = createCvvDialog(activity, cvvValidationLayout, TranslationFactory.getInstance(), LibraryStyleProvider.fromContext(activity));
        // The listener is set only after the dialog exists, because the wrapper captures the
        // dialog to close it. Dismiss runs before the caller is told, and only if the dialog is
        // still showing, so a dialog that is already closed is not dismissed again.
        cvvValidationLayout.setListener(new CvvValidationListener() {
            @Override
            public void onValidationCompleted(@NonNull CvvPaymentStatus cvvPaymentStatus) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                cvvValidationListener.onValidationCompleted(cvvPaymentStatus);
            }
        });
        return dialog;
    }

    private static MaterialDialog createCvvDialog(@NonNull Activity activity, final CvvValidationLayout cvvValidationLayout, Translation translation, LibraryStyleInfo libStyleInfo) {
        // Takes the default-state color of the basic button text style; setAlphaComponent below
        // replaces only its alpha and keeps the RGB.
        int negativeButtonTextColor = libStyleInfo.getTextStyleButtonBasic().getTextStyleInfo().getTextColor().getDefaultColor();
        return new MaterialDialog.Builder(activity)
                .e(translation.translate(TranslationKey.ENTER_CVV2))
                .a(cvvValidationLayout, false)
                .c(false)
                .d(translation.translate(TranslationKey.OK))
                .b(translation.translate(TranslationKey.CANCEL))
                .a(false)
                .c(GravityEnum.CENTER)
                .e(GravityEnum.CENTER)
                .L(libStyleInfo.getAccentColor())
                .D(ColorUtils.setAlphaComponent(negativeButtonTextColor, NEGATIVE_BUTTON_ALPHA_VALUE))
                .b(new MaterialDialog.SingleButtonCallback() {
                    // Neither callback closes the dialog itself; each only forwards the press to
                    // the layout, whose completion listener set in create does the dismissing.
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        cvvValidationLayout.onCancelClick();
                    }
                })
                .d(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        cvvValidationLayout.onAcceptClick();
                    }
                }).d();
    }
}
