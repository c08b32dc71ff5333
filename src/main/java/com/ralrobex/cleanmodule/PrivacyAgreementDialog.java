/*
 * Non-cancelable dialog asking the user to accept the privacy terms. Its text carries three
 * clickable ranges that open the user agreement, the privacy policy and the permission rules page.
 * Agreeing calls the registered OnAgreeBtnClickListener and then dismisses. Declining swaps in a
 * PrivacyReconfirmDialog: its agree path reuses the same listener, and its disagree path finishes
 * the host activity. Without a listener set, agreeing only closes the dialogs.
 */
package com.ralrobex.cleanmodule;

import android.app.Activity;
import android.content.Intent;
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

public class PrivacyAgreementDialog extends BaseDialogFragment {

    /**
     * Read at click time, even from the reconfirm dialog after this one is dismissed, so a
     * listener set any time before the click is the one used.
     */
    public OnAgreeBtnClickListener agreeBtnClickListener;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_privacy_agree_dialog;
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
        view.findViewById(R.id.tv_not_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Second chance: agreeing there invokes this dialog's listener, and
                    // disagreeing finishes the host activity, taken now while this dialog is
                    // still attached.
                    final Activity host = getActivity();
                    PrivacyReconfirmDialog privacyReconfirmDialog = new PrivacyReconfirmDialog();
                    privacyReconfirmDialog.setAgreeBtnClickListener(new PrivacyReconfirmDialog.OnAgreeBtnClickListener() {
                        @Override
                        public void onAgreeBtnClick() {
                            try {
                                if (agreeBtnClickListener != null) {
                                    agreeBtnClickListener.onAgreeBtnClick();
                                }
                                // The listener runs before the dismiss, so an exception from it
                                // skips the dismiss and leaves the reconfirm dialog open.
                                privacyReconfirmDialog.dismissAllowingStateLoss();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onDisagreeBtnClick() {
                            try {
                                privacyReconfirmDialog.dismissAllowingStateLoss();
                                if (host != null) {
                                    host.finish();
                                }
                            } catch (Exception e) {
                                // Finishing is repeated in the catch so the host still closes when
                                // dismissing throws.
                                if (host != null) {
                                    host.finish();
                                }
                            }
                        }
                    });
                    // The reconfirm dialog is shown through this dialog's fragment manager before
                    // this one dismisses itself. If show throws, the dismiss below is skipped and
                    // this dialog stays on screen.
                    privacyReconfirmDialog.show(getFragmentManager(), "privacyReconfirmDialog");
                    PrivacyAgreementDialog.this.dismissAllowingStateLoss();
                } catch (Exception e) {
                }
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeBtnClickListener != null) {
                    agreeBtnClickListener.onAgreeBtnClick();
                }
                PrivacyAgreementDialog.this.dismissAllowingStateLoss();
            }
        });
        // Back presses and outside touches cannot close it, so the user must choose one of the two
        // buttons.
        setCancelable(false);
    }

    private void initContent(View view) {
        TextView contentTv = view.findViewById(R.id.tv_content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getString(R.string.privacy_content));
        ClickableSpan userProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Params params = new Params();
                params.setTitle(getResources().getString(R.string.user_protect));
                params.setUrl(Constant.USER_PROTOCOL);
                // Both agreement spans open the same routed WebActivity; they differ only in the
                // title resource and the URL taken from Constant.
                JumpManager.openActivity(getActivity(), ARouterUtil.getClassByPath("/clean/page/WebActivity"), params);
            }

        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Params params = new Params();
                params.setTitle(getResources().getString(R.string.privacy_policy));
                params.setUrl(Constant.PRIVATE_POLICY);
                JumpManager.openActivity(getActivity(), ARouterUtil.getClassByPath("/clean/page/WebActivity"), params);
            }
        };

        ClickableSpan permissionRuleSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                try {
                    Intent intent = new Intent(getActivity(), ARouterUtil.getClassByPath("/clean/page/PermissionDescription"));
                    // Any exception while building or starting this intent is swallowed, so a
                    // failed launch leaves the dialog unchanged.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        };
        // The offsets are fixed character positions in the privacy_content string and must be
        // updated whenever that text changes. End indexes are exclusive, so 88 to 92 covers four
        // characters.
        spannableStringBuilder.setSpan(userProtocolSpan, 88, 92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacyPolicySpan, 95, 99, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(permissionRuleSpan, 102, 108, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableStringBuilder);
        if (getActivity() != null) {
            // Each colour range is one character wider on both sides than its clickable range, for
            // example 87 to 93 around 88 to 92.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_758aff)), 87, 93, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_758aff)), 94, 100, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_758aff)), 101, 109, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The links respond to taps only once LinkMovementMethod is set, which happens only
            // when the fragment has an activity. The text is set again afterwards so the TextView
            // shows the colour spans added after the first setText.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            contentTv.setText(spannableStringBuilder);
        }
    }

    public void setAgreeBtnClickListener(OnAgreeBtnClickListener listener) {
        this.agreeBtnClickListener = listener;
    }

    public interface OnAgreeBtnClickListener {
        void onAgreeBtnClick();
    }
}
