/*
 * Lists recommended recharge plans and shows a summary of the tapped plan, including the wallet
 * coin balance it would produce. The balance starts from the constructor argument, is replaced by
 * any value stored under "wallet_balance" in the "user" preferences, and is refreshed by
 * getwalletBalance. getwalletBalance runs each time a holder is created and again when a tap finds
 * the balance empty. It shows a progress dialog, fetches the balance with Volley, and writes the
 * result both to the field and back to preferences. A tap stores the plan in static fields and
 * Payment_var, fills the summary views, shows the two caller layouts and rebinds rows so that only
 * the tapped one is painted as selected.
 */
package app.cyderio.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class customAdapterRecommendedRecharge extends RecyclerView.Adapter<customAdapterRecommendedRecharge.MyViewHolder> {


    List<RechargeDetailsModel> rechargeDetailsModelList;
    Context context;
    /**
     * Coin balance kept as a string and parsed with Integer.parseInt when summed; getwalletBalance
     * overwrites it asynchronously.
     */
    String wallet_balance;


    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    LinearLayout select_rech_ll;
    LinearLayout select_rech_ll_btn;

    /**
     * Tapped position; -1 until the first tap, so every row binds with default colours.
     */
    int row_index = -1;

    /**
     * Static and shared by every instance; holds the amount string as given by the model, while
     * the validity and plan id are parsed to int.
     */
    public static String add_amount = "0";

    String idplan = "";


    public static int add_validity;
    public static int add_plan_id;

    /**
     * Created lazily in onCreateViewHolder and null until then; getwalletBalance adds to it
     * without a check.
     */
    RequestQueue requestQueue;


    public customAdapterRecommendedRecharge(List<RechargeDetailsModel> listdata, Context context, String wallet_balance, TextView tv1, TextView tv2,
                                            TextView tv3, TextView tv4, TextView tv5, LinearLayout ll1, LinearLayout ll2) {
        this.rechargeDetailsModelList = listdata;
        this.context = context;
        this.wallet_balance = wallet_balance;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;

        this.select_rech_ll = ll1;
        this.select_rech_ll_btn = ll2;

        // The stored value wins; the constructor argument is only the default for a missing key.
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);

        this.wallet_balance = sp.getString("wallet_balance", wallet_balance);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_upcoming_recharge, null);

        // This runs once per holder created, not once per adapter, so the queue is made by the
        // first holder only. getwalletBalance relies on requestQueue being set here before it runs.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        // Called once for each holder created, so a first layout that creates, say, five holders
        // starts five requests, each with its own progress dialog.
        getwalletBalance();


        MyViewHolder viewHolder = new MyViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RechargeDetailsModel rechargeDetailsModel = rechargeDetailsModelList.get(position);
        holder.rech_amount_tv.setText("Rs. " + rechargeDetailsModel.getAmount());
        holder.rech_validity_tv.setText("Valid for " + rechargeDetailsModel.getValidity_days() + " Days");
        holder.rech_num_persons_tv.setText(rechargeDetailsModel.getValidity_person() + " Persons");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Setting "0" lets the parse below succeed; the fetched balance arrives later
                // through the Volley callback, so this tap's summary still uses 0.
                if (wallet_balance == null || wallet_balance.equals("")) {
                    wallet_balance = "0";
                    //to get the wallet balance from the API.
                    getwalletBalance();
                }

                RechargeDetailsModel rechargeDetailsModel = rechargeDetailsModelList.get(position);

                String amount = rechargeDetailsModel.getAmount();
                String coins = rechargeDetailsModel.getCoins();
                idplan = rechargeDetailsModel.getPlanid();

                String validity_days = rechargeDetailsModel.getValidity_days();
                String validity_person = rechargeDetailsModel.getValidity_person();

                // Sums coins, not the rupee amount: coins "120" with balance "30" gives 150, and
                // tv4 reads "will be 30 + 120 = 150 and validity raised by", while tv2 shows the
                // amount.
                int new_balance = Integer.parseInt(coins) + Integer.parseInt(wallet_balance);

                row_index = position;

                add_amount = amount;
                add_validity = Integer.parseInt(validity_days);
                add_plan_id = Integer.parseInt(idplan);


                // The rebind runs on a later layout pass, so the white text set below applies to
                // this holder now. The selected branch of the bind then keeps it white.
                notifyDataSetChanged();

                // The plan id is parsed a second time for Payment_var, so a non-numeric id would
                // already have thrown at add_plan_id above.
                Payment_var.plan_id_to_add = Integer.valueOf(rechargeDetailsModel.getPlanid());
                //TO GO TO WALLET ACTIVITY AFTER RECHARGE DONE
                Payment_var.from_activity = "wallet_activity";
                Payment_var.payment_name = "add_coins_in_balance";


                //BELOW LINES ARE TO MAKE SELECTION BOX VISIBLE WHEN USER CLICKED ONCE.

                select_rech_ll.setVisibility(View.VISIBLE);
                select_rech_ll_btn.setVisibility(View.VISIBLE);


                tv1.setText("You have selected");
                tv2.setText("Rs. " + amount + " Valid for " + validity_days + " Days for " + validity_person + " persons");
                tv3.setText("Your New Wallet Balance after payment");
                tv4.setText("will be " + wallet_balance + " + " + coins + " = " + new_balance + " and validity raised by");
                tv5.setText(validity_days + " Days from current date");

                // Whitens this row at once, before the rebind repaints it.
                holder.rech_amount_tv.setTextColor(Color.WHITE);
                holder.rech_num_persons_tv.setTextColor(Color.WHITE);
                holder.rech_validity_tv.setTextColor(Color.WHITE);

            }
        });

        // The selected row gets white text, and non-selected rows get the default background and
        // text colours back, as a recycled holder keeps the colours it had.
        if (row_index == position) {
            holder.cardview_layout.setBackgroundResource(R.drawable.recharge_cardview_onselected_color);
            holder.rech_amount_tv.setTextColor(Color.WHITE);
            holder.rech_num_persons_tv.setTextColor(Color.WHITE);
            holder.rech_validity_tv.setTextColor(Color.WHITE);
        } else {
            holder.cardview_layout.setBackgroundResource(R.drawable.recharge_cardview_default_color);
            // Amount text of a row that is not selected returns to orange, and the other two texts
            // return to black.
            holder.rech_amount_tv.setTextColor(Color.parseColor("#ef8013"));

            holder.rech_num_persons_tv.setTextColor(Color.BLACK);
            holder.rech_validity_tv.setTextColor(Color.BLACK);

        }

    }

    @Override
    public int getItemCount() {
        return rechargeDetailsModelList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView rech_amount_tv;
        TextView rech_validity_tv;
        TextView rech_num_persons_tv;



        public View cardview_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            rech_amount_tv = (TextView) itemView.findViewById(R.id.rech_amount_tv);
            rech_validity_tv = (TextView) itemView.findViewById(R.id.rech_validity_tv);
            rech_num_persons_tv = (TextView) itemView.findViewById(R.id.rech_num_persons_tv);


            // The cast requires cardview_layout to be a RelativeLayout in the item layout.
            cardview_layout = (RelativeLayout) itemView.findViewById(R.id.cardview_layout);
        }
    }
    /**
     * Requires requestQueue to be set, which onCreateViewHolder does before its own call; a click
     * can only come from a created holder, so the tap path also finds it set. A missing mobileNo
     * is concatenated into the query as the text "null".
     */
    public void getwalletBalance() {

        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String mobileNo = sp.getString("mobileNo", null);
        String URL = "https://tickets.example/api/v1.1/load_wallet_balance?mobile=" + mobileNo + "&access_token=";

        // The dialog is shown before the request is queued, and both listeners dismiss it first,
        // so it closes on success, on a parse failure and on a network error.
        final ProgressDialog pDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();


        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {


                        pDialog.dismiss();
                        try {
                            // Expects a JSON array; each object overwrites the field and
                            // preferences in turn, so the last object's coins_balance wins, and an
                            // empty array leaves the balance unchanged.
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                wallet_balance = jsonObject.getString("coins_balance");

                                SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                                editor.putString("wallet_balance", jsonObject.getString("coins_balance"));
                                // commit writes synchronously, once for each array element.
                                editor.commit();

                            }
                        } catch (JSONException e) {
                            // Thrown when the body is not an array or an object lacks
                            // coins_balance; values stored from earlier elements stay in place.
                            Log.e("Errorrrrrrr", e.toString());
                            Toast.makeText(context.getApplicationContext(),
                                    "Wallet Balance Not Found. Try Later !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pDialog.dismiss();
                Toast.makeText(context.getApplicationContext(),
                        "Wallet Balance Not Found. Try Later !", Toast.LENGTH_SHORT).show();
            }
        });
        // Only queued here; Volley delivers the listener callbacks later on the main thread.
        requestQueue.add(stringRequest);
    }

}
