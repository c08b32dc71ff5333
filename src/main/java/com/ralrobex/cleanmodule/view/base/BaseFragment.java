/*
 * Fragment base whose view is inflated from the subclass's getLayoutResource() id without
 * attaching it to the container, since the fragment manager adds the returned view itself.
 */
package com.ralrobex.cleanmodule.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(getLayoutResource(), container, false);
	}

	public abstract int getLayoutResource();
}
