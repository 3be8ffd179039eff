/*
 * Advances MainFragment's banner pager by one page with smooth scrolling, wrapping from the last
 * page back to the first. It then posts the fragment's autoScrollTask on resumeHandler after
 * REFRESH_DELAY_MILLIS, so the carousel keeps cycling while this task runs.
 */
package mobile.kontigo.fragments;

class BannerAutoScrollTask implements Runnable {

    final MainFragment homeFragment;
    BannerAutoScrollTask(MainFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        if(homeFragment.bannerAdapter == null || homeFragment.bannerPager == null) return;
        int total = homeFragment.bannerAdapter.getCount();
        // With fewer than two banners there is nothing to rotate, and returning here also skips
        // the rescheduling below.
        if(total < 2) return;

        int current = homeFragment.bannerPager.getCurrentItem();
        // Example: with 3 banners and the pager on index 2, it wraps to 0; on index 1 it moves to
        // 2.
        if(current == total - 1){
            homeFragment.bannerPager.setCurrentItem(0, true);
        }else{
            homeFragment.bannerPager.setCurrentItem(current + 1, true);
        }

        // schedule next transition
        homeFragment.resumeHandler.removeCallbacksAndMessages(null);
        homeFragment.resumeHandler.postDelayed(homeFragment.autoScrollTask, MainFragment.REFRESH_DELAY_MILLIS);
    }
}
