package com.evdarix.lib.mlkc.operations.standard;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.legacy.library.LegacyLibrary;
import com.evdarix.lib.mlkc.legacy.library.LegacyLibraryIssue;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCSetting;
import com.evdarix.lib.mlkc.model.KCTitle;
import com.evdarix.lib.mlkc.model.KCVersion;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCDate;
import com.evdarix.lib.mlkc.utilities.general.KCFile;
import com.evdarix.lib.mlkc.utilities.general.KCJSON;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.general.KCValidator;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

//--------------------------------------------------------------------------------
//------------------------------------------------------------------------ PUBLIC
//--------------------------------------------------------------------------------

public final class KCMigrate451v1BasedAppIfNeededOperation extends KCBaseOperation <KCMigrate451v1BasedAppIfNeededOperation, KCMigrate451v1BasedAppIfNeededOperation.Response>
{
    /**
     * Carries no data; success alone signals completion.
     */
    public static class Response
    {
        // constructors
        public Response()
        {
        }
    }

    //--------------------------------------------------------------------------------
    //-------------------------------------------------------------------------- KEYS
    //--------------------------------------------------------------------------------

    public final static String LOG_TAG = "KCMigrate451v1BasedAppIfNeededOperation";

    //--------------------------------------------------------------------------------
    //--------------------------------------------------------------------- VARIABLES
    //--------------------------------------------------------------------------------

    @Nullable
    public Context context;
    /**
     * Keyed by legacy MID. A value is null when the server's first entry was empty.
     */
    @NonNull
    public final Map<String, Map<String, Object>> issueInfoByMid = new HashMap<>();

    //--------------------------------------------------------------------------------
    //------------------------------------------------------------------ CONSTRUCTORS
    //--------------------------------------------------------------------------------

    public KCMigrate451v1BasedAppIfNeededOperation(@NonNull KCContext kc_ctx)
    {
        // Runs on the background worker.
        super(kc_ctx, Worker.BACKGROUND);
    }

    //--------------------------------------------------------------------------------
    //--------------------------------------------------------------------- OVERRIDES
    //--------------------------------------------------------------------------------

    @Override
    public void execute()
    {
        // setContext must be called before the operation runs; without it the operation fails at
        // once.
        if (this.context == null) {
            this.triggerFailure("Context is null. Cannot run this method");
            return;
        }
        
        // No need to migrate
        if ("true".equals(KCSetting.getSetting(this.mKCCtx, "did_migrate_451v1_app"))) {
            Log.d(LOG_TAG, "No need to migrate from 451v1 based app");
            this.triggerSuccess(new Response());
            return;
        }

        Realm realm = Utils.getRealmInstance();
        Log.d(LOG_TAG, "Migrate from 451v1 based app (if needed)");

        try {
            // Check the main/authenticated user
            KCMember member = KCMember.getMainAuthenticatedMember();
            // Credentials are read from the legacy preferences only when no main member exists
            // yet. A non-empty login is required; the password may be empty or absent.
            if (member == null) {
                SharedPreferences prefs = this.context.getSharedPreferences("ml451internal", Context.MODE_PRIVATE);
                String serialized = prefs.getString("UserCredentials", null);
                if (serialized != null) {
                    Map<String, Object> standardMap = KCKeyPath.getNonEmptyMap(KCJSON.fromJSON(serialized), "standard");

                    String login = KCKeyPath.getNonEmptyString(standardMap, "login");
                    String password = KCKeyPath.getString(standardMap, "password");

                    if (login != null) {
                        realm.beginTransaction();

                        // An existing member with the same login is reused rather than duplicated.
                        member = realm.where(KCMember.class).equalTo("login", login).findFirst();

                        if (member == null) {
                            member = KCRealm.createWithObjectId(realm, KCMember.class);
                            member.setLogin(login);
                        }

                        KCMember.setPassword(this.mKCCtx.getAndroidContext(), member, password);

                        realm.commitTransaction();

                        // Runs after the commit, outside the write transaction.
                        KCMember.authenticate(this.mKCCtx, member);
                    }
                }
            }
            
            // Without a member the migration still carries on with the library issues.
            if (member == null) {
                Log.w(LOG_TAG, "Could not find any previous authenticated/main member from legacy settings.");
            }

            // Check legacy library issues
            LegacyLibrary legacyLibrary = LegacyLibrary.getInstance(this.context);
            if (legacyLibrary == null) {
                this.triggerFailure(LOG_TAG, "LegacyLibrary is null.");
                return;
            }
            
            List<String> issueMIDs = new ArrayList<>();
            for (LegacyLibraryIssue issue : legacyLibrary.getIssues()) {
                Log.e(LOG_TAG, "  " + issue);
                String productPath = issue.getProductPath(this.context);
                // Only issues whose content is "available" and whose product directory exists are
                // migrated; a MID listed twice is requested once.
                if ("available".equals(issue.getContentStatus()) && productPath != null && new File(productPath).isDirectory()) {
                    String mid = KCValidator.asNonEmptyString(issue.getMID());
                    if (mid != null && ! issueMIDs.contains(mid)) {
                        issueMIDs.add(mid);
                    }
                }
            }

            if (issueMIDs.size() > 0) {
                Log.d(LOG_TAG, "Issues to migrate: "+issueMIDs);

                final List<KCContextListener> listeners = this.mKCCtx.getListeners();
                if (listeners.size() > 0) {
                    // Callbacks are posted to the main handler, so they run on the main thread,
                    // possibly after this method has moved on.
                    this.mKCCtx.getMainHandler().post(new Runnable() {
                        @Override
                        public void run()
                        {
                            for (KCContextListener listener : listeners) {
                                if (listener instanceof ContextListener) {
                                    ((ContextListener) listener).contextWillStartMigratingFrom451v1BasedApp(KCMigrate451v1BasedAppIfNeededOperation.this);
                                }
                            }
                        }
                    });
                }

                this.requestIssue(issueMIDs);
            }
            else {
                this.triggerSuccess(new Response());
            }
        }
        catch (Throwable e) {
            Log.e(LOG_TAG, "Could not migrate from 451v1 based app: " + e);
            this.triggerFailure(LOG_TAG, "Could not migrate from 451v1 based app: " + e.getMessage());
        }
    }

    @Override
    public void finish()
    {
        // On failure the flag stays unset, so the next run starts over.
        if (this.getResultError() != null) {
            final List<KCContextListener> listeners = this.mKCCtx.getListeners();
            if (listeners.size() > 0) {
                this.mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run()
                    {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextDidFailToMigrateFrom451v1BasedApp(KCMigrate451v1BasedAppIfNeededOperation.this);
                            }
                        }
                    }
                });
            }
        }
        else if (! "true".equals(KCSetting.getSetting(this.mKCCtx, "did_migrate_451v1_app"))) {
            // The flag is written after any successful run, including one with nothing to migrate
            // or with skipped MIDs, so later launches return at the setting check in execute. Runs
            // that already found the flag set send no finish callback.
            if (this.context != null) {
                KCSetting.setSetting(this.context, "did_migrate_451v1_app", "true");
            }

            final List<KCContextListener> listeners = this.mKCCtx.getListeners();
            if (listeners.size() > 0) {
                this.mKCCtx.getMainHandler().post(new Runnable() {
                    @Override
                    public void run()
                    {
                        for (KCContextListener listener : listeners) {
                            if (listener instanceof ContextListener) {
                                ((ContextListener) listener).contextDidFinishMigratingFrom451v1BasedApp(KCMigrate451v1BasedAppIfNeededOperation.this);
                            }
                        }
                    }
                });
            }
        }
    }

    //--------------------------------------------------------------------------------
    //--------------------------------------------------------------------- PROPERTIES
    //--------------------------------------------------------------------------------

    public void setContext(@NonNull Context context)
    {
        this.context = context;
    }

    //--------------------------------------------------------------------------------
    //--------------------------------------------------------------------- INTERNAL
    //--------------------------------------------------------------------------------

    public final void requestIssue(@NonNull List<String> pendingLegacyMIDs)
    {
        // Removes the head of the shared pending list, so each request in the chain shrinks the
        // same list by one. The list must be non-empty here, and both callers make sure of that.
        // Requests run one at a time: the next MID is only requested after this one's response has
        // been handled.
        String legacyMID = pendingLegacyMIDs.remove(0);

        KCAPIRequestOperation op = new KCAPIRequestOperation(this.mKCCtx, "issue", "retrieve");
        op.addParam("accept_formats", Collections.singleton("x-ml-pdf"));
        op.addParam("with_parents", true);
        op.addParam("with_size", true);
        op.addParam("max_issues", 1);
        op.addParam("issue", legacyMID);
        op.setListener(new IssueRetrieveListener(this, legacyMID, pendingLegacyMIDs));
        
        this.mKCCtx.enqueueOperation(op);
    }

    public final void saveIssuesToRealm()
    {
        String productPath;
        
        if (this.context == null) {
            this.triggerFailure(LOG_TAG, "Context is null.");
            return;
        }

        LegacyLibrary legacyLibrary = LegacyLibrary.getInstance(this.context);
        if (legacyLibrary == null) {
            this.triggerFailure(LOG_TAG,"LegacyLibrary is null in computeFetchedIssueInfo().");
            return;
        }

        Realm realm = Utils.getRealmInstance();
        // All issues are written in one transaction. Entries with missing data are skipped with a
        // log line instead of failing the others.
        realm.beginTransaction();

        for (String legacyMID : this.issueInfoByMid.keySet()) {
            Map<String, Object> issueMap = this.issueInfoByMid.get(legacyMID);
            String issueMID = KCKeyPath.getNonEmptyString(issueMap, "mid");
            
            if (issueMap == null || issueMID == null) {
                Log.e(LOG_TAG, "Invalid issue info");
                continue;
            }

            // The legacy issue is looked up by the mid the server returned, not by the legacy MID
            // used as the map key.
            LegacyLibraryIssue legacyIssue = legacyLibrary.getIssueForMID(issueMID);
            if (legacyIssue == null) {
                Log.e(LOG_TAG, "Invalid legacy library issue for mid " + issueMID);
                continue;
            }

            productPath = legacyIssue.getProductPath(this.context);
            if (productPath == null) {
                Log.e(LOG_TAG, "Invalid product path for issue mid " + issueMID);
                continue;
            }

            // Files are rearranged before the version and title checks below, so an issue skipped
            // for bad metadata still has its directory rewritten.
            File productPathGenDir = new File(productPath, "gen");
            File productPathFile = new File(productPath);
            
            // Legacy 451-v1 content may be stored in a 'gen' subdirectory
            if (productPathGenDir.isDirectory()) {
                Log.d(LOG_TAG, "Convert 451-v1 content (with 'gen' directory)");
                
                // Move all files in gen directory back to product path directory
                try {
                    // Everything beside "gen" is deleted first so that moving the "gen" entries up
                    // cannot collide with same-named files already in the product directory. The
                    // emptied "gen" directory itself stays in place.
                    String[] rootProductPathArray = productPathFile.list();
                    for (String rootProductPathFilename : rootProductPathArray) {
                        if (! "gen".equals(rootProductPathFilename)) {
                            KCFile.deleteRecursive(this.mKCCtx, new File(productPath, rootProductPathFilename));
                        }
                    }

                    File[] genDirArray = productPathGenDir.listFiles();
                    if (genDirArray == null) {
                        throw new IOException("null return on listFiles()");
                    }

                    for (File file : genDirArray) {
                        FileUtils.moveToDirectory(file, productPathFile, false);
                    }
                }
                catch (IOException e) {
                    // A failed move is only printed. The issue is still written to Realm below,
                    // with its content path.
                    e.printStackTrace();
                }
            }

            Map<String, Object> versionMap = KCKeyPath.getNonEmptyMap(issueMap, "version");
            String versionMID = KCKeyPath.getNonEmptyString(versionMap, "mid");
            if (versionMap == null || versionMID == null) {
                Log.e(LOG_TAG, "Invalid version info ");
                continue;
            }

            Map<String, Object> titleMap = KCKeyPath.getNonEmptyMap(versionMap, "title");
            String titleMID = KCKeyPath.getNonEmptyString(titleMap, "mid");
            if (titleMap == null || titleMID == null) {
                Log.e(LOG_TAG, "Invalid title info ");
                continue;
            }

            Map<String, Object> release = KCKeyPath.getNonEmptyMap(issueMap, "releases.0");

            KCTitle title = realm.where(KCTitle.class).equalTo("mid", titleMID).findFirst();
            if (title == null) {
                title = KCRealm.createWithObjectId(realm, KCTitle.class);
                title.setMid(titleMID);
            }

            // Title fields are overwritten only when the server sent the key, so absent keys keep
            // the stored values.
            if (titleMap.containsKey("title"))
                title.setName(KCKeyPath.getString(titleMap, "title"));
            if (titleMap.containsKey("description"))
                title.setInfo(KCKeyPath.getNonEmptyString(titleMap, "description"));
            if (titleMap.containsKey("periodicity"))
                title.setPeriodicity(KCKeyPath.getNonEmptyString(titleMap, "periodicity"));

            KCVersion version = realm.where(KCVersion.class).equalTo("mid", versionMID).findFirst();
            if (version == null) {
                version = KCRealm.createWithObjectId(realm, KCVersion.class);
                version.setMid(versionMID);
            }
            version.setParentTitle(title);
            if (versionMap.containsKey("name"))
                version.setName(KCKeyPath.getNonEmptyString(versionMap, "name"));

            // Only the regular issue is matched, never an add-in or preview with the same mid. A
            // new one is created with both flags false.
            KCIssue issue = realm.where(KCIssue.class).equalTo("mid", issueMID).equalTo("isAddIn", false).equalTo("isPreview", false).findFirst();
            if (issue == null) {
                issue = KCRealm.createWithObjectId(realm, KCIssue.class);
                issue.setMid(issueMID);
                issue.setIsAddIn(false);
                issue.setIsPreview(false);
            }

            issue.setParentVersion(version);
            if (issueMap.containsKey("name"))
                issue.setName(KCKeyPath.getNonEmptyString(issueMap, "name"));

            Date date = KCDate.asDate(KCKeyPath.getNonEmptyString(issueMap, "date"));
            issue.setDate(date);
            Number year = KCKeyPath.getNumber(issueMap, "year");
            Number month = KCKeyPath.getNumber(issueMap, "month");
            Number day = KCKeyPath.getNumber(issueMap, "day");
            // Explicit year, month and day win over the parsed date, and all three must be
            // present. Otherwise they come from the date, and with no date they are cleared.
            if (year != null && month != null && day != null) {
                issue.setYear(year.intValue());
                issue.setMonth(month.intValue());
                issue.setDay(day.intValue());
            }
            else if (date != null) {
                int[] ymd = KCDate.getYearMonthDay(date);
                issue.setYear(ymd[0]);
                issue.setMonth(ymd[1]);
                issue.setDay(ymd[2]);
            }
            else {
                issue.setYear(null);
                issue.setMonth(null);
                issue.setDay(null);
            }
            issue.setNumber(KCKeyPath.getInteger(issueMap, "number"));
            issue.setIsFree(KCKeyPath.getBoolean(issueMap, "is_free"));

            // An existing release in either "iosv3" or "x-ml-pdf" format is reused. Only when
            // neither exists is a new "x-ml-pdf" release created.
            KCIssueRelease issueRelease = realm.where(KCIssueRelease.class).equalTo("parentIssue.mid", issueMID).beginGroup().equalTo("format", "iosv3").or().equalTo("format", "x-ml-pdf").endGroup().findFirst();
            if (issueRelease == null) {
                issueRelease = KCRealm.createWithObjectId(realm, KCIssueRelease.class);
                issueRelease.setParentIssue(issue);
                issueRelease.setFormat("x-ml-pdf");
            }

            Number releaseSize = KCKeyPath.getPositiveNonNullNumber(release, "size");
            // Only a positive server size is used. It replaces the stored size only when that is
            // missing, non-positive or larger. Example: stored 5000 and server 4000 gives 4000;
            // stored 5000 and server 6000 keeps 5000.
            if (! issue.getIsPreview() && releaseSize != null && (issueRelease.getSize() == null || issueRelease.getSize() > releaseSize.longValue() || issueRelease.getSize() <= 0)) {
                issueRelease.setSize(releaseSize.longValue());
            }

            KCIssueRelease.setStatus(issueRelease, KCIssueRelease.Status.AVAILABLE);
            KCIssue.computeStatus(issue);
            issue.setInLibrary(true);
            issueRelease.setContentPath(legacyIssue.getContentPath(this.context));
        }

        realm.commitTransaction();
        this.triggerSuccess(new Response());
    }

    //--------------------------------------------------------------------------------
    //-------------------------------------------------------------------- LISTENERS
    //--------------------------------------------------------------------------------

    public interface ContextListener extends KCContextListener
    {
        void contextWillStartMigratingFrom451v1BasedApp(@NonNull KCMigrate451v1BasedAppIfNeededOperation op);

        void contextDidFinishMigratingFrom451v1BasedApp(@NonNull KCMigrate451v1BasedAppIfNeededOperation op);

        void contextDidFailToMigrateFrom451v1BasedApp(@NonNull KCMigrate451v1BasedAppIfNeededOperation op);
    }
    
    public static class IssueRetrieveListener implements Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>
    {
        public final KCMigrate451v1BasedAppIfNeededOperation operation;
        public final String mid;
        public final List<String> pendingMids;
        
        public IssueRetrieveListener(KCMigrate451v1BasedAppIfNeededOperation operation, String mid, List<String> pendingMids)
        {
            this.operation = operation;
            this.mid = mid;
            this.pendingMids = pendingMids;
        }

        /**
         * Parsing and the Realm and file work that follows run on the context's background handler
         * rather than inside this callback.
         */
        @Override
        public void onSuccess(KCAPIRequestOperation op, @NonNull KCAPIRequestOperation.Response response)
        {
            // Parse in realm
            KCMigrate451v1BasedAppIfNeededOperation.getOperationContext(this.operation).getBackgroundHandler().post(new IssueRetrieveResponseTask(this, response));
        }

        @Override
        public void onFailure(KCAPIRequestOperation op, @NonNull KCBaseOperation.Error error)
        {
            // One failed request fails the whole migration; the remaining MIDs are not requested.
            this.operation.triggerFailure(error);
        }
    }
    
    public static class IssueRetrieveResponseTask implements Runnable 
    {
        public final IssueRetrieveListener listener;
        public final KCAPIRequestOperation.Response response;
        
        public IssueRetrieveResponseTask (IssueRetrieveListener listener, KCAPIRequestOperation.Response response)
        {
            this.listener = listener;
            this.response = response;
        }

        @Override
        public void run()
        {
            // A missing "value" array fails the whole migration. An empty one only skips this MID
            // and moves on to the next request or to the save step.
            List<Map<String, Object>> storesArray = KCKeyPath.getMapList(this.response.result, "value");

            if (storesArray != null && storesArray.size() > 0) {
                // The stored info can be null when the first entry is empty; saveIssuesToRealm
                // skips such entries.
                Map<String, Object> issueInfo = KCValidator.asNonEmptyMap(storesArray.get(0));
                KCMigrate451v1BasedAppIfNeededOperation.getIssueInfoByMid(this.listener.operation).put(this.listener.mid, issueInfo);

                if (this.listener.pendingMids.size() > 0) {
                    KCMigrate451v1BasedAppIfNeededOperation.requestNextIssue(this.listener.operation, listener.pendingMids);
                }
                else {
                    KCMigrate451v1BasedAppIfNeededOperation.commitPendingIssues(this.listener.operation);
                }
            }
            else if (storesArray != null) {
                if (this.listener.pendingMids.size() > 0) {
                    KCMigrate451v1BasedAppIfNeededOperation.requestNextIssue(this.listener.operation, listener.pendingMids);
                }
                else {
                    KCMigrate451v1BasedAppIfNeededOperation.commitPendingIssues(this.listener.operation);
                }
            }
            else {
                this.listener.operation.triggerFailure("Could not find any issue for legacy MID " + this.listener.mid);
            }
        }
    }
    
    //--------------------------------------------------------------------------------
    //------------------------------------------------------------------ STATIC ACCESS
    //--------------------------------------------------------------------------------

    public static void requestNextIssue(KCMigrate451v1BasedAppIfNeededOperation runningOp, List<String> pendingLegacyMIDs)
    {
        runningOp.requestIssue(pendingLegacyMIDs);
    }

    public static void commitPendingIssues(KCMigrate451v1BasedAppIfNeededOperation runningOp)
    {
        runningOp.saveIssuesToRealm();
    }
    
    /**
     * These static accessors let the nested static listener and task reach the operation's
     * members.
     */
    public static KCContext getOperationContext(KCMigrate451v1BasedAppIfNeededOperation operation)
    {
        return operation.mKCCtx;
    }
    
    public static Map getIssueInfoByMid(KCMigrate451v1BasedAppIfNeededOperation operation)
    {
        return operation.issueInfoByMid; 
    }
}
