/*
 * Exercises the path from picking a show to paying for it: the location dialog and show list of
 * test_Movie_Desc, the seat page of SeatBookingWebviewActivity, and the summary of
 * OnlineBookingActivity. Each test seeds the Backend through the base class helpers. It then
 * builds one screen from an intent shaped like the one the previous screen sends, and checks the
 * extras of the screen it starts next. seatPage and summary build those intents, and their values
 * line up: three seats of a default show give the 450 and the 300 coins that summary carries.
 */
package app.cyderio.com;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location-choosing movie screen, the seat page and the booking summary. */
public class BrowseAndBookTest extends AppTest {

    @Test
    public void movieScreenWithLocationChoiceStoresTheChosenLocationAndOpensBooking() throws Exception {
        signIn(300, true);
        server.locations.add("Indore");
        server.locations.add("Sanwer");
        ShowMovieDescriptionTest.banner(server);
        cinema("A", "Cinema A", "Indore");
        // Days 0 to 3 get one show each, at 10:00, 11:00, 12:00 and 13:00, which is why the fourth
        // date tab is expected to be visible.
        for (int day = 0; day < 4; day++) {
            show("A" + day, "A", day, "1" + day + ":00");
        }
        test_Movie_Desc activity = ShowMovieDescriptionTest.open(test_Movie_Desc.class, "10:00");
        RecyclerView list = activity.findViewById(R.id.recycler_viewMovies);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.date4).getVisibility());
        assertEquals("Sky Riders", text(activity, R.id.movieName1));

        click(activity, R.id.locationImg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView locations = dialog.findViewById(R.id.listView);
        // The locations arrive over the network, so the test waits until both are in the adapter
        // before clicking.
        await(() -> locations.getAdapter() != null && locations.getAdapter().getCount() == 2);
        // Position 1 is Sanwer, the second location added. The choice is expected both on screen
        // and under ChangeLocFromAnywhere.
        locations.performItemClick(null, 1, 1);
        assertEquals("Sanwer", text(activity, R.id.userLocation));
        assertEquals("Sanwer", prefs().getString("ChangeLocFromAnywhere", null));

        // The drawer's change-location item opens the same dialog, and picking position 0 switches
        // the stored location back to Indore.
        drawer(activity, R.id.nav_change_location);
        ListView again = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        await(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
        again.performItemClick(null, 0, 0);
        assertEquals("Indore", prefs().getString("ChangeLocFromAnywhere", null));

        // The 10:00 entry is Cinema A's day-0 show. Tapping it must hand the timing, the cinema's
        // name and phone, and an object extra whose text includes the movie name to the booking
        // screen.
        find(list, "10:00").performClick();
        Intent book = awaitStarted(BookScreenActivity.class);
        assertEquals("10:00", book.getStringExtra("timing"));
        assertEquals("Cinema A", book.getStringExtra("theater"));
        assertEquals(server.cinemas.get("A").mobile, book.getStringExtra("phoneNo"));
        assertTrue(book.getStringExtra("object").contains("Sky Riders"));
    }

    static Intent seatPage(String seats) {
        // Extras as the seat page expects them: cinema A, show A1 on day 0, and the seat count as
        // a string.
        return new Intent(Intent.ACTION_VIEW).putExtra("cinemaId", "A").putExtra("showId", "A1")
                .putExtra("movieName", "Sky Riders").putExtra("cinemaName", "Cinema A").putExtra("show_timing", "10:00")
                .putExtra("show_date", Backend.showDate(0)).putExtra("number_of_seat", seats);
    }

    @Test
    public void seatPageLoadsTheShowAndPayValidatesTheSeats() throws Exception {
        signIn(150, true);
        cinema("A", "Cinema A", "Indore");
        show("A1", "A", 0, "10:00");
        SeatBookingWebviewActivity activity = Robolectric.buildActivity(SeatBookingWebviewActivity.class, seatPage("3")).setup().get();
        assertEquals("Cinema A", text(activity, R.id.cinema_name_tv));
        assertEquals("Sky Riders", text(activity, R.id.movie_name_tv));
        // The label is plural for 3, while the next test expects "1 Ticket" for one seat.
        assertEquals("3 Tickets", text(activity, R.id.num_ticket_tv));
        assertEquals(Backend.showDate(0), text(activity, R.id.date_ticket_tv));
        assertEquals("10:00", text(activity, R.id.show_time_ticket_tv));

        WebView web = activity.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The seat layout address joins the cinema, the show, the signed-in mobile and the seat
        // count in that order.
        assertEquals("https://tickets.example/User/seatlayout.aspx?CinemaID=A&ShowIDCinema=A1&Mobile=" + MOBILE + "&NoofSeats=3", url);
        assertTrue(fetch(url, false).contains("10 of 10 seats free"));
        // Pay stays hidden until the layout page is committed to the screen, which the test fires
        // by hand through the web view client.
        assertEquals(View.GONE, activity.findViewById(R.id.pay_seat_booking_button).getVisibility());
        shadowOf(web).getWebViewClient().onPageCommitVisible(web, url);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_seat_booking_button).getVisibility());

        click(activity, R.id.pay_seat_booking_button);
        Intent summary = awaitStarted(OnlineBookingActivity.class);
        // Worked from the show's defaults: 3 seats at 150 make 450, and 3 at 100 coins make 300
        // needed. With 150 in the wallet, all 150 are redeemable.
        assertExtras(summary, "amount_payable", "450", "coins_needed", "300", "coins_available", "150",
                "coins_redeemable", "150", "seats_tobe_booked", "3", "show_id_cinema", "A1", "cinema_id", "A");
    }

    @Test
    public void seatPageSaysTheServersReasonWhenSeatsCannotBeHad() throws Exception {
        signIn(150, true);
        cinema("A", "Cinema A", "Indore");
        // Nine of the ten seats are taken, leaving one free.
        show("A1", "A", 0, "10:00").booked = 9;
        SeatBookingWebviewActivity one = Robolectric.buildActivity(SeatBookingWebviewActivity.class, seatPage("1")).setup().get();
        assertEquals("1 Ticket", text(one, R.id.num_ticket_tv));
        SeatBookingWebviewActivity activity = Robolectric.buildActivity(SeatBookingWebviewActivity.class, seatPage("2")).setup().get();
        // Asking for two seats when only one is free gets the server's reason as a toast. Once the
        // shows are cleared the reason changes, and neither check starts another screen.
        activity.checkIsSeatSelectionOkay();
        awaitToast("Only 1 seats are free");
        server.shows.clear();
        activity.checkIsSeatSelectionOkay();
        awaitToast("No such show");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void seatPageTimingsKeepEachCinemasOwnShows() throws Exception {
        signIn(150, true);
        cinema("A", "Cinema A", "Sanwer");
        cinema("B", "Cinema B", "Sanwer");
        show("A1", "A", 0, "10:00");
        show("B1", "B", 0, "11:00");
        show("B2", "B", 0, "14:00");
        SeatBookingWebviewActivity activity = Robolectric.buildActivity(SeatBookingWebviewActivity.class, seatPage("1")).setup().get();
        // Both cinemas are in Sanwer, so one timing request covers all three shows of movie M1 on
        // day 0.
        activity.getMovieTimingService(Backend.showDate(0), "M1");
        RecyclerView list = activity.findViewById(R.id.recycler_viewMovies);
        // 14:00 is the last time listed, so once it shows, the list is built.
        await(() -> findOrNull(list, "14:00") != null);
        // showMap groups times by cinema name in the order the shows were added, which keeps
        // Cinema B's two times out of Cinema A's entry.
        assertEquals("[10:00]", activity.showMap.get("Cinema A").toString());
        assertEquals("[11:00, 14:00]", activity.showMap.get("Cinema B").toString());
        assertNotNull(find(list, "10:00"));
    }

    static Intent summary(String available) {
        // Matches the extras the seat page sends for three seats of show A1; only the coins
        // available differ between tests.
        return new Intent(Intent.ACTION_VIEW).putExtra("amount_payable", "450").putExtra("coins_redeemable", "150")
                .putExtra("coins_needed", "300").putExtra("coins_available", available).putExtra("seats_tobe_booked", "3")
                .putExtra("show_id_cinema", "A1").putExtra("cinema_id", "A");
    }

    @Test
    public void bookingSummaryShowsTheShortfallAndTheWalletThenGoesOnToViewers() {
        signIn(150, true);
        OnlineBookingActivity activity = Robolectric.buildActivity(OnlineBookingActivity.class, summary("150")).setup().get();
        // With 150 coins against the 300 needed, the test expects "Coins 150" and a rupee
        // remainder of "+ Rs 150", with the price breakdown visible.
        assertEquals("Coins 150", text(activity, R.id.rest_amount_tv1));
        assertEquals("Rs. 450", text(activity, R.id.ticket_price_opera_tv));
        assertEquals("Total Coins Required For 3 Person 300", text(activity, R.id.tot_calc_message_tv));
        assertEquals("+ Rs 150", text(activity, R.id.rest_amount_tv2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cal_price_layout).getVisibility());
        // The wallet balance and validity come from the server after the screen opens, hence the
        // wait. The screen also stores both in the preferences.
        await(() -> text(activity, R.id.wallet_balance_tv2).equals("150"));
        assertEquals("2027-06-30", text(activity, R.id.coin_validity_tv));
        assertEquals("150", prefs().getString("wallet_balance", null));
        assertEquals("2027-06-30", prefs().getString("validity_date", null));

        click(activity, R.id.pay_ticket_button);
        // A paid member goes straight on to the viewers screen, and the booking's extras are
        // passed along unchanged.
        Intent viewers = awaitStarted(FillViewerVotingDetailActivity.class);
        assertExtras(viewers, "seats_tobe_booked", "3", "amount_payable", "450", "show_id_cinema", "A1",
                "cinema_id", "A");
    }

    @Test
    public void bookingSummaryWithoutShortfallAndForANonMember() {
        signIn(500, false);
        OnlineBookingActivity activity = Robolectric.buildActivity(OnlineBookingActivity.class, summary("500")).setup().get();
        // With 500 coins covering the 300 needed there is no rupee remainder. Because the user is
        // unpaid, pay leads to the membership fee screen instead of the viewers screen.
        assertEquals("", text(activity, R.id.rest_amount_tv2));
        click(activity, R.id.pay_ticket_button);
        awaitStarted(OneTimeMembershipFeesActivity.class);
    }
}
