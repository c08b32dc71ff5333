/*
 * Shows a full-screen, non-cancelable guide telling the user to find this app in the notification
 * access settings and enable it. onViewCreated binds the views, wires the single button and blocks
 * back-key and outside-touch dismissal. It then calls setupLayout, which fills the guide image and
 * step text and sets the background. Tapping the button opens the system notification access
 * settings and dismisses the guide.
 */
package com.ralrobex.notificationmodule.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.notificationmodule.BaseDialogFragment;
import com.ralrobex.notificationmodule.utils.NotificationUtils;

public class NotifyPermissionGuideDialog extends BaseDialogFragment implements View.OnClickListener {

    public TextView tvOpenRightNow;
    public TextView tvStep2;
    public ImageView ivPermission;
    public RelativeLayout rlRoot;

    public static NotifyPermissionGuideDialog getInstance() {
        return new NotifyPermissionGuideDialog();
    }

    /**
     * Must run after the views are bound in onViewCreated, because showGuide and the background
     * call both write to those views.
     */
    public final void setupLayout() {
        showGuide(false);
        rlRoot.setBackgroundResource(R.drawable.icon_notification_using_permission_bg);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_notify_permission_guide_dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_open_right_now) {
            //跳转系统设置页面才能授权
            NotificationUtils.gotoNotificationAccessSetting(getActivity());
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the base class's fullScreenParams each time the dialog starts.
        fullScreenParams();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvOpenRightNow = view.findViewById(R.id.tv_open_right_now);
        tvStep2 = view.findViewById(R.id.tv_step_2);
        ivPermission = view.findViewById(R.id.iv_permission);
        rlRoot = view.findViewById(R.id.rl_root);
        tvOpenRightNow.setOnClickListener(this);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it, so back cannot close the guide. Other keys
        // pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 监听到返回按钮点击事件
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        setupLayout();
    }

    /**
     * Builds the step text as HTML: dark "找到" and "并开启" around the app name, which is taken from
     * the app_name string and shown in green brackets.
     */
    public final void showGuide(boolean isPhone) {
        String appName = getResources().getString(R.string.app_name);
        String coloredAppName = "<font color=\"#04C97B\">【" + appName + "】</font>";
        ivPermission.setImageResource(R.drawable.icon_notification_using_permission_guide);
        String findText = "<font color=\"#17181A\">找到</font>";
        String enableText = "<font color=\"#17181A\">并开启</font>";
        // Html.fromHtml turns the font tags into colored spans for the TextView.
        tvStep2.setText(Html.fromHtml(findText + coloredAppName + enableText));
    }
}
