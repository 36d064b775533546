/*
 * Records the selected tab on the activity whenever the pager changes page. Unless that tab is
 * already loading, it empties the tab's list, refreshes its adapter and starts a background
 * SongListLoader for it.
 */
package app.media.list;

import android.os.AsyncTask;

import androidx.viewpager.widget.ViewPager;

import in.alrora.Tamil.MainActivity;

public class PagerListener implements ViewPager.OnPageChangeListener {

	 public final MainActivity activity; 

	 public PagerListener(MainActivity activity){
		  this.activity = activity;
	 }

	 @Override
	 public void onPageSelected(int position) {
	 	activity.selectedTab = position;
	 	// A load still running for this tab will fill the list, so a second one is not started.
	 	if(SongListLoader.loadingFlags[position]) return;
        activity.sectionLists[position].clear();
        activity.sections[position].notifyDataSetChanged();
        // Set before the task starts; the loader clears it on the UI thread once it adds its
        // songs.
        SongListLoader.loadingFlags[position] = true;
        SongListLoader loader = new SongListLoader(position);
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	 }

	 @Override
	 public void onPageScrollStateChanged(int arg0) {
	 }
	
	 @Override
	 public void onPageScrolled(int arg0, float arg1, int arg2) {
	 }
		
}
