/*
 * Declares the Realm accessors for a term record: all the realmGet$ getters first, then the
 * matching realmSet$ setters in the same field order. The Boolean and Integer fields are boxed, so
 * any of them can hold null; the raw-prefixed fields are Strings, except rawStatus, which is an
 * Integer.
 */
package io.realm;



public interface com_evdarix_lib_mlkc_model_KCTermRealmProxyInterface {
    Boolean realmGet$isAvailable();
    String realmGet$kind();
    String realmGet$mid();
    String realmGet$name();
    String realmGet$objectId();
    Integer realmGet$position();
    String realmGet$productIdentifier();
    Integer realmGet$purchaseAttempts();
    Integer realmGet$purchaseSuccesses();
    String realmGet$rawInfo();
    String realmGet$rawScopeIssue();
    String realmGet$rawScopeTitle();
    String realmGet$rawScopeVersion();
    Integer realmGet$rawStatus();
    String realmGet$rawUserInfo();
    void realmSet$isAvailable(Boolean isAvailable);
    void realmSet$kind(String kind);
    void realmSet$mid(String mid);
    void realmSet$name(String name);
    void realmSet$objectId(String objectId);
    void realmSet$position(Integer position);
    void realmSet$productIdentifier(String productIdentifier);
    void realmSet$purchaseAttempts(Integer purchaseAttempts);
    void realmSet$purchaseSuccesses(Integer purchaseSuccesses);
    void realmSet$rawInfo(String rawInfo);
    void realmSet$rawScopeIssue(String rawScopeIssue);
    void realmSet$rawScopeTitle(String rawScopeTitle);
    void realmSet$rawScopeVersion(String rawScopeVersion);
    void realmSet$rawStatus(Integer rawStatus);
    void realmSet$rawUserInfo(String rawUserInfo);
}
