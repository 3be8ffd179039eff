/*
 * Reads and writes a private SharedPreferences file named dpsdk_preferences. It holds the SDK's
 * settings, the last chosen channel or card, the default card, one-click flags and the merchant
 * id. Most string getters go through get(), which returns "" rather than null for an absent key,
 * so callers test isEmpty(). Every write uses apply(). setMerchant_Id and isOneClickDataAvailable
 * combine keys: the first raises new_merchant on a changed id, and the second needs a flag and a
 * card together.
 */
package pl.syvelia.paymentsmobile.dotpay.managers;

import android.content.Context;
import android.content.SharedPreferences;

import pl.syvelia.paymentsmobile.dotpay.model.PaymentMethod;

/**
 * The SDK's stored settings and last choices.
 */
public class PreferencesManager {
    private final SharedPreferences prefs;

    public PreferencesManager(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app's uid.
        prefs = context.getSharedPreferences("dpsdk_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Absent keys read as "", which is how isOneClickDataAvailable tests for "no default card".
     */
    private String get(String key) { return prefs.getString(key, ""); }
    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a get()
     * straight afterwards already sees the new value.
     */
    private void put(String key, String value) { prefs.edit().putString(key, value).apply(); }
    private void remove(String key) { prefs.edit().remove(key).apply(); }

    /**
     * Unlike get(), this falls back to "pl" when no language is stored.
     */
    public String getApplicationLanguage() { return prefs.getString("application_language", "pl"); }
    public void setApplicationLanguage(String value) { put("application_language", value); }
    public String getApplicationVersion() { return get("application_version"); }
    public void setApplicationVersion(String value) { put("application_version", value); }
    public String getVersion() { return get("version"); }
    public void setVersion(String value) { put("version", value); }
    public String getCurrency() { return get("currency"); }
    public void setCurrency(String value) { put("currency", value); }
    public String getDefaultPaymentCard() { return get("default_payment_card"); }
    public void setDefaultPaymentCard(String value) { put("default_payment_card", value); }
    public void removeDefaultPaymentCard() { remove("default_payment_card"); }
    public String getLastSelectedChannelLanguage() { return get("last_selected_channel_language"); }
    public void setLastSelectedChannelLanguage(String value) { put("last_selected_channel_language", value); }
    public String getLastSelectedPaymentMethodId() { return get("last_selected_payment_method_id"); }
    public void setLastSelectedPaymentMethodId(String value) { put("last_selected_payment_method_id", value); }
    public void removePaymentMethodId() { remove("last_selected_payment_method_id"); }
    public String get_credit_card_customer_id() { return get("credit_card_customer_id"); }
    public void add_credit_card_customer_id(String value) { put("credit_card_customer_id", value); }
    public String getMerchant_Id() { return get("merchant_id"); }

    /** A merchant id other than the stored one marks the merchant as new. */
    public void setMerchant_Id(String value) {
        // On a first call nothing is stored, so "" differs from, say, "123" and new_merchant
        // becomes true. Calling again with "123" leaves the flag as it is. Only
        // setNewMerchant(false) clears it. A null value also counts as different.
        if (!get("merchant_id").equals(value)) setNewMerchant(true);
        put("merchant_id", value);
    }

    public boolean isNewMerchant() { return prefs.getBoolean("new_merchant", false); }
    public void setNewMerchant(boolean value) { prefs.edit().putBoolean("new_merchant", value).apply(); }

    public PaymentMethod.PaymentMethodType getLastSelectedMethodType() {
        // A null default tells "never stored" apart from a stored name. The name is written by
        // setLastSelectedMethodType as type.name(), so CARD round-trips to CARD. A stored string
        // that names no constant makes valueOf throw IllegalArgumentException.
        String type = prefs.getString("last_selected_method_type", null);
        return type == null ? null : PaymentMethod.PaymentMethodType.valueOf(type);
    }

    public void setLastSelectedMethodType(PaymentMethod.PaymentMethodType type) { put("last_selected_method_type", type.name()); }
    public void removeMethodType() { remove("last_selected_method_type"); }
    /**
     * 0 when no update time has been stored.
     */
    public long getLastTimeUpdate() { return prefs.getLong("last_time_update", 0); }
    public void setLastTimeUpdate(long time) { prefs.edit().putLong("last_time_update", time).apply(); }
    public boolean getOneClickEnabled() { return prefs.getBoolean("one_click_enabled", false); }
    public void setOneClickEnabled(boolean value) { prefs.edit().putBoolean("one_click_enabled", value).apply(); }
    public boolean isOneClickProcess() { return prefs.getBoolean("one_click_process", false); }
    public void setOneClickProcess(boolean value) { prefs.edit().putBoolean("one_click_process", value).apply(); }

    /** One-click needs it switched on and a default card. */
    public boolean isOneClickDataAvailable() { return getOneClickEnabled() && !getDefaultPaymentCard().isEmpty(); }
}
