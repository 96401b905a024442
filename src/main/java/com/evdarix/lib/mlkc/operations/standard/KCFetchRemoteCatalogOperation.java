/*
 * Synchronizes the local Realm database with the remote catalog. It sends a catalog "retrieve" API
 * request, then walks the returned titles, versions, issues, previews, add-ins and releases on the
 * background handler. For each one it reuses or creates a Realm object and writes its fields,
 * position and inCatalog flag. Before the walk, prefetchCatalogData fills in-memory lookup maps
 * held in fields, which every sync helper reads. Objects that were in the catalog but are absent
 * from the response are flagged out of it, and unlisted releases with status NONE or DOWNLOADABLE
 * are deleted, all inside one transaction. Product ids of non-free issues start a separate product
 * retrieval, and listeners implementing ContextListener are told on the main handler when the
 * fetch starts, finishes or fails.
 */
package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCDate;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCPrefetchUtils;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs on the background worker and carries shared walk state in public fields. Its Response holds
 * no data, so callers read the outcome from the Realm and from retrieveProductsOperation.
 */
public class KCFetchRemoteCatalogOperation extends KCBaseOperation<KCFetchRemoteCatalogOperation, KCFetchRemoteCatalogOperation.Response> {

    /**
     * Tag passed to every Log call in this class, including the invalid-mid and timing messages.
     */
    @NonNull
    public static final String logTag = "KCFetchRemoteCatalogOperation";

    /**
     * Collects the first product id of every non-free issue met during the walk. A set, so an id
     * shared by several issues is kept once; it is handed to the product retrieval when non-empty.
     */
    @NonNull
    public Set<String> productIdentifiers = new HashSet<>();

    /**
     * Running counters reset to 0 at the start of each sync. Each counts across the whole catalog,
     * not per parent. Example: if the first title has two versions and the second has one, the
     * versions get positions 0, 1 and 2.
     */
    public int titlePosition;
    /**
     * Shared by every version of every title, in response order.
     */
    public int versionPosition;
    /**
     * Shared by main issues, previews and add-ins, so they interleave. Example: issue A gets 0,
     * its preview 1, its two add-ins 2 and 3, and the next issue 4.
     */
    public int issuePosition;
    /**
     * Shared by every release synced in this run, whatever issue or preview it belongs to.
     */
    public int releasePosition;

    /**
     * Keyed by title objectId. Lists versions already flagged in the catalog, so versions the
     * response drops can be detached. Filled by prefetchCatalogData, like every map below, and
     * null until that runs.
     */
    @Nullable
    public Map<String, List<KCVersion>> versionsInCatalogByTitle;
    /**
     * Keyed by version objectId. Holds the main issues of that version, used to detach issues the
     * response no longer lists.
     */
    @Nullable
    public Map<String, List<KCIssue>> mainIssuesByVersion;
    /**
     * Looked up with the dotted key built from the version objectId and the issue mid. It is tried
     * before the unfiltered issuesByVersionAndIssueMid.
     */
    @Nullable
    public Map<String, Map<String, KCIssue>> issuesInCatalogByVersionAndIssueMid;
    /**
     * Keyed by parent issue objectId. Lists previews currently in the catalog, used to detach
     * previews that were not fetched again.
     */
    @Nullable
    public Map<String, List<KCIssue>> previewsInCatalogByIssue;
    /**
     * Keyed by parent issue objectId. Lists add-ins currently in the catalog, used to detach
     * add-ins missing from the response.
     */
    @Nullable
    public Map<String, List<KCIssue>> addInsInCatalogByIssue;
    /**
     * The outer key is the issue objectId and the inner key is the release format, as the entry
     * keys compared with fetched formats in syncReleases show.
     */
    @Nullable
    public Map<String, Map<String, KCIssueRelease>> releasesByIssueAndFormat;

    /**
     * Keyed by title mid. It is checked before falling back to a Realm query when resolving a
     * title.
     */
    @Nullable
    public Map<String, KCTitle> titlesByMid;
    /**
     * Looked up with the dotted key built from the version mid followed by the title objectId.
     */
    @Nullable
    public Map<String, Map<String, KCVersion>> versionsByMidAndTitle;
    /**
     * Looked up with the dotted key built from the preview mid followed by the parent issue
     * objectId.
     */
    @Nullable
    public Map<String, Map<String, KCIssue>> previewsByMidAndParentIssue;
    /**
     * Looked up with the dotted key built from the add-in mid followed by the parent issue
     * objectId.
     */
    @Nullable
    public Map<String, Map<String, KCIssue>> addInsByMidAndParentIssue;
    /**
     * Looked up with the dotted key built from the version objectId followed by the issue mid; it
     * is the source the in-catalog issue map is derived from.
     */
    @Nullable
    public Map<String, Map<String, KCIssue>> issuesByVersionAndIssueMid;

    /**
     * Set only by startRetrievingProducts. It stays null when no non-free product id was
     * collected, and is passed to listeners as it is.
     */
    @Nullable
    public KCRetrieveProductsOperation retrieveProductsOperation;

    /**
     * Always requests the background worker; the catalog walk itself is posted to the context's
     * background handler.
     */
    public KCFetchRemoteCatalogOperation(@NonNull final KCContext kcctx) {
        super(kcctx, Worker.BACKGROUND);
    }

    /**
     * Announces the start, builds and enqueues the API request, and returns. All Realm work
     * happens later in the request's success callback.
     */
    @Override
    public void execute() {
        // Call listener to inform that the fetch is starting
        final List<KCContextListener> listeners = mKCCtx.getListeners();
        // Nothing is posted when no listener is registered; listeners not implementing
        // ContextListener are skipped inside the runnable.
        if (listeners.size() > 0) {
            mKCCtx.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (KCContextListener listener : listeners) {
                        if (listener instanceof ContextListener) {
                            ((ContextListener) listener).contextWillStartFetchingRemoteCatalog(KCFetchRemoteCatalogOperation.this);
                        }
                    }
                }
            });
        }

        // The request accepts only the "x-ml-pdf" format and asks for previews, sizes, title
        // descriptions, add-ins and the product ids of the configured payment provider.
        KCAPIRequestOperation apiOperation = new KCAPIRequestOperation(mKCCtx, "catalog", "retrieve");
        apiOperation.addParam("accept_formats", Collections.singleton("x-ml-pdf"));
        // With lazy loading, the response stops at versions and the walk below skips issues too,
        // so stored issues keep their current state until loaded another way.
        if (mKCCtx.getSettings().isLazyLoading()) {
            // Lazy loading: retrieve array of versions, and skip getting issues
            apiOperation.addParam("depth", "version");
        } else {
            // Then always retrieves all versions and issues
            apiOperation.addParam("depth", "issue");
            // Caps how many issues per version the server returns, taken from the settings; this
            // is sent only when issues are requested.
            apiOperation.addParam("issues_by_version", mKCCtx.getSettings().getIssuesByVersionFromRemoteCatalog());
        }
        apiOperation.addParam("with_previews", true);
        apiOperation.addParam("with_size", true);
        apiOperation.addParam("with_description", Collections.singletonList("title"));
        apiOperation.addParam("with_add_ins", true);
        // Only the configured provider's product ids are requested. The walk reads just the first
        // entry through the "product_ids.0" key path.
        apiOperation.addParam("with_product_ids", Collections.singletonList(mKCCtx.getSettings().getPaymentServiceProvider()));
        // Success parses and stores the catalog; failure of the request itself is passed straight
        // to this operation's failure.
        apiOperation.setListener(new Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>() {

            @Override
            public void onSuccess(KCAPIRequestOperation op, @NonNull KCAPIRequestOperation.Response response) {
                // The response must carry a list of title maps under "value". Anything else fails
                // the operation before any Realm write and logs the unexpected value.
                final List<Map<String, Object>> titlesData = KCKeyPath.getMapList(response.result, "value");
                if (titlesData == null) {
                    triggerFailure("Expecting an array of titles, instead of: " + KCKeyPath.get(response.result, "value"));
                    return;
                }

                // Taken before posting, so the logged duration includes the time the runnable
                // waits in the background handler's queue.
                final long startTime = new Date().getTime();

                // Threading
                mKCCtx.getBackgroundHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The Realm instance is obtained inside the runnable because Realm
                        // instances are bound to the thread that opens them.
                        final Realm realm = Utils.getRealmInstance();

                        // Every change below, including those made by the sync helpers, belongs to
                        // this single transaction committed after the walk.
                        realm.beginTransaction();

                        // Fetch all titles in catalog
                        final RealmResults<KCTitle> titlesInCatalog = realm.where(KCTitle.class).equalTo("inCatalog", true).findAll();

                        // Regardless of lazy loading ot not, retrieve data to prefetch parent objects from DB
                        prefetchCatalogData(realm);

                        // Mids of titles kept in this run. Titles flagged in the catalog whose mid
                        // is not added here are detached after the loop.
                        final Set<String> fetchedTitlesMids = new HashSet<>();
                        // The counters restart for every run, so positions always reflect the
                        // order of the latest response.
                        titlePosition = 0;
                        versionPosition = 0;
                        issuePosition = 0;
                        releasePosition = 0;
                        for (Map<String, Object> titleData : titlesData) {
                            // An entry without a usable mid is logged and skipped. It gets no
                            // position and is not counted as fetched, so a stored title with that
                            // mid would be detached.
                            final String titleMid = KCKeyPath.getNonEmptyString(titleData, "mid");
                            if (titleMid == null) {
                                Log.e(logTag, KCKeyPath.get(titleData, "mid") + " is not a valid mid");
                                continue;
                            }

                            // Get title by mid
                            KCTitle title = null;
                            if (titlesByMid != null) {
                                title = titlesByMid.get(titleMid);
                            }
                            if (title == null) {
                                title = realm.where(KCTitle.class).equalTo("mid", titleMid).findFirst();
                                if (title == null) {
                                    title = KCRealm.createWithObjectId(realm, KCTitle.class);
                                    title.setMid(titleMid);
                                }
                            }

                            // Titles are numbered in response order, starting at 0 for each run.
                            title.setPosition(titlePosition++);
                            title.setInCatalog(true);

                            // Each optional field is written only when its key is present, so a
                            // missing key keeps the stored value while a present key overwrites it
                            // with the getter's result.
                            if (titleData.containsKey("title")) {
                                title.setName(KCKeyPath.getString(titleData, "title"));
                            }
                            if (titleData.containsKey("periodicity")) {
                                title.setPeriodicity(KCKeyPath.getNonEmptyString(titleData, "periodicity"));
                            }
                            if (titleData.containsKey("description")) {
                                title.setInfo(KCKeyPath.getNonEmptyString(titleData, "description"));
                            }

                            // A null list (key missing or not a list of maps) takes the else
                            // branch below, which flags every stored version of this title out of
                            // the catalog.
                            final List<Map<String, Object>> versionData = KCKeyPath.getMapList(titleData, "versions");
                            // If lazy loading,  keep the existing issues, they will be updated later
                            if (versionData != null) {
                                // Mids of versions of this title seen in the response, used to
                                // detach the others after the loop.
                                final Set<String> fetchedVersionMids = new HashSet<>();
                                for (Map<String, Object> version : versionData) {
                                    // An invalid version mid is logged and skipped, so it is
                                    // neither positioned nor counted as fetched.
                                    final String versionMid = KCKeyPath.getNonEmptyString(version, "mid");
                                    if (versionMid == null) {
                                        Log.e(logTag, KCKeyPath.get(version, "mid") + " is not a valid mid");
                                        continue;
                                    }

                                    // Fetch version
                                    KCVersion version_ = KCKeyPath.get(versionsByMidAndTitle,
                                            versionMid + "." + title.getObjectId(), KCVersion.class);
                                    // The Realm fallback matches by mid only, not by title, so a
                                    // version stored under another title is reused and relinked to
                                    // this title below.
                                    if (version_ == null) {
                                        version_ = realm.where(KCVersion.class)
                                                .equalTo("mid", versionMid)
                                                .findFirst();
                                        // Create version
                                        if (version_ == null) {
                                            version_ = KCRealm.createWithObjectId(realm, KCVersion.class);
                                            version_.setMid(versionMid);
                                        }
                                    }

                                    // The flag and position are set on every version, whether it
                                    // was found or created.
                                    version_.setInCatalog(true);
                                    version_.setPosition(versionPosition++);
                                    if (version.containsKey("name")) {
                                        version_.setName(KCKeyPath.getNonEmptyString(version, "name"));
                                    }
                                    // Relinking here is what moves a version found under another
                                    // title to the title now being walked.
                                    version_.setParentTitle(title);
                                    // Read on every sync, so the main-version flag always follows
                                    // the latest response.
                                    version_.setIsMainVersion(KCKeyPath.getBoolean(version, "is_main"));

                                    // Don't handle issues if lazy loading is enabled. Keep them as is
                                    if (!mKCCtx.getSettings().isLazyLoading()) {
                                        // Same rule as for versions: a null issue list goes to the
                                        // else branch, which detaches every issue linked to this
                                        // version.
                                        final List<Map<String, Object>> issueData = KCKeyPath.getMapList(version, "issues");
                                        if (issueData != null) {
                                            // Issue mids seen for this version. Main issues of the
                                            // version whose mid is absent are flagged out after
                                            // the loop.
                                            final Set<String> fetchedIssueMids = new HashSet<>();
                                            for (Map<String, Object> issue : issueData) {
                                                // Issues with no usable mid are logged and skipped;
                                                // they take no position.
                                                final String issueMid = KCKeyPath.getNonEmptyString(issue, "mid");
                                                if (issueMid == null) {
                                                    Log.e(logTag, KCKeyPath.get(issue, "mid") + " is not a valid mid");
                                                    continue;
                                                }

                                                // Fetch issue
                                                KCIssue issue_ = KCKeyPath.get(issuesInCatalogByVersionAndIssueMid,
                                                        version_.getObjectId() + "." + issueMid, KCIssue.class);
                                                // Resolution order is the in-catalog map, then the
                                                // map of all issues of this version, then a Realm
                                                // query limited to main issues (with a parent
                                                // version, not a preview, not an add-in), then
                                                // creation.
                                                if (issue_ == null) {
                                                    issue_ = KCKeyPath.get(issuesByVersionAndIssueMid,
                                                            version_.getObjectId() + "." + issueMid, KCIssue.class);
                                                    if (issue_ == null) {
                                                        issue_ = realm.where(KCIssue.class)
                                                                .equalTo("mid", issueMid)
                                                                .isNotNull("parentVersion")
                                                                .equalTo("isPreview", false)
                                                                .equalTo("isAddIn", false)
                                                                .findFirst();

                                                        // Add this issue in DB
                                                        if (issue_ == null) {
                                                            issue_ = KCRealm.createWithObjectId(realm, KCIssue.class);
                                                            issue_.setMid(issueMid);
                                                        }
                                                    }
                                                }

                                                // Setting the parent each time also moves an issue
                                                // found through the mid-only query to this version.
                                                issue_.setParentVersion(version_);
                                                issue_.setPosition(issuePosition++);
                                                issue_.setInCatalog(true);
                                                // Unlike title fields, name and date are always
                                                // overwritten, so a missing key clears the stored
                                                // value.
                                                issue_.setName(KCKeyPath.getNonEmptyString(issue, "name"));
                                                Date issueDate = KCDate.asDate(KCKeyPath.getNonEmptyString(issue, "date"));
                                                issue_.setDate(issueDate);
                                                Number issueYear = KCKeyPath.getNumber(issue, "year");
                                                Number issueMonth = KCKeyPath.getNumber(issue, "month");
                                                Number issueDay = KCKeyPath.getNumber(issue, "day");
                                                // Year, month and day from the response win only
                                                // when all three are present. Otherwise they are
                                                // split out of the parsed date, and if there is no
                                                // date all three are cleared.
                                                if (issueYear != null && issueMonth != null && issueDay != null) {
                                                    issue_.setYear(issueYear.intValue());
                                                    issue_.setMonth(issueMonth.intValue());
                                                    issue_.setDay(issueDay.intValue());
                                                } else if (issueDate != null) {
                                                    int[] ymd = KCDate.getYearMonthDay(issueDate);
                                                    issue_.setYear(ymd[0]);
                                                    issue_.setMonth(ymd[1]);
                                                    issue_.setDay(ymd[2]);
                                                } else {
                                                    issue_.setYear(null);
                                                    issue_.setMonth(null);
                                                    issue_.setDay(null);
                                                }
                                                // The number and the free flag are always
                                                // overwritten from the response.
                                                issue_.setNumber(KCKeyPath.getInteger(issue, "number"));
                                                issue_.setIsFree(KCKeyPath.getBoolean(issue, "is_free"));
                                                // The catalog right is stored separately. hasRight
                                                // is only ever raised to true here, so a right set
                                                // elsewhere is not withdrawn by this sync.
                                                issue_.setHasRightFromCatalog(KCKeyPath.getBoolean(issue, "has_right"));
                                                if (issue_.getHasRightFromCatalog()) {
                                                    issue_.setHasRight(true);
                                                }
                                                // Only the first product id is used, and it is
                                                // stored even for free issues.
                                                String productIdentifier = KCKeyPath.getNonEmptyString(issue, "product_ids.0");
                                                issue_.setProductIdentifier(productIdentifier);
                                                // Previews copy name, date, day parts and number
                                                // from this issue, so those fields must be written
                                                // before syncPreviews runs.
                                                syncReleases(realm, issue_, issue);
                                                syncPreviews(realm, issue_, issue);
                                                syncAddIns(realm, issue_, issue);

                                                // Add identifier for products not free, they will be fetched separately
                                                if (productIdentifier != null && !issue_.getIsFree()) {
                                                    productIdentifiers.add(productIdentifier);
                                                }
                                                // Runs after fields, releases, previews and add-ins
                                                // are written, so the status is computed from this
                                                // run's data.
                                                KCIssue.computeStatus(issue_);

                                                // Counted only after a full sync, so skipped entries
                                                // never protect a stored issue from detachment.
                                                fetchedIssueMids.add(issueMid);
                                            } // for each issue

                                            // Issues that are in catalog but not in the fetched catalog are detached
                                            if (mainIssuesByVersion != null && mainIssuesByVersion.get(version_.getObjectId()) != null) {
                                                for (KCIssue issueInDB : mainIssuesByVersion.get(version_.getObjectId())) {
                                                    if (!fetchedIssueMids.contains(issueInDB.getMid())) {
                                                        // Issue is not anymore in catalog
                                                        issueInDB.setInCatalog(false);
                                                    }
                                                }
                                            }

                                        } else {
                                            // If version don't have issues, de-attach all issues in DB
                                            final RealmResults<KCIssue> issuesInDB = realm.where(KCIssue.class).equalTo("parentVersion.objectId", version_.getObjectId()).findAll();
                                            // This is a fresh Realm query on the parent version,
                                            // so it also reaches add-ins linked to this version
                                            // through linkParentVersionAndTitle.
                                            for (KCIssue issueInDB : issuesInDB) {
                                                issueInDB.setInCatalog(false);
                                            }
                                        }

                                    } // if not lazy loading

                                    // Recorded even under lazy loading, since versions are walked
                                    // in both modes.
                                    fetchedVersionMids.add(versionMid);

                                } // for each version

                                // Versions that are in catalog but not in the fetched catalog are detached
                                if (versionsInCatalogByTitle != null && versionsInCatalogByTitle.get(title.getObjectId()) != null) {
                                    for (KCVersion versionInDB : versionsInCatalogByTitle.get(title.getObjectId())) {
                                        if (!fetchedVersionMids.contains(versionInDB.getMid())) {
                                            // Version is no longer in catalog
                                            versionInDB.setInCatalog(false);
                                            versionInDB.setIsMainVersion(false);
                                        }
                                    }
                                }

                            } else {
                                // If title don't have versions, de-attach all versions in DB
                                final RealmResults<KCVersion> versionsInDB = realm.where(KCVersion.class).equalTo("parentTitle.objectId", title.getObjectId()).findAll();
                                // Only the catalog flag is cleared here. Issues of these versions
                                // are not touched by this branch.
                                for (KCVersion versionInDB : versionsInDB) {
                                    versionInDB.setInCatalog(false);
                                }
                            }

                            // Uses the stored mid, which equals titleMid for found and new titles
                            // alike.
                            fetchedTitlesMids.add(title.getMid());
                        }

                        // Titles that are in catalog but not in the fetched catalog are detached
                        for (KCTitle title : titlesInCatalog) {
                            // Detaches only; the title row and its children stay in the database.
                            if (!fetchedTitlesMids.contains(title.getMid())) {
                                title.setInCatalog(false);
                            }
                        }

                        // If there is any product to fetch, retrieve them
                        if (productIdentifiers.size() > 0) {
                            // This only enqueues the retrieval; the walk does not wait for it. The
                            // handle is kept for the finish notification.
                            startRetrievingProducts();
                        }

                        // Commits all changes from the walk and the helpers at once, after product
                        // retrieval has been enqueued.
                        realm.commitTransaction();

                        final long endTime = new Date().getTime();
                        // Converts milliseconds to seconds; for example, a 2500 ms gap logs as
                        // 2.5s.
                        Log.i(logTag, "Fetched remote catalog in " + ((endTime-startTime)*0.001) + "s");

                        // If lazy loading is enabled or raw rights is disabled, skip the compile rights operation and trigger success here
                        if (mKCCtx.getSettings().isLazyLoading() || !mKCCtx.getSettings().isRawRightsEnabled()) {
                            // Without compile rights, success is reported right after the commit.
                            triggerSuccess(new Response());
                        } else {
                            // ELSE, reg sub-operation to compile rights
                            KCCompileRightsOperation compileRightsOp = new KCCompileRightsOperation(mKCCtx);
                            // Success is deferred until the compile-rights operation finishes, and
                            // its failure becomes this operation's failure.
                            compileRightsOp.setPrivateListener(new Listener<KCCompileRightsOperation, KCCompileRightsOperation.Response>() {
                                @Override
                                public void onSuccess(KCCompileRightsOperation op, KCCompileRightsOperation.Response response) {
                                    triggerSuccess(new Response());
                                }

                                @Override
                                public void onFailure(KCCompileRightsOperation op, @NonNull Error error) {
                                    triggerFailure(error);
                                }
                            });
                            // Compile rights now. Compiling rights will allow us to know right for issues from mag rights
                            mKCCtx.enqueueOperation(compileRightsOp);
                        }

                    } // Threading runnable

                }); // Threading
            }

            @Override
            public void onFailure(KCAPIRequestOperation op, @NonNull Error error) {
                // A failed API request ends the operation without touching the Realm; finish then
                // reports the failure.
                triggerFailure(error);
            }
        });
        // The request runs through the context's queue; everything above runs in its callbacks.
        mKCCtx.enqueueOperation(apiOperation);
    }

    /**
     * Picks the listener callback from getResultError: failure when an error is set, otherwise
     * finish with the possibly null product operation.
     */
    @Override
    public void finish() {
        if (getResultError() != null) {
            // As at the start, the listeners are captured now and notified later on the main
            // handler.
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            if (listeners.size() > 0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextDidFailToFetchRemoteCatalog(KCFetchRemoteCatalogOperation.this);
                            }
                        }
                    }
                });
            }

        } else {
            final List<KCContextListener> listeners = mKCCtx.getListeners();
            // The finish callback passes retrieveProductsOperation, which is null when no non-free
            // product id was found.
            if (listeners.size() > 0) {
                mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextDidFinishFetchingRemoteCatalog(KCFetchRemoteCatalogOperation.this, retrieveProductsOperation);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Syncs the "add_ins" list of one main issue. Each add-in is a KCIssue linked by
     * addInParentIssue and given its own releases, parent version and title. When the list is
     * absent or not a list of maps, all in-catalog add-ins of the issue are detached.
     */
    public final void syncAddIns(@NonNull Realm realm, @NonNull KCIssue issue, Map<String, Object> issueData) {
        final List<Map<String, Object>> addInData = KCKeyPath.getMapList(issueData, "add_ins");
        if (addInData != null) {
            final Set<String> fetchedAddInMids = new HashSet<>();
            for (Map<String, Object> addInMap : addInData) {
                // Invalid mids are logged and skipped, so those add-ins are not marked as fetched.
                final String addInMid = KCKeyPath.getNonEmptyString(addInMap, "mid");
                if (addInMid == null) {
                    Log.e(logTag, KCKeyPath.get(addInMap, "mid") + " is not a valid mid");
                    continue;
                }
                // The Realm fallback matches both the parent issue and the mid, so the same mid
                // under another issue is a separate object.
                KCIssue addIn = KCKeyPath.get(addInsByMidAndParentIssue,
                        addInMid + "." + issue.getObjectId(), KCIssue.class);
                if (addIn == null) {
                    addIn = realm.where(KCIssue.class)
                            .equalTo("addInParentIssue.objectId", issue.getObjectId())
                            .equalTo("mid", addInMid).findFirst();
                    if (addIn == null) {
                        addIn = KCRealm.createWithObjectId(realm, KCIssue.class);
                        addIn.setAddInParentIssue(issue);
                        addIn.setMid(addInMid);
                    }
                }

                addIn.setInCatalog(true);
                addIn.setIsAddIn(true);
                // Add-ins draw from the same counter as main issues, so they are placed right
                // after their parent issue's preview.
                addIn.setPosition(issuePosition++);
                addIn.setNumber(KCKeyPath.getInteger(addInMap, "number"));
                // Name and date are always overwritten, so missing keys clear them.
                addIn.setName(KCKeyPath.getNonEmptyString(addInMap, "name"));
                Date addInDate = KCDate.asDate(KCKeyPath.getNonEmptyString(addInMap, "date"));
                addIn.setDate(addInDate);
                Number addInYear = KCKeyPath.getNumber(addInMap, "year");
                Number addInMonth = KCKeyPath.getNumber(addInMap, "month");
                Number addInDay = KCKeyPath.getNumber(addInMap, "day");
                // Same precedence as for main issues: all three response parts, else parts split
                // from the date, else all cleared.
                if (addInYear != null && addInMonth != null && addInDay != null) {
                    addIn.setYear(addInYear.intValue());
                    addIn.setMonth(addInMonth.intValue());
                    addIn.setDay(addInDay.intValue());
                } else if (addInDate != null) {
                    int[] ymd = KCDate.getYearMonthDay(addInDate);
                    addIn.setYear(ymd[0]);
                    addIn.setMonth(ymd[1]);
                    addIn.setDay(ymd[2]);
                } else {
                    addIn.setYear(null);
                    addIn.setMonth(null);
                    addIn.setDay(null);
                }

                // Releases come from the add-in's own map. The parent version and title come from
                // its "version" entry, not from the issue being walked.
                syncReleases(realm, addIn, addInMap);
                linkParentVersionAndTitle(realm, addIn, addInMap);

                // Called after releases and links are set, so the status reflects this run.
                KCIssue.computeStatus(addIn);

                fetchedAddInMids.add(addInMid);
            }

            // Add-ins that are in catalog but not in the fetched catalog are detached
            if (addInsInCatalogByIssue != null && addInsInCatalogByIssue.get(issue.getObjectId()) != null) {
                for (KCIssue addInInDB : addInsInCatalogByIssue.get(issue.getObjectId())) {
                    if (!fetchedAddInMids.contains(addInInDB.getMid())) {
                        // Add-in is not anymore in catalog
                        addInInDB.setInCatalog(false);
                    }
                }
            }

        } else {
            // If issue don't have add-ins, detach all its add-ins
            if (addInsInCatalogByIssue != null && addInsInCatalogByIssue.get(issue.getObjectId()) != null) {
                // With no add-in list, every in-catalog add-in of the issue is flagged out.
                for (KCIssue addInInDB : addInsInCatalogByIssue.get(issue.getObjectId())) {
                    addInInDB.setInCatalog(false);
                }
            }
        }
    }

    /**
     * Syncs the single "preview" map of an issue. The fetched set holds at most one mid, and every
     * other in-catalog preview of the issue is detached.
     */
    public final void syncPreviews(@NonNull Realm realm, @NonNull KCIssue issue, Map<String, Object> issueData) {
        final Map<String, Object> previewData = KCKeyPath.getMap(issueData, "preview");
        if (previewData != null) {
            final Set<String> fetchedPreviewMids = new HashSet<>();
            final String previewMid = KCKeyPath.getNonEmptyString(previewData, "mid");
            // With an invalid mid nothing is synced, but the detach step still runs with an empty
            // set, so every preview of the issue is flagged out.
            if (previewMid == null) {
                Log.e(logTag, KCKeyPath.get(previewData, "mid") + " is not a valid mid");
            } else {
                // The Realm fallback is restricted to previews of this parent issue with the same
                // mid.
                KCIssue preview = KCKeyPath.get(previewsByMidAndParentIssue,
                        previewMid + "." + issue.getObjectId(), KCIssue.class);
                if (preview == null) {
                    preview = realm.where(KCIssue.class)
                            .equalTo("previewParentIssue.objectId", issue.getObjectId())
                            .equalTo("mid", previewMid).findFirst();
                    // Create preview if not existing
                    if (preview == null) {
                        preview = KCRealm.createWithObjectId(realm, KCIssue.class);
                        preview.setPreviewParentIssue(issue);
                        preview.setMid(previewMid);
                    }
                }

                preview.setInCatalog(true);
                preview.setIsPreview(true);
                // The preview takes the next shared issue position, right after its parent issue.
                preview.setPosition(issuePosition++);
                // Every displayed field is copied from the parent issue, which the caller has
                // already updated from the response.
                preview.setName(issue.getName());
                preview.setDate(issue.getDate());
                preview.setYear(issue.getYear());
                preview.setMonth(issue.getMonth());
                preview.setDay(issue.getDay());
                preview.setNumber(issue.getNumber());

                // The preview's releases come from the parent issue's data, so package-451
                // releases are skipped and sizes are not stored for it.
                syncReleases(realm, preview, issueData);

                // Recomputed after its releases change.
                KCIssue.computeStatus(preview);

                fetchedPreviewMids.add(previewMid);
            }

            // Previews that are in catalog but not in the fetched catalog are detached
            if (previewsInCatalogByIssue != null && previewsInCatalogByIssue.get(issue.getObjectId()) != null) {
                // Previews of this issue still flagged in the catalog but not fetched are
                // detached.
                for (KCIssue previewInDB : previewsInCatalogByIssue.get(issue.getObjectId())) {
                    if (!fetchedPreviewMids.contains(previewInDB.getMid())) {
                        // Preview is not anymore in catalog
                        previewInDB.setInCatalog(false);
                    }
                }
            }

        } else {
            // If issue don't have previews, detach all its previews
            if (previewsInCatalogByIssue != null && previewsInCatalogByIssue.get(issue.getObjectId()) != null) {
                // With no preview map, every in-catalog preview of the issue is flagged out.
                for (KCIssue previewInDB : previewsInCatalogByIssue.get(issue.getObjectId())) {
                    previewInDB.setInCatalog(false);
                }
            }
        }
    }

    /**
     * Syncs the "releases" list of an issue, preview or add-in, with at most one release per
     * format from the prefetched map. Unlisted releases are deleted only when their status is NONE
     * or DOWNLOADABLE, so releases in other states stay.
     */
    public final void syncReleases(Realm realm, @NonNull KCIssue issue, Map<String, Object> data_) {
        final List<Map<String, Object>> releasesData = KCKeyPath.getMapList(data_, "releases");
        if (releasesData != null) {
            final Set<String> fetchedReleaseFormats = new HashSet<>();
            for (Map<String, Object> releaseData : releasesData) {
                // Entries with no usable format are logged and skipped.
                final String format = KCKeyPath.getNonEmptyString(releaseData, "format");
                if (format == null) {
                    Log.e(logTag, "Release data is not a dictionary with valid format: " + releaseData);
                    continue;
                }

                // For preview which are in package-451, we ignore the release
                if (issue.getIsPreview() && "package-451".equals(format)) {
                    // Do nothing
                    continue;
                }

                // Only the prefetched map is consulted, with no Realm query fallback. Releases
                // created in this run are not added to it.
                KCIssueRelease release = KCKeyPath.get(releasesByIssueAndFormat,
                        issue.getObjectId() + "." + format, KCIssueRelease.class);
                if (release == null) {
                    release = KCRealm.createWithObjectId(realm, KCIssueRelease.class);
                    release.setParentIssue(issue);
                    release.setFormat(format);
                }

                // Each kept release takes the next shared release position, including releases of
                // previews.
                release.setPosition(releasePosition++);
                // Sizes are read only when positive. Previews never get a size written.
                final Number releaseSize = KCKeyPath.getPositiveNonNullNumber(releaseData, "size");
                if (!issue.getIsPreview() && releaseSize != null) {
                    // In case the release in DB is in package-451 format, DON'T update its size in certains cases
                    if (!"package-451".equals(format) || release.getSize() == null || release.getSize() > releaseSize.longValue() || release.getSize() <= 0L) {
                        release.setSize(releaseSize.longValue());
                    }
                }

                // The stored format equals the loop's format, for found and new releases alike.
                fetchedReleaseFormats.add(release.getFormat());
            }

            // Delete releases in DB that are not anymore in catalog
            if (releasesByIssueAndFormat != null && releasesByIssueAndFormat.get(issue.getObjectId()) != null) {
                for (Map.Entry<String, KCIssueRelease> e : releasesByIssueAndFormat.get(issue.getObjectId()).entrySet()) {
                    final KCIssueRelease releaseInDB = e.getValue();
                    if (!fetchedReleaseFormats.contains(e.getKey())) {
                        // The status is read before deletion, so releases in any other state are
                        // kept even when the catalog drops them.
                        if (KCIssueRelease.getStatus(releaseInDB) == KCIssueRelease.Status.NONE || KCIssueRelease.getStatus(releaseInDB) == KCIssueRelease.Status.DOWNLOADABLE) {
                            // Delete release
                            KCRealm.deleteObject(mKCCtx, realm, releaseInDB);
                        }
                    }
                }
            }

        } else {
            // Delete all releases that are neither downloading nor downloaded
            if (releasesByIssueAndFormat != null && releasesByIssueAndFormat.get(issue.getObjectId()) != null) {
                // With no release list, every release of the issue with status NONE or
                // DOWNLOADABLE is deleted.
                for (Map.Entry<String, KCIssueRelease> e : releasesByIssueAndFormat.get(issue.getObjectId()).entrySet()) {
                    final KCIssueRelease releaseInDB = e.getValue();
                    if (KCIssueRelease.getStatus(releaseInDB) == KCIssueRelease.Status.NONE || KCIssueRelease.getStatus(releaseInDB) == KCIssueRelease.Status.DOWNLOADABLE) {
                        // Delete release
                        KCRealm.deleteObject(mKCCtx, realm, releaseInDB);
                    }
                }
            }
        }
    }

    /**
     * Links an add-in to the version and title named in its "version" map, resolved only by Realm
     * queries on mid and created when missing. Neither is flagged in the catalog nor given a
     * position here. Any invalid mid logs and returns before any link is made.
     */
    public final void linkParentVersionAndTitle(Realm realm, KCIssue issue, Map<String, Object> data_) {
        final Map<String, Object> versionData = KCKeyPath.getMap(data_, "version");
        if (versionData != null) {
            final String versionMid = KCKeyPath.getNonEmptyString(versionData, "mid");
            if (versionMid == null) {
                Log.e(logTag, KCKeyPath.get(versionData, "mid") + " is not a valid mid");
                return;
            }

            // The title is nested inside the version map, under "title".
            final Map<String, Object> titleData = KCKeyPath.getMap(versionData, "title");
            final String titleMid = KCKeyPath.getNonEmptyString(titleData, "mid");
            if (titleMid == null) {
                Log.e(logTag, KCKeyPath.get(titleData, "mid") + " is not a valid mid");
                return;
            }

            // Queried by mid alone, so an existing title anywhere in the database is reused.
            KCTitle title = realm.where(KCTitle.class).equalTo("mid", titleMid).findFirst();
            if (title == null) {
                title = KCRealm.createWithObjectId(realm, KCTitle.class);
                title.setMid(titleMid);
            }

            // As in the main walk, name and periodicity change only when their keys are present.
            if (titleData.containsKey("title")) {
                title.setName(KCKeyPath.getString(titleData, "title"));
            }
            if (titleData.containsKey("periodicity")) {
                title.setPeriodicity(KCKeyPath.getNonEmptyString(titleData, "periodicity"));
            }

            // Matched by mid alone, then relinked to the resolved title below.
            KCVersion version = realm.where(KCVersion.class).equalTo("mid", versionMid).findFirst();
            if (version == null) {
                version = KCRealm.createWithObjectId(realm, KCVersion.class);
                version.setMid(versionMid);
            }

            if (versionData.containsKey("name")) {
                version.setName(KCKeyPath.getString(versionData, "name"));
            }
            // The version's parent title is overwritten with the title named in this add-in's
            // data.
            version.setParentTitle(title);

            // Link parent version and title to the add-in or preview
            issue.setParentVersion(version);
        }
    }

    /**
     * Fills the lookup maps used by the walk and the helpers. Each in-catalog map is derived from
     * the full map computed just before it, so the order of these calls matters.
     */
    public final void prefetchCatalogData(Realm realm) {
        // Prefetch in memory some data to speed up things hereinfter
        // Retrieve all titles by mid
        titlesByMid = KCPrefetchUtils.getAllTitlesByMid(realm);
        // Retrieve all version by mid for each title
        versionsByMidAndTitle = KCPrefetchUtils.getVersionsByMidAndTitle(realm);
        // Retrieve all versions in catalog, by title
        versionsInCatalogByTitle = KCPrefetchUtils.getVersionsInCatalogByTitle(versionsByMidAndTitle);
        // Retrieve all main issues, by version
        mainIssuesByVersion = KCPrefetchUtils.getMainIssuesByVersion(realm);
        // Retrieve all issues by mid for each version
        issuesByVersionAndIssueMid = KCPrefetchUtils.getIssuesByVersionAndIssueMid(realm);
        // Retrieve all issues in catalog, by version
        issuesInCatalogByVersionAndIssueMid = KCPrefetchUtils.getIssuesInCatalogByVersionAndIssueMid(issuesByVersionAndIssueMid);
        // Retrieve all preview by mid for each issue
        previewsByMidAndParentIssue = KCPrefetchUtils.getPreviewsByMidAndParentIssue(realm);
        // Retrieve preview in catalog, by parent issue
        previewsInCatalogByIssue = KCPrefetchUtils.getPreviewsInCatalogByIssue(previewsByMidAndParentIssue);
        // Retrieve all add-in by mid for each issue
        addInsByMidAndParentIssue = KCPrefetchUtils.getAddInsByMidAndParentIssue(realm);
        // Retrieve add-in in catalog, by parent issue
        addInsInCatalogByIssue = KCPrefetchUtils.getAddInsInCatalogByIssue(addInsByMidAndParentIssue);
        // Retrieve all releases by format and parent issue
        releasesByIssueAndFormat = KCPrefetchUtils.getReleasesByIssueAndFormat(realm);
    }

    /**
     * Reads productIdentifiers as collected during the walk and stores the new operation for the
     * finish callback.
     */
    public final void startRetrievingProducts() {
        retrieveProductsOperation = new KCRetrieveProductsOperation(mKCCtx);
        retrieveProductsOperation.setProductIdentifiers(productIdentifiers);
        // Enqueue product retrieval
        mKCCtx.enqueueOperation(retrieveProductsOperation);
    }

    /**
     * Empty result; success carries no data.
     */
    public static class Response {

    }

    /**
     * All three callbacks are posted on the context's main handler. Only listeners implementing
     * this interface receive them.
     */
    public interface ContextListener extends KCContextListener {

        void contextWillStartFetchingRemoteCatalog(@NonNull KCFetchRemoteCatalogOperation op);

        /**
         * retrieveProductsOperation is null when the walk found no non-free product id.
         */
        void contextDidFinishFetchingRemoteCatalog(@NonNull KCFetchRemoteCatalogOperation op, @Nullable KCRetrieveProductsOperation retrieveProductsOperation);

        void contextDidFailToFetchRemoteCatalog(@NonNull KCFetchRemoteCatalogOperation op);

    }

}
