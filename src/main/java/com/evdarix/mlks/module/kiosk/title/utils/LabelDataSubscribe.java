/*
 * Emits LabelData values (a label kind, optional price text, a text resource and two colour
 * resources) that describe one issue, acting as the subscription source of an RxJava Observable.
 * On subscribe it registers a status listener and a release listener with the issue tracker, and
 * an operation listener on the KC context. It hands all three, plus the activity, to a
 * LabelDataDisposable set on the emitter, then emits the current label once. Each listener is
 * built with this instance and the emitter, and the static emitLabel runs the same computation for
 * any caller holding both. The label depends on the issue status, its default release, the first
 * stored sale term and the configuration's term maps.
 */
package com.evdarix.mlks.module.kiosk.title.utils;

import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCSale;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.model.KCConsumableUtils;
import com.evdarix.mlks.R;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.core.utilities.issue.KSIssueTracker;
import com.evdarix.mlks.module.kiosk.title.pojo.LabelData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

public final class LabelDataSubscribe implements ObservableOnSubscribe<LabelData> {
    private final KSRootActivity activity;
    private final KCIssue issue;
    private final KSConfiguration configuration;

    public LabelDataSubscribe(KSRootActivity activity, KCIssue issue, KSConfiguration configuration) {
        this.activity = activity;
        this.issue = issue;
        this.configuration = configuration;
    }

    @Override
    public void subscribe(@NonNull final ObservableEmitter<LabelData> emitter) throws Exception {
        final KSIssueTracker tracker = KSIssueTracker.getInstance(activity.getKCContext());
        final SalesFetchListener operationListener = new SalesFetchListener(this, emitter);
        final LabelIssueStatusListener labelIssueStatusListener = new LabelIssueStatusListener(this, emitter);
        final LabelIssueReleaseListener labelIssueReleaseListener = new LabelIssueReleaseListener(this, emitter);

        tracker.addListener(this.issue, labelIssueStatusListener);
        tracker.addListener(this.issue, labelIssueReleaseListener);
        activity.getKCContext().addListener(operationListener);

        // The listeners are registered before the disposable is set and before the first emission,
        // and are passed to LabelDataDisposable together with the issue, the tracker and the
        // activity.
        emitter.setDisposable(new LabelDataDisposable(this.issue, tracker, labelIssueStatusListener, labelIssueReleaseListener, operationListener, this.activity, true));


        this.emitLabelData(emitter);
    }

    /**
     * Scans every KCSale in the Realm and returns the first non-null term, in the query's result
     * order. Returns null when there are no sales or none has a term. The scan runs again on each
     * label computation.
     */
    @Nullable
    public final KCTerm findTerm() {
        for (KCSale sale : Utils.getRealmInstance().where(KCSale.class).findAll()) {
            if (sale.getTerm() != null) {
                return sale.getTerm();
            }
        }

        return null;
    }

    /**
     * Emits at most one label, chosen by priority. An issue in any status other than OWNED or
     * PURCHASABLE gets no emission.
     */
    public final void emitLabelData(@NonNull ObservableEmitter<LabelData> emitter) {
        KCTerm term = this.findTerm();

        switch (KCIssue.getStatus(this.issue)) {
            // For an owned issue the order is: a default release that is AVAILABLE, then a
            // term-mapped subscription label, then free, then the plain available label. For
            // example, an owned free issue whose release is not yet available, and whose term mid
            // has no entry in the rights map, falls through to LABEL_FREE.
            case OWNED:
                KCIssueRelease release = KCIssue.getDefaultRelease(this.activity.getKCContext(), this.issue);
                if (release != null && KCIssueRelease.getStatus(release) == KCIssueRelease.Status.AVAILABLE) {
                    emitter.onNext(new LabelData(LabelData.LABEL_AVAILABLE, null, 0, R.color.black, R.color.title_screen_v2_bg_color_available));
                    break;
                }

                if (term != null) {
                    // The map is keyed by term mid; a missing key yields null and falls through to
                    // the free check.
                    KSConfiguration.LabelResources rights = (KSConfiguration.LabelResources) this.configuration.labelizedTermsMidOnIssuesRights().get(term.getMid());

                    if (rights != null) {
                        emitter.onNext(new LabelData(LabelData.LABEL_SUBSCRIPTION, null, rights.getText(), rights.getTextColor(), rights.getBackgroundColor()));
                        break;
                    }
                }

                if (this.issue.getIsFree()) {
                    emitter.onNext(new LabelData(LabelData.LABEL_FREE, null, R.string.title_v2_label_free, R.color.white, R.color.title_screen_v2_bg_color_free));
                    break;
                }

                emitter.onNext(new LabelData(LabelData.LABEL_AVAILABLE, null, 0, R.color.black, R.color.title_screen_v2_bg_color_available));
                break;
            case PURCHASABLE:
                // The subscription label for a purchasable issue needs both a term and at least
                // one valid consumable. Otherwise, or when the mid is unmapped, the price label is
                // tried.
                if (term != null && !KCConsumableUtils.getValidConsumableForIssue().isEmpty()) {
                    KSConfiguration.LabelResources resources = (KSConfiguration.LabelResources) this.configuration.labelizedTermsMidOnPurchasableIssuesWithConsumables().get(term.getMid());

                    if (resources != null) {
                        emitter.onNext(new LabelData(LabelData.LABEL_SUBSCRIPTION, null, resources.getText(), resources.getTextColor(), resources.getBackgroundColor()));
                        break;
                    }
                }

                String priceText = IssueUtils.getIssuePrice(this.issue);
                // An empty price string emits nothing for this call.
                if (!priceText.isEmpty()) {
                    emitter.onNext(new LabelData(LabelData.LABEL_PURCHASABLE, priceText, 0, R.color.black, R.color.title_screen_v2_bg_color_purchasable));
                }
                break;
        }
    }

    /**
     * Static entry point that runs emitLabelData on the given instance with the given emitter.
     */
    public static void emitLabel(LabelDataSubscribe labelDataSubscribe, ObservableEmitter<LabelData> emitter) {
        labelDataSubscribe.emitLabelData(emitter);
    }

}
