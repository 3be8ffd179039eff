package mobile.kontigo.models;

import java.io.Serializable;

/**
 * Model of main menu.
 */
public class MenuModel implements Serializable {

	/**
	 * This class has no fields, so serializing it carries no state.
	 */
	public MenuModel() {
	}

}
