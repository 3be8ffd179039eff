/*
 * Closes the sort screen, first handing the adapter's current sort list to whichever list fragment
 * is registered. ProductListFragment is used when its class-name tag is found; otherwise
 * QuickSearchFragment is looked up the same way. Only after that is the back stack popped. Nothing
 * happens while SortFragment has no view.
 */
package mobile.kontigo.fragments;

import android.view.View;

import androidx.fragment.app.FragmentManager;

class PopBackClickListener implements View.OnClickListener {
    final SortFragment owner;

    PopBackClickListener(SortFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SortFragment owner = this.owner;
        if (owner.getView() != null) {
            FragmentManager fragmentManager = owner.getActivity().getSupportFragmentManager();
            if (fragmentManager.findFragmentByTag(ProductListFragment.class.getSimpleName()) != null) {
                ProductListFragment fragment = ((ProductListFragment) fragmentManager.findFragmentByTag(ProductListFragment.class.getSimpleName()));
                fragment.setSorts(owner.sortAdapter.getSortList());
            }
            else {
                QuickSearchFragment quickSearchFragment = (QuickSearchFragment) fragmentManager.findFragmentByTag(QuickSearchFragment.class.getSimpleName());
                quickSearchFragment.setSortModels(owner.sortAdapter.getSortList());
            }

            fragmentManager.popBackStack();
        }
    }
}
