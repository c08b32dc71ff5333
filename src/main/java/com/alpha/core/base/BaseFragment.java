/*
 * Base fragment that inflates getLayoutResource() as its view and can measure the action bar and
 * status bar heights on request into the two fields.
 */
package com.alpha.core.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    /**
     * Both heights stay 0 until calcActionBar or calcStatusBar is called; the fragment must be
     * attached for those calls.
     */
    public int mActionBarHeight;
    public int mStatusBarHeight;

    /**
     * @return 返回fragment布局Id
     */
    @LayoutRes
    public abstract int getLayoutResource();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    public void calcActionBar() {
        final TypedValue tv = new TypedValue();
        // Uses the theme's actionBarSize converted to pixels; if the theme does not define it,
        // falls back to 56dp converted by dp2px.
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            mActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                    .getDisplayMetrics());
        } else {
            mActionBarHeight = BaseUtils.dp2px(getActivity(), 56.0F);
        }
    }

    public void calcStatusBar() {
        mStatusBarHeight = BaseUtils.getStatusBarHeight(getActivity());
    }
}
