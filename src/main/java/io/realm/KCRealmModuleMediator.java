/*
 * Routes every schema, instance-creation, copy, insert, JSON and detach request for twenty model
 * classes to the static methods of each class's matching proxy type. Each method first settles on
 * one model class, either from a Class argument or from an object's class (or that class's
 * superclass when the object is a RealmObjectProxy). It then walks an if-else chain of exact
 * Class.equals tests, always in the same order, and calls the proxy whose name carries that model
 * class's package and simple name. When no branch matches, the method throws the exception built
 * by getMissingProxyClassException. The only state shared between calls is the fixed MODEL_CLASSES
 * set and the BaseRealm object context, which newInstance fills and clears around proxy
 * construction. Adding a model class means adding it to the set, to the schema map and to every
 * chain; a chain left without it fails only in that one method.
 */
package io.realm;

import android.util.JsonReader;

import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueArticle;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCProduct;
import com.evdarix.lib.mlkc.model.KCRight;
import com.evdarix.lib.mlkc.model.KCSale;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.model.KCTicket;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.model.Tag;
import com.evdarix.lib.mlkc.model.carousel.KCCarousel;
import com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide;
import com.evdarix.lib.mlkc.model.feed.KCFeed;
import com.evdarix.lib.mlkc.model.feed.KCFeedArticle;
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewArticle;
import com.evdarix.lib.mlkc.model.pressreview.RealmPressReviewSection;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marked as a Realm module and extending the library's mediator base class, so the library calls
 * these overrides rather than reaching the proxy types itself. The class declares no instance
 * fields, so the result of every call depends only on its arguments and on the static
 * MODEL_CLASSES set.
 */
@RealmModule
public class KCRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the twenty model classes this mediator can route. It is assigned exactly once, in the
     * static block below, so it is complete before any method of the class can run.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    static {
        // An initial capacity of 20 is rounded up by HashSet to a table of 32 slots with a resize
        // threshold of 24 (32 × 0.75). The twenty adds below therefore fit without a rehash.
        Set<Class<? extends RealmModel>> set = new HashSet<>(20);
        // The order of these adds has no effect: a HashSet does not keep insertion order, so
        // iterating MODEL_CLASSES can yield the classes in any order. The dispatch chains further
        // down do not read this set; each chain keeps its own list of classes.
        set.add(KCFeedArticle.class);
        set.add(KCFeed.class);
        set.add(RealmPressReviewSection.class);
        set.add(RealmPressReviewArticle.class);
        set.add(KCIssueArticle.class);
        set.add(KCCategory.class);
        set.add(KCTerm.class);
        set.add(KCTitle.class);
        set.add(Tag.class);
        set.add(KCIssue.class);
        set.add(KCProduct.class);
        set.add(KCRight.class);
        set.add(KCCarousel.class);
        set.add(KCCarouselSlide.class);
        set.add(KCSale.class);
        set.add(KCMember.class);
        set.add(KCConsumable.class);
        set.add(KCTicket.class);
        set.add(KCVersion.class);
        set.add(KCIssueRelease.class);
        // Only the unmodifiable view is published, and the local set is referenced nowhere else,
        // so the contents cannot change after class initialisation. Any add or remove through
        // MODEL_CLASSES throws UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(set);
    }

    /**
     * Builds a map from each model class to the expected object schema that its proxy reports. The
     * map has one entry per class in MODEL_CLASSES, so the two must be kept in step whenever a
     * model class is added or removed.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A fresh HashMap is created on every call, sized like the set above: a capacity of 20
        // becomes 32 buckets with a threshold of 24, so the twenty puts never trigger a resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(20);
        // Each value comes from a static call on the proxy type, so building the map never needs a
        // Realm instance or an open file. The key is the plain model class, for example
        // KCFeedArticle.class, and never the proxy class.
        infoMap.put(KCFeedArticle.class, com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCFeed.class, com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmPressReviewSection.class, com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmPressReviewArticle.class, com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCIssueArticle.class, com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCCategory.class, com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCTerm.class, com_evdarix_lib_mlkc_model_KCTermRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCTitle.class, com_evdarix_lib_mlkc_model_KCTitleRealmProxy.getExpectedObjectSchemaInfo());
        // Tag is the only key here without the KC or RealmPressReview prefix, and its proxy name
        // follows the same pattern: the package path with dots turned into underscores, then the
        // simple name, then RealmProxy.
        infoMap.put(Tag.class, com_evdarix_lib_mlkc_model_TagRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCIssue.class, com_evdarix_lib_mlkc_model_KCIssueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCProduct.class, com_evdarix_lib_mlkc_model_KCProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCRight.class, com_evdarix_lib_mlkc_model_KCRightRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCCarousel.class, com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCCarouselSlide.class, com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCSale.class, com_evdarix_lib_mlkc_model_KCSaleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCMember.class, com_evdarix_lib_mlkc_model_KCMemberRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCConsumable.class, com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCTicket.class, com_evdarix_lib_mlkc_model_KCTicketRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCVersion.class, com_evdarix_lib_mlkc_model_KCVersionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KCIssueRelease.class, com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.getExpectedObjectSchemaInfo());
        // The map returned is a new, mutable object each time, so a caller that edits it does not
        // change the result of later calls.
        return infoMap;
    }

    /**
     * Builds the column information for one model class from the given schema info. The work is
     * delegated to the proxy's static createColumnInfo, and schemaInfo is passed through
     * unchanged.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The base-class check runs before any comparison, so the class is validated even in the
        // cases that would later reach the missing-proxy exception.
        checkClass(clazz);

        // The branch test is exact Class.equals, not isAssignableFrom. A subclass of KCFeedArticle
        // that is not itself listed would therefore skip this branch and every other, ending at
        // the throw below. Because each listed class is distinct, at most one branch can match, so
        // the order of the chain decides only how many comparisons run before the match.
        if (clazz.equals(KCFeedArticle.class)) {
            return com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCFeed.class)) {
            return com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmPressReviewSection.class)) {
            return com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmPressReviewArticle.class)) {
            return com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCIssueArticle.class)) {
            return com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCCategory.class)) {
            return com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCTerm.class)) {
            return com_evdarix_lib_mlkc_model_KCTermRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCTitle.class)) {
            return com_evdarix_lib_mlkc_model_KCTitleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Tag.class)) {
            return com_evdarix_lib_mlkc_model_TagRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCIssue.class)) {
            // KCIssue sits in the middle of the chain, so a call for it compares against nine
            // classes before matching. For KCIssueRelease, the last entry, the call makes twenty
            // comparisons.
            return com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCProduct.class)) {
            return com_evdarix_lib_mlkc_model_KCProductRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCRight.class)) {
            return com_evdarix_lib_mlkc_model_KCRightRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCCarousel.class)) {
            return com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCCarouselSlide.class)) {
            return com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCSale.class)) {
            return com_evdarix_lib_mlkc_model_KCSaleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCMember.class)) {
            return com_evdarix_lib_mlkc_model_KCMemberRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCConsumable.class)) {
            return com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCTicket.class)) {
            return com_evdarix_lib_mlkc_model_KCTicketRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCVersion.class)) {
            return com_evdarix_lib_mlkc_model_KCVersionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KCIssueRelease.class)) {
            return com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached when clazz equals none of the twenty classes. Nothing is returned in that case:
        // the caller gets the exception built by the base class for that class.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the simple name of each model class as a string literal, with the package part
     * dropped. For example, the feed-package KCFeedArticle yields "KCFeedArticle" and the
     * pressreview-package RealmPressReviewSection yields "RealmPressReviewSection".
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Validation comes before the lookup, in the same way as in createColumnInfo.
        checkClass(clazz);

        if (clazz.equals(KCFeedArticle.class)) {
            // The names are literals and are not computed with Class.getSimpleName. Renaming a
            // model class therefore leaves the returned string unchanged until this literal is
            // edited to match.
            return "KCFeedArticle";
        } else if (clazz.equals(KCFeed.class)) {
            return "KCFeed";
        } else if (clazz.equals(RealmPressReviewSection.class)) {
            return "RealmPressReviewSection";
        } else if (clazz.equals(RealmPressReviewArticle.class)) {
            return "RealmPressReviewArticle";
        } else if (clazz.equals(KCIssueArticle.class)) {
            return "KCIssueArticle";
        } else if (clazz.equals(KCCategory.class)) {
            return "KCCategory";
        } else if (clazz.equals(KCTerm.class)) {
            return "KCTerm";
        } else if (clazz.equals(KCTitle.class)) {
            return "KCTitle";
        } else if (clazz.equals(Tag.class)) {
            // Tag follows the same rule as the others: the literal equals the simple class name
            // exactly.
            return "Tag";
        } else if (clazz.equals(KCIssue.class)) {
            return "KCIssue";
        } else if (clazz.equals(KCProduct.class)) {
            return "KCProduct";
        } else if (clazz.equals(KCRight.class)) {
            return "KCRight";
        } else if (clazz.equals(KCCarousel.class)) {
            return "KCCarousel";
        } else if (clazz.equals(KCCarouselSlide.class)) {
            return "KCCarouselSlide";
        } else if (clazz.equals(KCSale.class)) {
            return "KCSale";
        } else if (clazz.equals(KCMember.class)) {
            return "KCMember";
        } else if (clazz.equals(KCConsumable.class)) {
            return "KCConsumable";
        } else if (clazz.equals(KCTicket.class)) {
            return "KCTicket";
        } else if (clazz.equals(KCVersion.class)) {
            return "KCVersion";
        } else if (clazz.equals(KCIssueRelease.class)) {
            return "KCIssueRelease";
        }
        // Reached when no literal branch matched, with the same missing-proxy exception as the
        // other dispatchers.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Creates an empty proxy object for the requested model class. The proxy constructors take no
     * arguments, so the realm, row, column info, default-value flag and excluded fields are placed
     * in the BaseRealm object context before construction and removed afterwards.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context object is obtained before the try block. If obtaining it failed, there would
        // be nothing to clear, which is why this line sits outside the try.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Everything that fills the context or builds the proxy is inside this try, so the finally
        // block runs whether a proxy is returned, checkClass throws, the cast of baseRealm fails,
        // or no branch matches.
        try {
            // baseRealm arrives as Object and is cast to BaseRealm here. A value of any other type
            // throws ClassCastException at this point, and the finally block still runs. The other
            // four arguments are stored exactly as received.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class check happens only after the context is set, unlike the other dispatchers,
            // where it comes first. A failing check still leaves a cleared context, because it
            // runs inside the try.
            checkClass(clazz);

            if (clazz.equals(KCFeedArticle.class)) {
                // For a KCFeedArticle request, a new KCFeedArticle proxy is built and passed
                // through clazz.cast. The cast succeeds because the proxy type is a subtype of the
                // requested model class, so the caller receives it typed as E.
                return clazz.cast(new com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy());
            } else if (clazz.equals(KCFeed.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy());
            } else if (clazz.equals(RealmPressReviewSection.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy());
            } else if (clazz.equals(RealmPressReviewArticle.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy());
            } else if (clazz.equals(KCIssueArticle.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy());
            } else if (clazz.equals(KCCategory.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_KCCategoryRealmProxy());
            } else if (clazz.equals(KCTerm.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_KCTermRealmProxy());
            } else if (clazz.equals(KCTitle.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_KCTitleRealmProxy());
            } else if (clazz.equals(Tag.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_TagRealmProxy());
            } else if (clazz.equals(KCIssue.class)) {
                // Each branch builds a new proxy object on every call; no instance is cached or
                // shared between calls.
                return clazz.cast(new com_evdarix_lib_mlkc_model_KCIssueRealmProxy());
            } else if (clazz.equals(KCProduct.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_KCProductRealmProxy());
            } else if (clazz.equals(KCRight.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_KCRightRealmProxy());
            } else if (clazz.equals(KCCarousel.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy());
            } else if (clazz.equals(KCCarouselSlide.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy());
            } else if (clazz.equals(KCSale.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_KCSaleRealmProxy());
            } else if (clazz.equals(KCMember.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_KCMemberRealmProxy());
            } else if (clazz.equals(KCConsumable.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_KCConsumableRealmProxy());
            } else if (clazz.equals(KCTicket.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_KCTicketRealmProxy());
            } else if (clazz.equals(KCVersion.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_KCVersionRealmProxy());
            } else if (clazz.equals(KCIssueRelease.class)) {
                return clazz.cast(new com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy());
            } else {
                // This throw happens inside the try, so the context is cleared even for an
                // unsupported class.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing here means the realm, row and column info placed in the context do not
            // outlive this call, and a later newInstance on the same context starts from nothing.
            objectContext.clear();
        }
    }

    /**
     * Gives the base class the same set instance on every call, so no copy is made.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Callers cannot alter the result, because it is the unmodifiable view built in the static
        // block.
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the given realm, or updates the stored object when update is set, through
     * the proxy's own copyOrUpdate. The cache map and the import flags are passed unchanged, so
     * the proxy works with the same map the caller supplied.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // No checkClass call is made here. The class comes from the object itself, and an object
        // whose class is not in the chain ends at the throw below.
        if (clazz.equals(KCFeedArticle.class)) {
            // The second argument is the schema entry looked up for the same model class and cast
            // to that proxy's nested type named a. The class in the lookup, the cast target and
            // the branch test must all name the same model class; otherwise the cast fails at run
            // time.
            return clazz.cast(com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.a) realm.getSchema().a(KCFeedArticle.class), (KCFeedArticle) obj, update, cache, flags));
        } else if (clazz.equals(KCFeed.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy.a) realm.getSchema().a(KCFeed.class), (KCFeed) obj, update, cache, flags));
        } else if (clazz.equals(RealmPressReviewSection.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy.a) realm.getSchema().a(RealmPressReviewSection.class), (RealmPressReviewSection) obj, update, cache, flags));
        } else if (clazz.equals(RealmPressReviewArticle.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy.a) realm.getSchema().a(RealmPressReviewArticle.class), (RealmPressReviewArticle) obj, update, cache, flags));
        } else if (clazz.equals(KCIssueArticle.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy.a) realm.getSchema().a(KCIssueArticle.class), (KCIssueArticle) obj, update, cache, flags));
        } else if (clazz.equals(KCCategory.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.a) realm.getSchema().a(KCCategory.class), (KCCategory) obj, update, cache, flags));
        } else if (clazz.equals(KCTerm.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCTermRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCTermRealmProxy.a) realm.getSchema().a(KCTerm.class), (KCTerm) obj, update, cache, flags));
        } else if (clazz.equals(KCTitle.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCTitleRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCTitleRealmProxy.a) realm.getSchema().a(KCTitle.class), (KCTitle) obj, update, cache, flags));
        } else if (clazz.equals(Tag.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_TagRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_TagRealmProxy.a) realm.getSchema().a(Tag.class), (Tag) obj, update, cache, flags));
        } else if (clazz.equals(KCIssue.class)) {
            // As in every branch, obj is cast to the model class the branch tested, so the cast
            // cannot fail once the branch has matched.
            return clazz.cast(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCIssueRealmProxy.a) realm.getSchema().a(KCIssue.class), (KCIssue) obj, update, cache, flags));
        } else if (clazz.equals(KCProduct.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCProductRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCProductRealmProxy.a) realm.getSchema().a(KCProduct.class), (KCProduct) obj, update, cache, flags));
        } else if (clazz.equals(KCRight.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCRightRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCRightRealmProxy.a) realm.getSchema().a(KCRight.class), (KCRight) obj, update, cache, flags));
        } else if (clazz.equals(KCCarousel.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy.a) realm.getSchema().a(KCCarousel.class), (KCCarousel) obj, update, cache, flags));
        } else if (clazz.equals(KCCarouselSlide.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.a) realm.getSchema().a(KCCarouselSlide.class), (KCCarouselSlide) obj, update, cache, flags));
        } else if (clazz.equals(KCSale.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCSaleRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCSaleRealmProxy.a) realm.getSchema().a(KCSale.class), (KCSale) obj, update, cache, flags));
        } else if (clazz.equals(KCMember.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCMemberRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCMemberRealmProxy.a) realm.getSchema().a(KCMember.class), (KCMember) obj, update, cache, flags));
        } else if (clazz.equals(KCConsumable.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.a) realm.getSchema().a(KCConsumable.class), (KCConsumable) obj, update, cache, flags));
        } else if (clazz.equals(KCTicket.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCTicketRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCTicketRealmProxy.a) realm.getSchema().a(KCTicket.class), (KCTicket) obj, update, cache, flags));
        } else if (clazz.equals(KCVersion.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCVersionRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCVersionRealmProxy.a) realm.getSchema().a(KCVersion.class), (KCVersion) obj, update, cache, flags));
        } else if (clazz.equals(KCIssueRelease.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.copyOrUpdate(realm, (com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.a) realm.getSchema().a(KCIssueRelease.class), (KCIssueRelease) obj, update, cache, flags));
        } else {
            // Reached when the object's resolved class matches none of the twenty branches.
            // Nothing is copied in that case.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its proxy's static insert. The caller's cache map, which maps
     * objects to long values, is handed through, so the proxy can record what it writes in the
     * caller's map.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // The cache is the caller's map, not a new one. Two insert calls that share a map
        // therefore also share whatever the proxies record in it.
        if (clazz.equals(KCFeedArticle.class)) {
            com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.insert(realm, (KCFeedArticle) object, cache);
        } else if (clazz.equals(KCFeed.class)) {
            com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy.insert(realm, (KCFeed) object, cache);
        } else if (clazz.equals(RealmPressReviewSection.class)) {
            com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy.insert(realm, (RealmPressReviewSection) object, cache);
        } else if (clazz.equals(RealmPressReviewArticle.class)) {
            com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy.insert(realm, (RealmPressReviewArticle) object, cache);
        } else if (clazz.equals(KCIssueArticle.class)) {
            com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy.insert(realm, (KCIssueArticle) object, cache);
        } else if (clazz.equals(KCCategory.class)) {
            com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.insert(realm, (KCCategory) object, cache);
        } else if (clazz.equals(KCTerm.class)) {
            com_evdarix_lib_mlkc_model_KCTermRealmProxy.insert(realm, (KCTerm) object, cache);
        } else if (clazz.equals(KCTitle.class)) {
            com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insert(realm, (KCTitle) object, cache);
        } else if (clazz.equals(Tag.class)) {
            com_evdarix_lib_mlkc_model_TagRealmProxy.insert(realm, (Tag) object, cache);
        } else if (clazz.equals(KCIssue.class)) {
            // The object is cast to KCIssue only after the branch matched, so the cast always
            // succeeds here.
            com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insert(realm, (KCIssue) object, cache);
        } else if (clazz.equals(KCProduct.class)) {
            com_evdarix_lib_mlkc_model_KCProductRealmProxy.insert(realm, (KCProduct) object, cache);
        } else if (clazz.equals(KCRight.class)) {
            com_evdarix_lib_mlkc_model_KCRightRealmProxy.insert(realm, (KCRight) object, cache);
        } else if (clazz.equals(KCCarousel.class)) {
            com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy.insert(realm, (KCCarousel) object, cache);
        } else if (clazz.equals(KCCarouselSlide.class)) {
            com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.insert(realm, (KCCarouselSlide) object, cache);
        } else if (clazz.equals(KCSale.class)) {
            com_evdarix_lib_mlkc_model_KCSaleRealmProxy.insert(realm, (KCSale) object, cache);
        } else if (clazz.equals(KCMember.class)) {
            com_evdarix_lib_mlkc_model_KCMemberRealmProxy.insert(realm, (KCMember) object, cache);
        } else if (clazz.equals(KCConsumable.class)) {
            com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.insert(realm, (KCConsumable) object, cache);
        } else if (clazz.equals(KCTicket.class)) {
            com_evdarix_lib_mlkc_model_KCTicketRealmProxy.insert(realm, (KCTicket) object, cache);
        } else if (clazz.equals(KCVersion.class)) {
            com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insert(realm, (KCVersion) object, cache);
        } else if (clazz.equals(KCIssueRelease.class)) {
            com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.insert(realm, (KCIssueRelease) object, cache);
        } else {
            // Thrown before anything is written, when the resolved class is not one of the twenty.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection, choosing the proxy from the first element only. Every later
     * element is handed to that same proxy through the iterator, so the collection is expected to
     * hold one model class.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The same iterator is used for the first element and for the rest. The bulk proxy call
        // below therefore continues from the second element instead of starting over.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to the collection as a capacity hint and shared by the single-object
        // call and the bulk call. An empty collection still allocates it, with capacity 0.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // For an empty collection this test fails and the method returns without calling any proxy
        // and without writing anything.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element goes through the single-object insert. Example: for [f1, f2, f3],
            // all KCFeedArticle, f1 is inserted here, and f2 and f3 are inserted by the bulk call
            // further down.
            if (clazz.equals(KCFeedArticle.class)) {
                com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.insert(realm, (KCFeedArticle) object, cache);
            } else if (clazz.equals(KCFeed.class)) {
                com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy.insert(realm, (KCFeed) object, cache);
            } else if (clazz.equals(RealmPressReviewSection.class)) {
                com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy.insert(realm, (RealmPressReviewSection) object, cache);
            } else if (clazz.equals(RealmPressReviewArticle.class)) {
                com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy.insert(realm, (RealmPressReviewArticle) object, cache);
            } else if (clazz.equals(KCIssueArticle.class)) {
                com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy.insert(realm, (KCIssueArticle) object, cache);
            } else if (clazz.equals(KCCategory.class)) {
                com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.insert(realm, (KCCategory) object, cache);
            } else if (clazz.equals(KCTerm.class)) {
                com_evdarix_lib_mlkc_model_KCTermRealmProxy.insert(realm, (KCTerm) object, cache);
            } else if (clazz.equals(KCTitle.class)) {
                com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insert(realm, (KCTitle) object, cache);
            } else if (clazz.equals(Tag.class)) {
                com_evdarix_lib_mlkc_model_TagRealmProxy.insert(realm, (Tag) object, cache);
            } else if (clazz.equals(KCIssue.class)) {
                // This branch fires only when the first element is a KCIssue; later elements of
                // the collection are not tested against it.
                com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insert(realm, (KCIssue) object, cache);
            } else if (clazz.equals(KCProduct.class)) {
                com_evdarix_lib_mlkc_model_KCProductRealmProxy.insert(realm, (KCProduct) object, cache);
            } else if (clazz.equals(KCRight.class)) {
                com_evdarix_lib_mlkc_model_KCRightRealmProxy.insert(realm, (KCRight) object, cache);
            } else if (clazz.equals(KCCarousel.class)) {
                com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy.insert(realm, (KCCarousel) object, cache);
            } else if (clazz.equals(KCCarouselSlide.class)) {
                com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.insert(realm, (KCCarouselSlide) object, cache);
            } else if (clazz.equals(KCSale.class)) {
                com_evdarix_lib_mlkc_model_KCSaleRealmProxy.insert(realm, (KCSale) object, cache);
            } else if (clazz.equals(KCMember.class)) {
                com_evdarix_lib_mlkc_model_KCMemberRealmProxy.insert(realm, (KCMember) object, cache);
            } else if (clazz.equals(KCConsumable.class)) {
                com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.insert(realm, (KCConsumable) object, cache);
            } else if (clazz.equals(KCTicket.class)) {
                com_evdarix_lib_mlkc_model_KCTicketRealmProxy.insert(realm, (KCTicket) object, cache);
            } else if (clazz.equals(KCVersion.class)) {
                com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insert(realm, (KCVersion) object, cache);
            } else if (clazz.equals(KCIssueRelease.class)) {
                com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.insert(realm, (KCIssueRelease) object, cache);
            } else {
                // If the first element's class is unknown, nothing is inserted and the remaining
                // elements are never visited.
                throw getMissingProxyClassException(clazz);
            }
            // For a one-element collection the iterator is now exhausted, so this test skips the
            // bulk call altogether.
            if (iterator.hasNext()) {
                if (clazz.equals(KCFeedArticle.class)) {
                    // The bulk call receives the iterator already past the first element. If
                    // next() had not been called above, the first element would be inserted twice,
                    // once here and once by the single-object call. The bulk call uses the class
                    // chosen from the first element, so a later element of another class still
                    // goes to this proxy.
                    com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCFeed.class)) {
                    com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmPressReviewSection.class)) {
                    com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmPressReviewArticle.class)) {
                    com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCIssueArticle.class)) {
                    com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCCategory.class)) {
                    com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCTerm.class)) {
                    com_evdarix_lib_mlkc_model_KCTermRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCTitle.class)) {
                    com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Tag.class)) {
                    com_evdarix_lib_mlkc_model_TagRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCIssue.class)) {
                    com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCProduct.class)) {
                    com_evdarix_lib_mlkc_model_KCProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCRight.class)) {
                    com_evdarix_lib_mlkc_model_KCRightRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCCarousel.class)) {
                    com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCCarouselSlide.class)) {
                    com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCSale.class)) {
                    com_evdarix_lib_mlkc_model_KCSaleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCMember.class)) {
                    com_evdarix_lib_mlkc_model_KCMemberRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCConsumable.class)) {
                    com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCTicket.class)) {
                    com_evdarix_lib_mlkc_model_KCTicketRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCVersion.class)) {
                    com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KCIssueRelease.class)) {
                    com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.insert(realm, iterator, cache);
                } else {
                    // This throw cannot fire once the first chain has matched, because clazz has
                    // not changed since. It stays as the closing else of the chain.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts or updates one object through its proxy's insertOrUpdate. The class is resolved and
     * the caller's cache passed in the same way as for insert; only the proxy method called
     * differs.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Exact class matching applies here as in every other chain, so a subclass of a listed
        // model class reaches the throw.
        if (clazz.equals(KCFeedArticle.class)) {
            com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.insertOrUpdate(realm, (KCFeedArticle) obj, cache);
        } else if (clazz.equals(KCFeed.class)) {
            com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy.insertOrUpdate(realm, (KCFeed) obj, cache);
        } else if (clazz.equals(RealmPressReviewSection.class)) {
            com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy.insertOrUpdate(realm, (RealmPressReviewSection) obj, cache);
        } else if (clazz.equals(RealmPressReviewArticle.class)) {
            com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy.insertOrUpdate(realm, (RealmPressReviewArticle) obj, cache);
        } else if (clazz.equals(KCIssueArticle.class)) {
            com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy.insertOrUpdate(realm, (KCIssueArticle) obj, cache);
        } else if (clazz.equals(KCCategory.class)) {
            com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.insertOrUpdate(realm, (KCCategory) obj, cache);
        } else if (clazz.equals(KCTerm.class)) {
            com_evdarix_lib_mlkc_model_KCTermRealmProxy.insertOrUpdate(realm, (KCTerm) obj, cache);
        } else if (clazz.equals(KCTitle.class)) {
            com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insertOrUpdate(realm, (KCTitle) obj, cache);
        } else if (clazz.equals(Tag.class)) {
            com_evdarix_lib_mlkc_model_TagRealmProxy.insertOrUpdate(realm, (Tag) obj, cache);
        } else if (clazz.equals(KCIssue.class)) {
            // KCIssue objects go to the KCIssue proxy's insertOrUpdate, with the caller's map
            // passed unchanged.
            com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insertOrUpdate(realm, (KCIssue) obj, cache);
        } else if (clazz.equals(KCProduct.class)) {
            com_evdarix_lib_mlkc_model_KCProductRealmProxy.insertOrUpdate(realm, (KCProduct) obj, cache);
        } else if (clazz.equals(KCRight.class)) {
            com_evdarix_lib_mlkc_model_KCRightRealmProxy.insertOrUpdate(realm, (KCRight) obj, cache);
        } else if (clazz.equals(KCCarousel.class)) {
            com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy.insertOrUpdate(realm, (KCCarousel) obj, cache);
        } else if (clazz.equals(KCCarouselSlide.class)) {
            com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.insertOrUpdate(realm, (KCCarouselSlide) obj, cache);
        } else if (clazz.equals(KCSale.class)) {
            com_evdarix_lib_mlkc_model_KCSaleRealmProxy.insertOrUpdate(realm, (KCSale) obj, cache);
        } else if (clazz.equals(KCMember.class)) {
            com_evdarix_lib_mlkc_model_KCMemberRealmProxy.insertOrUpdate(realm, (KCMember) obj, cache);
        } else if (clazz.equals(KCConsumable.class)) {
            com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.insertOrUpdate(realm, (KCConsumable) obj, cache);
        } else if (clazz.equals(KCTicket.class)) {
            com_evdarix_lib_mlkc_model_KCTicketRealmProxy.insertOrUpdate(realm, (KCTicket) obj, cache);
        } else if (clazz.equals(KCVersion.class)) {
            com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insertOrUpdate(realm, (KCVersion) obj, cache);
        } else if (clazz.equals(KCIssueRelease.class)) {
            com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.insertOrUpdate(realm, (KCIssueRelease) obj, cache);
        } else {
            // Thrown before any write, when the object's class matches none of the branches.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The insert-or-update counterpart of the collection insert above. It follows the same
     * routing: the proxy is chosen from the first element, that element is handled singly, and the
     * rest go through the shared iterator.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, serves both the first-element call and the bulk
        // call.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // For an empty collection this test fails and the method returns without touching any
        // proxy.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Example: for [p1, p2] of KCProduct, p1 goes through the single-object insertOrUpdate
            // here and p2 through the bulk call below.
            if (clazz.equals(KCFeedArticle.class)) {
                com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.insertOrUpdate(realm, (KCFeedArticle) object, cache);
            } else if (clazz.equals(KCFeed.class)) {
                com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy.insertOrUpdate(realm, (KCFeed) object, cache);
            } else if (clazz.equals(RealmPressReviewSection.class)) {
                com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy.insertOrUpdate(realm, (RealmPressReviewSection) object, cache);
            } else if (clazz.equals(RealmPressReviewArticle.class)) {
                com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy.insertOrUpdate(realm, (RealmPressReviewArticle) object, cache);
            } else if (clazz.equals(KCIssueArticle.class)) {
                com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy.insertOrUpdate(realm, (KCIssueArticle) object, cache);
            } else if (clazz.equals(KCCategory.class)) {
                com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.insertOrUpdate(realm, (KCCategory) object, cache);
            } else if (clazz.equals(KCTerm.class)) {
                com_evdarix_lib_mlkc_model_KCTermRealmProxy.insertOrUpdate(realm, (KCTerm) object, cache);
            } else if (clazz.equals(KCTitle.class)) {
                com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insertOrUpdate(realm, (KCTitle) object, cache);
            } else if (clazz.equals(Tag.class)) {
                com_evdarix_lib_mlkc_model_TagRealmProxy.insertOrUpdate(realm, (Tag) object, cache);
            } else if (clazz.equals(KCIssue.class)) {
                com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insertOrUpdate(realm, (KCIssue) object, cache);
            } else if (clazz.equals(KCProduct.class)) {
                com_evdarix_lib_mlkc_model_KCProductRealmProxy.insertOrUpdate(realm, (KCProduct) object, cache);
            } else if (clazz.equals(KCRight.class)) {
                com_evdarix_lib_mlkc_model_KCRightRealmProxy.insertOrUpdate(realm, (KCRight) object, cache);
            } else if (clazz.equals(KCCarousel.class)) {
                com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy.insertOrUpdate(realm, (KCCarousel) object, cache);
            } else if (clazz.equals(KCCarouselSlide.class)) {
                com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.insertOrUpdate(realm, (KCCarouselSlide) object, cache);
            } else if (clazz.equals(KCSale.class)) {
                com_evdarix_lib_mlkc_model_KCSaleRealmProxy.insertOrUpdate(realm, (KCSale) object, cache);
            } else if (clazz.equals(KCMember.class)) {
                com_evdarix_lib_mlkc_model_KCMemberRealmProxy.insertOrUpdate(realm, (KCMember) object, cache);
            } else if (clazz.equals(KCConsumable.class)) {
                com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.insertOrUpdate(realm, (KCConsumable) object, cache);
            } else if (clazz.equals(KCTicket.class)) {
                com_evdarix_lib_mlkc_model_KCTicketRealmProxy.insertOrUpdate(realm, (KCTicket) object, cache);
            } else if (clazz.equals(KCVersion.class)) {
                com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insertOrUpdate(realm, (KCVersion) object, cache);
            } else if (clazz.equals(KCIssueRelease.class)) {
                com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.insertOrUpdate(realm, (KCIssueRelease) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The bulk step runs only when elements remain after the first; a single-element
            // collection stops here.
            if (iterator.hasNext()) {
                if (clazz.equals(KCFeedArticle.class)) {
                    // The iterator has already moved past the first element, so that element is
                    // not processed a second time. The remaining elements all go to the first
                    // element's proxy, whatever their own class.
                    com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCFeed.class)) {
                    com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmPressReviewSection.class)) {
                    com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmPressReviewArticle.class)) {
                    com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCIssueArticle.class)) {
                    com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCCategory.class)) {
                    com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCTerm.class)) {
                    com_evdarix_lib_mlkc_model_KCTermRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCTitle.class)) {
                    com_evdarix_lib_mlkc_model_KCTitleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Tag.class)) {
                    com_evdarix_lib_mlkc_model_TagRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCIssue.class)) {
                    com_evdarix_lib_mlkc_model_KCIssueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCProduct.class)) {
                    com_evdarix_lib_mlkc_model_KCProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCRight.class)) {
                    com_evdarix_lib_mlkc_model_KCRightRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCCarousel.class)) {
                    com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCCarouselSlide.class)) {
                    com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCSale.class)) {
                    com_evdarix_lib_mlkc_model_KCSaleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCMember.class)) {
                    com_evdarix_lib_mlkc_model_KCMemberRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCConsumable.class)) {
                    com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCTicket.class)) {
                    com_evdarix_lib_mlkc_model_KCTicketRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCVersion.class)) {
                    com_evdarix_lib_mlkc_model_KCVersionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KCIssueRelease.class)) {
                    com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // This throw cannot be reached once the first chain has matched, because clazz
                    // is unchanged.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object from a JSONObject, or updates the stored one when update is true, using
     * the proxy's JSON method. A JSONException raised while reading the JSON is not caught here,
     * so it reaches the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The requested class is checked before the chain runs, so an unsupported class fails
        // before the JSON is read.
        checkClass(clazz);

        if (clazz.equals(KCFeedArticle.class)) {
            // The proxy's result is passed through clazz.cast. The call succeeds as long as the
            // proxy returns an object of the requested model class or one of its subtypes.
            return clazz.cast(com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCFeed.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmPressReviewSection.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmPressReviewArticle.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCIssueArticle.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCCategory.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCTerm.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCTermRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCTitle.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCTitleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Tag.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_TagRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCIssue.class)) {
            // The update flag is passed to the KCIssue proxy exactly as the caller gave it.
            return clazz.cast(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCProduct.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCRight.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCRightRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCCarousel.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCCarouselSlide.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCSale.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCSaleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCMember.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCMemberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCConsumable.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCTicket.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCTicketRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCVersion.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCVersionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KCIssueRelease.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Thrown without reading any of json, when no branch matches.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an object of the requested class by reading from an Android JsonReader through the
     * proxy's stream method. An IOException from reading is not caught, so it reaches the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Validating the class first means an unsupported class fails before any token is read
        // from the reader.
        checkClass(clazz);

        if (clazz.equals(KCFeedArticle.class)) {
            // The reader is handed to the proxy as it stands, so parsing starts from the reader's
            // current position.
            return clazz.cast(com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCFeed.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmPressReviewSection.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmPressReviewArticle.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCIssueArticle.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCCategory.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCTerm.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCTermRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCTitle.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCTitleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Tag.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_TagRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCIssue.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCProduct.class)) {
            // KCProduct streams are parsed by the KCProduct proxy alone; this mediator reads
            // nothing from the reader itself.
            return clazz.cast(com_evdarix_lib_mlkc_model_KCProductRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCRight.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCRightRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCCarousel.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCCarouselSlide.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCSale.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCSaleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCMember.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCMemberRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCConsumable.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCTicket.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCTicketRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCVersion.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCVersionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KCIssueRelease.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Thrown before any token is consumed, when the class matches none of the branches.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a detached copy of a managed object, following links down to maxDepth. The caller's
     * cache map is passed to the proxy unchanged, so the whole copy uses one map.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(KCFeedArticle.class)) {
            // Each copy starts at depth 0, and maxDepth is passed through unchanged. With maxDepth
            // 1, for example, the proxy starts the object at depth 0 against a limit of 1.
            return clazz.cast(com_evdarix_lib_mlkc_model_feed_KCFeedArticleRealmProxy.createDetachedCopy((KCFeedArticle) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCFeed.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_feed_KCFeedRealmProxy.createDetachedCopy((KCFeed) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmPressReviewSection.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewSectionRealmProxy.createDetachedCopy((RealmPressReviewSection) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmPressReviewArticle.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_pressreview_RealmPressReviewArticleRealmProxy.createDetachedCopy((RealmPressReviewArticle) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCIssueArticle.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCIssueArticleRealmProxy.createDetachedCopy((KCIssueArticle) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCCategory.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCCategoryRealmProxy.createDetachedCopy((KCCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCTerm.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCTermRealmProxy.createDetachedCopy((KCTerm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCTitle.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCTitleRealmProxy.createDetachedCopy((KCTitle) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Tag.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_TagRealmProxy.createDetachedCopy((Tag) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCIssue.class)) {
            // The object is cast to KCIssue only after the branch matched on its superclass, so
            // the cast always succeeds.
            return clazz.cast(com_evdarix_lib_mlkc_model_KCIssueRealmProxy.createDetachedCopy((KCIssue) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCProduct.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCProductRealmProxy.createDetachedCopy((KCProduct) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCRight.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCRightRealmProxy.createDetachedCopy((KCRight) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCCarousel.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxy.createDetachedCopy((KCCarousel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCCarouselSlide.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_carousel_KCCarouselSlideRealmProxy.createDetachedCopy((KCCarouselSlide) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCSale.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCSaleRealmProxy.createDetachedCopy((KCSale) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCMember.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCMemberRealmProxy.createDetachedCopy((KCMember) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCConsumable.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCConsumableRealmProxy.createDetachedCopy((KCConsumable) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCTicket.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCTicketRealmProxy.createDetachedCopy((KCTicket) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCVersion.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCVersionRealmProxy.createDetachedCopy((KCVersion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KCIssueRelease.class)) {
            return clazz.cast(com_evdarix_lib_mlkc_model_KCIssueReleaseRealmProxy.createDetachedCopy((KCIssueRelease) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the resolved superclass matches none of the twenty classes. No copy is
            // made in that case.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports true to the base class on every call; the result does not depend on any argument or
     * field.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
