/*
 * Downloads a URL over HTTPS into mOutputFolder + mFileName, resuming from the bytes already on
 * disk. run can first send a HEAD request to learn the size. It then creates one
 * RangeDownloadThread for the remaining range, or re-runs the unfinished ones, waits for them all
 * and moves state 0 (downloading) to 2 (finished). Worker threads share the outer mState,
 * mFileSize and mDownloaded, and any failure goes through reportError, which sets state 4 so loops
 * testing mState == 0 stop.
 */
package com.evdarix.lib.mlkc.utilities.download;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;
import com.evdarix.lib.mlkc.utilities.StorageUtils;
import com.evdarix.lib.mlkc.utilities.general.KCFile;
import com.evdarix.lib.mlkc.utilities.logger.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class KCHttpDownloader extends KCDownloader {

	@NonNull
	public static final String TAG = KCHttpDownloader.class.getSimpleName();

	public boolean performHeadRequest = false;

	/**
	 * When true, a Content-Length below 1 is reported as an error in both the HEAD request and the
	 * range request.
	 */
	public boolean strictContentLength;

	/**
	 * The Boolean flag is unboxed, so a null argument throws NullPointerException; download() is
	 * the last step of construction.
	 */
	public KCHttpDownloader(@NonNull KCContext pKCCtx, @NonNull URL pUrl, @NonNull String pOutputFolder, int pFileSize, @NonNull String pFilename, Boolean pStrictContentLength) {
		super(pKCCtx, pUrl, pOutputFolder, pFileSize, pFilename);
		strictContentLength = pStrictContentLength;
		download();
	}

	@Override
	public void run() {
		URL url = mURL;
		HttpsURLConnection urlConnection = null;

		try {
			Log.d(TAG,"Download url: "+ mURL.toString());

			if (performHeadRequest) {
				//get the head to get file size
				urlConnection = (HttpsURLConnection) url.openConnection();
				// Only API levels below 21 get the factory that enables TLSv1.1 and TLSv1.2.
				if(Build.VERSION.SDK_INT < 21) {
					urlConnection.setSSLSocketFactory(new TLSSocketFactory());
				}
				urlConnection.setRequestMethod("HEAD");

				urlConnection.setConnectTimeout(10 * 1000);
				urlConnection.connect();
				// Integer division keeps only the status class, so 200 to 299 pass while 404 gives
				// 4.
				if (urlConnection.getResponseCode()/100 != 2) {
					reportError("response code: " + urlConnection.getResponseCode());
				}
				int contentLength = urlConnection.getContentLength();
				if (strictContentLength && contentLength < 1) {
					reportError("contentLength: " + contentLength);
				}
				urlConnection.disconnect();
				urlConnection = null;
				// The HEAD size only fills an unknown size (-1); a size passed to the constructor
				// is kept.
				if (mFileSize == -1) {
					mFileSize = contentLength;
					stateChanged();
					Log.d(TAG, "File size: " + mFileSize);
				}
			}

			// state 0: downloading
			if (mState == 0) {
				if(mListDownloadThread.size() == 0) {
					// The folder and name are joined directly, so mOutputFolder must end with a
					// separator.
					File fileStart = new File(mOutputFolder + mFileName);
					int startFirstByte = 0;
					if (fileStart.exists()) {
						startFirstByte = (int) fileStart.length();
						// A leftover file of exactly 4096 bytes or of the full expected size is
						// not resumed: it is deleted and the offset drops to 0. A 3000-byte file
						// of 10000 resumes at byte 3000 with mDownloaded = 3000.
						if (startFirstByte == 4096 || startFirstByte == getFileSize()) {
							startFirstByte = 0;
						}

						if (startFirstByte == 0) {
							KCFile.deleteRecursive(mKCCtx, fileStart);
						}

						mDownloaded = startFirstByte;
					}

					Log.d(TAG, "startFirstByte: " + startFirstByte);

					// End byte 0 asks for an open-ended range from startFirstByte to the end of
					// the resource.
					RangeDownloadThread mDownloadThread = new RangeDownloadThread(1, mURL, mOutputFolder + mFileName, startFirstByte, 0);
					mListDownloadThread.add(mDownloadThread);
				}
				else {
					// On a later run only unfinished workers are restarted, from the start offsets
					// they have already advanced.
					for (int i = 0; i < mListDownloadThread.size(); i++) {
						if (!mListDownloadThread.get(i).isFinished()) {
							mListDownloadThread.get(i).download();
						}
					}

				}
				// Blocks until every worker ends, so the state check below sees their outcome.
				for (int i = 0; i < mListDownloadThread.size(); i++) {
					mListDownloadThread.get(i).waitFinish();
				}

				// Only a run still in state 0 becomes finished; an error (4) set by a worker is
				// kept.
				if(mState == 0) {
					// state 2: finished
					setState(2);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
			reportError(e.getMessage());
		} finally {
			// Still non-null only if the HEAD request threw before its own disconnect.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

	public void setPerformHeadRequest(boolean performHeadRequest) {
		this.performHeadRequest = performHeadRequest;
	}

	/**
	 * Logs and switches to state 4 without throwing, so callers carry on past it.
	 */
	public final void reportError(@Nullable String msg) {
		Log.e(TAG, "Error " + msg);
		// state 4: error
		setState(4);
	}

	public static String getTag() {
		return TAG;
	}

	public class RangeDownloadThread extends DownloadThread {

		public RangeDownloadThread(int pIndex, @NonNull URL pUrl, @NonNull String pFilePath, long pStartByte, long pEndByte) {
			super(pIndex, pUrl, pFilePath, pStartByte, pEndByte);
		}

		@Override
		public void run() {
			BufferedInputStream inputStream = null;
			RandomAccessFile randomAccessFile = null;

			try {
				URL url = mURL;
				HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
				if(Build.VERSION.SDK_INT < 21) {
					urlConnection.setSSLSocketFactory(new TLSSocketFactory());
				}

				// Start 1000 with end 0 gives bytes=1000- rather than bytes=1000-0.
				String range = mStartByte + "-" + mEndByte;
				if(mEndByte == 0) {
					range = mStartByte + "-";
				}
				urlConnection.setRequestProperty("Range", "bytes=" + range);
				Log.d(TAG, "Bytes: " + range);
				urlConnection.connect();
				if (urlConnection.getResponseCode() / 100 != 2) {
					reportError("download response: " + urlConnection.getResponseCode());
				}
				// Resuming at 5000 with mDownloaded 5000 and getting 200 resets both to 0, so
				// writing restarts at offset 0 and progress is not counted twice.
				if (mStartByte > 0 && urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
					// full body returned instead of the requested range: restart from the beginning
					mDownloaded -= mStartByte;
					mStartByte = 0;
				}
				int contentLength = urlConnection.getContentLength();

				File dir = new File(mOutputFolder);
				if (strictContentLength && contentLength < 1) {
					reportError("contentLength: " + contentLength);
				} else if (contentLength > dir.getFreeSpace()) {
					if (StorageUtils.isExternalStorageRemovable(dir) && StorageUtils.isExternalStorageMounted(dir)) {
						externalStorageNotMounted();
					} else {
						noFreeSpace();
					}
				}
				// Size is offset plus remaining length, for example 1000 + 9000 = 10000.
				if (mFileSize == -1) {
					mFileSize = mStartByte + contentLength;
					stateChanged();
					Log.d(TAG, "File size: " + mFileSize);
				}

				// download the file
				inputStream = new BufferedInputStream(urlConnection.getInputStream());

				Log.d(TAG, "Download start byte: " + mStartByte);

				randomAccessFile = new RandomAccessFile(mOutputFile, "rw");
				randomAccessFile.seek(mStartByte);

				byte data[] = new byte[4096];
				int count;
				// Stops at end of stream or once mState leaves 0; mStartByte advances so a restart
				// resumes here.
				while (mState == 0 && (count = inputStream.read(data, 0, 4096)) != -1) {
					randomAccessFile.write(data, 0, count);

					mStartByte += count;
					downloaded(count);
				}
				if(mState == 0) {
					// With an unknown length (-1), the final offset becomes the file size.
					if (contentLength < 0) {
						mFileSize = mStartByte;
					}
					mIsFinished = true;
				}
			} catch (Exception e) {
				reportError(e.getLocalizedMessage());
			} finally {
				if (randomAccessFile != null) {
					try {
						randomAccessFile.close();
					} catch (IOException e) {
						Log.w(TAG, e.getLocalizedMessage());
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						Log.d(TAG, e.getLocalizedMessage());
					}
				}
			}

			Log.d(TAG, "End thread " + mThreadID);
		}
	}
}
