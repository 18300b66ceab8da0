// Stand-in for the IronSource ad SDK, which no registry here serves: no network and no real ads.
// A unit is usable after init; shows are delivered later on the main looper, as a watched ad is.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.EnumSet;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static final EnumSet<AD_UNIT> initialized = EnumSet.noneOf(AD_UNIT.class);
    private static boolean interstitialReady;
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedVideoListener;

    /**
     * Ignored here, unlike the SDK, which keeps the pair for mediation.
     */
    public static void setMetaData(String key, String value) {
    }

    public static void init(Context context, String appKey, AD_UNIT adUnit) {
        initialized.add(adUnit);
    }

    /**
     * The size is ignored here.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        boolean loaded = initialized.contains(AD_UNIT.BANNER);
        later(() -> {
            if (loaded) {
                banner.getLevelPlayBannerListener().onAdLoaded(new AdInfo());
            } else {
                banner.getLevelPlayBannerListener().onAdLoadFailed(new IronSourceError());
            }
        });
    }

    public static void loadInterstitial() {
        // Ready at once if the unit was initialized, with no network load and no ready callback,
        // unlike the SDK.
        interstitialReady = initialized.contains(AD_UNIT.INTERSTITIAL);
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        if (!interstitialReady) {
            return;
        }
        interstitialReady = false;
        later(() -> {
            interstitialListener.onAdOpened(new AdInfo());
            interstitialListener.onAdShowSucceeded(new AdInfo());
            interstitialListener.onAdClosed(new AdInfo());
        });
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        // Depends only on init here, not on a loaded video as in the SDK.
        return initialized.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static void showRewardedVideo(String placementName) {
        later(() -> {
            rewardedVideoListener.onAdOpened(new AdInfo());
            rewardedVideoListener.onAdRewarded(new Placement(placementName), new AdInfo());
            rewardedVideoListener.onAdClosed(new AdInfo());
        });
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /**
     * Does nothing here, as onResume below.
     */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    private static void later(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
