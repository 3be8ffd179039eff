/*
 * Declares an empty class with no fields or methods.
 */
package mobile.kontigo.password_restore;

public class PasswordRestorePlaceholder {
}
