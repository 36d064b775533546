/*
 * Builds MainActivity, runs the looper until the TimeLine section has items, then prints the tab
 * names and the rows laid out to standard output; it makes no assertions.
 */
package in.alrora.Tamil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the host does (README, "Start"): creates MainActivity, runs its loopers until
 * the TimeLine list has loaded, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Up to 150 rounds of about 20 ms, roughly three seconds, stop once section 0 exists and
        // has items; the loop gives up silently if it never fills.
        for (int i = 0; i < 150 && (activity.sections[0] == null || activity.sections[0].getItemCount() == 0); i++) {
            idle();
        }
        // Fifty more rounds give the row texts and pictures, which load after the list, time to
        // arrive.
        for (int i = 0; i < 50; i++) {
            idle();
        }
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        // The pager's first child is taken as the TimeLine page's RecyclerView; getChildCount
        // covers only the rows laid out.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.viewpager)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Row " + i + ": " + text(list.getChildAt(i), R.id.list_SongTitle)
                    + " | " + text(list.getChildAt(i), R.id.listTxt).replace('\n', ' '));
        }
    }

    private static void idle() throws InterruptedException {
        // idleFor advances the paused main looper's clock by 20 ms, and the real sleep lets
        // background threads make progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
