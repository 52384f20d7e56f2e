package app.cyderio.com;

/**
 * One wallet recharge plan. Amounts, counts and ids are kept as the server sends them, as text.
 */
public class RechargeDetailsModel {

    String planid, amount, coins, validity_days, validity_person;

    public String getPlanid() {
        return planid;
    }

    public String getAmount() {
        return amount;
    }

    public String getCoins() {
        return coins;
    }

    public String getValidity_days() {
        return validity_days;
    }

    public String getValidity_person() {
        return validity_person;
    }
}
