package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCRight;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCDate;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCPrefetchUtils;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.general.KCValidator;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KCFetchRemoteRightsOperation extends KCBaseOperation<KCFetchRemoteRightsOperation, KCFetchRemoteRightsOperation.Response> {

	@NonNull public final static String logTag = KCFetchRemoteRightsOperation.class.getSimpleName();

	/**
	 * Public Interfaces
	 */
	public interface ContextListener extends KCContextListener {
		void contextWillStartFetchingRemoteRights(@NonNull KCFetchRemoteRightsOperation operation);
		void contextDidFailToFetchRemoteRights(@NonNull KCFetchRemoteRightsOperation operation);
		void contextDidFinishFetchingRemoteRights(@NonNull KCFetchRemoteRightsOperation operation);
	}

	/**
	 * classInit
	 */
	public KCFetchRemoteRightsOperation(@NonNull KCContext context) {
		super(context, Worker.BACKGROUND);
	}

	/**
	 * Methods
	 */
	@Override
	public void execute() {
		final List listeners = mKCCtx.getListeners();

		//notify the start
		if (listeners.size() > 0) {
			mKCCtx.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					for (Object obj : listeners) {
						KCContextListener listener = (KCContextListener) obj;
						if (listener instanceof ContextListener) {
							((ContextListener) listener).contextWillStartFetchingRemoteRights(KCFetchRemoteRightsOperation.this);
						}
					}
				}
			});
		}

		mKCCtx.getBackgroundHandler().post(new Runnable() {
			@Override
			public void run() {

				// build and enqueue the api operation
				final KCAPIRequestOperation operation = new KCAPIRequestOperation(mKCCtx, "right", "retrieve");
				operation.addParam("device_id", mKCCtx.getSettings().getDeviceId(mKCCtx));
				operation.addParam("raw", true);

				// if there is a main authenticated member, send its mid alongside (when member sync is enabled) its
				// sync params
				final KCMember member = KCMember.getMainAuthenticatedMember();
				if (member != null && KCValidator.isNonEmptyString(member.getMid())) {
					final Map<String, Object> params = new HashMap<>();
					params.put("mid", member.getMid());
					if (mKCCtx.getSettings().isMemberSyncEnabled()) {
						final Map<String, Object> syncParams = new HashMap<>();
						syncParams.put("login", member.getLogin());
						if (KCMember.getPassword(mKCCtx.getAndroidContext(), member) != null) {
							syncParams.put("password", KCMember.getPassword(mKCCtx.getAndroidContext(), member));
						}
						if (KCMember.getAdditionalSyncParams(member) != null) {
							syncParams.put("params", KCMember.getAdditionalSyncParams(member));
						}
						final Map<String, Object> syncDict = new HashMap<>();
						syncDict.put("cache_time", 3600);
						syncDict.put("params", syncParams);
						params.put("sync", syncDict);
					}
					final List<Map> members = new ArrayList<>();
					members.add(params);
					operation.addParam("members", members);
				}

				operation.setListener(new Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>() {

					@Override
					public void onSuccess(KCAPIRequestOperation operation, @NonNull final KCAPIRequestOperation.Response response) {
						// format response (expecting value to be a list of rights mids and information)
						final List<Map<String, Object>> list = KCKeyPath.getMapList(response.result, "value");

						//check that received list is valid
						if (list == null) {
							triggerFailure("Expecting an array of rights, instead of: " + KCKeyPath.get(response.result, "value"));
							return;
						}

						// start persisting objects and set the success / failure state once done
						mKCCtx.getBackgroundHandler().post(new Runnable() {
							@Override
							public void run() {
								final Realm realm = Utils.getRealmInstance();
								realm.beginTransaction();

								// prefetch all objects Mids and use it to update/create data as appropriate
								final Map<String, KCRight> allRightsMap = KCPrefetchUtils.getAllRightsByMid(realm);

								// create Mid list to keep track of received objects and eventually remove all non-received objects
								final Set<String> midList = new HashSet<>();

								// update/create all received objects
								for (final Map dico : list) {
									// Get current object's mid to check validity and skip it if invalid
									final String objectMid = KCKeyPath.getNonEmptyString(dico, "mid");
									if (objectMid == null) {
										Log.e(getLogTag(), KCKeyPath.get(dico, "mid") + " is not a valid mid");
										continue;
									}

									// get the existing instance if its exists, else create one
									KCRight object = allRightsMap.get(objectMid);
									if (object == null) {
										object = realm.where(KCRight.class).equalTo("mid", objectMid).findFirst();
										if (object == null) {
											object = KCRealm.createWithObjectId(realm, KCRight.class);
											object.setMid(objectMid);
											//all other mapped values will be added/replaced below
										}
									}
									// add the object mid to our midList so that it is not deleted
									midList.add(object.getMid());

									// update object other mapped values that can be updated
									if (dico.containsKey("title_mid")){
										object.setTitleMid(KCKeyPath.getString(dico, "title_mid"));
									}

									if (dico.containsKey("version_mid")){
										object.setVersionMid(KCKeyPath.getString(dico, "version_mid"));
									}

									if (dico.containsKey("issue_mid")){
										object.setIssueMid(KCKeyPath.getString(dico, "issue_mid"));
									}

									if (dico.containsKey("issue_date")){
										object.setIssueDate(KCDate.asDate(KCKeyPath.getNonEmptyString(dico, "issue_date")));
									}

									if (dico.containsKey("issue_date_start")){
										object.setIssueDateStart(KCDate.asDate(KCKeyPath.getNonEmptyString(dico, "issue_date_start")));
									}

									if (dico.containsKey("issue_date_end")){
										object.setIssueDateEnd(KCDate.asDate(KCKeyPath.getNonEmptyString(dico,"issue_date_end")));
									}

									if (dico.containsKey("issue_number")){
										object.setIssueNumber(KCKeyPath.getInteger(dico,"issue_number"));
									}

									if (dico.containsKey("issue_number_start")){
										object.setIssueNumberStart(KCKeyPath.getInteger(dico,"issue_number_start"));
									}

									if (dico.containsKey("issue_number_end")){
										object.setIssueNumberEnd(KCKeyPath.getInteger(dico,"issue_number_end"));
									}

									if (dico.containsKey("term_mid")){
										object.setTermMid(KCKeyPath.getString(dico,"term_mid"));
									}

									if (dico.containsKey("account_mid")){
										object.setAccountMid(KCKeyPath.getString(dico,"account_mid"));
									}
								}

								// remove any object with a mid that was not received by the server
								for (KCRight object : allRightsMap.values()) {
									if (!midList.contains(object.getMid())) {
										KCRealm.deleteObject(mKCCtx,realm, object);
									}
								}

								realm.commitTransaction();

								// enqueue a compile rights operation once the rights are stored
								final KCCompileRightsOperation compileRightsOperation = new KCCompileRightsOperation(mKCCtx);
								compileRightsOperation.setPrivateListener(new Listener<KCCompileRightsOperation, KCCompileRightsOperation.Response>() {
									@Override
									public void onSuccess(final KCCompileRightsOperation operation, final KCCompileRightsOperation.Response response) {
										triggerSuccess(new KCFetchRemoteRightsOperation.Response());
									}

									@Override
									public void onFailure(KCCompileRightsOperation operation, @NonNull Error error) {
										triggerFailure(error);
									}
								});
								mKCCtx.enqueueOperation(compileRightsOperation);
							}
						});
					}

					@Override
					public void onFailure(KCAPIRequestOperation operation, @NonNull Error error) {
						triggerFailure(error);
					}
				});

				mKCCtx.enqueueOperation(operation);
			}
		});
	}

	@Override
	public void finish() {
		final List listeners = mKCCtx.getListeners();

		//check if error
		if (getResultError() != null) {
			if (listeners.size() > 0) {
				mKCCtx.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						for (Object obj : listeners) {
							KCContextListener listener = (KCContextListener) obj;
							if (listener instanceof ContextListener) {
								((ContextListener) listener).contextDidFailToFetchRemoteRights(KCFetchRemoteRightsOperation.this);
							}
						}
					}
				});
			}

			//finish without error case
		} else {
			if (listeners.size() > 0) {
				mKCCtx.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						for (Object obj : listeners) {
							KCContextListener listener = (KCContextListener) obj;
							if (listener instanceof ContextListener) {
								((ContextListener) listener).contextDidFinishFetchingRemoteRights(KCFetchRemoteRightsOperation.this);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Getters & Setters
	 */
	private static String getLogTag() {
		return logTag;
	}

	/**
	 * Internal classes
	 */
	/**
	 * This class is empty, the operation maps no response data.
	 */
	@SuppressWarnings("unused")
	public static class Response {
	}

}
