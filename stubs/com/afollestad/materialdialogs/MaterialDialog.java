// Stand-in for material-dialogs 0.9's MaterialDialog over androidx AlertDialog; the Builder keeps the short method names its callers use.
package com.afollestad.materialdialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;

/**
 * Extends androidx AlertDialog and uses its title, view and button slots, whereas the library's
 * MaterialDialog extends a plain Dialog and lays out its own title, content and buttons.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    private final Builder builder;

    MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        if (builder.context instanceof Activity) setOwnerActivity((Activity) builder.context);
        TextView title = new TextView(builder.context);
        TextViewCompat.setTextAppearance(title, R.style.TextAppearance_AppCompat_Title);
        int padding = Math.round(24 * builder.context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, 0);
        title.setGravity(builder.titleGravity);
        title.setText(builder.title);
        setCustomTitle(title);
        setView(builder.customView);
        setCancelable(builder.cancelable);
        setButton(BUTTON_POSITIVE, builder.positiveText, (OnClickListener) null);
        setButton(BUTTON_NEGATIVE, builder.negativeText, (OnClickListener) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindButton(BUTTON_POSITIVE, DialogAction.POSITIVE, builder.positiveColor, builder.onPositive);
        bindButton(BUTTON_NEGATIVE, DialogAction.NEGATIVE, builder.negativeColor, builder.onNegative);
        if (builder.buttonsGravity != null) {
            ((LinearLayout) getButton(BUTTON_POSITIVE).getParent()).setGravity(builder.buttonsGravity.gravity);
            findViewById(R.id.spacer).setVisibility(View.GONE);
        }
    }

    // Replaces AlertDialog's click handling, which always dismisses, so autoDismiss decides.
    private void bindButton(int which, DialogAction action, Integer color, SingleButtonCallback callback) {
        Button button = getButton(which);
        if (color != null) button.setTextColor(color);
        button.setOnClickListener(v -> {
            if (callback != null) callback.onClick(this, action);
            if (builder.autoDismiss) dismiss();
        });
    }

    public static class Builder {
        final Context context;
        CharSequence title, positiveText, negativeText;
        View customView;
        boolean cancelable = true, autoDismiss = true;
        int titleGravity = Gravity.START;
        GravityEnum buttonsGravity;
        Integer positiveColor, negativeColor;
        SingleButtonCallback onPositive, onNegative;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /** title */
        public Builder e(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        /** customView */
        public Builder a(@NonNull View view, boolean wrapInScroll) {
            customView = view;
            if (wrapInScroll) {
                customView = new ScrollView(context);
                ((ScrollView) customView).addView(view);
            }
            return this;
        }

        /** cancelable */
        public Builder c(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** positiveText */
        public Builder d(@NonNull CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /** negativeText */
        public Builder b(@NonNull CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /** autoDismiss: whether a button click closes the dialog */
        public Builder a(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** titleGravity */
        public Builder c(@NonNull GravityEnum gravity) {
            titleGravity = gravity.gravity;
            return this;
        }

        /** buttonsGravity */
        public Builder e(@NonNull GravityEnum gravity) {
            buttonsGravity = gravity;
            return this;
        }

        /** positiveColor */
        public Builder L(int color) {
            positiveColor = color;
            return this;
        }

        /** negativeColor */
        public Builder D(int color) {
            negativeColor = color;
            return this;
        }

        /** onNegative */
        public Builder b(@NonNull SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        /** onPositive */
        public Builder d(@NonNull SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        /** build */
        public MaterialDialog d() {
            return new MaterialDialog(this);
        }
    }
}
