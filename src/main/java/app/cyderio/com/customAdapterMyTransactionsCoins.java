/*
 * Binds a list of MyTransactionDetailsModel entries to coin-transaction cards; it works like the
 * money version, but the amount getter's value goes into a coins view. flag is fixed for each
 * adapter instance, so either every row hides the coin icon or no row touches it.
 */
package app.cyderio.com;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class customAdapterMyTransactionsCoins extends RecyclerView.Adapter<customAdapterMyTransactionsCoins.MyViewHolder> {

    Context context;
    List<MyTransactionDetailsModel> myTransactionDetailsModelList;

    /**
     * Boxed Boolean unboxed in onBindViewHolder, so it must not be null.
     */
    Boolean flag;

    /**
     * The FragmentActivity is kept only as a plain Context.
     */
    public customAdapterMyTransactionsCoins(List<MyTransactionDetailsModel> myTransactionDetailsModelList, FragmentActivity context, Boolean flag) {
        this.myTransactionDetailsModelList = myTransactionDetailsModelList;
       this. context= context;
        this.flag=flag;
    }

    @NonNull
    @Override
    public customAdapterMyTransactionsCoins.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the card's root element are not applied
        // against the list.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_upcoming_coin_transactions,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        MyTransactionDetailsModel myTransactionDetailsModel= myTransactionDetailsModelList.get(position);

                if(flag){

                    holder.trans_title_tv.setText(myTransactionDetailsModel.getTrans_title());
                    holder.trans_desc_tv.setText(myTransactionDetailsModel.getTrans_desc());
                    // The model has no separate coin field; the value from getTrans_amount is what
                    // appears as the coin count.
                    holder.trans_coins_tv.setText(myTransactionDetailsModel.getTrans_amount());
                    holder.trans_date_tv.setText(myTransactionDetailsModel.getTrans_date());
                    // The else branch never sets this icon back to visible; that holds up only
                    // because flag stays the same for every row of this adapter.
                    holder.trans_rs_coin.setVisibility(View.GONE);

                }else{
                    holder.trans_title_tv.setText(myTransactionDetailsModel.getTrans_title());
                    holder.trans_desc_tv.setText(myTransactionDetailsModel.getTrans_desc());
                    holder.trans_coins_tv.setText(myTransactionDetailsModel.getTrans_amount());
                    holder.trans_date_tv.setText(myTransactionDetailsModel.getTrans_date());


                }

              }

    @Override
    public int getItemCount() {
        return myTransactionDetailsModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView trans_title_tv,trans_desc_tv,trans_date_tv,trans_coins_tv;
        ImageView trans_rs_coin;

        public View cardview_layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            trans_title_tv = itemView.findViewById(R.id.trans_title_tv);
            trans_desc_tv = itemView.findViewById(R.id.trans_desc_tv);
            trans_date_tv = itemView.findViewById(R.id.trans_date_tv);
            trans_coins_tv = itemView.findViewById(R.id.trans_coins_tv);
            trans_rs_coin = itemView.findViewById(R.id.trans_rs_coin);

            // The cast requires the view with this id to be a RelativeLayout, or construction
            // throws ClassCastException.
            cardview_layout = (RelativeLayout) itemView.findViewById(R.id.cardview_layout);
        }
    }
}
