package app.cyderio.com;

import android.app.Dialog;

/**
 * The loading dialog that a payment screen may leave up; the card gateway closes it once its page
 * is ready.
 */
public class LoadingDialog {

    static Dialog dialog;

    public static void cancelLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
