/*
 * Asks the user to cancel or continue a compression and passes the choice as a boolean to a
 * DismissListener. The dialog can also be closed with back or an outside tap. This class calls the
 * listener only from onClick, so those two exits are not reported.
 */
package com.ralrobex.cleanmodule.view.dialog;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.notificationmodule.BaseDialogFragment;

public class CompressTips
        extends BaseDialogFragment
        implements View.OnClickListener {
    public Button cancelButton, continueButton;
    public DismissListener dismissListener;

    @Override
    public int getLayoutResource() {
        return R.layout.compress_tips;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        transParams();
        // With the next line, back presses and touches outside the dialog close it; neither path
        // goes through onClick.
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        initView(view);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void initView(View view) {
        cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        continueButton = view.findViewById(R.id.compress_continue);
        continueButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Any click that is not from cancelButton counts as continue; initView attaches this
        // listener only to the two buttons.
        if (view == cancelButton) {
            // dismissAllowingStateLoss avoids the exception dismiss would throw after the host has
            // saved its state.
            dismissAllowingStateLoss();
            if (dismissListener != null)
                dismissListener.onDismiss(true);
        } else {
            dismissAllowingStateLoss();
            if (dismissListener != null)
                dismissListener.onDismiss(false);
        }
    }

    /**
     * isCancel is true for cancel here and for the complete button in CompressFinishTips; false
     * means the user chose to continue. Because the interface is package-private, only classes in
     * this package can implement it.
     */
    interface DismissListener {
        void onDismiss(boolean isCancel);
    }


}
