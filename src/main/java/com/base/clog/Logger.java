package com.base.clog;

import android.app.Application;

import java.util.HashMap;

/**
 * 日志统一管理类，主要用于各功能模块日志的记录。
 */
public class Logger {

    /**
     * Hold a delegate-singleton.
     */
    private static final class Holder {
        /**
         * Singleton
         */
        public static LogDelegate delegate = new BuglyLogDelegate();

        public Holder() {
        }

        /**
         * Gets logger delegate.
         *
         * @return the delegate
         */
        public static LogDelegate getDelegate() {
            // Passing null to setDelegate makes every later Logger call throw
            // NullPointerException.
            return delegate;
        }

        /**
         * Sets delegate.
         *
         * @param delegate the delegate
         * @return the delegate
         */
        public static LogDelegate setDelegate(LogDelegate delegate) {
            // Returns the delegate it was given, not the one it replaced.
            Holder.delegate = delegate;
            return delegate;
        }
    }

    /**
     * Throws on every call, so Logger is used only through its static methods.
     */
    public Logger() {
        throw new AssertionError("This class can not be instantiated!");
    }

    /**
     * 记录debug信息
     *
     * @param msg the message
     */
    public static void d(String msg) {
        // The delegate is read again on each call, so a delegate set through setDelegate takes
        // effect for all calls after it.
        final LogDelegate delegate = Holder.getDelegate();
        delegate.d(msg);
    }

    /**
     * 记录错误信息
     *
     * @param msg the message
     */
    public static void e(String msg) {
        final LogDelegate delegate = Holder.getDelegate();
        delegate.e(msg);
    }

    /**
     * 记录普通信息
     *
     * @param msg the message
     */
    public static void i(String msg) {
        final LogDelegate delegate = Holder.getDelegate();
        delegate.i(msg);
    }

    /**
     * 记录警告信息
     *
     * @param msg the message
     */
    public static void w(String msg) {
        final LogDelegate delegate = Holder.getDelegate();
        delegate.w(msg);
    }
    /**
     * 记录debug信息
     *
     * @param tag the tag
     * @param msg the message
     */
    public static void d(String tag, String msg) {
        final LogDelegate delegate = Holder.getDelegate();
        delegate.d(tag,msg);
    }

    /**
     * 记录错误信息
     *
     * @param tag the tag
     * @param msg the message
     */
    public static void e(String tag, String msg) {
        final LogDelegate delegate = Holder.getDelegate();
        delegate.e(tag,msg);
    }

    /**
     * 记录普通信息
     *
     * @param tag the tag
     * @param msg the message
     */
    public static void i(String tag, String msg) {
        final LogDelegate delegate = Holder.getDelegate();
        delegate.i(tag,msg);
    }

    /**
     * 记录警告信息
     *
     * @param tag the tag
     * @param msg the message
     */
    public static void w(String tag, String msg) {
        final LogDelegate delegate = Holder.getDelegate();
        delegate.w(tag,msg);
    }

    /**
     * 记录错误信息包含异常
     *
     * @param tag the tag
     * @param msg the message
     * @param tr  the throwable
     */
    public static void e(String tag, String msg, Throwable tr) {
        final LogDelegate delegate = Holder.getDelegate();
        delegate.e(tag,msg,tr);
    }


    /**
     * Sets logger delegate.
     *
     * @param delegate the delegate
     */
    public synchronized static void setDelegate(LogDelegate delegate) {
        // Replaces the delegate for all later calls. A delegate set after init has not been
        // initialised, so call this before init.
        Holder.setDelegate(delegate);
    }

    /**
     * Set Logging Init Info.
     *
     * @param config the config
     */
    public static void init(Config config) {
        // Initialises only the delegate that is current at this moment. This is BuglyLogDelegate
        // unless setDelegate was called first.
        Holder.getDelegate().init(config);
    }

    /**
     * Logging Init Info for bugly.
     */
    public static class Config {
        public Application application;//上下文管理
        public String appId;//应用
        public String channel;//渠道
        public String packName;//包名
        public String version;//版本
        public String userId;//用户Id
        public boolean debuggable;//是否调试
        /**
         * Copied from the builder. It defaults to 15000 and is passed to setAppReportDelay.
         */
        public long uploadDelay;//延迟上传的时间
        public boolean mainProcess;//是否是在主进程
        /**
         * BuglyLogDelegate.init does not read this field.
         */
        public HashMap<String, String> extrasParams;//扩展信息


        /**
         * Private, so a Config can only come from Builder.build(). Values are copied at that
         * moment, except extrasParams, where the same map object is shared.
         */
        private Config(Builder builder) {
            application = builder.getApplication(builder);
            appId = builder.getAppId(builder);
            debuggable = builder.isDebuggable(builder);
            mainProcess = builder.getMainProcess(builder);
            channel = builder.getChannel(builder);
            version = builder.getVersion(builder);
            packName = builder.getPackName(builder);
            uploadDelay = builder.getUploadDelay(builder);
            userId = builder.getUserId(builder);
            extrasParams = builder.getExtrasParams(builder);
        }


        public static final class Builder {
            public Application application;//上下文管理
            public String appId;//应用
            /**
             * Used when channel() is never called. version has its own default, "1.0.0", below.
             */
            public String channel = "1201";//渠道
            public String packName;//包名
            public String version = "1.0.0";//版本
            public String userId;//用户Id
            public boolean debuggable;//是否调试
            public HashMap<String, String> extrasParams;//扩展信息
            /**
             * Default report delay, used when uploadDelay() is never called.
             */
            public long uploadDelay = 15000L;// 延迟上传的时间
            /**
             * Stays false unless isMainProcess(true) is called, so by default the process is not
             * marked as the upload process.
             */
            public boolean mainProcess;//是否是在主进程

            /**
             * 初始化
             */
            public Builder() {
            }

            ///////////////////// 外界调用方法 ///////////////////////

            /**
             * 设置上下文管理
             *
             * @param application
             */
            public Builder application(Application application) {
                this.application = application;
                return this;
            }


            /**
             * 此bugly应有在bugly.qq.com上注册产生。
             *
             * @param appId 应用id
             *              用于区分不同应用的唯一标识,测试阶段可选填, 根据业务需要选填
             */
            public Builder appId(String appId) {
                this.appId = appId;
                return this;
            }

            /**
             * 设置渠道,测试阶段可选填
             *
             * @param channel 渠道
             */
            public Builder channel(String channel) {
                this.channel = channel;
                return this;
            }

            /**
             * 设置用户Id 测试阶段可选填
             *
             * @param userId 用户Id
             */
            public Builder userId(String userId) {
                this.userId = userId;
                return this;
            }

            /**
             * 设置包名 测试阶段可选填
             *
             * @param packName 包名
             */
            public Builder packName(String packName) {
                this.packName = packName;
                return this;
            }

            /**
             * 设置是否为上报进程 测试阶段可选填
             *
             * @param mainProcess 是否为上报进程
             */
            public Builder isMainProcess(boolean mainProcess) {
                this.mainProcess = mainProcess;
                return this;
            }

            /**
             * 设置app版本
             *
             * @param version 版本
             */
            public Builder version(String version) {
                this.version = version;
                return this;
            }

            /**
             * 是否调试
             *
             * @param debuggable 是否调试
             */
            public Builder debuggable(boolean debuggable) {
                this.debuggable = debuggable;
                return this;
            }

            /**
             * 扩展信息
             *
             * @param extrasParams 扩展信息
             * @return builder
             */
            public Builder extrasParams(HashMap<String, String> extrasParams) {
                this.extrasParams = extrasParams;
                return this;
            }

            /**
             * Upload delay builder.
             *
             * @param uploadDelay the upload delay
             */
            public Builder uploadDelay(long uploadDelay) {
                this.uploadDelay = uploadDelay;
                return this;
            }


            /**
             * Build config.
             *
             * @return Config
             */
            public Config build() {
                // Each call makes a new Config from the builder's current values, so one builder
                // can produce several configs.
                return new Config(this);
            }


            ///////////////////// 类里面调用方法 ///////////////////////

            public static Application getApplication(Builder mBuilder) {
                // These static readers are used by Config's constructor, which passes the builder
                // back in.
                return mBuilder.application;
            }

            public static String getAppId(Builder mBuilder) {
                return mBuilder.appId;
            }

            public static boolean isDebuggable(Builder mBuilder) {
                return mBuilder.debuggable;
            }

            public static boolean getMainProcess(Builder mBuilder) {
                return mBuilder.mainProcess;
            }

            public static String getChannel(Builder mBuilder) {
                return mBuilder.channel;
            }

            public static String getVersion(Builder mBuilder) {
                return mBuilder.version;
            }

            public static String getPackName(Builder mBuilder) {
                return mBuilder.packName;
            }

            public static long getUploadDelay(Builder mBuilder) {
                return mBuilder.uploadDelay;
            }

            public static String getUserId(Builder mBuilder) {
                return mBuilder.userId;
            }

            /**
             * Raw HashMap return type; the caller assigns it to a typed field unchecked.
             */
            public static HashMap getExtrasParams(Builder mBuilder) {
                return mBuilder.extrasParams;
            }
        }

    }

}
