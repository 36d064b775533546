/*
 * Drives MainActivity against the local server: the three tabs and the TimeLine load, loading a
 * tab's category on selection, the pages after recreation, the drawer's share, rate and feedback
 * items, the settings screen with its contact mail, and back handling with the drawer.
 */
package in.alrora.Tamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.media.list.SongInfo;
import app.media.list.SongListLoader;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void serve() throws Exception {
        // Restores the stub files and the request log offset before each test.
        AppHost.serve();
    }

    @Test
    public void startShowsThreeTabsAndLoadsTheTimeLine() throws Exception {
        MainActivity activity = AppHost.launchLoaded();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("TimeLine", tabs.getTabAt(0).getText().toString());
        assertEquals("New", tabs.getTabAt(1).getText().toString());
        assertEquals("Old", tabs.getTabAt(2).getText().toString());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The name a row shows is kept in SongInfo.duration, so the first TimeLine song's duration
        // is its title.
        assertEquals("Vaanam", activity.sectionLists[0].get(0).duration);
    }

    @Test
    public void switchingTabsLoadsEachTabsCategory() throws Exception {
        MainActivity activity = AppHost.launchLoaded();
        TabLayout tabs = activity.findViewById(R.id.tabs);

        // Selecting a tab records it in selectedTab and loads its category from slst.txt: New gets
        // two songs and Old two others, in file order.
        tabs.getTabAt(1).select();
        assertEquals(1, activity.selectedTab);
        AppHost.waitFor(() -> !SongListLoader.loadingFlags[1]);
        assertEquals(2, activity.sections[1].getItemCount());
        assertEquals("Vaanam", activity.sectionLists[1].get(0).duration);
        assertEquals("Kaadhal", activity.sectionLists[1].get(1).duration);

        tabs.getTabAt(2).select();
        AppHost.waitFor(() -> !SongListLoader.loadingFlags[2]);
        assertEquals(2, activity.sectionLists[2].size());
        assertEquals("Paattu", activity.sectionLists[2].get(0).duration);
        assertEquals("Nila", activity.sectionLists[2].get(1).duration);

        // A tab already loading is left alone: its list is neither emptied nor loaded again.
        SongInfo marker = new SongInfo();
        activity.sectionLists[1].clear();
        activity.sectionLists[1].add(marker);
        // Raising the flag by hand makes the next selection skip the load, and the marker shows
        // the list was not cleared either.
        SongListLoader.loadingFlags[1] = true;
        tabs.getTabAt(1).select();
        assertEquals(1, activity.selectedTab);
        assertEquals(1, activity.sectionLists[1].size());
        assertSame(marker, activity.sectionLists[1].get(0));
    }

    @Test
    public void aRecreatedActivityRestoresEachPage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        controller.recreate();
        // sections[1] must exist after recreate even though tab 1 was never selected.
        assertNotNull(controller.get().sections[1]);
    }

    @Test
    public void drawerItemsStartTheirIntentsAndCloseTheDrawer() throws Exception {
        MainActivity activity = AppHost.launchLoaded();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);

        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);
        // performIdentifierAction runs the item as a tap would; share starts a chooser titled
        // "Share via" around a text/plain intent and leaves the item checked.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share via", share.getStringExtra(Intent.EXTRA_TITLE));
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        assertTrue(nav.getMenu().findItem(R.id.nav_share).isChecked());
        // The close animates, so the test steps it until the drawer reports closed.
        AppHost.waitFor(() -> closed(drawer));

        nav.getMenu().performIdentifierAction(R.id.nav_star, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the app's store details page with ACTION_VIEW.
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details"));

        nav.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        // Feedback uses the same "Send Email" chooser as the settings contact button, with the
        // subject "Feedback - Tamil".
        assertEquals("Send Email", feedback.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Feedback - Tamil", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void settingsOpensFromTheMenuAndItsContactButtonStartsAMail() throws Exception {
        MainActivity activity = AppHost.launchLoaded();

        // clickMenuItem invokes the options item as the toolbar would; the started intent names
        // Settings explicitly.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), open.getComponent().getClassName());

        // Settings is built from that intent, and its action bar shows the up arrow.
        Settings settings = Robolectric.buildActivity(Settings.class, open).setup().get();
        ActionBar bar = settings.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The contact button starts a "Send Email" chooser around an ACTION_SEND intent.
        settings.findViewById(R.id.btnContact).performClick();
        Intent contact = shadowOf(settings).getNextStartedActivity();
        assertEquals("Send Email", contact.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = contact.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
    }

    @Test
    public void backClosesAnOpenDrawerElseLeaves() throws Exception {
        MainActivity activity = AppHost.launchLoaded();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, back only starts closing it and the activity keeps running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AppHost.waitFor(() -> closed(drawer));

        // With the drawer closed, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Runs the drawer's slide as the host's drawing passes do; true once it is closed. */
    private static boolean closed(DrawerLayout drawer) {
        // One animation step per waitFor round; without it the drawer stays mid-slide and never
        // reports closed.
        drawer.computeScroll();
        return !drawer.isDrawerOpen(Gravity.START);
    }
}
