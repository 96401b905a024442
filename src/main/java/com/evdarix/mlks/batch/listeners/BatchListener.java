/*
 * Forwards the root activity's KSEvent stream to Batch user data. A login sets the Batch user
 * identifier to the authenticated member's mid, and a logout clears it. A finished download or a
 * reader presentation records a Batch event whose label is the release title and whose data is the
 * release's attribute map. init must be called with the root activity whose event stream should be
 * watched.
 */
package com.evdarix.mlks.batch.listeners;

import androidx.annotation.NonNull;

import com.batch.android.Batch;
import com.batch.android.json.JSONObject;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.utilities.model.KCAttributes;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class BatchListener {

    public static void init(@NonNull KSRootActivity rootActivity) {
        // The Disposable handed to onSubscribe is not kept, so nothing in this class ends the
        // subscription.
        rootActivity.getKSEvents().subscribe(new Observer<KSEvent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(KSEvent ksEvent) {
                // Event types other than these four cases fall through the switch with no effect.
                switch (ksEvent.getEvent()) {
                    case CORE_FINISH_LOGIN:
                        KCMember loggedMember = KCMember.getMainAuthenticatedMember();
                        // The identifier is set only when a main authenticated member with a
                        // non-null mid exists; otherwise the previous Batch identifier stays in
                        // place.
                        if (loggedMember != null && loggedMember.getMid() != null) {
                            Batch.User.editor().setIdentifier(loggedMember.getMid()).save();
                        }
                        break;
                    case CORE_FINISH_LOGOUT: {
                        // Saving a null identifier detaches the Batch profile, so later events are
                        // not tied to the member who logged out.
                        Batch.User.editor().setIdentifier(null).save();
                        break;
                    }
                    case CORE_FINISH_DOWNLOAD: {
                        // The "release" entry of the event infos is cast to KCIssueRelease, so a
                        // value of another type would throw ClassCastException here.
                        KCIssueRelease issueRelease = (KCIssueRelease) ksEvent.getInfos().get("release");
                        KCAttributes releaseAttributes = new KCAttributes(issueRelease);
                        // An event is recorded only when the attributes hold a "title" key; the
                        // title becomes the event label and the whole attribute map is sent as
                        // JSON data.
                        if (releaseAttributes.getValue().containsKey("title")) {
                            Batch.User.trackEvent("download", (String) releaseAttributes.getValue().get("title"), new JSONObject(releaseAttributes.toMap()));
                        }
                        break;
                    }
                    case CORE_PRESENT_READER: {
                        KCIssueRelease issueRelease = (KCIssueRelease) ksEvent.getInfos().get("release");
                        KCAttributes releaseAttributes = new KCAttributes(issueRelease);
                        if (releaseAttributes.getValue().containsKey("title")) {
                            // This case matches the download case but records the event under
                            // "read".
                            Batch.User.trackEvent("read", (String) releaseAttributes.getValue().get("title"), new JSONObject(releaseAttributes.toMap()));
                        }
                        break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
