package app.cyderio.com;

/**
 * One money or coin transaction of the user's wallet.
 */
public class MyTransactionDetailsModel {

    String trans_title, trans_desc, trans_amount, trans_date;

    public String getTrans_title() {
        return trans_title;
    }

    public String getTrans_desc() {
        return trans_desc;
    }

    public String getTrans_amount() {
        return trans_amount;
    }

    public String getTrans_date() {
        return trans_date;
    }
}
