package com.evdarix.lib.mlkc.utilities.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The downloads under way, shared by the operations that download files.
 */
public final class KCDownloadManager {

	@NonNull
	private static final KCDownloadManager sInstance = new KCDownloadManager();

	@NonNull
	private final List<KCDownloader> mDownloadList = new CopyOnWriteArrayList<>();

	@NonNull
	public static KCDownloadManager getInstance() {
		return sInstance;
	}

	/**
	 * @return the URL if the string is an http(s) URL of a file, otherwise null
	 */
	@Nullable
	public static URL validateUrl(@NonNull String pUrl) {
		final String lowerCaseUrl = pUrl.toLowerCase(Locale.US);
		if (!lowerCaseUrl.startsWith("http://") && !lowerCaseUrl.startsWith("https://")) {
			return null;
		}

		final URL url;
		try {
			url = new URL(pUrl);
		} catch (MalformedURLException e) {
			return null;
		}

		// the URL must name a file
		if (url.getFile().length() < 2) {
			return null;
		}
		return url;
	}

	@NonNull
	public List<KCDownloader> getDownloadList() {
		return mDownloadList;
	}

	/**
	 * Starts downloading the URL into outputFolder/fileName (resuming from what that file already holds) and lists the
	 * download.
	 *
	 * @param strictContentLength   fail unless the HEAD request (when made) gives a content length
	 */
	@NonNull
	public KCDownloader createDownload(@NonNull KCContext pKCCtx, @NonNull URL pUrl, @NonNull String pOutputFolder, @NonNull String pFileName, boolean strictContentLength) {
		final KCDownloader downloader = new KCHttpDownloader(pKCCtx, pUrl, pOutputFolder, -1, pFileName, strictContentLength);
		mDownloadList.add(downloader);
		return downloader;
	}
}
