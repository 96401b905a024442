package com.evdarix.lib.mlkc.utilities.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.mlkc.context.KCContext;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * A download of one URL into a file of an output folder, run by {@link #run()} in its own thread, in parts
 * ({@link DownloadThread}) that write each a range of the file. Its observers hear of each state change and of
 * each block of data received.
 * States: 0 downloading, 1 paused, 2 complete, 3 cancelled, 4 error, 5 no free space, 6 storage not mounted.
 */
public abstract class KCDownloader extends Observable implements Runnable {

	@NonNull
	protected final KCContext mKCCtx;

	@NonNull
	protected final URL mURL;

	/** the output folder, ending with a separator */
	@NonNull
	protected final String mOutputFolder;

	@NonNull
	protected final String mFileName;

	/** size of the file in bytes, -1 until known */
	protected long mFileSize;

	protected long mDownloaded;

	protected volatile int mState;

	@NonNull
	protected final List<DownloadThread> mListDownloadThread = new ArrayList<>();

	public KCDownloader(@NonNull KCContext pKCCtx, @NonNull URL pUrl, @NonNull String pOutputFolder, int pFileSize, @NonNull String pFilename) {
		mKCCtx = pKCCtx;
		mURL = pUrl;
		mOutputFolder = pOutputFolder + File.separator;
		mFileSize = pFileSize;
		mFileName = pFilename;
		mDownloaded = 0;
		mState = 0;

		new File(mOutputFolder).mkdirs();
	}

	@NonNull
	public String getUrl() {
		return mURL.toString();
	}

	/**
	 * @return the output folder as given to the constructor
	 */
	@NonNull
	public String getOutputFolder() {
		return mOutputFolder.substring(0, mOutputFolder.length() - File.separator.length());
	}

	@NonNull
	public String getFileName() {
		return mFileName;
	}

	public long getFileSize() {
		return mFileSize;
	}

	public long getDownloadedBytes() {
		return mDownloaded;
	}

	public int getState() {
		return mState;
	}

	public void pause() {
		// state 1: paused
		setState(1);
	}

	public void resume() {
		// state 0: downloading
		setState(0);
		download();
	}

	/**
	 * Stops the download and drops what it received (a pause keeps it, to resume from): the part under way may still
	 * write the block it was reading, but no later download of this file resumes after it.
	 */
	public void cancel() {
		// state 3: cancelled
		setState(3);
		new File(mOutputFolder + mFileName).delete();
	}

	/**
	 * Runs the download ({@link #run()}) in a new thread.
	 */
	protected void download() {
		new Thread(this, "KCDownloader").start();
	}

	protected void setState(int pState) {
		mState = pState;
		stateChanged();
	}

	protected void noFreeSpace() {
		// state 5: no free space
		setState(5);
	}

	protected void externalStorageNotMounted() {
		// state 6: storage not mounted
		setState(6);
	}

	/**
	 * Counts a block of data received and tells the observers.
	 */
	protected void downloaded(int pCount) {
		synchronized (this) {
			mDownloaded += pCount;
		}
		stateChanged();
	}

	protected void stateChanged() {
		setChanged();
		notifyObservers();
	}

	/**
	 * A part of the download: writes the bytes from mStartByte to mEndByte (0: to the end) of the URL at the same
	 * offsets of the output file, in its own thread, started at once.
	 */
	public abstract class DownloadThread implements Runnable {

		protected final int mThreadID;

		@NonNull
		protected final URL mURL;

		@NonNull
		protected final String mOutputFile;

		protected long mStartByte;

		protected final long mEndByte;

		protected volatile boolean mIsFinished;

		@Nullable
		protected Thread mThread;

		public DownloadThread(int pIndex, @NonNull URL pUrl, @NonNull String pFilePath, long pStartByte, long pEndByte) {
			mThreadID = pIndex;
			mURL = pUrl;
			mOutputFile = pFilePath;
			mStartByte = pStartByte;
			mEndByte = pEndByte;
			mIsFinished = false;

			download();
		}

		public boolean isFinished() {
			return mIsFinished;
		}

		/**
		 * Runs this part in a new thread, unless it still runs.
		 */
		public void download() {
			if (mThread != null && mThread.isAlive()) {
				return;
			}
			mThread = new Thread(this, "KCDownloader-" + mThreadID);
			mThread.start();
		}

		public void waitFinish() throws InterruptedException {
			if (mThread != null) {
				mThread.join();
			}
		}
	}
}
