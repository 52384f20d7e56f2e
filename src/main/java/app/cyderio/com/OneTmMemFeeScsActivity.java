/*
 * Shows the confirmation after a one-time fee payment. It builds a greeting from the tracking_id
 * and mer_amount intent extras and the saved user name, and offers a button to MainActivity, while
 * the back key only shows a hint.
 */
package app.cyderio.com;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class OneTmMemFeeScsActivity extends AppCompatActivity {
    Button gotoaccbtn;
    TextView status_scs_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_tm_mem_fee_scs);
        gotoaccbtn = findViewById(R.id.gotoaccbtn);
        status_scs_tv = findViewById(R.id.status_scs_tv);


        String tracking_id = getIntent().getStringExtra("tracking_id");
        String mer_amount = getIntent().getStringExtra("mer_amount");
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String user_name = preferences.getString("name", null);
        // A missing saved name becomes empty text, so the greeting never contains the word null.
        if (user_name == null) {
            user_name = "";

        }

        // A missing tracking_id makes equals throw, which the catch absorbs. Both that case and an
        // empty id leave the layout's own text in place.
        try {
            if (!tracking_id.equals("")) {
                status_scs_tv.setText("Welcome " + user_name + " Thank you for joining Starlight Screens. You have successfully made the One Time Payment of Rs. " + mer_amount + ". The Transaction ID is :" + tracking_id + ".Keep it for your future reference.");
            }
        } catch (Exception e) {

        }

        gotoaccbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OneTmMemFeeScsActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), "Press Go To Account to continue", Toast.LENGTH_LONG).show();
    }
}
