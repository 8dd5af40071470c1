package com.ixvelio.gurool.view.ui.generic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.base.BaseFragment;

/**
 * Shows a web page under a title, such as the terms or the privacy policy; back closes it.
 */
public class WebViewFragment extends BaseFragment {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so they survive the fragment being recreated.
        args.putString(KEY_URL, url);
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getArguments().getString(KEY_TITLE));
        // Close goes through the same handling as the back button.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onBackPressed());
        WebView webView = view.findViewById(R.id.web_view);
        // Links open inside this view instead of handing off to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Loaded on every view creation; page state is not kept when the view is recreated.
        webView.loadUrl(getArguments().getString(KEY_URL));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_web_view;
    }
}
