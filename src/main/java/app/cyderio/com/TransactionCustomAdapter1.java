/*
 * Lists one month's transactions inside a row of TransactionCustomAdapter, with one view per
 * TransactionModel in the list it was given. Each item shows the amount and title, the details,
 * and the transaction and expiry dates, plus an arrow icon chosen from the transaction type.
 */
package app.cyderio.com;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class TransactionCustomAdapter1 extends RecyclerView.Adapter<TransactionCustomAdapter1.MyViewHolder1> {
    List<TransactionModel> transactionModelList;

    public TransactionCustomAdapter1(List<TransactionModel> transactionModelList) {
        this.transactionModelList = transactionModelList;
    }

    @Override
    public MyViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so the root view's layout_ attributes from XML are not
        // applied and the RecyclerView supplies default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trancation_recycler_view_layout_one, null);
        return new TransactionCustomAdapter1.MyViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder1 holder, int position) {

        TransactionModel transactionModel = transactionModelList.get(position);

        // Amount and title are joined around " Coins ", so amount "50" and title "Added" display
        // as "50 Coins Added".
        holder.paidTitle.setText(transactionModel.getAmount()+" Coins "+transactionModel.getTitle());
        holder.orderId.setText(transactionModel.getDetails());
        holder.dateAndTime.setText(transactionModel.getTransactionDate());
        holder.expiredDateAndTime.setText(transactionModel.getExpiredDate());

        // Only "Received", in any letter case, gets the down arrow; every other type gets the up
        // arrow. The expiry icon is the same on both paths.
        if (transactionModel.getTransactionType().equalsIgnoreCase("Received")){
            holder.imageView3.setImageResource(R.drawable.downarrow);
            holder.expiryImage.setImageResource(R.drawable.expiry);
        }
        else {
            holder.imageView3.setImageResource(R.drawable.uparrow);
            holder.expiryImage.setImageResource(R.drawable.expiry);
        }


    }

    @Override
    public int getItemCount() {
        // A null list, as when the outer adapter's map has no entry for a month, throws on size();
        // the catch turns that into 0, so the row shows no items.
        int itemCount=0;
        try
        {
            itemCount=transactionModelList.size();
        }catch (Exception e)
        {

        }

        return itemCount;
    }

    public class MyViewHolder1 extends RecyclerView.ViewHolder {

        TextView paidTitle, orderId, dateAndTime,expiredDateAndTime;
        ImageView imageView3,expiryImage;

        public MyViewHolder1(View view) {
            super(view);

            paidTitle = (TextView) view.findViewById(R.id.paidTitle);
            orderId = (TextView) view.findViewById(R.id.orderId);
            dateAndTime = (TextView) view.findViewById(R.id.dateAndTime);
            expiredDateAndTime = (TextView) view.findViewById(R.id.expiryDateAndTime);
            imageView3 = (ImageView) view.findViewById(R.id.imageView3);
            expiryImage = (ImageView) view.findViewById(R.id.expiryImage);

        }
    }
}
