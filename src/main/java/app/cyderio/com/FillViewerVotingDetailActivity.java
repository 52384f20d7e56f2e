/*
 * Collects who will sit in each booked seat (one to five), asks the user how to pay, and then
 * hands off to the next screen for that payment method. The seat count, show and cinema ids and
 * amounts come in as intent extras, and the signed-in user's name and mobile come from the "user"
 * preferences to fill the first, fixed row. The pay button opens a single-choice dialog. Its
 * handler checks the visible viewer rows and calls setMapping, which sends one viewer-mapping GET
 * per row through the shared Volley queue and then starts either the cash screen or
 * initiate_order. The mapping requests are only queued; payment does not wait for their responses.
 */
package app.cyderio.com;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FillViewerVotingDetailActivity extends AppCompatActivity{

    /**
     * Row one shows the signed-in user and is not editable; rows two to five take a name and a
     * mobile typed in per extra seat.
     */
    TextView first_name_tv, first_voting_tv, first_mobile_tv, fifth_name_tv;
    EditText second_name_tv, third_name_tv, fourth_name_tv;
    EditText second_mobile_tv, third_mobile_tv, fourth_mobile_tv, fifth_mobile_tv;
    /**
     * Each spinner picks the relation of one extra viewer; its listener copies the chosen label
     * into the matching whoom field.
     */
    Spinner sp_second_whoom, sp_third_whoom, sp_fourth_whoom, sp_fifth_whoom;
    /**
     * whoom1 is fixed to "Self" in onCreate. whoom2 to whoom5 hold the spinner labels that the
     * dialog's checks and the mapping requests read as mapviewer_type.
     */
    String whoom1;
    String whoom2;
    String whoom3;
    String whoom4;
    String whoom5;
    String voting_dev1;
    String voting_dev2;
    String voting_dev3;
    Button final_pay_button;

    AlertDialog alertDialog;

    Handler handler;

    /**
     * listwhoom1 to listwhoom5 each hold "Other" then "Family", so position 0 is "Other";
     * selection listeners index the list directly with the spinner position.
     */
    ArrayList<String> listGender;
    ArrayAdapter<String> genderAdapter;
    ArrayList<String> listwhoom1,listwhoom2, listwhoom3, listwhoom4, listwhoom5, listvotingdev1, listvotingdev2, listvotingdev3, listvotingdev4;
    ArrayAdapter<String> whoom2adapter, whoom3adapter, whoom4adapter, whoom5adapter, voting_dev_2_adapter, voting_dev_3_adapter,voting_dev_4_adapter;
    /**
     * Layout groups for the viewer rows, made visible in onCreate according to the seat count.
     */
    LinearLayout ll_viewer_1, ll_viewer_2, ll_viewer_3, ll_viewer_4, ll_viewer_5, ll_viewer_6;
    RequestQueue requestQueue;
    /**
     * Signed-in user's mobile from preferences; every mapping request sends it as the mobile query
     * parameter.
     */
    String mobile;

    /**
     * Parsed from seats_tobe_booked; it decides which rows are shown, which checks the dialog runs
     * and which branch setMapping takes. Counts outside 1 to 5 match no branch, so the pay flow
     * does nothing for them.
     */
    Integer number_of_seats;
    /**
     * Read from intent extras as text and passed on unchanged in URLs and extras; nothing here
     * parses them except seats_tobe_booked.
     */
    String seats_tobe_booked, amount_payable, coins_redeemable, coins_needed, coins_available;
    String show_id_cinema;
    String cinema_id;


    Spinner spTest, spGender, spIndustries, spVehicle, sp_second_voting_dev, sp_third_voting_dev, sp_fourth_voting_dev;
    String vehicle = null;
    String industry = null;
    String test = null;
    String gender = null;
    String voting_dev4 = null;


    /**
     * Dialog labels by index. The handler maps index 0 to the label without its trailing space, so
     * setMapping's comparisons match the stored payment_options and not this array entry.
     */
    CharSequence[] values = {"Debit Card/Credit Card/NetBanking ", "Cash"};
    /**
     * Empty until a dialog item is picked. setMapping compares it case-insensitively, and an empty
     * value matches no payment branch.
     */
    String payment_options = "";
    Boolean validate = false;
    /**
     * Stays 0 in the code shown and is only sent as the planid extra in the registration-screen
     * branch of setMapping.
     */
    int planid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_viewer_voting_detail);
        // One queue per activity instance, stopped when it is destroyed; all mapping and order
        // requests from this screen go through it.
        requestQueue = Volley.newRequestQueue(this);

        // All extras are read as strings. seats_tobe_booked must hold integer text, because
        // Integer.valueOf below throws NumberFormatException on null or non-numeric input and
        // onCreate would fail.
        Intent intent = getIntent();
        amount_payable = intent.getStringExtra("amount_payable");
        coins_redeemable = intent.getStringExtra("coins_redeemable");
        coins_needed = intent.getStringExtra("coins_needed");
        coins_available = intent.getStringExtra("coins_available");

        seats_tobe_booked = intent.getStringExtra("seats_tobe_booked");
        show_id_cinema = intent.getStringExtra("show_id_cinema");
        cinema_id = intent.getStringExtra("cinema_id");

        // The six row containers are looked up once; their default visibility comes from the
        // layout, and only the count logic below changes it.
        ll_viewer_1 = (LinearLayout) findViewById(R.id.ll_viewer_1);
        ll_viewer_2 = (LinearLayout) findViewById(R.id.ll_viewer_2);
        ll_viewer_3 = (LinearLayout) findViewById(R.id.ll_viewer_3);
        ll_viewer_4 = (LinearLayout) findViewById(R.id.ll_viewer_4);
        ll_viewer_5 = (LinearLayout) findViewById(R.id.ll_viewer_5);
        ll_viewer_6 = (LinearLayout) findViewById(R.id.ll_viewer_6);

        first_name_tv = (TextView) findViewById(R.id.first_name_tv);
        first_mobile_tv = (TextView) findViewById(R.id.first_mobile_tv);
        second_name_tv = (EditText) findViewById(R.id.second_name_tv);
        third_name_tv = (EditText) findViewById(R.id.third_name_tv);
        fourth_name_tv = (EditText) findViewById(R.id.fourth_name_tv);
        fifth_name_tv = (EditText) findViewById(R.id.fifth_name_tv);

        second_mobile_tv = (EditText) findViewById(R.id.second_mobile_tv);
        third_mobile_tv = (EditText) findViewById(R.id.third_mobile_tv);
        fourth_mobile_tv = (EditText) findViewById(R.id.fourth_mobile_tv);
        fifth_mobile_tv = (EditText) findViewById(R.id.fifth_mobile_tv);

        sp_second_whoom = (Spinner) findViewById(R.id.second_whoom_tv);
        sp_third_whoom = (Spinner) findViewById(R.id.third_whoom_tv);
        sp_fourth_whoom = (Spinner) findViewById(R.id.fourth_whoom_tv);
        sp_fifth_whoom = (Spinner) findViewById(R.id.fifth_whoom_tv);

        final_pay_button = (Button) findViewById(R.id.final_pay_button);


        // Each spinner gets its own list and adapter, so selections in one row never change
        // another.
        listwhoom1 = new ArrayList<String>();
        listwhoom2 = new ArrayList<String>();
        listwhoom3 = new ArrayList<String>();
        listwhoom4 = new ArrayList<String>();
        listwhoom5 = new ArrayList<String>();

        listvotingdev1 = new ArrayList<String>();
        listvotingdev2 = new ArrayList<String>();
        listvotingdev3 = new ArrayList<String>();
        listvotingdev4 = new ArrayList<String>();


        // "Other" comes first in every list, so a spinner with no explicit selection sits on
        // "Other" and its listener reports that label.
        listwhoom1.add("Other");
        listwhoom1.add("Family");

        listwhoom2.add("Other");
        listwhoom2.add("Family");


        listwhoom3.add("Other");
        listwhoom3.add("Family");


        listwhoom4.add("Other");
        listwhoom4.add("Family");


        listwhoom5.add("Other");
        listwhoom5.add("Family");

        // Second set of lists with "Mobile" and "Remote", filled here in the same order as the
        // relation lists.
        listvotingdev1.add("Mobile");
        listvotingdev1.add("Remote");

        listvotingdev2.add("Mobile");
        listvotingdev2.add("Remote");

        listvotingdev3.add("Mobile");
        listvotingdev3.add("Remote");

        listvotingdev4.add("Mobile");
        listvotingdev4.add("Remote");


        // Name and mobileNo are read from the private "user" preferences with null defaults; row
        // one and every later request rely on these values.
        SharedPreferences share = getSharedPreferences("user", MODE_PRIVATE);
        String name = share.getString("name", null);
        mobile = share.getString("mobileNo", null);
        first_name_tv.setText(name);
        first_mobile_tv.setText(mobile);

        // Row one is always the booking user, so its relation is fixed and has no spinner.
        whoom1 = "Self";


        // The adapter subclass keeps every entry selectable and paints drop-down entries black.
        // The cast in getDropDownView needs the root of spinner_item_new to be a TextView, or it
        // throws ClassCastException when the list opens.
        whoom2adapter = new ArrayAdapter<String>(FillViewerVotingDetailActivity.this, R.layout.spinner_item_new, listwhoom2) {

            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextColor(Color.BLACK);

                return view;
            }
        };

        whoom2adapter.setDropDownViewResource(R.layout.spinner_item_new);
        sp_second_whoom.setAdapter(whoom2adapter);
        // Stores the label at the chosen position; the dialog's checks later call equals on
        // whoom2, so it must be set before the pay button is used.
        sp_second_whoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                whoom2 = listwhoom2.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Same adapter and listener pattern as the second row, feeding whoom3 from listwhoom3.
        whoom3adapter = new ArrayAdapter<String>(FillViewerVotingDetailActivity.this, R.layout.spinner_item_new, listwhoom3) {

            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextColor(Color.BLACK);

                return view;
            }
        };

        whoom3adapter.setDropDownViewResource(R.layout.spinner_item_new);
        sp_third_whoom.setAdapter(whoom3adapter);
        sp_third_whoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                whoom3 = listwhoom3.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Same pattern for the fourth row, feeding whoom4 from listwhoom4.
        whoom4adapter = new ArrayAdapter<String>(FillViewerVotingDetailActivity.this, R.layout.spinner_item_new, listwhoom4) {

            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextColor(Color.BLACK);

                return view;
            }
        };

        whoom4adapter.setDropDownViewResource(R.layout.spinner_item_new);
        sp_fourth_whoom.setAdapter(whoom4adapter);
        sp_fourth_whoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                whoom4 = listwhoom4.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Same pattern for the fifth row, feeding whoom5 from listwhoom5.
        whoom5adapter = new ArrayAdapter<String>(FillViewerVotingDetailActivity.this, R.layout.spinner_item_new, listwhoom5) {

            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextColor(Color.BLACK);

                return view;
            }
        };

        whoom5adapter.setDropDownViewResource(R.layout.spinner_item_new);
        sp_fifth_whoom.setAdapter(whoom5adapter);
        sp_fifth_whoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                whoom5 = listwhoom5.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Unboxed in the comparisons below; a null extra fails here first.
        number_of_seats = Integer.valueOf(seats_tobe_booked);

        // For counts 2 to 5 this reveals the extra viewer rows and selects "Other" on each spinner
        // in use. The selection makes each listener report "Other" when the spinner is laid out,
        // so the matching whoom field has a value. A count of 1 leaves only row one.
        if (number_of_seats != 1) {
            if (number_of_seats == 2) {
                ll_viewer_2.setVisibility(View.VISIBLE);
                sp_second_whoom.setSelection(whoom2adapter.getPosition("Other"));
            } else if (number_of_seats == 3) {
                ll_viewer_2.setVisibility(View.VISIBLE);
                ll_viewer_3.setVisibility(View.VISIBLE);
                sp_second_whoom.setSelection(whoom2adapter.getPosition("Other"));
                sp_third_whoom.setSelection(whoom3adapter.getPosition("Other"));
            } else if (number_of_seats == 4) {
                ll_viewer_2.setVisibility(View.VISIBLE);
                ll_viewer_3.setVisibility(View.VISIBLE);
                ll_viewer_4.setVisibility(View.VISIBLE);
                sp_second_whoom.setSelection(whoom2adapter.getPosition("Other"));
                sp_third_whoom.setSelection(whoom3adapter.getPosition("Other"));
                sp_fourth_whoom.setSelection(whoom4adapter.getPosition("Other"));
            } else if (number_of_seats == 5) {
                ll_viewer_2.setVisibility(View.VISIBLE);
                ll_viewer_3.setVisibility(View.VISIBLE);
                ll_viewer_4.setVisibility(View.VISIBLE);
                ll_viewer_6.setVisibility(View.VISIBLE);
                sp_second_whoom.setSelection(whoom2adapter.getPosition("Other"));
                sp_third_whoom.setSelection(whoom3adapter.getPosition("Other"));
                sp_fourth_whoom.setSelection(whoom4adapter.getPosition("Other"));
                sp_fifth_whoom.setSelection(whoom5adapter.getPosition("Other"));
            }
        }
        // The pay button does no checking itself; all validation starts from the dialog's choice
        // handler.
        final_pay_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateAlertDialogWithRadioButtonGroup();
            }
        });


    }

    /**
     * Builds the payment dialog with no item checked (-1). One tap records the method, closes the
     * dialog and runs the per-count checks. Only after those checks pass does it call setMapping,
     * which repeats part of the validation and starts the payment flow.
     */
    public void CreateAlertDialogWithRadioButtonGroup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Payment Options");
        builder.setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                // Index 0 stores the card label without a trailing space and index 1 stores
                // "Cash"; any other index leaves payment_options unchanged.
                switch (item) {
                    case 0:
                        payment_options = "Debit Card/Credit Card/NetBanking";
                        break;
                    case 1:
                        payment_options = "Cash";
                        break;
                }

                // The dialog closes before validation, so a failed check leaves the user on the
                // form with a toast and they must tap pay again to retry.
                alertDialog.dismiss();
                // With one seat there is no editable row, so the flow goes straight to setMapping.
                if (number_of_seats == 1) {
                    validate = true;
                    setMapping(number_of_seats, validate);
                }
                // A row blocks only when its relation is "Other" and both name and mobile are
                // empty. For example, "Other" with name "Asha" and an empty mobile passes, and so
                // does "Family" with both fields empty.
                if (number_of_seats == 2) {
                    if (whoom2.equals("Other") && second_name_tv.getText().toString().equals("") && second_mobile_tv.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Information", Toast.LENGTH_SHORT).show();
                    } else {
                        setMapping(number_of_seats, validate);
                    }
                }

                // Rows are checked in order and the first one that fails shows the toast and
                // stops; later rows are not checked until it is filled.
                if (number_of_seats == 3) {
                    if (whoom2.equals("Other") && second_name_tv.getText().toString().equals("") && second_mobile_tv.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Information", Toast.LENGTH_SHORT).show();
                    } else if (whoom3.equals("Other") && third_name_tv.getText().toString().equals("") && third_mobile_tv.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Information", Toast.LENGTH_SHORT).show();
                    } else {
                        validate = true;
                        setMapping(number_of_seats, validate);
                    }
                }

                // Four seats add the fourth row to the same ordered check.
                if (number_of_seats == 4) {
                    if (whoom2.equals("Other") && second_name_tv.getText().toString().equals("") && second_mobile_tv.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Information", Toast.LENGTH_SHORT).show();
                    } else if (whoom3.equals("Other") && third_name_tv.getText().toString().equals("") && third_mobile_tv.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Information", Toast.LENGTH_SHORT).show();
                    } else if (whoom4.equals("Other") && fourth_name_tv.getText().toString().equals("") && fourth_mobile_tv.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Information", Toast.LENGTH_SHORT).show();
                    } else {
                        setMapping(number_of_seats, validate);
                    }
                }
                // Five seats check rows two to five in that order before calling setMapping.
                if (number_of_seats == 5) {
                    if (whoom2.equals("Other") && second_name_tv.getText().toString().equals("") && second_mobile_tv.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Information", Toast.LENGTH_SHORT).show();
                    } else if (whoom3.equals("Other") && third_name_tv.getText().toString().equals("") && third_mobile_tv.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Information", Toast.LENGTH_SHORT).show();
                    } else if (whoom4.equals("Other") && fourth_name_tv.getText().toString().equals("") && fourth_mobile_tv.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Information", Toast.LENGTH_SHORT).show();
                    } else if (whoom5.equals("Other") && fifth_name_tv.getText().toString().equals("") && fifth_mobile_tv.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Information", Toast.LENGTH_SHORT).show();
                    } else {
                        setMapping(number_of_seats, validate);
                    }
                }
            }
        });
        // alertDialog is assigned before show(), so the click handler above can always dismiss
        // it. The handler can only fire after the dialog is shown.
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * For the given count, this first checks the mobile of each extra row: an empty field passes,
     * and any other text must be exactly ten characters long. For example, "98765" has length 5,
     * so it shows a toast and sends nothing. If all rows pass, it queues one mapping request per
     * row, starting with row one. It then dispatches on payment_options without waiting for the
     * mapping replies. The validate argument is passed in by the dialog handler.
     */
    public void setMapping(Integer number_of_seats, Boolean validate) {

        // One seat sends only the booking user's mapping before choosing the payment route.
        if (number_of_seats == 1) {
            checkMappingInfo1(whoom1, first_name_tv.getText().toString(), first_mobile_tv.getText().toString());
            // Case-insensitive match on the stored method. This branch opens the registration
            // screen with the plan id, amount, purpose and booking ids.
            if (payment_options.equalsIgnoreCase("FidiPay")) {
                Intent intent = new Intent(FillViewerVotingDetailActivity.this, Fidipay_Registration_Activity.class);
                intent.putExtra("planid", planid);
                intent.putExtra("amount", amount_payable);
                intent.putExtra("paymentfor", "Movie Booking");
                intent.putExtra("cinema_id", cinema_id);
                intent.putExtra("show_id_cinema", show_id_cinema);
                intent.putExtra("noof_seats", seats_tobe_booked);
                startActivity(intent);
            } else if (payment_options.equalsIgnoreCase("Debit Card/Credit Card/NetBanking")) {
                initiate_order();
            } else if (payment_options.equalsIgnoreCase("Cash")) {
                Intent intent = new Intent(FillViewerVotingDetailActivity.this, OneTimeFeeByCashActivity.class);
                intent.putExtra("cinema_id", cinema_id);
                intent.putExtra("show_id_cinema", show_id_cinema);
                intent.putExtra("seats_tobe_booked", seats_tobe_booked);
                intent.putExtra("payment_for", "buy_ticket");
                startActivity(intent);
            }
        }
        // Two seats: check row two's mobile, then send mappings for rows one and two and dispatch
        // the payment.
        if (number_of_seats == 2) {

            // Length is counted in characters, not digits, so any ten characters pass, for example
            // "12345abcde".
            if (!second_mobile_tv.getText().toString().equals("") && second_mobile_tv.getText().length() != 10) {
                Toast.makeText(getApplicationContext(), "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else {
                checkMappingInfo1(whoom1, first_name_tv.getText().toString(), first_mobile_tv.getText().toString());
                checkMappingInfo2(whoom2, second_name_tv.getText().toString(), second_mobile_tv.getText().toString());
                if (payment_options.equalsIgnoreCase("FidiPay")) {
                    Intent intent = new Intent(FillViewerVotingDetailActivity.this, Fidipay_Registration_Activity.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("amount", amount_payable);
                    intent.putExtra("paymentfor", "Movie Booking");
                    intent.putExtra("cinema_id", cinema_id);
                    intent.putExtra("show_id_cinema", show_id_cinema);
                    intent.putExtra("noof_seats", seats_tobe_booked);
                    startActivity(intent);
                } else if (payment_options.equalsIgnoreCase("Debit Card/Credit Card/NetBanking")) {
                    initiate_order();
                } else if (payment_options.equalsIgnoreCase("Cash")) {
                    Intent intent = new Intent(FillViewerVotingDetailActivity.this, OneTimeFeeByCashActivity.class);
                    intent.putExtra("cinema_id", cinema_id);
                    intent.putExtra("show_id_cinema", show_id_cinema);
                    intent.putExtra("seats_tobe_booked", seats_tobe_booked);
                    intent.putExtra("payment_for", "buy_ticket");
                    startActivity(intent);
                }
            }

        }
        // Three seats: check the mobiles of rows two and three in order; the first bad one shows a
        // toast and nothing is sent.
        if (number_of_seats == 3) {
            if (!second_mobile_tv.getText().toString().equals("") && second_mobile_tv.getText().length() != 10) {
                Toast.makeText(getApplicationContext(), "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (!third_mobile_tv.getText().toString().equals("") && third_mobile_tv.getText().length() != 10) {
                Toast.makeText(getApplicationContext(), "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else {
                checkMappingInfo1(whoom1, first_name_tv.getText().toString(), first_mobile_tv.getText().toString());
                checkMappingInfo2(whoom2, second_name_tv.getText().toString(), second_mobile_tv.getText().toString());
                checkMappingInfo3(whoom3, third_name_tv.getText().toString(), third_mobile_tv.getText().toString());
                if (payment_options.equalsIgnoreCase("FidiPay")) {
                    Intent intent = new Intent(FillViewerVotingDetailActivity.this, Fidipay_Registration_Activity.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("amount", amount_payable);
                    intent.putExtra("paymentfor", "Movie Booking");
                    intent.putExtra("cinema_id", cinema_id);
                    intent.putExtra("show_id_cinema", show_id_cinema);
                    intent.putExtra("noof_seats", seats_tobe_booked);
                    startActivity(intent);
                } else if (payment_options.equalsIgnoreCase("Debit Card/Credit Card/NetBanking")) {
                    initiate_order();
                } else if (payment_options.equalsIgnoreCase("Cash")) {
                    Intent intent = new Intent(FillViewerVotingDetailActivity.this, OneTimeFeeByCashActivity.class);
                    intent.putExtra("cinema_id", cinema_id);
                    intent.putExtra("show_id_cinema", show_id_cinema);
                    intent.putExtra("seats_tobe_booked", seats_tobe_booked);
                    intent.putExtra("payment_for", "buy_ticket");
                    startActivity(intent);
                }
            }


        }
        // Four seats: the same ordered mobile checks extended to row four, then four mapping
        // requests.
        if (number_of_seats == 4) {
            if (!second_mobile_tv.getText().toString().equals("") && second_mobile_tv.getText().length() != 10) {
                Toast.makeText(getApplicationContext(), "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (!third_mobile_tv.getText().toString().equals("") && third_mobile_tv.getText().length() != 10) {
                Toast.makeText(getApplicationContext(), "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (!fourth_mobile_tv.getText().toString().equals("") && fourth_mobile_tv.getText().length() != 10) {
                Toast.makeText(getApplicationContext(), "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else {
                checkMappingInfo1(whoom1, first_name_tv.getText().toString(), first_mobile_tv.getText().toString());
                checkMappingInfo2(whoom2, second_name_tv.getText().toString(), second_mobile_tv.getText().toString());
                checkMappingInfo3(whoom3, third_name_tv.getText().toString(), third_mobile_tv.getText().toString());
                checkMappingInfo4(whoom4, fourth_name_tv.getText().toString(), fourth_mobile_tv.getText().toString());
                if (payment_options.equalsIgnoreCase("FidiPay")) {
                    Intent intent = new Intent(FillViewerVotingDetailActivity.this, Fidipay_Registration_Activity.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("amount", amount_payable);
                    intent.putExtra("paymentfor", "Movie Booking");
                    intent.putExtra("cinema_id", cinema_id);
                    intent.putExtra("show_id_cinema", show_id_cinema);
                    intent.putExtra("noof_seats", seats_tobe_booked);
                    startActivity(intent);
                } else if (payment_options.equalsIgnoreCase("Debit Card/Credit Card/NetBanking")) {
                    initiate_order();
                } else if (payment_options.equalsIgnoreCase("Cash")) {
                    Intent intent = new Intent(FillViewerVotingDetailActivity.this, OneTimeFeeByCashActivity.class);
                    intent.putExtra("cinema_id", cinema_id);
                    intent.putExtra("show_id_cinema", show_id_cinema);
                    intent.putExtra("seats_tobe_booked", seats_tobe_booked);
                    intent.putExtra("payment_for", "buy_ticket");
                    startActivity(intent);
                }
            }

        }

        // Five seats: check rows two to five, then five mapping requests before the payment
        // dispatch.
        if (number_of_seats == 5) {
            if (!second_mobile_tv.getText().toString().equals("") && second_mobile_tv.getText().length() != 10) {
                Toast.makeText(getApplicationContext(), "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (!third_mobile_tv.getText().toString().equals("") && third_mobile_tv.getText().length() != 10) {
                Toast.makeText(getApplicationContext(), "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (!fourth_mobile_tv.getText().toString().equals("") && fourth_mobile_tv.getText().length() != 10) {
                Toast.makeText(getApplicationContext(), "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (!fifth_mobile_tv.getText().toString().equals("") && fifth_mobile_tv.getText().length() != 10) {
                Toast.makeText(getApplicationContext(), "Please Enter Valid Mobile Number", Toast.LENGTH_SHORT).show();
            } else {
                checkMappingInfo1(whoom1, first_name_tv.getText().toString(), first_mobile_tv.getText().toString());
                checkMappingInfo2(whoom2, second_name_tv.getText().toString(), second_mobile_tv.getText().toString());
                checkMappingInfo3(whoom3, third_name_tv.getText().toString(), third_mobile_tv.getText().toString());
                checkMappingInfo4(whoom4, fourth_name_tv.getText().toString(), fourth_mobile_tv.getText().toString());
                checkMappingInfo5(whoom5, fifth_name_tv.getText().toString(), fifth_mobile_tv.getText().toString());
                if (payment_options.equalsIgnoreCase("FidiPay")) {
                    Intent intent = new Intent(FillViewerVotingDetailActivity.this, Fidipay_Registration_Activity.class);
                    intent.putExtra("planid", planid);
                    intent.putExtra("amount", amount_payable);
                    intent.putExtra("paymentfor", "Movie Booking");
                    intent.putExtra("cinema_id", cinema_id);
                    intent.putExtra("show_id_cinema", show_id_cinema);
                    intent.putExtra("noof_seats", seats_tobe_booked);
                    startActivity(intent);
                } else if (payment_options.equalsIgnoreCase("Debit Card/Credit Card/NetBanking")) {
                    initiate_order();
                } else if (payment_options.equalsIgnoreCase("Cash")) {
                    Intent intent = new Intent(FillViewerVotingDetailActivity.this, OneTimeFeeByCashActivity.class);
                    // The same four extras as the other cash branches, put in a different order;
                    // the order does not change the resulting Intent.
                    intent.putExtra("payment_for", "buy_ticket");
                    intent.putExtra("cinema_id", cinema_id);
                    intent.putExtra("show_id_cinema", show_id_cinema);
                    intent.putExtra("seats_tobe_booked", seats_tobe_booked);
                    startActivity(intent);
                }
            }

        }
    }


    /**
     * Queues a GET that maps one viewer to the booking. Name and mobile are percent-encoded with
     * Uri.encode; cinema_id, show_id_cinema, mobile and whoom are added to the URL as they are.
     * The response is expected as a JSON array of objects with a "status" field, and each one is
     * only logged, so the result never reaches the UI or the payment flow.
     */
    public void checkMappingInfo1(String whoom, String name, String viewerMobile) {

        String viewer_mapping = "https://booking-service.example/api/v1.1/mapviewer_seat?cinema_id=" + cinema_id + "&show_id_cinema=" + show_id_cinema + "&mobile=" + mobile + "&mapviewer_type=" + whoom + "&mapviewer_name=" + Uri.encode(name) + "&mapviewer_mobile=" + Uri.encode(viewerMobile);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, viewer_mapping, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not a JSON array, or an element without "status", throws
                    // JSONException; the catch below only logs it.
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("status").equals("Success")) {
                            Log.d("checkMappingInfo1", "success");
                        } else if (jsonObject.getString("status").equals("Fail")) {
                            Log.d("checkMappingInfo1", "Fail");
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Errorrrrrrr", e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error is logged with a fixed message, and the user is not
                // told.
                Log.d("checkMappingInfo1", "error");
            }
        });

        requestQueue.add(stringRequest);


    }

    /**
     * Same request and response handling as checkMappingInfo1 under its own log tag; the error
     * listener logs the VolleyError text.
     */
    public void checkMappingInfo2(String whoom, String name, String viewerMobile) {

        String viewer_mapping = "https://booking-service.example/api/v1.1/mapviewer_seat?cinema_id=" + cinema_id + "&show_id_cinema=" + show_id_cinema + "&mobile=" + mobile + "&mapviewer_type=" + whoom + "&mapviewer_name=" + Uri.encode(name) + "&mapviewer_mobile=" + Uri.encode(viewerMobile);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, viewer_mapping, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("status").equals("Success")) {
                            Log.d("checkMappingInfo2", "Success");
                        } else if (jsonObject.getString("status").equals("Fail")) {
                            Log.d("checkMappingInfo2", "Fail");
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Errorrrrrrr", e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("checkMappingInfo2", error.toString());
            }
        });

        requestQueue.add(stringRequest);

    }

    /**
     * Same as checkMappingInfo1, used for the third row with its own log tag.
     */
    public void checkMappingInfo3(String whoom, String name, String viewerMobile) {

        String viewer_mapping = "https://booking-service.example/api/v1.1/mapviewer_seat?cinema_id=" + cinema_id + "&show_id_cinema=" + show_id_cinema + "&mobile=" + mobile + "&mapviewer_type=" + whoom + "&mapviewer_name=" + Uri.encode(name) + "&mapviewer_mobile=" + Uri.encode(viewerMobile);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, viewer_mapping, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("status").equals("Success")) {
                            Log.d("checkMappingInfo3", "Success");
                        } else if (jsonObject.getString("status").equals("Fail")) {
                            Log.d("checkMappingInfo3", "Fail");
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Errorrrrrrr", e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("checkMappingInfo3", error.toString());
            }
        });

        requestQueue.add(stringRequest);

    }

    /**
     * Same as checkMappingInfo1, used for the fourth row with its own log tag.
     */
    public void checkMappingInfo4(String whoom, String name, String viewerMobile) {

        String viewer_mapping = "https://booking-service.example/api/v1.1/mapviewer_seat?cinema_id=" + cinema_id + "&show_id_cinema=" + show_id_cinema + "&mobile=" + mobile + "&mapviewer_type=" + whoom + "&mapviewer_name=" + Uri.encode(name) + "&mapviewer_mobile=" + Uri.encode(viewerMobile);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, viewer_mapping, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("status").equals("Success")) {
                            Log.d("checkMappingInfo4", "Success");
                        } else if (jsonObject.getString("status").equals("Fail")) {
                            Log.d("checkMappingInfo4", "Fail");
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Errorrrrrrr", e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("checkMappingInfo4", error.toString());
            }
        });

        requestQueue.add(stringRequest);

    }

    /**
     * Same as checkMappingInfo1, used for the fifth row with its own log tag.
     */
    public void checkMappingInfo5(String whoom, String name, String viewerMobile) {

        String viewer_mapping = "https://booking-service.example/api/v1.1/mapviewer_seat?cinema_id=" + cinema_id + "&show_id_cinema=" + show_id_cinema + "&mobile=" + mobile + "&mapviewer_type=" + whoom + "&mapviewer_name=" + Uri.encode(name) + "&mapviewer_mobile=" + Uri.encode(viewerMobile);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, viewer_mapping, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("status").equals("Success")) {
                            Log.d("checkMappingInfo5", "Success");
                        } else if (jsonObject.getString("status").equals("Fail")) {
                            Log.d("checkMappingInfo5", "Fail");
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Errorrrrrrr", e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("checkMappingInfo5", error.toString());
            }
        });

        requestQueue.add(stringRequest);

    }


    /**
     * Returns false for null or empty input, and otherwise true only when the whole sequence
     * matches Android's EMAIL_ADDRESS pattern; matches() requires a full match, not a substring.
     */
    public static boolean isEmailValid(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Creates the seat-booking order on the server and, on a "Success" entry, opens the payment
     * screen with the returned amount and order id. The progress dialog blocks the screen until a
     * reply or an error arrives, and both listeners dismiss it.
     */
    public void initiate_order() {


        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // This local mobile, reread from preferences, hides the field of the same name inside this
        // method; both come from the same "mobileNo" key.
        String mobile = sharedPreferences.getString("mobileNo", null);



        // progress dialog shown while the order is being created
        final ProgressDialog pd = new ProgressDialog(FillViewerVotingDetailActivity.this, R.style.MyAlertDialogStyle);
        pd.setMessage("Loading...");
        pd.show();

        // All four values are added to the URL unencoded, and seats_tobe_booked is sent as the
        // original extra text.
        String ticket = "https://booking-service.example/api/v1.1/SeatBookingOrder?cinema_id=" + cinema_id + "&show_id_cinema=" + show_id_cinema + "&mobile=" + mobile + "&noof_seats=" + seats_tobe_booked;

        StringRequest stringRequest_id = new StringRequest(Request.Method.GET, ticket, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //hiding the progressbar
                pd.dismiss();

                try {
                    // Each array element is handled on its own, so a reply with two "Success"
                    // entries would start the payment screen twice.
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("status").equals("Success")) {
                            String order_id = jsonObject.getString("order_id");
                            String amount = jsonObject.getString("amount");

                            // The shared static payment name is set before the screen starts, so
                            // InitialActivity can read it as well as the payment_name extra.
                            Payment_var.payment_name = "buy_ticket";
                            Intent intent_payment = new Intent(FillViewerVotingDetailActivity.this, InitialActivity.class);
                            intent_payment.putExtra("amount", amount);
                            intent_payment.putExtra("order_id", seats_tobe_booked);
                            intent_payment.putExtra("order_id", coins_available);
                            intent_payment.putExtra("order_id", order_id);
                            intent_payment.putExtra("payment_name", "buy_ticket");
                            startActivity(intent_payment);

                        } else if (jsonObject.getString("status").equals("Fail")) {
                            // A "Fail" status is shown to the user as a missing mobile number; any
                            // other status value is ignored.
                            Toast.makeText(getApplicationContext(), "mobile number not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // The progress dialog is already dismissed at this point, so a bad body only
                    // logs and leaves the user on this screen.
                    Log.e("Errorrrrrrr", e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the progress dialog closes; no message is shown
                // and the user can pay again.
                pd.dismiss();
            }
        });

        requestQueue.add(stringRequest_id);

    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers before the activity goes away, so requests still waiting
        // in the queue are not processed after destruction.
        requestQueue.stop();
        super.onDestroy();
    }

}
