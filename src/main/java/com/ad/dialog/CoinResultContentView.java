package com.ad.dialog;

import android.view.View;

import com.ad.model.bean.ad.CoinResult;

/**
 * The content of a CoinResultDialog; CoinResultDialog makes it by class name, so implementations
 * need a public no-arg constructor.
 */
public interface CoinResultContentView {
    void init(CoinResultDialog dialog, CoinResult coinResult);

    int getLayoutResource();

    int getNativeAdContainerLayout();

    void initViews(View view);

    void onAdRender();

    void onDestroy();

    void onDismiss();

    void forceClick();

    void hideOutClose();
}
