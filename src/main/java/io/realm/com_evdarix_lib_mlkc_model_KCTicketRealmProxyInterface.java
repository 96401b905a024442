/*
 * Declares accessor pairs for a ticket's seven stored fields: each field has one realmGet$ and one
 * realmSet$ of the same type. The Boolean, Long, Date and String types let any field hold null.
 */
package io.realm;

import com.evdarix.lib.mlkc.model.KCIssueRelease;
import java.util.Date;

public interface com_evdarix_lib_mlkc_model_KCTicketRealmProxyInterface {
    Date realmGet$expirationDate();
    Boolean realmGet$isDownloadLimitExceeded();
    Boolean realmGet$isUsed();
    KCIssueRelease realmGet$issueRelease();
    Long realmGet$lifetime();
    String realmGet$mid();
    String realmGet$objectId();
    void realmSet$expirationDate(Date expirationDate);
    void realmSet$isDownloadLimitExceeded(Boolean isDownloadLimitExceeded);
    void realmSet$isUsed(Boolean isUsed);
    void realmSet$issueRelease(KCIssueRelease issueRelease);
    void realmSet$lifetime(Long lifetime);
    void realmSet$mid(String mid);
    void realmSet$objectId(String objectId);
}
