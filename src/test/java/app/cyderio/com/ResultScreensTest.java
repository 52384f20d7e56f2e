/*
 * Drives the screens that follow a payment and checks three things: their text, built from intent
 * extras; the screens their buttons start; and that pressing back does not finish them. Ticket
 * success shows the amount and order, ticket failure shows the reason, and membership success
 * greets the signed-in user. The error screen picks its next screen from two static fields of
 * Payment_var, which the last test sets before building each screen.
 */
package app.cyderio.com;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ResultScreensTest extends AppTest {

    @Test
    public void ticketSuccessShowsThePaymentAndLeadsToTheBooking() {
        TicketTransactionScsActivity activity = Robolectric.buildActivity(TicketTransactionScsActivity.class,
                new Intent().putExtra("order_id", "ORD7").putExtra("mer_amount", "300")).setup().get();
        // The message is built from the mer_amount and order_id extras; the leading space is part
        // of the expected text.
        assertEquals(" Your payment of Rs. 300 has been made successfully. Transaction ID:ORD7", text(activity, R.id.status_scs_tv));
        click(activity, R.id.gotoaccbtn);
        awaitStarted(UserActivity.class);
        click(activity, R.id.gotobooking);
        // The order id given as order_id is passed on unchanged as the BookingId extra of the
        // booking screen.
        assertEquals("ORD7", awaitStarted(MyBookingsDesvriptionActivity.class).getStringExtra("BookingId"));
        // Back is expected only to show a toast and leave the screen open.
        activity.onBackPressed();
        assertEquals("Please view your ticket", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ticketFailureShowsTheReasonAndBothWaysOut() {
        TicketTransactionFailActivity activity = Robolectric.buildActivity(TicketTransactionFailActivity.class,
                new Intent().putExtra("status_message", "Invalid OTP")).setup().get();
        assertEquals("Your payment did not complete. Reason : Invalid OTP", text(activity, R.id.status_tv));
        click(activity, R.id.payagainbtn);
        awaitStarted(UserActivity.class);
        click(activity, R.id.cancel);
        awaitStarted(MainActivity.class);
        // Back on the failure screen likewise does not finish it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void membershipSuccessWelcomesTheUser() {
        // Signing in first lets the greeting carry the user's name, Asha.
        signIn(0, true);
        OneTmMemFeeScsActivity activity = Robolectric.buildActivity(OneTmMemFeeScsActivity.class,
                new Intent().putExtra("tracking_id", "FP3").putExtra("mer_amount", "149.0")).setup().get();
        assertEquals("Welcome Asha Thank you for joining Starlight Screens. You have successfully made the One Time Payment of Rs. 149.0."
                + " The Transaction ID is :FP3.Keep it for your future reference.", text(activity, R.id.status_scs_tv));
        click(activity, R.id.gotoaccbtn);
        awaitStarted(MainActivity.class);
    }

    @Test
    public void errorScreenReturnsToTheScreenThatStartedThePayment() {
        // Each row holds payment_name, from_activity and the class expected to start.
        // from_activity is what separates the two add_coins_in_balance rows.
        String[][] cases = {{"one_time_membership", "", OneTimeMembershipFeesActivity.class.getName()},
                {"add_coins_in_balance", "recharge_activity", RechargeActivity.class.getName()},
                {"add_coins_in_balance", "wallet_activity", walletActivity.class.getName()},
                {"buy_ticket", "", UserActivity.class.getName()}};
        for (String[] c : cases) {
            // Payment_var holds static fields shared across activities, so both must be set before
            // each error screen is built.
            Payment_var.payment_name = c[0];
            Payment_var.from_activity = c[1];
            error_activity activity = Robolectric.buildActivity(error_activity.class).setup().get();
            click(activity, R.id.err_cont_btn);
            assertEquals(c[2], awaitStarted().getComponent().getClassName());
        }
        // An empty payment_name matches no row; from_activity is already empty from the last row.
        // The button is expected to start nothing and to leave the screen open.
        Payment_var.payment_name = "";
        error_activity stays = Robolectric.buildActivity(error_activity.class).setup().get();
        click(stays, R.id.err_cont_btn);
        assertNull(shadowOf(stays).getNextStartedActivity());
        assertFalse(stays.isFinishing());
    }
}
