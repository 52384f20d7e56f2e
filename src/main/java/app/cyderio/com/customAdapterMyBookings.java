/*
 * Binds a list of MyBookingsModel entries to booking cards, highlights the tapped card and opens
 * MyBookingsDesvriptionActivity with that booking's fields. row_index holds the one selected
 * position for the whole adapter. A click sets it and calls notifyDataSetChanged, so every visible
 * row is rebound and the block at the end of onBindViewHolder applies either the selected or the
 * default style. flag only decides whether the booking id is shown bare or after a label.
 */
package app.cyderio.com;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.util.List;

public class customAdapterMyBookings extends RecyclerView.Adapter<customAdapterMyBookings.MyViewHolder> {

    Context context;
    List<MyBookingsModel> myBookingsModelList;
    /**
     * -1 means no card is selected; since this is a single int, at most one card is highlighted at
     * a time.
     */
    int row_index=-1;
    RequestQueue requestQueue;
    /**
     * Boxed Boolean: onBindViewHolder unboxes it, so a null value throws there.
     */
    Boolean flag;

    public customAdapterMyBookings(List<MyBookingsModel> myBookingsModelList, Context context, Boolean flag) {
        this.myBookingsModelList = myBookingsModelList;
        this. context= context;
        this.flag=flag;
    }

    @NonNull
    @Override
    public customAdapterMyBookings.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the card's root element are not applied
        // against the list.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_upcoming_ticket_bookings,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Declared final so the click listener below can read this booking.
        final MyBookingsModel myBookingsModel= myBookingsModelList.get(position);

                if(flag){

                    holder.bookingId_tv.setText(myBookingsModel.getBookingId());
                    holder.bookingDate_tv.setText(myBookingsModel.getBookingDate());
                    holder.MovieName_tv.setText(myBookingsModel.getMovieName());
                    holder.MOvieTiming_tv.setText(myBookingsModel.getMovieTiming());
                    holder.TheaterName_tv.setText(myBookingsModel.getMovieTheater());
                    holder.NumberOfTickets_tv.setText(myBookingsModel.getNumberOfTickets());

                }else{
                    // Only the id text differs between the two branches; the other fields are
                    // bound the same way.
                    holder.bookingId_tv.setText("Booking Order-Id: "+myBookingsModel.getBookingId());
                    holder.bookingDate_tv.setText(myBookingsModel.getBookingDate());

                    holder.MovieName_tv.setText(myBookingsModel.getMovieName());
                    holder.MOvieTiming_tv.setText(myBookingsModel.getMovieTiming());
                    holder.TheaterName_tv.setText(myBookingsModel.getMovieTheater());
                    holder.NumberOfTickets_tv.setText(myBookingsModel.getNumberOfTickets());



                }

                // A new listener is set on every bind, replacing the one left on a recycled view,
                // and it captures the position from this bind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These white colours last only until notifyDataSetChanged rebinds the
                        // row; the row_index check at the end of onBindViewHolder then sets both
                        // background and colours.
                        row_index=position;
                        holder.bookingId_tv.setTextColor(Color.WHITE);
                        holder.bookingDate_tv.setTextColor(Color.WHITE);
                        holder.MovieName_tv.setTextColor(Color.WHITE);
                        holder.MOvieTiming_tv.setTextColor(Color.WHITE);
                        holder.TheaterName_tv.setTextColor(Color.WHITE);
                        holder.NumberOfTickets_tv.setTextColor(Color.WHITE);
                        notifyDataSetChanged();


                            // A booking with a null or empty id still gets highlighted but opens
                            // nothing.
                            if (myBookingsModel.getBookingId() == null || myBookingsModel.getBookingId().isEmpty()) {

                            } else {
                                Intent intent = new Intent(context, MyBookingsDesvriptionActivity.class);
                                // The values travel under these key names, and the list position
                                // goes under "p".
                                intent.putExtra("p", position);
                                intent.putExtra("BookingId",myBookingsModel.getBookingId());
                                intent.putExtra("BookingDate",myBookingsModel.getBookingDate());
                                intent.putExtra("MovieName",myBookingsModel.getMovieName());
                                intent.putExtra("MovieTheater",myBookingsModel.getMovieTheater());
                                intent.putExtra("MovieTiming",myBookingsModel.getMovieTiming());
                                intent.putExtra("NumberOfTickets",myBookingsModel.getNumberOfTickets());
                                intent.putExtra("Poster",myBookingsModel.getPoster());
                                intent.putExtra("language",myBookingsModel.getLanguage());
                                intent.putExtra("certificate",myBookingsModel.getCertificate());

                                context.startActivity(intent);
                            }

                    }
                    });


                // Both branches set the background and every colour, because a recycled holder
                // would otherwise keep the selected style from another row.
                if (row_index == position) {
                    holder.cardview_layout.setBackgroundResource(R.drawable.recharge_cardview_onselected_color);
                    holder.bookingId_tv.setTextColor(Color.WHITE);
                    holder.bookingDate_tv.setTextColor(Color.WHITE);
                    holder.MovieName_tv.setTextColor(Color.WHITE);
                    holder.MOvieTiming_tv.setTextColor(Color.WHITE);
                    holder.TheaterName_tv.setTextColor(Color.WHITE);
                    holder.NumberOfTickets_tv.setTextColor(Color.WHITE);

                } else {
                    holder.cardview_layout.setBackgroundResource(R.drawable.recharge_cardview_default_color);
                    holder.bookingId_tv.setTextColor(Color.BLACK);
                    holder.bookingDate_tv.setTextColor(Color.BLACK);
                    holder.MovieName_tv.setTextColor(Color.BLACK);
                    holder.MOvieTiming_tv.setTextColor(Color.BLACK);
                    holder.TheaterName_tv.setTextColor(Color.BLACK);
                    holder.NumberOfTickets_tv.setTextColor(Color.BLACK);
                 }

              }

    @Override
    public int getItemCount() {
        return myBookingsModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView bookingId_tv,bookingDate_tv,MovieName_tv,MOvieTiming_tv,TheaterName_tv,NumberOfTickets_tv;

        public View cardview_layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            bookingId_tv = itemView.findViewById(R.id.bookingId_tv);
            bookingDate_tv = itemView.findViewById(R.id.bookingDate_tv);
            MovieName_tv = itemView.findViewById(R.id.MovieName_tv);
            MOvieTiming_tv = itemView.findViewById(R.id.MOvieTiming_tv);
            TheaterName_tv = itemView.findViewById(R.id.TheaterName_tv);
            NumberOfTickets_tv = itemView.findViewById(R.id.NumberOfTickets_tv);
            // The cast requires the view with this id to be a RelativeLayout, or construction
            // throws ClassCastException.
            cardview_layout = (RelativeLayout) itemView.findViewById(R.id.cardview_layout);
        }
    }
}
