/*
 * Shows a dialog that hosts either a login screen or a member-info screen as a child fragment,
 * with a loading overlay drawn above it. On each start it queries Realm for the main authenticated
 * member, registers an operation listener with the KC context, and picks the child to show. The
 * listener drives the rest of the flow. It shows or hides the overlay around logout and
 * authentication operations. When one finishes, it swaps the child or dismisses the dialog and
 * publishes a KSEvent. The listener is removed in onStop, so callbacks only reach this dialog
 * between start and stop.
 */
package com.evdarix.mlks.module.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCAuthenticateMemberOperation;
import com.evdarix.lib.mlkc.operations.standard.KCLogoutMemberOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.mlks.R;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.core.ui.loading.KSLoadingView;
import com.evdarix.mlks.module.base.KSDialogFragment;
import com.evdarix.mlks.module.base.KSFragment;
import com.evdarix.mlks.module.base.KSModuleContainerInterface;

import io.reactivex.subjects.PublishSubject;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

public class KSMemberFragment extends KSDialogFragment implements KSModuleContainerInterface {

    // VARIABLES
    public static final int contentContainerId = View.generateViewId();

    /**
     * Refreshed in onStart and read by presentFragment to choose between login and info screens.
     */
    @Nullable public RealmResults<KCMember> authenticatedMembers;
    /**
     * Registered with the KC context in onStart and removed in onStop, so it must be the same
     * instance both times.
     */
    @Nullable public final MemberOperationListener contextListener = new MemberOperationListener();

    @Nullable public FrameLayout contentContainer;
    @Nullable public KSLoadingView loadingView;
    @Nullable public Fragment currentFragment;

    // METHODS
    @Nullable
    @Override
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    @NonNull
    public String getTitle(@NonNull Context context) {
        return context.getString(R.string.ks_account_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With forced login and no authenticated member, the drawer is locked and the dialog
        // cannot be cancelled, so the user cannot leave without logging in;
        // contextDidFinishAuthenticatingMember unlocks the drawer again.
        if (mRootActivity.getAppConfiguration().memberForceLogin()) {
            if (KCMember.getMainAuthenticatedMember() == null) {
                ((KSRootActivity) getActivity()).lockNavigationDrawer();
                setCancelable(false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootActivity == null) { return null; }

        // Create the views
        FrameLayout layout = new FrameLayout(mRootActivity);

        // The child fragment manager looks up the container by this id when replacing children.
        contentContainer = new FrameLayout(mRootActivity);
        contentContainer.setId(contentContainerId);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.setLayoutParams(params);

        loadingView = new KSLoadingView(mRootActivity);
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the container so it draws on top; it stays hidden until an operation
        // callback shows it.
        loadingView.setVisibility(View.GONE);

        layout.addView(contentContainer);
        layout.addView(loadingView);

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Find authenticated members
        authenticatedMembers = Utils.getRealmInstance().where(KCMember.class)
                .equalTo("isMainMember", true)
                .equalTo("isAuthenticated", true)
                .findAll();

        // The query above runs again on every start, so presentFragment decides from the member
        // state at that moment.
        if (contextListener != null && mRootActivity != null) {
            mRootActivity.getKCContext().addListener(contextListener);
        }

        presentFragment();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (contextListener != null && mRootActivity != null) {
            mRootActivity.getKCContext().removeListener(contextListener);
        }
    }

    public final void presentFragment() {
        if (mRootActivity == null) { return; }

        KSFragment fragment;
        // Login is shown only when the results are valid and empty; null or invalid results fall
        // through to the info screen. For example, zero matching rows gives login, and one row
        // gives info.
        if (authenticatedMembers != null && authenticatedMembers.isValid() && authenticatedMembers.size() == 0) {
            fragment = new KSMemberLoginFragment();
        } else {
            fragment = new KSMemberInfoFragment();
        }

        // Comparing class names makes repeated calls idempotent: a second onStart while logged in
        // finds the info screen already current, so no transaction, event or title change happens.
        if (contentContainer != null &&
                (currentFragment == null || !currentFragment.getClass().getName().equals(fragment.getClass().getName()))) {

            currentFragment = fragment;

            // commit is asynchronous, so the child is attached on a later pass of the fragment
            // manager, not by the time this method returns.
            getChildFragmentManager().beginTransaction()
                    .setReorderingAllowed(false)
                    .replace(contentContainer.getId(), currentFragment)
                    .commit();

            // The event sent matches the child just installed and is only sent when the child
            // actually changes.
            PublishSubject<KSEvent> ksEvents = mRootActivity.getKSEvents();
            if (fragment instanceof KSMemberLoginFragment) {
                ksEvents.onNext(new KSEvent(KSEvent.Event.CORE_PRESENT_LOGIN, null));
            } else {
                ksEvents.onNext(new KSEvent(KSEvent.Event.CORE_PRESENT_ACCOUNT, null));
            }

            mRootActivity.setTitle(fragment.getTitle(mRootActivity));
        }
    }

    public final class MemberOperationListener implements KCLogoutMemberOperation.ContextListener, KCAuthenticateMemberOperation.ContextListener {
        @Override
        public void contextWillStartToLogMemberOut(@NonNull KCLogoutMemberOperation operation) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void contextDidFinishLoggingMemberOut(@NonNull KCLogoutMemberOperation operation) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // Force refresh the user rights
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
            // requireContext throws if the fragment is no longer attached; apply writes the zeroed
            // timestamp in the background.
            preferences.edit()
                    .putLong("SP_LAST_RAW_RIGHT_REFRESH_TIME", 0)
                    .apply();

            if (mRootActivity != null) {
                // If the option 'memberWebAuthUrl' hasn't been set, put back the login fragment
                if (mRootActivity.getAppConfiguration().memberWebAuthUrl() == null) {
                    // Re-checks the results held since onStart and replaces the child only if its
                    // class differs.
                    presentFragment();
                } else {
                    // When a web auth URL is configured, the dialog closes and the default module
                    // becomes root instead of showing the in-app login.
                    dismiss();
                    mRootActivity.setDefaultModuleAsRootFragment();
                }

                // Sent after either branch, so listeners see the finish event whether the dialog
                // stayed open or closed.
                mRootActivity.getKSEvents().onNext(new KSEvent(KSEvent.Event.CORE_FINISH_LOGOUT, null));
            }
        }

        @Override
        public void contextDidFailToLogMemberOut(@NonNull KCLogoutMemberOperation operation) {
            // A failed logout only hides the overlay; the current child and title stay as they
            // were.
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void contextWillStartAuthenticatingMember(@NonNull KCAuthenticateMemberOperation operation) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void contextDidFinishAuthenticatingMember(@NonNull KCAuthenticateMemberOperation operation) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // When logged in, return to the default module
            if (mRootActivity != null) {
                // Pairs with the drawer lock set in onCreate under forced login.
                mRootActivity.unlockNavigationDrawer();
            }
            Toast.makeText(mRootActivity, R.string.ks_core_popup_success_authentication_text, Toast.LENGTH_LONG).show();
            // The dialog is dismissed before the default module is installed as root.
            dismiss();

            if (mRootActivity != null) {
                mRootActivity.setDefaultModuleAsRootFragment();

                Map<String, Object> parameters = new HashMap<>(1);
                // The single entry is read at emission time, after authentication has finished.
                parameters.put("member", KCMember.getMainAuthenticatedMember());
                mRootActivity.getKSEvents().onNext(new KSEvent(KSEvent.Event.CORE_FINISH_LOGIN, parameters));
            }
        }

        @Override
        public void contextDidFailToAuthenticateMember(@NonNull KCAuthenticateMemberOperation operation, KCBaseOperation.Error error) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if (mRootActivity != null) {
                // The failure event is published before the message is shown.
                mRootActivity.getKSEvents().onNext(new KSEvent(KSEvent.Event.CORE_FAIL_LOGIN, null));

                // An error code of -42210 selects a separate message string; every other code
                // shares the generic failure text.
                if (error.code == -42210) {
                    mRootActivity.showMessage(R.string.ks_core_popup_error_title, R.string.ks_core_popup_fail_authentication_text_maxip);
                } else {
                    mRootActivity.showMessage(R.string.ks_core_popup_error_title, R.string.ks_core_popup_fail_authentication_text);
                }
            }
        }
    }

}
