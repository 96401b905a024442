/*
 * Declares a read and a write accessor for each stored field of an issue release record, in the
 * realmGet$ and realmSet$ form used by Realm's proxy classes. The numeric fields are boxed Integer
 * or Long, so each can hold null. parentIssue links to a KCIssue object rather than holding its
 * id.
 */
package io.realm;

import com.evdarix.lib.mlkc.model.KCIssue;

public interface com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxyInterface {
    String realmGet$objectId();
    void realmSet$objectId(String value);
    KCIssue realmGet$parentIssue();
    void realmSet$parentIssue(KCIssue value);
    String realmGet$contentPath();
    void realmSet$contentPath(String value);
    String realmGet$rawKey();
    void realmSet$rawKey(String value);
    String realmGet$temporaryDownloadPath();
    void realmSet$temporaryDownloadPath(String value);
    String realmGet$coverPath();
    void realmSet$coverPath(String value);
    String realmGet$coverThumbnailPath();
    void realmSet$coverThumbnailPath(String value);
    String realmGet$coverLargePath();
    void realmSet$coverLargePath(String value);
    Integer realmGet$downloadAttempts();
    void realmSet$downloadAttempts(Integer value);
    String realmGet$format();
    void realmSet$format(String value);
    Integer realmGet$position();
    void realmSet$position(Integer value);
    Long realmGet$size();
    void realmSet$size(Long value);
    Integer realmGet$rawStatus();
    void realmSet$rawStatus(Integer value);
}
