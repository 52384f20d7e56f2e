package app.cyderio.com;

import android.support.v7.app.AppCompatActivity;

/**
 * A screen of the larger app that this part only starts; its content lies outside this code.
 */
public class OperaCreditActivity extends AppCompatActivity {
}
