/*
 * Builds and enqueues the "right"/"retrieve" API request for a
 * KCFetchRemoteCompiledRightsOperation. It takes each context it needs through that operation's
 * static accessors. The request always carries the device id and the fixed format options. It adds
 * a member entry when an authenticated main member exists, with a sync block when member sync is
 * enabled. The reply is handled by an ApiResponseListener that receives this runnable, a Realm
 * instance and the request time.
 */
package com.evdarix.lib.mlkc.operations.standard;

import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCValidator;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RightsRequestRunnable implements Runnable {
    /**
     * The owning operation, used to reach its contexts and passed on to the response listener
     * through this runnable.
     */
    public final KCFetchRemoteCompiledRightsOperation operation;

    public RightsRequestRunnable(KCFetchRemoteCompiledRightsOperation fetchRemoteCompiledRightsOperation) {
        this.operation = fetchRemoteCompiledRightsOperation;
    }

    @Override
    public void run() {
        final Realm realm = Utils.getRealmInstance();
        // Request time in milliseconds since the epoch, captured before the request is built and
        // handed to the response listener.
        final long requestedAt = new Date().getTime();

        // Request the rights
        KCAPIRequestOperation apiRequest = new KCAPIRequestOperation(KCFetchRemoteCompiledRightsOperation.getContextForRequest(operation), "right", "retrieve");
        apiRequest.addParam("device_id", KCFetchRemoteCompiledRightsOperation.getContextForSettings(operation).getSettings().getDeviceId(KCFetchRemoteCompiledRightsOperation.getContextForDeviceId(operation)));

        // Request the information we want
        apiRequest.addParam("accept_formats", Collections.singleton("x-ml-pdf"));
        apiRequest.addParam("with_release_format", true);
        apiRequest.addParam("with_add_ins", true);

        // Request for the member (the one used for the sync) if exists
        KCMember member = KCMember.getMainAuthenticatedMember();
        // Without an authenticated member that has a non-empty mid, no members parameter is sent
        // at all.
        if (member != null && KCValidator.isNonEmptyString(member.getMid())) {
            Map<String, Object> memberDict = new HashMap<>();
            memberDict.put("mid", member.getMid());
            // If member sync enabled => send login, and the password when one is stored
            if (KCFetchRemoteCompiledRightsOperation.getContextForSyncSettings(operation).getSettings().isMemberSyncEnabled()) {
                Map<String, Object> syncInfo = new HashMap<>();
                Map<String, Object> paramsInfo = new HashMap<>();
                syncInfo.put("cache_time", 3600);
                syncInfo.put("params", paramsInfo);
                paramsInfo.put("login", member.getLogin());
                // Add password in request if one is stored
                if (KCMember.getPassword(KCFetchRemoteCompiledRightsOperation.getContextForPasswordCheck(operation).getAndroidContext(), member) != null) {
                    paramsInfo.put("password", KCMember.getPassword(KCFetchRemoteCompiledRightsOperation.getContextForPassword(operation).getAndroidContext(), member));
                }
                // Add additional sync params if present and non null
                if (KCMember.getAdditionalSyncParams(member) != null) {
                    // Additional sync params are nested under the key "params" inside paramsInfo,
                    // giving sync.params.params in the request.
                    paramsInfo.put("params", KCMember.getAdditionalSyncParams(member));
                }
                memberDict.put("sync", syncInfo);
            }
            List<Map<String, Object>> membersList = new ArrayList<>();
            membersList.add(memberDict);
            // Sent as a list that always holds exactly this one member entry.
            apiRequest.addParam("members", membersList);
        }

        apiRequest.setListener(new ApiResponseListener(RightsRequestRunnable.this, realm, requestedAt));

        KCFetchRemoteCompiledRightsOperation.getContextForEnqueue(operation).enqueueOperation(apiRequest);
    }
}
