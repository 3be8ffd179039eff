/*
 * Keeps static, process-wide SDK switches and colour resource ids, and applies those colours to
 * views. Screens pass their views to the paint methods, and each one routes a pair of stored ids
 * through the shared paint helper. A stored 0 leaves that part as the layout set it. The remember,
 * load and save switches start as true and are read through their getters.
 * isSaveTransactionResultsMethod, for example, decides whether payment results reach the database.
 */
package pl.syvelia.paymentsmobile.dotpay;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * SDK-wide settings; colours are resource ids, 0 keeps the layout's own colour.
 */
public final class Configuration {
    private static boolean rememberLastSelectedChannel = true;
    private static boolean loadTransactionResultsMethod = true;
    private static boolean saveTransactionResultsMethod = true;
    private static boolean customChannelViewMethod;
    /**
     * These are colour resource ids, not ARGB values; paint resolves them through
     * ContextCompat.getColor. All start at 0, which paint treats as unset.
     */
    private static int toolBarBackgroundColor, paymentInfoBackgroundColor, buttonBackgroundColor, toolBarTitleTextColor,
            buttonTitleTextColor, paymentFormChannelTextColor, paymentDescriptionTextColor, channelBackgroundColor,
            paymentCardFormBackgroundColor, paymentCardManagerBackgroundColor;

    public static boolean isRememberLastSelectedChannel() { return rememberLastSelectedChannel; }
    public static boolean isLoadTransactionResultsMethod() { return loadTransactionResultsMethod; }
    public static boolean isSaveTransactionResultsMethod() { return saveTransactionResultsMethod; }
    public static void setCustomChannelViewMethod(boolean value) { customChannelViewMethod = value; }

    public static void setToolBarBackgroundColor(int color) { toolBarBackgroundColor = color; }
    public static void setPaymentInfoBackgroundColor(int color) { paymentInfoBackgroundColor = color; }
    public static void setButtonBackgroundColorResource(int color) { buttonBackgroundColor = color; }
    public static void setToolBarTitleTextColor(int color) { toolBarTitleTextColor = color; }
    public static void setButtonTitleTextColor(int color) { buttonTitleTextColor = color; }
    public static void setPaymentFormChannelTextColor(int color) { paymentFormChannelTextColor = color; }
    public static void setPaymentDescriptionTextColor(int color) { paymentDescriptionTextColor = color; }
    public static void setChannelBackgroundColor(int color) { channelBackgroundColor = color; }
    public static void setPaymentCardFormBackgroundColor(int color) { paymentCardFormBackgroundColor = color; }
    public static void setPaymentCardManagerBackgroundColor(int color) { paymentCardManagerBackgroundColor = color; }

    /** Paints a screen's view with the configured background and text colours. */
    private static void paint(View view, int backgroundColor, int textColor) {
        // Both checks use 0 as the unset marker. Each colour is resolved against the view's own
        // context.
        if (backgroundColor != 0)
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), backgroundColor));
        // Text colour is applied only to TextViews and their subclasses such as Button; any other
        // view gets just the background.
        if (textColor != 0 && view instanceof TextView)
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), textColor));
    }

    /**
     * The toolbar gets both background and title colour. paintPaymentInfo and paintChannels pass 0
     * for text, so only the background changes. The description and channel variants pass 0 for
     * background, so only the text changes.
     */
    public static void paintToolbar(TextView toolbar) { paint(toolbar, toolBarBackgroundColor, toolBarTitleTextColor); }
    public static void paintPaymentInfo(View info) { paint(info, paymentInfoBackgroundColor, 0); }
    public static void paintDescription(TextView text) { paint(text, 0, paymentDescriptionTextColor); }
    public static void paintChannelText(TextView text) { paint(text, 0, paymentFormChannelTextColor); }
    public static void paintButton(TextView button) { paint(button, buttonBackgroundColor, buttonTitleTextColor); }
    public static void paintChannels(View list) { paint(list, channelBackgroundColor, 0); }
}
