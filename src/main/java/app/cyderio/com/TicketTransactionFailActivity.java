/*
 * Shows why a ticket payment failed and offers two ways out: the pay-again button opens
 * UserActivity and the cancel text opens MainActivity. The reason comes from the "status_message"
 * intent extra. Back is intercepted, so the user has to pick one of those two.
 */
package app.cyderio.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class TicketTransactionFailActivity extends AppCompatActivity {

    Button payagainbtn;
    TextView cancel,status_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_transaction_fail);

        payagainbtn = (Button)findViewById(R.id.payagainbtn);
        cancel = (TextView) findViewById(R.id.cancel);
        status_tv = (TextView) findViewById(R.id.status_tv);

        // If the extra is absent, status_message is null and equals throws; the catch then leaves
        // the layout's default text, as an empty message also does.
        String status_message = getIntent().getStringExtra("status_message");
        try {
            if (!status_message.equals("")) {
                status_tv.setText("Your payment did not complete. Reason : "+ status_message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        payagainbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(TicketTransactionFailActivity.this,UserActivity.class);
                startActivity(intent);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TicketTransactionFailActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back does not close the screen, because super.onBackPressed is never called; it only shows a
     * reminder toast.
     */
    @Override
    public void onBackPressed() {

        Toast.makeText(getApplicationContext(),"Press Cancel to skip or Press Pay Again to continue",Toast.LENGTH_LONG).show();
    }

}
