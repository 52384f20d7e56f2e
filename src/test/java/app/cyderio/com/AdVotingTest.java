package app.cyderio.com;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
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
        return new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + seconds * 1000L));
    }

    /** The user watches a show now, with one ad whose voting window ends votingEnd seconds from now. */
    void watching(String votingAllowed, int votingEnd) {
        Backend.Timeline t = new Backend.Timeline();
        t.showId = "S1";
        t.movieName = "Sky Riders";
        t.start = at(-600);
        t.end = at(600);
        t.votingAllowed = votingAllowed;
        Backend.Ad ad = new Backend.Ad();
        ad.start = at(-60);
        ad.duration = "120";
        ad.end = at(60);
        ad.votingStart = at(-30);
        ad.votingEnd = at(votingEnd);
        t.ads.add(ad);
        server.timelines.put(MOBILE, t);
        prefs().edit().putString("mobileNo", MOBILE).putString("server", "127.0.0.1").commit();
        service = Robolectric.buildService(ShowPopupService.class).create().startCommand(0, 1).get();
    }

    @After
    public void endTheShow() {
        if (service != null) {
            // The service's ticking thread runs on; a show that has ended makes its ticks do nothing.
            service.MovieEndTime = new Date(0);
        }
    }

    View awaitPopup() {
        await(() -> service.alertLayout != null && service.alertLayout.isAttachedToWindow());
        return service.alertLayout;
    }

    @Test
    public void insideTheVotingWindowThePopupAsksAndYesSendsTheVote() {
        watching("Yes", 60);
        View popup = awaitPopup();
        assertTrue(shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        popup.findViewById(R.id.yes).performClick();
        awaitToast("You selected Yes");
        await(() -> server.votes.contains(MOBILE + ":Yes"));
        assertFalse(popup.isAttachedToWindow());
    }

    @Test
    public void noSendsTheOtherVote() {
        watching("Yes", 60);
        awaitPopup().findViewById(R.id.no).performClick();
        awaitToast("You selected No");
        await(() -> server.votes.contains(MOBILE + ":No"));
    }

    @Test
    public void aWindowThatEndsUnansweredClosesThePopupAndSendsNo() {
        watching("Yes", 3);
        View popup = awaitPopup();
        await(() -> service.alertLayout == null && !popup.isAttachedToWindow());
        await(() -> server.votes.contains(MOBILE + ":No"));
        assertEquals(1, server.votes.size());
    }

    @Test
    public void aShowWithoutVotingShowsNothing() {
        watching("No", 60);
        long end = System.currentTimeMillis() + 2500;
        await(() -> System.currentTimeMillis() > end);
        assertNull(service.alertLayout);
        assertTrue(server.votes.isEmpty());
    }
}
