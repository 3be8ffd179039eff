/*
 * Shows one banner image loaded with Glide and hands taps on it to ProductListNavigationListener.
 * The banner comes from the banner_model argument read in onCreate, so the fragment must be
 * created with that argument set.
 */
package mobile.kontigo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import mobile.kontigo.R;
import mobile.kontigo.models.BannerModel;

public class BannerFragment extends BaseCartFragment {

    BannerModel bannerModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments returns null when no arguments were set, and that would throw here.
        bannerModel = (BannerModel) bundle.getSerializable("banner_model");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.banner_page_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the root of banner_page_fragment to be an ImageView.
        ImageView bannerIv = (ImageView) view;
        Glide.with(getContext())
                .load(bannerModel.getUrl())
                .into(bannerIv);

        bannerIv.setOnClickListener(new ProductListNavigationListener(this));
    }
}
