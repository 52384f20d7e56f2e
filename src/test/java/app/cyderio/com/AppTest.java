/*
 * Gives the Robolectric tests a common base, run in a 400 by 1200 dp configuration. Before each
 * test the Backend server is started and reset, and the application context is captured. The
 * helpers then seed users, cinemas and shows into the server's maps and lists, and they mirror the
 * user into the "user" preferences that the screens read. Tests drive screens through click, type,
 * drawer and bottomBar. Replies come back on the main looper, so every check of an asynchronous
 * result goes through await. It alternates simulated looper time with short real sleeps until the
 * condition holds or 15 seconds pass. awaitStarted and awaitToast build on await to catch the next
 * started screen or the latest toast.
 */
package app.cyderio.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the server stand-in, emptied before each test, the signed-in user's
 * preferences, and waits that idle the main looper while Volley answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public abstract class AppTest {

    /**
     * The signed-in user's number, which is also that user's key in server.users. SALES is the
     * sales person's number that the cash tests add to server.salesUsers.
     */
    static final String MOBILE = "9876543210";
    static final String SALES = "9000000001";

    Backend server;
    Context app;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        // reset empties whatever the previous test left in the server, so each test sees only what
        // it seeds itself.
        server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /** A signed-in user, known to the stand-in and kept in the preferences. */
    Backend.User signIn(int coins, boolean paid) {
        Backend.User u = new Backend.User();
        u.mobile = MOBILE;
        u.name = "Asha";
        u.email = "asha@example.com";
        u.coins = coins;
        u.validity = "2027-06-30";
        server.users.put(u.mobile, u);
        // commit writes synchronously, so a screen built on the next line already finds the mobile
        // number, name, email and is_pay flag. paid decides whether the screens treat the user as
        // a member.
        prefs().edit().putString("mobileNo", MOBILE).putString("name", "Asha").putString("email", "asha@example.com")
                .putBoolean("is_pay", paid).commit();
        return u;
    }

    Backend.Cinema cinema(String id, String name, String location) {
        Backend.Cinema c = new Backend.Cinema();
        c.id = id;
        c.name = name;
        // The phone number depends only on the id's length, so "A" and "B" both get 073140001.
        // Tests compare against the stored field rather than a literal.
        c.mobile = "07314000" + id.length();
        c.location = location;
        server.cinemas.put(id, c);
        return c;
    }

    Backend.Show show(String id, String cinemaId, int day, String time) {
        Backend.Show s = new Backend.Show();
        s.id = id;
        s.cinemaId = cinemaId;
        s.movieId = "M1";
        s.day = day;
        s.time = time;
        // Every show gets 10 seats at 150 each and 100 coins per seat, so three seats come to 450
        // and 300 coins in the booking tests.
        s.seats = 10;
        s.price = 150;
        s.coinsPerSeat = 100;
        server.shows.add(s);
        return s;
    }

    static void await(BooleanSupplier condition) {
        // The deadline is wall-clock time. idleFor only advances the looper's own clock by 20 ms
        // and runs what is due, which delivers responses that other threads posted.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The short real sleep gives the network threads time to answer before the next pass.
            // An interrupt fails the test instead of being swallowed.
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    Intent awaitStarted() {
        // A one-element array is used because the lambda can only capture an effectively final
        // local. Each pass takes the next started intent from the application, and the first
        // non-null one is returned.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf((android.app.Application) app).getNextStartedActivity()) != null);
        return next[0];
    }

    Intent awaitStarted(Class<? extends Activity> screen) {
        Intent intent = awaitStarted();
        // Compares class names taken from the intent's component, so a start of the wrong screen
        // fails here showing both names.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Asserts the intent's string extras, given as key, value, key, value... */
    static void assertExtras(Intent intent, String... keysAndValues) {
        // Steps two at a time, so the arguments must come in pairs; an odd count reaches past the
        // end and throws. Each key also serves as the assertion message.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            assertEquals(keysAndValues[i], keysAndValues[i + 1], intent.getStringExtra(keysAndValues[i]));
        }
    }

    void awaitToast(String text) {
        // Only the latest toast is compared, so a toast that was replaced before the check can
        // never match.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Chooses an item of the screen's drawer, as a tap on it would. */
    static void drawer(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    static void bottomBar(Activity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_bar)).getMenu().performIdentifierAction(item, 0);
    }

    /** Types into a text field, replacing what it holds. */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown TextView with this text below root. */
    static TextView find(View root, String text) {
        TextView found = findOrNull(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    static TextView findOrNull(View root, String text) {
        // isShown is false for a hidden view or one with a hidden ancestor, so whole hidden
        // subtrees are skipped. The search is depth first and returns the first exact full-text
        // match.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findOrNull(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fetches a page as a browser would, with the spaces of its address percent-encoded. */
    static String fetch(String url, boolean post) throws Exception {
        // Only spaces are encoded; every other character reaches URL as it is.
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        if (post) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // For a POST, the request body is the unencoded address itself.
            c.getOutputStream().write(url.getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw, which fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
