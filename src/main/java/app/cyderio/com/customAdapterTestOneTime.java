/*
 * Shows one-time membership plans as selectable cards in a RecyclerView and reports the chosen
 * plan to the hosting screen. Each bind picks header texts by the plan's amount string and the
 * per-person lines by its validity_person string, then applies the selected or default look
 * depending on row_index. A tap writes the plan's amount and id into the static fields and into
 * Payment_var, fills the summary TextViews and reveals the two layouts handed in by the host. The
 * tap then stores the position in row_index and rebinds every row, so the highlight moves to the
 * tapped card.
 */
package app.cyderio.com;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class customAdapterTestOneTime extends RecyclerView.Adapter<customAdapterTestOneTime.MyViewHolder> {

    /**
     * The caller's list is kept as given; getItemCount and every position lookup read it directly,
     * so the host's later changes to it show up on the next bind.
     */
    List<OneTimeMembershipFeeDetailsModel> oneTimeMembershipFeeDetailsModelList;
    Context context;
    /**
     * -1 matches no position, so every card draws with the default background until the first tap.
     */
    int row_index = -1;
    TextView tv1,tv2,tv3,tv4,tv5,tv6;
    /**
     * Static, so all instances share one value; it starts as "0" and each tap overwrites it, so
     * the last tapped plan wins.
     */
    public static String add_amount = "0";
    String idplan="";
    /**
     * Static and 0 until a tap parses the tapped plan's id into it.
     */
    public static int add_plan_id;
    LinearLayout select_rech_ll,select_rech_ll_btn;
    /**
     * The TextViews and layouts belong to the host screen; the adapter only writes text and
     * visibility into them from the click handler.
     */
    public customAdapterTestOneTime(List<OneTimeMembershipFeeDetailsModel> oneTimeMembershipFeeDetailsModelList, Context context,TextView tv1,TextView tv2,TextView tv3,TextView tv4,TextView tv5,TextView tv6,LinearLayout select_rech_ll,LinearLayout select_rech_ll_btn) {
        this.oneTimeMembershipFeeDetailsModelList = oneTimeMembershipFeeDetailsModelList;
        this.context = context;
        this.tv1 = tv1;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tv6 = tv6;
        this.select_rech_ll = select_rech_ll;
        this.select_rech_ll_btn = select_rech_ll_btn;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflater does not apply the layout_ attributes of the item's root
        // against the list.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_onetime, null);
        final MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final OneTimeMembershipFeeDetailsModel oneTimeMembershipFeeDetailsModel = oneTimeMembershipFeeDetailsModelList.get(position);
        // The amount is matched as an exact string, so a value such as "149.0" or " 149" falls to
        // the last branch and hides the header. The first two branches set VISIBLE again because a
        // recycled view may have been hidden by that branch.
        if (oneTimeMembershipFeeDetailsModel.getAmount().equals("149")){
            holder.indi_friends_tv.setVisibility(View.VISIBLE);
            holder.price_tv.setVisibility(View.VISIBLE);
            holder.messageone_tv.setVisibility(View.VISIBLE);
            holder.messagetwo_tv.setVisibility(View.VISIBLE);

            holder.indi_friends_tv.setText("Individual Plan");
            holder.price_tv.setText("Price-199");
            holder.messageone_tv.setText("Launch offer only for 1000 members");
            holder.messagetwo_tv.setText("One Time Membership Fee Rs. 149 for individual");
        }
        else if (oneTimeMembershipFeeDetailsModel.getAmount().equals("249")){
            holder.indi_friends_tv.setVisibility(View.VISIBLE);
            holder.price_tv.setVisibility(View.VISIBLE);
            holder.messageone_tv.setVisibility(View.VISIBLE);
            holder.messagetwo_tv.setVisibility(View.VISIBLE);

            holder.indi_friends_tv.setText("Friends and Family Plans");
            holder.price_tv.setText("Price-199");
            holder.messageone_tv.setText("Limited Time Launch Offer for Friends and Family");
            holder.messagetwo_tv.setText("One Time Membership Rs. 99 if opted for Friends and Family");
        }
        else{
            // Hides all four header views for any amount other than "149" or "249".
            holder.indi_friends_tv.setVisibility(View.GONE);
            holder.price_tv.setVisibility(View.GONE);
            holder.messageone_tv.setVisibility(View.GONE);
            holder.messagetwo_tv.setVisibility(View.GONE);
        }


        // Values "1" through "5" fill these two lines. Any other value empties them, so a reused
        // view does not keep another plan's lines.
        if (oneTimeMembershipFeeDetailsModel.getValidity_person().equals("1")){
            holder.line_one_tv.setText("One Persons - Rs. 50 + 99 = Rs. 149 Offer Price");
            // For example, coins "100" and validity_days "30" give "what will you get - 100 Coins
            // and Coin Validity of 30 Days".
            holder.line_two_tv.setText("what will you get - "+ oneTimeMembershipFeeDetailsModel.getCoins() + " Coins and Coin Validity of "+oneTimeMembershipFeeDetailsModel.getValidity_days() + " Days");
        }
        else if (oneTimeMembershipFeeDetailsModel.getValidity_person().equals("2")){
            holder.line_one_tv.setText("Two Persons - Rs. 150 + 99 = Rs. 249 Offer Price");
            holder.line_two_tv.setText("what will you get - "+oneTimeMembershipFeeDetailsModel.getCoins() + " Coins and Coin Validity of "+oneTimeMembershipFeeDetailsModel.getValidity_days() + " Days");
        }
        else if (oneTimeMembershipFeeDetailsModel.getValidity_person().equals("3")){
            holder.line_one_tv.setText("Three Persons - Rs. 225 + 99 = Rs. 324 Offer Price");
            holder.line_two_tv.setText("what will you get - "+oneTimeMembershipFeeDetailsModel.getCoins() + " Coins and Coin Validity of "+oneTimeMembershipFeeDetailsModel.getValidity_days() + " Days");
        }
        else if (oneTimeMembershipFeeDetailsModel.getValidity_person().equals("4")){
            holder.line_one_tv.setText("Four Persons - Rs. 300 + 99 = Rs. 399 Offer Price");
            holder.line_two_tv.setText("what will you get - "+ oneTimeMembershipFeeDetailsModel.getCoins() + " Coins and Coin Validity of "+oneTimeMembershipFeeDetailsModel.getValidity_days() + " Days");
        }
        else if (oneTimeMembershipFeeDetailsModel.getValidity_person().equals("5")){
            holder.line_one_tv.setText("Five Persons - Rs. 375 + 99 = Rs. 474 Offer Price");
            holder.line_two_tv.setText("what will you get - "+ oneTimeMembershipFeeDetailsModel.getCoins() + " Coins and Coin Validity of "+oneTimeMembershipFeeDetailsModel.getValidity_days() + " Days");
        }
        else {
            holder.line_one_tv.setText("");
            holder.line_two_tv.setText("");
        }


        // The raw amount string follows the prefix, so "149" shows as "Rs. 149".
        holder.amount_tv.setText("Rs. " + oneTimeMembershipFeeDetailsModel.getAmount());

        // A new listener is set on every bind, so it always holds the position and holder of the
        // latest bind of this view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OneTimeMembershipFeeDetailsModel model = oneTimeMembershipFeeDetailsModelList.get(position);
                add_amount = model.getAmount();
                idplan = model.getPlanid();
                // Integer.parseInt throws NumberFormatException for an empty or non-numeric plan
                // id, which ends the click before Payment_var, the summary views and the selection
                // are updated.
                add_plan_id = Integer.parseInt(idplan);
                // The selected card's lines turn white here. The bind sets white on the selected
                // card and black on the others, because reused views keep their colour.
                holder.line_one_tv.setTextColor(Color.WHITE);
                holder.line_two_tv.setTextColor(Color.WHITE);
                // error_activity reads payment_name and from_activity to send a failed payment
                // back to walletActivity.
                Payment_var.plan_id_to_add = Integer.valueOf(model.getPlanid());
                Payment_var.from_activity = "wallet_activity";
                Payment_var.payment_name = "add_coins_in_balance";
                select_rech_ll.setVisibility(View.VISIBLE);
                select_rech_ll_btn.setVisibility(View.VISIBLE);

                tv1.setText("Plan Name: "+model.getPlanname());
                tv3.setText("Registration Fees: "+model.getRegistration_fee());
                tv4.setText("You will get : "+ model.getCoins() + " Coins");
                tv5.setText("Validity of Coins : "+model.getValidity_days()+" Days");

                // Both models come from the same position. A count of 0 or less matches neither
                // branch and leaves tv6 showing its previous text; a non-numeric count throws
                // NumberFormatException.
                int validity = Integer.valueOf(oneTimeMembershipFeeDetailsModel.getValidity_person());

                if (validity == 1) {
                    tv6.setText("for " + model.getValidity_person() + " Member");
                } else if (validity > 1) {
                    tv6.setText("for " + model.getValidity_person() + " Members");
                }
                // row_index must be set before notifyDataSetChanged, because the rebind it
                // triggers uses row_index to choose each card's background and text colour.
                row_index = position;
                notifyDataSetChanged();
            }
        });

        // Both branches set the background and the text colour, because a holder is reused across
        // positions and would otherwise keep the last ones.
        if (row_index == position) {
            holder.cardview_layout.setBackgroundResource(R.drawable.onetime_cardview_onselected_color);
            holder.line_one_tv.setTextColor(Color.WHITE);
            holder.line_two_tv.setTextColor(Color.WHITE);

        } else {
            holder.cardview_layout.setBackgroundResource(R.drawable.onetime_cardview_default_color);
            holder.line_one_tv.setTextColor(Color.BLACK);
            holder.line_two_tv.setTextColor(Color.BLACK);
        }


    }


    @Override
    public int getItemCount() {
        // Reads the list's current size each time, so it follows changes the host makes to the
        // shared list.
        return oneTimeMembershipFeeDetailsModelList.size();
    }

    /**
     * Looks up the item's views once per inflated view, so binds reuse them instead of searching
     * the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView amount_tv,indi_friends_tv,price_tv,messageone_tv,messagetwo_tv,line_one_tv,line_two_tv;
        public View cardview_layout;

        public MyViewHolder(View itemView) {
            super(itemView);

            indi_friends_tv = (TextView) itemView.findViewById(R.id.indi_friends_tv);
            price_tv = (TextView) itemView.findViewById(R.id.price_tv);
            messageone_tv = (TextView) itemView.findViewById(R.id.messageone_tv);
            messagetwo_tv = (TextView) itemView.findViewById(R.id.messagetwo_tv);
            amount_tv = (TextView) itemView.findViewById(R.id.amount_tv);
            line_one_tv = (TextView) itemView.findViewById(R.id.line_one_tv);
            line_two_tv = (TextView) itemView.findViewById(R.id.line_two_tv);
            // The cast requires a LinearLayout in the layout; the field is typed as View because
            // only its background is changed.
            cardview_layout = (LinearLayout) itemView.findViewById(R.id.cardview_layout);
        }
    }




}
