/*
 * Shows recharge plans as cards in a RecyclerView and builds a payment summary for the chosen one.
 * While flag is true, binding the card at p_prev preselects it: the summary TextViews are filled,
 * amount and validity are stored in the static ints, and row_index is set so that card is
 * highlighted. A tap does the same for the tapped card, rebinds every row and clears flag, so the
 * preselection is not applied again. The projected balance is wallet_balance plus the plan amount,
 * and both are parsed as integers.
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

public class customadapter_test_recharge extends RecyclerView.Adapter<customadapter_test_recharge.MyViewHolder> {

    List<RechargeDetailsModel> rechargeDetailsModelList;
    Context context;
    int row_index = -1;
    /**
     * wallet_balance is kept as text and parsed on every preselect or tap that computes the new
     * balance.
     */
    String wallet_balance,check;
    TextView tv1,tv2,tv3,tv4,tv5;
    LinearLayout select_rech_ll;
    /**
     * Static, so all instances share them; they stay 0 until a preselect or a tap stores a plan's
     * values.
     */
    public static int add_amount,add_validity;
    /**
     * The position to preselect; a value outside 0 to size-1 matches no position, so nothing is
     * preselected.
     */
    int p_prev;
    /**
     * True until the first tap; while true, each bind of position p_prev rewrites the summary,
     * even when that card scrolls back into view.
     */
    boolean flag = true;

    public customadapter_test_recharge(List<RechargeDetailsModel> rechargeDetailsModelList, Context context,TextView tv1,TextView tv2,TextView tv3,TextView tv4,TextView tv5,String check,LinearLayout select_rech_ll,String wallet_balance,int p_prev){
        this.rechargeDetailsModelList = rechargeDetailsModelList;
        this.context = context;
        this.wallet_balance = wallet_balance;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.select_rech_ll = select_rech_ll;
        this.p_prev = p_prev;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_upcoming_recharge,null);
        final customadapter_test_recharge.MyViewHolder myViewHolder = new customadapter_test_recharge.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RechargeDetailsModel rechargeDetailsModel = rechargeDetailsModelList.get(position);
        holder.rech_amount_tv.setText("Rs. "+ rechargeDetailsModel.getAmount());
        holder.rech_validity_tv.setText(" Valid for "+rechargeDetailsModel.getValidity_days()+" Days");
        holder.rech_num_persons_tv.setText(rechargeDetailsModel.getValidity_person() + " Persons");

        // Preselect the previously chosen plan until the user taps another one
        if (position == p_prev && flag) {
            select_rech_ll.setVisibility(View.VISIBLE);
            RechargeDetailsModel model = rechargeDetailsModelList.get(p_prev);
            String amt = model.getAmount();
            String vldty = model.getValidity_days();
            String vldty_pers = model.getValidity_person();
            // For example, amount "199" and balance "50" give 249, and tv4 reads "will be 50 + 199
            // = 249 and validity raised by". A non-numeric value throws NumberFormatException
            // during the bind.
            int new_blnc = Integer.parseInt(amt)+Integer.parseInt(wallet_balance);

            tv1.setText("You have selected");
            tv2.setText("Rs. " +amt+" Valid for "+vldty+" Days for "+vldty_pers+" persons");
            tv3.setText("Your New Wallet Balance after payment");
            tv4.setText("will be "+wallet_balance+" + "+amt+" = "+new_blnc+" and validity raised by");
            tv5.setText(vldty+" Days from current date");
            add_amount =  Integer.parseInt(amt);
            add_validity = Integer.parseInt(vldty);
            // Setting row_index here lets the highlight check below mark this same card in this
            // bind.
            row_index = p_prev;
        }

        // The chosen card, the preselected one until the first tap, is highlighted, and every
        // other card gets the plain background back, as a recycled view may still carry the
        // highlight.
        if (row_index == position) {
            // The 8-digit hex string is read by Color.parseColor as alpha, red, green and blue.
            holder.cardview_layout.setBackgroundColor(Color.parseColor("#FFF0F1F2"));
        } else {
            holder.cardview_layout.setBackgroundResource(R.drawable.recharge_cardview_default_color);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RechargeDetailsModel model = rechargeDetailsModelList.get(position);
                String amt = model.getAmount();
                String vldty = model.getValidity_days();
                String vldty_pers = model.getValidity_person();
                // Uses the same arithmetic as the preselection, so both paths show the same
                // summary for the same plan.
                int new_blnc = Integer.parseInt(amt)+Integer.parseInt(wallet_balance);
                add_amount =  Integer.parseInt(amt);
                add_validity = Integer.parseInt(vldty);
                select_rech_ll.setVisibility(View.VISIBLE);

                tv1.setText("You have selected");
                tv2.setText("Rs. " +amt+" Valid for "+vldty+" Days for "+vldty_pers+" persons");
                tv3.setText("Your New Wallet Balance after payment");
                tv4.setText("will be "+wallet_balance+" + "+amt+" = "+new_blnc+" and validity raised by");
                tv5.setText(vldty+" Days from current date");
                row_index = position;
                notifyDataSetChanged();
                // notifyDataSetChanged only requests a rebind, which runs in a later layout pass
                // after flag is false, so the preselection branch does not override the tapped
                // card.
                flag = false;
            }
        });


    }

    @Override
    public int getItemCount() {
        // Reads the list's current size on each call.
        return rechargeDetailsModelList.size();
    }

    /**
     * Looks up the card's views once per inflated view; the cast requires a RelativeLayout, while
     * the field stays a View because only its background changes.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView rech_amount_tv,rech_validity_tv,rech_num_persons_tv;
        public View cardview_layout;
        public MyViewHolder(View itemView) {
            super(itemView);
            rech_amount_tv = (TextView) itemView.findViewById(R.id.rech_amount_tv);
            rech_validity_tv = (TextView) itemView.findViewById(R.id.rech_validity_tv);
            rech_num_persons_tv = (TextView) itemView.findViewById(R.id.rech_num_persons_tv);
            cardview_layout = (RelativeLayout) itemView.findViewById(R.id.cardview_layout);
        }
    }
}
