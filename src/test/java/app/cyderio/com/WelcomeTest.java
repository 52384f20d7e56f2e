/*
 * Tests the first-run intro. The launcher intent must open WelcomeActivity, and its three slides
 * must each have a dot whose colour follows the current slide. Skip may show only on the last
 * slide; using it opens WelcomeActivityFour and clears the first-launch flag. Any launch after
 * that goes straight to sign-up. WelcomeActivityFour's buttons must lead to sign-up, while back on
 * that screen neither finishes it nor starts another.
 */
package app.cyderio.com;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeTest extends AppTest {

    private WelcomeActivity launch() {
        // Resolves the launcher from the manifest, so the test also proves that WelcomeActivity is
        // the entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    @Test
    public void firstLaunchShowsTheFirstSlide() {
        WelcomeActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.view_pager_wa);
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(find(pager.getChildAt(0), "Welcome"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_skip).getVisibility());
    }

    @Test
    public void dotsFollowTheSlidesAndSkipOnTheLastOneEndsTheFirstLaunch() {
        WelcomeActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.view_pager_wa);
        LinearLayout dots = activity.findViewById(R.id.layoutDots);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // The arrays hold one colour per slide index. The current dot takes active[i] and every
        // other dot takes inactive[i] of that same index.
        int[] active = app.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = app.getResources().getIntArray(R.array.array_dot_inactive);

        // On slide 1 (the second), dot 1 gets active[1] and dot 0 gets inactive[1].
        pager.setCurrentItem(1);
        assertEquals(active[1], ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        assertEquals(inactive[1], ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_skip).getVisibility());

        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_skip).getVisibility());
        click(activity, R.id.btn_skip);
        awaitStarted(WelcomeActivityFour.class);
        assertTrue(activity.isFinishing());
        // The cleared first-launch flag is stored, so the next launch skips the slides.
        assertFalse(new PrefManager(app).isFirstTimeLaunch());

        // The second launch is expected to forward to SinupScreenOne and finish at once.
        WelcomeActivity later = launch();
        awaitStarted(SinupScreenOne.class);
        assertTrue(later.isFinishing());
    }

    @Test
    public void welcomeFourLeadsToSignUpAndBackLeavesTheTask() {
        // A fresh screen is built for each button, because a click finishes the screen it was made
        // on.
        for (int button : new int[]{R.id.become_member_btn, R.id.skipbtn}) {
            ActivityController<WelcomeActivityFour> screen = Robolectric.buildActivity(WelcomeActivityFour.class).setup();
            click(screen.get(), button);
            awaitStarted(SinupScreenOne.class);
            assertTrue(screen.get().isFinishing());
        }
        WelcomeActivityFour screen = Robolectric.buildActivity(WelcomeActivityFour.class).setup().get();
        // Back is expected neither to finish this screen nor to start another.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
