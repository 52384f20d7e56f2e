/*
 * Shows a booking summary and a web page where the user picks seats for one show, then checks the
 * selection with a server call and opens the payment screen. onCreate reads the show details from
 * the starting intent and the mobile number from the "user" preferences. It loads the seat page
 * and shows the pay button only once that page is visible. The pay button triggers
 * checkIsSeatSelectionOkay. getMovieTimingService fills four shared collections with cinema names,
 * phone numbers and show times. MyAdapter1 shows one row per cinema and gives each row a
 * CustomAdapter grid of times; both network methods need onCreate to have created requestQueue and
 * the cinema list first.
 */
package app.cyderio.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeatBookingWebviewActivity extends AppCompatActivity {
    /**
     * Created once in onCreate and shared by both network methods, so neither method can run
     * before onCreate.
     */
    RequestQueue requestQueue;
    WebView myBrowser;
    ImageView backArrow;
    Button pay_seat_booking_button;
    TextView cinema_name_tv,movie_name_tv,num_ticket_tv,date_ticket_tv,show_time_ticket_tv;
    RecyclerView recycler_viewMovies;
    MyAdapter1 myAdapter1;
    /**
     * Filled from intent extras in onCreate, except mobileNo, which comes from the "user"
     * preferences and stays null when that key is absent.
     */
    String cinemaName,movieName,show_timing,url,show_date,number_of_seat,mobileNo,cinemaId,showId,moviesLocation;
    private Toolbar toolbar;
    /**
     * Filled in step with theaterPhoneNo, so index i of both lists describes the same cinema;
     * MyAdapter1 relies on this pairing.
     */
    List<String> theaterName = new ArrayList<>();
    /**
     * Working list of times for the cinema currently being grouped; after grouping it is the same
     * list object that is stored in showMap for the last cinema.
     */
    List<String> showList = new ArrayList<>();
    /**
     * Maps each cinema name to its show times; keys must match the entries of theaterName for
     * MyAdapter1 to find them.
     */
    Map<String, List<String>> showMap=new HashMap<>();
    List<String> theaterPhoneNo = new ArrayList<>();
    CustomAdapter customAdapter;
    WebSettings webSettings;
    RecyclerView recycler_viewShow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_booking_webview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pay_seat_booking_button = (Button) findViewById(R.id.pay_seat_booking_button);
        // Hidden until the seat page is first shown, so a seat check cannot start before the page
        // exists.
        pay_seat_booking_button.setVisibility(View.GONE);
        requestQueue = Volley.newRequestQueue(this);


        myBrowser = (WebView) findViewById(R.id.webView);
        webSettings = myBrowser.getSettings();
        webSettings.setJavaScriptEnabled(true);

        cinema_name_tv= (TextView) findViewById(R.id.cinema_name_tv);
        movie_name_tv= (TextView) findViewById(R.id.movie_name_tv);
        num_ticket_tv= (TextView) findViewById(R.id.num_ticket_tv);
        date_ticket_tv= (TextView) findViewById(R.id.date_ticket_tv);
        show_time_ticket_tv= (TextView) findViewById(R.id.show_time_ticket_tv);

        backArrow = (ImageView) findViewById(R.id.backArrow);
        SharedPreferences sharedPref = getSharedPreferences("user", Context.MODE_PRIVATE);
        mobileNo=sharedPref.getString("mobileNo", null);

        cinemaId = getIntent().getStringExtra("cinemaId");
        showId = getIntent().getStringExtra("showId");
        movieName = getIntent().getStringExtra("movieName");
        cinemaName = getIntent().getStringExtra("cinemaName");
        show_timing = getIntent().getStringExtra("show_timing");
        show_date = getIntent().getStringExtra("show_date");
        // number_of_seat must be supplied, because the ticket label below calls equals on it.
        number_of_seat = getIntent().getStringExtra("number_of_seat");

        // Returns result code 1001 to the calling activity and closes this screen.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent MovieDesc = new Intent(SeatBookingWebviewActivity.this,ShowMovieDescription.class);
                setResult(1001,MovieDesc);
                finish();

            }
        });

        cinema_name_tv.setText(cinemaName);
        date_ticket_tv.setText(show_date);
        show_time_ticket_tv.setText(show_timing);
        movie_name_tv.setText(movieName);
        // Picks singular or plural, so "1" shows "1 Ticket" and "3" shows "3 Tickets".
        if(number_of_seat.equals("1")){
            num_ticket_tv.setText(number_of_seat+" Ticket");
        }
        else {
            num_ticket_tv.setText(number_of_seat+" Tickets");
        }



        // Shown before the page load and dismissed in onPageCommitVisible below; this dialog is
        // separate from the one the seat check creates.
        final ProgressDialog pDialog= new ProgressDialog(SeatBookingWebviewActivity.this,R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();

        // Values are joined into the query as they are, with no encoding.
        url="https://tickets.example/User/seatlayout.aspx?CinemaID="+cinemaId+"&ShowIDCinema="+showId+"&Mobile="+mobileNo+"&NoofSeats="+number_of_seat ;

        myBrowser.loadUrl(url);

        myBrowser.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                pDialog.dismiss();
                pay_seat_booking_button.setVisibility(View.VISIBLE);
            }
        });


        pay_seat_booking_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkIsSeatSelectionOkay();
            }
        });


        // Vertical list of cinemas; it stays empty until getMovieTimingService sets its adapter.
        recycler_viewMovies = (RecyclerView) findViewById(R.id.recycler_viewMovies);
        // below line is to specify linear layout to display items in one column
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SeatBookingWebviewActivity.this, LinearLayoutManager.VERTICAL, false);
        recycler_viewMovies.setLayoutManager(linearLayoutManager);
        recycler_viewMovies.setItemAnimator(new DefaultItemAnimator());
        // 8 dp is turned into pixels for the current screen, so on a density of 2.0 the space
        // passed is 16 px.
        recycler_viewMovies.addItemDecoration(new SimpleDividerItemDecoration(this, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())));


    }//on create ends

    /**
     * Draws a divider under every visible row and gives only the last row 150 px of bottom
     * padding.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;
        private int space;
        public SimpleDividerItemDecoration(Context context,int space) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            // extra bottom space below the last item
            if (((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == parent.getAdapter().getItemCount()-1) {
                // Only the last position is given an offset. In a list of 5 items, position 4 gets
                // 150 px below it and the others keep zero offsets.
                outRect.set(0, 0, 0, 150);
            }
        }


        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The divider spans the list's width inside its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each divider starts at the child's bottom edge plus its bottom margin and is as
                // tall as the drawable's intrinsic height. It is drawn after the rows, so it
                // paints over whatever lies under it.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);

            }

        }

    }

    /**
     * Reads the mobile number from preferences again into a local variable and asks the server to
     * validate the seat request for this cinema and show. For each element of the returned array,
     * "Success" starts OnlineBookingActivity and "Fail" shows the server's message. Any other
     * status does nothing, and several "Success" elements would start the activity several times.
     */
    public void checkIsSeatSelectionOkay(){
        String newString;
        SharedPreferences sharedPref = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String mobileNo = sharedPref.getString("mobileNo", null);
        String url = "https://tickets.example/api/v1.1/validate_seats?cinema_id=" + cinemaId + "&show_id_cinema=" + showId + "&mobile="+mobileNo + "&noof_seats=" + number_of_seat;
        // Only spaces are encoded, so "a b" becomes "a%20b"; other characters are sent as they
        // are.
        newString = url.replaceAll(" ", "%20");
        final ProgressDialog pDialog= new ProgressDialog(SeatBookingWebviewActivity.this,R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, newString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes whether the parse succeeds or
                // fails.
                pDialog.dismiss();
                try {
                    // The body must be a JSON array; an object, invalid text or a missing key
                    // throws JSONException and leads to the "Try Later" toast.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // getString throws if "status" is absent, which ends the loop through the
                        // catch block.
                        if(jsonObject.getString("status").equalsIgnoreCase("Success")) {
                            String amount_payable = jsonObject.getString("amount_payable");
                            String coins_redeemable = jsonObject.getString("coins_redeemable");
                            String coins_needed = jsonObject.getString("coins_needed");
                            String coins_available = jsonObject.getString("coins_available");
                            String seats_tobe_booked = jsonObject.getString("seats_tobe_booked");
                            String show_id_cinema = jsonObject.getString("show_id_cinema");
                            String cinema_id = jsonObject.getString("cinema_id");

                            Intent intent = new Intent(SeatBookingWebviewActivity.this, OnlineBookingActivity.class);
                            intent.putExtra("number_of_seat", number_of_seat);
                            intent.putExtra("amount_payable", amount_payable);
                            intent.putExtra("coins_redeemable", coins_redeemable);
                            intent.putExtra("coins_needed", coins_needed);
                            intent.putExtra("coins_available", coins_available);
                            intent.putExtra("seats_tobe_booked", seats_tobe_booked);
                            intent.putExtra("show_id_cinema", show_id_cinema);
                            intent.putExtra("cinema_id", cinema_id);
                            // Both the ids echoed by the server and the ones this screen was
                            // started with are passed on, under different key names.
                            intent.putExtra("cinemaId", cinemaId);
                            intent.putExtra("showId", showId);
                            intent.putExtra("mobileNo", mobileNo);

                            startActivity(intent);

                        }
                        if(jsonObject.getString("status").equalsIgnoreCase("Fail")){
                            String status = jsonObject.getString("message");
                            Toast.makeText(getApplicationContext(),status,Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    Log.e("Errorrrrrrr", e.toString());
                    Toast.makeText(getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();

                Toast.makeText(getApplicationContext(),"Try Later",Toast.LENGTH_SHORT).show();


            }
        });

        // The request runs in the background; Volley calls both listeners on the main thread,
        // which is why they can touch views and start activities.
        requestQueue.add(stringRequest);

    }//checkIsSeatSelectionOkay

    /**
     * Loads show times for one movie and date and rebuilds the grouped cinema list. The Location
     * value is fixed in the URL, and only spaces in the URL are encoded.
     */
    public void getMovieTimingService(String showDate, String movieId){
        String url = "https://tickets.example/api/v1.1/getMovieShowTimings?Location=Sanwer&MovieID="+movieId+"&ShowDate="+showDate;
        String newString = url.replaceAll(" ","%20");
        final ProgressDialog pDialog= new ProgressDialog(SeatBookingWebviewActivity.this,R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest showTimingRequest = new StringRequest(Request.Method.GET, newString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed on success and on error. A JSONException only writes to
                // the log and leaves the list as it was before the request.
                pDialog.dismiss();

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The shared collections are cleared before refilling, so the list shows only
                    // this response's data.
                    theaterName.clear();
                    showList.clear();
                    showMap.clear();
                    String lastTheaterName = "";
                    theaterPhoneNo.clear();
                    // Rows must arrive grouped by cinema name, because a new name is what stores
                    // the previous cinema's list. For rows A 10:00, B 11:00, B 14:00 the result is
                    // theaterName [A, B] and showMap {A: [10:00], B: [11:00, 14:00]}.
                    for (int i = 0; i<jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // A cinema already seen only adds a time to the list that is currently
                        // open, which is why rows must arrive grouped by name.
                        if(theaterName.contains(jsonObject.getString("cinemaname"))){
                            showList.add(jsonObject.getString("showstarttimings"));
                            lastTheaterName=jsonObject.getString("cinemaname");
                        } else {
                            theaterName.add(jsonObject.getString("cinemaname"));
                            // The phone number is taken only from the first row of each cinema.
                            theaterPhoneNo.add(jsonObject.getString("mobileno"));

                            // The previous cinema's list is stored under its name and a fresh
                            // list started for this one.
                            if(!showList.isEmpty()){
                                showMap.put(lastTheaterName, showList);
                                // A new list is needed because the old object now belongs to the
                                // map; clearing it would empty the stored entry.
                                showList = new ArrayList<>();
                            }
                            lastTheaterName=jsonObject.getString("cinemaname");


                            showList.add(jsonObject.getString("showstarttimings"));
                        }




                    }
                    // Stores the last cinema's list, still open when the loop ends.
                    showMap.put(lastTheaterName, showList);


                    // Built again for each response and given the activity's lists and map by
                    // reference.
                    myAdapter1 = new MyAdapter1(SeatBookingWebviewActivity.this, theaterName, theaterPhoneNo,showMap);

                    // below line is to set adapter to our recycler view.
                    recycler_viewMovies.setAdapter(myAdapter1);

                } catch (JSONException e) {
                    // The dialog is already closed at this point, and the list keeps the adapter
                    // it had before.
                    Log.e("error======",e.toString());
                }



            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();

            }
        });

        requestQueue.add(showTimingRequest);

    }//getMovieTimingService


    //My adapter starts

    class MyAdapter1 extends RecyclerView.Adapter <MyAdapter1.MyHolder1>{
        Activity context;
        List<String> theaterNamelist;
        List<String> theaterPhoneNo;
        Map<String, List<String>> showMap;
        CustomAdapter customAdapter;

        /**
         * Shows one row per cinema. It looks up each cinema's times in showMap by name, so it
         * reads the lists that getMovieTimingService built.
         */
        public MyAdapter1(Activity context, List<String> theaterNamelist, List<String> theaterPhoneNo, Map<String, List<String>> showMap){
            this.context=context;
            this.theaterNamelist=theaterNamelist;
            this.theaterPhoneNo = theaterPhoneNo;
            this.showMap=showMap;
        }//my Adapter

        @Override
        public MyAdapter1.MyHolder1 onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            // Inflating with a null parent means the layout's root layout attributes are not
            // applied.
            View view = layoutInflater.inflate(R.layout.movies_shows_timing_recycler,null);
            return new MyAdapter1.MyHolder1(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter1.MyHolder1 myHolder1, int i) {
            String theatrselected=theaterNamelist.get(i);
            // Requires theaterPhoneNo to be at least as long as theaterNamelist for every
            // position.
            String theaterPhone = theaterPhoneNo.get(i);
            myHolder1.cinemaName.setText(theatrselected);

            // Null when the name has no map entry; CustomAdapter then reports zero items.
            List<String> shows = showMap.get(theatrselected);

            // A new adapter is made on every bind, so the customAdapter field always holds the one
            // for the row bound most recently.
            customAdapter = new CustomAdapter(shows, context, theatrselected, theaterPhone);
            // below line is to set adapter to our recycler view.
            myHolder1.recycler_viewShow.setAdapter(customAdapter);
        }

        @Override
        public int getItemCount() {
            return theaterNamelist.size();
        }

        public class MyHolder1 extends RecyclerView.ViewHolder {

            RecyclerView recycler_viewShow;
            TextView cinemaName;
            public MyHolder1(View itemView) {
                super(itemView);
                cinemaName = itemView.findViewById(R.id.cinemaName);
                recycler_viewShow=itemView.findViewById(R.id.recycler_viewShow);

                // Lays out the times in 4 columns, so 6 times make two rows of 4 and 2.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(SeatBookingWebviewActivity.this,4);
                recycler_viewShow.setLayoutManager(gridLayoutManager);
                recycler_viewShow.setItemAnimator(new DefaultItemAnimator());
            }
        }
    }//MyAdapter1 End

    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder>
    {
        List<String> list;
        Activity context;
        String theater;
        String phoneNo;

        /**
         * Shows one cinema's show times. The cinema name and phone number are stored for each
         * item, but only the time text is displayed.
         */
        public CustomAdapter(List<String> list, Activity context, String theater, String phoneNo)
        {
            this.list=list;
            this.context=context;
            this.theater=theater;
            this.phoneNo=phoneNo;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // As in MyAdapter1, the null parent drops the root layout attributes of the item
            // layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_for_show, null);
            MyViewHolder myViewHolder = new MyViewHolder(view);

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position)
        {
            holder.show.setText(list.get(position));

            holder.show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // A null list counts as empty, which covers cinemas with no entry in showMap.
            if(list==null)
            {
                return 0;
            }
            else
            {
                return list.size();
            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            TextView show;

            public MyViewHolder(View itemView)
            {
                super(itemView);
                show=itemView.findViewById(R.id.showone);
            }
        }
    }
}
