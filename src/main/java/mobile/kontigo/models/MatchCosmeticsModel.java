/*
 * Holds one cosmetics attribute option for a selectable list: a name, a prefixed code such as
 * "hair_black", a view type that marks a row as a header or an entry, a group number and a
 * selection flag. The constants list the known codes, each beginning with a category prefix.
 * getCodeRequest strips that prefix for use in a request.
 */
package mobile.kontigo.models;

/**
 * Model of cosmetics attribute
 */
public class MatchCosmeticsModel {

    public static final String EYES_GREEN_CODE = "eyes_green";
    public static final String EYES_BLUE_CODE = "eyes_blue";
    public static final String EYES_GREY_CODE = "eyes_grey";
    public static final String EYES_LIGHT_BROWN_CODE = "eyes_light brown";
    public static final String EYES_DARK_BROWN_CODE = "eyes_dark brown";
    /**
     * Each category has an "_all" code alongside its specific codes.
     */
    public static final String EYES_DEFAULT_CODE = "eyes_all";

    public static final String SKIN_LIGHT_CODE = "skin_light";
    public static final String SKIN_MEDIUM_CODE = "skin_medium";
    public static final String SKIN_TANNED_CODE = "skin_tanned";
    public static final String SKIN_DEFAULT_CODE = "skin_all";

    public static final String EYES_MAKEUP_DAY_CODE = "eyes_makeup_day";
    public static final String EYES_MAKEUP_NIGHT_CODE = "eyes_makeup_night";
    public static final String EYES_MAKEUP_DEFAULT_CODE = "eyes_makeup_all";

    public static final String HAIR_BLONDE_CODE = "hair_blonde";
    public static final String HAIR_RED_CODE = "hair_red";
    public static final String HAIR_LIGHT_BROWN_CODE = "hair_light brown";
    public static final String HAIR_DARK_BROWN_CODE = "hair_dark brown";
    public static final String HAIR_BLACK_CODE = "hair_black";
    public static final String HAIR_GREY_CODE = "hair_grey";
    public static final String HAIR_DEFAULT_CODE = "hair_all";

    public static final String BROWS_BLONDE_CODE = "brows_blonde";
    public static final String BROWS_RED_CODE = "brows_red";
    public static final String BROWS_LIGHT_BROWN_CODE = "brows_light brown";
    public static final String BROWS_DARK_BROWN_CODE = "brows_dark brown";
    public static final String BROWS_BLACK_CODE = "brows_black";
    public static final String BROWS_DEFAULT_CODE = "brows_all";

    public static final String LIPS_SHINY_CODE = "lips_shiny";
    public static final String LIPS_MATT_CODE = "lips_matte";
    public static final String LIPS_INTENSE_COLOR_CODE = "lips_intense color";
    public static final String LIPS_LONGLASTING_CODE = "lips_longlasting";
    public static final String LIPS_DEFAULT_CODE = "lips_all";

    /**
     * Group numbers; new instances start in GROUP_01.
     */
    public static final int GROUP_01 = 1;
    public static final int GROUP_02 = 2;

    /**
     * View types. New instances default to MODEL_VIEW, so header rows must call
     * setViewType(HEADER_VIEW).
     */
    public static final int MODEL_VIEW = 2;
    public static final int HEADER_VIEW = 1;

    private String name;
    /**
     * Holds the prefixed form until getCodeRequest replaces it.
     */
    private String code;
    private int viewType = MODEL_VIEW;
    private boolean isSelected;
    private int group = GROUP_01; // default group


    public String getCode() {
        return code;
    }

    /**
     * Strips the category prefix from the code, stores and returns it,
     * e.g. hair_brown => brown
     */
    public String getCodeRequest() {
        // Overwrites the stored code, so after this call getCode also returns the stripped form,
        // and a second call finds no prefix left. "eyes_makeup_" is removed before "eyes_";
        // otherwise "eyes_makeup_day" would become "makeup_day" instead of "day". replaceAll
        // removes matches anywhere in the code, not only at the start, and a null code throws
        // NullPointerException.
        return code = code.replaceAll("hair_", "").
                replaceAll("eyes_makeup_", "").
                replaceAll("eyes_", "").
                replaceAll("brows_", "").
                replaceAll("skin_", "").
                replaceAll("lips_", "");
    }

    public int getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setViewType(int type) {
        viewType = type;
    }


}
