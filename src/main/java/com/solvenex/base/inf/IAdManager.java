/*
 * A routing provider contract for the ad subsystem. It covers starting and releasing the subsystem
 * and taking an AdConfigBean. It also supplies a result callback for config. It shows a privacy
 * dialog and main, interstitial, banner, reward and splash ads, each of which reports through the
 * callback or listener passed in.
 */
package com.solvenex.base.inf;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import ad.AdCallback;
import app.model.ResultCallback;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.solvenex.base.beans.AdConfigBean;

import yyzd.musicplayer.ui.activity.ActivityCallbacks;
import yyzd.musicplayer.ui.activity.MainActivity;
import yyzd.musicplayer.ui.activity.ResultListener;
import yyzd.musicplayer.ui.activity.SplashActivity;

public interface IAdManager extends IProvider {
    void start();
    void release();

    ResultCallback getConfigCallback();

    void setConfig(AdConfigBean config);

    void showPrivacyDialog(AppCompatActivity activity);

    void loadMainAd(MainActivity activity, AdCallback callback);

    void showInterstitial(ResultListener listener);

    void showBannerAd(FragmentActivity activity, String posId, AdCallback adCallback, float expectedWidth, float expectedHeight);

    void showRewardAd(AppCompatActivity activity, String posId, AdCallback adCallback, boolean skipIfShown);

    void showSplashAd(SplashActivity activity, String posId, ActivityCallbacks adLoadListener);
}
