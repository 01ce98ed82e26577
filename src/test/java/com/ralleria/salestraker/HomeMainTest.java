/*
 * Drives HomeMainActivity and its fragments: the banner slider, the day's start and end times, the
 * attendance switch, the fragment swaps and the screens opened from the home buttons. It also
 * checks that the figures the server sent are shown again offline, for the user they belong to.
 * shown idles before reading the container, since fragment transactions only apply once the looper
 * runs.
 */
package com.ralleria.salestraker;

import android.support.v4.app.Fragment;

import com.daimajia.slider.library.SliderLayout;
import com.ralleria.salestraker.Fragment.FragmentVisiterStore;
import com.ralleria.salestraker.Fragment.HomeFragment;
import com.ralleria.salestraker.Fragment.ListStoreFragment;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen HomeMainActivity with its HomeFragment. */
public class HomeMainTest extends AppTest {
    /**
     * The figures the server's seed data gives the first user, in the order the home screen shows
     * them.
     */
    private static final String FIGURES = "Today's Target\n31250.00\nToday's Collection\n0.00\n"
            + "Pending Submission\n0.00\nPending Collection\n31250.00\n";

    private Fragment shown(HomeMainActivity home) throws Exception {
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        idleUntil(condition);
        // Asserts after waiting, so a timeout fails the test instead of passing silently.
        assertTrue(condition.call());
    }

    private String opened(HomeMainActivity home, int id) {
        home.findViewById(id).performClick();
        // Only the class name of the next started activity is read; the activity itself is not
        // created.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsDayAndOpensScreens() throws Exception {
        signIn();
        HomeMainActivity home = open(HomeMainActivity.class);
        assertTrue(((SliderLayout) home.findViewById(R.id.slider)).getCurrentSlider() instanceof CustomSliderView);
        // one indicator dot a slide: each of the three banners is added once
        assertEquals(3, ((SliderLayout) home.findViewById(R.id.slider)).getPagerIndicator().getChildCount());
        String texts = texts(home);
        // The date shows as LocalDate's ISO text. Before the first check-in the start time is
        // empty and the end shows "On going".
        assertTrue(texts.contains(java.time.LocalDate.now() + "\nStart: \nEnd:On going\n"));
        assertTrue(texts.contains(FIGURES + " Attended Call \n0\nTotal Call \n3\n"));

        home.findViewById(R.id.on_off_switch).performClick();
        // After checking in, the start shows as HH:mm while the end is still "On going". The first
        // attendance record on the server has status "1".
        waitFor(() -> texts(home).matches("(?s).*Start: \\d\\d:\\d\\d\nEnd:On going\n.*"));
        assertEquals("1", server.attendance().get(0).get("status").getAsString());
        home.findViewById(R.id.on_off_switch).performClick();
        // Checking out fills in the end time and sends status "0" as the second record.
        waitFor(() -> texts(home).matches("(?s).*Start: \\d\\d:\\d\\d\nEnd:\\d\\d:\\d\\d\n.*"));
        assertEquals("0", server.attendance().get(1).get("status").getAsString());

        home.findViewById(R.id.store_list).performClick();
        assertTrue(shown(home) instanceof ListStoreFragment);
        // Back pops the fragment and returns to HomeFragment. The test shows this for both the
        // store list and the activity panel.
        home.onBackPressed();
        assertTrue(shown(home) instanceof HomeFragment);
        home.findViewById(R.id.activitys).performClick();
        assertTrue(shown(home) instanceof FragmentVisiterStore);
        home.onBackPressed();
        assertTrue(shown(home) instanceof HomeFragment);
        assertEquals(CustomerListActivity.class.getName(), opened(home, R.id.customer));
        assertEquals(MyRouteActivity.class.getName(), opened(home, R.id.route));
    }

    @Test
    public void offlineHomeShowsCachedFiguresOfThatUser() throws Exception {
        signIn();
        open(HomeMainActivity.class);
        offline();
        // Offline, a second open of the screen shows the figures saved from the first, online
        // open.
        assertTrue(texts(open(HomeMainActivity.class)).contains(FIGURES + "Attended Call \n0\nTotal Call \n3\n"));
        // another user has no cached row: the figures keep their defaults
        signIn("priya", "priya@123", "1");
        // The second user has no saved figures, so the target stays at its default of "0".
        assertTrue(texts(open(HomeMainActivity.class)).contains("Today's Target\n0\n"));
    }
}
