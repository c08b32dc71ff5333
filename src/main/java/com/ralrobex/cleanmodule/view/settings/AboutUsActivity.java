/*
 * Shows an About screen. The title comes from a Params extra, and the version line is built from
 * the installed app's version. The back container in the top bar finishes the activity.
 */
package com.ralrobex.cleanmodule.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.model.Params;
import com.ralrobex.cleanmodule.presenter.utils.PackageUtils;
import com.ralrobex.cleanmodule.view.base.BaseAppCompatActivity;

public class AboutUsActivity extends BaseAppCompatActivity {

    public final void loadPageParams() {
        Intent intent = getIntent();
        // With no extras, or no Params under "EXTRA_PAGE_PARAMS", the title stays as the layout
        // has it and the back container gets no click handler.
        if (intent != null && intent.getExtras() != null) {
            Params params = intent.getExtras().getParcelable("EXTRA_PAGE_PARAMS");
            if (params != null) {
                initTopBar(params.getTitle());
            }
        }
    }

    @Override
    public int layoutResource() {
        return R.layout.activity_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPageParams();
        TextView tvAppVersion = findViewById(R.id.tv_app_version);
        // Prefixes the reported version with "v", e.g. 1.2.0 is shown as v1.2.0.
        String appVersion = "v" + PackageUtils.getAppVersion(this);
        tvAppVersion.setText(appVersion);
    }

    @Override
    public int statusBarBackgroundResource() {
        return R.drawable.background_transparent;
    }

    public final void initTopBar(String title) {
        ((TextView) findViewById(R.id.tv_top_title)).setText(title);
        // finish closes only this activity, returning to whatever started it.
        findViewById(R.id.ll_top_back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.this.finish();
            }
        });

    }

    @Override
    public boolean isLightMode() {
        return true;
    }
}
