/*
 * Stand-in for ijkplayer's AndroidMediaPlayer (not served): an IMediaPlayer that hands every call
 * on to android.media.MediaPlayer and reports its events to the listeners with itself as player.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class AndroidMediaPlayer implements IMediaPlayer {
	private final MediaPlayer player = new MediaPlayer();

	public AndroidMediaPlayer() {
	}

	@Override
	public void setDataSource(String path) throws IOException {
		// The path goes to MediaPlayer as given in this stub, while ijkplayer's AndroidMediaPlayer
		// first turns a file: URI into its plain path and does not keep the data source.
		player.setDataSource(path);
	}

	@Override
	public void prepareAsync() {
		player.prepareAsync();
	}

	@Override
	public void start() {
		player.start();
	}

	@Override
	public void pause() {
		player.pause();
	}

	@Override
	public void stop() {
		player.stop();
	}

	@Override
	public void release() {
		player.release();
	}

	@Override
	public void reset() {
		player.reset();
	}

	@Override
	public boolean isPlaying() {
		return player.isPlaying();
	}

	@Override
	public void seekTo(long msec) {
		player.seekTo((int) msec);
	}

	@Override
	public void setVolume(float left, float right) {
		player.setVolume(left, right);
	}

	@Override
	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		player.setDisplay(holder);
	}

	@Override
	public void setOnPreparedListener(final OnPreparedListener listener) {
		player.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				listener.onPrepared(AndroidMediaPlayer.this);
			}
		});
	}

	@Override
	public void setOnCompletionListener(final OnCompletionListener listener) {
		player.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				listener.onCompletion(AndroidMediaPlayer.this);
			}
		});
	}

	@Override
	public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
		player.setOnSeekCompleteListener(listener == null ? null : new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				listener.onSeekComplete(AndroidMediaPlayer.this);
			}
		});
	}

	@Override
	public void setOnErrorListener(final OnErrorListener listener) {
		player.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return listener.onError(AndroidMediaPlayer.this, what, extra);
			}
		});
	}
}
