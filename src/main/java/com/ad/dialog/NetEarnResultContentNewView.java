/*
 * Abstract body for CoinResultDialog that builds the reward text and the action buttons. init
 * stores the dialog and result, then initViews fills the middle section. For a diamond unit it
 * shows a single confirm button and a withdraw link. For a coin unit the cancel button counts down
 * once a second before it becomes clickable, and an optional button broadcasts a reward video
 * request. Every confirming path goes through dismissDialog, which sets the dialog's confirmed and
 * reportOutsideClick flags before closing it. Subclasses must supply notifyUserWalletUpdate and
 * may override the countdown length and the click handlers.
 */
package com.ad.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ad.model.bean.ad.CoinResult;
import com.ad.video.RewardVideoBroadcastActions;
import com.ad.view.ShinningFrameLayout;
import com.advertisement.core.R;
import com.base.common.tools.system.ActivityUtil;
import com.base.common.tools.view.ViewUtils;
import com.base.statistic.stats_own.AbstractStatistic;
import com.base.statistic.stats_own.ClickStatistic;

/**
 * {@link CoinResultDialog}弹窗
 */
public abstract class NetEarnResultContentNewView implements CoinResultContentView, View.OnClickListener {
    /**
     * Matched both against the result's unit and against the end of the built text.
     */
    public static final String UNIT_COIN = "金币";
    public static final String UNIT_DIAMOND = "钻石";
    public static final String TAG = "NetEarnResultContentNewView";

    public CoinResultDialog mCoinResultDialog;
    public CoinResult mCoinResult;
    /**
     * Set by initMiddle; chooses the "diamond" or "coin" extra for click statistics.
     */
    public boolean diamondUnit;

    // 倒计时
    public int autoDismissCountdown = 0;

    /**
     * Kept so that both the countdown text and the final cancel text use the same label.
     */
    public String cancelText = "";
    public TextView cancelButton;
    @Override
    public void forceClick() {

    }

    @Override
    public void init(CoinResultDialog dialog, CoinResult coinResult) {
        mCoinResultDialog = dialog;
        mCoinResult = coinResult;
    }

    /**
     * 显示中间部分金币内容
     */
    @SuppressLint("SetTextI18n")
    public void initMiddle(View view) {
        TextView coinTextView = ViewUtils.requireViewNotNull(view, R.id.coin_hint);
        TextView dialogDescTextView = ViewUtils.requireViewNotNull(view, R.id.tv_dialog_reward_desc);
        ShinningFrameLayout shinningFrameLayout = ViewUtils.requireViewNotNull(view, R.id.frame_shinning);

        // When there is no result, only the description-hiding step at the end runs.
        if (mCoinResult != null) {
            String unit = mCoinResult.getCoinUnit();
            if (TextUtils.isEmpty(unit)) {
                unit = UNIT_COIN;
            }
            String tips = mCoinResult.getTips();
            mCoinResult.getIcon();
            String coinStr = mCoinResult.getCoinStr();
            int coin = mCoinResult.getCoin();

            // Passes false only when the unit is contained in "钻石", for example "钻石" itself.
            shinningFrameLayout.updateContentView(TextUtils.isEmpty(unit) || !UNIT_DIAMOND.contains(unit));

            // The text is tips or "恭喜获得", then coinStr or coin, then the unit. For example, empty
            // tips and coinStr with coin 50 in 金币 gives "恭喜获得50金币"; with coin 0 no number is
            // added.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(tips)) {
                builder.append(tips);
            } else {
                builder.append("恭喜获得");
            }
            if (!TextUtils.isEmpty(coinStr)) {
                builder.append(coinStr);
            } else if (coin > 0) {
                builder.append(coin);
            }

            // The unit is added only if the text doesn't already end with a unit, so a coinStr
            // such as "100金币" is not doubled.
            if (!builder.toString().endsWith(UNIT_COIN) && !builder.toString().endsWith(UNIT_DIAMOND)) {
                if (!TextUtils.isEmpty(unit)) {
                    builder.append(unit);
                } else {
                    builder.append(UNIT_COIN);
                }
            }
            diamondUnit = UNIT_DIAMOND.equals(unit);
            if (!TextUtils.isEmpty(builder)) {
                coinTextView.setText(builder);
            } else {
                coinTextView.setVisibility(View.GONE);
            }

            // Text longer than 16 characters is set to 20dp and 14–16 characters to 22dp; shorter
            // text keeps the layout size.
            if (builder.length() > 16) {
                coinTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            } else if (builder.length() > 13) {
                coinTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            }
            notifyUserWalletUpdate();

            String cancelDesc = mCoinResult.getCancelDesc();
            String btnDesc = mCoinResult.getBtnDesc();


            // Diamond: one button whose label is cancelDesc, else btnDesc, else "立即收下", plus a
            // reward link that goes to withdrawal.
            if (!TextUtils.isEmpty(unit) && UNIT_DIAMOND.equals(unit)) {
                //钻石单位的内容处理
                ViewUtils.requireViewNotNull(view, R.id.ll_forward_container).setVisibility(View.GONE);


                TextView forward = ViewUtils.requireViewNotNull(view, R.id.tv_coin_new_dialog_btn_desc);
                forward.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(cancelDesc)) {
                    forward.setText(cancelDesc);
                } else if (!TextUtils.isEmpty(btnDesc)) {
                    forward.setText(btnDesc);
                } else {
                    forward.setText("立即收下");
                }
                forward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onGetBtnClicked();
                    }
                });

                View rewardTv = ViewUtils.requireViewNotNull(view, R.id.tv_coin_new_dialog_tv_reward);
                rewardTv.setVisibility(View.VISIBLE);
                rewardTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toUserWithdraw();
                    }
                });

            } else {
                //金币单位的处理
                cancelText = cancelDesc;
                cancelButton = ViewUtils.requireViewNotNull(view, R.id.tv_coin_new_dialog_btn_cancel);
                // Default is 3 seconds; 0 makes updateCancelButton show the clickable state at
                // once.
                autoDismissCountdown = getAutoDismissCount();
                if (!TextUtils.isEmpty(cancelDesc) && !TextUtils.isEmpty(btnDesc)) {
                    updateCancelButton();
                    TextView rewardVideo = ViewUtils.requireViewNotNull(view, R.id.tv_coin_new_dialog_btn_video);
                    rewardVideo.setText(btnDesc);
                    rewardVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toRewardVideoPlay();
                        }
                    });
                } else if (!TextUtils.isEmpty(cancelDesc)) {
                    updateCancelButton();
                    TextView forward = ViewUtils.requireViewNotNull(view, R.id.tv_coin_new_dialog_btn_video);
                    forward.setVisibility(View.GONE);
                } else {
                    if (mCoinResultDialog != null) {
                        mCoinResultDialog.setCancelable(true);
                    }
                }
            }

        }
        // Nothing here sets the description, so it is hidden whenever the layout leaves it empty.
        if (TextUtils.isEmpty(dialogDescTextView.getText())) {
            dialogDescTextView.setVisibility(View.GONE);
        }
    }
    /**
     * Final state: orange and clickable. No click listener is attached to the cancel button before
     * this runs.
     */
    public final void showCancelButton() {
        cancelButton.setTextColor(Color.parseColor("#ffa64d"));
        cancelButton.setBackgroundResource(R.drawable.ad_semi_circle_storke_cff8469);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelBtnClicked();
            }
        });
    }

    /**
     * Shows the current value, then decrements it and schedules the next tick. Starting at 3 it
     * shows "3s", "2s" and "1s", then the count is 0 and showCancelButton runs.
     */
    public final void showCountdown() {
        cancelButton.setTextColor(Color.parseColor("#cbcbcb"));
        cancelButton.setBackgroundResource(R.drawable.ad_semi_circle_storke_cbcbcb);
        cancelButton.setText(cancelText + " " + autoDismissCountdown + "s");
        autoDismissCountdown--;
        cancelButton.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Ticks only while the dialog still has a view with a valid context; otherwise the chain of
     * posts stops.
     */
    public final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mCoinResultDialog) {
                View contentView = mCoinResultDialog.getView();
                if (contentView != null && ActivityUtil.validContext(contentView.getContext())) {
                    updateCancelButton();
                }
            }
        }
    };

    /**
     * Does nothing in the diamond branch, where cancelButton is never assigned.
     */
    public final void updateCancelButton() {
        if (cancelButton != null) {
            if (autoDismissCountdown != 0) {
                showCountdown();
            } else {
                showCancelButton();
            }
        }
    }

    /**
     * 跳转现金提现页面
     */
    public void toUserWithdraw() {

    }

    /**
     * 发送播放激励视频的广播
     */
    public void toRewardVideoPlay() {
        if (mCoinResultDialog == null) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The action and "ref" depend on the type; without a result the intent goes out with no
        // action and an empty bundle.
        if (mCoinResult != null) {
            int type = mCoinResult.getType();
            if (type == CoinResult.TYPE_TIME_RED_PACK) {
                bundle.putString("ref", AbstractStatistic.Ref.timeRedPackDialog.toString());
                intent.setAction(RewardVideoBroadcastActions.ACTION_TIME_RED_PACK);
            } else if (type == CoinResult.TYPE_SIGN_IN || type == CoinResult.TYPE_SIGN_IN_SEVEN) {
                bundle.putString("ref", AbstractStatistic.Ref.signInDialog.toString());
                intent.setAction(RewardVideoBroadcastActions.ACTION_SIGN_IN_PLAY);
            } else {
                bundle.putString("ref", AbstractStatistic.Ref.coinDialog.toString());
                intent.setAction(RewardVideoBroadcastActions.ACTION_NEW_SIGN_IN_PLAY);
            }
        }
        intent.putExtras(bundle);
        Activity activity = mCoinResultDialog.getActivity();
        if (activity != null) {
            // Sent through LocalBroadcastManager, so only receivers registered in this app's
            // process get it.
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
        }
        sendClickStatistic("dialog_reward_video");
        dismissDialog();
    }

    /**
     * Marks the dialog as confirmed and suppresses the outside statistic, so the dialog's listener
     * receives BUTTON_POSITIVE.
     */
    public final void dismissDialog() {
        if (mCoinResultDialog != null) {
            mCoinResultDialog.confirmed = true;
            mCoinResultDialog.reportOutsideClick = false;
            mCoinResultDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 刷新用户钱包信息
     */
    public abstract void notifyUserWalletUpdate();

    @Override
    public int getLayoutResource() {
        return R.layout.ad_dialog_layout_coin_result_net_earn_new;
    }

    @Override
    public int getNativeAdContainerLayout() {
        return R.layout.ad_layout_coin_new_dialog_bottom_ad_net_earn_new;
    }

    @Override
    public void initViews(View contentView) {
        initMiddle(contentView);
    }

    @Override
    public void hideOutClose() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Cancel and get both close as confirmed and send the same "dialog_receive_bonus" click.
     */
    public void onCancelBtnClicked() {
        dismissDialog();
        sendClickStatistic("dialog_receive_bonus");
    }

    public void onGetBtnClicked() {
        dismissDialog();
        sendClickStatistic("dialog_receive_bonus");
    }

    /**
     * Unlike the dialog's own statistics, no page id is set here.
     */
    public final void sendClickStatistic(String payType) {
        new ClickStatistic.Builder()
                .setCType(payType)
                .setExt(diamondUnit ? "diamond" : "coin")
                .build()
                .sendStatistic();
    }

    /**
     * Once the ad renders, shows the video button when btnDesc is non-empty, whatever the unit.
     */
    @Override
    public void onAdRender() {
        if (TextUtils.isEmpty(mCoinResult.getBtnDesc())) {
            return;
        }
        View contentView = mCoinResultDialog.getView();
        if (contentView != null) {
            TextView rewardVideo = ViewUtils.requireViewNotNull(contentView, R.id.tv_coin_new_dialog_btn_video);
            rewardVideo.setVisibility(View.VISIBLE);
            rewardVideo.setText(mCoinResult.getBtnDesc());
            rewardVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toRewardVideoPlay();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only a view with the close id triggers cancel; other clicks are ignored.
        if (v.getId() == R.id.close) {
            onCancelBtnClicked();
        }
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Countdown length in seconds used by the coin branch; subclasses override it, and 0 skips the
     * countdown.
     */
    public int getAutoDismissCount() {
        return 3;
    }
}
