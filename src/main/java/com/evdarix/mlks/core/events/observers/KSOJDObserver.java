/*
 * Reports each reader opening to a configured tracking URL. On CORE_PRESENT_READER it reads the
 * issue release from the event's infos and asks the app configuration for a tag and a URL
 * template. It then fills the template and fires a GET request when the device is online. Other
 * events are ignored, and nothing is sent when the tag, the template or the parent issue is
 * missing.
 */
package com.evdarix.mlks.core.events.observers;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.utilities.general.KCHTTPRequest;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

public final class KSOJDObserver implements Observer<KSEvent> {

    //
    // Static constant properties.
    //

    @NonNull
    public static final String TAG = "KSOJDObserver";

    //
    // Public.
    //

    public KSOJDObserver(@NonNull KSRootActivity activity) {
        this.activity = activity;
    }

    //
    // Implementation of Observer.
    //

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onError(Throwable e) {}

    @Override
    public void onComplete() {}

    @Override
    public void onNext(KSEvent ksEvent) {
        switch (ksEvent.getEvent()) {

            case CORE_PRESENT_READER:
                KSConfiguration appConfiguration = this.activity.getAppConfiguration();
                // Expects the producer to put a KCIssueRelease under the "release" key of infos.
                KCIssueRelease issueRelease = (KCIssueRelease) ksEvent.getInfos().get("release");
                KCIssue issue = (issueRelease != null) ? issueRelease.getParentIssue() : null;
                String ojdTag = appConfiguration.ojdTag(issueRelease);
                String ojdURL = appConfiguration.ojdURL();
                if (ojdTag != null && ojdURL != null && issue != null) {
                    // Both placeholders are replaced as plain text; a template lacking one of them
                    // keeps that part unchanged.
                    ojdURL = ojdURL.replace("{ojd}", ojdTag).replace("{date}", KSOJDObserver.formatIssueDate(issue));
                    // When the device is offline, the notification is skipped rather than queued.
                    if (Utils.isConnected(this.activity)) {
                        Log.d(TAG, "Notify ojd (url=" + ojdURL + ")");
                        new KCHTTPRequest(this.activity, KCHTTPRequest.Method.GET, ojdURL).start();
                    }
                }
                break;

        }
    }

    //
    // Helpers.
    //

    @NonNull
    public static String formatIssueDate(@NonNull KCIssue issue) {
        // Pads the year to four digits and the month and day to two. Month 3 becomes 03 and day 7
        // becomes 07, giving a fixed eight-digit string for four-digit years. A null Locale keeps
        // the digits unlocalized.
        return String.format((Locale) null, "%04d%02d%02d",
                issue.getYear(),
                issue.getMonth(),
                issue.getDay()
        );
    }

    //
    // Properties.
    //

    @NonNull
    public final KSRootActivity activity;

}
