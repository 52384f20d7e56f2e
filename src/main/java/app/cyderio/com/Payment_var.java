package app.cyderio.com;

/**
 * What the payment in progress is for, and the screen to return to after it fails.
 */
public class Payment_var {
    public static String payment_name = "";
    public static String from_activity = "";
    public static int plan_id_to_add;
}
