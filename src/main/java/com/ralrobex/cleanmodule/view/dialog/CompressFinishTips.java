/*
 * Shows a non-cancelable dialog that reports where a compressed file was written and how many
 * bytes compression saved. When the user closes it, the dialog reports this to a
 * CompressTips.DismissListener. Callers pass both paths with setFilePath and may set a listener
 * before the dialog resumes. onViewCreated binds the views, and onResume fills them from the files
 * on disk.
 */
package com.ralrobex.cleanmodule.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alpha.core.base.BaseDialogFragment;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.presenter.utils.FileUtils;

import java.io.File;

public class CompressFinishTips extends BaseDialogFragment
        implements View.OnClickListener {
    public TextView filePathLeftView, filePathView, compressedSizeLeftView, compressedSizeView;
    public Button completeButton;
    /**
     * Optional; when null, closing the dialog notifies no one.
     */
    public CompressTips.DismissListener dismissListener;
    public String originalPath;
    public String compressedPath;


    @Override
    public int getLayoutResource() {
        return R.layout.compress_tips_finish;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        transParams();
        // With the next line, back presses and outside taps no longer close the dialog, so the
        // complete button is its only control for closing and the listener always receives true.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        initView(view);


    }

    public void setDismissListener(CompressTips.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void initView(View view) {
        completeButton = view.findViewById(R.id.complete);
        completeButton.setOnClickListener(this);
        filePathLeftView= view.findViewById(R.id.file_path_left);
        filePathView= view.findViewById(R.id.file_path);
        compressedSizeLeftView= view.findViewById(R.id.compressd_size_left);
        compressedSizeView= view.findViewById(R.id.compressd_size);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Only stores the paths; they are read in onResume, so this must run before the dialog first
     * resumes or the texts stay as the layout defines them.
     */
    public void setFilePath(String originalPath, String compressedPath){
        this.originalPath=originalPath;
        this.compressedPath=compressedPath;
    }

    @Override
    public void onClick(View view) {
        if (view == completeButton) {
            // dismissAllowingStateLoss does not throw if the host has already saved its state,
            // unlike dismiss; the listener is called after the dismiss is requested.
            dismissAllowingStateLoss();
            if (dismissListener != null)
                dismissListener.onDismiss(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A null path makes the File constructor throw NullPointerException, which the catch
            // below swallows, leaving both texts unset.
            File originalFile = new File(originalPath);
            File compressedFile = new File(compressedPath);
            filePathView.setText(compressedPath);
            // The saved size is original length minus compressed length, e.g. 5,000,000 and
            // 2,000,000 bytes pass 3,000,000 to the formatter; if either file is missing, only the
            // path is shown.
            if (originalFile.exists() && compressedFile.exists()) {
                compressedSizeView.setText(FileUtils.formatFileSizeToString(originalFile.length()-compressedFile.length()));
            }
        }  catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
