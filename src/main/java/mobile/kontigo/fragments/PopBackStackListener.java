/*
 * Goes back one step by popping the activity's fragment back stack when the view it is set on is
 * clicked.
 */
package mobile.kontigo.fragments;

import android.view.View;

class PopBackStackListener implements View.OnClickListener {
    final CosmeticsResultFragment fragment;

    PopBackStackListener(CosmeticsResultFragment cosmeticsResultFragment) {
        fragment = cosmeticsResultFragment;
    }

    @Override
    public void onClick(View view) {
        // Needs the fragment to be attached, since getActivity() is dereferenced directly.
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
