/*
 * A FrameLayout that hosts express ad views, caps its height at the screen width and delays
 * destroying removed express views. removeGdtAdViews queues the first child, if it is an express
 * view, into a static list. Queued views are destroyed when the last registered container
 * detaches, or when the main-thread heartbeat finds no registered containers. The static set and
 * list are shared by all instances.
 */
package com.ad.vendor.gdt;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.base.common.tools.system.AndroidUtil;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GdtAdViewContainer extends FrameLayout {
    // every 10 seconds, destroys queued express views when no container is alive
    public static Handler heartbeatHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (getContainers().size() == 0) {
                flushExpressViews();
            }
            sendEmptyMessageDelayed(0, 10 * 1000);
        }
    };
    /**
     * The registry of live containers. Constructors that take attrs add to it, attach adds again,
     * and detach removes. Being a set, a second add keeps a single entry.
     */
    public static Set<GdtAdViewContainer> containers;
    /**
     * Express views waiting to be destroyed.
     */
    public static ArrayList<NativeExpressADView> expressViews;

    static {
        // The first message is delayed, so containers and expressViews, assigned just after this
        // line, exist before handleMessage reads them.
        heartbeatHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        containers = new HashSet<>();
        expressViews = new ArrayList<>();
    }

    /**
     * The 720 default is kept only until a constructor overwrites it.
     */
    public int screenWidth = 720;

    /**
     * This constructor skips initScreenWidth but reads the screen width; the container is only
     * registered once it is attached.
     */
    public GdtAdViewContainer(@NonNull Context context) {
        super(context);
        screenWidth = AndroidUtil.getScreenWidth(context);
    }



    /**
     * Returns the live shared set itself, not a copy.
     */
    public static Set getContainers() {
        return containers;
    }

    public static void flushExpressViews() {
        destroyAllViews();
    }

    public static void destroyAllViews() {
        for (NativeExpressADView expressView : expressViews) {
            expressView.destroy();
        }
        // Clearing after destroying means each queued view is destroyed once.
        expressViews.clear();
    }

    public GdtAdViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScreenWidth();
    }


    public final void initScreenWidth() {
        screenWidth = AndroidUtil.getScreenWidth(getContext());
        // Registers at construction, before the view is attached. Only onDetachedFromWindow
        // removes it.
        containers.add(this);
    }

    public GdtAdViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenWidth();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GdtAdViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initScreenWidth();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        containers.add(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        containers.remove(this);
        // Destroys the queued views only when this was the last registered container. A container
        // built with only a Context and never attached is not counted.
        if (containers.size() == 0) {
            destroyAllViews();
        }
    }

    // height is capped at the screen width
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getMode(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int measuredHeight = getMeasuredHeight();
        // With a screen width of 1080 and a measured height of 1200, the height becomes 1080 and
        // the width stays the same. Heights up to the screen width are left unchanged.
        if (measuredHeight > screenWidth) {
            setMeasuredDimension(getMeasuredWidth(), screenWidth);
        }
    }

    /**
     * 移除广点通等视图，以便销毁播放器
     */
    public void removeGdtAdViews() {
        // Only the first child is checked. Other children are removed without being queued.
        if (getChildCount() > 0) {
            View view = getChildAt(0);
            if (view != null && view instanceof NativeExpressADView) {
                // The view is queued here, not destroyed. Destruction waits for detach or the
                // heartbeat.
                expressViews.add(((NativeExpressADView) view));
            }
        }
        this.removeAllViews();
    }
}
