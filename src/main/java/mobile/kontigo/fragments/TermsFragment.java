/*
 * Shows a fixed web page in a WebView with JavaScript enabled. ButterKnife binds the views and the
 * back button in onCreateView and releases them in onDestroyView, and the back button pops the
 * activity's fragment back stack.
 */
package mobile.kontigo.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mobile.kontigo.R;

public class TermsFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * One client instance lasts for the fragment's life and is set on each new WebView in
     * onViewCreated.
     */
    private final WebViewClient webViewClient = new TermsWebViewClient(this);
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;

    @OnClick({R.id.backImageButton})
    void close() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.terms_fragment, container, false);
        // Binding must come before onViewCreated, which uses webView. The returned Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if no view was ever created here.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://store.example/regulamin.html");
    }
}
