/*
 * Follows one show's timeline as a started Android service. During each ad's voting window it lays
 * a vibrating Yes/No overlay over the screen. It then reports the answer to an HTTP server through
 * Volley, or sends an automatic "No" when the window closes unanswered. onStartCommand builds the
 * queue and model and fetches the timeline; a successful fetch parses the show times and starts a
 * polling thread. Each second that thread posts a time check to the main looper, which walks the
 * ad windows in order. The fields vote, popup and flag carry state between that check, the popup
 * buttons and the window-end step, and the service stops itself after the show ends.
 */
package app.cyderio.com;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all working state in instance fields, so the posted time checks, the click listeners and
 * the Volley callbacks share the same vote, popup and flag values. Volley delivers responses on
 * the main thread, so those reads and writes happen on one thread. The polling thread itself only
 * sleeps, reads the clock and enqueues requests.
 */
public class ShowPopupService extends Service {

    Button showPopupBtn;
    PopupWindow popupWindow;
    WindowManager mWindowManager;

    LinearLayout linearLayout1;
    View alertLayout;

    /**
     * Window manager and view for the result overlays built by showwinpopup and showloosepopup;
     * their close button removes vote_popup_layout through this manager.
     */
    WindowManager mWindowManagervp;
    View vote_popup_layout;
    TextView msg_popup,tv1_popup,tv2_popup;
    Button closePopupBtn;
/**
 * Created anew in each onStartCommand, and every request method adds to it, so no request method
 * may run before the first start command.
 */
RequestQueue requestQueue;
    /**
     * Holds the current show's timeline as strings. onStartCommand replaces it, and both timeline
     * fetches overwrite its fields in place, so each tick reads whatever values the latest
     * successful reply stored.
     */
    MovieTimeLineModel movieTimeLineModel;
    /**
     * Time-of-day values parsed in runThreadForNOTPopup. The even-minute refresh updates the model
     * but not these two, so the show start and end used by the tick stay fixed until
     * runThreadForNOTPopup runs again.
     */
    Date MovieEndTime,MovieStartTime;
    /**
     * Incremented once per main-thread check while the show is still running.
     */
    int i=0;
    /**
     * popup is true while a vote overlay may be shown and turns false once showPopup puts one up.
     * flag starts true, is set true again by showPopup and is cleared by a tap; while it is true,
     * the window-end step closes any overlay and sends "No". receiverRegistered records whether
     * overlayReceiver has been registered.
     */
    Boolean popup=true,flag=true,flagePolling=true,receiverRegistered=false;
    /**
     * Lets runThreadForNOTPopup reach the thread it started earlier; the field is not cleared when
     * that thread ends.
     */
    Thread votingThread;
    /**
     * Answer state for the current window. "Noo" means no answer yet and is the value that lets a
     * window's open test pass; "Yes" or "No" comes from a tap or the window-end step, and every
     * window end puts "Noo" back. setVottingResponseService sends the value it holds at the moment
     * of the call.
     */
    String vote;
    int check_popup_status=0;
@Override
public void onCreate() {
    // Starts with no answer given, so the first window that covers the current time can open the
    // overlay.
    vote="Noo";
}

    /**
     * Registered by showPopup for screen-on, screen-off and user-present broadcasts; its onReceive
     * takes no action on them.
     */
    private BroadcastReceiver overlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Sends the current vote for this phone number as GET query parameters and reads the first
     * object of the JSON array reply. The Success and Fail branches change no state, and a
     * transport failure shows a short toast. The URL is built before the call returns, so a caller
     * can reset vote right afterwards without changing what is sent.
     */
    public void setVottingResponseService(){
        String MobileNo = "";
        SharedPreferences prefs = getSharedPreferences(
                "user", MODE_PRIVATE);
        // A missing mobileNo gives null, which string concatenation writes into the URL as the
        // text "null"; the server host falls back to a fixed default when none is stored.
        MobileNo = prefs.getString("mobileNo", null);
        // Values are appended as stored, without URL encoding; for vote "No" the query ends in
        // &vote=No.
        String urlStr = "http://" + prefs.getString("server", "10.0.0.1") + "/api/v1.1/VoteByMobileApp?" + "mobile=" + MobileNo +"&vote=" + vote ;
        StringRequest stringRequest = new StringRequest
                (Request.Method.GET, urlStr, new Response.Listener<String>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onResponse(String responseoutput) {
                        try {
                            // A reply that is not a JSON array, or an empty array, raises
                            // JSONException, which is only logged.
                            JSONArray jsonArray = new JSONArray(responseoutput);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject.getString("ResponseStatus").equals("Success")) {
                                // The reply can arrive after the tick has already reset vote to
                                // "Noo", so these tests see vote as it is when the reply lands,
                                // not the value that was sent.
                                if(vote.equals("Yes")){
                                }else if(vote.equals("No")){
                                }

                            } else if (jsonObject.getString("ResponseStatus").equals("Fail")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(ShowPopupService.this, "Your vote could not be sent", Toast.LENGTH_SHORT).show();
                    }
                });
        // Enqueueing returns at once; Volley runs the request on its own threads and calls the
        // listeners back on the main thread.
        requestQueue.add(stringRequest);
    }
/**
 * Asks whether the given ad block of the current show is set for display for this phone. A Success
 * reply whose Value is "Yes" triggers a timeline refresh; any other reply or a failed request
 * changes nothing. The show ID is read from the model at call time.
 */
public void getVottingResponseService(String adno){
    String MobileNo = "";
    SharedPreferences prefs = getSharedPreferences(
            "user", MODE_PRIVATE);
    MobileNo = prefs.getString("mobileNo", null);
    String urlStr = "http://" + prefs.getString("server", "10.0.0.1") + "/api/v1.1/GetAdDisplayStatus?" + "Mobile=" + MobileNo +"&ShowID=" + movieTimeLineModel.getShowId() + "&AdBlockNo=" + adno;
    StringRequest stringRequest = new StringRequest
            (Request.Method.GET, urlStr, new Response.Listener<String>() {
                @Override
                public void onResponse(String responseoutput) {
                    try {
                        JSONArray jsonArray = new JSONArray(responseoutput);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.getString("ResponseStatus").equals("Success")) {
                            if(jsonObject.getString("Value").equals("Yes")){
                                getTimeLineService();
                            }
                        } else if (jsonObject.getString("ResponseStatus").equals("Fail")) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
    requestQueue.add(stringRequest);
}
    /**
     * Parses the show's start and end, then starts the one-second polling thread if the time test
     * and the VotingAllowed value pass. It is reached from the successful start-up fetch, so the
     * model already holds the new timeline. It runs on the main thread, the same thread as the
     * posted checks.
     */
    public void runThreadForNOTPopup() {
        // The HH:mm:ss pattern carries no date, so every value parsed with it lands on the same
        // base day and all comparisons are by time of day: 20:15:30 is after 20:15:00 whatever the
        // date. SimpleDateFormat is not thread-safe, and this instance is used only on the main
        // thread, here and inside the posted checks.
        final SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");

        try {
            // If the end parses and the start does not, MovieEndTime is new while MovieStartTime
            // keeps whatever value it had before.
            MovieEndTime = sdf1.parse(movieTimeLineModel.getEndTime());
            MovieStartTime=sdf1.parse(movieTimeLineModel.getStartTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {



            Thread t = new Thread() {

                @Override
                public void run() {
                    // The loop exits once the thread's interrupt flag is set, either by the
                    // show-end branch, by a later start, or by the catch below.
                    while (!isInterrupted()) {
                        try {
                            // Sleeping first puts the first check about one second after start.
                            // Each loop takes a second plus the time to post, so a given clock
                            // second can be skipped; the refresh and window-end steps act only on
                            // a tick that lands on their exact second.
                            Thread.sleep(1000);

                            // Example: a tick at 20:14:00 triggers the refresh, while 20:15:00
                            // (odd minute) and 20:14:01 (nonzero second) do not.
                            int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
                            int seconds=Calendar.getInstance().get(Calendar.SECOND);
                            // refresh the timeline every even minute
                            if(currentMinute%2==0&&seconds==0) {

                                Log.e("time=",currentMinute+" "+seconds);
                                Log.e("checking=","preparing");
                                // Called off the main thread, but it only builds and enqueues a
                                // request; the model fields are written later by the Volley
                                // listener on the main thread.
                                getTimeLineService();
                                Log.e("check2=","preparing");
                            }


                        // A Handler on the main looper runs the check, so the overlay is added and
                        // removed, and vote, popup and flag are touched, on the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void run() {
                                 Date nowTime = null;

                                try {
                                    // Formatting now as HH:mm:ss and parsing it back drops the
                                    // date, giving a value on the same base day as MovieEndTime
                                    // and the ad times.
                                    nowTime = sdf1.parse(sdf1.format(new Date()));
                                } catch (ParseException e) {
                                    e.printStackTrace();

                                }

                                // Example with end 21:00:00: a tick at 20:59:59 checks the ad
                                // windows, and a tick at 21:00:00 or later takes the else branch
                                // and stops polling and the service.
                                if (nowTime.before(MovieEndTime)) {
                                    i = i + 1;
                                    try {
                                        // AdBlocks sets how many windows are checked, from 1 to 6.
                                        // Case N tests Ad1 through AdN in order and acts on the
                                        // first window that is open or ending this second, so at
                                        // most one window acts per tick. Any other number falls to
                                        // default and does nothing.
                                        switch (Integer.parseInt(movieTimeLineModel.getAdBlocks())) {
                                            case 1:
                                                // Open test: vote is "Noo", the start is strictly
                                                // before now and the end strictly after. With
                                                // 20:15:00–20:16:00, a tick at 20:15:00 fails,
                                                // 20:15:01 through 20:15:59 pass, and at 20:16:00
                                                // the end-string test below runs instead. The &&
                                                // short-circuits, so once an answer is given the
                                                // times are not parsed.
                                                if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd1VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd1VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){
                                                    // showPopup sets popup to false, so later ticks
                                                    // inside the same window leave the one overlay in
                                                    // place instead of stacking more.
                                                    if(popup) {
                                                        showPopup(movieTimeLineModel.getMovieName(), "Add 1");
                                                    }
                                                }else{
                                                    // Window end: the stored string is compared as text
                                                    // with now formatted as HH:mm:ss, so it must be
                                                    // written in exactly that form; "20:16:00" can
                                                    // match, but "20:16" never does. This test sits in
                                                    // the else, so it is checked on every tick where the
                                                    // window is not open, including after an answer.
                                                    if(movieTimeLineModel.getAd1VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                        // flag is still true when there has been no tap
                                                        // since the last showPopup, or none since start;
                                                        // then any overlay is removed and "No" is sent.
                                                        // After a tap flag is false, so the view the tap
                                                        // already removed is not removed again and no second
                                                        // answer is sent.
                                                        if(flag){
                                                            hideDialog();
                                                            // Set before the send, because
                                                            // setVottingResponseService copies vote into the URL
                                                            // at the moment it is called.
                                                            vote="No";
                                                            setVottingResponseService();
                                                        }

                                                        // Reset after the send: "Noo" together with popup
                                                        // true lets the next open window show a fresh
                                                        // overlay.
                                                        vote="Noo";
                                                        popup=true;
                                                    }
                                                }
                                                break;
                                            // Same steps as case 1 for Ad1, followed by the same
                                            // open and end tests for Ad2, which run only when Ad1
                                            // is neither open nor ending this second.
                                            case 2:
                                                if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd1VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd1VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){
                                                    if(popup){
                                                        showPopup(movieTimeLineModel.getMovieName(), "Add 1");
                                                    }
                                                } else {
                                                    // The Ad1 end test comes before the Ad2 tests, so on
                                                    // Ad1's end second the reset runs and Ad2 can open
                                                    // no earlier than the next tick.
                                                    if(movieTimeLineModel.getAd1VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                        if(flag){
                                                            hideDialog();
                                                            vote="No";
                                                            setVottingResponseService();
                                                        }

                                                        vote="Noo";
                                                        popup=true;
                                                    }


                                                    else if(vote.equalsIgnoreCase("Noo")&&(sdf1.parse(movieTimeLineModel.getAd2VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd2VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){
                                                        if(popup) {
                                                            showPopup(movieTimeLineModel.getMovieName(), "Add 2");
                                                        }
                                                    }else{
                                                        // After a tap during Ad2, vote holds "Yes" or "No",
                                                        // so each tick passes the Ad1 tests and lands here
                                                        // until Ad2's end second resets it.
                                                        if(movieTimeLineModel.getAd2VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                            if(flag){
                                                                hideDialog();
                                                                vote="No";
                                                                setVottingResponseService();
                                                            }

                                                            vote="Noo";
                                                            popup=true;
                                                        }

                                                    }
                                                }
                                                break;

                                            // Adds a third level, reached when neither Ad1 nor Ad2
                                            // is open or ending. Later times are parsed only on
                                            // ticks that reach them, so an Ad3 string that fails
                                            // to parse affects only those ticks.
                                            case 3:
                                                if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd1VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd1VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){
                                                    if(popup) {
                                                        showPopup(movieTimeLineModel.getMovieName(), "Add 1");
                                                    }
                                                } else {
                                                    if(movieTimeLineModel.getAd1VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                        if(flag){
                                                            hideDialog();
                                                            vote="No";
                                                            setVottingResponseService();
                                                        }

                                                        vote="Noo";
                                                        popup=true;
                                                    }


                                                    else if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd2VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd2VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){

                                                        if(popup) {
                                                            showPopup(movieTimeLineModel.getMovieName(), "Add 2");
                                                        }
                                                    } else {
                                                        if(movieTimeLineModel.getAd2VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                            if(flag){
                                                                hideDialog();
                                                                vote="No";
                                                                setVottingResponseService();
                                                            }

                                                            vote="Noo";
                                                            popup=true;
                                                        }

                                                        else if(vote.equalsIgnoreCase("Noo")&&(sdf1.parse(movieTimeLineModel.getAd3VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd3VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){
                                                            if(popup) {
                                                                showPopup(movieTimeLineModel.getMovieName(), "Add 3");
                                                            }
                                                        } else{
                                                            if(movieTimeLineModel.getAd3VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                                if(flag){
                                                                    hideDialog();
                                                                    vote="No";
                                                                    setVottingResponseService();
                                                                }

                                                                vote="Noo";
                                                                popup=true;
                                                            }

                                                        }
                                                    }
                                                }
                                                break;
                                            // With an answer recorded, every open test fails at
                                            // its first clause, so each tick only compares end
                                            // strings from Ad1 to Ad4 until one of them matches
                                            // the current second.
                                            case 4:
                                                if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd1VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd1VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){
                                                    if(popup) {
                                                        showPopup(movieTimeLineModel.getMovieName(), "Add 1");
                                                    }
                                                } else {
                                                    if(movieTimeLineModel.getAd1VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                        if(flag){
                                                            hideDialog();
                                                            vote="No";
                                                            setVottingResponseService();
                                                        }

                                                        vote="Noo";
                                                        popup=true;
                                                    }

                                                    else if(vote.equalsIgnoreCase("Noo")&&(sdf1.parse(movieTimeLineModel.getAd2VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd2VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){
                                                        if(popup) {
                                                            showPopup(movieTimeLineModel.getMovieName(), "Add 2");
                                                        }
                                                    }  else {
                                                        if(movieTimeLineModel.getAd2VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                            if(flag){
                                                                hideDialog();
                                                                vote="No";
                                                                setVottingResponseService();
                                                            }

                                                            vote="Noo";
                                                            popup=true;
                                                        }

                                                        else if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd3VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd3VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){
                                                            if(popup) {
                                                                showPopup(movieTimeLineModel.getMovieName(), "Add 3");
                                                            }
                                                        }else{
                                                            if(movieTimeLineModel.getAd3VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                                if(flag){
                                                                    hideDialog();
                                                                    vote="No";
                                                                    setVottingResponseService();
                                                                }

                                                                vote="Noo";
                                                                popup=true;
                                                            }

                                                            else if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd4VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd4VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){
                                                                if(popup) {
                                                                    showPopup(movieTimeLineModel.getMovieName(), "Add 4");
                                                                }
                                                            }  else{
                                                                if(movieTimeLineModel.getAd4VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                                    if(flag){
                                                                        hideDialog();
                                                                        vote="No";
                                                                        setVottingResponseService();
                                                                    }

                                                                    vote="Noo";
                                                                    popup=true;
                                                                }

                                                            }
                                                        }


                                                    }
                                                }
                                                break;
                                            // Example with Ad1 at 20:10:00–20:11:00 and Ad2 at
                                            // 20:30:00–20:31:00: a tick at 20:30:20 with vote
                                            // "Noo" fails the Ad1 open test (the end is not after
                                            // now), fails the Ad1 end match, and passes the Ad2
                                            // open test, so showPopup runs with "Add 2".
                                            case 5:
                                                if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd1VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd1VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){

                                                    if(popup) {
                                                        showPopup(movieTimeLineModel.getMovieName(), "Add 1");
                                                    }
                                                } else {
                                                    if(movieTimeLineModel.getAd1VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                        if(flag){
                                                            hideDialog();
                                                            vote="No";
                                                            setVottingResponseService();
                                                        }

                                                        vote="Noo";
                                                        popup=true;
                                                    }

                                                    else if(vote.equalsIgnoreCase("Noo")&&(sdf1.parse(movieTimeLineModel.getAd2VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd2VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){

                                                        if(popup) {
                                                            showPopup(movieTimeLineModel.getMovieName(), "Add 2");
                                                        }
                                                    }  else {
                                                        if(movieTimeLineModel.getAd2VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                            if(flag){
                                                                hideDialog();
                                                                vote="No";
                                                                setVottingResponseService();
                                                            }

                                                            vote="Noo";
                                                            popup=true;
                                                        }

                                                        else if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd3VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd3VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){

                                                            if(popup) {
                                                                showPopup(movieTimeLineModel.getMovieName(), "Add 3");
                                                            }
                                                        } else {
                                                            if(movieTimeLineModel.getAd3VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                                if(flag){
                                                                    hideDialog();
                                                                    vote="No";
                                                                    setVottingResponseService();
                                                                }

                                                                vote="Noo";
                                                                popup=true;
                                                            }

                                                            else if(vote.equalsIgnoreCase("Noo")&&(sdf1.parse(movieTimeLineModel.getAd4VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd4VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){

                                                                if(popup) {
                                                                    showPopup(movieTimeLineModel.getMovieName(), "Add 4");
                                                                }
                                                            } else{
                                                                if(movieTimeLineModel.getAd4VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                                    if(flag){
                                                                        hideDialog();
                                                                        vote="No";
                                                                        setVottingResponseService();
                                                                    }

                                                                    vote="Noo";
                                                                    popup=true;
                                                                }

                                                                else if(vote.equalsIgnoreCase("Noo")&&(sdf1.parse(movieTimeLineModel.getAd5VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd5VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){

                                                                    if(popup) {
                                                                        showPopup(movieTimeLineModel.getMovieName(), "Add 5");
                                                                    }
                                                                }  else {
                                                                    if(movieTimeLineModel.getAd5VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                                        if(flag){
                                                                            hideDialog();
                                                                            vote="No";
                                                                            setVottingResponseService();
                                                                        }

                                                                        vote="Noo";
                                                                        popup=true;
                                                                    }

                                                                }

                                                            }
                                                        }
                                                    }
                                                }
                                                break;
                                            // Ad6 is reached only when Ad1 to Ad5 are each neither
                                            // open nor ending this second, so overlapping windows
                                            // give way to the lower-numbered ad.
                                            case 6:
                                                if(vote.equalsIgnoreCase("Noo")&&(sdf1.parse(movieTimeLineModel.getAd1VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd1VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){
                                                    if(popup) {
                                                        showPopup(movieTimeLineModel.getMovieName(), "Add 1");
                                                    }

                                                } else {
                                                    if(movieTimeLineModel.getAd1VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                        if(flag){
                                                            hideDialog();
                                                            vote="No";
                                                            setVottingResponseService();
                                                        }

                                                        vote="Noo";
                                                        popup=true;
                                                    }


                                                    else if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd2VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd2VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){
                                                    if(popup) {
                                                        showPopup(movieTimeLineModel.getMovieName(), "Add 2");
                                                    }
                                                    }  else {
                                                        if(movieTimeLineModel.getAd2VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                            if(flag){
                                                                hideDialog();
                                                                vote="No";
                                                                setVottingResponseService();
                                                            }

                                                            vote="Noo";
                                                            popup=true;
                                                        }

                                                        else if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd3VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd3VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){

                                                        if(popup) {
                                                            showPopup(movieTimeLineModel.getMovieName(), "Add 3");
                                                        }
                                                        } else {
                                                            if(movieTimeLineModel.getAd3VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                                if(flag){
                                                                    hideDialog();
                                                                    vote="No";
                                                                    setVottingResponseService();
                                                                }

                                                                vote="Noo";
                                                                popup=true;
                                                            }

                                                            else if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd4VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd4VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){

                                                                if(popup) {
                                                                    showPopup(movieTimeLineModel.getMovieName(), "Add 4");
                                                                }
                                                            }  else {
                                                                if(movieTimeLineModel.getAd4VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                                    if(flag){
                                                                        hideDialog();
                                                                        vote="No";
                                                                        setVottingResponseService();
                                                                    }

                                                                    vote="Noo";
                                                                    popup=true;
                                                                }

                                                                else if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd5VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd5VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){

                                                                    if(popup) {
                                                                        showPopup(movieTimeLineModel.getMovieName(), "Add 5");
                                                                    }
                                                                }  else {
                                                                    if(movieTimeLineModel.getAd5VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                                        if(flag){
                                                                            hideDialog();
                                                                            vote="No";
                                                                            setVottingResponseService();
                                                                        }

                                                                        vote="Noo";
                                                                        popup=true;
                                                                    }

                                                                    else if(vote.equalsIgnoreCase("Noo")&& (sdf1.parse(movieTimeLineModel.getAd6VotingStartTime()).before(sdf1.parse(sdf1.format(new Date()))) && sdf1.parse(movieTimeLineModel.getAd6VotingEndTime()).after(sdf1.parse(sdf1.format(new Date()))))){

                                                                        if(popup) {
                                                                            showPopup(movieTimeLineModel.getMovieName(), "Add 6");
                                                                        }
                                                                     }  else {
                                                                        if(movieTimeLineModel.getAd6VotingEndTime().equalsIgnoreCase(sdf1.format(new Date()))){
                                                                            if(flag){
                                                                                hideDialog();
                                                                                vote="No";
                                                                                setVottingResponseService();
                                                                            }

                                                                            vote="Noo";
                                                                            popup=true;
                                                                        }

                                                                    }

                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                break;
                                            default :
                                                break;
                                        }
                                    } catch (ParseException e) {
                                        // A time string that does not parse as HH:mm:ss ends this
                                        // tick after logging; the next tick tries again with
                                        // whatever the model holds by then.
                                        e.printStackTrace();
                                    }catch (NumberFormatException e){
                                        // A non-numeric AdBlocks, including null before any
                                        // timeline is stored, requests a fresh timeline. This
                                        // repeats on every tick until a numeric value arrives.
                                        getTimeLineService();
                                    }

                                } else {
                                    // The show is over: this stops the polling thread, not the
                                    // main one that runs this check.
                                    interrupt();
                                    // stopSelf ends the started service, which leads to onDestroy
                                    // and the receiver being unregistered.
                                    stopSelf();
                                }


                            }
                        });
                        } catch (InterruptedException e) {
                            // sleep clears the interrupt, so it is set again to end the loop
                            interrupt();
                        }
                    }
                }


            };

         // Start test, by time of day: now after the start, or the end after now, and in either
         // case VotingAllowed "Yes". With a show at 18:00:00–21:00:00, 17:00:00 passes by the
         // second clause and 20:00:00 by both. 22:00:00 passes by the first clause, and the first
         // tick then finds the show over and stops the service. When the test fails, no thread
         // runs and the service stays started.
         if((sdf1.parse(sdf1.format(new Date())).after(MovieStartTime)||MovieEndTime.after(sdf1.parse(sdf1.format(new Date())))) && movieTimeLineModel.getVottingAllowed().equalsIgnoreCase("Yes")){
             // A new start of the service replaces the thread that polls for the earlier one.
             if (votingThread != null) {
                 // The interrupt makes the old thread's next sleep throw, and its catch sets the
                 // flag again so its loop exits; a check it has already posted can still run once.
                 votingThread.interrupt();
             }
             votingThread = t;
             t.start();
         }

        } catch (ParseException e) {
            // Reached when the clock reading fails to parse, in which case no thread is started.
            e.printStackTrace();
        }

    }

    /**
     * Refetches the timeline and overwrites the model in place without restarting the thread. New
     * ad times and AdBlocks take effect on the next tick, while the show start and end used by the
     * tick stay as parsed. Called by the even-minute refresh, by a non-numeric AdBlocks and by a
     * "Yes" display status.
     */
    public void getTimeLineService() {
        try {
            String MobileNo = "";
            SharedPreferences prefs = getSharedPreferences(
                    "user", MODE_PRIVATE);
            MobileNo = prefs.getString("mobileNo", null);
            String urlStr = "http://" + prefs.getString("server", "10.0.0.1") + "/api/v1.1/GetShowTimeLine?" + "mobile=" + MobileNo;
            StringRequest stringRequest = new StringRequest
                    (Request.Method.GET, urlStr, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseoutput) {
                            try {
                                // Fields are copied in order, so a missing key throws
                                // JSONException partway, leaving the earlier fields updated and
                                // the later ones as they were.
                                JSONArray jsonArray = new JSONArray(responseoutput);
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                // A reply other than Success, or a failed request, keeps the
                                // previous timeline.
                                if (jsonObject.getString("ResponseStatus").equals("Success")) {
                                    movieTimeLineModel.setShowId(jsonObject.getString("ShowID"));
                                    movieTimeLineModel.setMovieName(jsonObject.getString("MovieName"));
                                    movieTimeLineModel.setStartTime(jsonObject.getString("StartTime"));
                                    movieTimeLineModel.setEndTime(jsonObject.getString("EndTime"));
                                    movieTimeLineModel.setVottingAllowed(jsonObject.getString("VotingAllowed"));
                                    movieTimeLineModel.setAdBlocks(jsonObject.getString("AdBlocks"));
                                    movieTimeLineModel.setAd1StartTime(jsonObject.getString("Ad1StartTime"));
                                    movieTimeLineModel.setAd1Duration(jsonObject.getString("Ad1Duration"));
                                    movieTimeLineModel.setAd1EndTime(jsonObject.getString("Ad1EndTime"));
                                    movieTimeLineModel.setAd1VotingStartTime(jsonObject.getString("Ad1VotingStartTime"));
                                    movieTimeLineModel.setAd1VotingEndTime(jsonObject.getString("Ad1VotingEndTime"));

                                    movieTimeLineModel.setAd2StartTime(jsonObject.getString("Ad2StartTime"));
                                    movieTimeLineModel.setAd2Duration(jsonObject.getString("Ad2Duration"));
                                    movieTimeLineModel.setAd2EndTime(jsonObject.getString("Ad2EndTime"));
                                    movieTimeLineModel.setAd2VotingStartTime(jsonObject.getString("Ad2VotingStartTime"));
                                    movieTimeLineModel.setAd2VotingEndTime(jsonObject.getString("Ad2VotingEndTime"));

                                    movieTimeLineModel.setAd3StartTime(jsonObject.getString("Ad3StartTime"));
                                    movieTimeLineModel.setAd3Duration(jsonObject.getString("Ad3Duration"));
                                    movieTimeLineModel.setAd3EndTime(jsonObject.getString("Ad3EndTime"));
                                    movieTimeLineModel.setAd3VotingStartTime(jsonObject.getString("Ad3VotingStartTime"));
                                    movieTimeLineModel.setAd3VotingEndTime(jsonObject.getString("Ad3VotingEndTime"));

                                    movieTimeLineModel.setAd4StartTime(jsonObject.getString("Ad4StartTime"));
                                    movieTimeLineModel.setAd4Duration(jsonObject.getString("Ad4Duration"));
                                    movieTimeLineModel.setAd4EndTime(jsonObject.getString("Ad4EndTime"));
                                    movieTimeLineModel.setAd4VotingStartTime(jsonObject.getString("Ad4VotingStartTime"));
                                    movieTimeLineModel.setAd4VotingEndTime(jsonObject.getString("Ad4VotingEndTime"));

                                    movieTimeLineModel.setAd5StartTime(jsonObject.getString("Ad5StartTime"));
                                    movieTimeLineModel.setAd5Duration(jsonObject.getString("Ad5Duration"));
                                    movieTimeLineModel.setAd5EndTime(jsonObject.getString("Ad5EndTime"));
                                    movieTimeLineModel.setAd5VotingStartTime(jsonObject.getString("Ad5VotingStartTime"));
                                    movieTimeLineModel.setAd5VotingEndTime(jsonObject.getString("Ad5VotingEndTime"));

                                    movieTimeLineModel.setAd6StartTime(jsonObject.getString("Ad6StartTime"));
                                    movieTimeLineModel.setAd6Duration(jsonObject.getString("Ad6Duration"));
                                    movieTimeLineModel.setAd6EndTime(jsonObject.getString("Ad6EndTime"));
                                    movieTimeLineModel.setAd6VotingStartTime(jsonObject.getString("Ad6VotingStartTime"));
                                    movieTimeLineModel.setAd6VotingEndTime(jsonObject.getString("Ad6VotingEndTime"));

                                    Log.e("addTimes=",jsonObject.getString("Ad1VotingStartTime")+" "+jsonObject.getString("Ad2VotingStartTime")+" "+jsonObject.getString("Ad3VotingStartTime")+" "+jsonObject.getString("Ad4VotingStartTime"));

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });
            requestQueue.add(stringRequest);
        }catch (Exception e){

        }
    }
    /**
     * Same request and field copy as getTimeLineService, but a successful reply also calls
     * runThreadForNOTPopup, which is what starts polling. A failed or non-Success reply leaves the
     * service started with no polling thread.
     */
    public void getTimeLineServiceOnStart() {
        try {
            String MobileNo = "";
            SharedPreferences prefs = getSharedPreferences(
                    "user", MODE_PRIVATE);
            MobileNo = prefs.getString("mobileNo", null);
            String urlStr = "http://" + prefs.getString("server", "10.0.0.1") + "/api/v1.1/GetShowTimeLine?" + "mobile=" + MobileNo;
            StringRequest stringRequest = new StringRequest
                    (Request.Method.GET, urlStr, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseoutput) {
                            try {
                                JSONArray jsonArray = new JSONArray(responseoutput);
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                if (jsonObject.getString("ResponseStatus").equals("Success")) {
                                    movieTimeLineModel.setShowId(jsonObject.getString("ShowID"));
                                    movieTimeLineModel.setMovieName(jsonObject.getString("MovieName"));
                                    movieTimeLineModel.setStartTime(jsonObject.getString("StartTime"));
                                    movieTimeLineModel.setEndTime(jsonObject.getString("EndTime"));
                                    movieTimeLineModel.setVottingAllowed(jsonObject.getString("VotingAllowed"));
                                    movieTimeLineModel.setAdBlocks(jsonObject.getString("AdBlocks"));
                                    movieTimeLineModel.setAd1StartTime(jsonObject.getString("Ad1StartTime"));
                                    movieTimeLineModel.setAd1Duration(jsonObject.getString("Ad1Duration"));
                                    movieTimeLineModel.setAd1EndTime(jsonObject.getString("Ad1EndTime"));
                                    movieTimeLineModel.setAd1VotingStartTime(jsonObject.getString("Ad1VotingStartTime"));
                                    movieTimeLineModel.setAd1VotingEndTime(jsonObject.getString("Ad1VotingEndTime"));

                                    movieTimeLineModel.setAd2StartTime(jsonObject.getString("Ad2StartTime"));
                                    movieTimeLineModel.setAd2Duration(jsonObject.getString("Ad2Duration"));
                                    movieTimeLineModel.setAd2EndTime(jsonObject.getString("Ad2EndTime"));
                                    movieTimeLineModel.setAd2VotingStartTime(jsonObject.getString("Ad2VotingStartTime"));
                                    movieTimeLineModel.setAd2VotingEndTime(jsonObject.getString("Ad2VotingEndTime"));

                                    movieTimeLineModel.setAd3StartTime(jsonObject.getString("Ad3StartTime"));
                                    movieTimeLineModel.setAd3Duration(jsonObject.getString("Ad3Duration"));
                                    movieTimeLineModel.setAd3EndTime(jsonObject.getString("Ad3EndTime"));
                                    movieTimeLineModel.setAd3VotingStartTime(jsonObject.getString("Ad3VotingStartTime"));
                                    movieTimeLineModel.setAd3VotingEndTime(jsonObject.getString("Ad3VotingEndTime"));

                                    movieTimeLineModel.setAd4StartTime(jsonObject.getString("Ad4StartTime"));
                                    movieTimeLineModel.setAd4Duration(jsonObject.getString("Ad4Duration"));
                                    movieTimeLineModel.setAd4EndTime(jsonObject.getString("Ad4EndTime"));
                                    movieTimeLineModel.setAd4VotingStartTime(jsonObject.getString("Ad4VotingStartTime"));
                                    movieTimeLineModel.setAd4VotingEndTime(jsonObject.getString("Ad4VotingEndTime"));

                                    movieTimeLineModel.setAd5StartTime(jsonObject.getString("Ad5StartTime"));
                                    movieTimeLineModel.setAd5Duration(jsonObject.getString("Ad5Duration"));
                                    movieTimeLineModel.setAd5EndTime(jsonObject.getString("Ad5EndTime"));
                                    movieTimeLineModel.setAd5VotingStartTime(jsonObject.getString("Ad5VotingStartTime"));
                                    movieTimeLineModel.setAd5VotingEndTime(jsonObject.getString("Ad5VotingEndTime"));

                                    movieTimeLineModel.setAd6StartTime(jsonObject.getString("Ad6StartTime"));
                                    movieTimeLineModel.setAd6Duration(jsonObject.getString("Ad6Duration"));
                                    movieTimeLineModel.setAd6EndTime(jsonObject.getString("Ad6EndTime"));
                                    movieTimeLineModel.setAd6VotingStartTime(jsonObject.getString("Ad6VotingStartTime"));
                                    movieTimeLineModel.setAd6VotingEndTime(jsonObject.getString("Ad6VotingEndTime"));

                                    // Runs in the Volley callback on the main thread after every
                                    // field is set; a missing key throws before this call, so no
                                    // thread starts then.
                                    runThreadForNOTPopup();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });
            requestQueue.add(stringRequest);
        }catch (Exception e){

        }
    }

    /**
     * Builds the win-message overlay from the test_popup layout with fixed texts and adds it as a
     * window shown over the lock screen. The close button removes it. Each call inflates a new
     * view into vote_popup_layout.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showwinpopup() {
        mWindowManagervp = (WindowManager) getSystemService(WINDOW_SERVICE);

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        vote_popup_layout = layoutInflater.inflate(R.layout.test_popup, null);


        msg_popup = vote_popup_layout.findViewById(R.id.msg_popup);
        tv1_popup = vote_popup_layout.findViewById(R.id.tv1_popup);
        tv2_popup = vote_popup_layout.findViewById(R.id.tv2_popup);
        closePopupBtn=vote_popup_layout.findViewById(R.id.closePopupBtn);


        // Only these three texts differ between this overlay and the one from showloosepopup.
        msg_popup.setText("Congratulations!");
        tv1_popup.setText("You have won" );
        tv2_popup.setText("20 Opera coins");


        // TYPE_SYSTEM_ERROR places the window above other apps. The three flags let it appear over
        // the lock screen, turn the screen on and dismiss a non-secure keyguard, and WRAP_CONTENT
        // sizes it to the inflated layout.
        final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0, 0,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.RGBA_8888
        );
        mWindowManager.addView(vote_popup_layout, mParams);

        closePopupBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mWindowManagervp.removeView(vote_popup_layout);
            }
        });

    }

    /**
     * Same steps as showwinpopup, but with the missed-chance message in the three text views.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showloosepopup() {
        mWindowManagervp = (WindowManager) getSystemService(WINDOW_SERVICE);

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        vote_popup_layout = layoutInflater.inflate(R.layout.test_popup, null);


        msg_popup = vote_popup_layout.findViewById(R.id.msg_popup);
        tv1_popup = vote_popup_layout.findViewById(R.id.tv1_popup);
        tv2_popup = vote_popup_layout.findViewById(R.id.tv2_popup);
        closePopupBtn=vote_popup_layout.findViewById(R.id.closePopupBtn);


        msg_popup.setText("Oops!");
        tv1_popup.setText("You missed the chance!" );
        tv2_popup.setText("to win 20 Opera coins");


        final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0, 0,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.RGBA_8888
        );
        mWindowManager.addView(vote_popup_layout, mParams);

        closePopupBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mWindowManagervp.removeView(vote_popup_layout);
            }
        });

    }
    /**
     * Puts up the vote overlay. It vibrates, makes sure the screen receiver is registered,
     * inflates the popup layout with a blinking caption and adds it as a window. It then marks the
     * window as shown (popup false) and unanswered (flag true). The tick calls it on the main
     * thread.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showPopup(final String msg, String addno) {
        // hideDialog and both button listeners remove alertLayout through this manager, so it must
        // be the one the view was added to.
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // vibrate(long) takes milliseconds, so the phone buzzes for five seconds each time an
        // overlay appears.
        vibrator.vibrate(5000);
        registerOverlayReceiver();
        alertLayout = layoutInflater.inflate(R.layout.popup, null);

        TextView textView = alertLayout.findViewById(R.id.caseback);

        animateText(textView);
        Button yes = alertLayout.findViewById(R.id.yes);
        TextView no = alertLayout.findViewById(R.id.no);
        WindowManager.LayoutParams mParams;


        // From Android O on, apps must use TYPE_APPLICATION_OVERLAY for windows over other apps,
        // so earlier releases fall back to TYPE_SYSTEM_ERROR with the same flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    0, 0,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.RGBA_8888
            );

            mWindowManager.addView(alertLayout, mParams);
        } else {
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    0, 0,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.RGBA_8888
            );

            mWindowManager.addView(alertLayout, mParams);
        }
        // Set right after addView, so later ticks in the same window skip showPopup; the tick sets
        // popup back to true at the window's end.
        popup = false;
        flag = true;
        // A tap records the answer, sends it at once, removes the overlay and clears flag, so the
        // window-end step neither removes the view again nor sends "No".
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vote = "Yes";
                setVottingResponseService();
                Toast.makeText(ShowPopupService.this, "You selected Yes", Toast.LENGTH_SHORT).show();
                mWindowManager.removeView(alertLayout);
                flag = false;
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vote = "No";
                setVottingResponseService();
                Toast.makeText(ShowPopupService.this, "You selected No", Toast.LENGTH_SHORT).show();
                mWindowManager.removeView(alertLayout);
                flag = false;

            }
        });

    }


    /**
     * Registers overlayReceiver for screen-on, screen-off and user-present broadcasts on the first
     * popup. Later calls return at once, so the service instance registers it once.
     */
    private void registerOverlayReceiver() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(overlayReceiver, filter);
        receiverRegistered = true;

    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so the flag guards the call.
        if (receiverRegistered) {
            unregisterReceiver(overlayReceiver);
        }
        super.onDestroy();
    }
    /**
     * Removes the vote overlay when both the view and its manager are set, then clears alertLayout
     * so a second call in a row does nothing.
     */
    private void hideDialog() {
        if (alertLayout != null && mWindowManager != null) {
            mWindowManager.removeView(alertLayout);
            alertLayout = null;
        }
    }

    /**
     * Each start command makes a new queue and model and fetches the timeline;
     * runThreadForNOTPopup, reached from that fetch, interrupts the previous polling thread.
     * START_STICKY asks the system to recreate the service after it is killed. The intent is never
     * read, so a null intent on that restart makes no difference.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        requestQueue = Volley.newRequestQueue(this);
        movieTimeLineModel=new MovieTimeLineModel();
        getTimeLineServiceOnStart();

        return START_STICKY;
    }




    /**
     * Animates textColor through setTextColor from black to red over 500 ms and back, repeating
     * without end, so one full blink takes 1000 ms. ObjectAnimator.ofArgb needs API 21, hence the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void animateText(TextView textView) {
        ObjectAnimator buttonColorAnim = ObjectAnimator.ofArgb(textView, "textColor", Color.BLACK, Color.RED);
        buttonColorAnim.setDuration(500);
        buttonColorAnim.setRepeatCount(ValueAnimator.INFINITE);
        buttonColorAnim.setRepeatMode(ValueAnimator.REVERSE);
        buttonColorAnim.start();

    }

    /**
     * throw null raises a NullPointerException whenever the system asks for a binder, so the
     * service is used only through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw null;
    }
}
