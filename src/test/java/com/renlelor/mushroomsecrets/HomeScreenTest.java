package com.renlelor.mushroomsecrets;

import static com.renlelor.mushroomsecrets.Driver.idleFor;
import static com.renlelor.mushroomsecrets.Driver.prefs;
import static com.renlelor.mushroomsecrets.Driver.showingDialog;
import static com.renlelor.mushroomsecrets.Driver.start;
import static com.renlelor.mushroomsecrets.Driver.tap;
import static com.renlelor.mushroomsecrets.Driver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static ActivityController<MainActivity> startAnswered() {
        // An AGE of 1 marks the age question as answered, so start opens no age panel; 1 is what
        // answering yes stores, as firstStartAsksAgeThenShowsPrivacyPanel shows.
        prefs().edit().putInt(FirstFragment.AGE, 1).commit();
        return start();
    }

    /** Taps the mushroom until it transforms (the star progress starts again at 0). */
    private static void transform(MainActivity activity) {
        // 50 taps bound the loop: with 1 or 2 stars per tap and a goal of 30 to 49, a goal is
        // reached within 49 taps.
        for (int taps = 0; taps < 50; taps++) {
            tap(activity.findViewById(R.id.push));
            // A transformation resets the stars, so the text reads 0/goal; a tap that only adds
            // stars leaves a higher number before the slash.
            if (text(activity, R.id.startext).startsWith("0/")) {
                return;
            }
        }
        throw new AssertionError("no transformation after 50 taps");
    }

    @Test
    public void startShowsFirstFragmentInNavHost() {
        MainActivity activity = startAnswered().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the host's child manager is the one shown, so this
        // proves FirstFragment is really on screen and not only the start destination.
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FirstFragment);
        assertEquals(R.id.FirstFragment, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void tapAddsOneOrTwoAndShowsStarProgress() {
        MainActivity activity = startAnswered().get();
        tap(activity.findViewById(R.id.push));
        // The counter starts at 0, so after the first tap it equals what this tap added.
        int added = Integer.parseInt(text(activity, R.id.counter));
        assertTrue(added == 1 || added == 2);
        // pluscounter shows the same amount with a leading plus, for example +2.
        assertEquals("+" + added, text(activity, R.id.pluscounter));
        // startext reads stars/goal, for example 2/37; after one tap the stars equal what the tap
        // added.
        String[] star = text(activity, R.id.startext).split("/");
        assertEquals(added, Integer.parseInt(star[0]));
        int goal = Integer.parseInt(star[1]);
        assertTrue(goal >= 30 && goal <= 49);
    }

    @Test
    public void transformationsShowAdPanelThenInterstitial() {
        MainActivity activity = startAnswered().get();
        transform(activity);
        // substring(2) drops the leading "0/", so only the new goal is parsed: "0/41" gives 41.
        int goal = Integer.parseInt(text(activity, R.id.startext).substring(2));
        assertTrue(goal >= 30 && goal <= 49);
        // The first transformation opens no dialog; the ad panel comes only with the second.
        assertNull(showingDialog());

        transform(activity);
        Dialog adPanel = showingDialog();
        assertNotNull(adPanel);
        // The ad text is the first child of the panel's content view and must read the ad_test
        // string.
        TextView adText = (TextView) ((ViewGroup) adPanel.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.ad_test), adText.getText().toString());
        idleFor(2600);
        assertFalse(adPanel.isShowing());
        assertFalse(IronSource.isInterstitialReady());

        transform(activity);
        // The third transformation opens no dialog, so the panel does not come with every
        // transformation after the second.
        assertNull(showingDialog());
    }

    @Test
    public void progressIsKeptAcrossRestart() {
        // Seeds the state a restart finds: counter 1234, the age question answered no (2) and SELL
        // 1, which is what answering no stores.
        prefs().edit().putInt(FirstFragment.PREF_COUNTER, 1234).putInt(FirstFragment.AGE, 2)
                .putInt(FirstFragment.SELL, 1).commit();
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        assertEquals("1234", text(activity, R.id.counter));
        tap(activity.findViewById(R.id.push));
        int counter = Integer.parseInt(text(activity, R.id.counter));
        // Pause, stop and destroy give the app the chance to save its state, which the preference
        // checks below then read.
        controller.pause().stop().destroy();

        assertEquals(counter, prefs().getInt(FirstFragment.PREF_COUNTER, 0));
        assertEquals(2, prefs().getInt(FirstFragment.AGE, 0));
        assertEquals(1, prefs().getInt(FirstFragment.SELL, 0));
        MainActivity again = start().get();
        assertEquals(counter + "", text(again, R.id.counter));
        // The stored AGE keeps the age panel from opening on this start.
        assertNull(showingDialog());
        tap(again.findViewById(R.id.settings));
        // With SELL 1 the settings mark starts hidden; in
        // settingsMarkTogglesSellAndCloseShowsAdPanel SELL is unset and the mark starts visible.
        assertEquals(View.INVISIBLE, showingDialog().findViewById(R.id.ok).getVisibility());
    }

    @Test
    public void firstStartAsksAgeThenShowsPrivacyPanel() {
        // No AGE is stored, so start opens the age panel at once.
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        Dialog agePanel = showingDialog();
        tap(agePanel.findViewById(R.id.yesbutton));
        assertFalse(agePanel.isShowing());
        // Answering loads the banner, so its container then holds exactly one view.
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.bannerContainer)).getChildCount());

        // The privacy panel is the dialog that shows once the age panel has closed.
        Dialog privacyPanel = showingDialog();
        tap(privacyPanel.findViewById(R.id.privatetext));
        // Tapping the policy text starts a view intent, which Robolectric records instead of
        // opening a browser.
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://studio.example/privacy-policy-2", policy.getDataString());
        tap(privacyPanel.findViewById(R.id.okbutton));
        assertFalse(privacyPanel.isShowing());

        // Pause alone is enough for AGE and SELL to be stored; SELL is read with a default of -1,
        // so 0 shows it was really written.
        controller.pause();
        assertEquals(1, prefs().getInt(FirstFragment.AGE, 0));
        assertEquals(0, prefs().getInt(FirstFragment.SELL, -1));
    }

    @Test
    public void answeringNoAlsoSetsDoNotSellAndIsNotAskedAgain() {
        ActivityController<MainActivity> controller = start();
        // No on the age panel, then ok on the privacy panel.
        tap(showingDialog().findViewById(R.id.nobutton));
        tap(showingDialog().findViewById(R.id.okbutton));
        controller.pause().stop().destroy();
        // Answering no stores AGE 2 and also SELL 1, where yes stores 1 and 0.
        assertEquals(2, prefs().getInt(FirstFragment.AGE, 0));
        assertEquals(1, prefs().getInt(FirstFragment.SELL, 0));

        MainActivity again = start().get();
        // With AGE stored, the next start opens no panel, and the banner still loads into its
        // container.
        assertNull(showingDialog());
        assertEquals(1, ((FrameLayout) again.findViewById(R.id.bannerContainer)).getChildCount());
    }

    @Test
    public void settingsMarkTogglesSellAndCloseShowsAdPanel() {
        MainActivity activity = startAnswered().get();
        tap(activity.findViewById(R.id.settings));
        Dialog settings = showingDialog();
        View mark = settings.findViewById(R.id.ok);
        // SELL is unset here, so the mark starts visible, matching sell 0.
        assertEquals(View.VISIBLE, mark.getVisibility());
        // Tapping the mark hides it and sets the static FirstFragment.sell to 1; tapping okarea
        // brings the mark back with sell 0.
        tap(mark);
        assertEquals(View.INVISIBLE, mark.getVisibility());
        assertEquals(1, FirstFragment.sell);
        tap(settings.findViewById(R.id.okarea));
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(0, FirstFragment.sell);

        // The interstitial was loaded at start, so closing settings can go on to the ad panel.
        assertTrue(IronSource.isInterstitialReady());
        tap(settings.findViewById(R.id.close));
        assertFalse(settings.isShowing());
        // The dialog showing after close is the ad panel.
        assertNotNull(showingDialog());
    }

    @Test
    public void rewardRaisesBoxLevelAndBoxAddsItEveryCycle() {
        MainActivity activity = startAnswered().get();
        tap(activity.findViewById(R.id.x3but));
        assertEquals("+1", text(activity, R.id.boxpluscounter));
        tap(activity.findViewById(R.id.x3but));
        assertEquals("+2", text(activity, R.id.boxpluscounter));

        int before = Integer.parseInt(text(activity, R.id.counter));
        // In 5 s the box adds its level of 2 at least twice, so the gain is even and at least 4.
        idleFor(5000);
        int added = Integer.parseInt(text(activity, R.id.counter)) - before;
        assertTrue(added >= 4);
        assertEquals(0, added % 2);
    }

    @Test
    public void boxStopsAtMaxAndStaysThereAfterRestart() {
        // 149 is one short of the maximum, so one reward brings the level to 150.
        prefs().edit().putInt(FirstFragment.PREF_BOXLEVEL, 149).commit();
        ActivityController<MainActivity> controller = startAnswered();
        MainActivity activity = controller.get();
        tap(activity.findViewById(R.id.x3but));
        // At 150 the price text reads MAX and the reward button stops taking taps.
        assertEquals("MAX", text(activity, R.id.x3money));
        assertFalse(activity.findViewById(R.id.x3but).isClickable());
        controller.pause().stop().destroy();
        // The saved level alone makes the next start show MAX again.
        assertEquals(150, prefs().getInt(FirstFragment.PREF_BOXLEVEL, 0));

        MainActivity again = start().get();
        assertEquals("MAX", text(again, R.id.x3money));
        assertFalse(again.findViewById(R.id.x3but).isClickable());
    }

    @Test
    public void bannerLandsInItsContainer() {
        MainActivity activity = startAnswered().get();
        FrameLayout container = activity.findViewById(R.id.bannerContainer);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
    }
}
