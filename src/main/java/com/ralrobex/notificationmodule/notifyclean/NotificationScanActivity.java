/*
 * Lists the notifications collected for the user and lets them clear all of them, talking to the
 * notification listener only through EventBus. A background thread posts a "list"
 * NotificationCleanEvent. The answer arrives as a NotificationListEvent on the main thread, and
 * showNotifications refills the adapter and the count. The clean button posts a "clean" event, and
 * the answer with type "clean" swaps the list for a success panel. The scanning flag blocks list
 * touches until an answer arrives, and the cleaned flag stops onRestart from rescanning after a
 * clean.
 */
package com.ralrobex.notificationmodule.notifyclean;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.arouterconfig.ARouterUtil;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.notificationmodule.BaseAppCompatActivity;
import com.ralrobex.notificationmodule.bean.NotificationInfo;
import com.ralrobex.notificationmodule.event.NotificationCleanEvent;
import com.ralrobex.notificationmodule.event.NotificationListEvent;
import com.ralrobex.notificationmodule.notifyclean.adapter.ExpandableNotificationAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知扫描界面
 *
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class NotificationScanActivity extends BaseAppCompatActivity {

  // 扫描开始标识
  public boolean startFlag = true;
  /**
   * True while a list request is outstanding; the list's touch listener consumes every event while
   * it is set.
   */
  public boolean scanning = true;

  public ImageView cleanIcon;
  public TextView stateText;
  public RecyclerView notificationList;
  public ExpandableNotificationAdapter adapter;

  /**
   * The same list object is handed to the adapter, so clearing or filling it changes what the
   * adapter shows.
   */
  public ArrayList<NotificationInfo> notificationInfos = new ArrayList<>();

  public LinearLayout countLayout;

  public LinearLayout totalLayout;
  public TextView totalCountText;
  public TextView cleanButton;
  public View titleWrapper;
  public LinearLayout settingLayout;
  public Button settingButton;
  public LinearLayout cleanSucceedLayout;
  public LinearLayout listWrapper;
  //清理通知总数量
  public TextView cleanNotificationCountText;
  public TextView totalCountView;
  public boolean cleaned = false;
  public Handler mHandler;

  @Override public int layoutResource() {
    return R.layout.activity_notification_clean;
  }

  @Override public int statusBarBackgroundResource() {
    return R.drawable.background_transparent;
  }

  @Override public boolean isLightMode() {
    return false;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 注册EventBus
    EventBus.getDefault().register(this);

    // The views must exist before the scan starts, since the answer event touches the adapter and
    // the text views.
    initViews();

    startScanThread();

    mHandler = new Handler();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Unregisters so no further list events reach this destroyed screen.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPostingEvent(NotificationListEvent notificationListEvent) {
    // MAIN thread mode delivers this on the UI thread, even though the request was posted from a
    // worker thread.
    showNotifications(notificationListEvent.getListenerType(), notificationListEvent.getCount(),
        notificationListEvent.getNotificationInfos());
  }

  @Override public void onRestart() {
    super.onRestart();
    if (!cleaned) {
      // Coming back to the screen rescans and picks up notifications that arrived meanwhile,
      // unless a clean has been started.
      startScanThread();
    }
  }

  // 开始扫描线程
  public final void startScanThread() {
    // Set here, before the worker starts, so list touches stay blocked until the
    // NotificationListEvent that answers the worker's request for the list.
    scanning = true;
    new Thread(new Runnable() {
      @Override public void run() {
        // The request carries only the type string "list"; the listener's reply is what ends the
        // scanning state.
        EventBus.getDefault().post(new NotificationCleanEvent("list"));
      }
    }).start();
  }

  public final void openAppList() {
    // 打开已收集应用界面
    startActivity(new Intent(this, ARouterUtil.getClassByPath("/clean/page/AppListCollectedActivity")));
  }

  @SuppressLint("ClickableViewAccessibility") public final void initViews() {

    countLayout = findViewById(R.id.ll_notification_count);
    cleanIcon = findViewById(R.id.icon_list_clean);
    stateText = findViewById(R.id.tv_list_state);
    notificationList = findViewById(R.id.notification_clean_list);
    notificationList.setLayoutManager(new LinearLayoutManager(this));
    adapter = new ExpandableNotificationAdapter(getApplicationContext(), notificationInfos);
    notificationList.setAdapter(adapter);

    totalLayout = findViewById(R.id.notification_total_ll);
    totalCountText = findViewById(R.id.notification_total_count);
    cleanButton = findViewById(R.id.clean_button);
    titleWrapper = findViewById(R.id.title_wrapper);
    settingLayout = findViewById(R.id.notification_setting_ll);
    settingButton = findViewById(R.id.notification_setting);
    cleanSucceedLayout = findViewById(R.id.clean_succeed);
    listWrapper = findViewById(R.id.notification_list_wrapper);
    //清理通知总数量
    cleanNotificationCountText = findViewById(R.id.tv_clean_notification_count);
    totalCountView = findViewById(R.id.tv_clean_total_count);

    try {
      notificationList.setOnTouchListener(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          // 扫描中拦截列表的触摸事件
          if (scanning) {
            // Returning true consumes the event, so neither scrolling nor row clicks happen while
            // a scan is pending.
            return true;
          }
          return false;
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }

    titleWrapper.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    settingLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openAppList();
      }
    });
    settingButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openAppList();
      }
    });

    cleanButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Marks cleaning as started so onRestart will not rescan. The listener removes the
        // notifications and answers with a "clean" NotificationListEvent.
        cleaned = true;
        cleanIcon.setVisibility(View.VISIBLE);
        stateText.setText("清理中...");
        cleanButton.setText("清理中...");
        EventBus.getDefault().post(new NotificationCleanEvent("clean"));
      }
    });
  }

  public final void showNotifications(String listenerType, final int count, ArrayList<NotificationInfo> notificationInfos) {
    // Activity 已销毁时不再刷新列表
    if (isDestroyed() || notificationList == null) {
      return;
    }

    scanning = false;

    // The list is first emptied and announced, so the RecyclerView drops the old rows before the
    // new ones arrive.
    this.notificationInfos.clear();
    adapter.notifyDataSetChanged();

    this.notificationInfos.addAll(notificationInfos);
    // setData is given the same list object the adapter already holds, so it only reasserts the
    // reference.
    adapter.setData(this.notificationInfos);
    adapter.notifyDataSetChanged();
    // Every refresh starts with all groups collapsed.
    adapter.collapseAllGroup();
    // 扫描时显示通知总数，清理后显示清理结果
    if ("clean".equals(listenerType)) {
      listWrapper.setVisibility(View.GONE);
      cleanSucceedLayout.setVisibility(View.VISIBLE);
      // For example, a reply of type "clean" with count 5 hides the list and shows 5 on the
      // success panel, while a "list" reply with count 5 only updates the total.
      cleanNotificationCountText.setText(String.valueOf(count));
    } else {
      totalCountText.setText(String.valueOf(count));
    }
  }
}
