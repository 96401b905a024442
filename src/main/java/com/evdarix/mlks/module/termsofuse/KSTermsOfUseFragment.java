/*
 * Shows the terms of use in the base web-view dialog fragment, with the title read from string
 * resources and the URL taken from the app configuration.
 */
package com.evdarix.mlks.module.termsofuse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.mlks.R;
import com.evdarix.mlks.module.base.KSBaseWebViewDialogFragment;

/**
 * {@link Fragment} used to display the terms of use
 */
public final class KSTermsOfUseFragment extends KSBaseWebViewDialogFragment
{

    @Override
    public String getTitle(@NonNull final Context context)
    {
        return context.getString(R.string.ks_terms_of_use_title);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The URL is set only when the root activity reference is present; otherwise this method
        // sets none.
        if (this.mRootActivity != null)
        {
            this.setURL(this.mRootActivity.getAppConfiguration().termsOfUseURL());
        }
    }

}
