/*
 * Checks TimeLine rows built from the list served by AppHost: titles and numbering, picture
 * download and caching in the app cache directory, dropping results for a row that was rebound,
 * the fallback for an undecodable picture, no cache file written outside the cache directory, and
 * the player intent a tap starts.
 */
package in.alrora.Tamil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.list.ItemAdapter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {

    @Before
    public void serve() throws Exception {
        // Runs before each test, so every test sees fresh stub files and counts only its own
        // requests.
        AppHost.serve();
    }

    /** The bound row at a position of the TimeLine grid. */
    private static ItemAdapter.ItemViewHolder row(MainActivity activity, int position) throws Exception {
        // Reaches the TimeLine fragment through the pager adapter's fragments list; the fragment's
        // view is the grid.
        RecyclerView grid = (RecyclerView) ((MainActivity.SectionsPagerAdapter)
                ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewpager)).getAdapter())
                .fragments.get(0).getView();
        // Rows are laid out as the looper runs, so this waits until the position has a bound
        // holder.
        AppHost.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return (ItemAdapter.ItemViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    private static boolean showsBitmap(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void rowsShowPositionTitleAndTheirText() throws Exception {
        MainActivity activity = AppHost.launchLoaded();

        ItemAdapter.ItemViewHolder first = row(activity, 0);
        assertEquals("0", first.position.getText().toString());
        assertEquals("Vaanam", first.title.getText().toString());
        ItemAdapter.ItemViewHolder text = row(activity, 1);
        assertEquals("1", text.position.getText().toString());
        assertEquals("Kaadhal", text.title.getText().toString());
        // This row shows the blank drawable, and its subtitle text arrives later from the
        // background, each line ending with a newline.
        assertEquals(R.drawable.blank, shadowOf(text.picture.getDrawable()).getCreatedFromResId());
        AppHost.waitFor(() -> text.subtitle.getText().length() > 0);
        assertEquals("Kaadhal line one\nline two\n", text.subtitle.getText().toString());
    }

    @Test
    public void aUrlRowsPictureIsDownloadedOnceCachedAsJpgThenShownFromTheCache() throws Exception {
        MainActivity activity = AppHost.launchLoaded();
        ItemAdapter.ItemViewHolder row = row(activity, 0);
        // The .url name in a list line becomes a .jpg name: a1.url is fetched as
        // /content/jpg/a1.jpg and cached as a1.jpg.
        File cached = new File(activity.getCacheDir(), "a1.jpg");

        AppHost.waitFor(() -> showsBitmap(row.picture) && cached.length() > 0);
        assertEquals(1, AppHost.requests("/content/jpg/a1.jpg"));

        row.picture.setImageDrawable(null);
        // Rebinding after the picture was cleared shows a bitmap without idling and with no second
        // GET, so it comes from the cache, not the server.
        activity.sections[0].onBindViewHolder(row, 0);
        assertTrue(showsBitmap(row.picture));
        assertEquals(1, AppHost.requests("/content/jpg/a1.jpg"));
    }

    @Test
    public void aRowReboundBeforeItsLoadsEndShowsOnlyItsNewItem() throws Exception {
        MainActivity activity = AppHost.launchLoaded();
        ItemAdapter.ItemViewHolder row = row(activity, 1);
        File cached = new File(activity.getCacheDir(), "a1.jpg");
        // Both loads of the first binding must be done, so the rebinds below start from a cached
        // picture and a shown subtitle.
        AppHost.waitFor(() -> cached.exists() && row.subtitle.length() > 0);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // loads end before the looper runs

        // Binding 1 then 0 starts position 1's text load, which finishes first; after the looper
        // runs, that text must not land in the row now showing position 0, whose subtitle is
        // empty.
        activity.sections[0].onBindViewHolder(row, 1);
        activity.sections[0].onBindViewHolder(row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", row.subtitle.getText().toString());

        // With the cache file gone, binding 0 starts a download; rebinding to 1 before the looper
        // runs must leave row 1's blank picture and text, not row 0's bitmap.
        cached.delete();
        activity.sections[0].onBindViewHolder(row, 0);
        activity.sections[0].onBindViewHolder(row, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.blank, shadowOf(row.picture.getDrawable()).getCreatedFromResId());
        assertEquals("Kaadhal line one\nline two\n", row.subtitle.getText().toString());
    }

    @Test
    public void anUndecodablePictureShowsPlay128() throws Exception {
        // The served a1.jpg becomes text bytes, so the download succeeds but decoding fails.
        AppHost.put("content/jpg/a1.jpg", "not a picture".getBytes());
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decode as a device does
        MainActivity activity = AppHost.launchLoaded();
        ItemAdapter.ItemViewHolder row = row(activity, 0);

        AppHost.waitFor(() -> row.picture.getDrawable() != null);
        // A failed decode shows the play128 drawable and leaves no cache file behind.
        assertEquals(R.drawable.play128, shadowOf(row.picture.getDrawable()).getCreatedFromResId());
        assertFalse(new File(activity.getCacheDir(), "a1.jpg").exists());
    }

    @Test
    public void aPictureNamedOutsideTheCacheDirIsShownButNotWritten() throws Exception {
        // Serves a real JPEG one level above content/jpg, and the single list line points at
        // ../outside.url.
        AppHost.put("content/outside.jpg", Files.readAllBytes(Paths.get("stubs/server/content/jpg/a1.jpg")));
        AppHost.put("slst.txt", "$Tamil$songs\n1$url$T$1$1$../outside.url$Outside$vidT0000001$a1$c1\nend\n".getBytes());
        MainActivity activity = AppHost.launchLoaded();
        ItemAdapter.ItemViewHolder row = row(activity, 0);

        AppHost.waitFor(() -> showsBitmap(row.picture));
        // The request keeps the .. segment as written, and http.server resolves it to
        // content/outside.jpg.
        assertEquals(1, AppHost.requests("/content/jpg/../outside.jpg"));
        // A cache file named after ../outside.url would land in the cache directory's parent, so
        // its absence there shows nothing was written.
        assertFalse(new File(activity.getCacheDir().getParentFile(), "outside.jpg").exists());
    }

    @Test
    public void tappingARowPlaysTheSelectedTabsSong() throws Exception {
        MainActivity activity = AppHost.launchLoaded();

        // A tap starts the player for result with request code 1; the video id is the song's
        // fileName, vidT0000001 for the first TimeLine line.
        row(activity, 0).rootView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        Intent play = started.intent;
        assertEquals("com.google.android.youtube.api.StandalonePlayerActivity.START", play.getAction());
        assertEquals(Arrays.asList("vidT0000001"), play.getStringArrayListExtra("video_ids"));
        assertEquals("", play.getStringExtra("developer_key"));
        assertEquals("in.alrora.Tamil", play.getStringExtra("app_package"));
        assertEquals("1.0", play.getStringExtra("app_version"));
        assertNotNull(play.getStringExtra("client_library_version"));
        assertTrue(play.getBooleanExtra("autoplay", false));
        assertTrue(play.getBooleanExtra("lightbox_mode", false));
        assertTrue(play.getBooleanExtra("window_has_status_bar", false));

        // The New tab's list is empty: a position past its end keeps the previous song.
        activity.selectedTab = 1;
        row(activity, 3).rootView.performClick();
        Intent again = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList("vidT0000001"), again.getStringArrayListExtra("video_ids"));
        // Each tap starts exactly one activity: nothing else is queued after the second intent.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
