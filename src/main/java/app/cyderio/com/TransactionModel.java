/*
 * Holds one transaction's display values as strings, set through setters and read by
 * TransactionCustomAdapter1 when it binds a row. Nothing is parsed or validated, so the amount and
 * dates appear exactly as stored, and a field that is never set stays null.
 */
package app.cyderio.com;

public class TransactionModel {

    /**
     * The fields are package-private, so code in this package can also read or write them
     * directly, without the getters and setters.
     */
    String Title;
    String Details;
    String Amount;
    String TransactionType;
    String TransactionDate;
    String ExpiredDate;

    public TransactionModel() {
    }

    public String getExpiredDate() {
        return ExpiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        ExpiredDate = expiredDate;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }
}
