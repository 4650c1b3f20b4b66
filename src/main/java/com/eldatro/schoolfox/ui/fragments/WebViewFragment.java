/*
 * Shows the page at the URL given to build() in a WebView with JavaScript on, with a progress bar
 * while it loads. The URL travels in the fragment arguments. A fresh view loads it, and a
 * recreated view restores the page state that onSaveInstanceState wrote. The binding is set only
 * between onCreateView and onDestroyView.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldatro.schoolfox.databinding.FragmentWebbrowserBinding;

/**
 * Shows one web page in the app; the progress bar follows the page load. Links stay inside the
 * view.
 */
public class WebViewFragment extends BaseFragment {

    public static final String TAG = "WebViewFragment";

    private static final String ARG_URL = "ARG_URL";

    private FragmentWebbrowserBinding binding;

    public static WebViewFragment build(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWebbrowserBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can still be reported after onDestroyView has cleared the binding; such
                // calls are ignored.
                if (binding == null) {
                    return;
                }
                binding.webProgress.setProgress(newProgress);
                // For example, 40 keeps the bar shown and updated, while 100 hides it.
                binding.webProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        if (savedInstanceState == null) {
            // requireArguments throws when the fragment was made without arguments, so create it
            // through build().
            binding.webView.loadUrl(requireArguments().getString(ARG_URL));
        } else {
            binding.webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // When the view is already gone, nothing of the page is saved.
        if (binding != null) {
            binding.webView.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so late callbacks see null through the checks above.
        binding = null;
        super.onDestroyView();
    }
}
