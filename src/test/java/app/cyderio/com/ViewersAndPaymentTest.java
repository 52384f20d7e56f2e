/*
 * Tests the viewer details step between choosing seats and paying for a ticket. One viewer row
 * shows per seat, and the first row is filled from the signed-in user. Rows are checked before any
 * order is made, and the payment dialog chooses card or cash. A card payment is expected to record
 * every viewer and an order in the server and to open the gateway with that order. Each test
 * builds the screen through open, and each payment goes through pay, which picks a dialog item by
 * its index.
 */
package app.cyderio.com;

import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ViewersAndPaymentTest extends AppTest {

    /**
     * Seeds cinema A with show A1 and builds the intent from BrowseAndBookTest's summary with the
     * seat count added. It waits for whoom2 only when the count is one of 2 to 5
     * ("2345".contains), so open("1") returns at once.
     */
    FillViewerVotingDetailActivity open(String seats) {
        cinema("A", "Cinema A", "Indore");
        show("A1", "A", 0, "10:00");
        Intent intent = BrowseAndBookTest.summary("150").putExtra("seats_tobe_booked", seats);
        FillViewerVotingDetailActivity activity = Robolectric.buildActivity(FillViewerVotingDetailActivity.class, intent).setup().get();
        await(() -> activity.whoom2 != null || !"2345".contains(seats));
        return activity;
    }

    /**
     * Opens the payment dialog and picks item method; the tests use 0 for card and 1 for cash.
     */
    static void pay(FillViewerVotingDetailActivity activity, int method) {
        click(activity, R.id.final_pay_button);
        AlertDialog dialog = activity.alertDialog;
        dialog.getListView().performItemClick(null, method, method);
    }

    @Test
    public void cardPaymentRecordsEachViewerAndStartsTheGatewayWithTheOrder() {
        signIn(150, true);
        FillViewerVotingDetailActivity activity = open("3");
        assertEquals("Asha", text(activity, R.id.first_name_tv));
        assertEquals(MOBILE, text(activity, R.id.first_mobile_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_viewer_3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_viewer_4).getVisibility());
        type(activity, R.id.second_name_tv, "Ravi");
        type(activity, R.id.second_mobile_tv, "9123456780");
        ((Spinner) activity.findViewById(R.id.third_whoom_tv)).setSelection(1);
        await(() -> "Family".equals(activity.whoom3));

        pay(activity, 0);
        Intent gateway = awaitStarted(InitialActivity.class);
        // The amount 450 is 3 seats × 150. The order id must be the first order the server
        // recorded.
        assertExtras(gateway, "amount", "450", "order_id", server.orders.get(0).id, "payment_name", "buy_ticket");
        assertEquals("buy_ticket", Payment_var.payment_name);
        // Viewers are posted in the background, so the test waits until all three have arrived.
        await(() -> server.viewers.size() == 3);
        // A TreeSet sorts the rows, so the order in which the viewers were posted does not matter.
        java.util.Set<String> viewers = new java.util.TreeSet<>();
        for (stub.Backend.Viewer v : server.viewers) {
            viewers.add(v.type + " " + v.name + " " + v.viewerMobile + " " + v.showId);
        }
        // The third row kept an empty name and mobile, which leaves three spaces between Family
        // and A1.
        assertEquals("[Family   A1, Other Ravi 9123456780 A1, Self Asha " + MOBILE + " A1]", viewers.toString());
    }

    @Test
    public void aViewerRowMustBeFilledAndItsMobileTenDigitsLong() {
        signIn(150, true);
        FillViewerVotingDetailActivity activity = open("2");
        pay(activity, 0);
        awaitToast("Please Fill All Information");
        type(activity, R.id.second_name_tv, "Ravi");
        type(activity, R.id.second_mobile_tv, "91234");
        pay(activity, 0);
        // Five digits are rejected; a mobile must have ten.
        awaitToast("Please Enter Valid Mobile Number");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A row that fails the check stops before any order reaches the server.
        assertEquals(0, server.orders.size());
    }

    @Test
    public void anUnknownMobileGetsNoOrder() {
        // This mobile is not among the server's users, so the booking order is refused.
        prefs().edit().putString("mobileNo", "9999999999").putString("name", "Guest").commit();
        FillViewerVotingDetailActivity activity = open("1");
        pay(activity, 0);
        awaitToast("mobile number not found");
        assertEquals(0, server.orders.size());
    }

    @Test
    public void cashOpensTheCashScreenWithTheBooking() {
        signIn(150, true);
        FillViewerVotingDetailActivity activity = open("1");
        pay(activity, 1);
        Intent cash = awaitStarted(OneTimeFeeByCashActivity.class);
        // The cash screen is expected to get the booking's cinema, show and seat count as extras.
        assertExtras(cash, "payment_for", "buy_ticket", "cinema_id", "A", "show_id_cinema", "A1",
                "seats_tobe_booked", "1");
    }
}
