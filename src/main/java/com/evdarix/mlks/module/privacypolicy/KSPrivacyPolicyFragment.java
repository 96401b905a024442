/*
 * Shows the configured privacy policy URL in the base web view, titled from a string resource.
 * Nothing loads when the fragment isn't attached to a KSRootActivity.
 */
package com.evdarix.mlks.module.privacypolicy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.mlks.R;
import com.evdarix.mlks.module.base.KSBaseWebViewDialogFragment;

/**
 * The privacy policy page ({@link com.evdarix.mlks.config.KSConfiguration#privacyPolicyUrl()}).
 */
public final class KSPrivacyPolicyFragment extends KSBaseWebViewDialogFragment {

    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.ks_privacy_policy_title);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the WebView exists and setURL loads the page.
        super.onViewCreated(view, savedInstanceState);
        if (mRootActivity != null) {
            setURL(mRootActivity.getAppConfiguration().privacyPolicyUrl());
        }
    }
}
