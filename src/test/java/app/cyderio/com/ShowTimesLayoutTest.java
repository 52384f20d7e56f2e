package app.cyderio.com;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** Real text widths: the show times' grid takes the screen's width, not the cinema name's. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowTimesLayoutTest extends AppTest {

    @Test
    public void aShortCinemaNamesOneTimeFitsOnOneLine() throws Exception {
        signIn(300, true);
        ShowMovieDescriptionTest.banner(server);
        cinema("P", "PVR", "Indore");
        show("P1", "P", 0, "10:00");
        ShowMovieDescription activity = Robolectric.buildActivity(ShowMovieDescription.class,
                ShowMovieDescriptionTest.start(ShowMovieDescription.class, "Indore")).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recycler_viewMovies);
        await(() -> findOrNull(list, "10:00") != null);
        assertEquals(1, (find(list, "10:00")).getLineCount());
    }
}
