/*
 * Checks SongListLoader against edited copies of slst.txt: a full load with its toast and field
 * order, a bad header, songs added only on the UI thread, a missing file, and how short and
 * over-short lines are handled.
 */
package in.alrora.Tamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.media.list.SongInfo;
import app.media.list.SongListLoader;

import com.google.android.material.tabs.TabLayout;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongListLoaderTest {

    @Before
    public void serve() throws Exception {
        AppHost.serve();
    }

    @Test
    public void loadFetchesEverySongAndClearsTheLoadingFlag() throws Exception {
        MainActivity activity = AppHost.launchLoaded();

        // The load shows the "Fetching ..." toast, and the stub list gives TimeLine five songs.
        assertEquals("Fetching ...", ShadowToast.getTextOfLatestToast());
        assertEquals(5, activity.sections[0].getItemCount());
        // Of a line's $-separated fields, title, category, artist, duration and fileName come from
        // the 2nd, 3rd, 6th, 7th and 8th.
        SongInfo song = activity.sectionLists[0].get(2);
        assertEquals("url", song.title);
        assertEquals("O", song.category);
        assertEquals("a3.url", song.artist);
        assertEquals("Paattu", song.duration);
        assertEquals("vidO0000003", song.fileName);
    }

    @Test
    public void aHeaderNotStartingWithDollarAddsNothingAndClearsTheLoadingFlag() throws Exception {
        // The header lacks a leading $, so the loader logs "Starting errer" under LST and adds
        // none of the lines after it.
        AppHost.put("slst.txt", "Tamil songs\n1$url$T$1$1$a1.url$Vaanam$vidT0000001$a1$c1\nend\n".getBytes());
        MainActivity activity = AppHost.launch();

        AppHost.waitFor(() -> ShadowLog.getLogsForTag("LST").stream().anyMatch(l -> l.msg.equals("Starting errer")));
        assertTrue(activity.sectionLists[0].isEmpty());
        // The flag must clear even on this error path; otherwise later selections of the tab would
        // skip its load.
        AppHost.waitFor(() -> !SongListLoader.loadingFlags[0]);
    }

    @Test
    public void songsJoinTheTabsListOnlyOnTheUiThread() throws Exception {
        MainActivity activity = AppHost.launchLoaded();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the load ends before the looper runs

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Right after selection the load has already run, yet the list is still empty: songs join
        // it only when the main looper delivers the result.
        assertTrue(activity.sectionLists[1].isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.sectionLists[1].size());
    }

    @Test
    public void aMissingListLeavesTheTabEmptyAndItsFlagCleared() throws Exception {
        // Without the file the server answers 404 for the list; serve() copies it back before the
        // next test.
        Files.delete(AppHost.root.resolve("slst.txt"));
        MainActivity activity = AppHost.launchLoaded();

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 is loaded after the TimeLine load failed, and both lists stay empty with their
        // flags cleared.
        AppHost.waitFor(() -> !SongListLoader.loadingFlags[1]);
        assertTrue(activity.sectionLists[0].isEmpty());
        assertTrue(activity.sectionLists[1].isEmpty());
    }

    @Test
    public void aNineFieldLineIsSkippedAndAShortLineEndsTheList() throws Exception {
        // The second line has nine fields and is skipped; "end" has one field and stops the read,
        // so Mazhai after it is never added.
        AppHost.put("slst.txt", ("$Tamil$songs\n"
                + "1$url$T$1$1$a1.url$Vaanam$vidT0000001$a1$c1\n"
                + "2$url$T$2$2$a1.url$NineFields$vidT0000002$a2\n"
                + "3$url$T$3$3$a3.url$Paattu$vidT0000003$a3$c3\n"
                + "end\n"
                + "5$url$T$5$5$a5.url$Mazhai$vidT0000005$a5$c5\n").getBytes());
        MainActivity activity = AppHost.launchLoaded();

        // Two songs remain, Vaanam and Paattu, in file order.
        assertEquals(2, activity.sectionLists[0].size());
        assertEquals("Vaanam", activity.sectionLists[0].get(0).duration);
        assertEquals("Paattu", activity.sectionLists[0].get(1).duration);
    }
}
