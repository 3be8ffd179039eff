package mobile.kontigo.fragments;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves the banner page indicator to the selected page.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainFragment fragment;

    PageChangeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        MainFragment.updateBannerIndicator(fragment, position);
    }
}
