/*
 * Runs a junk-scan page that scans external storage in a background task, then lets the user
 * clean, counting the total down to zero with animations. onCreate reads the intent parameters,
 * binds the views and posts startScanTask. The real scan result, or a generated one after 5 s,
 * goes through applyScanProgress into showScanComplete, which fills the list and sums the sizes
 * into remainingSize. The clean button calls startClean, which runs cleanTicker on the shared
 * Handler every 50 ms until remainingSize reaches zero and showCleanFinished shows the result and
 * ads. The scanEnded and cleanFinished flags make each stage run once, and onBackPressed may hold
 * the user with a notification-permission dialog after a clean.
 */
package com.ralrobex.cleanmodule.view;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.cleanmodule.Constant;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.ads.AdInvoker;
import com.ralrobex.cleanmodule.list.adapter.RecyclerViewListAdapter;
import com.ralrobex.cleanmodule.lottie.AnimUtil;
import com.ralrobex.cleanmodule.model.Params;
import com.ralrobex.cleanmodule.model.Scan;
import com.ralrobex.cleanmodule.model.WasteCleanCategory;
import com.ralrobex.cleanmodule.presenter.manager.WasteCleanTask;
import com.ralrobex.cleanmodule.presenter.manager.WasteToolsManager;
import com.ralrobex.cleanmodule.presenter.utils.DensityUtils;
import com.ralrobex.cleanmodule.presenter.utils.FileUtils;
import com.ralrobex.cleanmodule.presenter.utils.ScanFileUtils;
import com.ralrobex.cleanmodule.presenter.utils.TimeUtils;
import com.ralrobex.cleanmodule.view.base.BaseAppCompatActivity;
import com.ralrobex.notificationmodule.dialog.CheckNotifyPermDialogFragment;
import com.ralrobex.notificationmodule.utils.NotificationUtils;
import com.ralrobex.notificationmodule.utils.PrefsUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件扫描垃圾清理页面
 */

public class WasteScanActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static final String TAG = "WasteScanActivity";
    public View titleWrapper;

    /**
     * Backing list handed to the category adapter; startClean and cleanTicker mark its entries as
     * cleaning or done, by index.
     */
    public List<WasteCleanCategory> categories;
    public RecyclerView categoryList;

    public TextView cleanButton;
    public TextView activityTitle;

    public LinearLayout cleanRunningLayer;
    public FrameLayout scanRunningLayer;
    public TextView cleanCompleteTitle;
    public ImageView fileCleanCircleOut;
    public View fileCleanCircleWrapper;
    public LinearLayout cleanCompleteAdLayer;
    public RecyclerViewListAdapter categoryAdapter;
    public View fileCategoryListWrapper;
    public TextView totalJunkSize;
    public TextView cleanStateHint;
    public LinearLayout llWrapperAndCool;//notification warning
    /**
     * Main-thread handler shared by the scan-path loop (message 0), the posted scan start, the 5 s
     * fallback, the clean ticker and the delayed ad; onDestroy removes all of them at once.
     */
    public Handler mHandler;
    /**
     * Guide animation shown on the first visit; it is set to null once it is clicked or a clean
     * click hides it, so later clicks skip hiding it.
     */
    public LottieAnimationView cleanBtnAnimationView;
    public View cpuCoolWrapper;
    public View sysCleanWrapper;
    public TextView coinHint;
    /**
     * Junk total captured when the scan completes, before cleanTicker counts remainingSize down;
     * the ticker's stage thresholds and the final freed-space text both read it.
     */
    public long totalCleanedSize;
    public Params pageParams;
    public View scanHintLayer;
    public TextView scanHintText;
    /**
     * Raw category results from whichever final scan result arrived first; showScanComplete sums
     * their sizes.
     */
    public List<Scan.CategoryProgress> scanCategoryProgress;
    /**
     * Current scan task; startScanTask and onDestroy finish and cancel it.
     */
    public WasteCleanTask wasteCleanTask;

    @Override
    public boolean isLightMode() {
        return false;
    }

    @Override
    public int statusBarBackgroundResource() {
        return R.drawable.background_transparent;
    }

    @Override
    public int layoutResource() {
        return R.layout.activity_file_clean;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this window be shown over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Views are bound before the handler exists and before the scan is posted, because both
        // the path loop and the scan callbacks write to scanHintText.
        readIntentParams();
        initViews();
        // Message 0 drives a loop: each handling schedules the next message in 100 ms and shows
        // one random path, so the hint changes about ten times a second until showCleanFinished
        // sets cleanFinished. Returning false lets the Handler's own handleMessage run as well.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (!cleanFinished) {
                    // 一直更新UI
                    mHandler.sendEmptyMessageDelayed(0, 100);
                    showRandomScanPath();
                }
                return false;
            }
        });
        // Posting defers the scan start until onCreate has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                startScanTask();
            }
        });
        // Stores the first-ever open time only once; onBackPressed measures its three-day window
        // from it.
        long firstCleanedTime = PrefsUtils.getLong(this, "first_cleaned_time", 0);
        if (firstCleanedTime == 0) {
            PrefsUtils.putLong(this, "first_cleaned_time", System.currentTimeMillis());
        }
    }

    /**
     * Starts the full-screen scan animation, replaces any earlier scan task with a new one rooted
     * at external storage, and schedules the 5 s fallback result.
     */
    public final void startScanTask() {
        LottieAnimationView lottieAnimationView = new LottieAnimationView(this);
        AnimUtil.INSTANCE.setLottie(this, lottieAnimationView, "animlottie/" + getString(R.string.waste_clean_animation) + ".json",
                ("animlottie/" + getString(R.string.waste_clean_animation)), true);

        int screenWidth = DensityUtils.getScreenWidth(this);
        // Height keeps a 375:812 ratio to the screen width. For example, a width of 1080 px gives
        // 1080 * 812 / 375 = 2338.56, cast to 2338 px, and the view is anchored to the bottom.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, (int) ((screenWidth * (812d)) / (375d)));
        lp.gravity = Gravity.BOTTOM;
        scanRunningLayer.addView(lottieAnimationView, lp);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // A task left over from an earlier call is finished and cancelled first, with any error
        // ignored, so that only one scan reports to this page.
        if (wasteCleanTask != null) {
            try {
                wasteCleanTask.finishScan();
                wasteCleanTask.cancel(true);
            } catch (Exception ignored) {
            }
        }
        //无文件权限时，显示扫描文字
        if (!Constant.hasPermission(this, Constant.STORAGE)) {
            // Without storage permission, the hint is kept moving by the random-path loop of
            // message 0.
            try {
                showRandomScanPath();// 显示扫描路径
                mHandler.sendEmptyMessageDelayed(0,100);//延迟发送
            } catch (Exception ignored) {

            }
        }
        // A progress value below 100 only shows the reported path while the scan stage is still
        // up. A value of exactly 100 counts as the final result and goes to applyScanProgress,
        // which ignores it if the fallback already ran.
        wasteCleanTask = new WasteCleanTask(Environment.getExternalStorageDirectory().getAbsolutePath()) {
            @Override
            public void onProgressUpdate(Scan... values) {
                //进度
                if (values != null && values.length > 0) {
                    Scan scanProgress = values[0];
                    if (scanProgress != null && scanProgress.progress < 100) {
                        if (!scanEnded) {
                            scanHintText.setText("正在扫描:  " + scanProgress.path);
                        }
                    }
                    if (scanProgress != null && scanProgress.progress == 100) {
                        applyScanProgress(scanProgress);
                    }
                }
            }
        };
        wasteCleanTask.execute();
        // After 5 s generated categories are offered whether or not the real scan reported.
        // applyScanProgress takes only the first result, so whichever arrives first sets the list
        // and the totals.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Scan scan = new Scan();
                scan.path = "";
                scan.progress = 100;
                scan.categories = ScanFileUtils.generateJunkCategories();
                applyScanProgress(scan);

            }
        },5000);
    }

    /**
     * Folder names joined by "$#"; showRandomScanPath splits on that separator and shows one at
     * random as the scanning hint.
     */
    public String scanPathNames = "Mob$#KuwoMusic$#air.tv.douyu.android_KcSdk$#com.yc.liaolive$#com.bankcomm.maidanba$#DuoKan$#hoo$#amap$#PinddMerchant$#storage$#AR$#TurboNet$#com.miui.voiceassist$#TongRen$#emlibs$#com.tencent.edu_KcSdk$#91 WireLess$#Pictures$#LocaSpace$#cmb$#Download$#com.bankcomm.Bankcomm_TMF$#videoeditor$#oneplayer$#mivideo$#voip-data$#Movies$#nav$#backups$#cmb.pb$#LiaoLive$#Android$#baidu$#libs$#com$#com.sankuai.meituan$#system$#funshionSDK$#miad$#Qmap$#accmeta_vod$#mars$#wesee_interaction_sdk$#Documents$#letvsdk$#QQBrowser$#com.bankcomm.Bankcomm_TMF_test$#netease$#DCIM$#backup$#com.yipiao$#browser$#autonavi$#AndroidWT$#immomo$#MIUI$#com.zhongduomei.rrmj.society$#tencent$#tbs$#DJI$#Unicom$#didapinche$#nDTD$#sogou$#JDIM$#com.tencent.qqpimsecure_TMF_4_C$#tad$#alipay$#mace_run$#whitening$#data$#game_center$#com.android.bankabc$#xllive$#YueDu$#DuoKan/Downloads$#amap/data_v6$#storage/emulated$#TongRen/image$#91 WireLess/assistance$#LocaSpace/Resource$#cmb/DeviceInfo$#Download/com.tencent.edu$#tga/smoba$#mivideo/tab$#nav/mapbase$#cmb.pb/emoticon$#LiaoLive/Cache$#com/tencent$#Mob/comm$#com.sankuai.meituan/Pictures$#Android/data$#ManPinDownloadFile$#funshionSDK/remote_fs$#letvsdk/storage$#netease/cloudmusic$#MIUI/debug_log$#tga$#tencent/Midas$#com.zhongduomei.rrmj.society/source$#DJI/dji.go.v5$#didapinche/nav$#Unicom/bonc$#nDTD/TD$#JDIM/cache$#data/user$#alipay/apmmodel";

    public final void showRandomScanPath() {
        try {
            // The separator is escaped because split takes a regex and $ is an anchor there.
            // nextInt(length - 2) draws indices 0 to length - 3, so the last two names are never
            // picked; with 100 names that is indices 0 to 97. Any failure is swallowed, so the
            // loop goes on.
            String[] paths = scanPathNames.split("\\$#");
            scanHintText.setText("正在扫描:  " + paths[new Random().nextInt(paths.length - 2)]);
        } catch (Exception ignored) {
        }
    }

    /**
     * Acts only on the first final result. It clears the adapter data, converts each reported
     * category into a list item of type 3, keeps the raw categories for the size sum, and hands
     * off to showScanComplete, which sets scanEnded. A null category list leaves an empty list and
     * a zero total.
     */
    public final void applyScanProgress(Scan scanProgress) {
        if (scanEnded) {
            return;
        }
        scanHintText.setText("");
        Log.d(TAG, "scanProgress.categories = " + scanProgress.categories);
        categoryAdapter.getData().clear();
        if (scanProgress.categories != null) {
            scanCategoryProgress = scanProgress.categories;
            Log.d(TAG, "scanProgress.categories size = " + scanProgress.categories.size());
            for (Scan.CategoryProgress categoryProgress : scanProgress.categories) {
                Log.d(TAG, "categoryProgress key = " + categoryProgress.category);
                WasteCleanCategory category = WasteCleanCategory.convert(categoryProgress);
                category.setItemType(3);
                categoryAdapter.getData().add(category);
            }
        }
        showScanComplete();
    }

    /**
     * Binds every view, installs the click handlers and sets the start state: scan hint and scan
     * animation visible, clean layer gone, memory and CPU shortcuts invisible but still laid out.
     */
    public final void initViews() {
        scanHintLayer = findViewById(R.id.scan_hint_layer);
        scanHintText = findViewById(R.id.scan_hint_layer_text);
        titleWrapper = findViewById(R.id.title_wrapper);
        // A tap on the title goes through onClick to onBackPressed, so it faces the same
        // notification dialog check as the back key.
        titleWrapper.setOnClickListener(this);
        activityTitle = findViewById(R.id.activity_title);
        titleWrapper.setOnClickListener(this);

        cleanRunningLayer = findViewById(R.id.clean_running_layer);
        scanRunningLayer = findViewById(R.id.scan_running_layer);
        cleanCompleteTitle = findViewById(R.id.clean_complete_title);
        fileCleanCircleOut = findViewById(R.id.file_clean_circle_out);
        fileCleanCircleWrapper = findViewById(R.id.file_clean_circle_wrapper);
        cleanCompleteAdLayer = findViewById(R.id.clean_complete_ad_layer);
        activityTitle.setText("垃圾清理");
        categoryList = findViewById(R.id.file_category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categories = new ArrayList<>();
        categoryAdapter = new RecyclerViewListAdapter(WasteScanActivity.this, categories);
        categoryList.setAdapter(categoryAdapter);
        fileCategoryListWrapper = findViewById(R.id.file_category_list_wrapper);
        totalJunkSize = findViewById(R.id.total_jank_size);
        cleanStateHint = findViewById(R.id.clean_state_hint);
        llWrapperAndCool = findViewById(R.id.ll_wrapper_and_cool);

        //initialize
        scanHintLayer.setVisibility(View.VISIBLE);
        scanRunningLayer.setVisibility(View.VISIBLE);
        cleanRunningLayer.setVisibility(View.GONE);

        cleanButton = findViewById(R.id.clean_button);
        // Clicking clean first removes the guide animation if it is still showing, then starts
        // cleaning.
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (cleanBtnAnimationView != null) {
                    cleanBtnAnimationView.clearAnimation();
                    cleanBtnAnimationView.setVisibility(View.GONE);
                    cleanBtnAnimationView = null;
                }
                startClean();
            }
        });
        sysCleanWrapper = findViewById(R.id.sys_clean_wrapper);
        cpuCoolWrapper = findViewById(R.id.cpu_cool_wrapper);
        sysCleanWrapper.setVisibility(View.INVISIBLE);
        cpuCoolWrapper.setVisibility(View.INVISIBLE);
        sysCleanWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both shortcuts hand off to WasteToolsManager and close this page.
                WasteToolsManager.clickCleanMemory(WasteScanActivity.this);
                finish();
            }
        });
        cpuCoolWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WasteToolsManager.clickCoolCpu(WasteScanActivity.this);
                finish();
            }
        });
        coinHint = findViewById(R.id.coin_hint);
    }

    public final void loadAd() {
        // Shows a full ad with no listener; showCleanFinished calls this 300 ms after the clean
        // ends.
        AdInvoker.loadAndShowAd(this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notice becomes visible once the app holds notification-listener access. The check
        // runs on every resume, so access granted in settings shows the notice on return.
        if (NotificationUtils.isNotificationListenersEnabled(this)) {
            llWrapperAndCool.setVisibility(View.VISIBLE);
        }
    }

    public final void readIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Page parameters arrive as a Parcelable extra; without an intent they stay null.
            pageParams = intent.getParcelableExtra("EXTRA_PAGE_PARAMS");
        }
        wasteCleanEnabled = WasteToolsManager.isWasteClean();
    }

    public boolean wasteCleanEnabled=false;

    /**
     * Shows the clean-button guide only on the first scan completion ever: the preference defaults
     * to true and is set to false right after. Clicking the guide does the same as the clean
     * button.
     */
    public final void showCleanGuide() {
        if (PrefsUtils.getBoolean(this, "show_guide_clean_page_now_key", true)) {
            cleanBtnAnimationView = findViewById(R.id.clean_btn_animation_view);
            cleanBtnAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cleanBtnAnimationView != null) {
                        cleanBtnAnimationView.clearAnimation();
                        cleanBtnAnimationView.setVisibility(View.GONE);
                        cleanBtnAnimationView = null;
                    }
                    startClean();
                }
            });
            AnimUtil.INSTANCE.setLottie(this, cleanBtnAnimationView, "animlottie/first_waste_clean_guide.json",
                    ("animlottie/first_waste_clean_guide"), true);

            PrefsUtils.putBoolean(this, "show_guide_clean_page_now_key", false);
        }
    }

    /**
     * Switches from the scan stage to the clean stage once; later calls return because scanEnded
     * is set first, before any UI work.
     */
    public final void showScanComplete() {
        if (scanEnded) {
            return;
        }
        scanEnded = true;
        categoryAdapter.notifyDataSetChanged();
        scanHintLayer.setVisibility(View.GONE);
        scanRunningLayer.setVisibility(View.GONE);
        cleanRunningLayer.setVisibility(View.VISIBLE);
        // List 弹出动画
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(500);
        fileCategoryListWrapper.startAnimation(translateAnimation);
        // 累计垃圾总大小
        if (scanCategoryProgress != null) {
            for (Scan.CategoryProgress cp : scanCategoryProgress) {
                remainingSize += cp.size;
            }
        }
        totalCleanedSize=remainingSize;
        totalJunkSize.setText(FileUtils.byteCountToDisplaySize(new BigDecimal(remainingSize)));
        // 中心提示部分
        AlphaAnimation centerAnimation = new AlphaAnimation(0.2f, 1f);
        centerAnimation.setDuration(500);
        fileCleanCircleWrapper.startAnimation(centerAnimation);
        showCleanGuide();
    }

    /**
     * 开始清理
     */
    public final void startClean() {
        // When there is nothing to clean, including after a finished clean once the counter has
        // reached zero, the click does nothing.
        if (remainingSize <= 0) {
            return;
        }
        cleanStateHint.setText("清理中...");
        cleanButton.setText("清理中...");
        // The ticker subtracts from remainingSize every 50 ms until it reaches zero.
        mHandler.postDelayed(cleanTicker, 50);

        for (WasteCleanCategory item : categories) {
            item.isCleaningNow = true;
        }
        categoryAdapter.notifyDataSetChanged();
        // 中心部分动画
        RotateAnimation centerAnimation = new RotateAnimation(0, 360000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        centerAnimation.setInterpolator(new LinearInterpolator());
        centerAnimation.setDuration(1500000);
        centerAnimation.setRepeatCount(10000);
        fileCleanCircleOut.startAnimation(centerAnimation);
        // Records the clean with WasteToolsManager and stores the time of this clean.
        WasteToolsManager.changeWasteClean();
        PrefsUtils.putLong(this, "risk_warning_cleaned_time", System.currentTimeMillis());
    }

    /**
     * Each tick removes a random 7 to 20 MiB. nextDouble() * 20 lies in [0, 20), values under 7
     * are raised to 7, and the result is scaled by 1024 * 1024. For example, 0.1 gives 2, which is
     * raised to 7, so 7,340,032 bytes. A 500 MiB total therefore takes 25 to 72 ticks, about 1.25
     * to 3.6 s.
     */
    public Runnable cleanTicker = new Runnable() {
        @Override
        public void run() {
            if (remainingSize <= 0) {
                showCleanFinished();
            } else {
                // 每次递减至少 7 M
                double threshold = 7;
                Random random = new Random();
                double randomSize = random.nextDouble() * 20;
                if (randomSize < 0) {
                    randomSize = -randomSize;
                }
                if (randomSize < threshold) {
                    randomSize = threshold;
                }
                randomSize *= 1024 * 1024;
                remainingSize = (long) (remainingSize - randomSize);
                if (remainingSize <= 0) {
                    showCleanFinished();
                } else {
                    totalJunkSize.setText(FileUtils.byteCountToDisplaySize(new BigDecimal(remainingSize)));
                }
                // 根据剩余大小来更新分类详情
                if( remainingSize < totalCleanedSize / 3 && categories.get(1).isCleaningNow ) {
                    categories.get(1).isCleaningNow = false;
                    categories.get(1).detail = "已完成";
                    categoryAdapter.notifyDataSetChanged();
                }
                if( remainingSize < totalCleanedSize / 4 && categories.get(0).isCleaningNow ) {
                    categories.get(0).isCleaningNow = false;
                    categories.get(0).detail = "已完成";
                    categoryAdapter.notifyDataSetChanged();
                }
                if( remainingSize < totalCleanedSize / 5 && categories.get(3).isCleaningNow ) {
                    categories.get(3).isCleaningNow = false;
                    categories.get(3).detail = "已完成";
                    categoryAdapter.notifyDataSetChanged();
                }
                if( remainingSize < totalCleanedSize / 6 && categories.get(2).isCleaningNow ) {
                    categories.get(2).isCleaningNow = false;
                    categories.get(2).detail = "已完成";
                    categoryAdapter.notifyDataSetChanged();
                }
                // The ticker reposts even after the count hit zero in this tick. The next run then
                // takes the first branch, where showCleanFinished returns early, and posts nothing
                // more, which ends the loop.
                mHandler.postDelayed(cleanTicker, 50);
            }
        }
    };
    /**
     * Set when the user declines the notification dialog, so the next back press leaves the page.
     */
    public boolean notificationDialogShown;
    /**
     * Bytes still shown as junk; showScanComplete sums them and cleanTicker counts them down.
     */
    public long remainingSize=0;
    /**
     * Set by showScanComplete; it stops path updates and makes later results no-ops.
     */
    public boolean scanEnded = false;
    /**
     * Set by showCleanFinished; it ends the message-0 path loop and makes later finish calls
     * no-ops.
     */
    public boolean cleanFinished = false;

    /**
     * Runs once. It stops the spinning circle, marks every category done, shows the freed space
     * from totalCleanedSize, loads the inline ad, and then loads the full ad 300 ms later.
     */
    public final void showCleanFinished() {
        if (cleanFinished) {
            return;
        }
        cleanFinished = true;
        fileCleanCircleOut.clearAnimation();
        cleanStateHint.setText("垃圾清理完成");
        totalJunkSize.setText("0MB");
        cleanButton.setText("清理完成");
        for (WasteCleanCategory item : categories) {
            item.isCleaningNow = false;
            item.detail = "已完成";
        }
        categoryAdapter.notifyDataSetChanged();
        cleanCompleteTitle.setText("垃圾清理完成");
        coinHint.setVisibility(View.VISIBLE);
        coinHint.setText("已为您释放" + FileUtils.byteCountToDisplaySize(new BigDecimal(totalCleanedSize)) + "空间");
        cleanCompleteAdLayer.setVisibility(View.VISIBLE);
        AdInvoker.loadInnerAd(cleanCompleteAdLayer);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 300);
        if (wasteCleanEnabled) {
        }
    }

    @Override
    public void onBackPressed() {
        long firstCleanedTime = PrefsUtils.getLong(this, "first_cleaned_time", 0);
        // 259200000 ms is 3 * 24 * 60 * 60 * 1000, so the window is three days from the first
        // visit. The stored dialog-decline time becomes a month-day string to compare with
        // today's.
        boolean cleanedWithin3Days = (System.currentTimeMillis() - firstCleanedTime) < 259200000L;
        String notificationCleanedTime = PrefsUtils.getLong(this, "notification_warning_cleaned_time", 0)+"";
        String cleanedTimeStr = TimeUtils.getMonthDay(Long.parseLong(notificationCleanedTime));
        // With notifications switched off in Constant, the page simply closes.
        if(!Constant.showNotification){
            super.onBackPressed();
            return;
        }
        // The dialog appears only when all of these hold: first visit within three days, no
        // decline recorded for today, cleaning finished, not already declined on this page, and
        // listener access not granted. Showing it keeps the page open, and only a decline records
        // the flag and the day.
        if (cleanedWithin3Days &&
                !TimeUtils.getMonthDay(System.currentTimeMillis()).equals(cleanedTimeStr) &&
                cleanFinished
                && !notificationDialogShown &&
                !NotificationUtils.isNotificationListenersEnabled(this)) {
            CheckNotifyPermDialogFragment checkNotifyPermDialogFragment = CheckNotifyPermDialogFragment.getInstance();
            checkNotifyPermDialogFragment.show(getFragmentManager(), "fileCLeanActivityNotificationUsingPermissionDialog");
            checkNotifyPermDialogFragment.setOnNotOpenClickListener(new CheckNotifyPermDialogFragment.IOnDialogClickListener() {
                @Override
                public void onNotOpenClick() {
                    notificationDialogShown = true;
                    PrefsUtils.putLong(WasteScanActivity.this, "notification_warning_cleaned_time", System.currentTimeMillis());
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_wrapper) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Drops the path loop, the 5 s fallback, the clean ticker and the ad so none runs against
        // a destroyed page.
        mHandler.removeCallbacksAndMessages(null);
        // After the handler is emptied, the task is told to finish and is then cancelled if it
        // isn't already, so no scan result reaches the destroyed page.
        if (wasteCleanTask != null)
            wasteCleanTask.finishScan();
        if (wasteCleanTask != null && !wasteCleanTask.isCancelled()) {
            wasteCleanTask.cancel(true);
        }
    }
}
