/*
 * Guide screen shown before the home page. The base class inflates activity_permission_guid;
 * onCreate binds the two buttons and the agreement text. Both the authorize and the decline button
 * call the subclass's toWasteHomeActivity() and then close this screen, so no permission is
 * requested here. The agreement line is a SpannableString with two tappable ranges that open the
 * user protocol and privacy policy pages through JumpManager with a "chrome" target.
 */
package com.ralrobex.cleanmodule.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.base.config.multiapps.MultiConfigManager;
import com.ralrobex.cleanmodule.Constant;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.model.Params;
import com.ralrobex.cleanmodule.model.Target;
import com.ralrobex.cleanmodule.presenter.manager.JumpManager;

public abstract class BasePermissionGuideActivity extends BaseAppCompatActivity {

	public View authorizationOpenView;
	public View notOpenView;
	public TextView privacyAgreementView;
	public View containerView;

	@Override
	public int layoutResource() {
		return R.layout.activity_permission_guid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate calls setContentView, so the lookups below depend on running after it.
		super.onCreate(savedInstanceState);
		authorizationOpenView = findViewById(R.id.tv_authorization_open);
		notOpenView = findViewById(R.id.tv_not_open);
		privacyAgreementView = findViewById(R.id.tv_user_privacy_agreement);
		containerView = findViewById(R.id.container);
		setupPrivacyAgreement();

		authorizationOpenView.setOnClickListener(view -> onAuthorizeClick());
		notOpenView.setOnClickListener(view -> onDenyClick());
	}

	/**
	 * Final, and identical to onDenyClick: both paths leave for the home screen.
	 */
	public final void onAuthorizeClick() {
		toWasteHomeActivity();
		finish();
	}

	public final void onDenyClick() {
		toWasteHomeActivity();
		finish();
	}

	@Override
	public boolean isLightMode() {
		return false;
	}

	@Override
	public int statusBarBackgroundResource() {
		return R.drawable.background_transparent;
	}

	public final void setupPrivacyAgreement() {
		// Without the text view the whole span setup is skipped.
		if (privacyAgreementView == null) return;
		String appName = MultiConfigManager.multiAppsConfig.getSimpleAppName();
		String string = "已同意 《" + appName + "许可及服务协议》和《隐私政策》";
		int linkColor = getResources().getColor(R.color.permission_privacy_text_color);
		SpannableString spannableString = new SpannableString(string);

		ClickableSpan protocolSpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				Target target = new Target();
				target.setType("chrome");
				Params params = new Params();
				params.setTitle("用户协议");
				params.setUrl(Constant.USER_PROTOCOL);
				JumpManager.jump(BasePermissionGuideActivity.this, target, params);
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(linkColor);
				ds.setUnderlineText(false);
			}
		};
		// The range is 《 + app name + the seven characters 许可及服务协议 + 》, which is length + 9. With
		// a two-character name, the text starts with 已同意 and a space (index 4), so the span covers
		// indices 4 to 15.
		spannableString.setSpan(protocolSpan, string.indexOf("《" + appName), string.indexOf("《" + appName) + appName.length() + 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		ClickableSpan privacySpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				Target target = new Target();
				target.setType("chrome");
				Params params = new Params();
				params.setTitle("隐私政策");
				params.setUrl(Constant.PRIVATE_POLICY);
				JumpManager.jump(BasePermissionGuideActivity.this, target, params);
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(linkColor);
				ds.setUnderlineText(false);
			}
		};

		// "《隐私政策》" is six characters, so +6 ends right after the closing 》.
		spannableString.setSpan(privacySpan, string.indexOf("《隐私"), string.indexOf("《隐私") + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		// The transparent highlight hides the tap flash; LinkMovementMethod is what lets the
		// clickable spans receive taps at all.
		privacyAgreementView.setHighlightColor(getResources().getColor(android.R.color.transparent));
		privacyAgreementView.setMovementMethod(LinkMovementMethod.getInstance());
		privacyAgreementView.setText(spannableString);
	}
	
	public abstract void toWasteHomeActivity();
}
