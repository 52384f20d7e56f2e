/*
 * Checks the help screen's thirty question and answer pairs and the shared navigation of screens
 * that carry a drawer and a bottom bar. walk taps each drawer item in turn and compares the
 * started screen with the one at the same index of OPENS, unless the screen's own map says
 * otherwise. It does the same for the three bottom bar items and ends with logout. Logout must
 * start the sign-up screen, finish the current one and clear the preferences. Because logout
 * empties the preferences, the test signs in again before each screen it walks.
 */
package app.cyderio.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpAndNavigationTest extends AppTest {

    @Test
    public void aQuestionShowsItsAnswerAndASecondTapHidesIt() {
        signIn(0, true);
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("Asha", activity.tvHeaderName.getText().toString());
        assertEquals(MOBILE, activity.tvHeaderMobile.getText().toString());
        for (int n = 1; n <= 30; n++) {
            // Ids are looked up by name, ques1ll to ques30ll and ans1ll to ans30ll. A missing name
            // gives 0, so no view is found and the test fails.
            int question = app.getResources().getIdentifier("ques" + n + "ll", "id", app.getPackageName());
            View answer = activity.findViewById(app.getResources().getIdentifier("ans" + n + "ll", "id", app.getPackageName()));
            assertEquals(View.GONE, answer.getVisibility());
            click(activity, question);
            // Each answer starts hidden, opens on the first tap and closes on the second.
            assertEquals("answer " + n, View.VISIBLE, answer.getVisibility());
            click(activity, question);
            assertEquals("answer " + n, View.GONE, answer.getVisibility());
        }
    }

    /**
     * DRAWER and OPENS are parallel: item i is expected to start OPENS[i], so both arrays must
     * keep the same length and order.
     */
    static final int[] DRAWER = {R.id.nav_movies, R.id.nav_my_bookings, R.id.nav_profile, R.id.nav_transaction,
            R.id.nav_opera_credit, R.id.nav_coin_transfer, R.id.nav_refer, R.id.nav_app_setting, R.id.nav_help,
            R.id.nav_support, R.id.nav_opera_video, R.id.nav_privacy, R.id.nav_terms};
    static final Class<?>[] OPENS = {UserActivity.class, MyBookings.class, MyProfileActivity.class, MyTransactionActivity.class,
            OperaCreditActivity.class, CoinsTransferActivity.class, ReferAndEarnActivity.class, SettingsActivity.class, HelpActivity.class,
            supportActivity.class, PlayVideoActivity.class, privacypolicy_webview_activity.class, terms_and_condition_activity.class};

    /** Walks the drawer and the bottom bar of a screen; null marks an item that the screen leaves alone. */
    void walk(Activity activity, Map<Integer, Class<?>> differs, boolean wallet) {
        for (int i = 0; i < DRAWER.length; i++) {
            // containsKey, rather than get alone, tells an override to null (the item starts
            // nothing) apart from an item with no override.
            Class<?> expected = differs.containsKey(DRAWER[i]) ? differs.get(DRAWER[i]) : OPENS[i];
            drawer(activity, DRAWER[i]);
            // Taking the started intent after each tap keeps one item's screen from being credited
            // to the next item.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (expected == null) {
                assertNull(started);
                continue;
            }
            assertEquals(expected.getName(), started.getComponent().getClassName());
            if (expected == PlayVideoActivity.class) {
                // The video item must also pass the video's id.
                assertEquals("VyqknD2CIkA", started.getStringExtra("video"));
            }
        }
        int[] bottom = {R.id.navigation_home, R.id.navigation_notifications, R.id.navigation_wallet};
        // The wallet item is expected to start walletActivity only when wallet is true; otherwise
        // no screen may start.
        Class<?>[] opens = {UserActivity.class, notificationsActivity.class, wallet ? walletActivity.class : null};
        for (int i = 0; i < bottom.length; i++) {
            bottomBar(activity, bottom[i]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(opens[i] == null ? null : opens[i].getName(), started == null ? null : started.getComponent().getClassName());
        }
        drawer(activity, R.id.nav_logout);
        assertEquals(SinupScreenOne.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        awaitToast("Logout Successful");
        assertTrue(activity.isFinishing());
        // Logout must remove every preference, not just the signed-in user's fields.
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void everyScreenWithTheDrawerAndTheBottomBarOpensItsItemsAndLogsOut() throws Exception {
        Map<Integer, Class<?>> none = new LinkedHashMap<>();
        signIn(0, true);
        walk(Robolectric.buildActivity(HelpActivity.class).setup().get(), none, true);
        signIn(0, true);
        OnlineBookingActivity booking = Robolectric.buildActivity(OnlineBookingActivity.class).setup().get();
        // The booking screen writes wallet_balance when its server reply arrives. Waiting first
        // keeps that write from landing after logout and leaving the preferences non-empty.
        await(() -> prefs().contains("wallet_balance"));
        walk(booking, none, true);
        signIn(0, true);
        walk(Robolectric.buildActivity(OneTimeFeeByCashActivity.class, new Intent().putExtra("payment_for", "buy_ticket")).setup().get(), none, true);

        ShowMovieDescriptionTest.banner(server);
        signIn(0, true);
        walk(Robolectric.buildActivity(ShowMovieDescription.class, ShowMovieDescriptionTest.start(ShowMovieDescription.class, "Indore")).setup().get(), none, true);

        // test_Movie_Desc leaves five drawer items alone, opens operaVideos for the video item and
        // ignores the wallet item, unlike the other screens walked.
        Map<Integer, Class<?>> test = new LinkedHashMap<>();
        test.put(R.id.nav_my_bookings, null);
        test.put(R.id.nav_opera_credit, null);
        test.put(R.id.nav_coin_transfer, null);
        test.put(R.id.nav_opera_video, operaVideos.class);
        test.put(R.id.nav_privacy, null);
        test.put(R.id.nav_terms, null);
        signIn(0, true);
        walk(Robolectric.buildActivity(test_Movie_Desc.class, ShowMovieDescriptionTest.start(test_Movie_Desc.class, "Indore")).setup().get(), test, false);
    }
}
