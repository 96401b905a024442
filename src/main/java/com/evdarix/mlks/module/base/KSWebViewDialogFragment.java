/*
 * Stores its URL and title in the fragment arguments, so both survive re-creation. The URL is
 * loaded once the base class has built the WebView, and the title feeds the dialog's title bar.
 */
package com.evdarix.mlks.module.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A module showing the web page of a URL, under a title.
 */
public class KSWebViewDialogFragment extends KSBaseWebViewDialogFragment {

    private static final String URL_KEY = "URL_KEY";
    private static final String TITLE_KEY = "TITLE_KEY";

    @NonNull
    public static KSWebViewDialogFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(TITLE_KEY, title);
        KSWebViewDialogFragment fragment = new KSWebViewDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setTitle(String title) {
        // Writes into the existing arguments, so it needs a fragment built by newInstance. A title
        // bar that is already built keeps its old text.
        requireArguments().putString(TITLE_KEY, title);
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Context context) {
        return requireArguments().getString(TITLE_KEY);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, when the WebView exists, so setURL actually loads the page.
        setURL(requireArguments().getString(URL_KEY));
    }
}
