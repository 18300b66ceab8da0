package com.renlelor.mushroomsecrets;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import io.swagger.client.model.Promo;
import io.swagger.client.model.User;

import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the player's user id, a promo list and a currency selector, and spends or earns the stored
 * counter. On view creation it reads the counter and user id from default shared preferences and
 * builds the API through Util. It then either registers a new user or loads that user's promos,
 * with RxJava delivering responses on the main thread. Buying a promo sends a request and, if the
 * promo value is not empty, subtracts the price from the counter. A rewarded video instead adds a
 * random bonus. Both paths write the counter back to preferences and call initViews again so the
 * buy button matches the new total.
 */
public class SecondFragment extends Fragment{
    private static final String TAG = "SecondFragment";

    private Button inst,vk;
    private RecyclerView listView;
    private Dialog panelbonus;
    private TextView currenctext,bonustext;
    private ImageView up,down;
    private ImageView currenc,buy1mln,buy3mln,bonusbutton;
    /**
     * Price of one promo in counter units; initViews enables buying only when counter is at least
     * this, and onBought subtracts promosCount times it.
     */
    private int koef=5000000;
    /**
     * Selected currency position, kept between 1 and 8 by up and down; currencChange maps position
     * n to currencM[n - 1].
     */
    private int countercurrenc=1;
    private SharedPreferences preferences;
    /**
     * In-memory copy of the stored counter; every change is written back under
     * FirstFragment.PREF_COUNTER with a synchronous commit.
     */
    private int counter;
    private TextView userIdView;
    /**
     * Empty until registration succeeds; buyPromo returns early while it is empty, and load and
     * buyPromo parse it as an int.
     */
    private String userId;
    private RelativeLayout button1,button2;

    private Integer[] currencM = {R.drawable.currency1,
            R.drawable.currency2,R.drawable.currency3,
            R.drawable.currency4,R.drawable.currency5,
            R.drawable.currency6,R.drawable.currency7,
            R.drawable.currency8,};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_second, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Counter and user id are shared with FirstFragment through the default preferences, so
        // both fragments read the same stored values.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        counter = preferences.getInt(FirstFragment.PREF_COUNTER, 0);
        userId = preferences.getString(FirstFragment.PREF_USER_ID, "");

        userIdView = view.findViewById(R.id.id);
        buy1mln = view.findViewById(R.id.buy_1_mln);
        buy3mln = view.findViewById(R.id.buy_3_mln);
        listView = view.findViewById(R.id.list);
        button1 = view.findViewById(R.id.button1);
        button2 = view.findViewById(R.id.button2);
        currenc = view.findViewById(R.id.currenc);
        currenctext = view.findViewById(R.id.currenctext);
        up = view.findViewById(R.id.up);
        down = view.findViewById(R.id.down);
        vk = view.findViewById(R.id.vk);
        vk.setOnClickListener((View v) -> vk());
        inst = view.findViewById(R.id.inst);
        inst.setOnClickListener((View v) -> inst());
        up.setOnClickListener((View v)->up());
        down.setOnClickListener((View v)->down());


        // Only one social button is shown: the country code of the default locale picks which one,
        // and the other is removed from the layout with GONE.
        if ("RU".equals(Locale.getDefault().getCountry()))
        {
            vk.setVisibility(View.VISIBLE);
            inst.setVisibility(View.GONE);
        } else
        {
            vk.setVisibility(View.GONE);
            inst.setVisibility(View.VISIBLE);
        }



        buy1mln.setOnClickListener((View v) -> {
            buyPromo(1);
        });

        buy3mln.setOnClickListener((View v) -> {
            showadreward();
        });

        View backButton = view.findViewById(R.id.back);
        backButton.setOnClickListener((View v) -> {
            NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
            navController.navigateUp();
        });

        // Must run after the views are found and counter is read, since it uses counter, buy1mln
        // and button1.
        initViews();

        // The API must exist before register or load. An empty stored id means no user yet, so a
        // new one is registered; otherwise the stored id is shown and its promos are fetched.
        Util.createApi(getContext());
        if (TextUtils.isEmpty(userId)) {
            register();
        } else {
            showId(userId);
            load();
        }

        // Ads are only initialised once the user has answered the age question and has not opted out of selling data
        if (FirstFragment.sell == 0) {
            IronSource.setMetaData("do_not_sell", "false");
        }
        // When sell is 1, this branch sets the flag and stops without initialising ads. Otherwise
        // age 1 or 2 sets the child-directed flag and initialises rewarded video, and any other
        // age leaves ads uninitialised.
        if (FirstFragment.sell == 1) {
            IronSource.setMetaData("do_not_sell", "true");
        } else if (FirstFragment.age == 1) {
            IronSource.setMetaData("is_child_directed", "false");
            initAd();
        } else if (FirstFragment.age == 2) {
            IronSource.setMetaData("is_child_directed", "true");
            initAd();
        }


        // Draws position 1 at start so the currency view and arrows match countercurrenc before
        // any tap.
        currencChange();
    }

    private void initAd() {
        IronSource.init(this.getContext(), "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
    }

    /**
     * Enables the buy button only at or above koef. For example, counter 4,999,999 leaves it
     * disabled with button1 at half opacity, while 5,000,000 enables it at full opacity.
     */
    private void initViews() {
        buy1mln.setEnabled(counter >= koef);
        buy1mln.setClickable(true);
        if (counter >= koef) {
            button1.setAlpha(1);
        } else {
            button1.setAlpha(0.5f);
        }
    }

    private void showId(String userId) {
        userIdView.setText("id: " + userId);
    }

    private void buyPromo(int promosCount) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The button is disabled before the request so repeated taps cannot send duplicate
        // purchases; the box level is reset to 0 and stored before the server answers.
        buy1mln.setEnabled(false);
        buy1mln.setClickable(false);
        FirstFragment.boxlevel=0;
        preferences.edit().putInt(FirstFragment.PREF_BOXLEVEL,FirstFragment.boxlevel).commit();


        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // onBought can change views directly.
        Util.gatzillaApi.buy(Integer.parseInt(userId), promosCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(promo -> {
                            onBought(promo, promosCount);
                        },
                        error -> buyPromoError(error),
                        () -> Log.d(TAG, "on buy complete"));
    }

    private void onBought(Promo promo, int promosCount) {
        // An empty promo value counts as no purchase and leaves the counter unchanged. Otherwise,
        // with promosCount 1 and counter 6,200,000, the counter drops to 1,200,000, initViews
        // disables the button, and load refreshes the list.
        if (!TextUtils.isEmpty(promo.getValue())) {
            counter -= promosCount * koef;
            preferences.edit().putInt(FirstFragment.PREF_COUNTER, counter).commit();
            initViews();
            load();

        }
    }

    private void buyPromoError(Throwable error) {
        Log.d(TAG, "error");
        error.printStackTrace();
    }

    private void register() {
        if (Util.gatzillaApi == null) {
            Log.e(TAG, "GatzillaApi is not initialized.");
            return;
        }

        Util.gatzillaApi.register()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                            onRegistered(user);
                        },
                        error -> registerError(),
                        () -> Log.d(TAG, "on register complete"));
    }

    private void registerError() {

    }

    /**
     * The id is stored only when the server returns a non-zero id, so an id of 0 keeps userId
     * empty and the next view creation registers again.
     */
    private void onRegistered(final User user) {
        if (user != null) {
            if (user.getId() != 0) {
                userId = "" + user.getId();
                preferences.edit().putString(FirstFragment.PREF_USER_ID, userId).commit();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        showId(userId);
                    });
                }
            }
        } else {
            Log.d(TAG, "Response body is null!");
        }
    }

    private void load() {
        Log.d(TAG, "Start!!");

        Util.gatzillaApi.load(Integer.parseInt(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(promos -> {
                            promosLoaded(promos);
                        },
                        error -> loadPromosError(),
                        () -> Log.d(TAG, "on load complete"));
    }

    private void loadPromosError() {

    }


    /**
     * Each successful load builds a new adapter and layout manager, replacing the whole list
     * rather than updating it.
     */
    private void promosLoaded(List<Promo> promos) {
        Log.d(TAG, "Response: " + promos.toString());
        final PromosAdapter adapter = new PromosAdapter(promos);

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
    }

    /**
     * The video is shown only if one is ready. Each tap sets a new listener that replaces any
     * earlier one, and only the reward callback does anything.
     */
    private void showadreward() {
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo("DefaultRewardedVideo");
        }

        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                showpanelbonus();

            }
            @Override
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {

            }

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
            public void onAdClosed(AdInfo adInfo) {

            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {

            }
        });
    }


    private void showpanelbonus() {
        // Math.random() * 8999 lies in [0, 8999), so the cast gives 0 to 8998 and the bonus ranges
        // from 1000 to 9998.
        int bonuscounter = (int) (Math.random() * 8999) + 1000;
        panelbonus = new Dialog(getContext());
        panelbonus.requestWindowFeature(Window.FEATURE_NO_TITLE);
        panelbonus.setContentView(R.layout.bonuspanel);
        panelbonus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Because the dialog cannot be cancelled, bonusbutton is the only way to close it, and
        // that same click is what adds the bonus.
        panelbonus.setCancelable(false);

        bonusbutton = panelbonus.findViewById(R.id.bonusbutton);
        bonustext = panelbonus.findViewById(R.id.bonustext);
        bonustext.setText("+" + bonuscounter);

        panelbonus.show();

        bonusbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter += bonuscounter;
                preferences.edit().putInt(FirstFragment.PREF_COUNTER, counter).commit();
                initViews();
                panelbonus.dismiss();
            }
        });

    }




    /**
     * Moves toward position 1; at position 1 the value stays put, but the view is still redrawn.
     */
    private void up(){
        if(countercurrenc>=2 && countercurrenc<=8){
            countercurrenc=countercurrenc-1;
        }
        currencChange();
    }

    /**
     * Moves toward position 8; at position 8 the value stays 8.
     */
    private void down(){
        if(countercurrenc>=1 && countercurrenc<=7){
            countercurrenc=countercurrenc+1;
        }
        currencChange();
    }

    /**
     * Each position sets its drawable and multiplier text; position 1 dims the up arrow and
     * position 8 dims the down arrow to mark the ends of the range.
     */
    private void currencChange(){
        if(countercurrenc==1){
            currenc.setBackgroundResource(currencM[0]);
            currenctext.setText("x80");
            up.setAlpha(0.5f);
            down.setAlpha(1.0f);
        }
        if(countercurrenc==2){
            currenc.setBackgroundResource(currencM[1]);
            currenctext.setText("x30");
            up.setAlpha(1.0f);
            down.setAlpha(1.0f);
        }
        if(countercurrenc==3){
            currenc.setBackgroundResource(currencM[2]);
            currenctext.setText("x100");
            up.setAlpha(1.0f);
            down.setAlpha(1.0f);
        }
        if(countercurrenc==4){
            currenc.setBackgroundResource(currencM[3]);
            currenctext.setText("x80");
            up.setAlpha(1.0f);
            down.setAlpha(1.0f);
        }
        if(countercurrenc==5){
            currenc.setBackgroundResource(currencM[4]);
            currenctext.setText("x100");
            up.setAlpha(1.0f);
            down.setAlpha(1.0f);
        }
        if(countercurrenc==6){
            currenc.setBackgroundResource(currencM[5]);
            currenctext.setText("x250");
            up.setAlpha(1.0f);
            down.setAlpha(1.0f);
        }
        if(countercurrenc==7){
            currenc.setBackgroundResource(currencM[6]);
            currenctext.setText("x80");
            up.setAlpha(1.0f);
            down.setAlpha(1.0f);
        }
        if(countercurrenc==8){
            currenc.setBackgroundResource(currencM[7]);
            currenctext.setText("x60(+3)");
            up.setAlpha(1.0f);
            down.setAlpha(0.5f);
        }

    }


        /**
         * Opens the app's store page through the market scheme first; if no activity handles it,
         * the same intent is retried with a web page address.
         */
        private void vk () {
            Intent web_intent = new Intent(Intent.ACTION_VIEW);

            web_intent.setData(Uri.parse( "market://details?id=com.renlelor.mushroomsecrets"));
            if (!MyStartActivity(web_intent)) {
                web_intent.setData(Uri.parse("https://vk.com/example_group"));
                MyStartActivity(web_intent);
            }
        }

        /**
         * Same store-first fallback as vk, with a different web page.
         */
        private void inst () {
            Intent web_intent = new Intent(Intent.ACTION_VIEW);
            web_intent.setData(Uri.parse("market://details?id=com.renlelor.mushroomsecrets"));
            if (!MyStartActivity(web_intent)) {
                web_intent.setData(Uri.parse("https://www.instagram.com/example_account/"));
                MyStartActivity(web_intent);
            }
        }


        /**
         * Returns false instead of throwing when no activity can handle the intent, which lets
         * callers try a second URI.
         */
        private boolean MyStartActivity (Intent Act){
            try {
                startActivity(Act);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

    @Override
    public void onPause() {
        super.onPause();
        // IronSource receives the host's pause and resume events; the cast requires the fragment's
        // context to be an Activity.
        IronSource.onPause((Activity) this.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume((Activity) this.getContext());
    }
}
