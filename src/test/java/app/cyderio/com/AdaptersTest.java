/*
 * Checks the app's list adapters inside a Robolectric AppCompatActivity. list() sets an adapter on
 * a fresh RecyclerView as the activity's content and waits until every item has a row; tests then
 * read row text by view id and tap rows. The plan adapters are handed the six summary TextViews
 * and the box and button views, and the tests read back what a tap writes there. They also check
 * the static fields the adapters share, such as Payment_var and each adapter's add_* values, right
 * after their own tap.
 */
package app.cyderio.com;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list adapters, each set on a RecyclerView in an activity as the app's list screens set them. */
public class AdaptersTest extends AppTest {

    AppCompatActivity activity;
    /**
     * Up to six summary lines, passed to the plan adapters by position; host() rebuilds them
     * before every test.
     */
    TextView[] summary;
    LinearLayout box, button;

    @Before
    public void host() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        summary = new TextView[6];
        for (int i = 0; i < summary.length; i++) {
            summary[i] = new TextView(activity);
        }
        box = new LinearLayout(activity);
        button = new LinearLayout(activity);
        // Box and button start hidden so a test can see that choosing a plan shows them.
        box.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
    }

    RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(adapter);
        // Rows are created during layout, so this waits until there is one per item, which assumes
        // every item fits on screen.
        await(() -> list.getChildCount() == adapter.getItemCount());
        return list;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no bound row, so this
        // works only for rows already laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        // Waits for the relayout a tap triggers, so rows rebound after the adapter's update show
        // the new selection.
        await(() -> !list.isLayoutRequested() && !list.hasPendingAdapterUpdates());
    }

    boolean shows(View view, int drawable) {
        // Drawables loaded from one resource share a constant state, so this holds when the
        // background came from that resource.
        return view.getBackground().getConstantState() == activity.getDrawable(drawable).getConstantState();
    }

    static MyBookingsModel booking(String id) {
        // Every booking is the same apart from its id.
        MyBookingsModel b = new MyBookingsModel();
        b.bookingId = id;
        b.bookingDate = "2026-12-17";
        b.movieName = "Sky Riders";
        b.movieTiming = "10:00";
        b.movieTheater = "Cinema A";
        b.numberOfTickets = "2";
        b.poster = "poster.png";
        b.language = "Hindi";
        b.certificate = "UA";
        return b;
    }

    @Test
    public void bookingsShowACardEachAndATapOpensThatBooking() {
        // Three bookings, the middle one with an empty id, with the flag false so ids carry the
        // "Booking Order-Id: " prefix.
        RecyclerView list = list(new customAdapterMyBookings(Arrays.asList(booking("ORD1"), booking(""), booking("ORD3")), activity, false));
        assertEquals("Booking Order-Id: ORD1", text(row(list, 0), R.id.bookingId_tv));
        assertEquals("Cinema A", text(row(list, 0), R.id.TheaterName_tv));
        tap(list, 2);
        Intent open = awaitStarted(MyBookingsDesvriptionActivity.class);
        // The tapped booking's id, its position 2 under "p", and its movie fields travel as
        // extras.
        assertEquals("ORD3", open.getStringExtra("BookingId"));
        assertEquals(2, open.getIntExtra("p", -1));
        assertEquals("Sky Riders", open.getStringExtra("MovieName"));
        assertEquals("UA", open.getStringExtra("certificate"));
        // The tapped row's movie name turns white while the others stay black.
        assertEquals(Color.WHITE, ((TextView) row(list, 2).findViewById(R.id.MovieName_tv)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) row(list, 0).findViewById(R.id.MovieName_tv)).getCurrentTextColor());

        tap(list, 1);
        // Tapping the booking with the empty id starts no screen, yet the earlier white highlight
        // is still cleared.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Color.BLACK, ((TextView) row(list, 2).findViewById(R.id.MovieName_tv)).getCurrentTextColor());
        // With the flag true, the id line shows the bare id.
        assertEquals("ORD1", text(row(list(new customAdapterMyBookings(Arrays.asList(booking("ORD1")), activity, true)), 0), R.id.bookingId_tv));
    }

    static MyTransactionDetailsModel transaction(String title, String amount) {
        MyTransactionDetailsModel t = new MyTransactionDetailsModel();
        t.trans_title = title;
        t.trans_desc = "Order 7";
        t.trans_amount = amount;
        t.trans_date = "2026-12-17";
        return t;
    }

    @Test
    public void transactionsShowACardEachAndFlagHidesTheCoinIcon() {
        List<MyTransactionDetailsModel> items = Arrays.asList(transaction("Recharge", "249"), transaction("Ticket", "300"));
        RecyclerView money = list(new customAdapterMyTransactions(items, activity, false));
        // Each field of a transaction lands unchanged in its own view.
        assertEquals("Ticket Order 7 300 2026-12-17", text(row(money, 1), R.id.trans_title_tv) + " " + text(row(money, 1), R.id.trans_desc_tv)
                + " " + text(row(money, 1), R.id.trans_amount_tv) + " " + text(row(money, 1), R.id.trans_date_tv));
        // With the flag false, the money list keeps the trans_rs_coin icon visible.
        assertEquals(View.VISIBLE, row(money, 0).findViewById(R.id.trans_rs_coin).getVisibility());
        // The coins adapter with the flag true puts the amount in trans_coins_tv and hides that
        // icon.
        RecyclerView coins = list(new customAdapterMyTransactionsCoins(items, activity, true));
        assertEquals("249", text(row(coins, 0), R.id.trans_coins_tv));
        assertEquals("Recharge", text(row(coins, 0), R.id.trans_title_tv));
        assertEquals(View.GONE, row(coins, 0).findViewById(R.id.trans_rs_coin).getVisibility());
    }

    @Test
    public void notificationsShowTheirDescriptionAndDate() {
        NotificationDetailsModel n = new NotificationDetailsModel();
        n.notif_desc = "Your show starts at 10:00";
        n.notif_date = "2026-12-17";
        RecyclerView list = list(new customAdapterNotification(Arrays.asList(n), activity, true));
        assertEquals("Your show starts at 10:00", text(row(list, 0), R.id.notif_desc_tv));
        // The date lands in the view whose id is rnotif_date_tv.
        assertEquals("2026-12-17", text(row(list, 0), R.id.rnotif_date_tv));
    }

    static OneTimeMembershipFeeDetailsModel membership(String id, String amount, String persons) {
        // Only id, amount and person count vary; the name is "Plan " plus the id, and fee 99, 300
        // coins and 90 days are fixed so the summary text is predictable.
        OneTimeMembershipFeeDetailsModel m = new OneTimeMembershipFeeDetailsModel();
        m.planid = id;
        m.planname = "Plan " + id;
        m.amount = amount;
        m.registration_fee = "99";
        m.coins = "300";
        m.validity_days = "90";
        m.validity_person = persons;
        return m;
    }

    void assertPlanChosen(String persons, int planId) {
        // Summary slot 1 is not checked here; the others get the plan name, fee, coins, validity
        // and person line.
        assertEquals("Plan Name: Plan " + planId, summary[0].getText().toString());
        assertEquals("Registration Fees: 99", summary[2].getText().toString());
        assertEquals("You will get : 300 Coins", summary[3].getText().toString());
        assertEquals("Validity of Coins : 90 Days", summary[4].getText().toString());
        assertEquals(persons, summary[5].getText().toString());
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        // A tap also writes the static Payment_var fields, and both one-time adapters are expected
        // to write these same values.
        assertEquals(planId, Payment_var.plan_id_to_add);
        assertEquals("wallet_activity", Payment_var.from_activity);
        assertEquals("add_coins_in_balance", Payment_var.payment_name);
    }

    @Test
    public void membershipPlansFillTheSummaryOnATap() {
        List<OneTimeMembershipFeeDetailsModel> plans = Arrays.asList(membership("1", "149", "1"), membership("2", "249", "2"));
        RecyclerView list = list(new customAdapterOneTimeMembershipFee(plans, activity, summary[0], summary[1], summary[2],
                summary[3], summary[4], summary[5], box, button));
        assertEquals("Plan 2", text(row(list, 1), R.id.one_time_planname_tv));
        tap(list, 1);
        // A person count of "2" gives the plural "for 2 Members"; the test-plan case shows that
        // "1" gives "for 1 Member".
        assertPlanChosen("for 2 Members", 2);
        // The amount stays text, while the plan id is read as the number 2 from "2".
        assertEquals("249", customAdapterOneTimeMembershipFee.add_amount);
        assertEquals(2, customAdapterOneTimeMembershipFee.add_plan_id);
        assertTrue(shows(row(list, 1).findViewById(R.id.cardview_layout), R.drawable.onetime_cardview_onselected_color));
        assertTrue(shows(row(list, 0).findViewById(R.id.cardview_layout), R.drawable.onetime_cardview_default_color));
    }

    @Test
    public void testPlansShowTheirHeaderAndPersonLineAndFillTheSummaryOnATap() {
        List<OneTimeMembershipFeeDetailsModel> plans = Arrays.asList(membership("1", "149", "1"), membership("2", "249", "3"),
                membership("3", "399", "9"));
        RecyclerView list = list(new customAdapterTestOneTime(plans, activity, summary[0], summary[1], summary[2],
                summary[3], summary[4], summary[5], box, button));
        // The first row is headed as the individual plan, the second opens the group plans, and
        // later rows hide the header.
        assertEquals("Individual Plan", text(row(list, 0), R.id.indi_friends_tv));
        assertEquals("Friends and Family Plans", text(row(list, 1), R.id.indi_friends_tv));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.indi_friends_tv).getVisibility());
        // For a person count of "3" the first line spells out the count and uses the model's fee
        // of 99; a count of "9" leaves the line empty.
        assertEquals("Three Persons - Rs. 225 + 99 = Rs. 324 Offer Price", text(row(list, 1), R.id.line_one_tv));
        assertEquals("what will you get - 300 Coins and Coin Validity of 90 Days", text(row(list, 1), R.id.line_two_tv));
        assertEquals("", text(row(list, 2), R.id.line_one_tv));
        assertEquals("Rs. 399", text(row(list, 2), R.id.amount_tv));
        tap(list, 0);
        assertPlanChosen("for 1 Member", 1);
        assertEquals("149", customAdapterTestOneTime.add_amount);
        assertEquals(1, customAdapterTestOneTime.add_plan_id);
    }

    static RechargeDetailsModel recharge(String id, String amount, String coins, String days) {
        RechargeDetailsModel r = new RechargeDetailsModel();
        r.planid = id;
        r.amount = amount;
        r.coins = coins;
        r.validity_days = days;
        // Every recharge plan is for two persons.
        r.validity_person = "2";
        return r;
    }

    List<RechargeDetailsModel> recharges() {
        return Arrays.asList(recharge("1", "149", "300", "90"), recharge("2", "249", "600", "180"));
    }

    @Test
    public void rechargePlanChosenByIdStartsChosenAndATapChoosesAnother() {
        // "200" is the figure the plan amount is added to, and the final "2" picks the starting
        // plan by id, so the summary starts as 200 + 249 = 449 before any tap.
        RecyclerView list = list(new customAdapterRecharge(recharges(), activity, summary[0], summary[1], summary[2], summary[3],
                summary[4], box, "200", 0, "2"));
        assertEquals("Rs. 249 Valid for 180 Days for 2 persons", summary[1].getText().toString());
        assertEquals("will be 200 + 249 = 449 and validity raised by", summary[3].getText().toString());
        assertEquals(2, customAdapterRecharge.add_plan_id);
        assertTrue(shows(row(list, 1).findViewById(R.id.cardview_layout), R.drawable.recharge_cardview_onselected_color));
        tap(list, 0);
        // Tapping the first plan recomputes the sum as 200 + 149 = 349 and stores amount 149 and
        // validity 90 as numbers.
        assertEquals("will be 200 + 149 = 349 and validity raised by", summary[3].getText().toString());
        assertEquals(149, customAdapterRecharge.add_amount);
        assertEquals(90, customAdapterRecharge.add_validity);
        assertEquals(1, customAdapterRecharge.add_plan_id);
        assertEquals("recharge_activity", Payment_var.from_activity);
        assertTrue(shows(row(list, 0).findViewById(R.id.cardview_layout), R.drawable.recharge_cardview_onselected_color));
        assertTrue(shows(row(list, 1).findViewById(R.id.cardview_layout), R.drawable.recharge_cardview_default_color));
    }

    @Test
    public void rechargePlanChosenByPositionStartsChosenAndATapChoosesAnother() {
        // This adapter starts with position 0 chosen, giving 200 + 149 = 349 and the first plan's
        // 90 days.
        RecyclerView list = list(new customadapter_test_recharge(recharges(), activity, summary[0], summary[1], summary[2], summary[3],
                summary[4], "", box, "200", 0));
        assertEquals("will be 200 + 149 = 349 and validity raised by", summary[3].getText().toString());
        assertEquals("90 Days from current date", summary[4].getText().toString());
        // The chosen card is painted with the HIGHLIGHT colour rather than the selected drawable
        // that customAdapterRecharge uses.
        assertEquals(HIGHLIGHT, ((ColorDrawable) row(list, 0).findViewById(R.id.cardview_layout).getBackground()).getColor());
        tap(list, 1);
        assertEquals("will be 200 + 249 = 449 and validity raised by", summary[3].getText().toString());
        assertEquals(249, customadapter_test_recharge.add_amount);
        assertEquals(180, customadapter_test_recharge.add_validity);
        assertEquals(HIGHLIGHT, ((ColorDrawable) row(list, 1).findViewById(R.id.cardview_layout).getBackground()).getColor());
        assertTrue(shows(row(list, 0).findViewById(R.id.cardview_layout), R.drawable.recharge_cardview_default_color));
    }

    /**
     * An opaque ARGB colour that the position-chosen adapter paints on the chosen card.
     */
    static final int HIGHLIGHT = 0xFFF0F1F2;

    static long volleyThreads() {
        // Counts live Volley dispatcher threads; each RequestQueue starts four by default, so a
        // rise of four means one queue was started.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void recommendedRechargeLoadsTheWalletAndAddsThePlansCoins() {
        // signIn with 150 comes first, and the adapter is then expected to bring the wallet
        // balance "150" into prefs.
        signIn(150, true);
        long threads = volleyThreads();
        RecyclerView list = list(new customAdapterRecommendedRecharge(recharges(), activity, "", summary[0], summary[1], summary[2],
                summary[3], summary[4], box, button));
        await(() -> "150".equals(prefs().getString("wallet_balance", null)));
        // The whole list shares one request queue rather than one per row.
        assertEquals("one queue for the list", 4, volleyThreads() - threads);
        tap(list, 1);
        // Unlike the other recharge adapters, this one adds the plan's coins rather than its
        // amount: 150 + 600 = 750.
        assertEquals("will be 150 + 600 = 750 and validity raised by", summary[3].getText().toString());
        assertEquals("249", customAdapterRecommendedRecharge.add_amount);
        assertEquals(180, customAdapterRecommendedRecharge.add_validity);
        assertEquals(2, customAdapterRecommendedRecharge.add_plan_id);
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    static TransactionModel coinTransaction(String type) {
        TransactionModel t = new TransactionModel();
        t.setTitle(type + " coins");
        t.setAmount("50");
        t.setDetails("Order 9");
        t.setTransactionType(type);
        t.setTransactionDate("2026-12-01");
        t.setExpiredDate("2027-03-01");
        return t;
    }

    @Test
    public void monthsHoldTheirTransactionsWithAnArrowForTheirDirection() {
        Map<String, List<TransactionModel>> months = new HashMap<>();
        // Only December has transactions; November is listed but has no entry in the map.
        months.put("December", new ArrayList<>(Arrays.asList(coinTransaction("Received"), coinTransaction("Sent"))));
        RecyclerView list = list(new TransactionCustomAdapter(activity, months, Arrays.asList("December", "November")));
        assertEquals("November", text(row(list, 1), R.id.month));
        // A month missing from the map gets an inner list with no items.
        assertEquals(0, ((RecyclerView) row(list, 1).findViewById(R.id.recycler_viewTransaction)).getAdapter().getItemCount());
        RecyclerView december = row(list, 0).findViewById(R.id.recycler_viewTransaction);
        // The inner list lays out on its own, so its two rows are awaited separately.
        await(() -> december.getChildCount() == 2);
        View received = row(december, 0);
        // The title line is the amount, then "Coins", then the transaction's title.
        assertEquals("50 Coins Received coins", text(received, R.id.paidTitle));
        assertEquals("Order 9", text(received, R.id.orderId));
        assertEquals("2026-12-01", text(received, R.id.dateAndTime));
        assertEquals("2027-03-01", text(received, R.id.expiryDateAndTime));
        // A Received transaction gets the down arrow and a Sent one gets the up arrow.
        assertSame(activity.getDrawable(R.drawable.downarrow).getConstantState(),
                ((ImageView) received.findViewById(R.id.imageView3)).getDrawable().getConstantState());
        assertSame(activity.getDrawable(R.drawable.uparrow).getConstantState(),
                ((ImageView) row(december, 1).findViewById(R.id.imageView3)).getDrawable().getConstantState());
    }
}
