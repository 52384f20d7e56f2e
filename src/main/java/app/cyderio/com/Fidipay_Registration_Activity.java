/*
 * Runs a payment through a gateway page in a WebView and routes the user to a success or failure
 * screen from the result. onCreate collects the payment details from the intent and the user and
 * device details from preferences and Build, then gets READ_PHONE_STATE before anything loads.
 * proceed_for_fidipay builds the initiation URL and starts RenderView, which on the UI thread
 * registers the HTMLOUT bridge and a WebViewClient and posts the URL. When the callback page
 * finishes loading, injected script hands its HTML to processHTML. getValues then parses the
 * result fields and opens the screen that matches paymentfor and the status.
 */
package app.cyderio.com;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Fidipay_Registration_Activity extends AppCompatActivity {



    WebView myBrowser;
    RequestQueue requestQueue;
    private RequestPermissionHandler mRequestPermissionHandler;

    //Data
    String firstName="", emailAddress="", telephoneNumber="",deviceType="",deviceClient="",deviceNumber="",deviceId="",deviceMake="",deviceModel="",osVersion="";
    /**
     * url is built in proceed_for_fidipay. amount holds minor units once onCreate has converted
     * it.
     */
    String url,amount="",IMEINumber="";

    //fidipay stage
    String paymentfor,cinema_id,show_id_cinema,noof_seats,HTML;
    int planid;

    //fidipay
    String order_id="",tracking_id="",mer_amount="",failure_message="";
    // True only while the gateway's callback page is the one shown, so no other page can hand
    // HTMLOUT a payment result.
    volatile boolean callbackShown;

    WebSettings webSettings;
    String imeiNumber="";
    public static final int MY_PERMISSIONS_REQUEST_WRITE_CALENDAR = 123;


    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    TelephonyManager telephonyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fidipay__registration_);

        requestQueue = Volley.newRequestQueue(this);

        myBrowser= (WebView)findViewById(R.id.webView);

        webSettings = myBrowser.getSettings();
        // JavaScript is needed both by the gateway pages and by the script injected in
        // onPageFinished that calls HTMLOUT.
        webSettings.setJavaScriptEnabled(true);

        //---------------get intent----------------
        paymentfor=getIntent().getStringExtra("paymentfor");
        planid=getIntent().getIntExtra("planid",0);
        cinema_id=getIntent().getStringExtra("cinema_id");
        show_id_cinema=getIntent().getStringExtra("show_id_cinema");
        noof_seats=getIntent().getStringExtra("noof_seats");


        //amount
        amount=getIntent().getStringExtra("amount");
        // Converts whole units to minor units, so "250" becomes "25000". A missing or non-integer
        // extra, such as "250.50", throws NumberFormatException out of onCreate.
        amount= String.valueOf(Integer.valueOf(amount)*100);

        //---------------------------------Data------------------------------
        String version_os= Build.VERSION.RELEASE;
        // A throwaway WebView, created only to read the default user agent, which is sent as
        // deviceClient.
        WebView myWebView = new WebView(this);
        String agent = myWebView.getSettings().getUserAgentString();
        Log.d("User agent",agent);

        SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
        // These are null when the user has no saved value under the key.
        firstName=prefs.getString("name",null);
        emailAddress=prefs.getString("email",null);
        telephoneNumber=prefs.getString("mobileNo",null);
        deviceType="MOBILE";
        deviceClient=agent;
        deviceNumber=Utils.getIPAddress(true);
        deviceId=Utils.getMACAddress("wlan0");
        deviceMake=Build.MANUFACTURER;
        deviceModel=Build.MODEL;
        osVersion="android "+ version_os;



        // Every value the URL needs is gathered before this call, because both paths into
        // proceed_for_fidipay read these fields.
        checkImeiNumber();





    }


    /**
     * Reads the device ID only when READ_PHONE_STATE is already granted. Otherwise it asks with
     * request code 101, and the payment resumes in onRequestPermissionsResult.
     */
    private void checkImeiNumber() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE)
                !=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},101);
        }else {
            imeiNumber = telephonyManager.getDeviceId();
            proceed_for_fidipay();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 101:
                // An empty result array, which comes from a cancelled request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    // Checks again before reading the device ID, and asks once more if the
                    // permission is still not granted.
                    if (ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE)
                            !=PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},101);
                    }else {
                        imeiNumber = telephonyManager.getDeviceId();
                        proceed_for_fidipay();

                    }

                }
                else{
                    // After a denial the activity stays open with no payment page loaded, and
                    // nothing asks again.
                    Toast.makeText(this, "Can't proceed without permission", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Each field is read as "key = value<br>". The code cuts from the key to the next "<br>",
     * strips the "key = " prefix and trims the rest. A key with no following "<br>" makes
     * substring throw, and processHTML catches that. Navigation happens only for status Success or
     * Fail, and only for the three paymentfor values checked below.
     */
    public void getValues(String HTML)
    {
        this.HTML=HTML;

        // For example, "merchantOrderId = A12 <br>" cuts to "merchantOrderId = A12 ", which
        // becomes "A12".
        if (HTML.contains("merchantOrderId ="))
        {
            int startpoint = HTML.indexOf("merchantOrderId =");
            int endpoint = HTML.indexOf("<br>", startpoint);
            order_id = HTML.substring(startpoint, endpoint);

            order_id = order_id.replace("merchantOrderId = ", "");
            order_id = order_id.trim();
        }

        if (HTML.contains("statusDesc ="))
        {
            int startpoint = HTML.indexOf("statusDesc =");
            int endpoint = HTML.indexOf("<br>", startpoint);
            failure_message = HTML.substring(startpoint, endpoint);

            failure_message = failure_message.replace("statusDesc = ", "");
            failure_message = failure_message.trim();

            if(failure_message.equals(""))
            {
                // A present but blank description becomes "Transaction Declined".
                failure_message="Transaction Declined";
            }
        }

        if (HTML.contains("amount ="))
        {
            int startpoint = HTML.indexOf("amount =");
            int endpoint = HTML.indexOf("<br>", startpoint);
            mer_amount = HTML.substring(startpoint, endpoint);

            mer_amount = mer_amount.replace("amount = ", "");
            mer_amount = mer_amount.trim();

            //Convert from minor units
            mer_amount=String.valueOf((Float.valueOf(mer_amount)/100));
        }


        // Stays "" when the key is absent, so neither result branch below runs and the user stays
        // on the hidden page.
        String status="";
        if (HTML.contains("status ="))
        {
            int startpoint = HTML.indexOf("status =");
            int endpoint = HTML.indexOf("<br>", startpoint);
            status = HTML.substring(startpoint, endpoint);

            status = status.replace("status = ", "");
            status = status.trim();
        }




        // A paymentfor value outside the three names below leads to no screen at all.
        if(status.equalsIgnoreCase("Success"))
        {
            if(paymentfor.equalsIgnoreCase("Onetime Membership Fee"))
            {
                //is_pay
                SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("is_pay", true);  // Storing boolean - true/false
                // commit writes synchronously, so is_pay is stored before the success screen
                // starts.
                editor.commit();
                Intent i = new Intent(this, OneTmMemFeeScsActivity.class);
                // The membership and recharge screens take the order id under "tracking_id", while
                // the movie success screen takes it under "order_id".
                i.putExtra("tracking_id", order_id);
                i.putExtra("mer_amount", mer_amount);
                startActivity(i);
                finish();
            }

            else if(paymentfor.equalsIgnoreCase("Recharge Plan"))
            {
                Intent i = new Intent(this, WalletTransactionScsActivity.class);
                i.putExtra("tracking_id", order_id);
                i.putExtra("mer_amount", mer_amount);
                startActivity(i);
                finish();
            }
            else if(paymentfor.equalsIgnoreCase("Movie Booking"))
            {
                Intent i = new Intent(this, TicketTransactionScsActivity.class);
                i.putExtra("order_id", order_id);
                i.putExtra("mer_amount", mer_amount);
                startActivity(i);
                finish();
            }
        }
        if(status.equalsIgnoreCase("Fail"))
        {
            if(paymentfor.equalsIgnoreCase("Onetime Membership Fee"))
            {
                //is_pay
                SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // A failed membership payment clears is_pay, even if it was set earlier.
                editor.putBoolean("is_pay", false);  // Storing boolean - true/false
                editor.commit();
                Intent i = new Intent(this, OneTmMemFeeFailActivity.class);
                i.putExtra("tracking_id", order_id);
                i.putExtra("status_message", failure_message);
                startActivity(i);
                finish();
            }

            else if(paymentfor.equalsIgnoreCase("Recharge Plan"))
            {
                Intent i = new Intent(this, WalletTransactionFailActivity.class);
                i.putExtra("tracking_id", order_id);
                i.putExtra("status_message", failure_message);
                startActivity(i);
                finish();
            }
            else if(paymentfor.equalsIgnoreCase("Movie Booking"))
            {
                Intent i = new Intent(this, TicketTransactionFailActivity.class);
                i.putExtra("tracking_id", order_id);
                i.putExtra("status_message", failure_message);
                startActivity(i);
                finish();
            }
        }


    }



    /**
     * Every string parameter goes through Uri.encode, so spaces and symbols in names or the user
     * agent do not break the query. planid is an int and is appended as it is.
     */
    public void proceed_for_fidipay()
    {
        url="https://movie-host.example/user/fidypay_initiate_transaction.aspx?firstName="+Uri.encode(firstName)+"&emailAddress="+Uri.encode(emailAddress)+"&telephoneNumber="+Uri.encode(telephoneNumber)+"&deviceType="+Uri.encode(deviceType)+"&deviceClient="+Uri.encode(deviceClient)+"&deviceNumber="+Uri.encode(deviceNumber)+"&deviceId="+Uri.encode(deviceId)+"&deviceMake="+Uri.encode(deviceMake)+"&deviceModel="+Uri.encode(deviceModel)+"&osVersion="+Uri.encode(osVersion)+"&amount="+Uri.encode(amount)+"&IMEINumber="+Uri.encode(imeiNumber)+"&paymentfor="+Uri.encode(paymentfor)+"&planid="+planid+"&cinema_id="+Uri.encode(cinema_id)+"&show_id_cinema="+Uri.encode(show_id_cinema)+"&noof_seats="+Uri.encode(noof_seats);
        // doInBackground does nothing. The real work is in onPostExecute, which runs on the UI
        // thread where WebView calls must be made.
        new RenderView().execute();

    }

    private class RenderView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... strings) {
            return null;
        }
        @Override
        protected void onPostExecute(Void res) {
            super.onPostExecute(res);

            LoadingDialog.cancelLoading();


            // processHTML is called from the page through the name HTMLOUT, on the WebView's
            // JavaScript bridge thread.
            final class MyJavaScriptInterface {
                @JavascriptInterface

                public void processHTML(final String html) {
                    // Ignores any call made while the callback page is not the one loaded, because
                    // callbackShown is reset at the start of every load.
                    if (!callbackShown) {
                        return;
                    }
                    Log.e("data",html);
                    try {
                        Log.v("Logs", "-------------- Process HTML : " + html);

                        // Fail is checked first, so a page that contains both words follows the
                        // failure path. Either way, getValues decides from the status field alone.
                        if (html.indexOf("Fail") != -1) {
                            getValues(html);

                        } else if (html.indexOf("Success") != -1) {
                            Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_SHORT).show();
                            getValues(html);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.v("Logs", "-------------- Error : " + e);
                    }
                }

            }

            // The name must match the one used in the script injected in onPageFinished.
            myBrowser.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

            myBrowser.setWebViewClient(new WebViewClient() {

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning false lets myBrowser load every navigation itself, so the
                    // gateway's redirects stay in this client and onPageFinished sees the callback
                    // URL.
                    return false;
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
                @Override
                public void onPageFinished(WebView view,String url) {
                    super.onPageFinished(myBrowser, url);

                    LoadingDialog.cancelLoading();

                    // A prefix match, so the callback page is recognised whatever query string it
                    // carries.
                    if (url.startsWith("https://movie-host.example/user/fidypay_callback.aspx"))
                    {
                        callbackShown = true;
                        // Sends the whole document markup to processHTML, then hides the browser
                        // while the result is handled.
                        myBrowser.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                        myBrowser.setVisibility(View.INVISIBLE);
                    }


                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Cleared at the start of every load, so a page that replaces the callback
                    // cannot deliver a result.
                    callbackShown = false;
                }




                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    // The page is not loaded over a certificate that fails; the user is told why
                    Log.d("CHECK", "onReceivedSslError");
                    AlertDialog.Builder builder = new AlertDialog.Builder(Fidipay_Registration_Activity.this);

                    final AlertDialog alert = builder.create();
                    final String message;

                    // Picks a message from the primary error only. Any error type not listed falls
                    // to the generic text.
                    switch (error.getPrimaryError()) {

                        case SslError.SSL_UNTRUSTED:
                            message = "The certificate authority is not trusted.";
                            break;

                        case SslError.SSL_EXPIRED:
                            message = "The certificate has expired.";
                            break;

                        case SslError.SSL_IDMISMATCH:
                            message = "The certificate Hostname mismatch.";
                            break;

                        case SslError.SSL_NOTYETVALID:
                            message = "The certificate is not yet valid.";
                            break;

                        default:
                            message = "Certificate error.";
                            break;
                    }

                    String formattedMessage = message + " The payment page can't be loaded.";

                    Log.d("ssl: ", error.toString());

                    alert.setTitle("SSL Certificate Error");
                    alert.setMessage(formattedMessage);
                    alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("CHECK", "Button ok pressed");
                            // Both buttons cancel the load, so a certificate error always stops
                            // the page. The dialog only explains why.
                            handler.cancel();
                        }
                    });

                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("CHECK", "Button cancel pressed");
                            handler.cancel();
                        }
                    });

                    alert.show();
                }




            });
            try {


                // Posts to the initiation URL with the URL's own bytes as the body. Any exception
                // is only logged, which leaves the page blank.
                myBrowser.postUrl(url, url.getBytes());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    }




}
