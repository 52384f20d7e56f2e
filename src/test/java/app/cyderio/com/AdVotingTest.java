/*
 * Runs ShowPopupService against the stub backend in real time. Each test stores a timeline for the
 * test mobile in server.timelines, commits the mobile number and server to prefs, and starts the
 * service. It then polls with await until the popup attaches or detaches and the expected votes
 * reach server.votes. Times are wall-clock "HH:mm:ss" strings built relative to now, so voting
 * windows last a few seconds and the tests wait them out. After each test the show's end is moved
 * to the epoch so the service's thread stops.
 */
package app.cyderio.com;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdVotingTest extends AppTest {

    ShowPopupService service;

    static String at(int seconds) {
        // Formats now plus the offset as "HH:mm:ss", so at(-30) taken at 12:00:00 gives
        // "11:59:30"; the 1000L keeps the millisecond product in long arithmetic.
        return new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + seconds * 1000L));
    }

    /** An ad whose voting window runs from votingStart to votingEnd seconds from now. */
    static Backend.Ad ad(int votingStart, int votingEnd) {
        Backend.Ad ad = new Backend.Ad();
        ad.start = at(votingStart);
        // Duration is the window length in seconds as text, so ad(-30, 60) gives "90"; the ad's
        // end and its voting end are the same time.
        ad.duration = String.valueOf(votingEnd - votingStart);
        ad.end = ad.votingEnd = at(votingEnd);
        ad.votingStart = at(votingStart);
        return ad;
    }

    /** The user watches a show from two minutes ago to two minutes ahead, with these ads. */
    void watching(String votingAllowed, Backend.Ad... ads) {
        Backend.Timeline t = new Backend.Timeline();
        t.showId = "S1";
        t.movieName = "Sky Riders";
        t.start = at(-120);
        t.end = at(120);
        t.votingAllowed = votingAllowed;
        t.ads.addAll(Arrays.asList(ads));
        server.timelines.put(MOBILE, t);
        // The stored mobile number is the key the timeline was put under, and both prefs are
        // committed before the service is created.
        prefs().edit().putString("mobileNo", MOBILE).putString("server", "127.0.0.1").commit();
        service = Robolectric.buildService(ShowPopupService.class).create().startCommand(0, 1).get();
    }

    @After
    public void endTheShow() {
        // Null when a test failed before watching ran.
        if (service != null) {
            // A show that has ended stops the service's ticking thread.
            service.MovieEndTime = new Date(0);
        }
    }

    View awaitPopup() {
        await(() -> service.alertLayout != null && service.alertLayout.isAttachedToWindow());
        return service.alertLayout;
    }

    @Test
    public void insideTheVotingWindowThePopupAsksAndYesSendsTheVote() {
        watching("Yes", ad(-30, 60));
        View popup = awaitPopup();
        assertTrue(shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        popup.findViewById(R.id.yes).performClick();
        awaitToast("You selected Yes");
        await(() -> server.votes.contains(MOBILE + ":Yes"));
        assertFalse(popup.isAttachedToWindow());
    }

    @Test
    public void noSendsTheOtherVote() {
        watching("Yes", ad(-30, 60));
        awaitPopup().findViewById(R.id.no).performClick();
        awaitToast("You selected No");
        await(() -> server.votes.contains(MOBILE + ":No"));
    }

    @Test
    public void aWindowThatEndsUnansweredClosesThePopupAndSendsNo() {
        watching("Yes", ad(-30, 3));
        View popup = awaitPopup();
        // The three-second window closes the popup unanswered, and exactly one vote, No, is
        // expected.
        await(() -> service.alertLayout == null && !popup.isAttachedToWindow());
        await(() -> server.votes.contains(MOBILE + ":No"));
        assertEquals(1, server.votes.size());
    }

    @Test
    public void aLaterAdsPopupClosesUnansweredAfterAnEarlierOneWasAnswered() {
        // The first window runs from 30 s ago to 3 s ahead and the second from 5 s to 9 s ahead,
        // so the second popup follows the first.
        watching("Yes", ad(-30, 3), ad(5, 9));
        View first = awaitPopup();
        first.findViewById(R.id.yes).performClick();
        await(() -> service.alertLayout != first && service.alertLayout.isAttachedToWindow());
        // The end of the answered ad's window leaves its Yes alone.
        assertEquals(Arrays.asList(MOBILE + ":Yes"), server.votes);
        View second = service.alertLayout;
        await(() -> !second.isAttachedToWindow());
        await(() -> server.votes.size() == 2);
        assertEquals(MOBILE + ":No", server.votes.get(1));
    }

    @Test
    public void theTickingThreadStopsWhenTheShowEndsAndWhenTheServiceStartsAgain() {
        watching("Yes");
        await(() -> service.votingThread != null);
        Thread first = service.votingThread;
        // A second start command replaces votingThread, and the first thread is expected to end.
        service.onStartCommand(null, 0, 2);
        await(() -> service.votingThread != first && !first.isAlive());
        Thread second = service.votingThread;
        service.MovieEndTime = new Date(0);
        await(() -> !second.isAlive());
    }

    @Test
    public void aShowWithoutVotingShowsNothing() {
        watching("No", ad(-30, 60));
        // With no popup to await, the test lets 2.5 seconds pass before checking that nothing
        // appeared and no vote was sent.
        long end = System.currentTimeMillis() + 2500;
        await(() -> System.currentTimeMillis() > end);
        assertNull(service.alertLayout);
        assertTrue(server.votes.isEmpty());
    }
}
