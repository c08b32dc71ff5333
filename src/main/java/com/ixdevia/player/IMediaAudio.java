/*
 * The contract for an audio player. playUrl loads a source, start, pause, stop and seekTo drive
 * it, and events go to the listener given through setIMediaAudioListener.
 */
package com.ixdevia.player;

/**
 * An audio player.
 */
public interface IMediaAudio {
    long getDuration();

    long getCurrentDuration();

    boolean isPlaying();

    void pause();

    void playUrl(String url);

    void playUrl(String url, boolean autoPlay);

    void release();

    void seekTo(long msec);

    void setIMediaAudioListener(IMediaAudioListener listener);

    void start();

    void stop();

    String getUrl();
}
