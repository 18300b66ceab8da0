/*
 * Runs a tapping game screen. Each tap on the cube adds 1 or 2 coins to a saved counter and to a
 * progress count. When that count reaches a random target, the mushroom picture is swapped and a
 * new target is drawn. A box level, raised by watching rewarded videos, drives a repeating
 * animation cycle that adds boxlevel coins on each pass, capped at 150. Coins, box level, the age
 * answer and the sell flag are read from default shared preferences in onViewCreated and written
 * back in onPause. Ads are set up only once the age answer is known, with child-directed and
 * do-not-sell metadata set before init; interstitials are shown behind a short dialog.
 */
package com.renlelor.mushroomsecrets;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.Objects;

import rx.Subscription;

public class FirstFragment extends Fragment {
    //Константы
    public static final String PREF_USER_ID = "userId";
    /**
     * Preference keys for the coin total, box level, age answer and sell flag, all stored in the
     * same default shared preferences file.
     */
    public static final String PREF_COUNTER = "counter"; //константа для передачи счетчика
    public static final String PREF_BOXLEVEL = "boxlevel";
    public static final String AGE = "age";
    public static final String SELL = "sell";
    private static final String TAG = "FirstFragment";
    //Настройки для счетчика
    private SharedPreferences preferences;
    private SharedPreferences preferences1;
    private SharedPreferences preferences2;
    private SharedPreferences preferences3;
    private int counter;
    /**
     * These three are static, so every instance of this fragment in the process shares them, and
     * other classes can read them. onViewCreated reloads them from preferences. age is 0 until
     * answered, 1 after the yes button and 2 after no. sell is 1 when do_not_sell is sent as true.
     */
    public static int boxlevel;
    public static int age;
    public static int sell;
    private int adCounter;
    //Элементы экрана
    //Картинки
    private ImageView box;
    private ImageView x3but;
    private ImageView an1;
    private ImageView ok;
    private ImageView okarea;
    private ImageView space;
    //Кнопки
    private Button settings;
    private Button pushButton;
    private Button promo;
    //Таблизы
    private RelativeLayout close;
    private RelativeLayout boxbutton;
    private RelativeLayout cube;
    private RelativeLayout platform;
    private RelativeLayout okbutton;
    private RelativeLayout yesbutton;
    private RelativeLayout nobutton;
    //Линии
    private LinearLayout plustext;
    private LinearLayout boxplustext;
    private LinearLayout star;
    private LinearLayout okbut;
    //Текст
    private TextView privatetext;
    private TextView counterView;
    private TextView startext;
    private TextView boxpluscounter;
    private TextView pluscounter;
    private TextView x3money;
    /**
     * starcounter counts coins earned toward the current picture. Once it reaches starcountermax
     * the picture changes and star() resets both.
     */
    private int starcounter;
    private int starcountermax;
    private int counteran=1;
    /**
     * Counts finished picture changes since the last interstitial. Because it starts at 1, the
     * first ad is offered after the second change, and later ones after every third.
     */
    private int counter_ad=1;
    private ProgressBar progressBar;
    //Анимация
    private Animation plus;
    private Animation plusan;
    private Animation hovering;
    private Animation scale;
    private Animation starminus;
    private Animation scalestartext;
    private Animation change;
    private Animation change1;
    private Animation boxmoney;
    private Animation boxmoney1;
    private Animation scalebox;

    //Баннер
    FrameLayout bannerContainer;

    //Диалог
    private Dialog panelage;
    private Dialog panelsettings;
    private Dialog panelprivate;
    private Dialog ad_panel;

    //Массив картинок грибов
    private Integer[] an = {R.drawable.mushroom1, R.drawable.mushroom2, R.drawable.mushroom3, R.drawable.mushroom4, R.drawable.mushroom5, R.drawable.mushroom6, R.drawable.mushroom7, R.drawable.mushroom8, R.drawable.mushroom9, R.drawable.mushroom10, R.drawable.mushroom11, R.drawable.mushroom12, R.drawable.mushroom13, R.drawable.mushroom14, R.drawable.mushroom15, R.drawable.mushroom16, R.drawable.mushroom17, R.drawable.mushroom18, R.drawable.mushroom19, R.drawable.mushroom20, R.drawable.mushroom21, R.drawable.mushroom22, R.drawable.mushroom23, R.drawable.mushroom24, R.drawable.mushroom25, R.drawable.mushroom26, R.drawable.mushroom27, R.drawable.mushroom28};

    private Subscription subscription;

    //Создание вью
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_first, container, false);
    }

    //Вью созданное
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        counter = preferences.getInt(PREF_COUNTER, 0);
        //Создаем переменные для каждого элемента экрана
        counterView = view.findViewById(R.id.counter);
        pushButton = view.findViewById(R.id.push);
        pluscounter = view.findViewById(R.id.pluscounter);
        plustext = view.findViewById(R.id.plustext);
        platform = view.findViewById(R.id.platform);
        cube = view.findViewById(R.id.cube);
        an1 = view.findViewById(R.id.an1);
        star=view.findViewById(R.id.star);
        startext = view.findViewById(R.id.startext);
        x3but = view.findViewById(R.id.x3but);
        progressBar = view.findViewById(R.id.progressBar);
        box=view.findViewById(R.id.box);
        boxplustext=view.findViewById(R.id.boxplustext);
        boxpluscounter=view.findViewById(R.id.boxpluscounter);
        settings=view.findViewById(R.id.settings);
        boxbutton=view.findViewById(R.id.boxbutton);
        x3money=view.findViewById(R.id.x3money);
        promo = view.findViewById(R.id.promo);
        //Анимация
        plus= AnimationUtils.loadAnimation(getActivity(), R.anim.plustext);
        plusan= AnimationUtils.loadAnimation(getActivity(),R.anim.plusan);
        hovering= AnimationUtils.loadAnimation(getActivity(),R.anim.hovering);
        scale= AnimationUtils.loadAnimation(getActivity(),R.anim.scale);
        scalestartext= AnimationUtils.loadAnimation(getActivity(),R.anim.scalestartext);
        starminus= AnimationUtils.loadAnimation(getActivity(),R.anim.liveminus);
        change= AnimationUtils.loadAnimation(getActivity(),R.anim.changemonster);
        change1= AnimationUtils.loadAnimation(getActivity(),R.anim.changemonster1);
        boxmoney= AnimationUtils.loadAnimation(getActivity(),R.anim.pigmoney);
        boxmoney1= AnimationUtils.loadAnimation(getActivity(),R.anim.pigmoney1);
        scalebox= AnimationUtils.loadAnimation(getActivity(),R.anim.scalepig);
        bannerContainer=view.findViewById(R.id.bannerContainer);
        // The hovering animation on the cube starts as soon as the view exists and runs
        // independently of taps.
        cube.startAnimation(hovering);
        // All four handles come from getDefaultSharedPreferences for the same context, so they
        // read and write the same file.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        preferences1 = PreferenceManager.getDefaultSharedPreferences(getContext());
        preferences2 = PreferenceManager.getDefaultSharedPreferences(getContext());
        preferences3 = PreferenceManager.getDefaultSharedPreferences(getContext());
        counter = preferences.getInt(PREF_COUNTER, 0);
        boxlevel = preferences1.getInt(PREF_BOXLEVEL, 0);
        age = preferences2.getInt(AGE, 0);
        sell = preferences3.getInt(SELL, 0);

        pushButton.setOnClickListener(v -> buttonPushed());
        x3but.setOnClickListener(v -> plusboxbutton());
        settings.setOnClickListener(v->showpanelsettings());
        // star() must run before any tap so starcountermax is between 30 and 49. If it stayed 0,
        // the first tap would satisfy starcounter >= starcountermax and jump straight to change().
        star();
        // Math.random() * 28 truncates to an index from 0 to 27, which covers exactly the 28
        // drawables in an.
        an1.setBackgroundResource(an[(int)(Math.random() * 28)]);
        // The sell flag is sent to the ad SDK only here and in the age dialog's no button. A
        // change made in the settings dialog reaches the SDK after it is saved in onPause and read
        // again on the next view creation.
        if (sell == 0) {
            IronSource.setMetaData("do_not_sell", "false");
        }
        if (sell == 1) {
            IronSource.setMetaData("do_not_sell", "true");
        }
        // age 0 means the question was never answered, so the dialog is shown and it calls initAd
        // itself. For 1 or 2 the child-directed flag is set first, so it is in place when initAd
        // starts the SDK.
        if (age==0){
            showpanelage();
        }
        else if (age==1){
            IronSource.setMetaData("is_child_directed", "false");
            initAd();
        }
        else if (age==2){
            IronSource.setMetaData("is_child_directed", "true");
            initAd();
        }
        // A saved box level restarts the coin cycle, which immediately adds boxlevel coins once.
        // Levels of 150 or more also grey out the video button.
        if (boxlevel>=1){
            box();
        }
        if (boxlevel>=150){
            boxmax();
        }

        // The promo button leaves this screen through the navigation graph action to
        // SecondFragment.
        promo.setOnClickListener(v -> NavHostFragment.findNavController(FirstFragment.this)
                .navigate(R.id.action_FirstFragment_to_SecondFragment));
    }
    // Включаем рекламу IronSource с ключом приложения
    private void initAd() {
        // The same app key is initialised separately for rewarded video, interstitial and banner
        // units, so all three are ready before any show call.
        IronSource.init(getContext(), "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.init(getContext(), "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.init(getContext(), "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.BANNER);

        // getContext() is cast to Activity, so this fragment must be hosted directly by an
        // Activity when initAd runs.
        IronSourceBannerLayout banner = IronSource.createBanner((Activity) getContext(), ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The banner is inserted as the first child of the container, filling its width and
        // wrapping its height.
        bannerContainer.addView(banner, 0, layoutParams);
        IronSource.loadBanner(banner);
        // An interstitial is requested at startup so isInterstitialReady can be true by the time
        // change() or the settings close button checks it.
        IronSource.loadInterstitial();

        banner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {

                // If the banner fails to load, the container is emptied so no blank ad space stays
                // on screen.
                bannerContainer.removeAllViews();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {

            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {

            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {

            }
        });
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {

            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onAdOpened(AdInfo adInfo) {

            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {

            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdClosed(AdInfo adInfo) {

            }
        });
    }
    //Показать рекламу
    private void showpanelad() {
        // A new non-cancelable transparent dialog is built on each call and shown at once,
        // covering the screen while the interstitial is pending.
        ad_panel=new Dialog(getContext());
        ad_panel.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ad_panel.setContentView(R.layout.ad_panel);
        Objects.requireNonNull(ad_panel.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ad_panel.setCancelable(false);
        // Two seconds after the dialog appears, the interstitial is requested. Half a second after
        // that the dialog is dismissed if it is still showing, so it is gone at 2.5 s.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (ad_panel != null && ad_panel.isShowing()) {
                    ad_panel.dismiss();
                }
            }, 500);
            showInterstitialIfReady();
        },2000);

        ad_panel.show();
    }

    private void showInterstitialIfReady() {
        // If no interstitial is ready, nothing is shown. Instead a new load is requested for the
        // next attempt.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial("DefaultInterstitial");
        } else {
            IronSource.loadInterstitial();
            Log.d(TAG, "Interstitial not ready");
        }
    }

    //При нажатии на куб
    private void buttonPushed() {
        // Math.random() * 2.0 lies in [0, 2), so the cast gives 0 or 1 and the increment is 1 or
        // 2. The same amount goes to the coin total and to the progress count.
        int scoreIncrement = (int)(Math.random() * 2.0) + 1;
        starcounter+=scoreIncrement;
        counter+=scoreIncrement;
        startext.setText(starcounter + "/" + starcountermax);
        counterView.setText(counter + "");
        pluscounter.setText("+" + scoreIncrement);
        plusmoney();

        // Reaching or passing the target resets progress and runs the picture change. For example,
        // at 29/30 a +2 tap gives 31, which triggers the change. Any other tap plays the squash
        // animation.
        if (starcounter >= starcountermax){
            starcounter = 0;
            change();
        }
        else {
            scale();
        }
    }
    //При нажатии кнопки
    private void plusmoney(){
        // The "+N" label is made visible for its floating animation and hidden again when the
        // animation ends.
        plustext.setVisibility(View.VISIBLE);
        plustext.startAnimation(plus);
        plus.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                plustext.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    //Изменение необходимого количества нажатий (звезд)
    private void star(){
        starcounter=0;
        // Math.random() * 20.0 truncates to 0 to 19, so each picture needs between 30 and 49
        // progress points.
        starcountermax=(int)(Math.random() * 20.0) + 30;
        startext.setText(starcounter + "/" + starcountermax);
    }

    //Нажатие на куб
    private void scale(){
        // The cube stays unclickable until the squash animation ends. This prevents taps from
        // restarting the animation midway.
        pushButton.setClickable(false);
        platform.startAnimation(scale);
        star.startAnimation(starminus);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                pushButton.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The change runs in two steps with taps blocked throughout. change plays on the platform and
     * the star bar. Its end draws a new target and picture and then plays change1. Only change1's
     * end makes the cube clickable again and counts toward an ad.
     */
    private void change(){
        pushButton.setClickable(false);
        platform.startAnimation(change);
        star.startAnimation(change);
        change.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The new target and picture are applied between the two animations, so the swap
                // happens while the old picture has played out.
                star();
                an1.setBackgroundResource(an[(int)(Math.random() * 28)]);
                platform.startAnimation(change1);
                star.startAnimation(change1);
                startext.setText("0/" + starcountermax);
                change1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        pushButton.setClickable(true);
                        counter_ad++;
                        // Once three changes are reached, the counter resets only when an ad is
                        // actually shown. If none is ready, a load is requested and the check
                        // repeats after the next change, since counter_ad stays at 3 or more.
                        if (counter_ad>=3){
                            if (IronSource.isInterstitialReady()) {
                                showpanelad();
                                counter_ad = 0;
                            } else {
                                IronSource.loadInterstitial();
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Each pass adds boxlevel coins right away, so at level 5 every pass adds 5 coins. The pass
     * plays boxmoney with a one-second progress bar fill, then boxmoney1, then calls box() again.
     * This forms an endless cycle that reads the current boxlevel on every pass.
     */
    private void box(){
        boxplustext.setVisibility(View.VISIBLE);
        boxplustext.startAnimation(boxmoney);
        box.startAnimation(scalebox);
        counter+=boxlevel;
        counterView.setText(counter+"");
        boxmoney.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // The progress bar is animated from 0 to 100 over one second, starting when the
                // coin label animation starts.
                ObjectAnimator animation1 = ObjectAnimator.ofInt (progressBar, "progress", 0, 100);
                animation1.setDuration (1000); // 1 second
                animation1.start ();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boxplustext.startAnimation(boxmoney1);
                boxmoney1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        boxplustext.setVisibility(View.INVISIBLE);
                        // Starting the next pass from inside the last animation's end callback
                        // keeps the passes back to back without overlapping.
                        box();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Settings dialog for the sell flag. Tapping the check mark turns sell on and hides the mark;
     * tapping the area around it turns sell off and shows the mark again.
     */
    private void showpanelsettings(){
        panelsettings=new Dialog(getContext());
        panelsettings.requestWindowFeature(Window.FEATURE_NO_TITLE);
        panelsettings.setContentView(R.layout.settingspanel);
        Objects.requireNonNull(panelsettings.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        panelsettings.setCancelable(false);
        close=panelsettings.findViewById(R.id.close);
        ok=panelsettings.findViewById(R.id.ok);
        okarea=panelsettings.findViewById(R.id.okarea);
        okbut=panelsettings.findViewById(R.id.okbutton);
        // Closing the dialog also shows an interstitial through the waiting dialog, but only when
        // one is ready.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panelsettings.dismiss();
                if (IronSource.isInterstitialReady())
                {

                    showpanelad();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sell=1;
                ok.setVisibility(View.INVISIBLE);
            }
        });
        okarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sell=0;
                ok.setVisibility(View.VISIBLE);
            }
        });
        panelsettings.show();
        // The check mark's visibility is set from the current sell value each time the dialog
        // opens: visible for 0, hidden for 1.
        if (sell==0){
            ok.setVisibility(View.VISIBLE);
        }
        if (sell==1){
            ok.setVisibility(View.INVISIBLE);
        }
    }

    private void plusboxbutton() {
        // The video is shown only if one is available; otherwise the tap does nothing visible.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo("DefaultRewardedVideo");
        }
        // The reward listener is registered on every tap, even when no video was shown.
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {

            }

            @Override
            public void onAdUnavailable() {
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                // Each reward raises the box level by one. The cycle is started only on the first
                // level, since later rewards change only the amount the running cycle reads on its
                // next pass.
                boxlevel++;
                if (boxlevel==1){
                    box();
                }
                boxpluscounter.setText("+"+boxlevel);
                // The level that reaches 150 greys out the button and locks it. For example, a
                // reward at 149 gives 150, the label shows "+150", and boxmax runs.
                if (boxlevel>149){
                    boxmax();
                }
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {

            }
            @Override
            public void onAdClosed(AdInfo adInfo) {
            }
        });
    }
    /**
     * Age question dialog that cannot be dismissed without answering. Either button saves the
     * answer, sets the child-directed flag, starts ads and then opens the privacy dialog.
     */
    private void showpanelage(){
        panelage=new Dialog(getContext());
        panelage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        panelage.setContentView(R.layout.agepanel);
        Objects.requireNonNull(panelage.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        panelage.setCancelable(false);
        yesbutton=panelage.findViewById(R.id.yesbutton);
        nobutton=panelage.findViewById(R.id.nobutton);
        yesbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                age=1;
                IronSource.setMetaData("is_child_directed", "false");
                initAd();
                panelage.dismiss();
                // The privacy dialog opens only after ads have been started, so ad loading runs
                // while the user reads it.
                showpanelprivate();
            }
        });
        nobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                age=2;
                IronSource.setMetaData("is_child_directed", "true");
                // Answering no also forces do-not-sell on, both in the saved flag and in the SDK
                // metadata, before initAd runs.
                sell=1;
                IronSource.setMetaData("do_not_sell", "true");
                initAd();
                panelage.dismiss();
                showpanelprivate();
            }
        });
        panelage.show();
    }
    /**
     * The privacy dialog closes with its OK button. Tapping its text opens the policy address in
     * whatever app handles ACTION_VIEW for a web link.
     */
    private void showpanelprivate(){
        panelprivate=new Dialog(getContext());
        panelprivate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        panelprivate.setContentView(R.layout.privatepanel);
        Objects.requireNonNull(panelprivate.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        panelprivate.setCancelable(false);
        okbutton=panelprivate.findViewById(R.id.okbutton);
        privatetext=panelprivate.findViewById(R.id.privatetext);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panelprivate.dismiss();
            }
        });
        privatetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String url = "https://studio.example/privacy-policy-2";
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        panelprivate.show();
    }
    /**
     * Pins the level to 150, dims the box button and makes the video button unclickable. The label
     * shows MAX instead of the multiplier.
     */
    private void boxmax(){
        boxlevel=150;
        boxbutton.setAlpha(0.5f);
        x3but.setClickable(false);
        x3money.setText("MAX");
    }
    //Создание печати счетчика
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onViewCreated has loaded the saved values, so the labels show the
        // restored coin total and box level.
        counterView.setText(counter + "");
        boxpluscounter.setText("+"+boxlevel);
    }

    // Экран в паузе
    @Override
    public void onPause() {
        //Сохранение счетчика
        preferences.edit().putInt(PREF_COUNTER, counter).commit();
        // commit writes synchronously, so all four values are on disk before the fragment finishes
        // pausing. They all go to the same preferences file.
        preferences1.edit().putInt(PREF_BOXLEVEL, boxlevel).commit();
        preferences2.edit().putInt(AGE, age).commit();
        preferences3.edit().putInt(SELL, sell).commit();

        // The subscription is cancelled only if one was set.
        if (subscription != null) subscription.unsubscribe();
        super.onPause();
        // Pause and resume are forwarded to the ad SDK with the host Activity, matching the
        // fragment's own lifecycle.
        IronSource.onPause((Activity) getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume((Activity) getContext());
    }

}
