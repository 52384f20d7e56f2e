/*
 * Runs a help screen of thirty question rows whose answer panels open and close on tap, inside a
 * navigation drawer and a bottom navigation bar that route to other activities. onCreate binds
 * every view, wires both navigation listeners, checks connectivity and fills the drawer header;
 * onResume then uses those bound views, so it depends on onCreate having completed. Each row's
 * open or closed state lives in one of the int fields flag1 to flag30, changed only by the
 * matching clickN method. The user's name, mobile number and location come from the private "user"
 * preferences file, which the logout branch wipes. getLocationService fetches a JSON list of
 * location names through Volley and shows them in listView through an adapter.
 */
package app.cyderio.com;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The drawer's clicks come to this class's own onNavigationItemSelected, while the bottom bar gets
 * the separate mOnNavigationItemSelectedListener object. Both listener interfaces declare a method
 * with that same name and parameter, so one object would get both menus' clicks in a single
 * method.
 */
public class HelpActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Row containers for the thirty entries, bound in onCreate. Number N ties quesNll, ansNll,
     * flagN and clickN together. Only the ansNll panels are read again, when clickN shows or hides
     * them.
     */
    LinearLayout ques1ll,ques2ll,ques3ll,ques4ll,ques5ll,ques6ll,ques7ll,ques8ll,ques9ll,ques10ll,ans1ll,ans2ll,ans3ll,ans4ll,ans5ll,ans6ll,ans7ll,ans8ll,ans9ll,ans10ll;
    LinearLayout ques11ll,ques12ll,ques13ll,ques14ll,ques15ll,ques16ll,ques17ll,ques18ll,ques19ll,ques20ll,ans11ll,ans12ll,ans13ll,ans14ll,ans15ll,ans16ll,ans17ll,ans18ll,ans19ll,ans20ll;
    LinearLayout ques21ll,ques22ll,ques23ll,ques24ll,ques25ll,ques26ll,ques27ll,ques28ll,ques29ll,ques30ll,ans21ll,ans22ll,ans23ll,ans24ll,ans25ll,ans26ll,ans27ll,ans28ll,ans29ll,ans30ll;
    /**
     * tvHeaderName and tvHeaderMobile sit in the drawer header rather than in the content layout,
     * so onCreate looks them up on the header view instead of on the activity.
     */
    TextView tvHeaderMobile,tvHeaderName,questionText1,questionText2,questionText3,questionText4,questionText5,questionText6,questionText7,questionText8,questionText9,questionText10,questionText11,questionText12,questionText13;
    TextView questionText14,questionText15,questionText16,questionText17,questionText18,questionText19,questionText20,answerText1,answerText2,answerText3,answerText4,answerText5,answerText6,answerText7,answerText8,answerText9,answerText10,answerText11,answerText12;

    FragmentCoummunication fragmentCommunicator;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    BottomNavigationView navigation;
    NavigationView navigationView;
    View header;

    /**
     * Toggle counters, one per answer panel. A value of 0 means the panel is taken to be hidden
     * and 1 means shown. clickN raises the value to 2 only briefly before resetting it to 0, so
     * between calls it stays 0 or 1. The counters start at 0, so they match the screen only if the
     * layout starts each answer panel hidden.
     */
    int flag1=0,flag2=0,flag3=0,flag4=0,flag5=0,flag6=0,flag7=0,flag8=0,flag9=0,flag10=0,flag11=0,flag12=0,flag13=0,flag14=0,flag15=0,flag16=0,flag17=0,flag18=0,flag19=0,flag20=0;
    int flag21=0,flag22=0,flag23=0,flag24=0,flag25=0,flag26=0,flag27=0,flag28=0,flag29=0,flag30=0;

    /**
     * Holds the location names parsed by getLocationService. It is cleared at the start of each
     * response, so a repeated fetch replaces the entries instead of adding to them.
     */
    List<String> locationList = new ArrayList<>();
    /**
     * The "default" value lasts only until onCreate replaces it with the stored "location"
     * preference, or with "de" when that key is absent.
     */
    String location="default";
    ImageView locationImg;
    ListView listView;
    /**
     * Created in onCreate, so getLocationService can only queue its request once onCreate has run.
     */
    RequestQueue requestQueue;
    Bundle bundle;
    TextView questionText21,questionText22,questionText23,questionText24,questionText25,questionText26,questionText27,questionText28,questionText29,questionText30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below, because those lookups search this layout
        // and return null for ids it lacks.
        setContentView(R.layout.activity_help);

        // Initializing Toolbar and setting it as the actionbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is made the action bar here so that the drawer toggle built below can draw
        // its icon in it.
        setSupportActionBar(toolbar);

        ques1ll=(LinearLayout) findViewById(R.id.ques1ll);
        ques2ll=(LinearLayout) findViewById(R.id.ques2ll);
        ques3ll=(LinearLayout) findViewById(R.id.ques3ll);
        ques4ll=(LinearLayout) findViewById(R.id.ques4ll);
        ques5ll=(LinearLayout) findViewById(R.id.ques5ll);
        ques6ll=(LinearLayout) findViewById(R.id.ques6ll);
        ques7ll=(LinearLayout) findViewById(R.id.ques7ll);
        ques8ll=(LinearLayout) findViewById(R.id.ques8ll);
        ques9ll=(LinearLayout) findViewById(R.id.ques9ll);
        ques10ll=(LinearLayout) findViewById(R.id.ques10ll);
        ques11ll=(LinearLayout) findViewById(R.id.ques11ll);
        ques12ll=(LinearLayout) findViewById(R.id.ques12ll);
        ques13ll=(LinearLayout) findViewById(R.id.ques13ll);
        ques14ll=(LinearLayout) findViewById(R.id.ques14ll);
        ques15ll=(LinearLayout) findViewById(R.id.ques15ll);
        ques16ll=(LinearLayout) findViewById(R.id.ques16ll);
        ques17ll=(LinearLayout) findViewById(R.id.ques17ll);
        ques18ll=(LinearLayout) findViewById(R.id.ques18ll);
        ques19ll=(LinearLayout) findViewById(R.id.ques19ll);
        ques20ll=(LinearLayout) findViewById(R.id.ques20ll);
        ques21ll=(LinearLayout) findViewById(R.id.ques21ll);
        ques22ll=(LinearLayout) findViewById(R.id.ques22ll);
        ques23ll=(LinearLayout) findViewById(R.id.ques23ll);
        ques24ll=(LinearLayout) findViewById(R.id.ques24ll);
        ques25ll=(LinearLayout) findViewById(R.id.ques25ll);
        ques26ll=(LinearLayout) findViewById(R.id.ques26ll);
        ques27ll=(LinearLayout) findViewById(R.id.ques27ll);
        ques28ll=(LinearLayout) findViewById(R.id.ques28ll);
        ques29ll=(LinearLayout) findViewById(R.id.ques29ll);
        ques30ll=(LinearLayout) findViewById(R.id.ques30ll);
        // Each ansNll id has to exist in activity_help. A missing id leaves the field null, and
        // the first tap on that row then throws a NullPointerException inside clickN.
        ans1ll=(LinearLayout) findViewById(R.id.ans1ll);
        ans2ll=(LinearLayout) findViewById(R.id.ans2ll);
        ans3ll=(LinearLayout) findViewById(R.id.ans3ll);
        ans4ll=(LinearLayout) findViewById(R.id.ans4ll);
        ans5ll=(LinearLayout) findViewById(R.id.ans5ll);
        ans6ll=(LinearLayout) findViewById(R.id.ans6ll);
        ans7ll=(LinearLayout) findViewById(R.id.ans7ll);
        ans8ll=(LinearLayout) findViewById(R.id.ans8ll);
        ans9ll=(LinearLayout) findViewById(R.id.ans9ll);
        ans10ll=(LinearLayout) findViewById(R.id.ans10ll);
        ans11ll=(LinearLayout) findViewById(R.id.ans11ll);
        ans12ll=(LinearLayout) findViewById(R.id.ans12ll);
        ans13ll=(LinearLayout) findViewById(R.id.ans13ll);
        ans14ll=(LinearLayout) findViewById(R.id.ans14ll);
        ans15ll=(LinearLayout) findViewById(R.id.ans15ll);
        ans16ll=(LinearLayout) findViewById(R.id.ans16ll);
        ans17ll=(LinearLayout) findViewById(R.id.ans17ll);
        ans18ll=(LinearLayout) findViewById(R.id.ans18ll);
        ans19ll=(LinearLayout) findViewById(R.id.ans19ll);
        ans20ll=(LinearLayout) findViewById(R.id.ans20ll);
        ans21ll=(LinearLayout) findViewById(R.id.ans21ll);
        ans22ll=(LinearLayout) findViewById(R.id.ans22ll);
        ans23ll=(LinearLayout) findViewById(R.id.ans23ll);
        ans24ll=(LinearLayout) findViewById(R.id.ans24ll);
        ans25ll=(LinearLayout) findViewById(R.id.ans25ll);
        ans26ll=(LinearLayout) findViewById(R.id.ans26ll);
        ans27ll=(LinearLayout) findViewById(R.id.ans27ll);
        ans28ll=(LinearLayout) findViewById(R.id.ans28ll);
        ans29ll=(LinearLayout) findViewById(R.id.ans29ll);
        ans30ll=(LinearLayout) findViewById(R.id.ans30ll);


        // Connecting the navigation drawer to the toolbar
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu icon to the drawer, so tapping the icon opens or
        // closes it. The two string resources are the accessibility descriptions for the open and
        // closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as a drawer listener lets its icon follow the drawer as the user
        // drags it open or shut.
        drawer.addDrawerListener(toggle);
        // Brings the icon in line with the drawer's current state. Without this call the icon
        // could show the wrong state at first.
        toggle.syncState();

        // set navigation drawer
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Passing null removes the default tint, so the drawer icons keep their own colors.
        navigationView.setItemIconTintList(null);
        // Drawer item taps go to onNavigationItemSelected in this class.
        navigationView.setNavigationItemSelectedListener(this);

        // set bottom navigation bar
        navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation_bar);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // set all bottom item uncheced
        navigation.getMenu().setGroupCheckable(0, false, true);
        navigation.setItemIconTintList(null);

// initialize the mobile no and name
        header = navigationView.getHeaderView(0);
        tvHeaderMobile = (TextView) header.findViewById(R.id.tvHeaderMobile);
        tvHeaderName= (TextView) header.findViewById(R.id.tvHeaderName);


        //checking for network connectivity
        boolean connected = false;
        // Only the check result is used; the connection is not watched for later changes.
        connected=isOnline(this);
        if(!connected){
            // Opens the offline screen on top without finishing this one. Setup below still runs,
            // and back returns here.
            Intent network_intent=new Intent(HelpActivity.this,NetworkNotConnectedActivity.class);
            startActivity(network_intent);
        }

        locationImg=(ImageView) findViewById(R.id.locationImg);
        // One queue is created per activity instance and used by getLocationService for its
        // request.
        requestQueue = Volley.newRequestQueue(this);
        SharedPreferences locSharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // Falls back to "de" when no location was saved. The value is put into bundle under the
        // "loc" key.
        location=locSharedPreferences.getString("location","de");
        bundle=new Bundle();
        bundle.putSerializable("loc",location);

        // set user mobile number
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        String mobile_number;
        // May be null if no mobile number was saved; setUserHeaderData reads the preferences
        // itself anyway.
        mobile_number = sharedPreferences.getString("mobileNo", null);
        setUserHeaderData(mobile_number);

    }// end of OnCreate

    /**
     * Returns false when the system has no active network. It also returns false when a network
     * exists but is not yet connected.
     */
    public boolean isOnline(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null test
        // must come first to avoid a NullPointerException on isConnected.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return (ni != null && ni.isConnected());
    }

    // set user header data
    public void setUserHeaderData(String mobile){
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);

        // Both values are read straight from preferences, so the mobile argument has no effect on
        // what is shown. A key that is missing shows as empty text instead of "null".
        tvHeaderName.setText(sharedPreferences.getString("name", ""));
        tvHeaderMobile.setText(sharedPreferences.getString("mobileNo", ""));;

    }

    /**
     * Sends an asynchronous GET request. The request object is built in full before being added to
     * the queue at the end. Volley calls the listeners back on the main thread, which is why they
     * can touch listView directly.
     */
    public void getLocationService(){
        String url = "https://locations-api.example/pro/getLocation";
        final StringRequest getTheaterRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The list is emptied first so that the entries from the last response are
                // replaced.
                locationList.clear();
                try{
                    // The body must be a top-level JSON array. A body such as an object or plain
                    // text makes this constructor throw JSONException, which the empty catch
                    // swallows, and the adapter is then not set.
                    JSONArray array = new JSONArray(response);
                    for(int i=0;i<array.length();i++){
                        JSONObject jsonObject = array.getJSONObject(i);
                        // getString throws JSONException when an element lacks "movie_location".
                        // Names added before that element stay in locationList, but the loop and
                        // the adapter step are skipped.
                        String s=jsonObject.getString("movie_location");
                        locationList.add(s);
                    }
                    // The adapter holds a reference to locationList, so later changes to that list
                    // reach the adapter's data.
                    ArrayAdapter arrayAdapter=
                            new ArrayAdapter<>(HelpActivity.this, R.layout.activity_listview, locationList);
                    // The drop-down layout only affects widgets that show drop-downs, such as a
                    // spinner; a ListView draws its rows with activity_listview.
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    listView.setAdapter(arrayAdapter);

                } catch (JSONException e) {}

            } // end of onResponse()

        }, new Response.ErrorListener() {

            // Network and server errors are ignored, so the list and the view stay as they were.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(getTheaterRequest);
    }

    /**
     * Handles every drawer item. Each branch at most starts one activity; after the chain, the
     * drawer is always closed and true is returned so the tapped item shows as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_movies) {
            // go to user activity
            Intent userIntent = new Intent(HelpActivity.this, UserActivity.class);
            // Starts a new activity without finishing this one, so back returns here. The same
            // holds for the other navigation branches, except logout.
            startActivity(userIntent);
        }
        else if (id == R.id.nav_change_location) {
            // nothing to do here, the drawer is closed below
        }
        else if (id == R.id.nav_my_bookings) {
            // go to mybooking activity
            Intent myBooking = new Intent(HelpActivity.this, MyBookings.class);
            startActivity(myBooking);

        }
        else if (id == R.id.nav_profile) {
            // go to my profile
            Intent myProfile = new Intent(HelpActivity.this, MyProfileActivity.class);
            startActivity(myProfile);

        }
        else if (id == R.id.nav_transaction) {
            // go to my transaction
            Intent myTranscation = new Intent(HelpActivity.this, MyTransactionActivity.class);
            startActivity(myTranscation);
        }
        else if (id == R.id.nav_opera_credit) {
// go to opera credit activity
            Intent myopeacredit = new Intent(HelpActivity.this, OperaCreditActivity.class);
            startActivity(myopeacredit);
        }

        else if(id ==R.id.nav_coin_transfer){
            // go to coin transfer activity
            Intent mycoin = new Intent(HelpActivity.this, CoinsTransferActivity.class);
            startActivity(mycoin);
        }
        else if(id==R.id.nav_refer){
            // go to refer and earn activity
            Intent myrefer_earn = new Intent(HelpActivity.this, ReferAndEarnActivity.class);
            startActivity(myrefer_earn);
        }

        else if (id == R.id.nav_app_setting) {
            // go to setting activity

            Intent  setting= new Intent(HelpActivity.this, SettingsActivity.class);
            startActivity(setting);

        }

        else if (id == R.id.nav_help) {
            //intent help
            Intent myhelp = new Intent(HelpActivity.this, HelpActivity.class);
            // Starts a fresh HelpActivity on top of this one, which leaves two copies on the back
            // stack.
            startActivity(myhelp);
        }
        else if (id == R.id.nav_support) {
            //intent support
            Intent mysupport = new Intent(HelpActivity.this, supportActivity.class);
            startActivity(mysupport);
        }

        else if (id == R.id.nav_opera_video) {
            Intent vintent = new Intent(HelpActivity.this, PlayVideoActivity.class);
            // Passes a fixed string under the "video" extra key. The started activity receives it
            // through its intent.
            vintent.putExtra("video","VyqknD2CIkA");
            startActivity(vintent);
        }

        else if (id == R.id.nav_logout) {
            //logout activity for user
            SharedPreferences signoutledpreference;
            signoutledpreference=getSharedPreferences("user",this.MODE_PRIVATE);
            SharedPreferences.Editor editor=signoutledpreference.edit();
            // Removes every key in the "user" file, including name, mobile number and location.
            // Any screen that reads them afterward gets its defaults.
            editor.clear();
            // commit writes the cleared file synchronously before returning, so the preferences
            // are already empty when the sign-up screen starts.
            editor.commit();
            Intent signiout=new Intent(HelpActivity.this,SinupScreenOne.class);
            signiout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Together with FLAG_ACTIVITY_NEW_TASK, this clears the existing task, so the sign-up
            // screen becomes its only activity and back cannot return to the signed-in screens.
            signiout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // makeCustomAnimation exists only from API 16, which is why the start is
                    // guarded by the version check. On older devices, this branch clears the
                    // preferences but starts no activity.
                    startActivity(signiout,ActivityOptions.makeCustomAnimation(this, R.anim.fadein, R.anim.fadeout).toBundle());
                    Toast.makeText(this, "Logout Successful", Toast.LENGTH_SHORT).show();
                    // Finishes this activity right after the new task is started, along with the
                    // toast.
                    finish();
                }
            }
        }
        else if (id == R.id.nav_privacy) {
            // privacy policy
            Intent privacyIntent=new Intent(HelpActivity.this,privacypolicy_webview_activity.class);
            startActivity(privacyIntent);
        }
        else if (id == R.id.nav_terms) {
            // terms and condition activity
            Intent termsIntent=new Intent(HelpActivity.this,terms_and_condition_activity.class);
            startActivity(termsIntent);
        }

        // Looked up again here because onCreate keeps the drawer only as a local variable.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected, which it does even for ids that match
        // no branch.
        return true;
    }


    // bottom navigation bar
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // make the items checkable again
            navigation.getMenu().setGroupCheckable(0, true, true);

            // A tab's activity starts on top of this one; this screen is not finished.
            switch (item.getItemId()) {
                case R.id.navigation_home:

                    Intent home_intent = new Intent(HelpActivity.this, UserActivity.class);
                    startActivity(home_intent);
// go to user activity
                    return true;
                case R.id.navigation_notifications:

                    Intent notification_intent = new Intent(HelpActivity.this, notificationsActivity.class);
                    startActivity(notification_intent);

                    return true;
                case R.id.navigation_wallet:

                    Intent wallet_intent = new Intent(HelpActivity.this, walletActivity.class);
                    startActivity(wallet_intent);

                    return true;
            }
            // Ids other than the three tabs return false, and the bar then does not mark that item
            // as selected.
            return false;
        }
    };
    /**
     * Toggles answer panel 1 through flag1. For example, a flag of 0 becomes 1 on the first tap
     * and the panel shows. The second tap makes it 2, which hides the panel and resets the flag to
     * 0. Each later clickN repeats this pattern with its own flag and panel. The View argument is
     * accepted in the form the framework's click handlers use but is not read.
     */
    public void click1(View v){
        flag1++;
        if(flag1==1){
            ans1ll.setVisibility(View.VISIBLE);
        }
        if(flag1==2){
            ans1ll.setVisibility(View.GONE);
            flag1=0;
        }
    }
    public void click2(View v){
        flag2++;
        if(flag2==1){
            ans2ll.setVisibility(View.VISIBLE);
        }
        if(flag2==2){
            ans2ll.setVisibility(View.GONE);
            flag2=0;
        }
    }
    public void click3(View v){
        flag3++;
        if(flag3==1){
            ans3ll.setVisibility(View.VISIBLE);
        }
        if(flag3==2){
            ans3ll.setVisibility(View.GONE);
            flag3=0;
        }
    }
    public void click4(View v){
        flag4++;
        if(flag4==1){
            ans4ll.setVisibility(View.VISIBLE);
        }
        if(flag4==2){
            ans4ll.setVisibility(View.GONE);
            flag4=0;
        }
    }
    public void click5(View v){
        flag5++;
        if(flag5==1){
            ans5ll.setVisibility(View.VISIBLE);
        }
        if(flag5==2){
            ans5ll.setVisibility(View.GONE);
            flag5=0;
        }
    }
    public void click6(View v){
        flag6++;
        if(flag6==1){
            ans6ll.setVisibility(View.VISIBLE);
        }
        if(flag6==2){
            ans6ll.setVisibility(View.GONE);
            flag6=0;
        }
    }
    public void click7(View v){
        flag7++;
        if(flag7==1){
            ans7ll.setVisibility(View.VISIBLE);
        }
        if(flag7==2){
            ans7ll.setVisibility(View.GONE);
            flag7=0;
        }
    }
    public void click8(View v){
        flag8++;
        if(flag8==1){
            ans8ll.setVisibility(View.VISIBLE);
        }
        if(flag8==2){
            ans8ll.setVisibility(View.GONE);
            flag8=0;
        }
    }
    public void click9(View v){
        flag9++;
        if(flag9==1){
            ans9ll.setVisibility(View.VISIBLE);
        }
        if(flag9==2){
            ans9ll.setVisibility(View.GONE);
            flag9=0;
        }
    }
    public void click10(View v){
        flag10++;
        if(flag10==1){
            ans10ll.setVisibility(View.VISIBLE);
        }
        if(flag10==2){
            ans10ll.setVisibility(View.GONE);
            flag10=0;
        }
    }
    public void click11(View v){
        flag11++;
        if(flag11==1){
            ans11ll.setVisibility(View.VISIBLE);
        }
        if(flag11==2){
            ans11ll.setVisibility(View.GONE);
            flag11=0;
        }
    }
    public void click12(View v){
        flag12++;
        if(flag12==1){
            ans12ll.setVisibility(View.VISIBLE);
        }
        if(flag12==2){
            ans12ll.setVisibility(View.GONE);
            flag12=0;
        }
    }
    public void click13(View v){
        flag13++;
        if(flag13==1){
            ans13ll.setVisibility(View.VISIBLE);
        }
        if(flag13==2){
            ans13ll.setVisibility(View.GONE);
            flag13=0;
        }
    }
    public void click14(View v){
        flag14++;
        if(flag14==1){
            ans14ll.setVisibility(View.VISIBLE);
        }
        if(flag14==2){
            ans14ll.setVisibility(View.GONE);
            flag14=0;
        }
    }
    public void click15(View v){
        flag15++;
        if(flag15==1){
            ans15ll.setVisibility(View.VISIBLE);
        }
        if(flag15==2){
            ans15ll.setVisibility(View.GONE);
            flag15=0;
        }
    }
    public void click16(View v){
        flag16++;
        if(flag16==1){
            ans16ll.setVisibility(View.VISIBLE);
        }
        if(flag16==2){
            ans16ll.setVisibility(View.GONE);
            flag16=0;
        }
    }
    public void click17(View v){
        flag17++;
        if(flag17==1){
            ans17ll.setVisibility(View.VISIBLE);
        }
        if(flag17==2){
            ans17ll.setVisibility(View.GONE);
            flag17=0;
        }
    }
    public void click18(View v){
        flag18++;
        if(flag18==1){
            ans18ll.setVisibility(View.VISIBLE);
        }
        if(flag18==2){
            ans18ll.setVisibility(View.GONE);
            flag18=0;
        }
    }
    public void click19(View v){
        flag19++;
        if(flag19==1){
            ans19ll.setVisibility(View.VISIBLE);
        }
        if(flag19==2){
            ans19ll.setVisibility(View.GONE);
            flag19=0;
        }
    }
    public void click20(View v){
        flag20++;
        if(flag20==1){
            ans20ll.setVisibility(View.VISIBLE);
        }
        if(flag20==2){
            ans20ll.setVisibility(View.GONE);
            flag20=0;
        }
    }
    public void click21(View v){
        flag21++;
        if(flag21==1){
            ans21ll.setVisibility(View.VISIBLE);
        }
        if(flag21==2){
            ans21ll.setVisibility(View.GONE);
            flag21=0;
        }
    }
    public void click22(View v){
        flag22++;
        if(flag22==1){
            ans22ll.setVisibility(View.VISIBLE);
        }
        if(flag22==2){
            ans22ll.setVisibility(View.GONE);
            flag22=0;
        }
    }

    public void click24(View v){
        flag24++;
        if(flag24==1){
            ans24ll.setVisibility(View.VISIBLE);
        }
        if(flag24==2){
            ans24ll.setVisibility(View.GONE);
            flag24=0;
        }
    }
    public void click25(View v){
        flag25++;
        if(flag25==1){
            ans25ll.setVisibility(View.VISIBLE);
        }
        if(flag25==2){
            ans25ll.setVisibility(View.GONE);
            flag25=0;
        }
    }

    public void click27(View v){
        flag27++;
        if(flag27==1){
            ans27ll.setVisibility(View.VISIBLE);
        }
        if(flag27==2){
            ans27ll.setVisibility(View.GONE);
            flag27=0;
        }
    }
    public void click28(View v){
        flag28++;
        if(flag28==1){
            ans28ll.setVisibility(View.VISIBLE);
        }
        if(flag28==2){
            ans28ll.setVisibility(View.GONE);
            flag28=0;
        }
    }
    public void click29(View v){
        flag29++;
        if(flag29==1){
            ans29ll.setVisibility(View.VISIBLE);
        }
        if(flag29==2){
            ans29ll.setVisibility(View.GONE);
            flag29=0;
        }
    }
    public void click30(View v){
        flag30++;
        if(flag30==1){
            ans30ll.setVisibility(View.VISIBLE);
        }
        if(flag30==2){
            ans30ll.setVisibility(View.GONE);
            flag30=0;
        }
    }


    /**
     * Same toggle as the other clickN methods, for flag23 and ans23ll.
     */
    public void click23(View v){
        flag23++;
        if(flag23==1){
            ans23ll.setVisibility(View.VISIBLE);
        }
        if(flag23==2){
            ans23ll.setVisibility(View.GONE);
            flag23=0;
        }
    }

    /**
     * Same toggle, for flag26 and ans26ll.
     */
    public void click26(View v){
        flag26++;
        if(flag26==1){
            ans26ll.setVisibility(View.VISIBLE);
        }
        if(flag26==2){
            ans26ll.setVisibility(View.GONE);
            flag26=0;
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The first back press only closes an open drawer. Only when the drawer is closed does
        // back leave the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // uncheck the item in bottom navigation when activity started
        navigation.getMenu().setGroupCheckable(0, false, true);

        // set user details
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        String mobile_number,name;
        // This value is not used by the code below, which reads "mobileNo" again with an
        // empty-string default.
        mobile_number = sharedPreferences.getString("mobileNo", "null");
        name = sharedPreferences.getString("name", "");
        // Re-read on every resume, so a name or mobile number saved while another screen was in
        // front shows up here on return.
        tvHeaderName.setText(name);
        tvHeaderMobile.setText(sharedPreferences.getString("mobileNo", ""));

    }


}// end of class
