/*
 * Holds the kiosk settings as public mutable properties, each with a default, plus one chainable
 * setter per setting. Every with-method assigns its argument to this same instance and returns it,
 * so callers can build a configuration in a single expression. No setter validates or normalises
 * its input, and when a setter is called twice the last call wins. The config only stores values
 * and does not act on them.
 */
package com.evdarix.lib.mlkc

/**
 * Defines the configuration and settings for the kiosk instance.
 */
class KCConfig {
    /**
     * These four identifier and credential fields start null and stay null unless their setter is
     * called; nothing here checks that they were set.
     */
    var businessMid: String? = null
    var memberUserDatabaseMid: String? = null
    var basicAuth: String? = null
    var pointOfSaleMid: String? = null
    var tagUrl = ""
    var apiUrl = "https://api.publisher.example/4.0/"
    var contentUrl = "https://content.evdarix.com"
    var contentCapUrl = "https://content-cap.evdarix.com"
    var pressReviewUrl = ""
    /**
     * Every Boolean flag down to wifiOnlyEnabled defaults to false, so each feature stays off
     * until its setter passes true.
     */
    var salesEnabled = false
    var consumableEnabled = false
    var memberSyncEnabled = false
    var consumeInAppPurchase = false
    var useExternalStorage = false
    var lazyLoading = false
    var offlineModeEnabled = false
    var wifiOnlyEnabled = false
    /**
     * Defaults to 30; withIssuesByVersion stores any Int as given, including zero or negative
     * values.
     */
    var issuesByVersion = 30
    /**
     * Stores the set reference passed to withCarouselSourceUrls directly, without copying it; the
     * default is an empty read-only set.
     */
    var carouselSourceUrls: Set<String> = emptySet()
    /**
     * Unlike the flags above, this and allowGoogleAccountSelection default to true, so callers
     * must pass false to turn them off.
     */
    var rawRightsEnabled = true
    var allowGoogleAccountSelection = true

    /**
     * For example, KCConfig().withApiUrl(a).withSalesEnabled(true) yields one object with apiUrl
     * set to a and salesEnabled set to true.
     */
    fun withBusinessMid(businessMid: String?): KCConfig {
        this.businessMid = businessMid
        return this
    }

    fun withMemberUserDatabaseMid(memberUserDatabaseMid: String?): KCConfig {
        this.memberUserDatabaseMid = memberUserDatabaseMid
        return this
    }

    fun withBasicAuth(basicAuth: String?): KCConfig {
        this.basicAuth = basicAuth
        return this
    }

    fun withPointOfSaleMid(pointOfSaleMid: String?): KCConfig {
        this.pointOfSaleMid = pointOfSaleMid
        return this
    }

    fun withTagUrl(tagUrl: String): KCConfig {
        this.tagUrl = tagUrl
        return this
    }

    fun withApiUrl(apiUrl: String): KCConfig {
        this.apiUrl = apiUrl
        return this
    }

    /**
     * The chained API sets both content URLs in one call, but each property is still a public var
     * and can be assigned on its own.
     */
    fun withContentUrls(contentUrl: String, contentCapUrl: String): KCConfig {
        this.contentUrl = contentUrl
        this.contentCapUrl = contentCapUrl
        return this
    }

    fun withPressReviewUrl(pressReviewUrl: String): KCConfig {
        this.pressReviewUrl = pressReviewUrl
        return this
    }

    fun withSalesEnabled(salesEnabled: Boolean): KCConfig {
        this.salesEnabled = salesEnabled
        return this
    }

    fun withConsumableEnabled(consumableEnabled: Boolean): KCConfig {
        this.consumableEnabled = consumableEnabled
        return this
    }

    fun withMemberSyncEnabled(memberSyncEnabled: Boolean): KCConfig {
        this.memberSyncEnabled = memberSyncEnabled
        return this
    }

    fun withConsumeInAppPurchase(consumeInAppPurchase: Boolean): KCConfig {
        this.consumeInAppPurchase = consumeInAppPurchase
        return this
    }

    fun withUseExternalStorage(useExternalStorage: Boolean): KCConfig {
        this.useExternalStorage = useExternalStorage
        return this
    }

    fun withLazyLoading(lazyLoading: Boolean): KCConfig {
        this.lazyLoading = lazyLoading
        return this
    }

    fun withOfflineModeEnabled(offlineModeEnabled: Boolean): KCConfig {
        this.offlineModeEnabled = offlineModeEnabled
        return this
    }

    fun withWifiOnlyEnabled(wifiOnlyEnabled: Boolean): KCConfig {
        this.wifiOnlyEnabled = wifiOnlyEnabled
        return this
    }

    fun withIssuesByVersion(issuesByVersion: Int): KCConfig {
        this.issuesByVersion = issuesByVersion
        return this
    }

    fun withCarouselSourceUrls(carouselSourceUrls: Set<String>): KCConfig {
        this.carouselSourceUrls = carouselSourceUrls
        return this
    }

    fun withRawRightsEnabled(rawRightsEnabled: Boolean): KCConfig {
        this.rawRightsEnabled = rawRightsEnabled
        return this
    }

    fun withAllowGoogleAccountSelection(allowGoogleAccountSelection: Boolean): KCConfig {
        this.allowGoogleAccountSelection = allowGoogleAccountSelection
        return this
    }
}
