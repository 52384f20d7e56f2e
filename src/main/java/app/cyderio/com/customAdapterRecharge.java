/*
 * Lists recharge plans with amount, days and person count, and keeps one plan described in a
 * summary panel. The plan id given to the constructor is preselected: while flag is true, each
 * bind of that plan's row fills tv1 to tv5 with the plan and the resulting wallet balance and sets
 * the static add_ fields. The first tap clears flag, keeps the tapped position in row_index and
 * stores the plan in the static fields and Payment_var. It also rewrites the panel in white text
 * and rebinds every row, so that only the tapped row keeps the selected background.
 */
package app.cyderio.com;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class customAdapterRecharge extends RecyclerView.Adapter<customAdapterRecharge.MyViewHolder> {


    List<RechargeDetailsModel> rechargeDetailsModelList;
    Context context;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    LinearLayout select_rech_ll;
    /**
     * Tapped position; -1 until the first tap.
     */
    int row_index = -1;
    /**
     * True until the first tap; it lets the constructor's plan act as the selection, and once
     * false that plan is treated like any other row.
     */
    boolean flag = true;
    String idplan = "";
    /**
     * Kept as a string and parsed on each sum, so it must hold a decimal integer.
     */
    String wallet_balance = "";
    int p_prev = 0;
    /**
     * Static, so the chosen plan is shared by every instance; the preselected bind and each tap
     * both overwrite these three fields.
     */
    public static int add_amount = 0;
    public static int add_validity = 0;
    public static int add_plan_id = 0;


    public customAdapterRecharge(List<RechargeDetailsModel> listdata, Context context, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5,
                                 LinearLayout select_rech_ll, String wallet_balance, int p_prev, String planid) {
        this.rechargeDetailsModelList = listdata;
        this.context = context;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.wallet_balance = wallet_balance;
        this.select_rech_ll = select_rech_ll;
        this.p_prev = p_prev;
        this.idplan = planid;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root element's layout_ attributes are not resolved
        // against the RecyclerView.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_test_recharges, null);
        MyViewHolder viewHolder = new MyViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

//      To bind data from model file
        final RechargeDetailsModel rechargeDetailsModel = rechargeDetailsModelList.get(position);
        holder.rech_amount_tv.setText("Rs. " + rechargeDetailsModel.getAmount());
        holder.rech_validity_tv.setText(" Valid for " + rechargeDetailsModel.getValidity_days() + " Days");
        holder.rech_num_persons_tv.setText(rechargeDetailsModel.getValidity_person() + " Persons");

        /*
        Show the plan passed in as selected until the user picks another one.
         */
        String new_planid = rechargeDetailsModel.getPlanid();
        // new_planid must not be null; a null idplan simply never matches.
        if (new_planid.equals(idplan) && flag == true) {

            select_rech_ll.setVisibility(View.VISIBLE);

            String amount = rechargeDetailsModel.getAmount();
            String validity_days = rechargeDetailsModel.getValidity_days();
            String validity_person = rechargeDetailsModel.getValidity_person();
            String plan_id = rechargeDetailsModel.getPlanid();

            // Example: amount "199" and wallet_balance "50" give 249, and tv4 reads "will be 50 +
            // 199 = 249 and validity raised by".
            int new_balance = Integer.parseInt(amount) + Integer.parseInt(wallet_balance);

            tv1.setText("You have selected");
            tv2.setText("Rs. " + amount + " Valid for " + validity_days + " Days for " + validity_person + " persons");
            tv3.setText("Your New Wallet Balance after payment");
            tv4.setText("will be " + wallet_balance + " + " + amount + " = " + new_balance + " and validity raised by");
            tv5.setText(validity_days + " Days from current date");

            // This block runs on every bind of the preselected row while flag is true, so these
            // fields are set again whenever that row is rebound, for example on scroll.
            add_amount = Integer.parseInt(amount);
            add_validity = Integer.parseInt(validity_days);
            add_plan_id = Integer.parseInt(plan_id);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RechargeDetailsModel rechargeDetailsModel = rechargeDetailsModelList.get(position);
                String amount = rechargeDetailsModel.getAmount();
                String validity_days = rechargeDetailsModel.getValidity_days();
                String validity_person = rechargeDetailsModel.getValidity_person();
                // Parsed before any field is written, so a non-numeric amount or balance throws
                // before the statics or the panel change.
                int new_balance = Integer.parseInt(amount) + Integer.parseInt(wallet_balance);
                String plan_id = rechargeDetailsModel.getPlanid();

                add_amount = Integer.parseInt(amount);
                add_validity = Integer.parseInt(validity_days);
                add_plan_id = Integer.parseInt(plan_id);

                Payment_var.from_activity = "recharge_activity";
                Payment_var.payment_name = "add_coins_in_balance";

                //BELOW LINES ARE TO MAKE SELECTION BOX VISIBLE WHEN USER CLICKED ONCE.

                select_rech_ll.setVisibility(View.VISIBLE);

                tv1.setText("You have selected");
                tv2.setText("Rs. " + amount + " Valid for " + validity_days + " Days for " + validity_person + " persons");
                tv3.setText("Your New Wallet Balance after payment");
                tv4.setText("will be " + wallet_balance + " + " + amount + " = " + new_balance + " and validity raised by");
                tv5.setText(validity_days + " Days from current date");


                // Text colour is set only on a tap; the preselected panel keeps the layout's
                // colour until then.
                tv1.setTextColor(Color.parseColor("#ffffff"));
                tv2.setTextColor(Color.parseColor("#ffffff"));
                tv3.setTextColor(Color.parseColor("#ffffff"));
                tv4.setTextColor(Color.parseColor("#ffffff"));
                tv5.setTextColor(Color.parseColor("#ffffff"));


                // row_index and flag are both set before the rebind, so the preselect branches
                // stop firing and only the tapped row matches.
                row_index = position;
                flag = false;

                notifyDataSetChanged();
            }
        });

        // The tapped row wins; before any tap the preselected plan's row is highlighted; every
        // other row, including recycled holders, is reset to the default drawable.
        if (row_index == position) {
            holder.cardview_layout.setBackgroundResource(R.drawable.recharge_cardview_onselected_color);
        } else if (new_planid.equals(idplan) && flag == true) {
            holder.cardview_layout.setBackgroundResource(R.drawable.recharge_cardview_onselected_color);

        } else {
            holder.cardview_layout.setBackgroundResource(R.drawable.recharge_cardview_default_color);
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
        public RelativeLayout cardview_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            rech_amount_tv = (TextView) itemView.findViewById(R.id.rech_amount_tv);
            rech_validity_tv = (TextView) itemView.findViewById(R.id.rech_validity_tv);
            rech_num_persons_tv = (TextView) itemView.findViewById(R.id.rech_num_persons_tv);

            // The generic findViewById infers RelativeLayout here, so a view of another type fails
            // with a ClassCastException at this assignment.
            cardview_layout = itemView.findViewById(R.id.cardview_layout);
        }
    }
}
