/*
 * Robolectric tests of the promo screen, reached through the home screen's promo button, against a
 * GatzillaServer on a loopback port. The server's URL goes in the gatzilla.url system property,
 * set once for the class. A test either registers a user directly through Util.gatzillaApi and
 * stores its id, or lets the screen register one. Server answers arrive on other threads, so the
 * tests wait through Driver.waitFor until the list adapter or the id text appears. They then check
 * coins, box level and the user id in the default preferences.
 */
package com.renlelor.mushroomsecrets;

import static com.renlelor.mushroomsecrets.Driver.prefs;
import static com.renlelor.mushroomsecrets.Driver.showingDialog;
import static com.renlelor.mushroomsecrets.Driver.start;
import static com.renlelor.mushroomsecrets.Driver.tap;
import static com.renlelor.mushroomsecrets.Driver.text;
import static com.renlelor.mushroomsecrets.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import gatzilla.GatzillaServer;
import io.swagger.client.model.Promo;
import io.swagger.client.model.User;

import java.io.IOException;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromoScreenTest {
    /**
     * A market link to the app's own package; the inst and vk buttons open it when some activity
     * can take it.
     */
    private static final String STORE_LINK = "market://details?id=com.renlelor.mushroomsecrets";
    /**
     * Static, so one server serves every test in the class; the URL property is set only on the
     * first run, so the port must stay the same afterwards.
     */
    private static GatzillaServer server;

    @Before
    public void pointAppAtStandInServer() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which getPort reads back.
            server = new GatzillaServer(0);
            // Retrofit base URLs must end in a slash, hence the trailing /.
            System.setProperty("gatzilla.url", "http://127.0.0.1:" + server.getPort() + "/");
        }
        // An AGE of 1 keeps the age panel from covering the home screen.
        prefs().edit().putInt(FirstFragment.AGE, 1).commit();
    }

    private static User registeredUser() {
        // createApi sets up the static Util.gatzillaApi that is used on the next line.
        Util.createApi(RuntimeEnvironment.getApplication());
        // toBlocking().single() waits on the test thread for the one user the server answers.
        User user = Util.gatzillaApi.register().toBlocking().single();
        // Stored as text, the form PREF_USER_ID is read in, so the screen uses this id instead of
        // registering a new one.
        prefs().edit().putString(FirstFragment.PREF_USER_ID, "" + user.getId()).commit();
        return user;
    }

    /** Opens the promo screen from the home screen and waits until the user's codes are loaded. */
    private static MainActivity openPromoScreen() {
        MainActivity activity = start().get();
        tap(activity.findViewById(R.id.promo));
        // The adapter is set only once the codes have arrived, so null means the screen is still
        // waiting.
        waitFor(() -> promos(activity) != null);
        return activity;
    }

    private static RecyclerView.Adapter<?> promos(MainActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
    }

    private static void letAnActivityTake(String url) {
        // Registers a fake activity for view intents on url, so that with checkActivities on,
        // starting such an intent succeeds and is recorded.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void promoOpensSecondFragmentAndBackReturns() {
        registeredUser();
        MainActivity activity = openPromoScreen();
        // The promo tap navigates to SecondFragment, and back pops to FirstFragment.
        assertEquals(R.id.SecondFragment,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        tap(activity.findViewById(R.id.back));
        assertEquals(R.id.FirstFragment,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void firstVisitRegistersAndLaterVisitsKeepTheId() {
        // No user id is stored, so the screen registers one itself.
        MainActivity activity = start().get();
        tap(activity.findViewById(R.id.promo));
        // Waits for the registration answer, after which the id text carries the id: prefix.
        waitFor(() -> text(activity, R.id.id).startsWith("id: "));
        String userId = prefs().getString(FirstFragment.PREF_USER_ID, "");
        assertEquals("id: " + userId, text(activity, R.id.id));

        tap(activity.findViewById(R.id.back));
        tap(activity.findViewById(R.id.promo));
        // On the second visit the stored id shows at once, before any answer arrives, and no new
        // id replaces it.
        assertEquals("id: " + userId, text(activity, R.id.id));
        waitFor(() -> promos(activity) != null);
        assertEquals(userId, prefs().getString(FirstFragment.PREF_USER_ID, ""));
    }

    @Test
    public void userCodesAreListed() {
        User user = registeredUser();
        // Buying 2 codes answers one of them, which the list shows in its first row.
        Promo bought = Util.gatzillaApi.buy(user.getId(), 2).toBlocking().single();
        MainActivity activity = openPromoScreen();
        assertEquals(2, promos(activity).getItemCount());
        RecyclerView list = activity.findViewById(R.id.list);
        // getChildAt(0) is the first laid-out row, so this also needs the list to have been laid
        // out.
        assertEquals(bought.getValue(), ((TextView) list.getChildAt(0).findViewById(R.id.code)).getText().toString());
    }

    @Test
    public void buyingAPromoCostsFiveMillionAndResetsTheBox() {
        registeredUser();
        // 10,000,007 coins pay for two codes at 5,000,000 each and leave 7, too few for a third;
        // box level 3 is set so the reset can be seen.
        prefs().edit().putInt(FirstFragment.PREF_COUNTER, 10_000_007).putInt(FirstFragment.PREF_BOXLEVEL, 3).commit();
        MainActivity activity = openPromoScreen();
        ImageView buy = activity.findViewById(R.id.buy_1_mln);
        // The alpha is 1 while a purchase is affordable.
        assertEquals(1f, activity.findViewById(R.id.button1).getAlpha(), 0);
        int counter = prefs().getInt(FirstFragment.PREF_COUNTER, 0);

        tap(buy);
        // The box level drops to 0 as soon as the tap lands, before the server answers.
        assertEquals(0, prefs().getInt(FirstFragment.PREF_BOXLEVEL, -1));
        waitFor(() -> promos(activity).getItemCount() == 1);
        // Coins fall by 5,000,000 per code, checked once the answer has added the code to the
        // list.
        assertEquals(counter - 5_000_000, prefs().getInt(FirstFragment.PREF_COUNTER, 0));

        tap(buy);
        waitFor(() -> promos(activity).getItemCount() == 2);
        assertEquals(counter - 10_000_000, prefs().getInt(FirstFragment.PREF_COUNTER, 0));
        // 10,000,007 - 10,000,000 = 7 left, so the buy button is disabled and button1 dimmed to
        // 0.5.
        assertFalse(buy.isEnabled());
        assertEquals(0.5f, activity.findViewById(R.id.button1).getAlpha(), 0);
    }

    @Test
    public void buyingBeforeRegistrationAnswersChangesNothing() throws IOException {
        prefs().edit().putInt(FirstFragment.PREF_COUNTER, 5_000_007).putInt(FirstFragment.PREF_BOXLEVEL, 3).commit();
        // The port is kept so that the restarted server sits at the URL already in the property.
        int port = server.getPort();
        // With the server stopped, registration never answers, so the screen has no user id.
        server.stop();
        try {
            MainActivity activity = start().get();
            tap(activity.findViewById(R.id.promo));
            int counter = prefs().getInt(FirstFragment.PREF_COUNTER, 0);
            tap(activity.findViewById(R.id.buy_1_mln));
            // Without a user id the buy tap leaves box level and coins alone, although 5,000,007
            // would pay for one code.
            assertEquals(3, prefs().getInt(FirstFragment.PREF_BOXLEVEL, -1));
            assertEquals(counter, prefs().getInt(FirstFragment.PREF_COUNTER, 0));
            assertEquals("", prefs().getString(FirstFragment.PREF_USER_ID, ""));
        } finally {
            // Restarted in finally so that later tests find the server again.
            server = new GatzillaServer(port);
        }
    }

    @Test
    public void bonusVideoOpensPanelWhoseButtonAddsTheBonus() {
        registeredUser();
        MainActivity activity = openPromoScreen();
        tap(activity.findViewById(R.id.buy_3_mln));
        Dialog bonusPanel = showingDialog();
        String bonusText = ((TextView) bonusPanel.findViewById(R.id.bonustext)).getText().toString();
        assertTrue(bonusText.startsWith("+"));
        int bonus = Integer.parseInt(bonusText.substring(1));
        // The bonus shows as +n, with n from 1000 to 9998.
        assertTrue(bonus >= 1000 && bonus <= 9998);

        tap(bonusPanel.findViewById(R.id.bonusbutton));
        assertFalse(bonusPanel.isShowing());
        // Coins started at 0, so after the button the stored counter equals the bonus.
        assertEquals(bonus, prefs().getInt(FirstFragment.PREF_COUNTER, 0));
    }

    @Test
    public void currencyCarouselStepsAndStopsAtDimmedEnds() {
        registeredUser();
        MainActivity activity = openPromoScreen();
        View up = activity.findViewById(R.id.up);
        View down = activity.findViewById(R.id.down);
        View currency = activity.findViewById(R.id.currenc);
        // The carousel starts on its first currency, x80, with up dimmed because nothing lies
        // above it.
        assertEquals("x80", text(activity, R.id.currenctext));
        assertEquals(0.5f, up.getAlpha(), 0);
        // The dimmed arrow still takes the tap but stays on currency1.
        tap(up);
        assertEquals(R.drawable.currency1, shadowOf(currency.getBackground()).getCreatedFromResId());

        // One step down from each of the first seven currencies reaches currency8, and the eighth
        // tap finds nothing below it and stays at the end.
        for (int i = 0; i < 8; i++) {
            tap(down);
        }
        // The last currency reads x60(+3) and dims down.
        assertEquals("x60(+3)", text(activity, R.id.currenctext));
        assertEquals(R.drawable.currency8, shadowOf(currency.getBackground()).getCreatedFromResId());
        assertEquals(0.5f, down.getAlpha(), 0);
        // One step up from the end restores both arrows to full alpha.
        tap(up);
        assertEquals(R.drawable.currency7, shadowOf(currency.getBackground()).getCreatedFromResId());
        assertEquals(1f, up.getAlpha(), 0);
        assertEquals(1f, down.getAlpha(), 0);
    }

    @Test
    public void instagramOpensStoreLinkOrFallsBackToWebPage() {
        registeredUser();
        MainActivity activity = openPromoScreen();
        // Outside the ru locale the vk button is gone and inst is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.vk).getVisibility());
        // With checkActivities on, starting an intent no activity can take throws instead of being
        // recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String webPage = "https://www.instagram.com/example_account/";
        // Only the web page resolves, so the store link fails and inst falls back to the page.
        letAnActivityTake(webPage);
        tap(activity.findViewById(R.id.inst));
        assertEquals(webPage, shadowOf(activity).getNextStartedActivity().getDataString());

        // Once the store link also resolves, inst opens it instead of the page.
        letAnActivityTake(STORE_LINK);
        tap(activity.findViewById(R.id.inst));
        assertEquals(STORE_LINK, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void russianLocaleShowsVkInstead() {
        Locale locale = Locale.getDefault();
        // A ru-RU default locale swaps inst for vk; the old locale is restored in finally so that
        // later tests keep theirs.
        Locale.setDefault(new Locale("ru", "RU"));
        try {
            registeredUser();
            MainActivity activity = openPromoScreen();
            assertEquals(View.GONE, activity.findViewById(R.id.inst).getVisibility());
            tap(activity.findViewById(R.id.vk));
            // checkActivities was not turned on in this test, so the store link is recorded with
            // no resolver registered for it.
            assertEquals(STORE_LINK, shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
