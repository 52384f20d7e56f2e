/*
 * Confirms a successful ticket payment from the "order_id" and "mer_amount" intent extras and
 * routes the user onward: one button opens UserActivity, and the other opens the booking detail
 * screen with the order id as "BookingId". getMyBookings fetches the booking for that same order
 * id with Volley and passes each field to the detail screen as an extra. tracking_id is shared
 * state: onCreate sets it, and both the booking button and getMyBookings read it, so they rely on
 * onCreate having run first. Back is swallowed with a toast.
 */
package app.cyderio.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class TicketTransactionScsActivity extends AppCompatActivity {

    Button gotoaccbtn, gotobooking;
    TextView status_scs_tv;
    RequestQueue requestQueue;
    List<MyBookingsModel> myBookingsModelList = new ArrayList<>();
    MyBookingsModel model;
    /**
     * Scratch fields filled from each JSON element in getMyBookings; each pass of the loop
     * overwrites them before they are copied into the intent.
     */
    String BookingId = "";
    String BookingDate = "";
    String MovieName = "";
    String MovieTheater = "";
    String MovieTiming = "";
    String NumberOfTickets = "";
    String Poster = "";
    String movieType = "";
    String language = "";
    String certificate = "";
    String tracking_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_transaction_scs);

        gotoaccbtn = (Button)findViewById(R.id.gotoaccbtn);
        gotobooking = (Button)findViewById(R.id.gotobooking);
        status_scs_tv = (TextView) findViewById(R.id.status_scs_tv);

        // One queue per activity instance; getMyBookings adds its request here.
        requestQueue = Volley.newRequestQueue(TicketTransactionScsActivity.this);

        tracking_id = getIntent().getStringExtra("order_id");
        String amount = getIntent().getStringExtra("mer_amount");


        // A null order_id makes equals throw, and the empty catch keeps the layout's default text;
        // an empty id is skipped the same way. amount is not checked, so a missing one is
        // concatenated as "null", giving "Rs. null".
        try {
            if (!tracking_id.equals("")) {
                status_scs_tv.setText(" Your payment of Rs. "+ amount+" has been made successfully. Transaction ID:"+tracking_id);
            }
        } catch (Exception e) {

        }

        gotoaccbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(TicketTransactionScsActivity.this,UserActivity.class);
                startActivity(intent);
            }
        });
        gotobooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(TicketTransactionScsActivity.this,MyBookingsDesvriptionActivity.class);
                // Only the order id is passed here, while getMyBookings also sends the date,
                // movie, venue, time, seats, poster, language and certificate.
                intent.putExtra("BookingId",tracking_id);
                startActivity(intent);

            }
        });


    }

    //MyBookings
    public void getMyBookings() {
        // Fetches this order's booking and opens the detail screen with its fields. The dialog is
        // dismissed on both the success and error paths, so it never stays up after a reply.
        final ProgressDialog pDialog  = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();

        String url = "https://cinema-app.example/api/v1.1/MovieTicket?booking_orderid=" + tracking_id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();


                myBookingsModelList.clear();
                try {
                    // The reply must be a JSON array. An object or a malformed body throws
                    // JSONException, which is only logged, so the dialog closes and no screen
                    // opens. getString throws the same way if any of the nine keys is missing from
                    // an element.
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);


                        model = new MyBookingsModel();

                        BookingId = jsonObject.getString("booking_orderid");
                        BookingDate = jsonObject.getString("movie_date");
                        certificate = jsonObject.getString("certificate");
                        language = jsonObject.getString("language");
                        MovieName = jsonObject.getString("movie_name");
                        MovieTheater = jsonObject.getString("movie_venue");
                        MovieTiming = jsonObject.getString("movie_time");
                        NumberOfTickets = jsonObject.getString("movie_seats");
                        Poster = jsonObject.getString("movie_poster");


                        // An intent is started for every array element, so a reply with two
                        // bookings opens two detail screens with the last one on top, and an empty
                        // array opens none.
                        Intent intent = new Intent(TicketTransactionScsActivity.this,MyBookingsDesvriptionActivity.class);
                        intent.putExtra("BookingId",BookingId);
                        intent.putExtra("BookingDate",BookingDate);
                        intent.putExtra("MovieName",MovieName);
                        intent.putExtra("MovieTheater",MovieTheater);
                        intent.putExtra("MovieTiming",MovieTiming);
                        intent.putExtra("NumberOfTickets",NumberOfTickets);
                        intent.putExtra("Poster",Poster);
                        intent.putExtra("language",language);
                        intent.putExtra("certificate",certificate);
                        startActivity(intent);                    }

                } catch (JSONException e) {

                    Log.e("Errorrrrrrr", e.toString());
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors close the dialog and show a short toast; no retry is
                // made.
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(),"Try Later",Toast.LENGTH_SHORT).show();

            }
        });

        requestQueue.add(stringRequest);

    }

    /**
     * Back is consumed: only a toast is shown and the activity stays open, so the two buttons
     * remain the only way out.
     */
    @Override
    public void onBackPressed() {

        Toast.makeText(getApplicationContext(),"Please view your ticket",Toast.LENGTH_LONG).show();

    }
}
