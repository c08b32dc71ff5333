/*
 * Shows a settings screen whose code only sets the top bar title from a Params extra and finishes
 * when the back container is tapped; its content is defined by the layout.
 */
package com.ralrobex.cleanmodule.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.model.Params;
import com.ralrobex.cleanmodule.view.base.BaseAppCompatActivity;

public class SettingsActivity extends BaseAppCompatActivity {

    public final void loadPageParams() {
        Intent intent = getIntent();
        // Without extras or a Params value under "EXTRA_PAGE_PARAMS", the title is unchanged and
        // tapping the back container does nothing.
        if (intent != null && intent.getExtras() != null) {
            Params params = intent.getExtras().getParcelable("EXTRA_PAGE_PARAMS");
            if (params != null) {
                initTopBar(params.getTitle());
            }
        }
    }

    @Override
    public int layoutResource() {
        return R.layout.activity_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPageParams();
    }

    @Override
    public int statusBarBackgroundResource() {
        return R.drawable.background_transparent;
    }

    public final void initTopBar(String title) {
        ((TextView) findViewById(R.id.tv_top_title)).setText(title);
        // The handler is attached only when Params were supplied, since loadPageParams is its only
        // caller.
        findViewById(R.id.ll_top_back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.finish();
            }
        });

    }

    @Override
    public boolean isLightMode() {
        return true;
    }
}
