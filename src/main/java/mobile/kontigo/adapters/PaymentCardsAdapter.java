/*
 * Lists saved payment cards in a RecyclerView. CardHolder draws each row, and the adapter wires
 * each row's removeCard view to the CardActionListener, which receives a removal request instead
 * of the adapter removing the card. Entries leave the list only through removeCard, matched by
 * card hash, and setCards keeps the given list by reference.
 */
package mobile.kontigo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobile.kontigo.R;
import mobile.kontigo.holders.BaseHolder;
import mobile.kontigo.holders.CardHolder;
import mobile.kontigo.listeners.CardActionListener;
import mobile.kontigo.models.cards.CreditCard;

public class PaymentCardsAdapter extends RecyclerView.Adapter<BaseHolder<CreditCard>> {

    private final LayoutInflater mLayoutInflater;

    private final Context mContext;

    private ArrayList<CreditCard> cards = new ArrayList<>();

    private CardActionListener callback;

    public PaymentCardsAdapter(Context context, CardActionListener callback) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.callback = callback;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    @Override
    public void onBindViewHolder(BaseHolder<CreditCard> holder, int position) {
        CreditCard card = cards.get(position);
        holder.onBind(card);
        // The click listener is set on every bind, so a recycled row targets the card it now
        // shows. The row layout must contain a removeCard view.
        View view = holder.itemView.findViewById(R.id.removeCard);
        view.setOnClickListener(v -> callback.requestCardRemoval(card));
    }

    @NonNull
    @Override
    public BaseHolder<CreditCard> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(mLayoutInflater, mContext, parent);
    }

    public void removeCard(String cardHash) {
        for (int i = 0; i < cards.size(); i++) {
            // A null hash removes nothing, and each removal triggers its own full refresh.
            if (null != cardHash && cardHash.equals(cards.get(i).getHash())) {
                cards.remove(i);
                notifyDataSetChanged();
            }
        }
    }

    public void setCards(ArrayList<CreditCard> cards) {
        // Kept by reference, so removeCard also edits the caller's list.
        this.cards = cards;
        notifyDataSetChanged();
    }

}
