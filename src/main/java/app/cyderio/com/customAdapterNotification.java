/*
 * Binds a list of NotificationDetailsModel entries to notification cards, showing each one's
 * description and date. Both flag branches bind the same two fields, so the output does not depend
 * on flag.
 */
package app.cyderio.com;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class customAdapterNotification extends RecyclerView.Adapter<customAdapterNotification.MyViewHolder> {

    Context context;
    List<NotificationDetailsModel> notificationDetailsModelList;
    /**
     * Boxed Boolean: it changes nothing on screen but is still unboxed in onBindViewHolder, so
     * null would throw there.
     */
    Boolean flag;

    public customAdapterNotification(List<NotificationDetailsModel> notificationDetailsModelList, FragmentActivity context, Boolean flag) {
        this.notificationDetailsModelList = notificationDetailsModelList;
       this. context= context;
        this.flag=flag;
    }

    @NonNull
    @Override
    public customAdapterNotification.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the card's root element are not applied
        // against the list.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_upcoming_notification,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Each row reads only its own entry; the row count comes from getItemCount, so the
        // position stays within the list.
        NotificationDetailsModel notificationDetailsModel= notificationDetailsModelList.get(position);

                if(flag){

                    holder.notif_desc_tv.setText(notificationDetailsModel.getNotif_desc());
                    holder.rnotif_date_tv.setText(notificationDetailsModel.getNotif_date());

                }else{
                    holder.notif_desc_tv.setText(notificationDetailsModel.getNotif_desc());
                    holder.rnotif_date_tv.setText(notificationDetailsModel.getNotif_date());

                }

              }

    @Override
    public int getItemCount() {
        return notificationDetailsModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView notif_title_tv,notif_desc_tv,rnotif_date_tv;


        public View cardview_layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // Only the description and date views are looked up here.
            notif_desc_tv = itemView.findViewById(R.id.notif_desc_tv);
            rnotif_date_tv = itemView.findViewById(R.id.rnotif_date_tv);


            // The cast requires the view with this id to be a RelativeLayout, or construction
            // throws ClassCastException.
            cardview_layout = (RelativeLayout) itemView.findViewById(R.id.cardview_layout);
        }
    }
}
