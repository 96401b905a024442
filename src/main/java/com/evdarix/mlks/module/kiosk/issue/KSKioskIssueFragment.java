/*
 * Shows one KCIssue, looked up in the local Realm by its object id, inside a full-screen
 * ScrollView. newInstance stores only that id in the arguments. onCreate reads the id back, from
 * saved state first and otherwise from the arguments, then loads the issue. onCreateView fills the
 * scroll view with a KSKioskIssueContentView only when the issue is valid and the host is a
 * KSRootActivity. onStart sets the activity title and may show an offline warning,
 * onSaveInstanceState writes the id back under the same key, and onDestroyView recycles the
 * content view.
 */
package com.evdarix.mlks.module.kiosk.issue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.module.base.KSModuleInterface;

public final class KSKioskIssueFragment extends Fragment implements KSModuleInterface {
    @NonNull
    public static final String TAG = KSKioskIssueFragment.class.getSimpleName();

    @Nullable
    public KCIssue issue;

    @Nullable
    public KSKioskIssueContentView contentView;

    @Nullable
    public ScrollView scrollView;

    @NonNull
    public static KSKioskIssueFragment newInstance(@NonNull KCIssue issue) {
        KSKioskIssueFragment ksFrontIssueFragment = new KSKioskIssueFragment();

        Bundle arguments = new Bundle();
        // Only the id travels, not the Realm object, so this key must match the one read in
        // onCreate and written in onSaveInstanceState.
        arguments.putString("ISSUE_OBJECT_ID", issue.getObjectId());

        ksFrontIssueFragment.setArguments(arguments);

        return ksFrontIssueFragment;
    }

    @Override
    public String getTitle(@NonNull Context context) {
        // Follows issue, then parent version, then parent title; a null anywhere in that chain
        // yields the literal "Issue". The context argument is not read.
        return this.issue != null
                && this.issue.getParentVersion() != null
                && this.issue.getParentVersion().getParentTitle() != null
                ? this.issue.getParentVersion().getParentTitle().getName() : "Issue";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String objectId = null;
        // When saved state exists it is used even if it lacks the key, which happens when the
        // issue was invalid at save time; objectId then stays null and the arguments are not
        // consulted.
        if (savedInstanceState != null) {
            objectId = savedInstanceState.getString("ISSUE_OBJECT_ID");
        } else if (getArguments() != null) {
            objectId = getArguments().getString("ISSUE_OBJECT_ID");
        }

        if (objectId != null) {
            // findFirst gives null when no row has this id, leaving issue null so onCreateView
            // returns an empty scroll view.
            this.issue = Utils.getRealmInstance().where(KCIssue.class).equalTo("objectId", objectId).findFirst();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ////////////////////////////////////////////////////////////////////////////
        // Scroll
        ////////////////////////////////////////////////////////////////////////////

        this.scrollView = new ScrollView(this.getContext());
        this.scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ////////////////////////////////////////////////////////////////////////////
        // View
        ////////////////////////////////////////////////////////////////////////////

        final FragmentActivity activity = this.getActivity();

        // isValid is false for a Realm object that has been deleted or whose Realm is closed, so a
        // stale issue only logs a warning and leaves the scroll view empty.
        if (this.issue != null && this.issue.isValid() && activity instanceof KSRootActivity) {
            this.contentView = new KSKioskIssueContentView((KSRootActivity) activity, this.issue);
            // WRAP_CONTENT height lets the content grow taller than the screen so the ScrollView
            // can scroll it.
            this.contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.scrollView.addView(this.contentView);
        } else {
            Log.w(TAG, "mIssue is null");
        }

        ////////////////////////////////////////////////////////////////////////////
        // DONE
        ////////////////////////////////////////////////////////////////////////////

        return this.scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // contentView is null when onCreateView skipped building it.
        if (this.contentView != null) {
            this.contentView.recycle();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is written for an invalid issue, so after recreation the fragment comes back
        // without an issue.
        if (this.issue != null && this.issue.isValid()) {
            outState.putString("ISSUE_OBJECT_ID", this.issue.getObjectId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        final Activity activity = this.getActivity();
        final Context applicationContext = this.getContext();

        if (activity != null && applicationContext != null) {
            activity.setTitle(this.getTitle(applicationContext));
        }

        if (activity instanceof KSRootActivity) {
            final KSConfiguration ksConfiguration = ((KSRootActivity) activity).getAppConfiguration();

            // The warning needs both the configuration setting and the current offline check to be
            // true; the null check keeps a missing context from reaching isOfflineMode.
            final boolean ksOfflineModeEnabled = ksConfiguration.settingsOfflineModeEnabled() && applicationContext != null
                    && com.evdarix.mlks.utils.Utils.isOfflineMode(applicationContext);

            if (ksOfflineModeEnabled && this.scrollView != null) {
                com.evdarix.mlks.utils.Utils.showOfflineModeWarning(this.scrollView, ksConfiguration);
            }
        }
    }
}
