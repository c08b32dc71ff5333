/*
 * Activity that explains which permissions the app uses, filling the rule text with the app name
 * from resources. It offers a button that opens the system app-details settings for this package.
 * Whether that button shows depends on an int extra in the launching intent.
 */
package com.ralrobex.cleanmodule;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.cleanmodule.view.base.BaseAppCompatActivity;

import org.jetbrains.annotations.Nullable;

public class PermissionDescription extends BaseAppCompatActivity {
    @Override
    public int layoutResource() {
        return R.layout.activity_permission_description;
    }

    @Override
    public int statusBarBackgroundResource() {
        return R.drawable.background_transparent;
    }

    @Override
    public boolean isLightMode() {
        return true;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView permissionContentTv=findViewById(R.id.tv_permission_rule_content);
        TextView permissionManagerTv=findViewById(R.id.tv_permission_manage);
        permissionContentTv.setText("在您使用" + getResources().getString(R.string.app_name) + "服务的过程中，"
                + "我们访问您的各项权限是为了向您提供服务、"
                + "优化我们的服务以及保障您的帐号安全，具体使用规则如下：\n"
                + "\n"
                + "1. 为了提供包括但不限于如下功能，我们需要访问您的文件读取权限："
                + "\n\n"
                + "* 手机清理:扫描手机文件，清理临时文件和垃圾文件。"
                + "\n\n"
                + "您可以通过系统设置内关于" + getResources().getString(R.string.app_name) + "的应用权限设置，逐项查看您上述个人信息的访问权限开启状态，并可以决定开启或关闭这些权限。开启这些权限即代表您授权我们可以收集和使用这些个人信息来实现上述的功能，关闭这些权限即代表您取消了这些授权，则我们将不再继续收集和使用您的这些个人信息，也无法为您提供上述与这些授权所对应的功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理。"
                + "\n\n"
                + "您可以查看《隐私政策》以获得更详细的隐私政策信息。");

        Intent intent = getIntent();
        if(intent!=null){
            // The extra keyed by Constant.TYPE_PERMISSION defaults to 0 when absent. A value of 0
            // hides the button with INVISIBLE, so it keeps its layout space; any other value shows
            // it. PrivacyAgreementDialog launches this page without the extra, so from there the
            // button stays hidden.
            int permission_rule=intent.getIntExtra(Constant.TYPE_PERMISSION,0);
            permissionManagerTv.setVisibility(permission_rule==0 ? View.INVISIBLE:View.VISIBLE);
            permissionManagerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failure to start the settings screen is swallowed, leaving the user on
                    // this page.
                    try {
                        Intent settingsIntent = new Intent();
                        settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        settingsIntent.setData(Uri.parse("package:" + PermissionDescription.this.getPackageName()));
                        PermissionDescription.this.startActivity(settingsIntent);
                    } catch (Exception e) {
                    }
                }
            });
        }


    }
}
