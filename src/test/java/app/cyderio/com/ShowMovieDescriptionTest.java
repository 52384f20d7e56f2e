/*
 * Tests the movie description screen built from a JSON "object" extra. The screen shows the
 * movie's header, its banner image, one button per show date and each cinema's show times for the
 * chosen location. A time click opens a bottom sheet for the seat count, which leads to the seat
 * page, and the play button opens the trailer. The helpers build the movie model, seed cinemas and
 * shows in the server, and build the start intent. The static open waits until a given time
 * appears in the list, so every check starts after the first date's times have loaded. The static
 * helpers are also used by other test classes.
 */
package app.cyderio.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShowMovieDescriptionTest extends AppTest {

    /**
     * The big image's path /banner/M1.png is the key that banner() stores its bytes under, and the
     * video value is what the trailer test expects to be passed on.
     */
    static MoviesDetailsModel movie() {
        MoviesDetailsModel m = new MoviesDetailsModel();
        m.setMoviesId("M1");
        m.setMovieName("Sky Riders");
        m.setLength_minutes("150");
        m.setLanguage("Hindi");
        m.setMovieType("2D");
        m.setCertificate("UA");
        m.setStarCast("Ravi, Meera");
        m.setBigImage("https://showtimes.example/banner/M1.png");
        m.setVideo("trailer42");
        return m;
    }

    static void banner(Backend server) throws Exception {
        // The file path is relative to the working directory. The server answers any path that is
        // not in its switch with the bytes stored under that path.
        server.banners.put("/banner/M1.png", Files.readAllBytes(Paths.get("stubs/banner.png")));
    }

    /** Two cinemas in Indore: A with one show and B with two today, each with one tomorrow. */
    void seedShows() throws Exception {
        signIn(300, true);
        banner(server);
        cinema("A", "Cinema A", "Indore");
        cinema("B", "Cinema B", "Indore");
        // Cinema C is in Sanwer, so its 16:00 show must never appear for Indore; the test asserts
        // this at the end of the first check.
        cinema("C", "Cinema C", "Sanwer");
        // The shows cover days 0 and 1, which makes two dates: date2 shows and date3 stays gone.
        show("A1", "A", 0, "10:00");
        show("B1", "B", 0, "11:00");
        show("B2", "B", 0, "14:00");
        show("A2", "A", 1, "09:00");
        show("B3", "B", 1, "12:00");
        show("C1", "C", 0, "16:00");
    }

    /**
     * The screen class is named by string on an ACTION_VIEW intent; the movie travels as Gson JSON
     * under "object", beside the location.
     */
    static Intent start(Class<?> screen, String location) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("app.cyderio.com", screen.getName());
        intent.putExtra("moviesLocation", location);
        intent.putExtra("object", new Gson().toJson(movie()));
        return intent;
    }

    /** A movie screen for Indore, once the first date's times, this one among them, show. */
    static <T extends Activity> T open(Class<T> screen, String time) {
        // Being generic lets the same start-and-wait serve both ShowMovieDescription and
        // test_Movie_Desc.
        T activity = Robolectric.buildActivity(screen, start(screen, "Indore")).setup().get();
        // Times arrive from the server after setup returns, so the caller gets the activity only
        // once the given time is in the list.
        await(() -> findOrNull(activity.findViewById(R.id.recycler_viewMovies), time) != null);
        return activity;
    }

    ShowMovieDescription open() throws Exception {
        seedShows();
        // 14:00 is Cinema B's later show on day 0. The server lists cinemas in the order they were
        // added and sorts each cinema's times, so this is the last row for that date.
        return open(ShowMovieDescription.class, "14:00");
    }

    @Test
    public void showsTheMovieItsDatesAndEachCinemasTimes() throws Exception {
        ShowMovieDescription activity = open();
        assertEquals("Sky Riders", text(activity, R.id.movieName1));
        // Joins length_minutes, language and movie type, then the certificate after a bar.
        assertEquals("150 min Hindi 2D | UA", text(activity, R.id.movieDes));
        assertEquals("Ravi, Meera", text(activity, R.id.startCast));
        // The poster's background turns into a BitmapDrawable only once the banner bytes have been
        // loaded.
        await(() -> activity.findViewById(R.id.poster).getBackground() instanceof BitmapDrawable);
        // dateMap turns a button's label back into the show date it stands for, here day 0.
        assertEquals(Backend.showDate(0), activity.dateMap.get(text(activity, R.id.date1)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.date2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.date3).getVisibility());

        RecyclerView list = activity.findViewById(R.id.recycler_viewMovies);
        // Only cinemas A and B have Indore shows on day 0, so the list has two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        // Each cinema row holds its own nested list of times; Cinema A's has one.
        assertEquals(1, ((RecyclerView) find(list, "Cinema A").getRootView().findViewById(R.id.recycler_viewShow)).getAdapter().getItemCount());
        assertEquals("[10:00]", activity.showMap.get("Cinema A").toString());
        assertEquals("[11:00, 14:00]", activity.showMap.get("Cinema B").toString());
        assertNull(findOrNull(list, "16:00"));

        // A cinema with a single show keeps its time beside another with a single show.
        click(activity, R.id.date2);
        // Switching dates reloads the list, so the test waits for B3's 12:00 before reading
        // showMap.
        await(() -> findOrNull(list, "12:00") != null);
        assertEquals("[09:00]", activity.showMap.get("Cinema A").toString());
        assertEquals("[12:00]", activity.showMap.get("Cinema B").toString());
        assertNotNull(find(list, "09:00"));
    }

    @Test
    public void aBannerThatCannotBeHadLeavesTheMovieAndItsTimesOnBothScreens() throws Exception {
        seedShows();
        // With no banner stored, the banner path gets a 404. The screen is expected to show a
        // toast, keep its plain ColorDrawable poster and still show the name and times.
        server.banners.clear();
        for (Class<? extends Activity> screen : Arrays.asList(ShowMovieDescription.class, test_Movie_Desc.class)) {
            // Clears the previous screen's toasts so that awaitToast cannot match a toast left
            // over from the first pass of the loop.
            ShadowToast.reset();
            Activity activity = open(screen, "14:00");
            assertEquals("Sky Riders", text(activity, R.id.movieName1));
            awaitToast("Network connection failed");
            assertTrue(activity.findViewById(R.id.poster).getBackground() instanceof ColorDrawable);
        }
    }

    @Test
    public void eightDatesShowTheFirstSevenButtons() throws Exception {
        signIn(300, true);
        banner(server);
        cinema("A", "Cinema A", "Indore");
        // Days 0 to 7 get times 10:00 to 17:00, e.g. day 3 gets "13:00", which gives eight dates.
        for (int day = 0; day < 8; day++) {
            show("A" + day, "A", day, "1" + day + ":00");
        }
        ShowMovieDescription activity = open(ShowMovieDescription.class, "10:00");
        for (int id : new int[]{R.id.date1, R.id.date2, R.id.date3, R.id.date4, R.id.date5, R.id.date6, R.id.date7}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // Only seven buttons exist, so the seventh maps to day 6 and day 7 has no button.
        assertEquals(Backend.showDate(6), activity.dateMap.get(text(activity, R.id.date7)));
    }

    @Test
    public void aTimeAndASeatCountOpenThatShowsSeatPage() throws Exception {
        ShowMovieDescription activity = open();
        // A time click is expected to add the bottom sheet under the tag exampleBottomSheet.
        find(activity.findViewById(R.id.recycler_viewMovies), "14:00").performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet") != null);
        ExampleBottomSheetDialog sheet = (ExampleBottomSheetDialog) activity.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet");
        // The sheet's views exist only after it has been created, so the test waits for date3cp
        // before clicking it.
        await(() -> sheet.date3cp != null);
        sheet.date3cp.performClick();
        assertEquals(View.VISIBLE, sheet.select_seat_btn.getVisibility());
        sheet.select_seat_btn.performClick();

        Intent seats = awaitStarted(SeatBookingWebviewActivity.class);
        // Picking date3cp is expected to send number_of_seat "3"; the other extras come from the
        // clicked 14:00 row.
        assertExtras(seats, "cinemaId", "B", "showId", "B2", "cinemaName", "Cinema B", "number_of_seat", "3",
                "show_timing", "14:00", "show_date", Backend.showDate(0), "movieName", "Sky Riders",
                "mobileNo", MOBILE);

        find(activity.findViewById(R.id.recycler_viewMovies), "10:00").performClick();
        // The sheet's callback is called directly. The seat page is expected for A1, which shows
        // that the activity keeps the most recently clicked show rather than the first one.
        activity.onButtonClicked("2", true);
        Intent first = awaitStarted(SeatBookingWebviewActivity.class);
        assertExtras(first, "cinemaId", "A", "showId", "A1", "cinemaName", "Cinema A");
    }

    @Test
    public void selectSeatWithoutACountAsksForOne() throws Exception {
        ShowMovieDescription activity = open();
        // An empty count gives the "Select Seat" toast and starts nothing.
        activity.onButtonClicked("", true);
        assertEquals("Select Seat", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void playOpensTheTrailer() throws Exception {
        ShowMovieDescription activity = open();
        click(activity, R.id.play);
        // The trailer screen gets the movie's video field unchanged.
        assertEquals("trailer42", awaitStarted(PlayVideoActivity.class).getStringExtra("video"));
    }
}
