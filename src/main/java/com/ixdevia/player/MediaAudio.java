/*
 * Implements the same IMediaAudio contract on android.media.MediaPlayer, with no caching: the url
 * goes to the player as given. Each playUrl stores url and autoPlay, tears down any previous
 * player, builds a new one, wires the five listener fields and prepares asynchronously. The
 * prepared callback then starts playback only when autoPlay is set. Control methods forward to the
 * player when it exists and report to the listener either way.
 */
package com.ixdevia.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaAudio implements IMediaAudio{

    public String url;
    public MediaPlayer player;
    public IMediaAudioListener listener;
    public boolean autoPlay;

    /**
     * start() here resolves to MediaAudio.start, because the anonymous listener has no start of
     * its own. So onPlayAudio follows prepared when autoPlay is true.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (listener != null) {
                listener.prepared(autoPlay);
            }
            if (autoPlay) {
                start();
            }
        }
    };
    public MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (listener != null) {
                listener.onAudioBufferUpdate(percent);
            }
        }
    };
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (listener != null) {
                listener.onAudioComplete();
            }
        }
    };
    public MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    if (listener != null) {
                        listener.onStartBuffer();
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if (listener != null) {
                        listener.onEndBuffer();
                    }
                    break;
                default:
                    break;
            }


            return false;
        }
    };

    /**
     * Returning false makes MediaPlayer call its OnCompletionListener afterwards, so the listener
     * gets onError and then onAudioComplete.
     */
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (listener != null) {
                listener.onError();
            }

            return false;
        }
    };

    /**
     * MediaPlayer.getDuration returns an int in milliseconds, or -1 when no duration is available;
     * it is widened to long here.
     */
    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentDuration() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
        if (listener != null) {
            listener.onPauseAudio();
        }
    }

    @Override
    public void playUrl(String url) {
        playUrl(url, false);
    }

    /**
     * player is nulled after release, so the getters return 0 or false and the next playUrl skips
     * the teardown.
     */
    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (listener != null) {
            listener.onReleased();
        }
    }

    /**
     * MediaPlayer takes an int position, so the cast keeps only the low 32 bits. A msec above
     * Integer.MAX_VALUE (about 24.8 days) wraps around.
     */
    @Override
    public void seekTo(long msec) {
        if (player != null) {
            player.seekTo((int) msec);
        }
    }

    @Override
    public void setIMediaAudioListener(IMediaAudioListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
        if (listener != null) {
            listener.onPlayAudio();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
        if (listener != null) {
            listener.onStopAudio();
        }
    }

    /**
     * Follows the same steps as the ijk backend except for the cache setup and player options. The
     * url reaches setDataSource unchanged.
     */
    @Override
    public void playUrl(String url, boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        this.url = url;
        // Same callback order as the ijk version: preparing, then onStopAudio and onReleased from
        // tearing down the previous player.
        if (listener != null) {
            listener.preparing();
        }
        if (player != null) {
            if (isPlaying()) {
                stop();
            }
            release();
        }
        // setAudioStreamType comes before prepareAsync, which MediaPlayer requires for it to take
        // effect. The listeners are attached before preparing so this load's events reach them.
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        player.setOnPreparedListener(preparedListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnCompletionListener(completionListener);
        player.setOnInfoListener(infoListener);
        player.setOnErrorListener(errorListener);
        // Only IOException is caught; other exceptions from setDataSource or prepareAsync reach
        // the caller.
        try {
            // An IOException skips prepareAsync, and the listener then gets onError after preparing.
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }



    /**
     * Returns the last url passed to playUrl, or null before the first call.
     */
    @Override
    public String getUrl() {
        return url;
    }
}
