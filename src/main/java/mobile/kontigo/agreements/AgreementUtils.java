/*
 * Turns agreement lists into the JSON array the API takes and checks mandatory agreements before
 * submission. Both serializers write one id and isAccepted object per element in list order, from
 * either screen models or locally stored entities; an empty list gives [].
 */
package mobile.kontigo.agreements;

import android.content.Context;

import java.util.List;

import mobile.kontigo.dialogs.MessageDialog;
import mobile.kontigo.models.AgreementModel;
import mobile.kontigo.repository.local.CustomerAgreementEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgreementUtils {

	public static String agreementsToJson(List<AgreementModel> list) throws Exception {
		JSONArray array = new JSONArray();
		JSONObject object;
		// Example: agreement 3 accepted and agreement 5 declined give
		// [{"id":3,"isAccepted":true},{"id":5,"isAccepted":false}].
		for (int i = 0; i < list.size(); i++) {
			final AgreementModel model = list.get(i);
			boolean isAccepted = model.isAccepted;
			int agreementId = model.agreementEntity.agreementId;
			object = new JSONObject();
			object.put("id", agreementId);
			object.put("isAccepted", isAccepted);
			array.put(object);
		}
		return array.toString();
	}

	public static boolean validateRequiredAgreements(Context context, List<AgreementModel> list) {
		// Stops at the first mandatory agreement left unchecked, so at most one dialog appears; an
		// empty list passes.
		for (int i = 0; i < list.size(); i++) {
			final AgreementModel model = list.get(i);
			if (!model.isAccepted && model.agreementEntity.isMandatory) {
				new MessageDialog(context, "Proszę zaznaczyć wszystkie wymagane zgody").show();
				return false;
			}
		}
		return true;
	}

	public static String localAgreementsToJson(List<CustomerAgreementEntity> list) throws Exception {
		JSONArray array = new JSONArray();
		JSONObject object;
		for (int i = 0; i < list.size(); i++) {
			final CustomerAgreementEntity model = list.get(i);
			boolean isAccepted = model.isAccepted;
			int agreementId = model.agreementId;
			object = new JSONObject();
			object.put("id", agreementId);
			object.put("isAccepted", isAccepted);
			array.put(object);
		}
		return array.toString();
	}

}
