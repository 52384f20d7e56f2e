package app.cyderio.com;

import org.junit.Test;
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
        ShowMovieDescription activity = ShowMovieDescriptionTest.open(ShowMovieDescription.class, "10:00");
        assertEquals(1, find(activity.findViewById(R.id.recycler_viewMovies), "10:00").getLineCount());
    }
}
