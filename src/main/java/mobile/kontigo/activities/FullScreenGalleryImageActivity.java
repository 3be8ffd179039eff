/*
 * Shows one gallery image full screen and holds the enter transition until Glide has either loaded
 * the bitmap or failed. The image URL comes from a serialized GalleryModel under "gallery_model",
 * and the close button plays the return transition before finishing.
 */
package mobile.kontigo.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import mobile.kontigo.R;
import mobile.kontigo.models.GalleryModel;

public class FullScreenGalleryImageActivity extends BaseActivity {

    private void startEnterTransition() {
        ActivityCompat.startPostponedEnterTransition(this);
    }

    /**
     * Both callbacks return false, so Glide still delivers the bitmap or error drawable to the
     * ImageView; the listener only resumes the postponed transition.
     */
    private final RequestListener<Bitmap> imageLoadListener = new RequestListener<Bitmap>() {
        @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            startEnterTransition();
            return false;
        }

        @Override public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            startEnterTransition();
            return false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_gallery_item_layout);
        // Because the transition is postponed here, every path below ends in startEnterTransition,
        // either directly or through the load listener.
        ActivityCompat.postponeEnterTransition(this);
        // supportFinishAfterTransition plays the shared return transition before the activity
        // finishes.
        findViewById(R.id.closeButton).setOnClickListener(v -> supportFinishAfterTransition());
        ImageView imageView = findViewById(R.id.imageView);
        Bundle bundle = getIntent().getExtras();

        // With no extras, or no "gallery_model" key, nothing is loaded and the transition starts
        // at once.
        if (bundle == null || !bundle.containsKey("gallery_model")) {
            startEnterTransition();
            return;
        }
        GalleryModel galleryModel = (GalleryModel) bundle.getSerializable("gallery_model");
        String imageUrl = galleryModel == null ? "" : galleryModel.url;
        // RESOURCE caches the decoded image on disk rather than the original data; a failed load
        // shows k_no_product_icon_holder instead.
        Glide.with(this).asBitmap().load(imageUrl).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.k_no_product_icon_holder))
                .listener(imageLoadListener)
                .into(imageView);
    }

}
