package com.evdarix.mlks.module.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;

/**
 * Base of the module screens that large screens show as a dialog (see {@link KSRootActivity#showFragment}); elsewhere
 * they fill the main container like any module. As a dialog, the content has a title bar above it, with a back icon
 * that closes the dialog when {@link #isBackIconDisplayed()}.
 */
public abstract class KSDialogFragment extends DialogFragment implements KSModuleInterface {

    public KSRootActivity mRootActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof KSRootActivity) {
            mRootActivity = (KSRootActivity) context;
        }
    }

    /**
     * The content of the screen.
     */
    @Nullable
    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public boolean isBackIconDisplayed() {
        return false;
    }

    /**
     * Whether the screen is shown as a dialog rather than in a container.
     */
    public boolean isDialog() {
        return getShowsDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = onCreateContentView(inflater, container, savedInstanceState);
        if (content == null || !isDialog()) {
            return content;
        }
        Context context = requireContext();
        Toolbar titleBar = new Toolbar(context);
        titleBar.setTitle(getTitle(context));
        if (isBackIconDisplayed()) {
            titleBar.setNavigationIcon(R.drawable.ic_arrow_back);
            titleBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleBar);
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }
}
