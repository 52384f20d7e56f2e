/*
 * Shows one movie's details screen. The movie arrives as a JSON string in the launching intent, is
 * parsed into a MoviesDetailsModel, and fills the poster, title, cast and info views. Loading then
 * chains two Volley requests on one shared queue: the dates request fills up to four date tabs and
 * dateMap, then asks for the first date's timings; tapping a tab repeats the timings request for
 * its date. The timings response groups rows by cinema into theaterName, theaterPhoneNo and
 * showMap, which MyAdapter1 shows as one row per cinema with a grid of show times from
 * CustomAdapter. Tapping a time opens the booking screen for result, while the drawer, the bottom
 * bar and a location dialog lead to other screens or store a chosen location in the "user"
 * preferences.
 */
package app.cyderio.com;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class test_Movie_Desc extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    ImageView backArrow, play;
    RecyclerView recycler_viewMovies;
    TextView movieName1, date1, date2, date3, date4, movieDes, startCast;
    /**
     * Maps each short date label shown on a tab to the full date sent as ShowDate. getDateService
     * fills it and nothing here clears it, so its size counts the distinct labels received.
     */
    Map<String, String> dateMap=new HashMap<>();
    /**
     * movieID is set from the parsed model in onCreate and read by the dates response and by every
     * date tab; video is handed to the player screen.
     */
    String movieID,video;
    /**
     * Rebuilt by each timings response. theaterName and theaterPhoneNo run in parallel by index,
     * showMap keys each cinema name to its show times, and showList is the list being filled for
     * the current cinema.
     */
    List<String> theaterName = new ArrayList<>();
    List<String> showList = new ArrayList<>();
    Map<String, List<String>> showMap = new HashMap<>();
    MyAdapter1 myAdapter1;
    LinearLayout posLayout;
    List<String> theaterPhoneNo = new ArrayList<>();
    ListView listView;
    /**
     * Holds the location shown in the header label; the dates and timings queries send
     * moviesLocation instead.
     */
    String location = "default";
    /**
     * Options for the location dialog, replaced on each locations response.
     */
    List<String> locationList = new ArrayList<>();
    RequestQueue requestQueue;
    Bundle bundle;
    View header;
    TextView tvHeaderMobile, tvHeaderName,userLocation;
    /**
     * Read from the launching intent; this is the location sent with the dates and timings
     * requests.
     */
    String moviesLocation;
    private Toolbar toolbar;
    NavigationView navigationView;
    ImageView locationImg;

    /**
     * Wires the drawer and bottom bar, sets the location label, parses the movie from the intent
     * and starts the dates request. The intent must carry the extras "object" and
     * "moviesLocation", because getExtras() is used directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test__movie__desc);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState draws the drawer icon to match the drawer's current open or closed state.
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // A null tint list keeps the menu icons in their own colors instead of one tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_bar);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        header = navigationView.getHeaderView(0);
        tvHeaderMobile = (TextView) header.findViewById(R.id.tvHeaderMobile);
        tvHeaderName = (TextView) header.findViewById(R.id.tvHeaderName);

        // Opens the offline screen when no connected network is found; this activity goes on with
        // its own setup underneath.
        if (!isOnline(this)) {
            Intent intent = new Intent(test_Movie_Desc.this, NetworkNotConnectedActivity.class);
            startActivity(intent);
        }

        userLocation = (TextView) findViewById(R.id.userLocation);
        locationImg = (ImageView) findViewById(R.id.locationImg);
        // One queue serves all three requests, so it has to exist before getDateService runs
        // further down.
        requestQueue = Volley.newRequestQueue(this);
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String mobileno = sharedPreferences.getString("mobileNo", null);

        // A location chosen in the dialog on any screen, stored under ChangeLocFromAnywhere, is
        // meant to replace the plain stored location on the label. Both branches also put the
        // value into bundle under "location".
        if (sharedPreferences.getString("ChangeLocFromAnywhere", "no") != "no") {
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

        locationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on every tap. listView is pointed at this dialog's list
                // before getLocationService runs, because the response handler fills whatever
                // listView holds when the response arrives.
                final Dialog dialog = new Dialog(test_Movie_Desc.this);
                dialog.setContentView(R.layout.dialog_location);
                dialog.setTitle("Choose Location");


                listView = (ListView) dialog.findViewById(R.id.listView);
                getLocationService();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The pick changes only the label, the field and the stored
                        // ChangeLocFromAnywhere value; the movie's dates and timings are not
                        // reloaded.
                        location = (String) adapterView.getItemAtPosition(i);
                        dialog.dismiss();
                        userLocation.setText(location);
                        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("ChangeLocFromAnywhere", location);
                        // commit writes synchronously, so the choice is stored by the time this
                        // handler returns.
                        editor.commit();

                    }
                });
                dialog.show();

            }
        });
        setUserHeaderData(mobileno);
        backArrow = (ImageView) findViewById(R.id.backArrow);
        play = (ImageView) findViewById(R.id.play);
        posLayout = (LinearLayout) findViewById(R.id.poster);
        movieName1 = (TextView) findViewById(R.id.movieName1);
        movieDes = (TextView) findViewById(R.id.movieDes);
        startCast = (TextView) findViewById(R.id.startCast);
        date1 = (TextView) findViewById(R.id.date1);
        date2 = (TextView) findViewById(R.id.date2);
        date3 = (TextView) findViewById(R.id.date3);
        date4 = (TextView) findViewById(R.id.date4);

         // "object" is the movie serialized as JSON and is turned back into a model with Gson.
         moviesLocation=getIntent().getExtras().getString("moviesLocation");
        final String moviesObjectStr = getIntent().getExtras().getString("object");
        MoviesDetailsModel movie=new Gson().fromJson(moviesObjectStr,MoviesDetailsModel.class) ;

        // Any exception while filling the movie views, for example a null model when the string is
        // absent, ends this block early and shows a toast. The listeners set below are still
        // attached.
        try{
            // the poster arrives on its own, so a slow or failed download holds nothing below back
            Utils.loadBackground(this, movie.getBigImage(), posLayout);

            video= movie.getVideo();
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(test_Movie_Desc.this, PlayVideoActivity.class);
                    intent.putExtra("video", video);
                    startActivity(intent);
                }
            });

            // movieID must be assigned before getDateService, because that method's response hands
            // this field to getMovieTimingService.
            movieID=movie.getMoviesId();
            movieName1.setText(movie.getMovieName());
            startCast.setText(movie.getStarCast());
            getDateService(movieID);
            // Builds a line such as "150 min English Drama | U" from the length, language, type
            // and certificate.
            movieDes.setText(movie.getLength_minutes()+" min" +" "+movie.getLanguage()+" "+movie.getMovieType()
                    +" | "+movie.getCertificate());

        }catch(Exception e){
            Toast.makeText(test_Movie_Desc.this,"Network connection failed",Toast.LENGTH_SHORT).show();
        }



        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns result code 1001 with an intent naming UserActivity and closes. The
                // intent is delivered to the caller's onActivityResult and is not started.
                Intent intent = new Intent(test_Movie_Desc.this, UserActivity.class);
                setResult(1001, intent);
                finish();
            }
        });

        date1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped tab gets the highlighted background and the other three get the plain
                // one, the same pattern getDateService uses when it selects the first tab.
                date1.setBackgroundResource(R.drawable.rectangleshapefortextviewtwo);
                date2.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date3.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date4.setBackgroundResource(R.drawable.rectangleshapefortextview);
                if (!isOnline(test_Movie_Desc.this)) {
                    Intent intent = new Intent(test_Movie_Desc.this, NetworkNotConnectedActivity.class);
                    startActivity(intent);
                }

            // The tab's short label is looked up in dateMap to get the full date for the ShowDate
            // parameter.
            getMovieTimingService(dateMap.get(date1.getText()),movieID);
            }
        });

        date2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same handling as the first tab, for the second date.
                date2.setBackgroundResource(R.drawable.rectangleshapefortextviewtwo);
                date1.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date3.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date4.setBackgroundResource(R.drawable.rectangleshapefortextview);
                if (!isOnline(test_Movie_Desc.this)) {
                    Intent intent = new Intent(test_Movie_Desc.this, NetworkNotConnectedActivity.class);
                    startActivity(intent);
                }

                 getMovieTimingService(dateMap.get(date2.getText()),movieID);
        }
        });
        date3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same handling as the first tab, for the third date.
                date3.setBackgroundResource(R.drawable.rectangleshapefortextviewtwo);
                date2.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date1.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date4.setBackgroundResource(R.drawable.rectangleshapefortextview);
                if (!isOnline(test_Movie_Desc.this)) {
                    Intent intent = new Intent(test_Movie_Desc.this, NetworkNotConnectedActivity.class);
                    startActivity(intent);
                }
                getMovieTimingService(dateMap.get(date3.getText()),movieID);
            }
        });
        date4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same handling as the first tab, for the fourth date.
                date4.setBackgroundResource(R.drawable.rectangleshapefortextviewtwo);
                date2.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date3.setBackgroundResource(R.drawable.rectangleshapefortextview);
                date1.setBackgroundResource(R.drawable.rectangleshapefortextview);
                if (!isOnline(test_Movie_Desc.this)) {
                    Intent intent = new Intent(test_Movie_Desc.this, NetworkNotConnectedActivity.class);
                    startActivity(intent);
                }

               getMovieTimingService(dateMap.get(date4.getText()),movieID);
            }
        });

        // This is the vertical list of cinemas. Its adapter is set only when a timings response
        // arrives, and Volley delivers responses on the main thread after onCreate returns, so the
        // layout manager is already in place.
        recycler_viewMovies = (RecyclerView) findViewById(R.id.recycler_viewMovies);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_viewMovies.setLayoutManager(layoutManager);
        recycler_viewMovies.setItemAnimator(new DefaultItemAnimator());
        int dimensionInDp = 8;
        // Converts 8 dp to pixels for the screen density, e.g. 16 px at density 2.0; the result is
        // passed to the decoration as space.
        int dimensionInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensionInDp, getResources().getDisplayMetrics());
        recycler_viewMovies.addItemDecoration(new SimpleDividerItemDecoration(this, dimensionInPx));
    }

    public void setUserHeaderData(String mobileno) {       // fills the navigation header from the stored user
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // A missing name or number shows as empty text.
        tvHeaderName.setText(sharedPreferences.getString("name", ""));
        tvHeaderMobile.setText(sharedPreferences.getString("mobileNo", ""));
    }

    /**
     * Handles drawer menu picks. Most items start another screen, change location opens the same
     * dialog as the header icon, and logout ends the session. Every id closes the drawer and
     * returns true, so the item shows as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.nav_movies) {
            startActivity(new Intent(this, UserActivity.class));

        } else if (id == R.id.nav_change_location) {
            final Dialog dialog = new Dialog(this, R.style.MyAlertDialogStyle);
            dialog.setContentView(R.layout.dialog_location);
            dialog.setTitle("Choose Location");

            listView = (ListView) dialog.findViewById(R.id.listView);
            getLocationService();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    location = (String) adapterView.getItemAtPosition(i);
                    dialog.dismiss();
                    userLocation.setText(location);
                    SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("ChangeLocFromAnywhere", location);
                    editor.commit();

                }
            });
            dialog.show();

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
            startActivity(new Intent(this, operaVideos.class));
        } else if (id == R.id.nav_logout) {
            // Clearing the whole "user" file removes the stored number, name and both location
            // values together.
            SharedPreferences shared = getSharedPreferences("user", getBaseContext().MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.clear();
            editor.commit();
            Intent intent=new Intent(test_Movie_Desc.this,SinupScreenOne.class);
            // NEW_TASK together with CLEAR_TASK drops every activity in the task, so back cannot
            // return to the signed-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The start, the toast and finish all run only on Jelly Bean or newer, where
            // ActivityOptions with a custom fade animation exists.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(intent,
                        ActivityOptions.makeCustomAnimation(test_Movie_Desc.this,
                                R.anim.fadein, R.anim.fadeout).toBundle());
                Toast.makeText(test_Movie_Desc.this, "Logout Successful", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /*volley service that loads the selectable locations*/
    public void getLocationService() {
        // Each response replaces locationList and sets a new ArrayAdapter on whatever listView
        // points to at that moment. Every array element must carry a movie_location string;
        // otherwise the whole list fails and a toast shows.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.example/pro/getLocation",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        locationList.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                locationList.add(jsonObject.getString("movie_location"));

                            }
                            ArrayAdapter<String> locationArrayAdapter = new ArrayAdapter<String>(test_Movie_Desc.this, R.layout.activity_listview, locationList);
                            locationArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            listView.setAdapter(locationArrayAdapter);
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(),"Try Later",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Try Later",Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a progress dialog and asks for the dates a movie plays at moviesLocation. On success
     * it fills the tabs and loads the first date's timings. The movieId argument goes into the
     * URL, while the follow-up call reads the movieID field.
     */
    public void  getDateService(String movieId){
        // This local hides the location field, so the label's location is not what gets sent.
        String location=moviesLocation;
        // get Date  volley
        final ProgressDialog pDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();

        // Uri.encode escapes spaces and symbols, so a location like New Delhi becomes New%20Delhi
        // in the query.
        String url="http://cinemas.example/api/v1.1/getMovieDates?Location="+Uri.encode(location)+"&MovieID="+Uri.encode(movieId);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so a parse failure does not leave it on
                // screen.
                pDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each row maps its short label to its full date. Only the first four rows
                        // get a tab; later rows go only into dateMap.
                        dateMap.put(jsonObject.getString("short_date"), jsonObject.getString("show_date"));
                        if(i==0){
                            date1.setText(jsonObject.getString("short_date"));
                        }if(i==1){
                            date2.setText(jsonObject.getString("short_date"));

                        }if(i==2){
                            date3.setText(jsonObject.getString("short_date"));
                        }if (i==3){
                            date4.setText(jsonObject.getString("short_date"));
                        }
                    }

                    Log.e("length",""+dateMap.size());

                    // Visibility follows the number of distinct labels in dateMap, e.g. 3 entries
                    // show the first three tabs and hide the fourth. A size of 0 or above 4
                    // matches no case and leaves visibility as laid out.
                    switch (dateMap.size()){
                        case 1:
                            date1.setVisibility(View.VISIBLE);
                            date2.setVisibility(View.GONE);
                            date3.setVisibility(View.GONE);
                            date4.setVisibility(View.GONE);
                            break;
                        case 2:
                            date1.setVisibility(View.VISIBLE);
                            date2.setVisibility(View.VISIBLE);
                            date3.setVisibility(View.GONE);
                            date4.setVisibility(View.GONE);
                            break;
                        case 3:
                            date1.setVisibility(View.VISIBLE);
                            date2.setVisibility(View.VISIBLE);
                            date3.setVisibility(View.VISIBLE);
                            date4.setVisibility(View.GONE);
                            break;

                        case 4:
                            date1.setVisibility(View.VISIBLE);
                            date2.setVisibility(View.VISIBLE);
                            date3.setVisibility(View.VISIBLE);
                            date4.setVisibility(View.VISIBLE);
                            break;


                    }

                    // After loading, the first tab is selected and its date is fetched at once, so
                    // timings appear without a tap.
                    date1.setBackgroundResource(R.drawable.rectangleshapefortextviewtwo);
                    date2.setBackgroundResource(R.drawable.rectangleshapefortextview);
                    date3.setBackgroundResource(R.drawable.rectangleshapefortextview);
                    date4.setBackgroundResource(R.drawable.rectangleshapefortextview);
                    getMovieTimingService(dateMap.get(date1.getText()),movieID);
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(),"Try Later",Toast.LENGTH_SHORT).show();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is removed; the tabs keep their layout text.
                pDialog.dismiss();
            }
        });
        requestQueue.add(request);

    }

    /**
     * Fetches every show row for one movie, location and date, groups the rows by cinema, and
     * installs a new MyAdapter1. The date passed here is the full show_date value from dateMap,
     * not the tab label.
     */
    public void getMovieTimingService(final String date1, String movieId) {

        String location=moviesLocation;
        String url = "http://cinemas.example/api/v1.1/getMovieShowTimings?Location=" + Uri.encode(location) + "&MovieID=" + Uri.encode(movieId) + "&ShowDate=" + Uri.encode(date1);
        final ProgressDialog pDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            // movieLocation marks that a cinema's list is open and must be saved
                            // when the next cinema starts; cinemaName names that open cinema.
                            Boolean movieLocation=false;
                            String  cinemaName="";
                            // The previous MyAdapter1 holds these same list and map objects, so
                            // clearing them also changes what it reads until the new adapter
                            // replaces it.
                            theaterName.clear();
                            showList.clear();
                            showMap.clear();
                             theaterPhoneNo.clear();
                            // group the show timings per cinema
                            for (int i = 0; i < jsonArray.length(); i++) {


                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Rows of one cinema are grouped while they arrive next to each
                                // other. For A 10:00, A 13:00, B 11:00, the first row opens A with
                                // [10:00] and the second appends 13:00. The third row saves A's
                                // list into showMap, starts a new list and opens B with [11:00].
                                if(theaterName.contains(jsonObject.getString("cinemaname"))){
                                    showList.add(jsonObject.getString("showstarttimings"));
                                    movieLocation=true;
                                    cinemaName=jsonObject.getString("cinemaname");
                                }
                                else {
                                    theaterName.add(jsonObject.getString("cinemaname"));
                                    theaterPhoneNo.add(jsonObject.getString("mobileno"));
                                    if (movieLocation) {
                                        showMap.put(cinemaName, showList);
                                        // A fresh list is needed because showMap keeps a reference
                                        // to the old one; refilling that same list would merge two
                                        // cinemas' times.
                                        showList = new ArrayList<>();
                                    }
                                    cinemaName=jsonObject.getString("cinemaname");
                                    movieLocation=true;
                                    showList.add(jsonObject.getString("showstarttimings"));
                                }
                            }
                            // Saves the last open cinema, since no later row triggers the save.
                            // With an empty response this stores an empty list under an empty
                            // name, and the adapter shows no rows.
                            showMap.put(cinemaName, showList);

                            // Each cinema's phone number comes from its first row only.
                            myAdapter1 = new MyAdapter1(test_Movie_Desc.this,theaterName,theaterPhoneNo,showMap);
                            recycler_viewMovies.setAdapter(myAdapter1);

                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the lists stay cleared.
                            Log.e("error======",e.toString());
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
     * Returns true only when an active network exists and reports itself connected.
     * getActiveNetworkInfo returns null when there is no network, which yields false.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Home and notifications start their screens and return true, so the item shows as selected;
     * any other id returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.navigation_home:

                    startActivity(new Intent(test_Movie_Desc.this, UserActivity.class));
                    return true;

                case R.id.navigation_notifications:

                    startActivity(new Intent(test_Movie_Desc.this, notificationsActivity.class));

                    return true;
            }
            return false;
        }

    };

    /**
     * Shows one row per cinema, indexed in step with theaterNamelist and theaterPhoneNo. Each row
     * shows its times through a nested CustomAdapter looked up in showMap by cinema name. The
     * fields hold the activity's own list and map objects, not copies.
     */
    class MyAdapter1 extends RecyclerView.Adapter<MyAdapter1.MyHolder1> {
        List<String> theaterNamelist;
        List<String> theaterPhoneNo;
        Map<String, List<String>> showMap;
        Activity activity;
        CustomAdapter customAdapter;

        public MyAdapter1(Activity activity,List<String> theaterNamelist,List<String> theaterPhoneNo, Map<String, List<String>> showMap) {
            this.activity=activity;
            this.theaterNamelist = theaterNamelist;
            this.theaterPhoneNo=theaterPhoneNo;
            this.showMap = showMap;
        }

        @Override
        public MyHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the root's layout_ attributes are not applied to
            // the row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movies_shows_timing_recycler, null);
            return new MyHolder1(view);
        }

        @Override
        public void onBindViewHolder(MyHolder1 holder, int position) {

            // Both lists are read at the same position, so they must have equal length. After
            // grouping, every cinema name is a key of showMap.
            String cinemaName = theaterNamelist.get(position);
            String phoneNo = theaterPhoneNo.get(position);
            holder.cinemaName.setText(cinemaName);
            List<String> showList = showMap.get(cinemaName);
            // A new CustomAdapter is built on every bind, and the field keeps only the latest one.
            customAdapter = new CustomAdapter(showList,activity,cinemaName,phoneNo);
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
                cinemaName = (TextView) itemView.findViewById(R.id.cinemaName);
                recycler_viewShow = (RecyclerView) itemView.findViewById(R.id.recycler_viewShow);
                // Each cinema's times wrap in a four-column grid, e.g. seven shows fill one full
                // row and three cells of a second.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(test_Movie_Desc.this, 4);
                recycler_viewShow.setLayoutManager(gridLayoutManager);
                recycler_viewShow.setItemAnimator(new DefaultItemAnimator());
            }
        }
    }

    /**
     * Shows one cinema's times as tappable cells. Each tap starts the booking screen for result
     * with the movie JSON, the time, the cinema and its phone number.
     */
    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        List<String> list;
      Activity context;
      String theater,phoneNo;

      public CustomAdapter(List<String> list, Activity context,String theater,String phoneNo){
          this.list=list;
          this.context=context;
          this.theater=theater;
          this.phoneNo=phoneNo;
      }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_for_show, null);
            return new MyViewHolder(view);

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final  int position) {
            holder.show.setText(list.get(position));
            holder.show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The movie is forwarded as the same JSON string the activity received, not
                    // serialized again from the model.
                    String moviesObjectStr = getIntent().getExtras().getString("object");
                    Intent intent = new Intent(test_Movie_Desc.this, BookScreenActivity.class);
                    intent.putExtra("object",moviesObjectStr);
                    intent.putExtra("timing",list.get(position));
                    intent.putExtra("theater",theater);
                    intent.putExtra("phoneNo",phoneNo);
                    // Started through the stored activity with request code 1001, so the result
                    // returns to this activity's onActivityResult.
                    context.startActivityForResult(intent,1001);

                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView show;
            public MyViewHolder(View itemView) {
                super(itemView);
                show=(TextView)itemView.findViewById(R.id.showone);
            }
        }
    }


    /**
     * Results from the booking screen arrive here and no action is taken, so the screen stays as
     * it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Adds bottom space after the last cinema row and draws the divider drawable under each
     * visible row.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;
        private int space;

        public SimpleDividerItemDecoration(Context context,int space) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
            this.space=space;
        }

        @Override
        public void  getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The layout position is compared with the adapter's count to find the last row. That
            // row gets 150 pixels of bottom space; other rows get no offset.
            int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
            if(position == parent.getAdapter().getItemCount() - 1){
                outRect.set(0,0,0,150);
            }
        }
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Dividers span the list's width inside its horizontal padding. Each starts just below
            // a child's bottom margin and is as tall as the drawable's intrinsic height, e.g. a
            // child ending at 300 with margin 0 and a 2 px drawable gets a divider from 300 to
            // 302.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }


    }

}
