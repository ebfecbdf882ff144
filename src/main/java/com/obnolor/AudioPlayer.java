/*
 * Plays 8- or 16-bit mono or stereo PCM through a streaming AudioTrack on the music stream: start
 * builds and starts a track, write feeds it samples, stop releases it, and the mute flag makes
 * write drop samples. Both position-listener callbacks call m.c().
 */
package com.obnolor;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.google.m;

public final class AudioPlayer {
	private AudioTrack track;
	private boolean muted = false;
	private PlaybackListener listener = new PlaybackListener();

	private final class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
		public void onMarkerReached(AudioTrack track) {
			m.c();
		}

		public void onPeriodicNotification(AudioTrack track) {
			m.c();
		}
	}
	
	

	/**
	 * Returns 1 when the new track is playing, and 0 for an unsupported bit depth or channel count
	 * or a track that fails to initialize; any existing track is stopped and released first.
	 */
	public final int start(int sampleRate, int channels, int bits, int bufferSize) {
		if (track != null) {
			track.stop();
			track.release();
			track = null;
		}

		int format, channelConfig, notif;
		int fsize;

		if (bits == 16)
			format = AudioFormat.ENCODING_PCM_16BIT;
		else if (bits == 8)
			format = AudioFormat.ENCODING_PCM_8BIT;
		else
			return 0;

		if (channels == 2)
			channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		else if (channels == 1)
			channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		else
			return 0;

		int minSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, format);
		if (bufferSize < minSize) {
			// A request below the minimum uses the minimum; e.g. 16-bit stereo with minSize 8192
			// gives 8192 / ((16*2*2)/8) = 1024 frames between notifications.
			notif = minSize / ((bits * 2 * channels) / 8);
			fsize = minSize;
		} else {
			notif = 4096;
			fsize = bufferSize;
		}

		track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, format, fsize, AudioTrack.MODE_STREAM);

		track.setPlaybackPositionUpdateListener(listener);
		track.setPositionNotificationPeriod(notif);
		
		if (track.getState() != AudioTrack.STATE_INITIALIZED) {
			track.release();
			return 0;
		}
		track.play();
		return 1;
	}

	/**
	 * Needs a prior successful start; while muted or not playing it reports count as written so
	 * the caller keeps going.
	 */
	public final int write(short[] data, int count) {
		if (muted || track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
			return count;
		return track.write(data, 0, count);
	}

	public final void stop() {
		if (track != null) {
			track.stop();
			track.release();
		}
		track = null;
	}

	public final void mute() {
		muted = true;
	}

	public final void unmute() {
		muted = false;
	}
}
