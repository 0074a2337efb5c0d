/*
 * Stand-in for ijkplayer's player interface (tv.danmaku.ijk.media.player; a native player library
 * that is not served). Only what the app's AudioPlayer wrapper and its listeners use;
 * AndroidMediaPlayer implements it on android.media.MediaPlayer.
 */
package tv.danmaku.ijk.media.player;

import android.view.SurfaceHolder;

import java.io.IOException;

public interface IMediaPlayer {

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnSeekCompleteListener {
		void onSeekComplete(IMediaPlayer mp);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	void setDataSource(String path) throws IOException;

	void prepareAsync();

	void start();

	void pause();

	void stop();

	void release();

	void reset();

	boolean isPlaying();

	void seekTo(long msec);

	void setVolume(float left, float right);

	void setLooping(boolean looping);

	/** null detaches the display. */
	void setDisplay(SurfaceHolder holder);

	void setOnPreparedListener(OnPreparedListener listener);

	void setOnCompletionListener(OnCompletionListener listener);

	void setOnSeekCompleteListener(OnSeekCompleteListener listener);

	void setOnErrorListener(OnErrorListener listener);
}
