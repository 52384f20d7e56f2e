/*
 * Lets a viewer edit a stored profile. On create it fills two fixed spinners (vehicle and
 * industry), asks a server for the current details keyed by the mobile number held in the user
 * preferences, and fills the form from the reply. Spinner listeners keep the chosen vehicle and
 * industry in fields, and gender is taken only from the loaded profile, since no control here
 * edits it. Pressing update checks that name, age and email are non-empty and sends all fields as
 * query parameters in a GET. On a reply of Success it saves the number and location back to the
 * preferences and opens the user screen, and all requests share one Volley queue that onDestroy
 * stops.
 */
package app.cyderio.com;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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

public class UpdateUserInformation extends AppCompatActivity {
    Button update;
    EditText name,email,age;
    Spinner spVehicle,spIndustries;
    ArrayList<String> listVehicle,listIndustry;
    /**
     * vehicle and industry stay null until a spinner reports a selection; gender starts empty and
     * changes only when the profile load succeeds.
     */
    String vehicle=null,industry=null,gender="";
    RequestQueue requestQueue;
    AutoCompleteTextView location;
    /**
     * Filled by getLocationService; entries are appended, so each call adds to whatever earlier
     * calls left.
     */
    List<String> locationList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_information);
        ActionBar actionBar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#ef8013"));
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setTitle("update profile");
         spVehicle = (Spinner) findViewById(R.id.spVehicle);
         spIndustries = (Spinner) findViewById(R.id.spIndustries);
        listVehicle = new ArrayList<>();
        listIndustry = new ArrayList<>();
        // The text of these entries matters: values from the server are matched back to positions
        // with indexOf, so each one must equal the stored value exactly, case included.
        listVehicle.add("Car");
        listVehicle.add("Bike");
        listVehicle.add("None");

        listIndustry.add("AGRICULTURE AND ALLIED INDUSTRIES");
        listIndustry.add("AUTOMOBILES");
        listIndustry.add("AUTO COMPONENTS");
        listIndustry.add("AVIATION");
        listIndustry.add("BANKING");
        listIndustry.add("CEMENT");
        listIndustry.add("CONSUMER DURABLES");
        listIndustry.add("ECOMMERCE");
        listIndustry.add("EDUCATION AND TRAINING");
        listIndustry.add("ENGINEERING AND CAPITAL GOODS");
        listIndustry.add("FINANCIAL SERVICES");
        listIndustry.add("FMCG");
        listIndustry.add("GEMS AND JEWELLERY");
        listIndustry.add("HEALTHCARE");
        listIndustry.add("INFRASTRUCTURE");
        listIndustry.add("INSURANCE");
        listIndustry.add("IT AND ITES");
        listIndustry.add("MANUFACTURING");
        listIndustry.add("MEDIA AND ENTERTAINMENT");
        listIndustry.add("METALS AND MINING");
        listIndustry.add("OIL AND GAS");
        listIndustry.add("PHARMACEUTICALS");
        listIndustry.add("PORTS");
        listIndustry.add("POWER");
        listIndustry.add("RAILWAYS");
        listIndustry.add("REAL ESTATE");
        listIndustry.add("RENEWABLE ENERGY");
        listIndustry.add("RETAIL");
        listIndustry.add("ROADS");
        listIndustry.add("SCIENCE AND TECHNOLOGY");
        listIndustry.add("SERVICES");
        listIndustry.add("STEEL");
        listIndustry.add("TELECOMMUNICATIONS");
        listIndustry.add("TEXTILES");
        listIndustry.add("TOURISM AND HOSPITALITY");
        listIndustry.add("NONE");


        // Both adapters draw each row with spinner_item and put the text in its tvSP view.
        ArrayAdapter<String> vehicleAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.tvSP, listVehicle);
        ArrayAdapter<String> industryAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.tvSP, listIndustry);

        spVehicle.setAdapter(vehicleAdapter);
        spIndustries.setAdapter(industryAdapter);

        spVehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                   // Position indexes the same list the adapter shows, so position 1 gives Bike.
                   vehicle=listVehicle.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spIndustries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner also reports its initial selection once laid out, so industry normally
                // holds the first entry even if the user never touches it.
                industry=listIndustry.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        name = (EditText) findViewById(R.id.Name);
        age = (EditText) findViewById(R.id.age);
        email = (EditText) findViewById(R.id.email);
        // The queue must exist before setUserInformationService runs, because that call adds its
        // request to it at once.
        requestQueue = Volley.newRequestQueue(this);
        update = (Button) findViewById(R.id.update);
        setUserInformationService();
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        // Read once when the screen is created and captured by the click listener below.
        final String loc=preferences.getString("location", null);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only name, age and email are checked; the length is taken without trimming, so a
                // value of only spaces passes.
                if(name.getText().toString().length()>0 && age.getText().toString().length()>0 && email.getText().toString().length()>0) {
                   updateUserInformationService(name.getText().toString(),age.getText().toString(),gender,email.getText().toString(),vehicle,industry,loc);
                }else{
                    Toast.makeText(UpdateUserInformation.this,"Please provide all inputs...",Toast.LENGTH_SHORT).show();
                }

            }
        });


    }
    public void setUserInformationService(){
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        final String mobileNo = preferences.getString("mobileNo", "null");
        // The number is put into the query without encoding.
        String url ="https://viewers.example/pro/getViewerDetails?MobileNo="+mobileNo;
                StringRequest getUserDetailsService = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Only the first element of the array is read, and its result field
                            // decides whether the form is filled.
                            JSONObject object = jsonArray.getJSONObject(0);
                            String result = object.getString("result");
                            // Any other result leaves the form as it is with no message, while a
                            // missing key throws and shows the failure toast instead.
                            if(result.equals("success")){
                                name.setText(object.getString("name"));
                                age.setText(object.getString("age"));
                                email.setText(object.getString("email"));
                                gender=object.getString("gender");
                                // indexOf finds the position by exact text; for example a stored
                                // BANKING selects index 4. Changing the selection fires the
                                // listener, which updates the industry field as well.
                                spIndustries.setSelection(listIndustry.indexOf(object.getString("industry")));
                                spVehicle.setSelection(listVehicle.indexOf(object.getString("vehicle")));
                            }
                        } catch (JSONException e) {
                            // Reached when the reply is not a JSON array or lacks an expected key.
                            Toast.makeText(UpdateUserInformation.this,"Profile not loaded. Try Later",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(UpdateUserInformation.this,"Profile not loaded. Try Later",Toast.LENGTH_SHORT).show();
                    }
                });
            requestQueue.add(getUserDetailsService);

    }

    /**
     * Loads location names for the autocomplete field from a separate endpoint, reading
     * movie_location from each element of the returned array.
     */
    public void getLocationService(){
        String url ="https://locations.example/pro/getLocation";
        StringRequest getMoviesService= new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonResponse = new JSONArray(response);
                    for (int i = 0; i < jsonResponse.length(); i++) {
                        JSONObject jsonObject = jsonResponse.getJSONObject(i);
                        String loc=jsonObject.getString("movie_location");
                        locationList.add(loc);
                    }
                    ArrayAdapter<String> sortAdapter = new ArrayAdapter<String>(UpdateUserInformation.this, android.R.layout.simple_list_item_1, locationList);
                    location.setAdapter(sortAdapter);
                    // A threshold of 1 makes suggestions appear after the first typed character.
                    location.setThreshold(1);
                    location.setAdapter(sortAdapter);
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(getMoviesService);
    }

    // The stored location is sent rather than the loc argument.
    public void updateUserInformationService(String name,String age,String gender,String email,String vehicle,String industry,String loc){

        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        // Unlike setUserInformationService, a missing number stays null here.
        final String mobileNo = preferences.getString("mobileNo", null);
        final String location=preferences.getString("location", null);

        // Each value goes through Uri.encode, so a name such as A&B cannot split the query into
        // extra parameters.
        String url="https://profile.example/pro/postViewerDetailForMobile?MobileNo="+Uri.encode(mobileNo)+"&Name="+Uri.encode(name)+"&Age="+Uri.encode(age)+"&Gender="+Uri.encode(gender)+"&Email="+Uri.encode(email)+
                "&Vehicle="+Uri.encode(vehicle)+"&Industry="+Uri.encode(industry)+"&Location="+Uri.encode(location);
        String encodedUrl=url.replaceAll(" ","%20");
        StringRequest registerUser = new StringRequest(Request.Method.GET, encodedUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject object = jsonArray.getJSONObject(0);
                    String result = object.getString("post_viewer_detail");
                    // The check needs a capital S, unlike the lowercase success checked when
                    // loading; any other value does nothing.
                    if(result.equals("Success")) {
                        Intent intent = new Intent(UpdateUserInformation.this, UserActivity.class);
                        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // Writes back the same number and location read at the start of this
                        // method; commit writes synchronously, before the next screen starts.
                        editor.putString("mobileNo", mobileNo);
                        editor.putString("location", location);
                        editor.commit();


                        // makeCustomAnimation needs API 16, so the toast, navigation and finish
                        // all sit inside this check; on older versions the values are saved and
                        // the screen stays open.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ActivityOptions options =  ActivityOptions.makeCustomAnimation(UpdateUserInformation.this, R.anim.fadein, R.anim.fadeout);
                            Toast.makeText(UpdateUserInformation.this,"Profile updated successfully",Toast.LENGTH_SHORT).show();
                            startActivity(intent, options.toBundle());
                            // finish removes this screen so pressing back does not return to the
                            // form.
                            finish();
                        }

                    }
                } catch (JSONException e) {
                    Toast.makeText(UpdateUserInformation.this,"Profile not updated. Try Later",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network failures and error status codes, using the same message as the
                // JSON failure above.
                Toast.makeText(UpdateUserInformation.this,"Profile not updated. Try Later",Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(registerUser);


    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue so its requests are no longer dispatched once the activity is
        // gone.
        requestQueue.stop();
        super.onDestroy();
    }
}
