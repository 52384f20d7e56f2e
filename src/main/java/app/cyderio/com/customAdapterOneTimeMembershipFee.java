/*
 * Shows one-time membership plans by name and lets the user pick one by tapping a row. A tap
 * stores the plan's amount and id in static fields and in Payment_var, fills the caller's summary
 * text views, and makes the caller's two layouts visible. It then rebinds every row, and
 * onBindViewHolder paints the row whose position equals row_index as selected. The list and the
 * views all come from the caller; the adapter only reads the list and writes to the views.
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

public class customAdapterOneTimeMembershipFee extends RecyclerView.Adapter<customAdapterOneTimeMembershipFee.MyViewHolder> {


    /**
     * Backing list, read by position in both bind and click; the constructor keeps the caller's
     * reference, so the caller's list is what gets shown.
     */
    List<OneTimeMembershipFeeDetailsModel> oneTimeMembershipFeeDetailsModelList;
    Context context;
    /**
     * Summary views from the caller; a tap writes tv1, tv3, tv4, tv5 and tv6.
     */
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    /**
     * Caller layouts that a tap makes visible; nothing in this adapter hides them again.
     */
    LinearLayout select_rech_ll;
    LinearLayout select_rech_ll_btn;

    /**
     * Position of the tapped row; -1 means nothing is selected yet, so no position matches in the
     * bind.
     */
    int row_index = -1;
    /**
     * Static, so the last chosen plan is shared by every instance and outlives the adapter; it
     * stays "0" until a row is tapped.
     */
    public static String add_amount = "0";
    public static int add_plan_id;
    String idplan = "";


    public customAdapterOneTimeMembershipFee(List<OneTimeMembershipFeeDetailsModel> listdata, Context context, TextView tv1, TextView tv2,
                                             TextView tv3, TextView tv4, TextView tv5, TextView tv6, LinearLayout ll1, LinearLayout ll2) {
        this.oneTimeMembershipFeeDetailsModelList = listdata;
        this.context = context;

        this.tv1 = tv1;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tv6 = tv6;

        this.select_rech_ll = ll1;
        this.select_rech_ll_btn = ll2;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root element's layout_ attributes are not resolved
        // against the RecyclerView.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_membership, null);
        MyViewHolder viewHolder = new MyViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OneTimeMembershipFeeDetailsModel oneTimeMembershipFeeDetailsModel = oneTimeMembershipFeeDetailsModelList.get(position);

        holder.one_time_planname_tv.setText(oneTimeMembershipFeeDetailsModel.getPlanname());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the position captured when this holder was bound, not the holder's current
                // adapter position.
                OneTimeMembershipFeeDetailsModel oneTimeMembershipFeeDetailsModel = oneTimeMembershipFeeDetailsModelList.get(position);

                add_amount = oneTimeMembershipFeeDetailsModel.getAmount();
                idplan = oneTimeMembershipFeeDetailsModel.getPlanid();
                String validity_days = oneTimeMembershipFeeDetailsModel.getValidity_days();
                String validity_person = oneTimeMembershipFeeDetailsModel.getValidity_person();


                // Integer.parseInt throws NumberFormatException on a non-numeric plan id, and it
                // runs before any view is touched, so nothing below happens for such a plan.
                add_plan_id = Integer.parseInt(idplan);

                // Paints this row at once; the rebind below repaints it through the selected
                // branch.
                holder.one_time_planname_tv.setTextColor(Color.WHITE);


                Payment_var.plan_id_to_add = Integer.valueOf(oneTimeMembershipFeeDetailsModel.getPlanid());
                //TO GO TO WALLET ACTIVITY AFTER RECHARGE DONE
                Payment_var.from_activity = "wallet_activity";
                Payment_var.payment_name = "add_coins_in_balance";

                //BELOW LINES ARE TO MAKE SELECTION BOX VISIBLE WHEN USER CLICKED ONCE.

                select_rech_ll.setVisibility(View.VISIBLE);
                select_rech_ll_btn.setVisibility(View.VISIBLE);


                String coins = oneTimeMembershipFeeDetailsModel.getCoins();
                String validity_coins = oneTimeMembershipFeeDetailsModel.getValidity_days();
                String registration_fee = oneTimeMembershipFeeDetailsModel.getRegistration_fee();


                tv1.setText("Plan Name: " + oneTimeMembershipFeeDetailsModel.getPlanname());
                tv3.setText("Registration Fees: " + registration_fee);
                tv4.setText("You will get : " + coins + " Coins");
                tv5.setText("Validity of Coins : " + validity_coins + " Days");

                // Chooses singular or plural: "1" gives "for 1 Member" and "3" gives "for 3
                // Members"; 0 or a negative count leaves tv6 with its earlier text.
                int val = Integer.valueOf(oneTimeMembershipFeeDetailsModel.getValidity_person());
                if (val == 1) {
                    tv6.setText("for " + oneTimeMembershipFeeDetailsModel.getValidity_person() + " Member");
                } else if (val > 1) {
                    tv6.setText("for " + oneTimeMembershipFeeDetailsModel.getValidity_person() + " Members");
                }


                // Set before notifying so the rebind sees the new selection and the previously
                // chosen row goes back to the default colours.
                row_index = position;


                notifyDataSetChanged();
            }
        });

        // Recycled holders keep their last colours, so both branches set the background and the
        // text colour.
        if (row_index == position) {
            holder.cardview_layout.setBackgroundResource(R.drawable.onetime_cardview_onselected_color);
            holder.one_time_planname_tv.setTextColor(Color.WHITE);
        } else {
            holder.cardview_layout.setBackgroundResource(R.drawable.onetime_cardview_default_color);
            holder.one_time_planname_tv.setTextColor(Color.BLACK);

        }

    }


    @Override
    public int getItemCount() {
        return oneTimeMembershipFeeDetailsModelList.size();
    }


    /**
     * Only the plan name and the card layout are looked up; the other text view fields stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView one_time_amount_tv;
        TextView one_time_planname_tv;
        TextView one_time_validity_days_tv;
        TextView one_time_coins_tv;
        TextView one_time_validity_persons_tv;
        TextView one_time_registration_fee_tv;

        public View cardview_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            one_time_planname_tv = (TextView) itemView.findViewById(R.id.one_time_planname_tv);


            // The cast requires cardview_layout to be a RelativeLayout in the item layout, or a
            // ClassCastException is thrown here.
            cardview_layout = (RelativeLayout) itemView.findViewById(R.id.cardview_layout);
        }
    }
}
