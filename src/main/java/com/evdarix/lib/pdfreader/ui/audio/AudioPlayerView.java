/*
 * Acts both as the media controller and as the control it drives, forwarding each control call to
 * the MediaPlayer held in player. When there is no player it answers neutral values (0, not
 * playing). play releases any current player, then prepares a new one asynchronously from the
 * path, and only when preparation finishes does it start playback and show the controls.
 * stopPlayer releases the player and clears the field; release also hides the controls.
 */
package com.evdarix.lib.pdfreader.ui.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Plays an audio box's file, with the media controls shown over the anchor view.
 */
public class AudioPlayerView extends MediaController implements MediaController.MediaPlayerControl {

    @NonNull
    public static final String TAG = AudioPlayerView.class.getSimpleName();

    @Nullable
    public MediaPlayer player;

    public AudioPlayerView(@NonNull Context context) {
        super(context);
        // The view controls itself, so its buttons and seek bar call the overrides below.
        setMediaPlayer(this);
    }

    /**
     * @param path The audio file.
     */
    public void play(@NonNull String path) {
        stopPlayer();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A player released or replaced by stopPlayer or a later play before it was
                // prepared does not start or show the controls.
                if (player == mp) {
                    mp.start();
                    show();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // Preparation runs asynchronously, so playback begins in onPrepared above. An
            // IOException from setDataSource logs the path and drops the new player.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "Cannot play " + path, e);
            stopPlayer();
        }
    }

    /** Stops the sound and hides the controls. */
    public void release() {
        hide();
        stopPlayer();
    }

    public final void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (player != null) {
            player.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // The buffer is always reported full, so the controller shows no partly loaded segment.
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }
}
