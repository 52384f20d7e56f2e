package app.cyderio.com;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

/**
 * Reads the device's own addresses from its network interfaces, and loads a view's background
 * image.
 */
public class Utils {

    /**
     * Downloads the image at address on a worker thread and, once it has arrived, sets it as the
     * view's background on the main thread; a failed download, or a missing address, shows
     * "Network connection failed" instead. The stream is closed either way.
     */
    public static void loadBackground(final Activity activity, final String address, final View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream inputStream = (InputStream) new URL(address).getContent()) {
                    final Drawable image = Drawable.createFromStream(inputStream, "src name");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setBackgroundDrawable(image);
                        }
                    });
                } catch (Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Network connection failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The first address of a non-loopback interface, IPv4 or IPv6 as asked; empty when there is
     * none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) {
                        continue;
                    }
                    String sAddr = addr.getHostAddress();
                    boolean isIPv4 = sAddr.indexOf(':') < 0;
                    if (useIPv4 && isIPv4) {
                        return sAddr;
                    }
                    if (!useIPv4 && !isIPv4) {
                        int zone = sAddr.indexOf('%');
                        return (zone < 0 ? sAddr : sAddr.substring(0, zone)).toUpperCase();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The hardware address of the named interface (any interface when the name is null), as
     * AA:BB:CC:DD:EE:FF; empty when there is none.
     */
    public static String getMACAddress(String interfaceName) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (interfaceName != null && !intf.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : mac) {
                    buf.append(String.format("%02X:", b));
                }
                buf.setLength(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
