/*
 * Plays one url at a time through IjkMediaPlayer, building a fresh player on each playUrl and
 * tearing down the previous one. The stream goes through the ijkio cache protocol. Its cache and
 * map files sit in the app cache directory under a name built from Utils.getMd5 of the url, so a
 * repeated url gets the same files. Five listener fields translate player events into the single
 * IMediaAudioListener, and preparedListener reads autoPlay, which playUrl sets before preparing.
 * The control methods act on the player when one exists, then report to the listener even when
 * none does.
 */
package com.ixdevia.player;

import android.media.AudioManager;

import com.base.common.arch.ArchSourceManager;

import java.io.File;
import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkMediaAudio implements IMediaAudio {

    public String url;
    public IjkMediaPlayer player;
    public IMediaAudioListener listener;
    public boolean autoPlay;

    /**
     * playUrl sets start-on-prepared to 0, so playback begins only here and only when autoPlay is
     * true. prepared is reported before start, and start then fires onPlayAudio.
     */
    public IjkMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (listener != null) {
                listener.prepared(autoPlay);
            }
            if (autoPlay) {
                IjkMediaAudio.this.start();
            }

        }
    };

    public IjkMediaPlayer.OnBufferingUpdateListener bufferingListener = new IjkMediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (listener != null) {
                listener.onAudioBufferUpdate(percent);
            }
        }
    };
    public IjkMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (listener != null) {
                listener.onAudioComplete();
            }
        }
    };
    /**
     * Only the buffering start and end codes are forwarded. Other codes are ignored, and every
     * code returns false.
     */
    public IjkMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START: //当前缓存，并不播放
                    if (listener != null) {
                        listener.onStartBuffer();
                    }

                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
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
     * Every error reaches the listener as a plain onError; what and extra are dropped.
     */
    public IjkMediaPlayer.OnErrorListener errorListener = new IjkMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {

            if (listener != null) {
                listener.onError();
            }

            return false;
        }
    };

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

    /**
     * onPauseAudio fires even when no player exists, as onPlayAudio does in start and onStopAudio
     * does in stop.
     */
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
     * Nulls player after releasing it, so the getters fall back to 0 or false and a later playUrl
     * skips the teardown. onReleased fires even when there was no player.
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

    @Override
    public void seekTo(long msec) {
        if (player != null) {
            player.seekTo(msec);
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
     * autoPlay and url are stored first because preparedListener and getUrl read them later. url
     * must be non-null, since url.getBytes() is used to name the cache file.
     */
    @Override
    public void playUrl(String url, boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        this.url = url;
        // Callbacks fire in this order: preparing, then, if a player existed, onStopAudio when it
        // was playing and onReleased.
        if (listener != null) {
            listener.preparing();
        }
        if (player != null) {
            if (isPlaying()) {
                stop();
            }
            release();
        }
        // The options are set on the new player before setDataSource and prepareAsync.
        // start-on-prepared 0 leaves the decision to start to preparedListener.
        player = new IjkMediaPlayer();
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max_delay", 0);
        // 创建文件夹
        String cacheDir = ArchSourceManager.getApplication().getCacheDir().getPath() + "/acache/";
        // A failed mkdirs is not checked and any exception is swallowed, so setup continues with
        // the cache paths below either way.
        try {
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            //no dump
        }

        // 获取 MD5值
        String urlMD5 = Utils.getMd5(url.getBytes());

        // 缓存文件
        String cacheFileName = cacheDir + urlMD5;
        // Example: with the cache directory at <cache>/acache/ and a url whose getMd5 value is h,
        // the data path is <cache>/acache/h.mp3 and the map path is <cache>/acache/h.info. Any
        // later play of the same url gets the same two paths.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_file_path", cacheFileName + ".mp3");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_map_path", cacheFileName + ".info");
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "parse_cache_map", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "auto_save_map", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT , "dns_cache_clear" , 1);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // The listeners are attached before prepareAsync, so the prepared, buffering and error
        // events of this load reach them.
        player.setOnPreparedListener(preparedListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnCompletionListener(completionListener);
        player.setOnInfoListener(infoListener);
        player.setOnErrorListener(errorListener);
        String ffioUrl = "ijkio:cache:ffio:" + url;  // 加上ijkio协议实现边缓存边播放
        try {
            // If setDataSource throws IOException, prepareAsync is skipped and the listener gets
            // onError instead of prepared.
            player.setDataSource(ffioUrl);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }


    /**
     * Returns the url of the last playUrl call, kept across stop and release; it is null before
     * the first call.
     */
    @Override
    public String getUrl() {
        return url;
    }
}
