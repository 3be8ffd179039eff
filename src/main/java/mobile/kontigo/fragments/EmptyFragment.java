/*
 * Declares a cart-based fragment that adds nothing to BaseCartFragment.
 */
package mobile.kontigo.fragments;

public class EmptyFragment extends BaseCartFragment {
    public EmptyFragment() {
        super();
    }

}
