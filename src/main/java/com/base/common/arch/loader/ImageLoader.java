/*
 * Wraps the generated Glide API behind one process-wide instance set by init, loading images from
 * resources, files, local paths and URLs into ImageViews or into callback targets. Each loader
 * first passes the view's or caller's Context through invalidContext and returns silently when it
 * is null or a finishing or destroyed Activity. It then builds a Glide request with optional crop,
 * blur, circle or rounded-corner transforms. Most requests attach the shared listener, which logs
 * failures and leaves Glide's normal handling in place. Static helpers reshape bitmaps in memory,
 * and getImagePath checks the disk cache opened by MyOkHttpGlideModule before it starts a
 * download.
 */
package com.base.common.arch.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.base.common.widget.ExtendImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {
    /**
     * Set only by init; getInstance returns null until init has run, so callers that skip init
     * fail on first use.
     */
    public static ImageLoader instance;
    public Context context;

    /**
     * Shared by most requests. Both methods return false, so Glide still shows its error drawable
     * or sets the resource on the target; this listener only adds logging.
     */
    public RequestListener listener = new RequestListener() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            if (e == null) {
                return false;
            }
            Log.e("ImageLoader", "glide load image got exception = " + e);
            for (StackTraceElement element : e.getStackTrace()) {
                if (element != null) {
                    Log.e("ImageLoader", element.toString());
                }
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Passed as the placeholder and error id by the loadNet overloads that take no loading
     * drawable.
     */
    public static final int RES_NONE = -1;

    public static ImageLoader getInstance() {
        return instance;
    }

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Static accessor used by the per-call listener in loadNet, so that listener can forward to
     * the enclosing instance's shared listener.
     */
    public static RequestListener getListener(ImageLoader loader) {
        return loader.listener;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 初始化ImageLoader 如果出现没初始化而调用 直接crash
     */
    public static void init(Context ctx) {
        // Replaces any earlier instance; the context passed here is the one getContext later
        // returns.
        instance = new ImageLoader(ctx);
    }

    /**
     * 加载本地路径的图片
     *
     * @param mImgView
     * @param path
     */
    public <T extends ImageView> void loadLocal(@NonNull T mImgView, @NonNull String path) {
        // Glide.with throws for a destroyed Activity, so the request is dropped before it reaches
        // Glide.
        if (invalidContext(mImgView.getContext())) {
            return;
        }
        GlideApp.with(mImgView.getContext())
                .load(path)
                .listener(listener)
                .into(mImgView);
    }

    /**
     * 加载本地资源的图片
     *
     * @param mImgView
     * @param resId
     */
    public <T extends ImageView> void loadLocal(@NonNull T mImgView, @DrawableRes int resId) {
        if (invalidContext(mImgView.getContext())) {
            return;
        }
        GlideApp.with(mImgView.getContext())
                .load(resId)
                .listener(listener)
                .into(mImgView);
    }

    public <T extends ImageView> void loadLocal(@NonNull T mImgView, @NonNull File file) {
        if (invalidContext(mImgView.getContext())) {
            return;
        }
        GlideApp.with(mImgView.getContext())
                .load(file)
                .listener(listener)
                .into(mImgView);
    }


    public <T extends ImageView> void loadLocalWithCircle(@NonNull T mImgView, @DrawableRes int resId) {
        if (invalidContext(mImgView.getContext())) {
            return;
        }
        GlideApp.with(mImgView.getContext())
                .load(resId)
                .circleCrop()
                .listener(listener)
                .into(mImgView);
    }

    /**
     * 无需url直接加载blur Bitmap
     *
     * @param mImgView
     * @param resId
     */
    public <T extends ImageView> void loadLocalWithBlur(@NonNull T mImgView, @DrawableRes int resId) {
        if (invalidContext(mImgView.getContext())) {
            return;
        }
        BlurTransformation blurTrans = new BlurTransformation();
        GlideApp.with(mImgView.getContext())
                .load(resId)
                .transform(blurTrans)
                .listener(listener)
                .into(mImgView);
    }


    /**
     * 加载本地的圆角Bitmap
     *
     * @param mImgView
     * @param resId
     */
    public <T extends ImageView> void loadLocalWithCorner(@NonNull T mImgView, @DrawableRes int resId, int radiusId) {
        if (invalidContext(mImgView.getContext())) {
            return;
        }
        // radiusId names a dimension resource, not a pixel count; it is resolved to whole pixels
        // here, e.g. an 8dp dimension on a density-2 screen gives r = 16. The margin of 0 puts the
        // rounded corners flush with the image edges.
        int r = mImgView.getContext().getResources().getDimensionPixelSize(radiusId);
        RoundedCornersTransformation cornersTrans = new RoundedCornersTransformation(r, 0);
        GlideApp.with(mImgView.getContext())
                .load(resId)
                .transform(cornersTrans)
                .listener(listener)
                .into(mImgView);
    }

    public <T extends ImageView> void loadNet(@NonNull T mImgView, @Nullable String url) {
        loadNet(mImgView, url, RES_NONE, null);
    }

    public <T extends ImageView> void loadNet(T mImgView, String url, int loadingId) {
        loadNet(mImgView, url, loadingId, null);
    }

    public interface Callback {
        void onSuccess();

        void onFail();
    }

    public <T extends ImageView> void loadNet(@NonNull T mImgView, @Nullable String url, Callback callback) {
        loadNet(mImgView, url, RES_NONE, callback);
    }

    /**
     * A null or empty URL returns without touching the view, so whatever image it already shows
     * stays in place.
     */
    public <T extends ImageView> void loadNet(@NonNull T mImgView, @Nullable String url, int loadingId, Callback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (invalidContext(mImgView.getContext())) {
            return;
        }
        // Stores the URL and loading id on an ExtendImageView before the request starts.
        if (mImgView instanceof ExtendImageView) {
            ((ExtendImageView) mImgView).setImageUrl(url);
            ((ExtendImageView) mImgView).setLoadingResId(loadingId);
        }
        try {
            GlideRequest<Drawable> request = GlideApp.with(mImgView.getContext())
                    .load(url);
            // centerCrop is added only when the view's own scale type is CENTER_CROP, so the
            // decoded image is cropped the same way the view will draw it.
            if(mImgView != null && mImgView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                request = request.centerCrop();
            }
            // The same id serves as placeholder and error drawable, so a failed load leaves the
            // loading image on screen.
            request = request.placeholder(loadingId)
                    .error(loadingId);
            // With a callback, a wrapper listener runs the shared logging listener first and then
            // notifies the caller. Both methods return false, so the view still receives the image
            // or the error drawable.
            if (callback != null) {
                request = request.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        getListener(ImageLoader.this).onLoadFailed(e, model, target, isFirstResource);
                        callback.onFail();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        getListener(ImageLoader.this).onResourceReady(resource, model, target, dataSource, isFirstResource);
                        callback.onSuccess();
                        return false;
                    }
                });
            } else {
                request = request.listener(listener);
            }

            // Any exception thrown while building or starting the request is caught and dropped,
            // and the callback is not called for it.
            request.into(mImgView);
        } catch (Exception ex) {
        }
    }

    /*
     * 加载不缓存的网络图片
     */
    public void loadNetWithoutCache(ImageView mImgView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (invalidContext(mImgView.getContext())) {
            return;
        }

        GlideRequest<Drawable> request = GlideApp.with(mImgView.getContext()).load(url);
        if(mImgView != null && mImgView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            request = request.centerCrop();
        }
        // Skipping both the memory and disk caches forces a fresh download on every call and
        // stores nothing for this URL.
        request.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(listener)
                .into(mImgView);

    }

    public void loadNetWithDrawable(final Context context, String url, int loadingId, final GetDrawableCallback resultCallback) {
        // A width and height of 0 route the request to the unsized branch below.
        loadNetWithDrawable(context, url, loadingId, 0, 0, resultCallback);
    }

    public void loadNetWithDrawable(final Context context, String url, int loadingId, int width, int height, final GetDrawableCallback resultCallback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (invalidContext(context)) {
            return;
        }
        // override is used only when both sizes are positive; e.g. 300x0 falls through to the else
        // branch at the source size. Only this sized branch attaches the shared logging listener.
        if (width > 0 && height > 0) {
            GlideApp.with(context)
                    .load(url)
                    .placeholder(loadingId)
                    .dontAnimate()
                    .error(loadingId)
                    .override(width, height)
                    .listener(listener)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // resultCallback may be null; the load still runs, but its result is
                            // dropped.
                            if (resultCallback != null) {
                                resultCallback.onDrawableResponse(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (resultCallback != null) {
                                resultCallback.onLoadFailed(errorDrawable);
                            }

                        }
                    });
        } else {
            GlideApp.with(context)
                    .load(url)
                    .placeholder(loadingId)
                    .dontAnimate()
                    .error(loadingId)
                    .into(new SimpleTarget<Drawable>() {

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (resultCallback != null) {
                                resultCallback.onDrawableResponse(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (resultCallback != null) {
                                resultCallback.onLoadFailed(errorDrawable);
                            }
                        }
                    });
        }

    }

    public interface GetDrawableCallback {
        void onDrawableResponse(Drawable drawable);

        void onLoadFailed(Drawable drawable);
    }

    public interface GetBitmapCallback {
        void onBitmapResponse(Bitmap bitmap);
    }

    public interface ImageCallback {
        void onImage(String path);
    }

    /**
     * Decodes to a Bitmap and skips only the memory cache, so the disk cache still serves repeat
     * URLs. The target overrides just onResourceReady, so failures reach the shared listener but
     * never resultCallback.
     */
    public void getNetBitmap(final Context context, String url, final GetBitmapCallback resultCallback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (invalidContext(context)) {
            return;
        }
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .listener(listener)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resultCallback != null) {
                            resultCallback.onBitmapResponse(resource);
                        }
                    }
                });
    }

    /**
     * Works like getNetBitmap, with circleCrop applied before the bitmap is delivered.
     */
    public void getNetCircleBitmap(final Context context, String url, final GetBitmapCallback resultCallback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (invalidContext(context)) {
            return;
        }
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .circleCrop()
                .skipMemoryCache(true)
                .listener(listener)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resultCallback != null) {
                            resultCallback.onBitmapResponse(resource);
                        }
                    }
                });
    }

    public void loadNetGif(ImageView mImgView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (invalidContext(mImgView.getContext())) {
            return;
        }

        // The RESOURCE strategy writes the decoded resource to disk rather than the raw downloaded
        // data. No listener is attached, so failures here are not logged.
        GlideApp.with(mImgView.getContext())
                .asGif()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(mImgView);
    }

    /**
     * A ViewTarget that can report a fixed size instead of waiting for the view to be measured.
     */
    public class CustomImageViewTarget extends ViewTarget<ImageView, Bitmap> {

        public int overrideWidth;
        public int overrideHeight;

        public CustomImageViewTarget(ImageView view) {
            super(view);
        }

        public CustomImageViewTarget(ImageView view, int width, int height) {
            super(view);
            this.overrideWidth = width;
            this.overrideHeight = height;
        }

        @Override
        public void getSize(SizeReadyCallback cb) {
            // Both override values must be positive to skip measuring; otherwise ViewTarget waits
            // for the view's laid-out size.
            if (overrideWidth > 0 && overrideHeight > 0) {
                cb.onSizeReady(overrideWidth, overrideHeight);
                return;
            }
            super.getSize(cb);
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        }
    }

    public <T extends ImageView> void loadNetWithBlur(T mImgView, String url, int loadingId) {
        if (invalidContext(mImgView.getContext())) {
            return;
        }
        // Stores the URL, the loading id and the blur flag on an ExtendImageView before loading.
        if (mImgView instanceof ExtendImageView) {
            ((ExtendImageView) mImgView).setImageUrl(url);
            ((ExtendImageView) mImgView).setLoadingResId(loadingId);
            ((ExtendImageView) mImgView).setWithBlur(true);
        }
        GlideRequest<Drawable> request = GlideApp.with(mImgView.getContext()).load(url);
        if(mImgView != null && mImgView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            request = request.centerCrop();
        }
        // Placeholder and error both use loadingId, as in loadNet.
        request.placeholder(loadingId)
                .error(loadingId)
                .transform(new BlurTransformation())
                .into(mImgView);
    }


    public void loadNetWithCircle(ImageView mImgView, String url) {
        if (invalidContext(mImgView.getContext())) {
            return;
        }
        loadNetWithCircle(mImgView, url, 0);
    }

    public void loadNetWithCircle(ImageView mImgView, String url, int defDrawableId) {
        if (invalidContext(mImgView.getContext())) {
            return;
        }
        // An id of 0 means no default was given. The drawable named icon_default_avatar_circle is
        // then looked up in the app package; getIdentifier returns 0 if that name does not exist.
        if (defDrawableId == 0) {
            defDrawableId = getDrawableId(mImgView.getContext(), "icon_default_avatar_circle");
        }
        // The cross-fade animates from the placeholder to the loaded image.
        GlideApp.with(mImgView.getContext())
                .load(url)
                .placeholder(defDrawableId)
                .error(defDrawableId)
                .centerCrop()
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mImgView);
    }


    public void loadNetWithCorner(ImageView mImgView, String url, int loadingId, int errorId, int radiusId) {
        if (invalidContext(mImgView.getContext())) {
            return;
        }
        if (mImgView instanceof ExtendImageView) {
            ((ExtendImageView) mImgView).setImageUrl(url);
            ((ExtendImageView) mImgView).setRadiusDimenResource(radiusId);
        }
        // radiusId is resolved to pixels as in loadLocalWithCorner. Unlike loadNet, the error
        // drawable here is separate from the loading one.
        int r = mImgView.getContext().getResources().getDimensionPixelSize(radiusId);
        GlideApp.with(mImgView.getContext())
                .load(url)
                .placeholder(loadingId)
                .error(errorId)
                .centerCrop()
                .transform(new RoundedCornersTransformation(r, 0))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(listener)
                .into(mImgView);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size, masked by a rounded rectangle. The
     * rectangle is painted first, and SRC_IN then keeps the bitmap's pixels only where that mask
     * has alpha, so the area outside the corners stays transparent. The input bitmap is left
     * unchanged. radius is in pixels, e.g. 20 on a 100x100 bitmap rounds each corner with a 20px
     * arc.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, int radius) {

        int width = bitmap.getWidth();

        int height = bitmap.getHeight();

        int roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        left = 0;
        top = 0;
        right = width;
        bottom = height;
        dst_left = 0;
        dst_top = 0;
        dst_right = width;
        dst_bottom = height;
        roundPx = radius;

        // src and dst both span the whole bitmap, so it is copied at 1:1 scale.
        Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);

        Bitmap output = Bitmap.createBitmap(width,
                height, Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Under SRC_IN only the mask's alpha is used, so this color never shows in the output.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);
        // Clears the canvas to zero alpha, so everything outside the rounded rectangle drops out
        // under SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * Returns 0 when the app package has no drawable with that name.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }


    /**
     * The circle radius is 0.9 of half the shorter side, using integer division. For 200x100 that
     * is 100/2*0.9 = 45 around (100, 50), so the circle stays inside every edge.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds the shorter side; it is halved, with integer division, when the circle is drawn.
        int radius = Math.min(width, height);

        Bitmap src = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(ret);
        //第一步先画一个圆
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(width / 2, height / 2, radius / 2 * 0.9f, paint);

        //第二步使用SRC_IN模式取相交部分
        paint.reset();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return ret;
    }


    public File getImageFileFromCache(Context context, String url) {
        return getImageFileFromCache(context, url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    /**
     * Blocks on get() until the download finishes, and Glide rejects this call on the main thread.
     * On interrupt or download failure it prints the trace and returns null.
     */
    public File getImageFileFromCache(Context context, String url, int width, int height) {
        try {
            return GlideApp.with(context)
                    .load(url)
                    .downloadOnly(width, height)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * No callback is passed, so on a cache miss the download still starts, its result is
     * discarded, and an empty string is returned.
     */
    public String getImagePath(Context context, String url) {
        return getImagePath(context, url, null);
    }

    public static boolean invalidContext(Context ctx) {
        return !isContextValid(ctx);
    }

    /**
     * Pauses the requests of the request manager tied to ctx until resumeRequests is called with
     * the same ctx.
     */
    public void pauseRequests(Context ctx) {
        GlideApp.with(ctx).pauseRequests();
    }

    public void resumeRequests(Context ctx) {
        GlideApp.with(ctx).resumeRequests();
    }

    public <T extends ImageView> void clear(T mImgView) {
        if (invalidContext(mImgView.getContext())) {
            return;
        }
        GlideApp.with(mImgView.getContext()).clear(mImgView);
    }

    public void clearMemory(Context context) {
        GlideApp.get(context).clearMemory();
    }

    /**
     * Any context that is not an Activity, such as the application context, counts as valid; only
     * null and finishing or destroyed Activities are rejected.
     */
    public static boolean isContextValid(Context ctx) {
        if (ctx == null) {
            return false;
        }
        if (ctx instanceof Activity) {
            return isActivityValid(((Activity) ctx));
        }
        return true;
    }

    public static boolean isActivityValid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the cached path at once when the cache holds a decodable file. Otherwise it starts a
     * background download and returns an empty string immediately; resultCallback later receives
     * the downloaded file's absolute path, or an empty string on failure.
     */
    public String getImagePath(Context context, String url, final ImageCallback resultCallback) {
        String path = MyOkHttpGlideModule.getCachePath(context, url);
        // validImage deletes an undecodable cached file, so the next call downloads the image
        // again.
        if (!TextUtils.isEmpty(path) && validImage(path)) {
            return path;
        } else {
            GlideApp.with(context)
                    .load(url)
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            if (resultCallback != null) {
                                resultCallback.onImage(resource.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (resultCallback != null) {
                                resultCallback.onImage("");
                            }
                        }
                    });
        }

        return "";
    }

    /**
     * Decodes only the image header (inJustDecodeBounds), so no pixel memory is allocated. A file
     * that reads with a width or height of 0 or less, such as a truncated or non-image download,
     * is deleted and rejected.
     */
    public static boolean validImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.mCancel || options.outHeight <= 0 || options.outWidth <= 0) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            return false;
        }
        return true;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables with no intrinsic size report -1, and createBitmap rejects sizes of 0 or
            // less, so those are drawn into a single pixel.
            int intrinsicWidth = Math.max(1, drawable.getIntrinsicWidth());
            int intrinsicHeight = Math.max(1, drawable.getIntrinsicHeight());
            Config config;
            // A drawable that does not report OPAQUE keeps an alpha channel; opaque ones use
            // RGB_565, at half the bytes per pixel.
            if (drawable.getOpacity() != PixelFormat.OPAQUE) {
                config = Config.ARGB_8888;
            } else {
                config = Config.RGB_565;
            }
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
        }
        return bitmap;
    }


    /**
     * Encodes the bitmap as JPEG at quality 80, which drops any alpha, then decodes those bytes
     * with inSampleSize 2, which halves each side. For example, a 1000x800 input comes back at
     * about 500x400.
     */
    public static Bitmap compressBitmap(Bitmap image) {

        int size = image.getByteCount();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);//质量压缩方法，把压缩后的数据存放到baos中
        int length = baos.toByteArray().length;

        // 重新读取图片
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds设回true
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Config.RGB_565;//降低图片从ARGB888到RGB565
        newOpts.inPurgeable = true;//同时设置才会有效
        newOpts.inInputShareable = true;//。当系统内存不够时候图片自动被回收

        Bitmap bitmap = null;
        // 设置缩放比
        newOpts.inSampleSize = 2;
        // Must be false here, or decodeByteArray would fill in only the size fields and return no
        // bitmap.
        newOpts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, length, newOpts);
        size = bitmap.getByteCount();
        return bitmap;
    }

}
