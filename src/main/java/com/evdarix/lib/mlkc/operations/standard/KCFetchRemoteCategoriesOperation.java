/*
 * Fetches the category tree, with title mids, through a "category"/"retrieve" API request and
 * mirrors it into Realm. execute posts the request from the background handler; on success,
 * syncCategory walks the "value" list inside one transaction and, recursing into children, creates
 * or updates each category by mid, assigns a running position, links titles in both directions and
 * detaches children that are no longer returned. Every mid it sees goes into a whitelist, and
 * stored categories missing from that list are deleted before the commit. The position field is
 * shared state that is reset before each walk. Listeners are told on the main handler when the
 * fetch starts and whether it failed or finished.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCCategory;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KCFetchRemoteCategoriesOperation extends KCBaseOperation<KCFetchRemoteCategoriesOperation, KCFetchRemoteCategoriesOperation.Response> {

    /* Constants
     * ------------------------------------------------------------------------------------------ */

    @NonNull
    public static final String TAG = "KCFetchRemoteCategoriesOperation";

    /* Variables
     * ------------------------------------------------------------------------------------------ */

    public int position;

    /* Constructors
     * ------------------------------------------------------------------------------------------ */

    public KCFetchRemoteCategoriesOperation(@NonNull KCContext context) {
        super(context, Worker.BACKGROUND);
    }

    /* Public methods
     * ------------------------------------------------------------------------------------------ */

    @Override
    public void execute() {
        // Notify context listener
        final List<KCContextListener> listeners = mKCCtx.getListeners();
        // The listener list is captured now and walked later on the main handler; only listeners
        // implementing ContextListener are notified.
        if (listeners.size() > 0) {
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (KCContextListener listener : listeners) {
                        if (listener instanceof ContextListener) {
                            ((ContextListener) listener).contextWillStartFetchingRemoteCategories(KCFetchRemoteCategoriesOperation.this);
                        }
                    }
                }
            });
        }

        // The API request is built and enqueued from a task posted to the background handler.
        mKCCtx.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                KCAPIRequestOperation operation = new KCAPIRequestOperation(mKCCtx, "category", "retrieve");
                operation.addParam("with_titles", true);
                // The nested category depth from the settings is sent as the "depth" parameter.
                operation.addParam("depth", mKCCtx.getSettings().getNestedCategoriesDepth());
                operation.setListener(new Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>() {
                    @Override
                    public void onSuccess(KCAPIRequestOperation finishedOperation, @NonNull KCAPIRequestOperation.Response response) {
                        // The categories are expected as a list of maps under "value"; any other
                        // value fails the operation, with the raw value included in the message.
                        final List<Map<String, Object>> mapList = KCKeyPath.getMapList(response.result, "value");
                        if (mapList == null) {
                            triggerFailure("Expecting an array of categories, instead of: " + KCKeyPath.get(response.result, "value"));
                            return;
                        }

                        // The Realm write runs as its own background task instead of inside the
                        // API callback.
                        mKCCtx.getBackgroundHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Realm realm = Utils.getRealmInstance();
                                // If any step throws, the finally block cancels the open
                                // transaction; it closes the Realm instance in every case.
                                try {
                                realm.beginTransaction();

                                List<String> categoryMIDWhiteList = new ArrayList<>();

                                // Positions restart at zero on each sync and grow in walk order,
                                // with each parent numbered before its children. For example, root
                                // A with children B and C, followed by root D, gives A=0, B=1,
                                // C=2, D=3.
                                position = 0;

                                for (Map<String, Object> categoryData : mapList) {
                                    // A null entry is skipped, so its categories are not
                                    // whitelisted and are deleted below if they are stored.
                                    if (categoryData == null) {
                                        Log.e(TAG, "Error: category data is not a dictionary");
                                        continue;
                                    }

                                    syncCategory(realm, categoryData, null, categoryMIDWhiteList);
                                }

                                // Deleting DB's categories that has not been returned by API request
                                RealmResults<KCCategory> categoriesInDB = realm.where(KCCategory.class).findAll();
                                // This runs only after the full walk, so subcategories at every
                                // depth are whitelisted before any deletion is decided. Categories
                                // whose data lacked a valid mid are not whitelisted either.
                                for (KCCategory category : categoriesInDB) {
                                    if (!categoryMIDWhiteList.contains(category.getMid())) {
                                        KCRealm.deleteObject(mKCCtx, realm, category);
                                    }
                                }

                                realm.commitTransaction();

                                // Success is triggered after the commit but before the finally
                                // block closes the Realm instance.
                                triggerSuccess(new Response());

                                Log.i(TAG, "Finished updating model from categories.");
                                } finally {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                    realm.close();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(KCAPIRequestOperation operation, @NonNull Error error) {
                        // The API error is passed through unchanged as this operation's result
                        // error.
                        triggerFailure(error);
                    }
                });
                mKCCtx.enqueueOperation(operation);
            }
        });
    }

    @Override
    public void finish() {
        // A non-null result error sends the failure notification; otherwise the finish
        // notification is sent.
        if (getResultError() != null) {
            // Notify context listener
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (listeners.size() > 0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextDidFailToFetchRemoteCategories(KCFetchRemoteCategoriesOperation.this);
                            }
                        }
                    }
                });
            }
        }
        else {
            // Notify context listener
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (listeners.size() > 0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextDidFinishFetchingRemoteCategories(KCFetchRemoteCategoriesOperation.this);
                            }
                        }
                    }
                });
            }
        }
    }

    /* Internal methods
     * ------------------------------------------------------------------------------------------ */

    public final KCCategory syncCategory(
            @NonNull Realm realm,
            Map<String, Object> categoryData,
            KCCategory parent,
            @NonNull List<String> categoryMIDWhiteList
    ) {
        // Creates or updates one category and its subtree, and must run inside an open
        // transaction. Data without a non-empty mid returns null, which also skips that entry's
        // titles and subcategories; the caller then leaves it out of its checked set.
        String mid = KCKeyPath.getNonEmptyString(categoryData, "mid");

        if (mid == null) {
            Log.e(TAG, KCKeyPath.get(categoryData, "mid") + " is not a valid mid");
            return null;
        }

        // Categories are matched by mid, so a repeated fetch updates existing rows instead of
        // duplicating them.
        KCCategory ownCategory = realm.where(KCCategory.class).equalTo("mid", mid).findFirst();
        if (ownCategory == null) {
            ownCategory = KCRealm.createWithObjectId(realm, KCCategory.class);
            ownCategory.setMid(mid);
        }

        // Post-increment gives this category the current value, and its subcategories, visited
        // later in the recursion, get higher ones.
        ownCategory.setPosition(position++);
        // A null parent marks a top-level category; existing rows are re-parented on every sync.
        ownCategory.setParentCategory(parent);
        ownCategory.setName(KCKeyPath.getNonEmptyString(categoryData, "name"));

        // Adding the mid to the whitelist keeps this category out of the deletion pass in execute.
        categoryMIDWhiteList.add(ownCategory.getMid());

        // Adding category's titles to the OWN category title list
        RealmList<KCTitle> titles = new RealmList<>();
        // The title list is rebuilt from scratch and replaces the old one through setTitles, so
        // its order follows the API list.
        List<String> mids = KCKeyPath.getNonEmptyList(categoryData, "titles", String.class);
        if (mids != null) {
            Set<String> checkedTitleMIDs = new HashSet<>();
            for (String titleMID : mids) {
                // Null or empty title mids are skipped; a title not yet stored is created with
                // only its mid.
                if (titleMID != null && !titleMID.isEmpty()) {
                    KCTitle title = realm.where(KCTitle.class).equalTo("mid", titleMID).findFirst();
                    if (title == null) {
                        title = KCRealm.createWithObjectId(realm, KCTitle.class);
                        title.setMid(titleMID);
                    }

                    // The contains check keeps the title-to-category back-link from being added
                    // twice.
                    if (title.getCategories() != null && !title.getCategories().contains(ownCategory)) {
                        // Adding reverse relationship (from title to category)
                        title.getCategories().add(ownCategory);
                    }

                    titles.add(title);
                    // These mids mark titles that are still linked, so the loop below can unlink
                    // the rest.
                    checkedTitleMIDs.add(title.getMid());
                }
            }

            // This walks the old title list, which stays in place until setTitles. For example,
            // old titles {t1, t2} and new {t2, t3}: t1 loses its back-link to this category.
            for (KCTitle title : ownCategory.getTitles()) {
                if (!checkedTitleMIDs.contains(title.getMid())) {
                    // Remove the title from the category as it has been
                    // removed as a category title
                    if (title.getCategories() != null) {
                        title.getCategories().remove(ownCategory);
                    }
                }
            }
        }
        else {
            // Without a valid titles property, consider all titles
            // removed from the category
            for (KCTitle title : ownCategory.getTitles()) {
                // With no usable titles list, every current title is unlinked and the category is
                // left with an empty list.
                if (title.getCategories() != null) {
                    title.getCategories().remove(ownCategory);
                }
            }
        }
        ownCategory.setTitles(titles);

        /* Handling sub categories */

        List<Map<String, Object>> subCategoriesData = KCKeyPath.getMapList(categoryData, "categories");
        if (subCategoriesData != null) {
            Set<String> checkedSubCategoryMIDs = new HashSet<>();
            for (Map<String, Object> subCategoryData : subCategoriesData) {
                // The recursive call shares the Realm instance, the position counter and the
                // whitelist, and it sets each child's parent to this category.
                KCCategory subCategory = syncCategory(realm, subCategoryData, ownCategory, categoryMIDWhiteList);

                if (subCategory != null) {
                    checkedSubCategoryMIDs.add(subCategory.getMid());
                }
            }
            // A stored child that was not returned is only detached by clearing its parent;
            // whether it is deleted depends on the whitelist pass.
            if (ownCategory.getSubCategories() != null) {
                for (KCCategory subCategory : ownCategory.getSubCategories()) {
                    if (!checkedSubCategoryMIDs.contains(subCategory.getMid())) {
                        subCategory.setParentCategory(null);
                    }
                }
            }
        }
        else if(ownCategory.getSubCategories() != null) {
            // Without a "categories" key, every current child is detached from this category.
            for (KCCategory subCategory : ownCategory.getSubCategories()) {
                subCategory.setParentCategory(null);
            }
        }

        // The category is returned so the caller can record its mid among the checked
        // subcategories.
        return ownCategory;
    }

    /* Public interface
     * ------------------------------------------------------------------------------------------ */

    // Context listener
    public interface ContextListener extends KCContextListener {
        /**
         * Posted to the main handler at the start of execute, before the request task is posted.
         */
        void contextWillStartFetchingRemoteCategories(@NonNull KCFetchRemoteCategoriesOperation operation);
        /**
         * Sent from finish on the main handler when there is no result error; the failure callback
         * is sent instead when there is one.
         */
        void contextDidFinishFetchingRemoteCategories(@NonNull KCFetchRemoteCategoriesOperation operation);
        void contextDidFailToFetchRemoteCategories(@NonNull KCFetchRemoteCategoriesOperation operation);
    }

    /* Public classes
     * ------------------------------------------------------------------------------------------ */

    public static class Response {}
}
