/*
 * Shows one product gallery image, read from a GalleryModel in the fragment arguments and loaded
 * through Glide. Tapping the image opens a full-screen gallery activity with a shared-element
 * animation. If a transition name was set, it is applied to the image and the activity's postponed
 * enter transition is started. setTransitionName must therefore be called before onViewCreated to
 * take effect.
 */
package mobile.kontigo.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import mobile.kontigo.R;
import mobile.kontigo.activities.FullScreenGalleryImageActivity;
import mobile.kontigo.models.GalleryModel;

public class GalleryImageFragment extends Fragment {

    /**
     * Key used both in the arguments bundle and for the extra handed to the full-screen activity.
     */
    public static final String EXTRA_GALLERY_MODEL = "gallery_model";

    //string that will bind the shared element
    private String transitionName;

    /**
     * Setter method for setting the transition name
     *
     * @param transitionName - the name of the shared element
     */
    public void setTransitionName(String transitionName) {
        this.transitionName = transitionName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_gallery_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView productImageView = view.findViewById(R.id.productGalleyImageView);

        Bundle bundle = getArguments();
        // The fragment needs an arguments bundle; only the model itself may be absent, which
        // leaves the image URL empty.
        GalleryModel galleryModel = (GalleryModel) bundle.getSerializable(EXTRA_GALLERY_MODEL);
        String imageUrl = galleryModel == null ? "" : galleryModel.thumbnailsUrl;

        // The decoded resource is cached on disk, the image is sized to 500×500, and the
        // no-product icon is shown if loading fails.
        Glide.with(getActivity())
                .load(imageUrl)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.k_no_product_icon_holder)
                        .override(500, 500))
                .into(productImageView);

        //if that shared element is not null
        if (transitionName != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            productImageView.setTransitionName(transitionName);

            //start the entering transition on the local activity
            ActivityCompat.startPostponedEnterTransition(getActivity());
        }

        // The click animation names the shared element "product_image", independent of
        // transitionName.
        productImageView.setOnClickListener((View v) ->
                startActivity(
                        new Intent(getActivity(), FullScreenGalleryImageActivity.class)
                                .putExtra(EXTRA_GALLERY_MODEL, galleryModel),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), v, "product_image").toBundle()));
    }
}
