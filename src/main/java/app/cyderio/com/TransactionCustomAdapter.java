/*
 * Renders transactions grouped by month. The outer RecyclerView has one row per entry of
 * monthList, and each row holds its own vertical RecyclerView filled by a
 * TransactionCustomAdapter1 over that month's list from transactionModelMap. monthList fixes the
 * order and count of rows, while the map only supplies their contents. A month missing from the
 * map yields a null list, which TransactionCustomAdapter1 reports as zero items.
 */
package app.cyderio.com;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class TransactionCustomAdapter extends RecyclerView.Adapter<TransactionCustomAdapter.MyViewHolder>{
    /**
     * Reassigned on every bind, so it only refers to the adapter of the most recently bound month
     * row.
     */
    TransactionCustomAdapter1 transactionCustomAdapter1;
    List<String> monthList;
    Activity activity;
    Map<String, List<TransactionModel>> transactionModelMap;

    public TransactionCustomAdapter(Activity activity, Map<String, List<TransactionModel>> transactionModelMap, List<String> monthList) {
        this.transactionModelMap = transactionModelMap;
        this.monthList = monthList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transcation_recycler_view_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String monthName = monthList.get(position);
        List<TransactionModel> transactionModelList = transactionModelMap.get(monthName);
        holder.month.setText(monthName);

        // A new inner adapter is made on each bind because holders are recycled across months;
        // keeping the old one would show the previous month's transactions.
        transactionCustomAdapter1 = new TransactionCustomAdapter1(transactionModelList);

        holder.recycler_viewTransaction.setAdapter(transactionCustomAdapter1);



    }

    @Override
    public int getItemCount() {
        return monthList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView month;
        RecyclerView recycler_viewTransaction;

        public MyViewHolder(View itemView) {
            super(itemView);

            month = (TextView) itemView.findViewById(R.id.month);
            recycler_viewTransaction = (RecyclerView) itemView.findViewById(R.id.recycler_viewTransaction);


            // The layout manager, animator and decoration are set once per holder here rather than
            // in onBindViewHolder, so rebinding a recycled row does not add another decoration.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recycler_viewTransaction.setLayoutManager(mLayoutManager);
            recycler_viewTransaction.setItemAnimator(new DefaultItemAnimator());
            // 8 dp converted to pixels for the current screen, for example 16 px at density 2.0.
            int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics());
            recycler_viewTransaction.addItemDecoration(new SimpleDividerItemDecoration(activity, spacingInPixels));
        }
    }



    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;
        private int space;

        public SimpleDividerItemDecoration(Activity context, int space) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
            this.space = space;
        }

        /**
         * Only the last item gets an explicit zero rect; every other item keeps the outRect
         * exactly as the RecyclerView passed it in.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // No offset for the last item
            if (((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, 0);
            }


        }
    }



}
