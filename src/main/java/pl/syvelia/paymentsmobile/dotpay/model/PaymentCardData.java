/*
 * Holds a card's number, expiry month, expiry year and CVV as strings, and makes it Parcelable so
 * it can travel in an Intent or Bundle. writeToParcel and CREATOR must read and write the fields
 * in the same order.
 */
package pl.syvelia.paymentsmobile.dotpay.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A card to register, as the host's form read it. */
public class PaymentCardData implements Parcelable {
    /**
     * Package-private and final: set once in the constructor and never changed.
     */
    final String number, expirationMonth, expirationYear, cvv;

    public PaymentCardData(String number, String expirationMonth, String expirationYear, String cvv) {
        this.number = number;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.cvv = cvv;
    }

    public String getNumber() { return number; }
    public String getExpirationMonth() { return expirationMonth; }
    public String getExpirationYear() { return expirationYear; }
    public String getCvv() { return cvv; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order number, month, year, CVV must match the reads in createFromParcel. A mismatch
        // would silently swap fields, for example month with year.
        dest.writeString(number);
        dest.writeString(expirationMonth);
        dest.writeString(expirationYear);
        dest.writeString(cvv);
    }

    public static final Creator<PaymentCardData> CREATOR = new Creator<PaymentCardData>() {
        @Override
        public PaymentCardData createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads fill number, month, year
            // and CVV in the order writeToParcel wrote them.
            return new PaymentCardData(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public PaymentCardData[] newArray(int size) { return new PaymentCardData[size]; }
    };
}
