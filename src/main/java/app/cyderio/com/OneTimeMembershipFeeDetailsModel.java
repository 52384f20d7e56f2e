package app.cyderio.com;

/**
 * One membership plan. Amounts, counts and ids are kept as the server sends them, as text.
 */
public class OneTimeMembershipFeeDetailsModel {

    String planid, planname, amount, registration_fee, coins, validity_days, validity_person;

    public String getPlanid() {
        return planid;
    }

    public String getPlanname() {
        return planname;
    }

    public String getAmount() {
        return amount;
    }

    public String getRegistration_fee() {
        return registration_fee;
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
