/*
 * Shows agreements as checkboxes in a RecyclerView and keeps each model's isAccepted flag in step
 * with its checkbox. The list passed in is held by reference, not copied, so toggles and
 * updateAgreementList change the caller's models directly, and getAgreementList returns that same
 * list. updateAgreementList copies accepted flags from customer agreements onto the agreements
 * with the same id and then rebinds every row.
 */
package mobile.kontigo.adapters;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobile.kontigo.R;
import mobile.kontigo.holders.BaseHolder;
import mobile.kontigo.models.AgreementModel;
import mobile.kontigo.models.CustomerAgreementsModel;

public class AgreementAdapter extends RecyclerView.Adapter<BaseHolder<AgreementModel>> {

    private final LayoutInflater layoutInflater;

    private final List<AgreementModel> agreementList;

    public AgreementAdapter(FragmentActivity context, List<AgreementModel> agreementList) {
        layoutInflater = LayoutInflater.from(context);
        this.agreementList = agreementList;
    }

    public List<AgreementModel> getAgreementList() {
        return agreementList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of failing.
        return null == agreementList ? 0 : agreementList.size();
    }

    @Override
    public void onBindViewHolder(BaseHolder<AgreementModel> holder, int position) {
        holder.onBind(agreementList.get(position));
    }

    @Override
    public BaseHolder<AgreementModel> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AgreementHolder(parent);
    }

    /**
     * When the adapter's list is null or empty, nothing changes and no refresh happens; otherwise
     * customerAgreementsList must not be null. Each customer entry sets isAccepted on every
     * agreement with the same agreementId, so with duplicates the last entry wins. For example,
     * entries (5, true) then (5, false) leave agreement 5 unaccepted.
     */
    public void updateAgreementList(List<CustomerAgreementsModel> customerAgreementsList) {
        if (null != agreementList && !agreementList.isEmpty()) {
            for (int position = 0; position < customerAgreementsList.size(); position++) {
                CustomerAgreementsModel customerAgreementsModel = customerAgreementsList.get(position);
                boolean isAccepted = customerAgreementsModel.isAccepted;
                int agreementId = customerAgreementsModel.agreementId;
                for (int i = 0; i < agreementList.size(); i++) {
                    AgreementModel agreementModel = agreementList.get(i);
                    if (agreementModel.agreementEntity.agreementId == agreementId) {
                        agreementModel.isAccepted = isAccepted;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    private final class AgreementHolder extends BaseHolder<AgreementModel> {

        /**
         * Resolved from itemView during field initialisation, which runs after the super
         * constructor has inflated the layout.
         */
        private final AppCompatCheckBox agreementsCheckBox = itemView.findViewById(R.id.agreementsCheckBox);


        AgreementHolder(ViewGroup container) {
            super(AgreementAdapter.this.layoutInflater.inflate(R.layout.agreement_item_list, container, false));
            // Lets links in the HTML description be tapped inside the checkbox text.
            agreementsCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @SuppressLint("SetTextI18n")
        private void setDescription(AgreementModel agreementModel) {
            String description = agreementModel.agreementEntity.description;
            if (!TextUtils.isEmpty(description)) {
                // The description is parsed as HTML, and mandatory agreements get a leading "* ".
                agreementsCheckBox.setText(Html.fromHtml(agreementModel.agreementEntity.isMandatory ? "* " + description : description));
                return;
            }
            // Clearing the text keeps a recycled holder from showing the previous row's
            // description.
            agreementsCheckBox.setText("");
        }

        @Override
        public void onBind(AgreementModel agreementModel) {
            // The listener is removed before setChecked, so restoring the state of a recycled row
            // does not fire the previous model's listener and overwrite its flag.
            agreementsCheckBox.setOnCheckedChangeListener(null);
            agreementsCheckBox.setChecked(agreementModel.isAccepted);
            agreementsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                agreementModel.isAccepted = isChecked;
                // Every toggle rebinds the whole list.
                notifyDataSetChanged();
            });
            setDescription(agreementModel);
        }
    }

}
