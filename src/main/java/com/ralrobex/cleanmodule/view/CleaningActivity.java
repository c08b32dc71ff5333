/*
 * Runs one of two cleaning flows, chosen by the title in the parcelable params passed in the
 * launching intent: freeing memory or cooling the CPU. onCreate reads the params and binds views,
 * then posts the chosen flow to the handler so it starts after creation returns. Each flow records
 * a before value, starts the work, and plays a Lottie animation in the running layer. It finishes
 * when the animation ends or after a 5-second fallback, and the shared resultShown flag lets only
 * the first of these write the result. Half a second later an ad is shown, and a result for
 * request code 99 rewrites the title and detail texts.
 */
package com.ralrobex.cleanmodule.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.ads.AdInvoker;
import com.ralrobex.cleanmodule.lottie.AnimUtil;
import com.ralrobex.cleanmodule.model.Params;
import com.ralrobex.cleanmodule.presenter.utils.CPUUtils;
import com.ralrobex.cleanmodule.presenter.utils.DensityUtils;
import com.ralrobex.cleanmodule.presenter.utils.FileUtils;
import com.ralrobex.cleanmodule.presenter.utils.MemoryUtils;
import com.ralrobex.cleanmodule.view.base.BaseAppCompatActivity;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CleaningActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Compared by equals against the params title, both in onCreate and in updateResultText, so a
     * title matching neither constant starts no flow and leaves the detail texts unchanged.
     */
    public final static String TITLE_CLEAR_MEMORY = "清理内存";
    public final static String TITLE_CPU_COOL_DOWN = "手机降温";

    /**
     * Filled by readParams and required to be non-null before bindViews, which calls getTitle on
     * it.
     */
    private Params params;

    /**
     *
     * Views
     *
     *
     * */

    private View titleWrapper;
    private TextView titleText;

    private FrameLayout runningLayer;
    private View closeButton;

    private View completeLayer;
    private TextView completeTitle;
    private TextView completeDetail;
    private TextView completeText;

    /**
     *
     * Data
     *
     * */
    private long memBefore;
    /**
     * Read again when the memory result is shown; it stays 0 if memory info is null at that point.
     */
    private long memAfter;
    private long freedMem;
    private Double cpuTempBefore;
    private Double cpuTempAfter;
    private Double tempDrop;
    /**
     * Set by whichever of the animation-end callback or the 5-second fallback runs first; both
     * finish methods return early once it is true, so the result text and the ad delay are set up
     * once.
     */
    private boolean resultShown = false;
    /**
     * Only when true are temperature readings taken and the cool-down run; otherwise both
     * temperatures fall back to 30.0 and the shown drop becomes 0.1.
     */
    private boolean needCoolDown = false;

    /**
     * Removed and nulled in onDestroy, which drops the pending 5-second and 500 ms callbacks
     * posted on it.
     */
    private MyHandler mHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the activity appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Must come before bindViews, which sets the title text from the params.
        readParams();

        bindViews();

        this.mHandler = new MyHandler(this);

        this.mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (TITLE_CLEAR_MEMORY.equals(params.getTitle())) {
                    // 去清理，并出结果
                    runMemoryClean();
                } else if (TITLE_CPU_COOL_DOWN.equals(params.getTitle())) {
                    // 去降温，并出结果
                    runCpuCool();
                }

            }
        });

    }

    @Override
    public boolean isLightMode() {
        return false;
    }

    @Override
    public int layoutResource() {
        return R.layout.activity_clean_result;
    }

    @Override
    public int statusBarBackgroundResource() {
        // 状态栏
        return R.drawable.background_transparent;
    }

    private void bindViews() {
        this.closeButton = findViewById(R.id.close);
        this.closeButton.setOnClickListener(this);

        this.completeLayer = findViewById(R.id.clean_complete_layer);
        this.completeText = findViewById(R.id.clean_complete_layer_text);

        this.titleWrapper = findViewById(R.id.title_wrapper);

        this.titleText = findViewById(R.id.activity_title);

        this.runningLayer = findViewById(R.id.clean_running_layer);

        this.completeTitle = findViewById(R.id.clean_complete_title);
        this.completeDetail = findViewById(R.id.clean_complete_detail);

        this.titleText.setText(this.params.getTitle());

    }

    /**
     * Records available memory, then kills other processes on a background thread so the UI thread
     * can set up the animation at once. An exception while reading memory info is swallowed and
     * leaves memBefore at 0.
     */
    private void runMemoryClean() {
        try {
            ActivityManager.MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(this);
            if (memoryInfo != null) {
                memBefore = memoryInfo.availMem;
            }
            // Completion of the kill is not awaited, so the after-reading in finishMemoryCleanAnim
            // may be taken before it finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MemoryUtils.killOtherProcesses(CleaningActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception ignored) {
        }

        LottieAnimationView lottieView = new LottieAnimationView(this);
        // Loads the animation named by the string resource from the animlottie asset folder,
        // passing both the .json path and the same path without the suffix.
        AnimUtil.INSTANCE.setLottie(this, lottieView, "animlottie/" + getString(R.string.clean_system_memory_animation) + ".json", "animlottie/" + getString(R.string.clean_system_memory_animation), false);
        int screenWidth = DensityUtils.getScreenWidth(this);
        // Height keeps a 375:812 width-to-height ratio; for a 1080-pixel-wide screen it is
        // (int)(1080 * 812.0 / 375.0) = 2338.
        int screenHeight = (int) ((screenWidth * 812.0) / 375.0);
        FrameLayout.LayoutParams lottieLayoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        lottieLayoutParams.gravity = Gravity.BOTTOM;
        runningLayer.addView(lottieView, lottieLayoutParams);
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finishMemoryCleanAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Fallback if the animation end callback never arrives. Whichever fires first wins because
        // of the resultShown check.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishMemoryCleanAnim();
            }
        }, 5000);

    }


    /**
     * Reads available memory again, shows the complete layer and writes the freed amount into
     * completeText, then schedules the ad.
     */
    private void finishMemoryCleanAnim() {
        if (resultShown) {
            return;
        }
        resultShown = true;
        ActivityManager.MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(this);
        if (memoryInfo != null) {
            memAfter = memoryInfo.availMem;
        }
        completeLayer.setVisibility(View.VISIBLE);
        // todo：模拟数据
        freedMem = memAfter - memBefore;
        // Example: 1,500,000,000 bytes before and 1,600,000,000 after gives 100,000,000. If the
        // after value is not larger, for instance 0 because memory info was null, 23,000,000 bytes
        // is shown instead.
        if (freedMem <= 0) {
            freedMem = 23 * 1000 * 1000;
        }

        // FileUtils formats the byte count without a fractional part.
        completeText.setText("已为您释放" + FileUtils.byteCountToDisplaySizeNoFloat(new BigDecimal(freedMem)) + "内存");

        // The ad follows the result text by 500 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showResultAd();
            }
        }, 500);
    }

    private void runCpuCool() {
        // Starting temperature and coolDownCpu both depend on this check; exceptions from
        // coolDownCpu are swallowed.
        needCoolDown = CPUUtils.needCoolDownCpu(this);

        if (needCoolDown) {
            cpuTempBefore = CPUUtils.getFakeCpuTemp(this);
        }
        // cpuTempBefore is a boxed Double that starts as null, so this also covers the case where
        // needCoolDown is false.
        if (cpuTempBefore == null) {
            // todo：模拟数据
            cpuTempBefore = 30.0;
        }

        try {
            if (needCoolDown) {
                CPUUtils.coolDownCpu(this);
            }
        } catch (Exception e) {
        }


        LottieAnimationView lottieView = new LottieAnimationView(this);
        AnimUtil.INSTANCE.setLottie(this, lottieView, "animlottie/" + getString(R.string.cool_cpu_temp_animation) + ".json", "animlottie/" + getString(R.string.cool_cpu_temp_animation), false);
        int screenWidth = DensityUtils.getScreenWidth(this);
        // Same 375:812 sizing as the memory flow, anchored to the bottom of the running layer.
        int screenHeight = (int) ((screenWidth * 812.0) / 375.0);
        FrameLayout.LayoutParams lottieLayoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        lottieLayoutParams.gravity = Gravity.BOTTOM;
        runningLayer.addView(lottieView, lottieLayoutParams);
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runCpuCoolFinish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Fallback matching the memory flow; resultShown makes whichever of this and
        // onAnimationEnd runs first the only one that takes effect.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runCpuCoolFinish();
            }
        }, 5000);

    }

    private void runCpuCoolFinish() {
        if (resultShown) {
            return;
        }
        resultShown = true;
        completeLayer.setVisibility(View.VISIBLE);
        if (needCoolDown) {
            cpuTempAfter = CPUUtils.getFakeCpuTemp(this);
        }

        if (cpuTempAfter == null) {
            cpuTempAfter = 30.0;
        }
        // Example: 42.3 before and 39.8 after gives 2.5, shown as "-2.5℃" by the #0.0 pattern. Two
        // 30.0 defaults give 0, which is raised to 0.1.
        tempDrop = cpuTempBefore - cpuTempAfter;
        if (tempDrop <= 0) {
            tempDrop = 0.1;
        }
        DecimalFormat df = new DecimalFormat("#0.0");

        completeText.setText("已关闭发热应用\n 温度：  -" + df.format(tempDrop) + "℃");

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showResultAd();
            }
        }, 500);

    }

    @Override
    public void onClick(View v) {

        // Only the close button registers this listener, in bindViews.
        if (v.getId() == R.id.close) {
            finish();
        }

    }

    private void readParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Left null when the extra is absent, which breaks the getTitle calls that follow.
            this.params = intent.getParcelableExtra("EXTRA_PAGE_PARAMS");
        }
    }

    private void showResultAd() {
        showAd();
    }

    // 更新结果文案
    private void updateResultText() {

        if (TITLE_CLEAR_MEMORY.equals(params.getTitle())) {
            // 内存清理
            completeTitle.setText("手机速度已达最佳");
            completeDetail.setText("已为您释放"+FileUtils.byteCountToDisplaySizeNoFloat(new BigDecimal(freedMem))+"内存");
        } else if (TITLE_CPU_COOL_DOWN.equals(params.getTitle())) {
            // 降温

            try {
                completeTitle.setText("手机降温完毕");
                DecimalFormat df = new DecimalFormat("#0.0");
                completeDetail.setText("已关闭发热应用\n 温度：  -" + df.format(tempDrop) + "℃");
            } catch (Exception e) {
            }

        }

    }

    private void showAd() {
        // The activity is passed as the context for loading and showing the ad.
        AdInvoker.loadAndShowAd(this, null);
    }

    /**
     * 静态 inner class 的 Handler 对象
     *
     */
    @SuppressLint("HandlerLeak")
    private static class MyHandler extends Handler {

        /**
         * The activity is held weakly so queued callbacks do not keep it alive. handleMessage
         * returns if the activity has been collected and otherwise acts on no message code.
         */
        private final WeakReference<CleaningActivity> activityRef;

        MyHandler(CleaningActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CleaningActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 99 is the only request that triggers a text refresh.
        if (requestCode == 99) {
            updateResultText();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.mHandler != null) {
            // Passing null removes every pending callback and message on this handler.
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }

    }

}
