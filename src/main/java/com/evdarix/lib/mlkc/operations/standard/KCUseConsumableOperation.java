package com.evdarix.lib.mlkc.operations.standard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.context.KCContextListener;
import com.evdarix.lib.mlkc.model.KCConsumable;
import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.operations.apirequest.KCAPIRequestOperation;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCKeyPath;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import io.realm.Realm;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <b>Public</b> operation used to notify the server that a consumable has been used.
 */
public final class KCUseConsumableOperation extends KCBaseOperation<KCUseConsumableOperation, KCUseConsumableOperation.Response> {

	//VARS

	@NonNull public static final String TAG = KCUseConsumableOperation.class.getSimpleName();

	@Nullable public String consumableObjectId;
	@Nullable public String issueObjectId;

	//CONSTRUCTORS

	/**
	 * Public constructor
	 *
	 * @param kcContext KCContext object with which this operation is to be associated
	 */
	public KCUseConsumableOperation(@NonNull KCContext kcContext) {

		super(kcContext, Worker.BACKGROUND);
	}

	//EXECUTION

	/**
	 * @hide
	 */
	@Override public void execute() {

		//NOTIFY LISTENER OF THE START OF THE PROCEDURE
		final List<KCContextListener> listeners = this.mKCCtx.getListeners();
		if (listeners.size() > 0) {
			this.mKCCtx.getMainHandler().post(new Runnable() {

				@Override
				public void run() {

					for (KCContextListener listener : listeners) {
						if (listener instanceof ContextListener) {
							Realm realm = Utils.getRealmInstance();

							KCConsumable consumable = realm.where(KCConsumable.class)
									.equalTo("objectId", consumableObjectId)
									.findFirst();
							KCIssue issue = realm.where(KCIssue.class)
									.equalTo("objectId", issueObjectId)
									.findFirst();

							((ContextListener) listener).contextWillStartUsingConsumable(KCUseConsumableOperation.this, consumable, issue);
						}
					}
				}
			});
		}

		this.mKCCtx.getBackgroundHandler().post(new Runnable() {

			@Override
			public void run() {

				Realm realm = Utils.getRealmInstance();

				KCConsumable consumable = realm.where(KCConsumable.class)
						.equalTo("objectId", consumableObjectId)
						.findFirst();
				KCIssue issue = realm.where(KCIssue.class)
						.equalTo("objectId", issueObjectId)
						.findFirst();

				if (consumable != null && issue != null) {

					//CONFIGURE THE OPERATION
					KCAPIRequestOperation subOperation = new KCAPIRequestOperation(KCUseConsumableOperation.this.mKCCtx, "consumable", "use");
					subOperation.addParam("consumable", consumable.getMid());
					subOperation.addParam("issue", issue.getMid());

					//ADD THE OPERATION'S LISTENER
					subOperation.setListener(new Listener<KCAPIRequestOperation, KCAPIRequestOperation.Response>() {

						@Override public void onSuccess(KCAPIRequestOperation operation, @NonNull KCAPIRequestOperation.Response response) {

							final Map<String, Object> responseMap = KCKeyPath.getMap(response.result, "value");

							if (responseMap != null) {

								KCUseConsumableOperation.this.mKCCtx.getBackgroundHandler().post(new Runnable() {

									@Override public void run() {

										String responseRight = KCKeyPath.getNonEmptyString(responseMap, "right");

										if (responseRight != null) {

											//UPDATE THE MODEL
											realm.beginTransaction();
											consumable.setUsed(true);
											issue.setHasRight(true);

											for (KCIssue addin : KCIssue.getAddIns(issue)) {
												addin.setHasRight(true);
												KCIssue.computeStatus(addin);
											}

											KCIssue.computeStatus(issue);
											realm.commitTransaction();

											Log.i(getLogTag(), "Finished updating model from consumable and issue.");

											triggerSuccess(new Response());
										}
										else {

											triggerFailure(String.format((Locale) null, "Consumption response is empty for consumable: %s and issue: %s",
													consumableObjectId, issueObjectId));
										}
									}
								});
							}
							else {

								triggerFailure("Expecting a map");
							}
						}

						@Override public void onFailure(KCAPIRequestOperation operation, @NonNull Error error) {

							triggerFailure(error);
						}
					});

					//ENQUEUE THE OPERATION
					KCUseConsumableOperation.this.mKCCtx.enqueueOperation(subOperation);
				}
				else {

					triggerFailure("Cannot send consumable use request because at least one of the parameters is undefined");
				}
			}
		});
	}

	//FINISH

	/**
	 * @hide
	 */
	@Override public void finish() {

		if (this.getResultError() != null) {

			final List<KCContextListener> listeners = this.mKCCtx.getListeners();

			if (!listeners.isEmpty()) {
				this.mKCCtx.getMainHandler().post(new Runnable() {

					@Override
					public void run() {

						Realm realm = Utils.getRealmInstance();

						KCConsumable consumable = realm.where(KCConsumable.class)
								.equalTo("objectId", consumableObjectId)
								.findFirst();
						KCIssue issue = realm.where(KCIssue.class)
								.equalTo("objectId", issueObjectId)
								.findFirst();

						for (KCContextListener listener : listeners) {
							if (listener instanceof ContextListener) {
								((ContextListener) listener).contextDidFailToUseConsumable(KCUseConsumableOperation.this, consumable, issue);
							}
						}
					}
				});
			}
		}
		else {

			final List<KCContextListener> listeners = this.mKCCtx.getListeners();

			if (!listeners.isEmpty()) {
				this.mKCCtx.getMainHandler().post(new Runnable() {

					@Override
					public void run() {

						Realm realm = Utils.getRealmInstance();

						KCConsumable consumable = realm.where(KCConsumable.class)
								.equalTo("objectId", consumableObjectId)
								.findFirst();
						KCIssue issue = realm.where(KCIssue.class)
								.equalTo("objectId", issueObjectId)
								.findFirst();

						for (KCContextListener listener : listeners) {
							if (listener instanceof ContextListener) {
								((ContextListener) listener).contextDidFinishUsingConsumable(KCUseConsumableOperation.this, consumable, issue);
							}
						}
					}
				});
			}
		}
	}

	//SETTERS

	/**
	 * Public setter for the objectId of the consumable to use
	 * <p><b>Must be called before starting the operation or the latter will fail</b></p>
	 *
	 * @param objectId objectId of the consumable to be used
	 */
	public void setConsumableObjectId(@Nullable String objectId) {

		this.consumableObjectId = objectId;
	}

	/**
	 * Public setter for the objectId of the issue accompanying the consumable to use
	 * <p><b>Must be called before starting the operation or the latter will fail</b></p>
	 *
	 * @param objectId objectId of the issue accompanying the consumable to be used
	 */
	public void setIssueObjectId(@Nullable String objectId) {

		this.issueObjectId = objectId;
	}

	//GETTERS

	/**
	 * Getter for TAG
	 * @return TAG
	 */
	public static String getLogTag() {

		return TAG;
	}

	//CONTEXTLISTENER

	/**
	 * Public interface used to be notified of this operation's functional steps
	 */
	public interface ContextListener extends KCContextListener {

		/**
		 * Called on the context's main thread
		 *
		 * @param operation KCUseConsumableOperation associated with this state change
		 * @param consumable KCConsumable that will start being used (depending of the success of the operation)
		 * @param issue KCIssue that will start being used (depending of the success of the operation)
		 */
		void contextWillStartUsingConsumable(@NonNull KCUseConsumableOperation operation, @Nullable KCConsumable consumable, @Nullable KCIssue issue);

		/**
		 * Called on the context's main thread
		 *
		 * @param operation KCUseConsumableOperation associated with this state change
		 * @param consumable KCConsumable that was used
		 * @param issue KCIssue accompanying the used consumable
		 */
		void contextDidFinishUsingConsumable(@NonNull KCUseConsumableOperation operation, @Nullable KCConsumable consumable, @Nullable KCIssue issue);

		/**
		 * Called on the context's main thread
		 *
		 * @param operation KCUseConsumableOperation associated with this error state
		 * @param consumable KCConsumable that was failed to be used (because of the error)
		 * @param issue KCIssue that was failed to be used (because of the error)
		 */
		void contextDidFailToUseConsumable(@NonNull KCUseConsumableOperation operation, @Nullable KCConsumable consumable, @Nullable KCIssue issue);
	}

	//RESPONSE

	/**
	 * Public response object provided during the execution of this operation's {@link KCBaseOperation.Listener}
	 */
	public static final class Response {
	}

}
