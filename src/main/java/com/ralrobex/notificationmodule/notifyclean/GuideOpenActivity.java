/*
 * Shows a guide screen asking the user to grant notification-listener access, with a looping
 * Lottie animation, a close control and an open button. onCreate finds the views first, then
 * starts the animation and attaches this activity as the click listener, so those helpers must not
 * run before the views exist. Each time the screen resumes, it checks the permission and, once
 * access is granted, opens the scan screen and finishes itself.
 */
package com.ralrobex.notificationmodule.notifyclean;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.base.arouterconfig.ARouterUtil;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.lottie.AnimUtil;
import com.ralrobex.notificationmodule.BaseAppCompatActivity;
import com.ralrobex.notificationmodule.dialog.NotifyPermissionGuideDialog;
import com.ralrobex.notificationmodule.utils.NotificationUtils;

public class GuideOpenActivity extends BaseAppCompatActivity implements View.OnClickListener {

  public LottieAnimationView lottieView;

  public View closeView;
  public Button openButton;

  public final void setupAnimation() {
    // The asset name comes from a string resource and is used both as a JSON file and as a bare
    // folder path under animlottie.
    AnimUtil.INSTANCE.setLottie(this, lottieView, "animlottie/" + getString(R.string.clean_system_notification_animation) + ".json",
        "animlottie/" + getString(R.string.clean_system_notification_animation), true);
  }

  public final void setClickListeners() {
    closeView.setOnClickListener(this);
    openButton.setOnClickListener(this);
  }

  @Override public int layoutResource() {
    return R.layout.activity_notify_perm_guide;
  }

  @Override public int statusBarBackgroundResource() {
    return R.drawable.background_transparent;
  }

  @Override public boolean isLightMode() {
    return false;
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.ll_clean_notification_close) {
      finish();
    } else if (id == R.id.btn_clean_notification) {
      // When access is already granted, the button does nothing here; onResume handles the
      // hand-off.
      if (!NotificationUtils.isNotificationListenersEnabled(this)) {
        NotifyPermissionGuideDialog dialog = NotifyPermissionGuideDialog.getInstance();
        dialog.show(getFragmentManager(), "notificationUsingPermissionGuideDialog");
      }
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    lottieView = findViewById(R.id.lav_clean_notification);
    setupAnimation();
    closeView = findViewById(R.id.ll_clean_notification_close);
    openButton = findViewById(R.id.btn_clean_notification);

    setClickListeners();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (lottieView != null) {
      // Stops the animation and drops the reference when the screen is destroyed.
      lottieView.cancelAnimation();
      lottieView = null;
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Because this check runs on every resume, access granted while this screen was in the
    // background moves the user straight on to the scan list.
    if (NotificationUtils.isNotificationListenersEnabled(this)) {
      Intent intent = new Intent(this, ARouterUtil.getClassByPath("/clean/page/NotificationScanActivity"));
      startActivity(intent);
      finish();
    }
  }
}
