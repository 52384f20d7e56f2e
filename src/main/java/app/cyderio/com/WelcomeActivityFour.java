/*
 * Shows the screen that follows the walkthrough: both of its buttons open SinupScreenOne and
 * finish this activity, and Back moves the whole task to the background instead of closing it.
 */
package app.cyderio.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class WelcomeActivityFour extends AppCompatActivity {
    TextView become_member_btn, skip_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_four);
        // Both views are plain TextViews used as clickable buttons.
        become_member_btn=findViewById(R.id.become_member_btn);
        skip_btn=findViewById(R.id.skipbtn);
        become_member_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivityFour.this, SinupScreenOne.class));
                finish();

            }
        });
        skip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(WelcomeActivityFour.this, SinupScreenOne.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
            // The whole task goes to the background, so Back neither destroys this screen nor
            // returns to the walkthrough, which already finished itself when it launched this one.
            moveTaskToBack(true);

    }
}
