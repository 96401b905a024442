package com.evdarix.lib.mlkc.utilities;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class StorageUtils {

	/**
	 * Default device assumed max issue size in Bytes in case it couldn't be retrieved
	 */
	private static final int DEFAULT_DEVICE_MAX_ISSUE_SIZE = 1024 * 1024 * 80; // 80MB

	/**
	 * Fraction of the issue size required on top of twice the issue size by `hasEnoughSpace` function
	 */
	private static final double FREE_SPACE_REQUIRED_PERCENT_3DIGITS = 0.1;

	//FIND

	/**
	 * Return the first available and mounted external non-removable storage with enough space
	 */
	@Nullable
	public static File findNonRemovableStorage(@NonNull final Context androidContext, final int storageMaxSize) {

		// Entries can be null for volumes that are currently unavailable, hence the null check
		// before any other test.
		File[] storageDirs = ContextCompat.getExternalFilesDirs(androidContext, null);

		for (File storageDir : storageDirs) {

			// The null test comes first because isExternalStorageRemovable requires a non-null
			// directory.
			if (storageDir == null || isExternalStorageRemovable(storageDir)) {
				continue;
			}

			if (!isExternalStorageMounted(storageDir)) {
				continue;
			}


			// getFreeSpace returns 0 for a path that does not exist, which never passes
			// hasEnoughSpace.
			if (hasEnoughSpace(storageMaxSize, storageDir.getFreeSpace())) {
				return storageDir;
			}
		}

		return null;
	}

	/**
	 * Return the first available and mounted external removable storage with enough space
	 */
	@Nullable
	public static File findRemovableStorage(@NonNull final Context androidContext, final int storageMaxSize) {

		File[] storageDirs = ContextCompat.getExternalFilesDirs(androidContext, null);

		for (File storageDir : storageDirs) {

			if (storageDir == null || !isExternalStorageRemovable(storageDir)) {
				continue;
			}

			if (!isExternalStorageMounted(storageDir)) {
				continue;
			}

			if (hasEnoughSpace(storageMaxSize, storageDir.getFreeSpace())) {
				return storageDir;
			}
		}

		return null;
	}

	/**
	 * Return the first available and mounted external non-removable, internal non-removable or external removable storage with enough space
	 */
	@Nullable
	public static File findStorageNonRemovableFirst(@NonNull final Context androidContext, final int storageMaxSize) {

		// Order is external non-removable, then the internal files dir, then external removable;
		// the first that passes wins.
		File storageDir = findNonRemovableStorage(androidContext, storageMaxSize);

		if (storageDir != null) {
			return storageDir;
		}
		else {

			//ATTEMPT TO USE INTERNAL NON-REMOVABLE
			storageDir = androidContext.getFilesDir();

			//CHECK IF INTERNAL NON-REMOVABLE IS USABLE
			if (storageDir != null) {

				//CHECK IF IT IS ACCESSIBLE
				if (storageDir.canRead() && storageDir.canWrite()) {

					//CHECK IF IT HAS ENOUGH SPACE
					if (hasEnoughSpace(storageMaxSize, storageDir.getFreeSpace())) {
						// The internal files dir is not external storage, so read and write access
						// replaces the mount check.
						return storageDir;
					}
				}
			}
		}

		//IF WE ARE HERE, INTERNAL NON-REMOVABLE IS NOT USABLE SO ATTEMPT TO USE EXTERNAL REMOVABLE
		return findRemovableStorage(androidContext, storageMaxSize);
	}

	/**
	 * Return the first available and mounted external removable, external non-removable or internal non-removable  storage with enough space
	 */
	@Nullable
	public static File findStorageRemovableFirst(@NonNull final Context androidContext, final int storageMaxSize) {

		// Order is external removable, then external non-removable, then the internal files dir.
		File storageDir = findRemovableStorage(androidContext, storageMaxSize);

		if (storageDir != null) {
			return storageDir;
		}
		else {

			//ATTEMPT TO USE EXTERNAL NON-REMOVABLE
			storageDir = findNonRemovableStorage(androidContext, storageMaxSize);

			if (storageDir != null) {
				return storageDir;
			}
		}

		//IF WE ARE HERE, EXTERNAL NON-REMOVABLE IS ALSO NOT USABLE SO ATTEMPT TO USE INTERNAL NON-REMOVABLE
		storageDir = androidContext.getFilesDir();

		//CHECK IF INTERNAL NON-REMOVABLE IS USABLE
		if (storageDir != null) {

			//CHECK IF IT IS ACCESSIBLE
			if (storageDir.canRead() && storageDir.canWrite()) {

				//CHECK IF IT HAS ENOUGH SPACE
				if (hasEnoughSpace(storageMaxSize, storageDir.getFreeSpace())) {
					return storageDir;
				}
			}
		}

		// Null when no location is accessible with enough space.
		return null;
	}

	//GETTERS
	public static int getFileSize(@NonNull final String urlStr) {

		int fileSize	= StorageUtils.DEFAULT_DEVICE_MAX_ISSUE_SIZE;
		// Stays true if any step throws, including a malformed URL, so the default size is kept.
		boolean isUnset = true;

		try {

			HttpURLConnection ucon	= (HttpURLConnection)new URL(urlStr).openConnection();
			ucon.setRequestMethod("HEAD");
			ucon.setConnectTimeout(10000);
			ucon.setUseCaches(false);
			ucon.connect();
			fileSize	= ucon.getContentLength();
			ucon.disconnect();
			isUnset	= false;
		}
		catch (java.net.ProtocolException e) {

			/*STAY DEFAULT*/
		}
		catch (IOException e) {

			/*STAY DEFAULT*/
		}

		// USE default file size
		if (isUnset || fileSize == -1) {

			// getContentLength gives -1 when the length is missing or exceeds Integer.MAX_VALUE;
			// both cases fall back to the default.
			fileSize = StorageUtils.DEFAULT_DEVICE_MAX_ISSUE_SIZE;
		}

		return fileSize;
	}

	@Nullable
	public static File getMostPertinentStorage(@NonNull Context androidContext, final int storageMaxSize, boolean removableFirst) {

		File storageDir;

		if (removableFirst) {
			storageDir = StorageUtils.findStorageRemovableFirst(androidContext, storageMaxSize);
		}
		else {
			storageDir = StorageUtils.findStorageNonRemovableFirst(androidContext, storageMaxSize);
		}

		return storageDir;
	}

	//BOOLEANS

	/**
	 * Check if the external storage is mounted or not
	 *
	 * @return boolean indicating if the external storage is mounted or not
	 */
	public static boolean isExternalStorageMounted(@NonNull final File externalStorageDir) {

		boolean isExStorageAvailable	= false;

		//ANDROID >= 5.0
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {

			// The per-directory overload needs API 21, which is why the version check uses >
			// KITKAT_WATCH.
			final String state = Environment.getExternalStorageState(externalStorageDir);

			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// We can read and write the media
				isExStorageAvailable = true;
			}
		}
		//ANDROID < 5.0
		else {

			try {

				// Before API 21, read and write access stands in for mounted state; a
				// SecurityException counts as not mounted.
				if (externalStorageDir.canRead() && externalStorageDir.canWrite()) {
					isExStorageAvailable = true;
				}

			}
			catch (SecurityException e) {
				isExStorageAvailable = false;
			}
		}

		return isExStorageAvailable;
	}

	/**
	 * Check if the external storage is removable or not
	 *
	 * @return boolean indicating if the external storage is removable or not
	 */
	public static boolean isExternalStorageRemovable(@NonNull final File externalStorageDir) {

		// Before API 21, any path without "emulated" is treated as removable.
		boolean isExStorageRemovable;

		//ANDROID >= 5.0
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {

			isExStorageRemovable = Environment.isExternalStorageRemovable(externalStorageDir);
		}
		//ANDROID < 5.0
		else {

			//CHECK IF THE EXTERNAL STORAGE DIRECTORY PATH CONTAINS "emulated"
			isExStorageRemovable = !externalStorageDir.getAbsolutePath().contains("emulated");
		}

		return isExStorageRemovable;
	}

	/**
	 * Tells if there's enough space remaining
	 * <p>We require the remaining space to be greater than twice {@code requiredSpace1KO} + 10% of it</p>
	 *
	 * @param requiredSpace1KO estimated needed space in bytes
	 * @param remainingSpace1KO remaining space in bytes
	 *
	 * @return true if there's enough space, false otherwise
	 */
	public static boolean hasEnoughSpace(final long requiredSpace1KO, final long remainingSpace1KO) {

		// Compared in double after widening: for the 80MB default, 2 × 83,886,080 + 8,388,608 =
		// 176,160,768 bytes, and free space must be strictly greater, so zero free space never
		// passes.
		return (requiredSpace1KO * 2 + requiredSpace1KO * StorageUtils.FREE_SPACE_REQUIRED_PERCENT_3DIGITS < remainingSpace1KO);
	}
}
