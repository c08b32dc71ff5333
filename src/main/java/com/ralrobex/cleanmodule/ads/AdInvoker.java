/*
 * Calls into an ad module by class name through reflection, so this module has no compile-time
 * dependency on it. Each load method creates a fresh AdRegister instance per call and invokes a
 * method matched by its exact parameter types. Each set method builds a vendor config object,
 * writes its public fields and returns it to the caller. Every method except loadSplashAd catches
 * any exception and logs only a fixed tag, so a missing class or signature makes the call do
 * nothing or return null. loadSplashAd instead throws the reflection exceptions to its caller.
 */
package com.ralrobex.cleanmodule.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.LinearLayout;

import com.ralrobex.cleanmodule.App;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 通过反射调用广告模块
 */
public class AdInvoker {

    /**
     * Forwards the application and the vendor list to AdRegister.initAdVendorList. The list is a
     * raw type, so its elements are not type-checked here.
     */
    public static void initAdVendorList(App app, List adVendor) {
        try {
            Class<?> mRegister = Class.forName("com.velnovik.ad.AdRegister");
            Method mInitAdVendorList = mRegister.getDeclaredMethod("initAdVendorList", Application.class ,List.class);
            mInitAdVendorList.invoke(mRegister.newInstance(), app, adVendor);
        } catch (Exception e) {
            // The exception itself is dropped; the log line names only the method, not the cause.
            Log.i("AdInvoker:init", "AdInvoker:init");
        }
    }

    /**
     * load and show reward video
     */
    public static void loadAndShowAd(FragmentActivity activity, Handler mLoadAdHandler) {
        try {
            Class<?> mRegister = Class.forName("com.velnovik.ad.AdRegister");
            // The lookup must match FragmentActivity and Handler exactly. A target declared with a
            // supertype such as Activity would not be found, and the call would end in the log
            // line.
            Method mLoadRewardAd = mRegister.getDeclaredMethod("loadRewardAd", FragmentActivity.class, Handler.class);
            mLoadRewardAd.invoke(mRegister.newInstance(), activity, mLoadAdHandler);
        } catch (Exception e) {
            Log.i("AdInvoker:loadAndShowAd", "AdInvoker:loadAndShowAd");
        }
    }

    /**
     * Hands the given container to AdRegister.loadInnerAd, looked up with LinearLayout as its
     * exact parameter type.
     */
    public static void loadInnerAd(LinearLayout linearLayout) {
        try {
            Class<?> mRegister = Class.forName("com.velnovik.ad.AdRegister");
            Method mLoadInnerAd = mRegister.getDeclaredMethod("loadInnerAd", LinearLayout.class);
            mLoadInnerAd.invoke(mRegister.newInstance(), linearLayout);
        } catch (Exception e) {
            Log.i("AdInvoker:loadInnerAd", "AdInvoker:loadInnerAd");
        }
    }

    /**
     * The tag AdInvoker:loadInteractAd is 24 characters, one over the 23-character log tag limit
     * that Lint checks, hence the suppression.
     */
    @SuppressLint("LongLogTag")
    public static void loadInteractAd(Activity activity, Handler mLoadAdHandler) {
        try {
            Class<?> mRegister = Class.forName("com.velnovik.ad.AdRegister");
            Method mLoadInteractAd = mRegister.getDeclaredMethod("loadInteractAd", Activity.class, Handler.class);
            mLoadInteractAd.invoke(mRegister.newInstance(), activity, mLoadAdHandler);
        } catch (Exception e) {
            Log.i("AdInvoker:loadInteractAd", "AdInvoker:loadInteractAd");
        }
    }

    /**
     * Unlike the other loaders, this one lets reflection failures reach the caller. Examples are a
     * missing ad module (ClassNotFoundException) and an exception thrown inside the target
     * (InvocationTargetException).
     */
    public static void loadSplashAd(int vendorId, FragmentActivity activity, Handler mLoadAdHandler) throws NoSuchMethodException, ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException {
        Class<?> mRegister = Class.forName("com.velnovik.ad.AdRegister");
        Method mLoadSplashAd = mRegister.getDeclaredMethod("loadSplashAd", int.class, FragmentActivity.class, Handler.class);
        mLoadSplashAd.invoke(mRegister.newInstance(), vendorId, activity, mLoadAdHandler);
    }

    /**
     * 给TT设置AppID
     */
    public static Object setTtAppId(String TT_APP_ID) {
        try {
            Class<?> mVendorImplClazz = Class.forName("com.velnovik.ad.vendor.TTAdVendorImpl");
            Object mVendorImplObj = mVendorImplClazz.newInstance();
            // getField finds only public fields, so ttAppId must be public on the vendor class.
            Field mTtAppIdField = mVendorImplClazz.getField("ttAppId");
            mTtAppIdField.set(mVendorImplObj, TT_APP_ID);
            return mVendorImplObj;
        } catch (Exception e) {
            Log.i("AdInvoker:seTttAppId", "AdInvoker:seTttAppId");
        }
        // A null result means the vendor object could not be created or configured.
        return null;
    }

    public static Object setKsAppId(String KS_APP_ID) {
        try {
            Class<?> mVendorImplClazz = Class.forName("com.velnovik.ad.vendor.KsAdVendorImpl");
            Object mVendorImplObj = mVendorImplClazz.newInstance();
            // As with ttAppId, ksAppId must be a public field for getField to find it.
            Field mKsAppIdField = mVendorImplClazz.getField("ksAppId");
            mKsAppIdField.set(mVendorImplObj, KS_APP_ID);
            return mVendorImplObj;
        } catch (Exception e) {
            Log.i("AdInvoker:setKsAppId", "AdInvoker:setKsAppId");
        }
        return null;
    }

    /**
     * 给Boring设置AppID
     */
    public static Object setBoringMap(String BORING_APP_ID, ArrayMap<String, String> id, ArrayMap<String, String> token) {
        try {
            Class<?> mVendorImplClazz = Class.forName("com.velnovik.ad.vendor.BoringAdVendorImpl");
            Object mVendorImplObj = mVendorImplClazz.newInstance();

            Field mBoringAppIdField = mVendorImplClazz.getField("boringAppId");
            Field endWith01Field = mVendorImplClazz.getField("endWith01");
            Field tokenEndWith01Field = mVendorImplClazz.getField("tokenEndWith01");
            Field endWith03Field = mVendorImplClazz.getField("endWith03");
            Field tokenEndWith03Field = mVendorImplClazz.getField("tokenEndWith03");
            Field endWith05Field = mVendorImplClazz.getField("endWith05");
            Field tokenEndWith05Field = mVendorImplClazz.getField("tokenEndWith05");
            Field endWith17Field = mVendorImplClazz.getField("endWith17");
            Field tokenEndWith17Field = mVendorImplClazz.getField("tokenEndWith17");

            mBoringAppIdField.set(mVendorImplObj, BORING_APP_ID);
            endWith01Field.set(mVendorImplObj, id.get("end_with_01"));
            endWith03Field.set(mVendorImplObj, id.get("end_with_03"));
            endWith05Field.set(mVendorImplObj, id.get("end_with_05"));
            endWith17Field.set(mVendorImplObj, id.get("end_with_17"));

            tokenEndWith01Field.set(mVendorImplObj, token.get("token_end_with_01"));
            tokenEndWith03Field.set(mVendorImplObj, token.get("token_end_with_03"));
            tokenEndWith05Field.set(mVendorImplObj, token.get("token_end_with_05"));
            tokenEndWith17Field.set(mVendorImplObj, token.get("token_end_with_17"));

            // The two no-argument init methods are invoked only after every field has been
            // assigned.
            Method initIdMap = mVendorImplClazz.getDeclaredMethod("initIdMap");
            Method initTokenMap = mVendorImplClazz.getDeclaredMethod("initTokenMap");

            initIdMap.invoke(mVendorImplObj);
            initTokenMap.invoke(mVendorImplObj);
            return mVendorImplObj;
        } catch (Exception e) {
            Log.i("AdInvoker:setBoringMap", "AdInvoker:setBoringMap");
        }
        return null;
    }

    public static Object setGdtAppId(String GDT_APP_ID) {
        try {
            Class<?> mVendorImplClazz = Class.forName("com.velnovik.ad.vendor.GdtAdVendorConfigImpl");
            Object mVendorImplObj = mVendorImplClazz.newInstance();
            // Writes the app id into the public gdtAppId field of a new GdtAdVendorConfigImpl and
            // returns that object, or null on any failure.
            Field mGdtAppIdField = mVendorImplClazz.getField("gdtAppId");
            mGdtAppIdField.set(mVendorImplObj, GDT_APP_ID);
            return mVendorImplObj;
        } catch (Exception e) {
            Log.i("AdInvoker:setGdtAppId", "AdInvoker:setGdtAppId");
        }
        return null;
    }
}
