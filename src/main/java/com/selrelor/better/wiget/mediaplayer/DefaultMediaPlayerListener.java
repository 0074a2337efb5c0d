package com.selrelor.better.wiget.mediaplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The events an AudioPlayer reports. Every event is ignored unless a subclass overrides it, so a
 * plain instance suits a sound that only has to play.
 */
public class DefaultMediaPlayerListener implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnErrorListener {

    public DefaultMediaPlayerListener() {
    }

    /** The source is ready to play. */
    @Override
    public void onPrepared(IMediaPlayer mp) {
    }

    /** Playback reached the end of the source. */
    @Override
    public void onCompletion(IMediaPlayer mp) {
    }

    /** A seekTo has finished. */
    @Override
    public void onSeekComplete(IMediaPlayer mp) {
    }

    /**
     * The player failed; it has to be reset before it is used again.
     * @return true when the error was handled (no completion follows)
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }
}
