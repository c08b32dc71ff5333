/*
 * A dialog fragment that cannot be cancelled and shows a BaseLoadingView with a fixed processing
 * message as soon as its view is created. It hides that view when the dialog is dismissed.
 */
package com.ralrobex.cleanmodule.compress;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.notificationmodule.BaseDialogFragment;

public class CompressLoading extends BaseDialogFragment {

    public BaseLoadingView loadingView = null;

    @Override
    public int getLayoutResource() {
        return R.layout.loading_compress;
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        transParams();
        setCancelable(false);

        // Unlike setCancelable, which guards the back press, this stops taps outside the dialog
        // from closing it.
        getDialog().setCanceledOnTouchOutside(false);

        // The layout must hold a BaseLoadingView with id loading. The text is set before
        // showLoading, so the label is in place when the overlay appears.
        loadingView = contentView.findViewById(R.id.loading);
        loadingView.setLoadingText("文件处理中");
        loadingView.showLoading();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Only delegates: the loading animation starts later, once onViewCreated runs.
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // loadingView is null until onViewCreated runs after the show commit.
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

}
