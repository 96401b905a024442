/*
 * Shows a full-screen VideoView with standard media controls, then looks up the video's address
 * off the UI thread. The intent's video id and API key are URL-encoded into a Media API request,
 * and the FLVURL field of the JSON reply is the stream address. That address goes back to the UI
 * thread, which starts playback only if videoView is still set, because onDestroy stops playback
 * and clears it. Any failure in the request or the parsing logs the id and closes the activity.
 */
package com.evdarix.lib.pdfreader.ui.brightcove;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.lib.pdfreader.utils.general.Worker;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Plays a Brightcove video box full screen: the video's address comes from Brightcove's Media API, read with the
 * box's API key (a read token), then a {@link VideoView} plays it.
 */
public class BrightCoveActivity extends Activity {

    @NonNull
    public static final String TAG = BrightCoveActivity.class.getSimpleName();
    @NonNull
    public static final String EXTRA_API_KEY = "EXTRA_API_KEY";
    @NonNull
    public static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    /**
     * A fixed query that asks only for the FLVURL field with HTTP delivery; the id and the token
     * are appended to it.
     */
    @NonNull
    public static final String MEDIA_API = "https://api.brightcove.com/services/library?command=find_video_by_id&video_fields=FLVURL&media_delivery=http";

    @Nullable
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        FrameLayout layout = new FrameLayout(this);
        layout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        final String apiKey = getIntent().getStringExtra(EXTRA_API_KEY);
        final String videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        // The lookup is posted to the worker's handler rather than run here, so the network call
        // does not block onCreate.
        Worker.get("pdf_reader_brightcove", false).getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Both values are encoded so that characters such as & or spaces in them cannot
                // break the query.
                try (InputStream in = new URL(MEDIA_API + "&video_id=" + URLEncoder.encode(videoId, "UTF-8")
                        + "&token=" + URLEncoder.encode(apiKey, "UTF-8")).openStream()) {
                    // getString throws when the reply has no FLVURL, which lands in the catch
                    // below and closes the activity.
                    final String videoUrl = new JSONObject(IOUtils.toString(in, Charset.forName("UTF-8"))).getString("FLVURL");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Null once onDestroy has run, so a reply that arrives after the
                            // activity closed is dropped.
                            if (videoView != null) {
                                videoView.setVideoURI(Uri.parse(videoUrl));
                                videoView.start();
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "Cannot find the Brightcove video " + videoId, e);
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            // Stops the stream so that sound does not outlive the activity.
            videoView.stopPlayback();
            videoView = null;
        }
        super.onDestroy();
    }
}
