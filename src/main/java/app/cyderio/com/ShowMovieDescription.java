/*
 * Shows one movie's details and lets the user pick a date, a cinema and a show time before handing
 * off to seat booking. onCreate reads the movie as a JSON string from the intent extras, fills the
 * header views and calls getDateService. The date response labels up to seven date buttons and
 * then calls getMovieTimingService for the first date. The timing response is grouped per cinema
 * into shared lists and maps, which MyAdapter1 and the nested CustomAdapter render as a list of
 * cinemas, each with a grid of times. Tapping a time stores the time, cinema and position in
 * fields and opens a bottom sheet, and onButtonClicked later reads those fields with the seat
 * count to start the booking screen.
 */
package app.cyderio.com;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity listens to its own drawer and to the seat-count bottom sheet, whose callback
 * onButtonClicked completes a booking.
 */
public class ShowMovieDescription extends AppCompatActivity implements  NavigationView.OnNavigationItemSelectedListener,
        ExampleBottomSheetDialog.BottomSheetListener {
    ImageView backArrow;
    RecyclerView recycler_viewMovies;
    /**
     * Replaced by a new adapter on every successful timing response.
     */
    MyAdapter1 myAdapter1;
    /**
     * date1 to date7 are a fixed row of seven date buttons; getDateService labels them in response
     * order and hides the ones it has no date for.
     */
    TextView movieName1, movieDes, startCast, date1, date2, date3, date4, date5, date6, date7, tvHeaderMobile, tvHeaderName;
    RequestQueue requestQueue;
    /**
     * Maps each date button's short label to the full show_date that the timing request needs, so
     * a click can turn the button's visible text into the query value.
     */
    Map<String, String> dateMap = new HashMap<>();
    String movieID;
    /**
     * theaterName and theaterPhoneNo grow together, one entry per cinema, so the same index gives
     * a cinema's name and its phone.
     */
    List<String> theaterName = new ArrayList<>();
    List<String> showList = new ArrayList<>();
    /**
     * num holds the chosen seat count as text and stays empty until the sheet reports 1 to 5;
     * show_timing and show_date hold the tapped time and the last requested date, and both are
     * forwarded to the booking screen.
     */
    String num="", show_timing="",show_date="";
    ArrayList<String> dateList = new ArrayList<>();
    List<String> cinemaIdList = new ArrayList<>(), showIdList = new ArrayList<>();
    /**
     * Cinema name to its list of start times, rebuilt by getMovieTimingService and read by
     * MyAdapter1 for each row.
     */
    Map<String, List<String>> showMap = new HashMap<>();
    /**
     * Cinema name to the cinema ids and the show ids of its times, in the same order as that
     * cinema's times in showMap, so a time's position picks its ids.
     */
    Map<String, List<String>> cinemaIdMap = new HashMap<>(), cinemaShowIdMap = new HashMap<>();
    String cinemaId;
    List<String> theaterPhoneNo = new ArrayList<>();
    String location = "default";
    List<String> locationList = new ArrayList<>();
    TextView userLocation;
    Bundle bundle;
    String movieName = "", cinemaName = "";
    ListView listView;
    private Toolbar toolbar;
    ImageView locationImg, play;
    NavigationView navigationView;
    View header;
    BottomNavigationView navigation;
    /**
     * Comes from the launching intent and is the location sent by both the date and the timing
     * requests; the location field shown in the toolbar is read from preferences instead and is
     * not sent.
     */
    String moviesLocation;
    LinearLayout posLayout;
    String video;
    /**
     * Index of the tapped time within its cinema's list, set by the time click and read in
     * onButtonClicked.
     */
    int pos_final;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_movie_description);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle ties the drawer to the toolbar's home button; syncState makes the icon match
        // the drawer's current open or closed state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        //Navigation drawer
        navigationView = findViewById(R.id.nav_view);
        // A null tint list keeps the menu icons in their own colours instead of one shared tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        //Bottom navigation
        navigation = findViewById(R.id.bottom_navigation_bar);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Turning off checkability for group 0 leaves no bottom item highlighted on this screen;
        // the bottom listener turns it back on when an item is tapped.
        navigation.getMenu().setGroupCheckable(0, false,true);
        navigation.setItemIconTintList(null);


        header = navigationView.getHeaderView(0);
        tvHeaderMobile = header.findViewById(R.id.tvHeaderMobile);
        tvHeaderName   = header.findViewById(R.id.tvHeaderName);

        // startActivity does not end onCreate, so setup carries on and the date request below is
        // still queued behind the offline screen.
        if (!isOnline(this)) {
            startActivity(new Intent(this, NetworkNotConnectedActivity.class));
        }

        userLocation = findViewById(R.id.userLocation);
        locationImg=findViewById(R.id.locationImg);
        requestQueue = Volley.newRequestQueue(this);

        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String mobileNo = sharedPreferences.getString("mobileNo", null);

        // A location saved under ChangeLocFromAnywhere takes priority over the usual location key;
        // "no" is the default that means none was saved, and the plain location key falls back to
        // "de" when missing.
        if (!"no".equals(sharedPreferences.getString("ChangeLocFromAnywhere", "no"))){
            location = sharedPreferences.getString("ChangeLocFromAnywhere", "no");
            userLocation.setText(location);
            bundle = new Bundle();
            bundle.putSerializable("location", location);

        }else{
            location = sharedPreferences.getString("location", "de");
            userLocation.setText(location);
            bundle = new Bundle();
            bundle.putSerializable("location", location);
        }

        setUserHeaderData(mobileNo);

        backArrow = findViewById(R.id.backArrow);
        play=findViewById(R.id.play);
        posLayout=findViewById(R.id.poster);
        movieName1 = findViewById(R.id.movieName1);
        movieDes = findViewById(R.id.movieDes);
        startCast = findViewById(R.id.startCast);
        date1 = findViewById(R.id.date1);
        date2 = findViewById(R.id.date2);
        date3 = findViewById(R.id.date3);
        date4 = findViewById(R.id.date4);
        date5 = findViewById(R.id.date5);
        date6 = findViewById(R.id.date6);
        date7 = findViewById(R.id.date7);

        // Both extras are read from the bundle that getExtras returns, so a launch without extras
        // fails here; the movie arrives as a JSON string that Gson turns into a
        // MoviesDetailsModel.
        moviesLocation = getIntent().getExtras().getString("moviesLocation");
        String moviesObjectStr = getIntent().getExtras().getString("object");
        Gson gson = new Gson();
        final MoviesDetailsModel moviesModel = gson.fromJson(moviesObjectStr, MoviesDetailsModel.class);

        // Everything below runs inside this try. If any setter throws, the play listener, movieID
        // and the date request are all skipped, and only the toast appears. The banner arrives on
        // its own, so a slow or failed download holds none of them back.
        try{

            Utils.loadBackground(this, moviesModel.getBigImage(), posLayout);

            // video is kept in a field, so the play listener reads whatever the field holds at tap
            // time and passes it on as the video extra.
            video = moviesModel.getVideo();


            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShowMovieDescription.this, PlayVideoActivity.class);
                    intent.putExtra("video", video);
                    startActivity(intent);
                }
            });

            movieID = moviesModel.getMoviesId();
            movieName = moviesModel.getMovieName();
            movieName1.setText(moviesModel.getMovieName());

            startCast.setText(moviesModel.getStarCast());
            // The date request starts only after movieID is set; its response then loads the
            // timings for the first date, so the cinema list fills without a tap.
            getDateService(movieID);
            movieDes.setText(moviesModel.getLength_minutes()+" min "+moviesModel.getLanguage()+" "+moviesModel.getMovieType() + " | " + moviesModel.getCertificate());
        }catch (Exception e){
            Toast.makeText(this, "Network connection failed", Toast.LENGTH_SHORT).show();
        }

        // Back hands result code 1001 to the caller and closes this screen; the intent only
        // carries the result and does not start UserActivity.
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShowMovieDescription.this, UserActivity.class);
                setResult(1001, intent);
                finish();
            }
        });

        // Each of the seven date handlers follows this pattern: the tapped button gets the
        // selected shape and the other six the plain one, then its label is looked up in dateMap
        // to request that date's timings. For example, tapping the third button requests the
        // show_date stored under date3's label.
        date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date1.setBackgroundResource(R.drawable.rectangleshapefortextviewtwo);
                date2.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date3.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date4.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date5.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date6.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date7.setBackgroundResource(R.drawable.rectangleshapefortextview);
                // As in onCreate, the offline screen is started, but the handler still goes on to
                // send the timing request.
                if (!isOnline(ShowMovieDescription.this)) {
                    startActivity(new Intent(ShowMovieDescription.this, NetworkNotConnectedActivity.class));
                }

                getMovieTimingService(dateMap.get(date1.getText()), movieID);
            }
        });

        // Same steps as the first button, for the second date.
        date2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date2.setBackgroundResource(R.drawable.rectangleshapefortextviewtwo);
                date1.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date3.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date4.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date5.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date6.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date7.setBackgroundResource(R.drawable.rectangleshapefortextview);
                if (!isOnline(ShowMovieDescription.this)) {
                    startActivity(new Intent(ShowMovieDescription.this, NetworkNotConnectedActivity.class));
                }

                getMovieTimingService(dateMap.get(date2.getText()), movieID);
            }
        });

        date3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date3.setBackgroundResource(R.drawable.rectangleshapefortextviewtwo);
                date2.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date1.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date4.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date5.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date6.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date7.setBackgroundResource(R.drawable.rectangleshapefortextview);
                if (!isOnline(ShowMovieDescription.this)) {
                    startActivity(new Intent(ShowMovieDescription.this, NetworkNotConnectedActivity.class));
                }

                getMovieTimingService(dateMap.get(date3.getText()), movieID);
            }
        });

        date4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date4.setBackgroundResource(R.drawable.rectangleshapefortextviewtwo);
                date2.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date3.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date1.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date5.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date6.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date7.setBackgroundResource(R.drawable.rectangleshapefortextview);
                if (!isOnline(ShowMovieDescription.this)) {
                    startActivity(new Intent(ShowMovieDescription.this, NetworkNotConnectedActivity.class));
                }

                getMovieTimingService(dateMap.get(date4.getText()), movieID);
            }
        });

        date5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date5.setBackgroundResource(R.drawable.rectangleshapefortextviewtwo);
                date2.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date3.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date1.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date4.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date6.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date7.setBackgroundResource(R.drawable.rectangleshapefortextview);
                if (!isOnline(ShowMovieDescription.this)) {
                    startActivity(new Intent(ShowMovieDescription.this, NetworkNotConnectedActivity.class));
                }

                getMovieTimingService(dateMap.get(date5.getText()), movieID);
            }
        });

        date6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date6.setBackgroundResource(R.drawable.rectangleshapefortextviewtwo);
                date2.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date3.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date1.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date4.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date5.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date7.setBackgroundResource(R.drawable.rectangleshapefortextview);
                if (!isOnline(ShowMovieDescription.this)) {
                    startActivity(new Intent(ShowMovieDescription.this, NetworkNotConnectedActivity.class));
                }

                getMovieTimingService(dateMap.get(date6.getText()), movieID);
            }
        });

        // The last date button; when the response had fewer than seven distinct dates it is GONE
        // and cannot be tapped.
        date7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date7.setBackgroundResource(R.drawable.rectangleshapefortextviewtwo);
                date2.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date3.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date1.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date4.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date6.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date5.setBackgroundResource(R.drawable.rectangleshapefortextview);
                if (!isOnline(ShowMovieDescription.this)) {
                    startActivity(new Intent(ShowMovieDescription.this, NetworkNotConnectedActivity.class));
                }

                getMovieTimingService(dateMap.get(date7.getText()), movieID);
            }
        });

        // Layout and decoration are set here, but the adapter is attached only when the first
        // timing response arrives, so the list is empty until then.
        recycler_viewMovies = findViewById(R.id.recycler_viewMovies);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_viewMovies.setLayoutManager(verticalLayoutManager);
        recycler_viewMovies.setItemAnimator(new DefaultItemAnimator());
        // 8 dp converted to pixels for this screen's density, for example 16 px at a density of
        // 2.0, and handed to the divider decoration.
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        recycler_viewMovies.addItemDecoration(new SimpleDividerItemDecoration(this, spacingInPixels));
    }

    //SetUserData
    public void setUserHeaderData(String mobileNo){
        // Reads the name and mobile number from the user preferences, showing empty text when
        // either is missing; onResume repeats this so changes made on other screens show on
        // return.
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        tvHeaderName.setText(sharedPreferences.getString("name",""));
        tvHeaderMobile.setText(sharedPreferences.getString("mobileNo",""));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each drawer item starts its own screen on top of this one; after any choice the drawer
        // is closed and true marks the item as handled.
        int id = item.getItemId();

        if (id == R.id.nav_movies) {
            startActivity(new Intent(this, UserActivity.class));
        } else if (id == R.id.nav_change_location) {
        }
        else if (id == R.id.nav_opera_credit) {
            startActivity(new Intent(this, OperaCreditActivity.class));

        } else if (id == R.id.nav_coin_transfer) {
            startActivity(new Intent(this, CoinsTransferActivity.class));

        } else if (id == R.id.nav_my_bookings) {
            startActivity(new Intent(this, MyBookings.class));

        } else if (id == R.id.nav_profile) {
            startActivity(new Intent(this, MyProfileActivity.class));

        } else if (id == R.id.nav_transaction) {
            startActivity(new Intent(this, MyTransactionActivity.class));

        } else if (id == R.id.nav_refer) {
            startActivity(new Intent(this, ReferAndEarnActivity.class));

        } else if (id == R.id.nav_app_setting) {
            startActivity(new Intent(this, SettingsActivity.class));

        } else if (id == R.id.nav_help) {
            startActivity(new Intent(this, HelpActivity.class));

        } else if (id == R.id.nav_support) {
            startActivity(new Intent(this, supportActivity.class));

        } else if (id == R.id.nav_opera_video) {
            Intent intent=new Intent(this,PlayVideoActivity.class);
            // This video extra is a fixed id, not the current movie's video field.
            intent.putExtra("video","VyqknD2CIkA");
            startActivity(intent);
        } else if (id == R.id.nav_logout) {
            // Logout clears every key in the user preferences with commit, which writes
            // synchronously, so the data is gone before the signup screen starts.
            SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            Intent intent = new Intent(this, SinupScreenOne.class);
            // NEW_TASK with CLEAR_TASK drops this screen and the rest of the back stack, so
            // pressing back on the signup screen does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The start, the toast and finish only run on API 16 and above, where
            // makeCustomAnimation exists; the new screen fades in while this one fades out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(intent, ActivityOptions.makeCustomAnimation(ShowMovieDescription.this, R.anim.fadein, R.anim.fadeout).toBundle());
                Toast.makeText(this, "Logout Successful", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (id == R.id.nav_privacy) {

            startActivity(new Intent(this, privacypolicy_webview_activity.class));

        }  else if (id == R.id.nav_terms) {

            startActivity(new Intent(this,  terms_and_condition_activity.class));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    public void getLocationService() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://location-api.example/pro/getLocation", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                locationList.clear();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        locationList.add(jsonObject.getString("movie_location"));
                    }

                    ArrayAdapter adapter = new ArrayAdapter<String>(ShowMovieDescription.this, R.layout.activity_listview, locationList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    listView.setAdapter(adapter);
                } catch (JSONException e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        requestQueue.add(stringRequest);
    }

    public void getDateService(String movieID) {
        // The local location is the intent's moviesLocation and shadows the field holding the
        // location from preferences.
        String location = moviesLocation;
        // A new dialog is made for each call, and both listeners capture it, so whichever one
        // Volley calls dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(ShowMovieDescription.this,R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        String url = "https://showtimes.example/api/v1.1/getMovieDatesAll?Location=" + location + "&MovieID=" + movieID;
        // Only spaces are encoded; replaceAll takes a regex, and a single space matches literally,
        // so a location "New Town" becomes "New%20Town". Other characters pass through unescaped.
        url = url.replaceAll(" ", "%20");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                // The dialog is dismissed on both success and error. A JSON error leaves the date
                // buttons as they were and says "Try Later".
                pDialog.dismiss();
                try {
                    // The response must be a JSON array of objects carrying short_date and
                    // show_date; anything else goes to the catch.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // A repeated short_date overwrites its map entry but is added to dateList
                        // again, so dateMap.size can be smaller than the number of rows, and the
                        // map size decides how many buttons show.
                        dateMap.put(jsonObject.getString("short_date"), jsonObject.getString("show_date"));
                        dateList.add(jsonObject.getString("short_date"));
                        // Only the first seven rows label a button; later rows still go into
                        // dateMap and dateList.
                        if (i == 0) {
                            date1.setText(jsonObject.getString("short_date"));
                        }
                        if (i == 1) {
                            date2.setText(jsonObject.getString("short_date"));
                        }
                        if (i == 2) {
                            date3.setText(jsonObject.getString("short_date"));
                        }
                        if (i == 3) {
                            date4.setText(jsonObject.getString("short_date"));
                        }
                        if (i == 4) {
                            date5.setText(jsonObject.getString("short_date"));
                        }
                        if (i == 5) {
                            date6.setText(jsonObject.getString("short_date"));
                        }
                        if (i == 6) {
                            date7.setText(jsonObject.getString("short_date"));
                        }
                    }
                    Log.e("length",dateMap.size()+"");
                    // Shows the first N buttons for N from 1 to 7 and hides the rest. A size of 0
                    // or above 7 matches no case, so the visibilities from the layout stay. For
                    // example, three distinct dates show date1 to date3 and hide date4 to date7.
                    switch (dateMap.size()){
                        case 1:
                            date1.setVisibility(View.VISIBLE);
                            date2.setVisibility(View.GONE);
                            date3.setVisibility(View.GONE);
                            date4.setVisibility(View.GONE);
                            date5.setVisibility(View.GONE);
                            date6.setVisibility(View.GONE);
                            date7.setVisibility(View.GONE);
                            break;
                        case 2:
                            date1.setVisibility(View.VISIBLE);
                            date2.setVisibility(View.VISIBLE);
                            date3.setVisibility(View.GONE);
                            date4.setVisibility(View.GONE);
                            date5.setVisibility(View.GONE);
                            date6.setVisibility(View.GONE);
                            date7.setVisibility(View.GONE);
                            break;
                        case 3:
                            date1.setVisibility(View.VISIBLE);
                            date2.setVisibility(View.VISIBLE);
                            date3.setVisibility(View.VISIBLE);
                            date4.setVisibility(View.GONE);
                            date5.setVisibility(View.GONE);
                            date6.setVisibility(View.GONE);
                            date7.setVisibility(View.GONE);
                            break;
                        case 4:
                            date1.setVisibility(View.VISIBLE);
                            date2.setVisibility(View.VISIBLE);
                            date3.setVisibility(View.VISIBLE);
                            date4.setVisibility(View.VISIBLE);
                            date5.setVisibility(View.GONE);
                            date6.setVisibility(View.GONE);
                            date7.setVisibility(View.GONE);
                            break;
                        case 5:
                            date1.setVisibility(View.VISIBLE);
                            date2.setVisibility(View.VISIBLE);
                            date3.setVisibility(View.VISIBLE);
                            date4.setVisibility(View.VISIBLE);
                            date5.setVisibility(View.VISIBLE);
                            date6.setVisibility(View.GONE);
                            date7.setVisibility(View.GONE);
                            break;
                        case 6:
                            date1.setVisibility(View.VISIBLE);
                            date2.setVisibility(View.VISIBLE);
                            date3.setVisibility(View.VISIBLE);
                            date4.setVisibility(View.VISIBLE);
                            date5.setVisibility(View.VISIBLE);
                            date6.setVisibility(View.VISIBLE);
                            date7.setVisibility(View.GONE);
                            break;
                        case 7:
                            date1.setVisibility(View.VISIBLE);
                            date2.setVisibility(View.VISIBLE);
                            date3.setVisibility(View.VISIBLE);
                            date4.setVisibility(View.VISIBLE);
                            date5.setVisibility(View.VISIBLE);
                            date6.setVisibility(View.VISIBLE);
                            date7.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Highlights the first button again, to match the timings about to be
                    // requested for it.
                    date1.setBackgroundResource(R.drawable.rectangleshapefortextviewtwo);
                    date2.setBackgroundResource(R.drawable.rectangleshapefortextview);
                    date3.setBackgroundResource(R.drawable.rectangleshapefortextview);
                    date4.setBackgroundResource(R.drawable.rectangleshapefortextview);
                    date5.setBackgroundResource(R.drawable.rectangleshapefortextview);
                    date6.setBackgroundResource(R.drawable.rectangleshapefortextview);
                    date7.setBackgroundResource(R.drawable.rectangleshapefortextview);

                    // Chains the timing request for the first date, so the screen opens on that
                    // day's cinemas; it reads the movieID field, which holds the same value as the
                    // parameter.
                    getMovieTimingService(dateMap.get(date1.getText()), ShowMovieDescription.this.movieID);
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Try Later", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only close the dialog; the buttons keep their layout
                // text and no timings are requested.
                pDialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);

    }

    public void getMovieTimingService(String date, String movieID) {
        String location = moviesLocation;
        // show_date is set before the request goes out, so it holds the latest requested date even
        // if that response fails; onButtonClicked forwards it.
        show_date = date;

        String url = "https://showtimes.example/api/v1.1/getMovieShowTimings?Location=" + location + "&MovieID=" + movieID + "&ShowDate=" + date;
        url = url.replaceAll(" ", "%20");
        final ProgressDialog pDialog = new ProgressDialog(ShowMovieDescription.this,R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                pDialog.dismiss();

                try {
                    // The array is parsed before anything is cleared, so a response that is not an
                    // array leaves the previous lists and the current adapter as they were.
                    JSONArray jsonArray = new JSONArray(response);
                    // All shared collections are emptied so the new date's rows replace the old
                    // ones instead of adding to them.
                    theaterName.clear();
                    showList.clear();
                    showMap.clear();
                    cinemaIdList.clear();
                    cinemaShowIdMap.clear();
                    cinemaIdMap.clear();
                    showIdList.clear();
                    theaterPhoneNo.clear();
                    String cinemaAddedName = "";
                    // Rows are grouped into showMap by cinema name and assume each cinema's rows
                    // arrive next to each other. A cinema's list is filed under its name when the
                    // next cinema starts, or at the final put. For example, rows A 10:00, B 11:00,
                    // B 14:00 give A with 10:00, and B with 11:00 and 14:00. cinemaIdMap and
                    // cinemaShowIdMap hold each time's ids in the same order as its cinema's list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // cinemaId ends up holding the last row's id, while the flat cinemaIdList
                        // and showIdList keep every row in response order.
                        cinemaId = jsonObject.getString("cinemaid");
                        cinemaIdList.add(jsonObject.getString("cinemaid"));
                        showIdList.add(jsonObject.getString("show_id_cinema"));
                        // A cinema's two id lists are created on its first row and appended to on
                        // later rows, so index k in both lists belongs to that cinema's k-th row.
                        if (!cinemaIdMap.containsKey(jsonObject.getString("cinemaname"))) {
                            cinemaIdMap.put(jsonObject.getString("cinemaname"), new ArrayList<String>());
                            cinemaShowIdMap.put(jsonObject.getString("cinemaname"), new ArrayList<String>());
                        }
                        cinemaIdMap.get(jsonObject.getString("cinemaname")).add(jsonObject.getString("cinemaid"));
                        cinemaShowIdMap.get(jsonObject.getString("cinemaname")).add(jsonObject.getString("show_id_cinema"));
                        // A name already seen appends its time to the list being built. A new name
                        // records its name and phone together, which keeps theaterName and
                        // theaterPhoneNo the same length for MyAdapter1.
                        if (theaterName.contains(jsonObject.getString("cinemaname"))) {
                            showList.add(jsonObject.getString("showstarttimings"));
                            cinemaAddedName = jsonObject.getString("cinemaname");
                        } else {
                            theaterName.add(jsonObject.getString("cinemaname"));
                            theaterPhoneNo.add(jsonObject.getString("mobileno"));
                            if (!showList.isEmpty()) {
                                showMap.put(cinemaAddedName, showList);
                                // A fresh list is needed because showMap keeps a reference to the
                                // old one; reusing it would make every cinema share one list of
                                // times.
                                showList = new ArrayList<>();
                            }
                            cinemaAddedName = jsonObject.getString("cinemaname");

                            showList.add(jsonObject.getString("showstarttimings"));
                        }
                    }
                    // Files the last cinema's list. With an empty array this puts an empty list
                    // under an empty name, but theaterName stays empty, so the adapter shows no
                    // rows.
                    showMap.put(cinemaAddedName, showList);
                    // The adapter reads the activity's shared lists and map directly rather than
                    // its own copies.
                    myAdapter1 = new MyAdapter1(ShowMovieDescription.this, theaterName, theaterPhoneNo, showMap);
                    recycler_viewMovies.setAdapter(myAdapter1);
                } catch (JSONException e) {
                    // JSON errors, including a field missing partway through, are only logged;
                    // rows parsed before the error stay in the collections and the adapter is not
                    // replaced.
                    Log.e("error======", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);

    }

    /**
     * Outer list of cinemas: one row per name in theaterNamelist, each holding a nested grid of
     * that cinema's start times.
     */
    class MyAdapter1 extends RecyclerView.Adapter<MyAdapter1.MyHolder1> {
        List<String> theaterNamelist;
        List<String> theaterPhoneNo;
        Map<String, List<String>> showMap;
        Activity activity;
        CustomAdapter customAdapter;

        /**
         * Keeps the lists and map by reference, so binding reads whatever the activity's
         * collections hold at that moment.
         */
        public MyAdapter1(Activity activity, List<String> theaterNamelist, List<String> theaterPhoneNo, Map<String, List<String>> showMap) {
            this.activity = activity;
            this.theaterNamelist = theaterNamelist;
            this.theaterPhoneNo = theaterPhoneNo;
            this.showMap = showMap;
        }

        @Override
        public MyAdapter1.MyHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movies_shows_timing_recycler, null);
            MyHolder1 myHolder1 = new MyHolder1(view);
            return myHolder1;
        }

        @Override
        public void onBindViewHolder(final MyAdapter1.MyHolder1 holder, int position) {
            // Name and phone are read at the same index, which holds because the two lists are
            // appended together.
            final String name = theaterNamelist.get(position);
            final String phoneNo = theaterPhoneNo.get(position);
            holder.cinemaName.setText(name);
            // The row's times come from showMap by name; a null list gives a grid with no cells,
            // because CustomAdapter counts null as zero items.
            List<String> show = showMap.get(name);
            // A new inner adapter is built on every bind, so a recycled row always shows the
            // current cinema's times; the field keeps only the latest one.
            customAdapter = new CustomAdapter(show, activity,name,phoneNo);
            holder.recycler_viewShow.setAdapter(customAdapter);
        }

        @Override
        public int getItemCount() {
            return theaterNamelist.size();
        }

        public class MyHolder1 extends RecyclerView.ViewHolder {
            TextView cinemaName;
            RecyclerView recycler_viewShow;

            public MyHolder1(View itemView) {
                super(itemView);
                cinemaName = itemView.findViewById(R.id.cinemaName);
                recycler_viewShow = itemView.findViewById(R.id.recycler_viewShow);
                // Each row lays out its times four per line, so six times fill one line of four
                // and a second line of two.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(ShowMovieDescription.this, 4);
                recycler_viewShow.setLayoutManager(gridLayoutManager);
                recycler_viewShow.setItemAnimator(new DefaultItemAnimator());


            }
        }
    }

    /**
     * Inner grid of one cinema's start times; it carries the cinema name and phone so a tap can
     * record which cinema the time belongs to.
     */
    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        List<String> list;
        Activity context;
        String theater, phoneNo;

        public CustomAdapter(List<String> list, Activity context, String theater, String phoneNo) {
            this.list = list;
            this.context = context;
            this.theater = theater;
            this.phoneNo = phoneNo;
        }

        @Override
        public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_for_show, null);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final CustomAdapter.MyViewHolder holder, final int position) {
            // Text and listener are set together on each bind, so a recycled cell reports the time
            // now shown at its position.
            holder.show.setText(list.get(position));
            holder.show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The time, its cinema and its position are stored before the sheet opens,
                    // because onButtonClicked reads them when the sheet reports back.
                    show_timing = list.get(position);
                    cinemaName = theater;
                    pos_final=position;


                    // A new sheet is created for each tap; the seat choice comes back through
                    // onButtonClicked on this activity.
                    ExampleBottomSheetDialog bottomSheet = new ExampleBottomSheetDialog();
                    bottomSheet.show(getSupportFragmentManager(), "exampleBottomSheet");
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list, as from a cinema missing in showMap, counts as no times.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView show;
            public MyViewHolder(View itemView) {
                super(itemView);
                show = itemView.findViewById(R.id.showone);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Draws a divider below each visible row of the cinema list and adds bottom space after the
     * last row.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;
        private int space;

        public SimpleDividerItemDecoration(Context context, int spaceInPixels) {
            // The divider drawable is loaded once and reused for every row drawn.
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
            space = spaceInPixels;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The position comes from the child's layout params, so the check follows where the
            // view currently sits in the layout.
            int childPosition = ((RecyclerView.LayoutParams) view.getLayoutParams())
                    .getViewLayoutPosition();
            // check if this is the last item
            int itemCount = parent.getAdapter().getItemCount();
            // Only the last item gets an offset: 150 px of space below it; other items get no
            // extra offset from this decoration.
            if (childPosition == itemCount - 1) {
                outRect.set(0, 0, 0, 150);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Dividers span the list's width inside its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each divider starts at the child's bottom edge plus its bottom margin and is as
                // tall as the drawable's intrinsic height; for example, a child ending at 300 with
                // no margin and a 2 px line draws from 300 to 302. onDrawOver paints after the
                // children, so the line sits on top of them.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void onButtonClicked(String selectedNum, Boolean proceed) {
        // Only "1" to "5" are stored; any other value leaves num as it was, which is empty before
        // the first valid choice and the previous count after it. selectedNum must not be null.
        if(selectedNum.equalsIgnoreCase("1")){
            num = selectedNum;
        }if(selectedNum.equalsIgnoreCase("2")){
            num = selectedNum;
        }
        if(selectedNum.equalsIgnoreCase("3")){
            num = selectedNum;
        }
        if(selectedNum.equalsIgnoreCase("4")){
            num = selectedNum;
        }
        if(selectedNum.equalsIgnoreCase("5")){
            num = selectedNum;
        }

        // Without proceed the call only records the count; with proceed, an empty count shows a
        // toast and nothing starts.
        if(proceed){
            if(num.isEmpty()){
                Toast.makeText(getApplicationContext(), "Select Seat", Toast.LENGTH_LONG).show();
            }else {
                Intent intent = new Intent(ShowMovieDescription.this, SeatBookingWebviewActivity.class);
                // pos_final is the index of the tapped time within its cinema's list, and so
                // within that cinema's id lists.
                intent.putExtra("cinemaId", cinemaIdMap.get(cinemaName).get(pos_final));
                intent.putExtra("movieName", movieName);
                intent.putExtra("cinemaName", cinemaName);
                // For example, if cinema B's times are 11:00 and 14:00 and 14:00 was tapped,
                // pos_final is 1, so the second entries of B's id lists become cinemaId and
                // showId.
                intent.putExtra("showId", cinemaShowIdMap.get(cinemaName).get(pos_final));
                intent.putExtra("number_of_seat", num);
                intent.putExtra("show_date", show_date);
                intent.putExtra("show_timing", show_timing);

                SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                // The mobile number is read fresh from preferences and is null when none is saved;
                // it travels with the booking details.
                String mobileNo = sharedPreferences.getString("mobileNo", null);
                intent.putExtra("mobileNo", mobileNo);
                startActivity(intent);
            }
        }
    }

    public boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline, as does a network that exists but is not connected.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen turns checkability off again, undoing the highlight that a
        // tap on the bottom bar turned on before leaving.
        navigation.getMenu().setGroupCheckable(0, false, true);
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String mobileNo = sharedPreferences.getString("mobileNo", "null");

        // Refreshes the drawer header, so a name or number changed on another screen shows here.
        tvHeaderName.setText(sharedPreferences.getString("name",""));
        tvHeaderMobile.setText(sharedPreferences.getString("mobileNo",""));
    }


    //OnItem click
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            // Makes the items checkable so the tapped one can show as selected; returning true
            // lets it be selected, and an unknown id returns false and leaves the selection
            // unchanged.
            navigation.getMenu().setGroupCheckable(0, true, true);
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    startActivity(new Intent(ShowMovieDescription.this, UserActivity.class));
                    return true;

                case R.id.navigation_wallet:
                    startActivity(new Intent(ShowMovieDescription.this, walletActivity.class));
                    return true;

                case R.id.navigation_notifications:
                    startActivity(new Intent(ShowMovieDescription.this, notificationsActivity.class));
                    return true;
            }
            return false;
        }
    };
}
