package com.evdarix.mlks.module.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.mlks.core.KSRootActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the module screens: a fragment bound to its {@link KSRootActivity}, with no title of its own.
 */
public class KSFragment extends RxFragment implements KSModuleInterface {

    public KSRootActivity mRootActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof KSRootActivity) {
            mRootActivity = (KSRootActivity) context;
        }
    }

    public KSRootActivity getRootActivity() {
        return mRootActivity;
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Context context) {
        return null;
    }
}
