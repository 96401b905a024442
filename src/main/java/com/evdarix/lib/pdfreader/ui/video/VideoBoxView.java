/*
 * Hosts a VideoView with playback controls on a black backdrop and keeps it centred. onMeasure
 * first lets the VideoView choose its own size within the given space. It then pins that size into
 * the VideoView's layout params and offsets the view so any leftover space is split evenly on both
 * sides.
 */
package com.evdarix.lib.pdfreader.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;

public final class VideoBoxView extends FrameLayout {
    @NonNull
    public final VideoView videoView;

    public VideoBoxView(@NonNull Context context) {
        super(context);

        setBackgroundColor(Color.BLACK);

        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        addView(videoView);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Measuring with the parent's specs lets the VideoView pick its size first. Writing that
        // size into its params keeps super.onMeasure from stretching it to fill the frame.
        videoView.measure(widthMeasureSpec, heightMeasureSpec);

        videoView.getLayoutParams().width = videoView.getMeasuredWidth();
        videoView.getLayoutParams().height = videoView.getMeasuredHeight();

        if (availableWidth > videoView.getLayoutParams().width) {
            // With 1080 px available and a video measured 800 px wide, X becomes (1080 - 800) / 2
            // = 140.
            videoView.setX((availableWidth - videoView.getLayoutParams().width) / 2);
        } else {
            videoView.setX(0);
        }

        if (availableHeight > videoView.getLayoutParams().height) {
            videoView.setY((availableHeight - videoView.getLayoutParams().height) / 2);
        } else {
            videoView.setY(0);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    public void start() {
        videoView.start();
    }
}
