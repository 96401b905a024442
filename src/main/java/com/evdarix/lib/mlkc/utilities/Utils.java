package com.evdarix.lib.mlkc.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.model.module.KCRealmModule;
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCDownloadIssueReleaseOperation;
import com.evdarix.lib.mlkc.operations.standard.KCInstallIssueReleaseOperation;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

public final class Utils {

	@NonNull public static final RealmConfiguration defaultRealmConfiguration;

	/**
	 * Public getter for the Realm default RealmConfiguration object
	 *
	 * @return Realm default RealmConfiguration object
	 */
	public static RealmConfiguration getRealmConfiguration() {

		return Utils.defaultRealmConfiguration;
	}

	/**
	 * Public getter for the Realm default instance
	 *
	 * @return Realm default instance
	 */
	public static Realm getRealmInstance() {
		try {
			return Realm.getInstance(Utils.defaultRealmConfiguration);
		} catch(RealmMigrationNeededException e) {
			Realm.deleteRealm(Utils.defaultRealmConfiguration);
			return Realm.getInstance(Utils.defaultRealmConfiguration);
		}
	}

	/**
	 * Public method indicating whether an issue is currently downloading or installing
	 *
	 * @return boolean indicating if an issue is currently downloading or installing
	 */
	public static boolean isAnyPendingDownloadOrInstallation() {

		final boolean isAnyPendingDownloadOrInstallation;

		//DOWNLOAD
		if (KCBaseOperation.getFirstPendingOperation(KCDownloadIssueReleaseOperation.class) != null) {

			isAnyPendingDownloadOrInstallation = true;
		}
		//INSTALLATION
		else if (KCBaseOperation.getFirstPendingOperation(KCInstallIssueReleaseOperation.class) != null) {

			isAnyPendingDownloadOrInstallation = true;
		}
		else {

			isAnyPendingDownloadOrInstallation = false;
		}

		return isAnyPendingDownloadOrInstallation;
	}

	//CONNECTIVITY

	public static boolean isConnected(@NonNull Context context) {

		final ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean result = false;

		//@TODO: replace deprecated `getActiveNetworkInfo()` by `getActiveNetwork()` API 23
		if (cm != null) {

			final NetworkInfo netInfo = cm.getActiveNetworkInfo();
			result = netInfo != null && netInfo.isConnected();
		}

		return result;
	}

	public static boolean isConnectedWithoutOfflineModeConsideringWifiOnly(@NonNull KCContext ctx) {

		return isConnected(ctx.getAndroidContext()) && !ctx.getSettings().isOfflineMode() && (!ctx.getSettings().isWifiOnly() || isWifiConnected(ctx.getAndroidContext()));
	}

	public static boolean isWifiConnected(@NonNull Context context) {

		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean result = false;

		//@TODO: replace deprecated `getActiveNetworkInfo()` by `getActiveNetwork()` API 23
		if (cm != null) {

			NetworkInfo ni = cm.getActiveNetworkInfo();
			result = ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
		}

		return result;
	}

	//STATIC INITIALIZATION

	static {

		defaultRealmConfiguration = new RealmConfiguration.Builder()
				.name("mlkc.realm")
				.schemaVersion(6)
				.modules(new KCRealmModule())
				.migration(new Migrations())
				.build();
	}
}
