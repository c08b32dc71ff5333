/*
 * Shows a dialog that cannot be cancelled and asks the user again to accept the privacy policy. A
 * tappable span in its description opens the policy page in a web activity. The two buttons report
 * the user's choice through an optional OnAgreeBtnClickListener, which is read at click time and
 * so can be set any time before a button is pressed. Declining also finishes the host activity,
 * while agreeing only dismisses the dialog.
 */
package com.ralrobex.cleanmodule;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.base.arouterconfig.ARouterUtil;
import com.ralrobex.cleanmodule.model.Params;
import com.ralrobex.cleanmodule.presenter.manager.JumpManager;
import com.ralrobex.notificationmodule.BaseDialogFragment;

public class PrivacyReconfirmDialog extends BaseDialogFragment {

    @Override
    public int getLayoutResource() {
        return R.layout.layout_privacy_reconfirm_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        normalParams();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent(view);
        // Declining notifies the listener first and then finishes the host activity, which also
        // takes this dialog down. The null check covers a fragment that is no longer attached.
        view.findViewById(R.id.tv_not_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeListener != null) {
                    agreeListener.onDisagreeBtnClick();
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeListener != null) {
                    agreeListener.onAgreeBtnClick();
                }
                // dismissAllowingStateLoss avoids the IllegalStateException that dismiss would
                // throw if the activity has already saved its state.
                dismissAllowingStateLoss();
            }
        });

        // With cancelable off, back presses and outside taps do nothing, so the two buttons are
        // the only way to close the dialog.
        setCancelable(false);

    }

    /**
     * Builds the description text and turns one fixed character range into a link to the privacy
     * policy page.
     */
    private void initContent(View contentView) {
        TextView desc = contentView.findViewById(R.id.privacy_reconfirm_desc);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Params params = new Params();
                params.setTitle(getResources().getString(R.string.privacy_policy));
                params.setUrl(Constant.PRIVATE_POLICY);
                // The web activity class is resolved from its route path, and params carries the
                // page title and the policy URL to it.
                JumpManager.openActivity(getActivity(), ARouterUtil.getClassByPath("/clean/page/WebActivity"), params);
            }
        };
        builder.append(getString(R.string.privacy_continue_desc));
        // Characters 3 through 8 become the link, because the end index 9 is exclusive. The
        // privacy_continue_desc string must be at least 9 characters long, or setSpan throws.
        builder.setSpan(clickableSpan, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        desc.setText(builder);
        // The colour and LinkMovementMethod are applied only when an activity is attached. Without
        // LinkMovementMethod the clickable span receives no touches, so the text from the first
        // setText cannot be tapped.
        if (getActivity() != null) {
            ForegroundColorSpan color = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_758aff));
            builder.setSpan(color, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            desc.setMovementMethod(LinkMovementMethod.getInstance());
            // The text is set again so the view shows the builder with the added colour span.
            desc.setText(builder);
        }
    }

    /**
     * Public, so it can also be assigned directly. When it is null, the buttons only finish the
     * activity or dismiss the dialog.
     */
    public OnAgreeBtnClickListener agreeListener;

    public void setAgreeBtnClickListener(OnAgreeBtnClickListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    public interface OnAgreeBtnClickListener {

        void onAgreeBtnClick();

        void onDisagreeBtnClick();

    }


}
