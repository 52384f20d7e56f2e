/*
 * Checks the profile screen against the in-process server. It covers four things: loading a
 * signed-in user's details into the text fields and spinners, sending edits back on update,
 * showing a toast when loading or updating fails, and refusing to submit while any field is empty.
 * The open helper fills in the user record and the saved location preference before it builds the
 * activity. Every later expectation about the loaded values depends on that order.
 */
package app.cyderio.com;

import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /**
     * Builds the screen only after the user's fields and the location preference are in place,
     * because the screen reads them while it starts. An age of "29" appearing in its field is
     * taken as the sign that the server's answer has been applied.
     */
    UpdateUserInformation open() {
        Backend.User user = signIn(0, true);
        user.age = "29";
        user.gender = "Female";
        user.industry = "BANKING";
        user.vehicle = "Bike";
        // The location is not part of the profile the screen loads; it comes from this preference,
        // and the stored record at the end is expected to carry Indore.
        prefs().edit().putString("location", "Indore").commit();
        UpdateUserInformation activity = Robolectric.buildActivity(UpdateUserInformation.class).setup().get();
        await(() -> text(activity, R.id.age).equals("29"));
        return activity;
    }

    @Test
    public void profileLoadsFromTheServerAndUpdateStoresIt() {
        UpdateUserInformation activity = open();
        assertEquals("Asha", text(activity, R.id.Name));
        assertEquals("asha@example.com", text(activity, R.id.email));
        assertEquals("BANKING", ((Spinner) activity.findViewById(R.id.spIndustries)).getSelectedItem());
        assertEquals("Bike", ((Spinner) activity.findViewById(R.id.spVehicle)).getSelectedItem());

        type(activity, R.id.Name, "Asha Verma");
        ((Spinner) activity.findViewById(R.id.spVehicle)).setSelection(0);
        // Index 0 of the vehicle spinner is expected to be Car. The test waits for
        // activity.vehicle to change so that the update does not run before the spinner's
        // selection has landed.
        await(() -> "Car".equals(activity.vehicle));
        click(activity, R.id.update);
        awaitStarted(UserActivity.class);
        assertEquals("Profile updated successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Backend.User stored = server.users.get(MOBILE);
        // One joined string checks all six stored fields in a fixed order: name, age, gender,
        // vehicle, industry, location.
        assertEquals("Asha Verma 29 Female Car BANKING Indore",
                stored.name + " " + stored.age + " " + stored.gender + " " + stored.vehicle + " " + stored.industry + " " + stored.location);
    }

    @Test
    public void aFailingServerIsToldAndAGenderNeverLoadedIsSentEmpty() {
        signIn(0, true);
        // While down is set, every request gets a 503, so both the load and the first update fail.
        server.down = true;
        UpdateUserInformation activity = Robolectric.buildActivity(UpdateUserInformation.class).setup().get();
        awaitToast("Profile not loaded. Try Later");
        type(activity, R.id.Name, "Asha");
        type(activity, R.id.age, "29");
        type(activity, R.id.email, "asha@example.com");
        click(activity, R.id.update);
        awaitToast("Profile not updated. Try Later");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the server back, the same typed fields go through. Gender was never loaded or
        // chosen, so it is stored as an empty string.
        server.down = false;
        click(activity, R.id.update);
        awaitStarted(UserActivity.class);
        assertEquals("", server.users.get(MOBILE).gender);
    }

    @Test
    public void updateWithAnEmptyFieldAsksForAllInputs() {
        UpdateUserInformation activity = open();
        type(activity, R.id.email, "");
        click(activity, R.id.update);
        awaitToast("Please provide all inputs...");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The email is still the original one, which shows that the update never reached the
        // server.
        assertEquals("asha@example.com", server.users.get(MOBILE).email);
    }
}
