/*
 * Keeps one shared audio backend and one current IMediaAudioListener, and puts static controls in
 * front of them. The backend starts as an IjkMediaAudio, and setAudioPlayer can switch it to a
 * MediaAudio. play posts a task to a Handler; that task installs a relay on the backend that
 * forwards every callback to whatever listener is set when the callback fires, then calls playUrl.
 * Every static getter and control goes through instance() and does nothing, or returns 0, false or
 * an empty string, while the backend is null. Replacing the listener never touches the backend, so
 * it also redirects events from a track that is already playing.
 */
package com.ixdevia.player;

import android.os.Handler;

import java.util.ArrayList;

public class AudioPlayerManager {

    /**
     * Created eagerly, so the static controls work before any setAudioPlayer call. It becomes null
     * if setAudioPlayer gets a class other than the two it handles.
     */
    public IMediaAudio audioPlayer = new IjkMediaAudio();
    /**
     * The only target of the relay built in play. It may be null, and each relayed callback checks
     * for that.
     */
    public IMediaAudioListener listener;
    public static AudioPlayerManager sInstance;
    public ArrayList<IMediaAudioListener> listeners = new ArrayList<>();

    /**
     * Created lazily on the first call; after that the same object is returned, so static and
     * instance members share one backend and one listener.
     */
    public static AudioPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new AudioPlayerManager();
        }
        return sInstance;
    }

    /**
     * Sends onAudioComplete only to the current listener, not to the backend, and does nothing
     * when the listener is null.
     */
    public void completeAll() {
        if (listener != null) {
            listener.onAudioComplete();
        }
    }

    public void play(String url) {
        play(url, false);
    }

    /**
     * The old backend is released first, so it fires onReleased to its own listener. The new
     * backend has no listener until the next play installs the relay. Any class other than
     * IjkMediaAudio or MediaAudio leaves audioPlayer null, and after that play and the static
     * controls do nothing.
     */
    public <T extends IMediaAudio> void setAudioPlayer(Class<T> clazz) {
        if (clazz == null) {
            return;
        }

        if (this.audioPlayer != null) {
            this.audioPlayer.release();
            this.audioPlayer = null;
        }

        if (clazz == IjkMediaAudio.class) {
            this.audioPlayer = new IjkMediaAudio();
        } else if (clazz == MediaAudio.class) {
            this.audioPlayer = new MediaAudio();
        }
    }

    public void setOnMediaAudioListener(IMediaAudioListener listener) {
        setOnMediaAudioListener(false, listener);
    }

    public void play(String url, boolean isAutoPlay) {
        play(url, isAutoPlay, true);
    }

    /**
     * With isRemoveOld, the outgoing listener gets onAudioComplete before the field is replaced.
     * The incoming listener gets no callback for the state already reached.
     */
    public void setOnMediaAudioListener(boolean isRemoveOld, IMediaAudioListener listener) {
        if (isRemoveOld) {
            completeAll();
        }
        this.listener = listener;

    }

    /**
     * new Handler() binds to the calling thread's Looper, so play must be called on a thread that
     * has one. Even with a delay of 0, the task runs on a later pass of that looper, after play
     * has returned, and the relay and playUrl run on that thread.
     */
    public void play(final String url, final boolean isAutoPlay, boolean isClearOld) {
        if (audioPlayer != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A fresh relay replaces the backend's listener on every play. It reads the
                    // manager's listener field at call time instead of capturing it.
                    audioPlayer.setIMediaAudioListener(new OnMediaAudioListener() {
                        @Override
                        public void onStopAudio() {
                            if (listener != null) {
                                listener.onStopAudio();
                            }
                        }

                        @Override
                        public void onAudioBufferUpdate(int percent) {
                            if (listener != null) {
                                listener.onAudioBufferUpdate(percent);
                            }
                        }

                        @Override
                        public void onAudioComplete() {
                            if (listener != null) {
                                listener.onAudioComplete();
                            }
                        }

                        @Override
                        public void onEndBuffer() {
                            if (listener != null) {
                                listener.onEndBuffer();
                            }
                        }

                        @Override
                        public void onError() {
                            if (listener != null) {
                                listener.onError();
                            }
                        }

                        @Override
                        public void onPauseAudio() {
                            if (listener != null) {
                                listener.onPauseAudio();
                            }
                        }

                        @Override
                        public void onPlayAudio() {
                            if (listener != null) {
                                listener.onPlayAudio();
                            }
                        }

                        @Override
                        public void onReleased() {
                            if (listener != null) {
                                listener.onReleased();
                            }
                        }

                        @Override
                        public void onStartBuffer() {
                            if (listener != null) {
                                listener.onStartBuffer();
                            }
                        }

                        @Override
                        public void prepared(boolean isAutoPlay) {
                            if (listener != null) {
                                listener.prepared(isAutoPlay);
                            }
                        }

                        @Override
                        public void preparing() {
                            if (listener != null) {
                                listener.preparing();
                            }
                        }
                    });
                    // The relay is set before playUrl so that the preparing, onStopAudio and
                    // onReleased callbacks fired inside playUrl already reach the manager's
                    // listener. On the first play the backend would otherwise have no listener at
                    // all.
                    audioPlayer.playUrl(url, isAutoPlay);
                }
            }, 0);
        }
    }


    /**
     * Durations and positions are the backend's milliseconds. The fallback values apply only while
     * audioPlayer is null, for example after setAudioPlayer was given an unhandled class.
     */
    public static long getDuration() {
        return instance() != null && instance().audioPlayer != null ? instance().audioPlayer.getDuration() : 0;
    }

    public static long getCurrentDuration() {
        return instance() != null && instance().audioPlayer != null ? instance().audioPlayer.getCurrentDuration() : 0;
    }

    public static boolean isPlaying() {
        return instance() != null && instance().audioPlayer != null ? instance().audioPlayer.isPlaying() : false;
    }

    /**
     * Releases the backend's player but keeps the backend. The getters return 0 or false until a
     * later play builds a new player on the same backend.
     */
    public static void release() {
        if (instance() != null && instance().audioPlayer != null) {
            instance().audioPlayer.release();
        }
    }

    public static void start() {
        if (instance() != null && instance().audioPlayer != null) {
            instance().audioPlayer.start();
        }
    }

    public static void pause() {
        if (instance() != null && instance().audioPlayer != null) {
            instance().audioPlayer.pause();
        }
    }

    public static void stop() {
        if (instance() != null && instance().audioPlayer != null) {
            instance().audioPlayer.stop();
        }
    }

    public static void seekTo(long msec) {
        if (instance() != null && instance().audioPlayer != null) {
            instance().audioPlayer.seekTo(msec);
        }
    }

    /**
     * Returns the last url given to playUrl, which survives stop and release. It is null, not
     * empty, if the backend has never played.
     */
    public static String getUrl() {
        return instance() != null && instance().audioPlayer != null ? instance().audioPlayer.getUrl() : "";
    }
}
