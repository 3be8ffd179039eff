/*
 * Supplies ViewPager pages for a product gallery, building one fragment per GalleryModel from the
 * list given to setItems. Each page receives its model in the arguments under "gallery_model".
 */
package mobile.kontigo.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import mobile.kontigo.fragments.ProductImageFragment;
import mobile.kontigo.fragments.ProductVideoFragment;
import mobile.kontigo.models.GalleryModel;

public class GalleryPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<GalleryModel> galleryItems = new ArrayList<>();

    public GalleryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the caller's list itself rather than a copy. The pager only sees a new size after the
     * caller refreshes it.
     */
    public void setItems(ArrayList<GalleryModel> galleryModels) {
        this.galleryItems = galleryModels;
    }

    @Override
    public int getCount() {
        return this.galleryItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        GalleryModel gallery = this.galleryItems.get(position);
        String type = gallery.type;
        // Switching on a String throws NullPointerException when type is null, so every item needs
        // a non-null type.
        switch (type) {
            case "image": {
                ProductImageFragment productImageFragment = new ProductImageFragment();
                Bundle args = new Bundle();
                args.putSerializable("gallery_model", this.galleryItems.get(position));
                // Only the first page's image fragment gets the "product_image" transition name.
                if (position == 0) {
                    productImageFragment.setTransitionName("product_image");
                }
                productImageFragment.setArguments(args);
                return productImageFragment;
            }
            case "movie": {
                ProductVideoFragment productVideoFragment = new ProductVideoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("gallery_model", this.galleryItems.get(position));
                productVideoFragment.setArguments(bundle);
                return productVideoFragment;
            }
            default:
                // Any type other than "image" or "movie" yields no fragment.
                return null;
        }
    }
}
