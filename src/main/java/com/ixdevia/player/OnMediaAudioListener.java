package com.ixdevia.player;

/**
 * The listener AudioPlayerManager hands its players.
 */
public interface OnMediaAudioListener extends IMediaAudioListener {
}
