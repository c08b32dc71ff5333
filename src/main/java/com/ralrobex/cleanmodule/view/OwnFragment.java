/*
 * Shows a vertical RecyclerView of own-page entries built by loadFunctions, and appends a hidden
 * "proxy" entry when the root view is tapped ten times within three seconds. The tap listener
 * shares the functions list with the adapter and calls notifyDataSetChanged after appending. The
 * list must therefore be loaded before taps arrive.
 */
package com.ralrobex.cleanmodule.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrobex.cleanmodule.Constant;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.list.adapter.RecyclerViewListAdapter;
import com.ralrobex.cleanmodule.model.OwnFunction;
import com.ralrobex.cleanmodule.view.base.BaseFragment;

import java.util.ArrayList;

public class OwnFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RecyclerViewListAdapter adapter;

    /**
     * The adapter receives this same list instance, so appended entries appear after
     * notifyDataSetChanged.
     */
    private ArrayList<OwnFunction> functions = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_own;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the adapter is created, so the adapter starts with a filled list.
        loadFunctions();
        recyclerView = view.findViewById(R.id.recyclerView_own_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerViewListAdapter(getActivity(), functions);
        recyclerView.setAdapter(adapter);

        initClick(view);

    }

    /**
     * 0 means no tap sequence is in progress; the first tap stores the current time here.
     */
    private long firstClickTime = 0;
    private int clickCount = 0;

    private void initClick(View view) {

        View root = view.findViewById(R.id.fl_root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3秒内连续点击10次添加防代理选项
                if (firstClickTime == 0) {
                    clickCount = 0;
                    firstClickTime = System.currentTimeMillis();
                }else if (clickCount < 8) {
                    clickCount++;
                }else {
                    // The hidden entry is always the last one, so a repeated sequence adds no second.
                    if (System.currentTimeMillis() - firstClickTime < 3 * 1000 && !"proxy".equals(functions.get(functions.size() - 1).getType())) {
                        // Reading the last element needs a non-empty list; loadFunctions adds four
                        // entries. A reload clears the list, so the hidden entry has to be
                        // unlocked again.
                        OwnFunction antiProxy = new OwnFunction();
                        antiProxy.setType("proxy");
                        antiProxy.setTitle("防代理");
                        antiProxy.setItemType(1);
                        functions.add(antiProxy);
                        adapter.notifyDataSetChanged();
                    }
                    // A slow sequence starts over too, so the next ten taps are timed afresh.
                    clickCount = 0;
                    firstClickTime = 0;
                }
            }
        });

    }

    /**
     * 构建功能列表
     */
    private void loadFunctions() {
        // Clearing first stops repeated view creation from duplicating entries. Four entries are
        // added in display order: user protocol, privacy policy, permission rules and about.
        functions.clear();

        OwnFunction alwaysPush = new OwnFunction();
        alwaysPush.setType("longpush");
        alwaysPush.setTitle("常驻通知");
        alwaysPush.setItemType(1);

        OwnFunction userProtocol = new OwnFunction();
        // Entries of type "chrome" carry a URL from Constant; the other types set none.
        userProtocol.setType("chrome");
        userProtocol.setTitle("用户协议");
        userProtocol.setUrl(Constant.USER_PROTOCOL);
        userProtocol.setItemType(1);
        functions.add(userProtocol);

        OwnFunction privatePolicy = new OwnFunction();
        privatePolicy.setType("chrome");
        privatePolicy.setTitle("隐私政策");
        privatePolicy.setUrl(Constant.PRIVATE_POLICY);
        privatePolicy.setItemType(1);
        functions.add(privatePolicy);

        OwnFunction permissionRule = new OwnFunction();
        permissionRule.setType("permission_rule");
        permissionRule.setTitle("权限使用规则");
        permissionRule.setItemType(1);
        functions.add(permissionRule);

        OwnFunction feedback = new OwnFunction();
        feedback.setType("feedback");
        feedback.setTitle("意见反馈");
        feedback.setItemType(1);

        OwnFunction about = new OwnFunction();
        about.setType("about");
        about.setTitle("关于");
        about.setItemType(1);
        functions.add(about);

    }
}
