package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.model.KCSale;
import com.evdarix.lib.mlkc.model.KCTerm;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCDate;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class KCFetchRemoteSalesOperation extends KCBaseOperation<KCFetchRemoteSalesOperation, KCFetchRemoteSalesOperation.Response> {

	/**
	 * Public Interfaces
	 */
	public interface ContextListener extends KCContextListener {
		void contextWillStartFetchingRemoteSales(@NonNull KCFetchRemoteSalesOperation operation);
		void contextDidFailToFetchRemoteSales(@NonNull KCFetchRemoteSalesOperation operation);
		void contextDidFinishFetchingRemoteSales(@NonNull KCFetchRemoteSalesOperation operation);
	}

	/**
	 * public Fields
	 */
	@Nullable public String memberMid;

	@NonNull public final static String logTag = KCFetchRemoteSalesOperation.class.getSimpleName();

	/**
	 * classInit
	 */
	public KCFetchRemoteSalesOperation(@NonNull KCContext context) {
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
							((ContextListener) listener).contextWillStartFetchingRemoteSales(KCFetchRemoteSalesOperation.this);
						}
					}
				}
			});
		}

		mKCCtx.getBackgroundHandler().post(new Runnable() {

			@Override
			public void run() {

				// if no memberMid has been set, trigger failure.
				if (memberMid == null) {
					triggerFailure("Member Mid unset for KCFetchRemoteSalesOperation.");
					return;
				}


				// build and enqueue the api operation
				final KCAPIRequestOperation operation = new KCAPIRequestOperation(mKCCtx, "sale", "retrieve");
				operation.addParam("member", memberMid);
				operation.setListener(new Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>() {

					@Override
					public void onSuccess(KCAPIRequestOperation operation, @NonNull final KCAPIRequestOperation.Response response) {
						// format response (expecting value to be a list of sales mids and information)
						final List<Map<String, Object>> list = KCKeyPath.getMapList(response.result, "value");

						//check that received list is valid
						if (list == null) {
							triggerFailure(String.format("Expecting an array of sales instead of : %s", KCKeyPath.get(response.result, "value")));
							return;
						}

						// start persisting objects and set the success / failure state once done
						mKCCtx.getBackgroundHandler().post(new Runnable() {
							@Override
							public void run() {
								final Realm realm = Utils.getRealmInstance();
								realm.beginTransaction();

								// prefetch all local sales
								final RealmResults<KCSale> localSales = realm.where(KCSale.class).findAll();

								// create local sale list to keep track of received objects and eventually remove all non-received objects
								final List<KCSale> syncedSales = new ArrayList<>();

								// update/create all received objects
								for(final Map dico: list) {
									// Get current object's mid to check validity and
									// skip it if it turns out invalid
									final String objectMid = KCKeyPath.getNonEmptyString(dico, "mid");
									if (objectMid == null) {
										Log.e(getLogTag(), String.format("%s is not a valid mid.", KCKeyPath.get(dico, "mid")));
										continue;
									}

									// get the existing instance if its exists, else create one
									KCSale object = realm.where(KCSale.class).equalTo("mid", objectMid).findFirst();
									if (object == null) {
										object = KCRealm.createWithObjectId(realm, KCSale.class);
										object.setMid(objectMid);
										//all other mapped values will be added/replaced below
									}

									// update object other mapped values
									object.setExpirationDate(KCDate.asDate(KCKeyPath.getNonEmptyString(dico,"expiration_date")));
									object.setAutomaticRenew(KCKeyPath.getBoolean(dico,"auto_renew"));

									// find and set the sale's member
									object.setMember(realm.where(KCMember.class).equalTo("mid", KCKeyPath.getNonEmptyString(dico, "account")).findFirst());

									//find, update or create and set the sale's term
									final Map innerDico = KCKeyPath.getMap(dico, "term");
									if(innerDico != null){

										KCTerm term = realm.where(KCTerm.class).equalTo("mid",KCKeyPath.getNonEmptyString(innerDico,"mid")).findFirst();
										if(term == null){
											// there is no pre-existing term matching the received mid, so we create one with the received mid
											term = KCRealm.createWithObjectId(realm, KCTerm.class);
											final String mid = KCKeyPath.getNonEmptyString(innerDico, "mid");
											if(mid != null) {
												term.setMid(mid);
											}
										}



										term.setKind(KCKeyPath.getNonEmptyString(innerDico,"kind"));
										term.setName(KCKeyPath.getNonEmptyString(innerDico,"name"));
										term.setRawInfo(KCKeyPath.getNonEmptyString(innerDico,"description"));
										object.setTerm(term);

									}
									// add the object to our synced list so that it is not deleted
									syncedSales.add(object);
								}

								// remove any object with a mid that was not received by the server
								for (KCSale sale : localSales) {
									if (!syncedSales.contains(sale)) {
										realm.where(KCSale.class).equalTo("mid", sale.getMid()).findAll().deleteAllFromRealm();
									}
								}

								realm.commitTransaction();

								// notify success
								triggerSuccess(new Response());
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

		//notify the end
		if (listeners.size() > 0) {

			//check if error
			if (getResultError() != null) {
				mKCCtx.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						for (Object obj : listeners) {
							KCContextListener listener = (KCContextListener) obj;
							if (listener instanceof ContextListener) {
								((ContextListener) listener).contextDidFailToFetchRemoteSales(KCFetchRemoteSalesOperation.this);
							}
						}
					}
				});


				//finish without error case
			} else {
				mKCCtx.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						for (Object obj : listeners) {
							KCContextListener listener = (KCContextListener) obj;
							if (listener instanceof ContextListener) {
								((ContextListener) listener).contextDidFinishFetchingRemoteSales(KCFetchRemoteSalesOperation.this);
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

	@Nullable
	public String getMemberMid() {
		return memberMid;
	}

	public void setMemberMid(@Nullable String memberMid) {
		this.memberMid = memberMid;
	}

	/**
	 * internal classes
	 */
	/**
	 * This class is empty, the operation maps no response data.
	 */
	@SuppressWarnings("unused")
	public static class Response {
	}

}
