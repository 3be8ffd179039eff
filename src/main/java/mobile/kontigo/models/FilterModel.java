/*
 * Describes one product filter with its option list and a type, and turns a list of filters into a
 * JSON request string. formatFilters first checks that some option anywhere is selected. It then
 * writes one entry for each filter that has a selection, keyed by the filter code: a price filter
 * becomes a two-element range and any other filter becomes an array of its selected option values.
 */
package mobile.kontigo.models;

import app.logging.AppLogger;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model of product Filter
 *
 */
public class FilterModel implements Serializable {

	private static final String TAG = "FilterModel";

	/** contains option list
	 * @see FilterOptionsModel */
	private ArrayList<FilterOptionsModel> filterOptionsList = new ArrayList<>();
	/**
	 * The filter name is exposed through getName and setName.
	 */
	private String code, attribute, filterName;

	public static final int PRICE_FILTER_TYPE = 1;

	/**
	 * It is 0 by default. The value PRICE_FILTER_TYPE (1) switches formatFilters to the range
	 * form.
	 */
	private int filterType = 0;

	public FilterModel() {
	}

	/**
	 * Format and serialize the selected filter options to a JSON string
	 */
	public static String formatFilters(ArrayList<FilterModel> filterList){
		// Stays empty, not "{}", when no option is selected or the list is null or empty.
		String jsonObjectString = "";
		if(hasSelectedItems(filterList)){
			JSONObject jsonObject = new JSONObject();

			for (int i = 0; i < filterList.size(); i++) {
				FilterModel filterModel = filterList.get(i);
				ArrayList<FilterOptionsModel> optionsList = filterModel.getFilterOptionsList();

				if (hasSelectedItems(filterModel)) {
					// A price filter is read by position: index 0 is the lower bound and index 1
					// the upper, so it needs at least two options. An unselected side falls back
					// to 0 or 99999. For example, with only the lower option selected and min 10,
					// the entry becomes code: [10, 99999].
					if (filterModel.getFilterType() == 1) {
						// price filter
						JSONArray jsonArrayPrice = new JSONArray();
						FilterOptionsModel fromOptions = optionsList.get(0);
						if (fromOptions.isSelected()) {
							jsonArrayPrice.put(fromOptions.getMin());
						} else {
							jsonArrayPrice.put(0); // any price
						}
						FilterOptionsModel toOptions = optionsList.get(1);
						if (toOptions.isSelected()) {
							jsonArrayPrice.put(toOptions.getMax());
						} else {
							jsonArrayPrice.put(99999); // any price
						}
						try {
							jsonObject.put(filterModel.getCode(), jsonArrayPrice);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// Selected values are added in list order, and unselected options are
						// skipped.
						JSONArray jsonArrayValues = new JSONArray();
						for (int j = 0; j < optionsList.size(); j++) {
							FilterOptionsModel filterOptionsModel = optionsList.get(j);
							if (filterOptionsModel.isSelected()) {
								jsonArrayValues.put(filterOptionsModel.getValue());
							}
						}
						try {
							jsonObject.put(filterModel.getCode(), jsonArrayValues);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			jsonObjectString = jsonObject.toString();

		}
		// Logs the result, including the empty-string case.
		AppLogger.log(TAG, new Object[]{"mFormatFilters: " + jsonObjectString});
		return jsonObjectString;
	}

	/**
     * @param  filterList contains all filter with theirs options
	 * @return true - if any filter option is selected
	 */
	private static boolean hasSelectedItems(ArrayList<FilterModel> filterList){

		// A null or empty list counts as having no selection.
		if (filterList == null || filterList.size() < 1){
			return false;
		}

		for (int i = 0; i < filterList.size(); i++) {
			FilterModel filterModel = filterList.get(i);
			if (hasSelectedItems(filterModel)){
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true - if any option of filter is selected
	 */
	public static boolean hasSelectedItems(FilterModel filterModel){
		// The filter itself must be non-null. A null or empty option list returns false.
		ArrayList<FilterOptionsModel> arrayList = filterModel.getFilterOptionsList();

		if (arrayList == null || arrayList.size() < 1) {
			return false;
		}

		for (int j = 0; j < arrayList.size(); j++) {
			if (arrayList.get(j).isSelected()){
				return true;
			}
		}
		return false;
	}

	public String getAttribute() {
		return attribute;
	}

	public String getCode() {
		return code;
	}

	public ArrayList<FilterOptionsModel> getFilterOptionsList() {
		return filterOptionsList;
	}

	public int getFilterType() {
		return filterType;
	}

	public String getName() {
		return filterName;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFilterOptionsList(ArrayList<FilterOptionsModel> filterOptionsList) {
		this.filterOptionsList = filterOptionsList;
	}

	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}

	public void setName(String filterName) {
		this.filterName = filterName;
	}

}
