package com.ixdevia.player;

/**
 * What an audio player tells about its playback.
 */
public interface IMediaAudioListener {
    void onStopAudio();

    void onAudioBufferUpdate(int percent);

    void onAudioComplete();

    void onEndBuffer();

    void onError();

    void onPauseAudio();

    void onPlayAudio();

    void onReleased();

    void onStartBuffer();

    void prepared(boolean autoPlay);

    void preparing();
}
