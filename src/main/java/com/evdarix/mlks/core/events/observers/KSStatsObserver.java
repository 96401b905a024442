/*
 * Collects app and reader events as timestamped stat records and uploads them in batches. The
 * subscribed event stream delivers each KSEvent to onNext, which maps it to addStats with a stat
 * name and up to three more tags; APP_STOP instead triggers sendStats. Subscribing starts a
 * five-minute timer that also calls sendStats, and error or completion stop that timer. The
 * pending list is shared by adding and sending and is cleared only when an upload reports success,
 * so records kept back by an offline or failed send wait for the next attempt.
 */
package com.evdarix.mlks.core.events.observers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCSendAnalyticsStatsOperation;
import com.evdarix.lib.mlkc.utilities.logger.Log;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.events.KSEvent;
import com.evdarix.mlks.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class KSStatsObserver implements Observer<KSEvent> {

    //
    // Static constant properties.
    //

    @NonNull
    public static final String TAG = "KSStatsObserver";

    //
    // Public.
    //

    public KSStatsObserver(@NonNull KSRootActivity activity) {
        this.activity = activity;
        // The pattern ends in a literal 'Z', so the formatter must use UTC for that suffix to be
        // true.
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    //
    // Implementation of Observer.
    //

    @Override
    public void onSubscribe(Disposable d) {
        // Raised while subscribed and read by the repeat condition below; onError and onComplete
        // lower it again.
        this.sending = true;
        // The first delay and the period are both 300000 ms, so the first flush comes five minutes
        // after subscribing and then every five minutes until disposeTimer runs.
        this.timerDisposable = Flowable
                .interval(300000, 300000, TimeUnit.MILLISECONDS)
                .repeatUntil(new BooleanSupplier() {
                    @Override
                    public boolean getAsBoolean() throws Exception {
                        return KSStatsObserver.this.sending;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long interval) throws Exception {
                        KSStatsObserver.this.sendStats();
                    }
                })
        ;
    }

    @Override
    public void onError(Throwable e) {
        this.sending = false;
        this.disposeTimer();
    }

    @Override
    public void onComplete() {
        this.sending = false;
        this.disposeTimer();
    }

    /**
     * Disposing and nulling the field makes a second call a no-op, so onError followed by
     * onComplete does no harm.
     */
    private void disposeTimer() {
        if (this.timerDisposable != null) {
            this.timerDisposable.dispose();
            this.timerDisposable = null;
        }
    }

    @Override
    public void onNext(KSEvent ksEvent) {
        KCIssueRelease release;
        KCIssue issue;
        // Reader cases expect a KCIssueRelease under "release"; if that release has no parent
        // issue the event is dropped, and otherwise tag2 is the issue mid and tag3 the detail.
        switch (ksEvent.getEvent()) {

            case APP_FIRST_START:
                this.addStats("APP_FIRST_START", null, null, null);
                break;

            case APP_START:
                this.addStats("APP_START", null, null, null);
                break;

            case APP_STOP:
                // Records nothing for the stop itself; it only tries to flush what is pending.
                this.sendStats();
                break;

            case CORE_PRESENT_READER:
                release = (KCIssueRelease) ksEvent.getInfos().get("release");
                issue = release.getParentIssue();
                if (issue != null) {
                    // For opening the reader, tag3 holds the release format rather than an item
                    // id.
                    this.addStats("APP_START_READER", issue.getMid(), release.getFormat(), null);
                }
                break;

            case READER_OPEN_ARTICLE:
                release = (KCIssueRelease) ksEvent.getInfos().get("release");
                issue = release.getParentIssue();
                if (issue != null) {
                    Map<String, Object> articleInfos = (Map<String, Object>) ksEvent.getInfos().get("article");
                    String articleId = (String) articleInfos.get("mid");
                    this.addStats("READER_READ_ARTICLE", issue.getMid(), articleId, null);
                }
                break;

            case READER_MOVE_TO_PAGE:
                release = (KCIssueRelease) ksEvent.getInfos().get("release");
                issue = release.getParentIssue();
                if (issue != null) {
                    // The boxed value is unboxed and sent as text, so page 12 becomes tag3 "12".
                    int pageId = (int) ksEvent.getInfos().get("page");
                    this.addStats("READER_READ_PAGE", issue.getMid(), String.valueOf(pageId), null);
                }
                break;

            case READER_OPEN_LINK:
                release = (KCIssueRelease) ksEvent.getInfos().get("release");
                issue = release.getParentIssue();
                if (issue != null) {
                    String link = (String) ksEvent.getInfos().get("link");
                    this.addStats("READER_OPEN_LINK", issue.getMid(), link, null);
                }
                break;

            case READER_OPEN_VIDEO:
                release = (KCIssueRelease) ksEvent.getInfos().get("release");
                issue = release.getParentIssue();
                if (issue != null) {
                    String video = (String) ksEvent.getInfos().get("video");
                    this.addStats("READER_OPEN_VIDEO", issue.getMid(), video, null);
                }
                break;

            case READER_OPEN_SLIDESHOW:
                release = (KCIssueRelease) ksEvent.getInfos().get("release");
                issue = release.getParentIssue();
                if (issue != null) {
                    String slideshow = (String) ksEvent.getInfos().get("slideshow");
                    this.addStats("READER_OPEN_SLIDESHOW", issue.getMid(), slideshow, null);
                }
                break;

        }
    }

    //
    // Stats.
    //

    public final void addStats(@Nullable String tag1, @Nullable String tag2, @Nullable String tag3, @Nullable String tag4) {
        // Only non-null tags become keys, so addStats("APP_START", null, null, null) yields just
        // tag1 and time.
        Map<String, Object> infos = new HashMap<>();
        if (tag1 != null) {infos.put("tag1", tag1);};
        if (tag2 != null) {infos.put("tag2", tag2);};
        if (tag3 != null) {infos.put("tag3", tag3);};
        if (tag4 != null) {infos.put("tag4", tag4);};
        // Minute precision: a record made at 14:07:59 UTC has a time ending in T14:07Z, so records
        // from the same minute share a time.
        infos.put("time", this.dateFormat.format(new Date()));
        this.statsInfos.add(infos);
    }

    public final void sendStats() {
        // An empty list or no connection sends nothing and leaves every record in place.
        if (!this.statsInfos.isEmpty() && Utils.isConnected(this.activity)) {
            KCContext context = this.activity.getKCContext();
            KCSendAnalyticsStatsOperation operation = new KCSendAnalyticsStatsOperation(context);
            operation.setStatsInfos(this.statsInfos);
            // The result comes back through this listener, not at enqueue time, so the list is
            // cleared only after the upload finishes.
            operation.setPrivateListener(new KCBaseOperation.Listener<KCSendAnalyticsStatsOperation, KCSendAnalyticsStatsOperation.Response>() {
                @Override
                public void onSuccess(KCSendAnalyticsStatsOperation operation, KCSendAnalyticsStatsOperation.Response response) {
                    // Empties the whole shared list once the server has accepted the batch.
                    KSStatsObserver.this.statsInfos.clear();
                }
                @Override
                public void onFailure(KCSendAnalyticsStatsOperation operation, KCBaseOperation.Error error) {
                    // On failure the records stay queued and go out with the next timer tick or
                    // app stop.
                    Log.e(TAG, "Error during stats aggregation.");
                }
            });
            context.enqueueOperation(operation);
        }
    }

    //
    // Properties.
    //

    @NonNull
    public final KSRootActivity activity;
    @NonNull
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.ENGLISH);
    @NonNull
    public final ArrayList<Map<String, Object>> statsInfos = new ArrayList<>();
    /**
     * The timer reads this flag to decide whether to keep repeating.
     */
    public boolean sending = false;
    @Nullable
    private Disposable timerDisposable;

}
