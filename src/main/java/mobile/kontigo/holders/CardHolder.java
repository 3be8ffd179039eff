/*
 * Shows one payment card row: the card name and number go into text views, and Glide loads the
 * card image into the ImageView.
 */
package mobile.kontigo.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.logging.AppLogger;

import com.bumptech.glide.Glide;

import mobile.kontigo.R;
import mobile.kontigo.models.cards.CreditCard;

public class CardHolder extends BaseHolder<CreditCard> {

    private final Context mContext;
    private final ImageView cardImage;
    private final TextView cardNumber;
    private final TextView title;

    public CardHolder(LayoutInflater inflater, Context context, ViewGroup parent) {
        super(inflater.inflate(R.layout.item_card, parent, false));
        mContext = context;
        title = itemView.findViewById(R.id.title);
        cardNumber = itemView.findViewById(R.id.cardNumber);
        cardImage = itemView.findViewById(R.id.cardImage);

    }

    @Override
    public void onBind(CreditCard card) {
        title.setText(card.getCardName());
        cardNumber.setText(card.getCardNumber());
        // The image source is logged at debug level before Glide loads it, so its value shows in
        // the log when the picture does not appear.
        AppLogger.debug("card image: %s", card.getCardImage());
        // Glide ties the request to mContext's lifecycle, and loading into a recycled ImageView
        // replaces any earlier request on it.
        Glide.with(mContext)
                .load(card.getCardImage())
                .into(cardImage);
    }
}
