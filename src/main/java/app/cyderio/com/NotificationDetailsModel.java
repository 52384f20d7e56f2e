package app.cyderio.com;

/**
 * One notification shown to the user.
 */
public class NotificationDetailsModel {

    String notif_desc, notif_date;

    public String getNotif_desc() {
        return notif_desc;
    }

    public String getNotif_date() {
        return notif_date;
    }
}
