/*
 * Shown after a failed payment; its Continue button sends the user back to the screen matching the
 * payment that failed. The route is chosen from Payment_var.payment_name and, for coin top-ups,
 * Payment_var.from_activity, which earlier screens set before paying. The checks are separate ifs,
 * so a combination that matches none leaves the user on this screen.
 */
package app.cyderio.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class error_activity extends AppCompatActivity {

    Button err_cont_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_activity);

        err_cont_btn = (Button) findViewById(R.id.err_cont_btn);

        err_cont_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Payment_var.payment_name.equals("one_time_membership")) {
                    Intent intent = new Intent(error_activity.this, OneTimeMembershipFeesActivity.class);
                    startActivity(intent);
                    // finish() removes this screen, so Back from the target screen does not return
                    // here.
                    finish();
                }
                // For example, a wallet top-up sets "add_coins_in_balance" and "wallet_activity"
                // and is routed to walletActivity.
                if (Payment_var.payment_name.equals("add_coins_in_balance")) {
                    if (Payment_var.from_activity.equals("recharge_activity")) {
                        Intent intent = new Intent(error_activity.this, RechargeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    if (Payment_var.from_activity.equals("wallet_activity")) {
                        Intent intent = new Intent(error_activity.this, walletActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                if (Payment_var.payment_name.equals("buy_ticket")) {
                    Intent intent = new Intent(error_activity.this, UserActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Without a call to super, Back only shows the toast, so Continue is the only way off this
        // screen.
        Toast.makeText(getApplicationContext(),"Press Continue to Proceed",Toast.LENGTH_SHORT).show();
    }
}
