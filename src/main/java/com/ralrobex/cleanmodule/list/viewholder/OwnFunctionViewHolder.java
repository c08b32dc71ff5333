/*
 * Binds one settings-style row: it sets the title, sets the switch by the row's type string and
 * installs fresh listeners on each bind, because recycled holders would otherwise keep an earlier
 * row's handlers. For "proxy" the switch starts from App.noProxy, and each toggle writes the
 * "noProxy" preference. For "longpush" a row click flips the switch. Any other non-empty type
 * turns a click into a Target plus Params passed to JumpManager.jump.
 */
package com.ralrobex.cleanmodule.list.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.base.common.tools.SharedPreferenceUtil;
import com.ralrobex.cleanmodule.App;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.list.base.viewholder.BaseRecyclerViewHolder;
import com.ralrobex.cleanmodule.model.OwnFunction;
import com.ralrobex.cleanmodule.model.Params;
import com.ralrobex.cleanmodule.model.Target;
import com.ralrobex.cleanmodule.presenter.manager.JumpManager;

public class OwnFunctionViewHolder extends BaseRecyclerViewHolder<OwnFunction> {

    public TextView titleView;
    public SwitchCompat switchView;

    public OwnFunctionViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_item_own_function_title);
        switchView = itemView.findViewById(R.id.sc_item_own_function_switch);
    }

    @Override
    public void onBindView(final Context context, RecyclerView.ViewHolder holder, OwnFunction ownFunction, int position) {
        // A null holder or item returns early, leaving the views as an earlier bind set them.
        if (holder == null || ownFunction == null) {
            return;
        }
        titleView.setText(ownFunction.getTitle());
        final String type = ownFunction.getType();
        // An empty or null type skips all switch and click setup and drops the listeners of an
        // earlier bind.
        if (!TextUtils.isEmpty(type)) {
            if ("longpush".equals(type)) {
                switchView.setVisibility(View.VISIBLE);
            } else if ("proxy".equals(type)) {
                switchView.setVisibility(View.VISIBLE);
                //不使用代理
                boolean noProxy = App.noProxy(context);
                switchView.setChecked(noProxy);
            } else {
                switchView.setVisibility(View.GONE);
            }

            switchView.setOnCheckedChangeListener(null);
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.d("OwnFunctionViewHolder", "onCheckedChanged: " + isChecked);
                    // type is captured from this bind, so only proxy rows persist the toggle; on
                    // other rows the change is just logged.
                    if ("proxy".equals(type)) {
                        //不使用代理
                        SharedPreferenceUtil.putBoolean(context, "noProxy", isChecked);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(type)) {
                        if ("longpush".equals(type)) {
                            // Flipping the switch fires the checked-change listener above, which
                            // for a longpush row only logs.
                            boolean checked = getSwitch(OwnFunctionViewHolder.this).isChecked();
                            getSwitch(OwnFunctionViewHolder.this).setChecked(!checked);
                        } else {
                            // The row's title and url travel as Params. JumpManager attaches them
                            // only for about, feedback and chrome, builds its own for cleanmemory
                            // and coolcpu, and opens nothing for unknown types.
                            Target target = new Target();
                            target.setType(type);
                            Params params = new Params();
                            params.setTitle(ownFunction.getTitle());
                            params.setUrl(ownFunction.getUrl());
                            JumpManager.jump(context, target, params);
                        }
                    }
                }
            });
        } else {
            switchView.setOnCheckedChangeListener(null);
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Lets the anonymous click listener reach this holder's switch through
     * OwnFunctionViewHolder.this.
     */
    public static SwitchCompat getSwitch(OwnFunctionViewHolder viewHolder) {
        return viewHolder.switchView;
    }
}
