/*
 * Takes a cash payment for one of three purchases (a one-time membership fee, movie tickets or a
 * wallet coin top-up), chosen by the "payment_for" Intent extra, by having a sales person enter
 * their mobile number, then an OTP and an order reference. The continue button calls one of three
 * send-OTP methods; on success the first panel is swapped for the OTP panel and, for tickets and
 * wallet, the server's order id and amount are stored in fields. The submit button then calls the
 * matching update method, which reads those fields back, so the send step has to succeed first.
 * Ticket and wallet results open separate success or failure screens and finish this one, while
 * the membership result is shown in a third panel on this screen. A drawer, a bottom bar and a
 * header filled from the "user" SharedPreferences surround the flow, and every network call goes
 * through the single Volley queue built in onCreate.
 */
package app.cyderio.com;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the drawer's item listener, so drawer clicks arrive in
 * onNavigationItemSelected below, while the bottom bar uses the separate
 * mOnNavigationItemSelectedListener field.
 */
public class OneTimeFeeByCashActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Sales person's mobile number, the OTP they receive, and a free-text order reference that the
     * update calls send as orderId, or as orderIdPayTM for the wallet flow.
     */
    EditText mobile_et, otp_et, orderId_et;
    Button continue_btn, submit_btn, gotoaccbtn, skipbtn;
    /**
     * Starts as the logged-in user's number read in onCreate; once the continue button passes
     * validation it is overwritten with the sales person's number, which every update method sends
     * as salesusermobile.
     */
    String mobileNo = "";
    /**
     * Copied from otp_et only after the submit button's non-empty check passes, and read by
     * whichever update method runs next.
     */
    String otp = "";
    RequestQueue requestQueue;
    /**
     * Three stages of the screen: mobile entry, OTP entry and result. Send-OTP success hides llone
     * and shows lltwo; only a membership success shows llthree.
     */
    LinearLayout llone, lltwo, llthree;
    TextView status_tv, status_mini_message;
    ImageView imageview;
    Bundle bundle;

    /**
     * Set true only by a successful membership update; it decides where the go-to-account button
     * leads.
     */
    Boolean isSuccess = false;

    /**
     * Customer's own number, loaded from preferences inside each send-OTP method rather than in
     * onCreate, so the update methods rely on a send-OTP call having run first.
     */
    String user_mobileNo = "";

    NavigationView navigationView;
    View header;
    TextView tvHeaderMobile, tvHeaderName;
    ListView listView;
    /**
     * Filled by getLocationService and handed to the list adapter; it is cleared before each
     * parse.
     */
    List<String> locationList = new ArrayList<>();
    ImageView locationImg;
    String location = "default";
    BottomNavigationView navigation;

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * For membership this comes from the "amount" extra and is sent in both calls; the ticket and
     * wallet send-OTP responses overwrite it with the server's amount.
     */
    String amount = "";
    String payment_for = "";
    /**
     * Server-issued order reference, taken from "order_id" in the wallet flow or
     * "cashtransaction_rid" in the ticket flow, and sent back by the matching update call.
     */
    String order_id = "";
    /**
     * Read from the "plan_id" extra when the wallet OTP is requested, and passed to the wallet
     * failure screen as "add_plan_id".
     */
    String plan_id = "";

    /**
     * Bottom bar handler: each of the three known tabs opens its activity without finishing this
     * one, so Back returns here.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // onCreate and onResume turn checking off for group 0 so no tab looks selected on this
            // screen; it is re-enabled here so the tapped item can show as checked.
            navigation.getMenu().setGroupCheckable(0, true, true);
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Intent userIntent = new Intent(OneTimeFeeByCashActivity.this, UserActivity.class);
                    startActivity(userIntent);
                    return true;
                case R.id.navigation_wallet:
                    Intent walletIntent = new Intent(OneTimeFeeByCashActivity.this, walletActivity.class);
                    startActivity(walletIntent);
                    return true;
                case R.id.navigation_notifications:
                    Intent notificationsIntent = new Intent(OneTimeFeeByCashActivity.this, notificationsActivity.class);
                    startActivity(notificationsIntent);
                    return true;
            }
            // Returning false for any other id tells the bar not to mark that item as selected.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_time_fee_by_cash);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Picks the payment flow. The three keys handled later are "one_time_membership",
        // "buy_ticket" and "add_coins_in_balance"; any other value means the buttons send no
        // request.
        payment_for = getIntent().getStringExtra("payment_for");
        // Only the membership flow takes its amount from the Intent; the other two learn the
        // amount from the send-OTP response.
        if (payment_for.equalsIgnoreCase("one_time_membership")) {
            amount = getIntent().getStringExtra("amount");
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        navigation = findViewById(R.id.bottom_navigation_bar);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        Menu menu = navigation.getMenu();
        menu.setGroupCheckable(0,false,true);
        navigation.setItemIconTintList(null);

        header = navigationView.getHeaderView(0);
        tvHeaderMobile = (TextView) header.findViewById(R.id.tvHeaderMobile);
        tvHeaderName = (TextView) header.findViewById(R.id.tvHeaderName);

        // The offline screen is started on top, but setup below still runs, so this activity is
        // ready once the user comes back.
        if (!isOnline(this)) {
            startActivity(new Intent(OneTimeFeeByCashActivity.this, NetworkNotConnectedActivity.class));
        }

        // Created before any button listener is attached, so every request method below can add to
        // it.
        requestQueue = Volley.newRequestQueue(this);

        SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
        // Default is null when no number is stored; the value is replaced by the typed sales
        // number before any update call reads it.
        mobileNo = settings.getString("mobileNo", null);

        setUserHeaderData(mobileNo);

        mobile_et = (EditText) findViewById(R.id.mobile_et);
        otp_et = (EditText) findViewById(R.id.otp_et);
        orderId_et = (EditText) findViewById(R.id.orderId_et);
        status_mini_message = (TextView) findViewById(R.id.status_mini_message);
        status_tv = (TextView) findViewById(R.id.status_tv);

        continue_btn = (Button) findViewById(R.id.continue_btn);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        gotoaccbtn = (Button) findViewById(R.id.gotoaccbtn);
        skipbtn = (Button) findViewById(R.id.skipbtn);

        imageview = (ImageView) findViewById(R.id.imageview);


        llone = (LinearLayout) findViewById(R.id.llone);
        lltwo = (LinearLayout) findViewById(R.id.lltwo);
        llthree = (LinearLayout) findViewById(R.id.llthree);

        continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabled at once to block a second tap while a request is pending; every path
                // that sends no request turns it back on, and the request callbacks re-enable it
                // on success, failure or error.
                continue_btn.setClickable(false);
                // Example: "" gives the first toast, "98765" (length 5) the second, and any
                // 10-character entry goes on; the check counts characters, not digits.
                if (mobile_et.getText().toString().isEmpty()) {
                    continue_btn.setClickable(true);
                    Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (mobile_et.getText().length() != 10) {
                    continue_btn.setClickable(true);
                    Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Please Enter Proper Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (!mobile_et.getText().toString().isEmpty() && mobile_et.getText().length() == 10) {

                    mobileNo = mobile_et.getText().toString();
                    if (payment_for.equalsIgnoreCase("one_time_membership")) {
                        sendOtpApi(mobile_et.getText().toString());
                    } else if (payment_for.equalsIgnoreCase("buy_ticket")) {
                        sendOtpApiForMovieTicket(mobile_et.getText().toString());
                    } else if (payment_for.equalsIgnoreCase("add_coins_in_balance")) {
                        sendOtpApiForWalletRecharge(mobile_et.getText().toString());
                    }
                }

            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same double-tap guard as the continue button; the update callbacks re-enable it
                // on failure or error, and on success either the activity finishes or the
                // membership branch turns it back on.
                submit_btn.setClickable(false);
                if (otp_et.getText().toString().isEmpty()) {
                    submit_btn.setClickable(true);
                    Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Please Enter Otp", Toast.LENGTH_SHORT).show();
                } else if (!otp_et.getText().toString().isEmpty()) {

                    // Routes by payment_for to the matching update method, which sends this OTP
                    // along with the fields saved during the send-OTP step.
                    otp = otp_et.getText().toString();
                    if (payment_for.equalsIgnoreCase("one_time_membership")) {
                        updateOrder();
                    } else if (payment_for.equalsIgnoreCase("buy_ticket")) {
                        updateOrderForMovieTicket();
                    } else if (payment_for.equalsIgnoreCase("add_coins_in_balance")) {
                        updateOrderWalletRecharge();
                    }
                }

            }

        });

        gotoaccbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After a successful membership payment the user goes to MainActivity; otherwise
                // this screen restarts with a new Intent that carries no extras. Both branches
                // finish the current instance.
                if (isSuccess) {
                    Intent intent = new Intent(OneTimeFeeByCashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(OneTimeFeeByCashActivity.this, OneTimeFeeByCashActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        skipbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the payment flow for MainActivity at any stage and finishes this screen,
                // so Back will not return to it.
                Intent intent = new Intent(OneTimeFeeByCashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    public void sendOtpApiForWalletRecharge(String salesusermobile) {

        // Loads the customer's number into the shared user_mobileNo field, which
        // updateOrderWalletRecharge later reuses.
        SharedPreferences user_settings = OneTimeFeeByCashActivity.this.getSharedPreferences("user", MODE_PRIVATE);
        user_mobileNo = user_settings.getString("mobileNo", null);

        plan_id = getIntent().getStringExtra("plan_id");

        // Query carries the typed sales number, the customer's stored number, a fixed
        // "WalletRecharge" purpose and the plan id from the Intent.
        String url = "https://tickets.example/api/v1.1/generateOtpForCashPaymentForWalletRecharge?salesusermobile=" + salesusermobile + "&usermobile=" + user_mobileNo + "&paymentfor=WalletRecharge&planid=" + plan_id;
        // Only spaces are encoded; for example "a b" becomes "a%20b", and every other character
        // goes into the query as it is.
        url = url.replaceAll(" ", "%20");
        // Modal progress dialog; both the response and the error callback dismiss it first, so it
        // never outlives the request.
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    // Response is expected as a JSON array whose first object holds
                    // "responsestatus"; a malformed body or an empty array throws JSONException
                    // and lands in the catch below.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("responsestatus").equals("Success")){

                        llone.setVisibility(View.GONE);
                        lltwo.setVisibility(View.VISIBLE);
                        continue_btn.setClickable(true);
                        // Records the flow key in the static Payment_var.payment_name, a value
                        // that can be read outside this activity.
                        Payment_var.payment_name = "add_coins_in_balance";
                        // Both values must be saved now, because updateOrderWalletRecharge reads
                        // order_id when the OTP is submitted.
                        order_id = jsonObject.getString("order_id");
                        amount = jsonObject.getString("amount");

                    }else if (jsonObject.getString("responsestatus").equals("Fail")){
                        continue_btn.setClickable(true);
                        Toast.makeText(OneTimeFeeByCashActivity.this, "Invalid Sales User", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Unparsable reply: the button is re-enabled and a generic retry message is
                    // shown.
                    continue_btn.setClickable(true);
                    Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP error: the dialog is closed and the button is released so the
                // request can be retried.
                pDialog.dismiss();
                continue_btn.setClickable(true);
                Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request);

    }




    public void updateOrderWalletRecharge() {

        // Combines state from both steps: mobileNo (the sales number), user_mobileNo and order_id
        // from the send step, the typed OTP, and the typed reference sent as orderIdPayTM.
        String url = "https://tickets.example/api/v1.1/updateCashPaymentStatusWalletRecharge?salesusermobile=" + mobileNo + "&usermobile=" + user_mobileNo + "&paymentfor=WalletRecharge&otp=" + otp + "&orderId=" +order_id+ "&orderIdPayTM=" + orderId_et.getText().toString();
        url = url.replaceAll(" ", "%20");
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("responsestatus").equals("Success")){

                        // Success screen gets the locally stored order_id plus the "mer_amount"
                        // from this response, and this activity finishes so Back skips it.
                        String mer_amount = jsonObject.getString("mer_amount");
                        Intent tansactionScsIntent = new Intent(OneTimeFeeByCashActivity.this, WalletTransactionScsActivity.class);
                        tansactionScsIntent.putExtra("order_id", order_id);
                        tansactionScsIntent.putExtra("mer_amount", mer_amount);
                        startActivity(tansactionScsIntent);
                        finish();
                    } else if (jsonObject.getString("responsestatus").equals("Fail")) {

                        // Failure screen receives the server message, the plan id and the flow
                        // key, and this activity finishes.
                        Intent ticketTransactionFailIntent = new Intent(OneTimeFeeByCashActivity.this, WalletTransactionFailActivity.class);
                        ticketTransactionFailIntent.putExtra("status_message",jsonObject.getString("message"));
                        ticketTransactionFailIntent.putExtra("add_plan_id",plan_id);
                        ticketTransactionFailIntent.putExtra("payment_name","add_coins_in_balance");
                        startActivity(ticketTransactionFailIntent);
                        finish();
                    }
                } catch (JSONException e) {
                    // Only the parse-failure and error paths keep this screen open, so only they
                    // re-enable submit.
                    submit_btn.setClickable(true);
                    Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                submit_btn.setClickable(true);
                Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request);
    }





    public void sendOtpApiForMovieTicket(String salesusermobile) {

        // Sets user_mobileNo for the later updateOrderForMovieTicket call, as the other send-OTP
        // methods do for their flows.
        SharedPreferences user_settings = OneTimeFeeByCashActivity.this.getSharedPreferences("user", MODE_PRIVATE);
        user_mobileNo = user_settings.getString("mobileNo", null);

        // Booking details come straight from the Intent extras and go into the query as plain
        // strings.
        String cinema_id = getIntent().getStringExtra("cinema_id");
        String show_id_cinema = getIntent().getStringExtra("show_id_cinema");
        String seats_tobe_booked = getIntent().getStringExtra("seats_tobe_booked");

        String url = "https://tickets.example/api/v1.1/generateOtpForCashPaymentForMovieTicket?salesusermobile=" + salesusermobile + "&usermobile=" + user_mobileNo + "&paymentfor=Movie_ticket&cinema_id="+cinema_id+"&show_id_cinema="+show_id_cinema+"&seats_tobe_booked="+seats_tobe_booked;
        url = url.replaceAll(" ", "%20");
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("responsestatus").equals("Success")){

                        llone.setVisibility(View.GONE);
                        lltwo.setVisibility(View.VISIBLE);
                        continue_btn.setClickable(true);
                        // For tickets the server reference arrives as "cashtransaction_rid"; it is
                        // kept in order_id and sent back under the same name in the update call.
                        order_id = jsonObject.getString("cashtransaction_rid");
                        amount = jsonObject.getString("amount");

                    }else if (jsonObject.getString("responsestatus").equals("Fail")){
                        continue_btn.setClickable(true);
                        Toast.makeText(OneTimeFeeByCashActivity.this, "Invalid Sales User", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    continue_btn.setClickable(true);
                    Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                continue_btn.setClickable(true);
                Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request);

    }



    public void updateOrderForMovieTicket() {

        // Sends the sales number, the customer's number, the OTP, the saved cashtransaction_rid
        // and the typed reference as orderId.
        String url = " https://tickets.example/api/v1.1/updateCashPaymentStatusForMovieTicket?salesusermobile=" + mobileNo + "&usermobile=" + user_mobileNo + "&paymentfor=Movie_ticket&otp=" + otp + "&cashtransaction_rid=" +order_id+ "&orderId=" + orderId_et.getText().toString();
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("responsestatus").equals("Success")){

                        Intent tansactionScsIntent = new Intent(OneTimeFeeByCashActivity.this, TicketTransactionScsActivity.class);
                        // Unlike the wallet flow, the success screen gets both the order id and
                        // the amount from this response, not from stored fields.
                        tansactionScsIntent.putExtra("order_id", jsonObject.getString("order_id"));
                        tansactionScsIntent.putExtra("mer_amount", jsonObject.getString("amount"));
                        startActivity(tansactionScsIntent);
                        finish();
                    } else if (jsonObject.getString("responsestatus").equals("Fail")) {

                        Intent tansactionFailIntent = new Intent(OneTimeFeeByCashActivity.this, TicketTransactionFailActivity.class);

                        // Failure screen gets the server's message and the "buy_ticket" key, then
                        // this activity finishes.
                        tansactionFailIntent.putExtra("status_message",jsonObject.getString("message"));
                        tansactionFailIntent.putExtra("payment_name","buy_ticket");
                        startActivity(tansactionFailIntent);
                        finish();
                    }
                } catch (JSONException e) {
                    submit_btn.setClickable(true);
                    // Parse failures are also logged with the exception before the retry toast.
                    Log.d("exception:",""+e);
                    Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                submit_btn.setClickable(true);
                Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request);
    }






    public void sendOtpApi(String salesusermobile) {

        SharedPreferences user_settings = OneTimeFeeByCashActivity.this.getSharedPreferences("user", MODE_PRIVATE);
        // Fills user_mobileNo for updateOrder, which sends it again with the OTP.
        user_mobileNo = user_settings.getString("mobileNo", null);

        // Membership purpose text contains spaces, so the replacement below turns "Onetime
        // Membership Fee" into "Onetime%20Membership%20Fee"; the amount is the one taken from the
        // Intent in onCreate.
        String url = "https://tickets.example/api/v1.1/generateOtpForCashPayment?salesusermobile=" + salesusermobile + "&usermobile=" + user_mobileNo + "&paymentfor=Onetime Membership Fee&amount=" + amount;
        url = url.replaceAll(" ", "%20");
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // Success here stores no order id; updateOrder instead sends the same amount
                    // and purpose again alongside the OTP.
                    if (jsonObject.getString("responsestatus").equals("Success")){

                        llone.setVisibility(View.GONE);
                        lltwo.setVisibility(View.VISIBLE);
                        continue_btn.setClickable(true);

                    } else if (jsonObject.getString("responsestatus").equals("Fail")) {
                        continue_btn.setClickable(true);
                        Toast.makeText(OneTimeFeeByCashActivity.this, "Invalid Sales User", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    continue_btn.setClickable(true);
                    Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                continue_btn.setClickable(true);
                Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request);

    }

    public void updateOrder() {

        // Repeats the membership purpose and amount and adds the OTP and the typed order
        // reference; mobileNo is the sales number saved by the continue button.
        String url = "https://tickets.example/api/v1.1/updateCashPaymentStatus?salesusermobile=" + mobileNo + "&usermobile=" + user_mobileNo + "&paymentfor=Onetime Membership Fee&amount=" + amount + "&otp=" + otp + "&orderId=" + orderId_et.getText().toString();
        url = url.replaceAll(" ", "%20");
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject.getString("responsestatus").equals("Success")){

                        // commit() writes synchronously, so the "is_pay" flag is stored before the
                        // result panel appears and before the user can leave for MainActivity.
                        SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
                        editor.putBoolean("is_pay", true);
                        editor.commit();

                        // Stays on this screen and switches to the result panel, setting isSuccess
                        // so the go-to-account button leads to MainActivity instead of restarting
                        // the flow.
                        llone.setVisibility(View.GONE);
                        lltwo.setVisibility(View.GONE);
                        llthree.setVisibility(View.VISIBLE);
                        imageview.setImageResource(R.drawable.congrates);
                        status_mini_message.setText("Congrats !");
                        status_tv.setText("Congratulations ! One Time Membership Fee has successfully Paid.");
                        isSuccess = true;
                        gotoaccbtn.setText("Go To Account");

                        submit_btn.setClickable(true);
                    } else if (jsonObject.getString("responsestatus").equals("Fail")) {
                        // Server's own message is shown, and the OTP panel stays open for another
                        // attempt.
                        String message = jsonObject.getString("message");
                        Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        submit_btn.setClickable(true);

                    }
                } catch (JSONException e) {
                    submit_btn.setClickable(true);
                    Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                submit_btn.setClickable(true);
                Toast.makeText(OneTimeFeeByCashActivity.this.getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request);
    }

    /**
     * Header text is read from the "user" preferences, with an empty string where a key is
     * missing.
     */
    public void setUserHeaderData(String mobileNo) {
        SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
        String name = settings.getString("name", "");
        String mobile = settings.getString("mobileNo", "");
        tvHeaderName.setText(name);
        tvHeaderMobile.setText(mobile);
    }

    /**
     * Every branch opens its screen on top of this one, except logout, which replaces the task;
     * the drawer is closed at the end in all cases.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_movies) {
            Intent i = new Intent(OneTimeFeeByCashActivity.this, UserActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_change_location) {
        } else if (id == R.id.nav_opera_credit) {
            Intent i = new Intent(OneTimeFeeByCashActivity.this, OperaCreditActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_coin_transfer) {
            Intent i = new Intent(OneTimeFeeByCashActivity.this, CoinsTransferActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_my_bookings) {
            Intent intent = new Intent(OneTimeFeeByCashActivity.this, MyBookings.class);
            startActivity(intent);
        } else if (id == R.id.nav_profile) {
            Intent intent = new Intent(OneTimeFeeByCashActivity.this, MyProfileActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_transaction) {
            Intent intent = new Intent(OneTimeFeeByCashActivity.this, MyTransactionActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_refer) {
            Intent intent = new Intent(OneTimeFeeByCashActivity.this, ReferAndEarnActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_app_setting) {
            Intent intent = new Intent(OneTimeFeeByCashActivity.this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_help) {
            Intent intent = new Intent(OneTimeFeeByCashActivity.this, HelpActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_support) {
            Intent i = new Intent(OneTimeFeeByCashActivity.this, supportActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_opera_video) {
            Intent intent = new Intent(OneTimeFeeByCashActivity.this, PlayVideoActivity.class);
            // Passes a fixed id string as the "video" extra.
            intent.putExtra("video", "VyqknD2CIkA");
            startActivity(intent);
        } else if (id == R.id.nav_logout) {
            // Clears every key in the "user" preferences, including the stored number and the
            // "is_pay" flag, and commits at once.
            SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.commit();
            Intent intent = new Intent(OneTimeFeeByCashActivity.this, SinupScreenOne.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the sign-up
            // screen cannot return to screens from the cleared session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Starting the screen with the fade animation, the toast and finish all happen only on
            // API 16 or later; on older versions the preferences are cleared and the drawer closes
            // while this screen stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(intent, ActivityOptions.makeCustomAnimation(OneTimeFeeByCashActivity.this, R.anim.fadein, R.anim.fadeout).toBundle());
                Toast.makeText(OneTimeFeeByCashActivity.this, "Logout Successful", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (id == R.id.nav_privacy) {
            Intent i = new Intent(OneTimeFeeByCashActivity.this, privacypolicy_webview_activity.class);
            startActivity(i);
        } else if (id == R.id.nav_terms) {
            Intent i = new Intent(OneTimeFeeByCashActivity.this, terms_and_condition_activity.class);
            startActivity(i);
        }

        // Runs for every item, so the drawer is closed even after an activity has been started.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Loads location names into listView; JSON and network errors are ignored, leaving the list as
     * it was after the clear.
     */
    public void getLocationService() {
        String url = "https://tickets.example/pro/getLocation";

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared before parsing so repeated calls do not duplicate entries; if parsing
                // then fails, the list stays empty and the adapter is not replaced.
                locationList.clear();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Each array element contributes its "movie_location" string, in server
                        // order.
                        locationList.add(jsonObject.getString("movie_location"));
                    }
                    // New adapter over locationList on every successful load; the drop-down
                    // resource is set but matters only to spinner-style views.
                    ArrayAdapter dataAdapter = new ArrayAdapter(OneTimeFeeByCashActivity.this, R.layout.activity_listview, locationList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    listView.setAdapter(dataAdapter);

                } catch (JSONException e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(request);
    }

    /**
     * Returns true only when an active network exists and reports connected; no active network
     * gives null and thus false.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the first Back press; only with the drawer closed does Back leave
        // the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the onCreate setting so no bottom tab shows as checked when the user returns
        // from a screen opened through the bar.
        Menu menu = navigation.getMenu();
        menu.setGroupCheckable(0,false,true);

        // Header is refreshed here so changes made on other screens, such as profile edits, show
        // after returning.
        SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
        String mobile = settings.getString("mobileNo", "null");
        String name = settings.getString("name", "");
        tvHeaderName.setText(name);
        // Second read supersedes the first, so the header shows an empty string, not "null", when
        // no number is stored.
        mobile = settings.getString("mobileNo", "");
        tvHeaderMobile.setText(mobile);
    }

    public void getwalletBalance(){

    }
}
