package com.selrelor.better.wiget.mediaplayer;

import android.view.SurfaceHolder;

import com.selrelor.better.util.AppLogger;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * One media player (sound or video) on an ijkplayer IMediaPlayer, reporting its events to a
 * DefaultMediaPlayerListener. It remembers whether the source is prepared: start() asked for
 * before that begins playback as soon as the source is ready, and pause / seek / isPlaying are
 * safe in any state.
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";

    private final IMediaPlayer player;
    final DefaultMediaPlayerListener listener;
    boolean prepared = false;
    boolean startPending = false;

    public AudioPlayer(DefaultMediaPlayerListener listener) {
        this.listener = listener;
        this.player = new AndroidMediaPlayer();
        PlayerEvents events = new PlayerEvents();
        player.setOnPreparedListener(events);
        player.setOnCompletionListener(events);
        player.setOnSeekCompleteListener(events);
        player.setOnErrorListener(events);
    }

    /** Sets the file or URL to play; the player must be new or reset. */
    public void setDataSource(String path) throws IOException {
        prepared = false;
        player.setDataSource(path);
    }

    /** Prepares the source in the background; the listener's onPrepared follows. */
    public void prepareAsync() {
        player.prepareAsync();
    }

    /**
     * Prepares the source after setDataSource; a start() asked for before it is ready plays as
     * soon as it is.
     */
    public void prepare() throws IOException {
        player.prepareAsync();
    }

    public void start() {
        if (prepared) {
            startPending = false;
            player.start();
        } else {
            startPending = true;
        }
    }

    public void pause() {
        startPending = false;
        if (prepared) {
            player.pause();
        }
    }

    public void stop() {
        startPending = false;
        if (prepared) {
            player.stop();
        }
        prepared = false;
    }

    /** Back to the idle state, ready for a new setDataSource. */
    public void reset() {
        startPending = false;
        prepared = false;
        player.reset();
    }

    public void release() {
        startPending = false;
        prepared = false;
        player.release();
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void seekTo(long msec) {
        if (prepared) {
            player.seekTo(msec);
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    /** Shows the video on the surface. */
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    /** Detaches the surface (it is being destroyed); sound goes on. */
    public void releaseDisplay() {
        player.setDisplay(null);
    }

    /**
     * Keeps the prepared state and hands each event on to the listener.
     */
    private class PlayerEvents implements IMediaPlayer.OnPreparedListener,
            IMediaPlayer.OnCompletionListener, IMediaPlayer.OnSeekCompleteListener,
            IMediaPlayer.OnErrorListener {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            prepared = true;
            if (listener != null) {
                listener.onPrepared(mp);
            }
            if (startPending) {
                startPending = false;
                if (!mp.isPlaying()) {
                    mp.start();
                }
            }
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (listener != null) {
                listener.onCompletion(mp);
            }
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (listener != null) {
                listener.onSeekComplete(mp);
            }
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            AppLogger.error(TAG, "player error what=" + what + " extra=" + extra);
            prepared = false;
            startPending = false;
            return listener != null && listener.onError(mp, what, extra);
        }
    }
}
