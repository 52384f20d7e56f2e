/*
 * Shows the price breakdown for a cinema booking and routes the user on to payment. onCreate reads
 * the booking figures from intent extras, fills the coin and rupee cards through calculate_price,
 * and wires the drawer and bottom navigation. It also starts a Volley fetch of the wallet balance
 * that updates both the screen and the shared "user" preferences. The pay button branches on the
 * saved is_pay flag. Two order methods call the server, and on a Success status they open
 * InitialActivity with the returned order id and amount.
 */
package app.cyderio.com;

import android.app.ActivityOptions;
import android.app.AlertDialog;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

public class OnlineBookingActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    AlertDialog alertDialog;
    /**
     * These hold intent strings. calculate_price parses coins_available, coins_needed and
     * amount_payable as integers, so those three must hold plain whole numbers.
     */
    String no_of_seats,amount_payable,coins_redeemable,coins_needed,coins_available;
    Bundle bundle;
    Button pay_ticket_button;
    String seat_no;
    TextView rest_amount_tv1,ticket_price_opera_tv,wallet_balance_tv,wallet_balance_tv2,rest_amount_tv2,ticket_price_opera_tv2,tot_calc_message_tv,coin_validity_tv;
    TextView ticket_price_tv;
    List<String> locationList=new ArrayList<>();
    LinearLayout cal_price_layout;
    RelativeLayout final_amount_message_layout;
    ImageView locationImg;
    /**
     * onCreate replaces this with the saved location, or with "de" when none is stored.
     */
    String location="default";
    String theater_name,theater_location,total_price,show_id_cinema,seats_tobe_booked,cinema_id;
    View header;
    SharedPreferences preferences;
    /**
     * Starts from the saved preference and becomes "0" when absent. Each element of a
     * getwalletBalance response then overwrites it.
     */
    String wallet_balance;
    TextView tvHeaderMobile, tvHeaderName;
    String movie_name,movie_timing,movie_date;

    ArrayList<String>listSelectSeat;
    /**
     * onCreate copies seats_tobe_booked here. initiate_order_id_for_ticket_payment sends it as
     * NoOfTicket and calculate_price shows it in the total message.
     */
    String selectSeat=null;
    String pay_amount=null;
    CharSequence values[]= {"Debit Card/Credit Card/NetBanking "};

    BottomNavigationView navigation;
    NavigationView navigationView;
    RequestQueue requestQueue;
    ListView listView;

    private ViewPager viewPager;

    private Toolbar toolbar;

    private TabLayout tabLayout;
    Spinner spSelectSeatob;

    /**
     * Bottom bar handler. It first re-enables checking for group 0 so the tapped item can show as
     * selected, then opens the matching screen. An unknown id returns false, so no item is marked.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            navigation.getMenu().setGroupCheckable(0,true,true);
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    startActivity(new Intent(OnlineBookingActivity.this, UserActivity.class));
                    return true;
                case R.id.navigation_wallet:
                    startActivity(new Intent(OnlineBookingActivity.this, walletActivity.class));
                    return true;
                case R.id.navigation_notifications:
                    startActivity(new Intent(OnlineBookingActivity.this, notificationsActivity.class));
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_booking);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // All persisted user data here lives in the "user" preferences file. getwalletBalance
        // writes to it, and the logout branch clears it.
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        wallet_balance = preferences.getString("wallet_balance", null);

        // card sections
        pay_ticket_button =  findViewById(R.id.pay_ticket_button);
        rest_amount_tv1  = findViewById(R.id.rest_amount_tv1);
        ticket_price_opera_tv = findViewById(R.id.ticket_price_opera_tv);
        wallet_balance_tv = findViewById(R.id.wallet_balance_tv);
        wallet_balance_tv2 = findViewById(R.id.wallet_balance_tv2);
        rest_amount_tv2 = findViewById(R.id.rest_amount_tv2);
        ticket_price_opera_tv2 = findViewById(R.id.ticket_price_opera_tv2);
        tot_calc_message_tv = findViewById(R.id.tot_calc_message_tv);
        coin_validity_tv = findViewById(R.id.coin_validity_tv);
        cal_price_layout = findViewById(R.id.cal_price_layout);
        final_amount_message_layout = findViewById(R.id.final_amount_message_layout);

        // adding select seat in listSelectSeat
        listSelectSeat = new ArrayList<>();
        listSelectSeat.add("0");
        listSelectSeat.add("1");
        listSelectSeat.add("2");
        listSelectSeat.add("3");
        // if wallet balance is null assigning 0 to wallet balance
        if (wallet_balance == null)
            wallet_balance = String.valueOf(0);

        // Each value read here is forwarded unchanged by the pay button when is_pay is set, so the
        // caller's extras pass straight through this screen.
        amount_payable = getIntent().getStringExtra("amount_payable");
        coins_redeemable = getIntent().getStringExtra("coins_redeemable");
        coins_needed = getIntent().getStringExtra("coins_needed");
        coins_available = getIntent().getStringExtra("coins_available");
        seats_tobe_booked = getIntent().getStringExtra("seats_tobe_booked");
        show_id_cinema = getIntent().getStringExtra("show_id_cinema");
        cinema_id = getIntent().getStringExtra("cinema_id");

        // The price cards are made visible and filled only when a seat count was passed in.
        // calculate_price uses the intent extras alone, so the cards are complete before any
        // network reply arrives.
        if (seats_tobe_booked!=null)
        {
            selectSeat = seats_tobe_booked;
            cal_price_layout.setVisibility(View.VISIBLE);
            final_amount_message_layout.setVisibility(View.VISIBLE);
            calculate_price(selectSeat);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation_bar);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Leaves every bottom item unchecked while this screen shows. onResume repeats this after
        // the bottom listener has re-enabled checking.
        navigation.getMenu().setGroupCheckable(0,false,true);
        navigation.setItemIconTintList(null);

        // The header views must be bound before setUserHeaderData and onResume write text into
        // them.
        header = navigationView.getHeaderView(0);
        tvHeaderMobile = header.findViewById(R.id.tvHeaderMobile);
        tvHeaderName = header.findViewById(R.id.tvHeaderName);

        // Without a connection the offline screen is started, but the setup below still runs and
        // queues its requests.
        if (!isOnline(this)) {
            startActivity(new Intent(this, NetworkNotConnectedActivity.class));
        }
        locationImg =  findViewById(R.id.locationImg);
        // The queue must exist before getwalletBalance runs below, because every request in this
        // class is added to it.
        requestQueue = Volley.newRequestQueue(this);

        location = preferences.getString("location", "de");
        bundle=new Bundle();
        // The location is stored in the bundle under the key "loc".
        bundle.putSerializable("loc",location);

        setUserHeaderData(preferences.getString("mobileNo", null));


        getwalletBalance();

        pay_ticket_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is read fresh on each tap, so a change saved by another screen takes
                // effect at once. When it is true the user goes on to
                // FillViewerVotingDetailActivity with the booking extras; otherwise
                // OneTimeMembershipFeesActivity opens with no extras.
                Boolean is_pay = preferences.getBoolean("is_pay",false);
                if(is_pay)
                {

                    Intent intent = new Intent(OnlineBookingActivity.this,FillViewerVotingDetailActivity.class);
                    intent.putExtra("amount_payable" ,amount_payable);
                    intent.putExtra("coins_redeemable" ,coins_redeemable);
                    intent.putExtra("coins_needed" ,coins_needed);
                    intent.putExtra("coins_available" ,coins_available);
                    intent.putExtra("seats_tobe_booked" ,seats_tobe_booked);
                    intent.putExtra("show_id_cinema" ,show_id_cinema);
                    intent.putExtra("cinema_id" ,cinema_id);
                     startActivity(intent);

                }else
                {
                    Intent intent = new Intent(OnlineBookingActivity.this,OneTimeMembershipFeesActivity.class);
                    startActivity(intent);
                }

            }
        });



    }
    /**
     * Fetches the balance for the saved mobile number behind a progress dialog that either
     * listener closes. The reply must be a JSON array. Every element overwrites wallet_balance,
     * both text views and the stored values, so with several elements the last one remains. A JSON
     * error is only logged, and a network error only closes the dialog, leaving the earlier
     * figures on screen.
     */
    public void getwalletBalance() {
        SharedPreferences preferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        String str_mobileNo = preferences.getString("mobileNo", null);
        String BASE_URL = "https://api.starlightscreens.example/api/v1.1/load_wallet_balance?mobile="+str_mobileNo+"&access_token=";
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {

                    JSONArray array=new JSONArray(response);
                    for(int i=0;i<array.length();i++){
                        JSONObject jsonObject = array.getJSONObject(i);
                        wallet_balance = jsonObject.getString("coins_balance");

                        wallet_balance_tv2.setText(wallet_balance);

                        coin_validity_tv.setText(jsonObject.getString("validity_date"));

                        //set sharedprefreces
                        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("wallet_balance",jsonObject.getString("coins_balance"));
                        editor.putString("validity_date",jsonObject.getString("validity_date"));
                        // commit writes synchronously, so the stored balance and validity date are
                        // saved before the next element is processed.
                        editor.commit();
                    }
                } catch (JSONException e) {
                    Log.e("Errorrrrrrr", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the price cards from the intent extras; the argument only appears in the total
     * message. Example: coins_needed "500" and coins_available "300" give rest_amt 200 and the
     * text "+ Rs 200". With 300 needed and 500 available, rest_amt is -200 and rest_amount_tv2
     * keeps whatever text it had.
     */
    public void calculate_price(String selectSeat)
    {
        // if wallet balance is null assigning 0 to wallet balance
        if (wallet_balance == null)
            wallet_balance = String.valueOf(0);

        rest_amount_tv1.setText("Coins "+coins_redeemable);
        ticket_price_opera_tv.setText("Rs. "+amount_payable);
        wallet_balance_tv.setText("1. "+coins_available);
        // Both extras must be whole-number strings. A null or non-numeric value makes
        // Integer.valueOf throw NumberFormatException, which this method does not catch.
        int avl_coin = Integer.valueOf(coins_available);
        int needed_coin = Integer.valueOf(coins_needed);



        int rest_amt = needed_coin-avl_coin;
        if (rest_amt > 0)
        {
            rest_amount_tv2.setText("+ Rs "+String.valueOf(rest_amt));

        }
        tot_calc_message_tv.setText("Total Coins Required For "+selectSeat+" Person "+coins_needed );
        // amount_payable is parsed as well, so it has the same whole-number precondition as the
        // coin counts.
        int amt_payable = Integer.valueOf(amount_payable);
        ticket_price_opera_tv2.setText("2. Rs."+amt_payable+" Ticket Cost");

    }

    /**
     * Requests a booking order for the cinema, show, saved mobile number and seat count placed in
     * the query string. Each array element with status Success sets Payment_var.payment_name to
     * buy_ticket and opens InitialActivity with the server's amount. A Fail status shows a toast.
     * Parse and network errors both end in a "Try Later" toast, with the dialog closed first on a
     * network error.
     */
    public void initiate_order() {
        // fetch details from shared preferences
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String mobileNo = preferences.getString("mobileNo",null);
        String parameters = "?cinema_id="+cinema_id;
        parameters+="&show_id_cinema="+show_id_cinema;
        parameters+="&mobile="+mobileNo;
        parameters+="&noof_seats="+seats_tobe_booked;
        String BASE_URL = "https://api.starlightscreens.example/api/v1.1/SeatBookingOrder"+parameters;
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {

                    JSONArray array=new JSONArray(response);
                    for(int i=0;i<array.length();i++){
                        JSONObject jsonObject = array.getJSONObject(i);
                        if(jsonObject.getString("status").equals("Success")){
                            String OrderId = jsonObject.getString("order_id");
                            String amount = jsonObject.getString("amount");
                            Payment_var.payment_name = "buy_ticket";
                            Intent intent = new Intent(OnlineBookingActivity.this, InitialActivity.class);
                            intent.putExtra("amount",amount);
                            intent.putExtra("order_id", seats_tobe_booked);
                            intent.putExtra("order_id", coins_available);
                            intent.putExtra("order_id", OrderId);
                            intent.putExtra("payment_name", "buy_ticket");
                            startActivity(intent);
                        }else if(jsonObject.getString("status").equals("Fail")){
                            Toast.makeText(getApplicationContext(),"mobile number not found",Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Errorrrrrrr", e.toString());
                    Toast.makeText(getApplicationContext(),"Try Later",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                pDialog.dismiss();
                Toast.makeText(getApplicationContext(),"Try Later",Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Copies the movie, theater, price and seat details from the intent into fields, then requests
     * an order id for the saved mobile number. On Success it opens InitialActivity with the amount
     * and order id, selectSeat as NoOfTicket, the current wallet_balance as available_coin, and
     * pay_amount. Fail and error replies show the same toasts as initiate_order.
     */
    public void initiate_order_id_for_ticket_payment(){
        // fetch details from shared preferences
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String mobileNo = preferences.getString("mobileNo",null);
        movie_name = getIntent().getStringExtra("movie_name");
        movie_timing = getIntent().getStringExtra("movie_timing");
        movie_date = getIntent().getStringExtra("movie_date");
        theater_name = getIntent().getStringExtra("theater_name");
        theater_location = getIntent().getStringExtra("theater_location");
        total_price = getIntent().getStringExtra("total_price");
        seat_no = getIntent().getStringExtra("seat_no");
        no_of_seats = getIntent().getStringExtra("no_of_seats");
        String parameters = "orderId?MobileNo="+mobileNo;
        parameters+="&access_token=";

        String BASE_URL = parameters;
        final ProgressDialog pDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {

                    JSONArray array=new JSONArray(response);
                    for(int i=0;i<array.length();i++){
                        JSONObject jsonObject = array.getJSONObject(i);
                        if(jsonObject.getString("status").equals("Success")){
                            String OrderId = jsonObject.getString("order_id");
                            String amount = jsonObject.getString("amount");
                            Intent intent = new Intent(OnlineBookingActivity.this, InitialActivity.class);
                            intent.putExtra("amount",amount);
                            intent.putExtra("order_id", OrderId);
                            intent.putExtra("payment_name","buy_ticket");
                            intent.putExtra("NoOfTicket",selectSeat);
                            // This sends whatever wallet_balance holds at reply time, which is the
                            // latest getwalletBalance value if that fetch has already finished.
                            intent.putExtra("available_coin",wallet_balance);
                            intent.putExtra("pay_amount",pay_amount);
                            startActivity(intent);
                        }else if(jsonObject.getString("status").equals("Fail")){
                            Toast.makeText(getApplicationContext(),"mobile number not found",Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Errorrrrrrr", e.toString());
                    Toast.makeText(getApplicationContext(),"Try Later",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(),"Try Later",Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the drawer header from the "user" preferences, showing empty text for any missing name
     * or number.
     */
    public void setUserHeaderData(String userMobile) {
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        tvHeaderName.setText(sp.getString("name", ""));
        tvHeaderMobile.setText(sp.getString("mobileNo", ""));
    }

    /**
     * Fetches the location list, clears locationList, then adds each element's movie_location and
     * binds the list to listView through an ArrayAdapter. JSON and network errors are both
     * ignored, so after a parse failure the cleared list is not rebound.
     */
    public void getLocationService() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://locations.starlightscreens.example/pro/getLocation", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                locationList.clear();
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        locationList.add(jsonObject.getString("movie_location"));
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(OnlineBookingActivity.this, R.layout.activity_listview, locationList);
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
        requestQueue.add(stringRequest);
    }


    /**
     * Returns true only when there is an active network that reports itself connected. A null
     * NetworkInfo, as when no network exists, gives false.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Drawer handler. Each known id opens its screen. For every item the drawer is then closed and
     * true returned, so the tapped entry shows as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_movies) {
            startActivity(new Intent(OnlineBookingActivity.this, UserActivity.class));
        } else if (id == R.id.nav_change_location) {

        } else if (id == R.id.nav_coin_transfer) {
            Intent intent = new Intent(OnlineBookingActivity.this, CoinsTransferActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_my_bookings) {
            Intent intent = new Intent(OnlineBookingActivity.this, MyBookings.class);
            startActivity(intent);

        } else if (id == R.id.nav_opera_credit) {
            Intent intent = new Intent(OnlineBookingActivity.this, OperaCreditActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_profile) {
            Intent intent = new Intent(OnlineBookingActivity.this, MyProfileActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_transaction) {
            Intent intent = new Intent(OnlineBookingActivity.this, MyTransactionActivity.class);
            startActivity(intent);

        }  else if (id == R.id.nav_refer) {
            Intent intent = new Intent(OnlineBookingActivity.this, ReferAndEarnActivity.class);
            startActivity(intent);

        }  else if (id == R.id.nav_app_setting) {
            Intent intent = new Intent(OnlineBookingActivity.this, SettingsActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_help) {
            Intent intent = new Intent(OnlineBookingActivity.this, HelpActivity.class);
            startActivity(intent);

        }  else if (id == R.id.nav_support) {
            Intent intent = new Intent(OnlineBookingActivity.this , supportActivity.class);
            startActivity(intent);

        }  else if (id == R.id.nav_opera_video) {
            Intent intent = new Intent(OnlineBookingActivity.this , PlayVideoActivity.class);
            intent.putExtra("video", "VyqknD2CIkA");
            startActivity(intent);

        }  else if (id == R.id.nav_logout) {
            // Logout clears every key in the "user" preferences, including the name, mobile
            // number, wallet data and is_pay. Starting the signup screen with the fade animation,
            // the toast and finish run only on API 16 (JELLY_BEAN) and above.
            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
            Intent intent = new Intent(OnlineBookingActivity.this, SinupScreenOne.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(intent, ActivityOptions.makeCustomAnimation(OnlineBookingActivity.this, R.anim.fadein, R.anim.fadeout).toBundle());
                Toast.makeText(OnlineBookingActivity.this, "Logout Successful", Toast.LENGTH_SHORT).show();
                finish();
            }
        }else if (id == R.id.nav_privacy) {
            startActivity(new Intent(OnlineBookingActivity.this , privacypolicy_webview_activity.class));
        }else if(id == R.id.nav_terms) {

            startActivity(new Intent(OnlineBookingActivity.this , terms_and_condition_activity.class));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {

        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Resets the bottom-bar checks that a bottom tap enabled. It also re-reads the name and
        // mobile number on each return, so values saved while away appear in the header.
        super.onResume();
        navigation.getMenu().setGroupCheckable(0,false,true);
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        tvHeaderName.setText(sp.getString("name", ""));
        tvHeaderMobile.setText(sp.getString("mobileNo", ""));


    }

}
