/*
 * Splash screen flow. On every launch until the user has agreed once (flag kept in PrefsUtils),
 * onCreate shows a privacy dialog; after agreement, or at once on later launches, a 2-second delay
 * leads to AdInvoker.loadSplashAd with the container id, this activity and the handler. The
 * handler turns a message with what == 0 into navigateNext, which opens the home screen or the
 * one-time permission guide and then closes the splash. onDestroy drops pending posts and clears
 * the handler.
 */
package com.ralrobex.cleanmodule.view.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.base.common.tools.ActivityUtil;
import com.base.common.tools.SharedPreferenceUtil;
import com.ralrobex.cleanmodule.App;
import com.ralrobex.cleanmodule.Constant;
import com.ralrobex.cleanmodule.PrivacyAgreementDialog;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.ads.AdInvoker;
import com.ralrobex.notificationmodule.utils.PrefsUtils;

import java.lang.ref.WeakReference;

public abstract class BaseSplashActivity extends BaseAppCompatActivity {
	/**
	 * Created in showSplashAd; null before that and after onDestroy.
	 */
	public MyHandler mHandler;
	public PrivacyAgreementDialog privacyDialog;

	@Override
	public int layoutResource() {
		return R.layout.activity_splash;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkPrivacyAgreement();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	@Override
	public int statusBarBackgroundResource() {
		return R.drawable.background_transparent;
	}

	/**
	 * 首次进入且无存储权限时进入权限引导页，否则进入主页
	 */
	public final void navigateNext() {

		if (ActivityUtil.validActivity(this)) {
			// The guide opens at most once: the flag is written before leaving, so later launches
			// go home even while storage permission is still missing.
			if (PrefsUtils.getBoolean(this, "guide", false) || Constant.hasPermission(this, Constant.STORAGE)) {
				toWasteHomeActivity();
			} else {
				PrefsUtils.putBoolean(this, "guide", true);
				toPermissionGuide();
			}
			// Reached from both branches; skipped entirely when ActivityUtil reports the activity
			// is no longer valid.
			finish();
		}
	}

	public final void checkPrivacyAgreement() {
		if (!PrefsUtils.getBoolean(App.getInstance(), "user_agree_private_privileges", false)) {
			// Any dialog still showing is dismissed first so two agreement dialogs never stack.
			if (privacyDialog != null && privacyDialog.getDialog() != null && privacyDialog.getDialog().isShowing()) {
				privacyDialog.dismissAllowingStateLoss();
			}
			privacyDialog = new PrivacyAgreementDialog();
			privacyDialog.show(getFragmentManager(), "PrivacyPrivilegesDialog");
			// Only the agree button continues the flow; this class sets no other callback.
			privacyDialog.setAgreeBtnClickListener(new PrivacyAgreementDialog.OnAgreeBtnClickListener() {
				@Override
				public void onAgreeBtnClick() {
					PrefsUtils.putBoolean(App.getInstance(), "user_agree_private_privileges", true);
					showSplashAd();
				}
			});
		} else {
			showSplashAd();
		}
	}

	@SuppressLint("HandlerLeak")
	public final void showSplashAd() {
		mHandler = new MyHandler(this);
		// If loading the ad throws, navigation runs straight away so the splash does not stay on
		// screen.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					AdInvoker.loadSplashAd(R.id.fl_container, BaseSplashActivity.this, mHandler);
				} catch (Exception e) {
					navigateNext();
				}
			}
		}, 2000);
	}

	@Override
	public boolean isLightMode() {
		return false;
	}

	public abstract void toWasteHomeActivity();

	public abstract void toPermissionGuide();

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		/**
		 * Held weakly so queued messages do not keep a destroyed splash alive.
		 */
		public final WeakReference<BaseSplashActivity> activityRef;

		public MyHandler(BaseSplashActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			final BaseSplashActivity activity = activityRef.get();

			// Only what == 0 moves on; other messages are ignored. navigateNext is invoked on the
			// enclosing instance rather than on the referenced one.
			if (activity != null && msg.what == 0) {
				navigateNext();
			}

		}
	}
}
