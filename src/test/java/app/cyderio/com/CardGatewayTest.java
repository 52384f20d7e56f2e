/*
 * Drives Fidipay_Registration_Activity through card payments. Opening the screen first asks for
 * the phone-state permission. Only after the grant does the screen install its HTMLOUT script
 * interface and build the gateway address in url. payThroughTheGateway then plays the browser: it
 * posts to that address, follows the callback the gateway page names, reports the finished page to
 * the web view client, and hands the result HTML to processHTML, which picks the result screen.
 * getValues is also called directly with result pages. The remaining tests cover a certificate
 * error, a look-alike address and a refused permission.
 */
package app.cyderio.com;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardGatewayTest extends AppTest {

    /**
     * The permission the screen is expected to request.
     */
    static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    Fidipay_Registration_Activity open(String paymentFor, String amount) {
        // Each call signs in a user with no coins who is not a member, which also writes is_pay as
        // false.
        signIn(0, false);
        Intent intent = new Intent().putExtra("paymentfor", paymentFor).putExtra("amount", amount)
                .putExtra("cinema_id", "A").putExtra("show_id_cinema", "A1").putExtra("noof_seats", "2");
        Fidipay_Registration_Activity activity = Robolectric.buildActivity(Fidipay_Registration_Activity.class, intent).setup().get();
        // The permission request is itself recorded as a started intent. Taking it here keeps it
        // out of the awaitStarted calls that follow.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertArrayEquals(PHONE, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        return activity;
    }

    /** Grants the permission that the screen asked for; the gateway's browser is then ready. */
    static ShadowWebView browser(Fidipay_Registration_Activity activity) {
        // The permission is granted to the application first, and then the result is delivered
        // with request code 101, so the screen both sees the grant and gets its callback.
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        activity.onRequestPermissionsResult(101, PHONE, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowWebView browser = shadowOf((WebView) activity.findViewById(R.id.webView));
        // The interface only appears after the grant, so its presence marks the browser as ready.
        await(() -> browser.getJavascriptInterface("HTMLOUT") != null);
        return browser;
    }

    /** Hands a page's HTML to the screen, as its script does once a page has loaded. */
    static void processHtml(ShadowWebView browser, String html) throws Exception {
        Object htmlOut = browser.getJavascriptInterface("HTMLOUT");
        // The method is looked up by name on the object's runtime class. setAccessible lets the
        // reflective call through even when that class is not public. The HTML is wrapped in head
        // tags.
        Method processHtml = htmlOut.getClass().getMethod("processHTML", String.class);
        processHtml.setAccessible(true);
        processHtml.invoke(htmlOut, "<head>" + html + "</head>");
    }

    /** Plays the browser's part through the gateway's pages. */
    void payThroughTheGateway(Fidipay_Registration_Activity activity) throws Exception {
        ShadowWebView browser = browser(activity);
        String page = fetch(activity.url, true);
        String callback = "https://movie-host.example" + page.replaceAll("(?s).*url=([^\"]*)\".*", "$1");
        String result = fetch(callback, false);
        // The finished load is reported before the HTML is processed.
        browser.getWebViewClient().onPageFinished(activity.findViewById(R.id.webView), callback);
        processHtml(browser, result);
    }

    @Test
    public void anUnpaidMovieBookingOpensTheTicketFailureWithTheGatewaysReason() throws Exception {
        Fidipay_Registration_Activity activity = open("Movie Booking", "300");
        // The gateway address is not built until the permission is granted.
        assertTrue(activity.url == null);
        payThroughTheGateway(activity);
        assertTrue(activity.url.contains("firstName=Asha&emailAddress=asha%40example.com&telephoneNumber=" + MOBILE));
        // The amount 300 goes to the gateway as 30000, a hundredfold.
        assertTrue(activity.url.contains("&amount=30000&"));
        assertTrue(activity.url.contains("&cinema_id=A&show_id_cinema=A1&noof_seats=2"));
        Intent failed = awaitStarted(TicketTransactionFailActivity.class);
        // The gateway does not pay unless gatewayPays is set, and its reason reaches the failure
        // screen as status_message.
        assertEquals("Not paid", failed.getStringExtra("status_message"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaidMembershipFeeMakesAPaidMember() throws Exception {
        Fidipay_Registration_Activity activity = open("Onetime Membership Fee", "149");
        server.gatewayPays = true;
        payThroughTheGateway(activity);
        Intent done = awaitStarted(OneTmMemFeeScsActivity.class);
        assertTrue(done.getStringExtra("tracking_id").startsWith("FP"));
        // The amount 149 comes back as the text "149.0".
        assertEquals("149.0", done.getStringExtra("mer_amount"));
        assertTrue(prefs().getBoolean("is_pay", false));
    }

    @Test
    public void eachPaymentKindHasItsOwnResultScreens() {
        // One result page whose status is filled in by format. Its amount 24900 is 249 at the
        // gateway's hundredfold scale.
        String page = "merchantOrderId = FP7<br>amount = 24900<br>status = %s<br>statusDesc = <br>";
        Fidipay_Registration_Activity recharge = open("Recharge Plan", "249");
        // getValues takes a result page without the browser. The screen it starts depends on
        // paymentfor and on the status.
        recharge.getValues(String.format(page, "Success"));
        Intent done = awaitStarted(WalletTransactionScsActivity.class);
        assertEquals("FP7", done.getStringExtra("tracking_id"));
        assertEquals("249.0", done.getStringExtra("mer_amount"));
        open("Recharge Plan", "249").getValues(String.format(page, "Fail"));
        // A declined recharge is expected to report "Transaction Declined" even though the page's
        // statusDesc is empty.
        assertEquals("Transaction Declined", awaitStarted(WalletTransactionFailActivity.class).getStringExtra("status_message"));

        prefs().edit().putBoolean("is_pay", true).commit();
        open("Onetime Membership Fee", "149").getValues(String.format(page, "Fail"));
        assertEquals("FP7", awaitStarted(OneTmMemFeeFailActivity.class).getStringExtra("tracking_id"));
        assertFalse(prefs().getBoolean("is_pay", true));
        open("Movie Booking", "249").getValues(String.format(page, "Success"));
        // A successful movie booking passes the merchant order id as order_id, not as tracking_id.
        assertEquals("FP7", awaitStarted(TicketTransactionScsActivity.class).getStringExtra("order_id"));
    }

    @Test
    public void onlyTheCallbackPageOverAGoodCertificateGivesAResult() throws Exception {
        Fidipay_Registration_Activity activity = open("Onetime Membership Fee", "149");
        ShadowWebView browser = browser(activity);
        WebView web = activity.findViewById(R.id.webView);
        WebViewClient client = browser.getWebViewClient();
        boolean[] proceeded = new boolean[2];
        // The handler records which answer the screen gives: index 0 for proceed, index 1 for
        // cancel.
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
                proceeded[1] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, activity.url));
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Even the dialog's positive button must end in cancel and never in proceed.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(proceeded[0]);
        assertTrue(proceeded[1]);

        String paid = "merchantOrderId = FP1<br>amount = 14900<br>status = Success<br>statusDesc = Paid<br>";
        // The callback address appears only in the query of another host's page, and that must not
        // count as reaching the callback.
        client.onPageStarted(web, "https://other.example/pay.html?next=https://movie-host.example/user/fidypay_callback.aspx", null);
        client.onPageFinished(web, "https://other.example/pay.html?next=https://movie-host.example/user/fidypay_callback.aspx");
        processHtml(browser, paid);
        shadowOf(Looper.getMainLooper()).idle();
        // A success page reached this way starts nothing and leaves the user unpaid.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs().getBoolean("is_pay", false));
    }

    @Test
    public void deniedPhonePermissionStopsThePayment() {
        Fidipay_Registration_Activity activity = open("Movie Booking", "300");
        // Denying the permission ends with a toast and leaves the screen without a gateway address
        // or script interface.
        activity.onRequestPermissionsResult(101, PHONE, new int[]{PackageManager.PERMISSION_DENIED});
        awaitToast("Can't proceed without permission");
        assertNull(activity.url);
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getJavascriptInterface("HTMLOUT"));
    }
}
