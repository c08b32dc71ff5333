/*
 * Shows a non-cancelable dialog that asks the user to turn on notification cleanup and maps each
 * button to one outcome. onViewCreated binds the views, routes clicks to onClick, fills icon and
 * text, and blocks back-key and outside-touch dismissal, so only the buttons close it. Declining
 * or closing tells the optional listener and finishes the host activity. Accepting opens the
 * system notification access settings through NotificationUtils, and the remaining button only
 * dismisses.
 */
package com.ralrobex.notificationmodule.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.notificationmodule.BaseDialogFragment;
import com.ralrobex.notificationmodule.utils.NotificationUtils;

public class CheckNotifyPermDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public TextView tvNotOpen;
    public TextView tvOpenRightNow;
    public ImageView ivClose;
    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvSuggest;
    public TextView tvNotOpenAndClean;

    /**
     * Optional callback run when the user declines or closes. Set it with
     * setOnNotOpenClickListener before a click happens to receive it.
     */
    public IOnDialogClickListener listener;

    public static CheckNotifyPermDialogFragment getInstance() {
        return new CheckNotifyPermDialogFragment();
    }

    /**
     * Called from onViewCreated after the view lookups, since these fields are null until then.
     */
    public final void fillContent() {
        ivIcon.setImageResource(R.drawable.icon_notification_permission_logo);
        tvTitle.setText("垃圾通知正拖慢手机速度");
        tvSuggest.setText("建议您开启通知栏清理");
    }


    @Override
    public int getLayoutResource() {
        return R.layout.layout_check_notify_perm_dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The decline text and the close icon end the flow the same way: the listener runs first,
        // then the host activity is finished, then the dialog is dismissed.
        if (id == R.id.tv_not_open || id == R.id.iv_close) {
            if (listener != null) {
                listener.onNotOpenClick();
            }
            getActivity().finish();
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_open_right_now) {
            //跳转系统设置页面才能授权
            NotificationUtils.gotoNotificationAccessSetting(getActivity());
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_not_open_and_clean) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies normalParams from BaseDialogFragment each time the dialog starts.
        normalParams();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvNotOpen = view.findViewById(R.id.tv_not_open);
        tvOpenRightNow = view.findViewById(R.id.tv_open_right_now);
        ivClose = view.findViewById(R.id.iv_close);
        ivIcon = view.findViewById(R.id.iv_icon);
        tvTitle = view.findViewById(R.id.tv_title);
        tvSuggest = view.findViewById(R.id.tv_suggest);
        tvNotOpenAndClean = view.findViewById(R.id.tv_not_open_and_clean);
        tvOpenRightNow.setOnClickListener(this);
        tvNotOpen.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvNotOpenAndClean.setOnClickListener(this);
        fillContent();
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it, so back cannot close the dialog. Other keys
        // are left unhandled.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 监听到返回按钮点击事件
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    public interface IOnDialogClickListener {

        void onNotOpenClick();
    }

    public void setOnNotOpenClickListener(IOnDialogClickListener listener) {
        this.listener = listener;
    }
}
