/*
 * Builds the RxJava streams for an issue's status and its label data, and reads the issue's
 * localized price. Both stream factories look the issue up in Realm by id and return a completed
 * empty stream if it is missing. Otherwise they wrap a StatusSubscribe or LabelDataSubscribe that
 * is built from the activity, the issue and the configuration.
 */
package com.evdarix.mlks.module.kiosk.title.utils;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCProduct;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.mlks.config.KSConfiguration;
import com.evdarix.mlks.core.KSRootActivity;
import com.evdarix.mlks.module.kiosk.title.KSKioskTitleV2Contract;
import com.evdarix.mlks.module.kiosk.title.pojo.LabelData;

import io.reactivex.Observable;

public class IssueUtils {
    public static Observable<KSKioskTitleV2Contract.Status> observeStatus(@NonNull final KSRootActivity activity, @NonNull final KSConfiguration configuration, @NonNull String issueId) {
        // findFirst returns null when no stored issue has this objectId, and the next check relies
        // on that.
        KCIssue issue = Utils.getRealmInstance().where(KCIssue.class).equalTo("objectId", issueId).findFirst();
        if (issue == null) {
            // An empty Observable completes right away without emitting, so subscribers get no
            // status for an unknown id.
            return Observable.empty();
        }

        // Observable.create calls the StatusSubscribe on each new subscription, so one factory
        // call can serve several subscribers.
        return Observable.create(new StatusSubscribe(activity, issue, configuration));
    }

    public static Observable<LabelData> observeLabelData(@NonNull final KSRootActivity activity, @NonNull final KSConfiguration configuration, @NonNull final String issueId) {
        KCIssue issue = Utils.getRealmInstance().where(KCIssue.class).equalTo("objectId", issueId).findFirst();
        if (issue == null) {
            return Observable.empty();
        }

        return Observable.create(new LabelDataSubscribe(activity, issue, configuration));
    }

    public static String getIssuePrice(KCIssue issue) {
        return IssueUtils.lookupLocalizedPrice(issue);
    }

    public static String lookupLocalizedPrice(@NonNull KCIssue issue) {
        KCProduct product = KCIssue.getProduct(issue);
        if (product != null) {
            String localizedPrice = product.getLocalizedPrice();

            // A null price and the literal "?" both count as no usable price.
            if (localizedPrice != null && !localizedPrice.equals("?")) {
                return localizedPrice;
            }
        }

        // The empty string is returned both when the issue has no product and when the product has
        // no usable price.
        return "";
    }
}
