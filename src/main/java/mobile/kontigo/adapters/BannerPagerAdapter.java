/*
 * Feeds a ViewPager with one BannerFragment per banner, handing each banner model to its fragment
 * through the argument bundle under the key "banner_model". setBanners replaces the whole list and
 * moves the id base forward. Because FragmentPagerAdapter finds cached fragments by item id, new
 * ids make it call getItem again for fresh fragments. Returning POSITION_NONE makes the pager drop
 * and rebuild every page on each notifyDataSetChanged.
 */
package mobile.kontigo.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import mobile.kontigo.fragments.BannerFragment;
import mobile.kontigo.models.BannerModel;

public class BannerPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<BannerModel> banners = new ArrayList<>();
    /**
     * Offset added to every position to form item ids; it only grows, so ids from earlier banner
     * sets are never handed out again.
     */
    private long baseId = 0;

    public BannerPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void setBanners(ArrayList<BannerModel> banners) {
        // Shifting by the old size gives the new pages unused ids. For example, three old banners
        // at base 0 had ids 0–2, so the new set starts at 3.
        baseId += this.banners.size();
        this.banners.clear();
        this.banners.addAll(banners);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        BannerFragment bannerFragment = new BannerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("banner_model", banners.get(position));
        bannerFragment.setArguments(bundle);
        return bannerFragment;
    }
}
