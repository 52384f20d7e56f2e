/*
 * Covers OneTimeFeeByCashActivity, where a sales person confirms a cash payment. The user enters
 * the sales person's mobile, the server sends that number an OTP, and a correct OTP settles the
 * payment. payment_for selects what is paid for: membership, a movie ticket or a wallet recharge
 * plan. It also decides the outcome checked: a paid member, booked seats or added coins, with
 * failure screens for a wrong OTP on tickets and recharges. payCash plays both people's parts by
 * reading the OTP straight from the server.
 */
package app.cyderio.com;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CashPaymentTest extends AppTest {

    OneTimeFeeByCashActivity open(Intent intent) {
        // Every cash test starts with an unpaid user holding 100 coins, the base the recharge
        // tests add to, and with SALES registered as a sales user.
        signIn(100, false);
        server.salesUsers.add(SALES);
        return Robolectric.buildActivity(OneTimeFeeByCashActivity.class, intent).setup().get();
    }

    /** Continue with the sales person's mobile, then Submit the OTP that reached them. */
    void payCash(OneTimeFeeByCashActivity activity, boolean rightOtp) {
        type(activity, R.id.mobile_et, SALES);
        click(activity, R.id.continue_btn);
        // The OTP section appears only once the server has accepted the sales number. Waiting for
        // it also ensures the OTP was issued before lastOtp reads it.
        await(() -> activity.findViewById(R.id.lltwo).getVisibility() == View.VISIBLE);
        String otp = server.lastOtp(SALES);
        // A wrong code is the real one plus one, modulo 10000: 4821 becomes 4822 and 9999 becomes
        // 0, so it never equals the real code.
        type(activity, R.id.otp_et, rightOtp ? otp : String.valueOf((Integer.parseInt(otp) + 1) % 10000));
        click(activity, R.id.submit_btn);
    }

    @Test
    public void membershipFeeByCashMakesAPaidMember() {
        OneTimeFeeByCashActivity activity = open(new Intent().putExtra("payment_for", "one_time_membership").putExtra("amount", "149"));
        payCash(activity, true);
        // For membership the screen stays open and shows its status section instead of starting a
        // result screen.
        await(() -> activity.findViewById(R.id.llthree).getVisibility() == View.VISIBLE);
        assertTrue(prefs().getBoolean("is_pay", false));
        assertTrue(server.users.get(MOBILE).paidMember);
        // The first recorded cash payment holds the 149 taken from the intent.
        assertEquals(149, server.cashPayments.get(0).amount);
        assertEquals("Congratulations ! One Time Membership Fee has successfully Paid.", text(activity, R.id.status_tv));
        click(activity, R.id.gotoaccbtn);
        awaitStarted(MainActivity.class);
    }

    @Test
    public void theSalesMobileAndTheOtpAreChecked() {
        OneTimeFeeByCashActivity activity = open(new Intent().putExtra("payment_for", "one_time_membership").putExtra("amount", "149"));
        click(activity, R.id.continue_btn);
        awaitToast("Please Enter Mobile Number");
        // Nine digits fail the length check. A ten-digit number that is not in salesUsers fails at
        // the server, and the OTP section stays hidden.
        type(activity, R.id.mobile_et, "900000000");
        click(activity, R.id.continue_btn);
        awaitToast("Please Enter Proper Mobile Number");
        type(activity, R.id.mobile_et, "9000000002");
        click(activity, R.id.continue_btn);
        awaitToast("Invalid Sales User");
        assertEquals(View.GONE, activity.findViewById(R.id.lltwo).getVisibility());

        type(activity, R.id.mobile_et, SALES);
        click(activity, R.id.continue_btn);
        await(() -> activity.findViewById(R.id.lltwo).getVisibility() == View.VISIBLE);
        click(activity, R.id.submit_btn);
        awaitToast("Please Enter Otp");
        // A leading letter makes the right code wrong, so the payment must not go through.
        type(activity, R.id.otp_et, "x" + server.lastOtp(SALES));
        click(activity, R.id.submit_btn);
        awaitToast("Invalid OTP");
        assertFalse(prefs().getBoolean("is_pay", false));
        assertEquals(View.GONE, activity.findViewById(R.id.llthree).getVisibility());
    }

    /**
     * Set by openTicket so that the tests can read the number of seats booked on the show.
     */
    Backend.Show show;

    /** The cash screen for two seats of a show, as the viewers screen opens it. */
    OneTimeFeeByCashActivity openTicket() {
        OneTimeFeeByCashActivity activity = open(new Intent().putExtra("payment_for", "buy_ticket").putExtra("cinema_id", "A")
                .putExtra("show_id_cinema", "A1").putExtra("seats_tobe_booked", "2"));
        cinema("A", "Cinema A", "Indore");
        // Two seats at the default price of 150 make the 300 expected as mer_amount.
        show = show("A1", "A", 0, "10:00");
        return activity;
    }

    @Test
    public void movieTicketByCashBooksTheSeats() {
        OneTimeFeeByCashActivity activity = openTicket();
        payCash(activity, true);
        Intent done = awaitStarted(TicketTransactionScsActivity.class);
        // The order id passed on is the one the server recorded for the booking.
        assertEquals(server.orders.get(0).id, done.getStringExtra("order_id"));
        assertEquals("300", done.getStringExtra("mer_amount"));
        assertEquals(2, show.booked);
    }

    @Test
    public void aWrongOtpForATicketOpensTheFailureScreen() {
        OneTimeFeeByCashActivity activity = openTicket();
        payCash(activity, false);
        assertEquals("Invalid OTP", awaitStarted(TicketTransactionFailActivity.class).getStringExtra("status_message"));
        // A wrong OTP books no seats.
        assertEquals(0, show.booked);
    }

    /** The cash screen for recharge plan 2, of Rs 249 for 600 coins. */
    OneTimeFeeByCashActivity openRecharge() {
        // Only the plan id is passed. Its amount and coins come from the plan added to the server
        // below.
        OneTimeFeeByCashActivity activity = open(new Intent().putExtra("payment_for", "add_coins_in_balance").putExtra("plan_id", "2"));
        Backend.Plan p = new Backend.Plan();
        p.id = "2";
        p.amount = 249;
        p.coins = 600;
        p.validityDays = 180;
        server.plans.put(p.id, p);
        return activity;
    }

    @Test
    public void walletRechargeByCashAddsThePlansCoins() {
        OneTimeFeeByCashActivity activity = openRecharge();
        payCash(activity, true);
        Intent done = awaitStarted(WalletTransactionScsActivity.class);
        assertEquals(server.cashPayments.get(0).id, done.getStringExtra("order_id"));
        assertEquals("249", done.getStringExtra("mer_amount"));
        // 100 starting coins plus the plan's 600 give 700, and the static Payment_var.payment_name
        // is left naming the recharge.
        assertEquals(700, server.users.get(MOBILE).coins);
        assertEquals("add_coins_in_balance", Payment_var.payment_name);
    }

    @Test
    public void aWrongOtpForARechargeOpensTheWalletFailureScreen() {
        OneTimeFeeByCashActivity activity = openRecharge();
        payCash(activity, false);
        Intent failed = awaitStarted(WalletTransactionFailActivity.class);
        assertEquals("Invalid OTP", failed.getStringExtra("status_message"));
        // The failure screen receives the plan id, and the balance stays at 100.
        assertEquals("2", failed.getStringExtra("add_plan_id"));
        assertEquals(100, server.users.get(MOBILE).coins);
    }
}
