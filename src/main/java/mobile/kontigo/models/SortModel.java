/*
 * Holds one sort option group with a code, a label and its attribute list, and builds the sort
 * part of a request as JSON. formatSortAttributes maps each group's code to the code of its
 * selected attribute.
 */
package mobile.kontigo.models;

import app.logging.AppLogger;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model of Sort Attribute
 */
public class SortModel implements Serializable {

	private static final String TAG = "SortModel";

	private String code;
	private String label;
	private ArrayList<SortAttributeModel> mSortAttributeList = new ArrayList<>();

	public static String formatSortAttributes(ArrayList<SortModel> sortModelArrayList) {
		String jsonString = "";
		// jsonString is refreshed after each group, so an empty list returns "" while a list with
		// no selection returns "{}".
		JSONObject jsonObject = new JSONObject();

		for (int i = 0; i < sortModelArrayList.size(); i++) {

			SortModel sortModel = sortModelArrayList.get(i);
			ArrayList<SortAttributeModel> arrayList = sortModel.getSortAttributeList();

			for (int j = 0; j < arrayList.size(); j++) {

				SortAttributeModel sortAttributeModel = arrayList.get(j);

				if (sortAttributeModel.isSelected()) {

					try {
						// put replaces an earlier value under the same key, so if several
						// attributes in one group are selected, the last one in list order wins.
						jsonObject.put(sortModel.getCode(), sortAttributeModel.getCode());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			jsonString = jsonObject.toString();
		}
		AppLogger.log(TAG, new Object[]{"formatSortAttributes: " + jsonString});
		return jsonString;
	}

	/**
	 * Private; only formatSortAttributes reads it.
	 */
	private String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public ArrayList<SortAttributeModel> getSortAttributeList() {
		return mSortAttributeList;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSortAttributeList(ArrayList<SortAttributeModel> sortAttributeList) {
		this.mSortAttributeList = sortAttributeList;
	}
	
}
