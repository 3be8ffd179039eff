/*
 * Shows one product gallery image and opens it full screen on tap. The GalleryModel comes from the
 * "gallery_model" argument and its thumbnailsUrl is loaded with Glide. On tap the same model goes
 * under the same key to FullScreenGalleryImageActivity with a shared-element animation.
 * setTransitionName must be called before the view is created for the name to be applied and the
 * activity's postponed enter transition to be resumed.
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

public class ProductImageFragment extends Fragment {
    /**
     * Used both to read the fragment argument and as the extra key for the full screen activity.
     */
    private static final String galleryModelKey = "gallery_model";
    private String transitionName;

    public void setTransitionName(String name) {
        transitionName = name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ImageView imageView = view.findViewById(R.id.productImageView);
        final Bundle arguments = getArguments();
        GalleryModel galleryModel = (GalleryModel) arguments.getSerializable(galleryModelKey);
        // A missing model yields an empty URL instead of a null dereference, leaving the error
        // drawable as the likely result.
        String url = galleryModel == null ? "" : galleryModel.thumbnailsUrl;
        Glide.with(this)
                .load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.k_no_product_icon_holder)
                        .override(500, 500))
                .into(imageView);

        // Shared element transition into the full screen gallery.
        if (transitionName != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only reached with a name set and on API 21 or later, where view transition names
            // exist; the activity's postponed enter transition is then resumed.
            imageView.setTransitionName(transitionName);
            ActivityCompat.startPostponedEnterTransition(getActivity());
        }

        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), FullScreenGalleryImageActivity.class);
            intent.putExtra(galleryModelKey, galleryModel);
            // The shared element name here is the fixed "product_image", not transitionName, and
            // galleryModel is put in the intent even when null.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), v, "product_image");
            startActivity(intent, options.toBundle());
        });
    }
}
