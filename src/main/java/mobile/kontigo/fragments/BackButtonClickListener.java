/*
 * Pops the top entry of the hosting activity's support fragment back stack when clicked, returning
 * from the sort screen.
 */
package mobile.kontigo.fragments;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener{
    final SortFragment fragment;

    BackButtonClickListener(SortFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
