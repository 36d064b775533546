/*
 * Main screen of the app. onCreate sets up the toolbar, navigation drawer and ad preferences. It
 * builds a three-tab pager of GridFragment pages titled TimeLine, New and Old. It then starts
 * StartupTask, which waits one second on a pool thread and afterwards launches SongListLoader from
 * the main thread. The static fields instance and appContext are set in onCreate, so they point to
 * the most recently created activity. Native methods come from the library loaded in the static
 * block.
 */
package in.alrora.Tamil;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.media.list.GridFragment;
import app.media.list.ItemAdapter;
import app.media.list.NavListener;
import app.media.list.PagerListener;
import app.media.list.SongInfo;
import app.media.list.SongListLoader;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

	public static MainActivity instance;
	public DrawerLayout drawerLayout;
	/**
	 * Three slots each, the same count as the tabs built in onCreate. sectionLists gets empty
	 * lists in onCreate, while sections is not filled here.
	 */
	public ItemAdapter[] sections = new ItemAdapter[3];
	public List<SongInfo>[] sectionLists = new List[3];

	public int selectedTab = 0;

    public static SongInfo currentItem;
    public static Context appContext;

    static {
        // Runs once, when the class is loaded. Without this the native methods below cannot be
        // called, and a missing library fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

	/**
	 * As a non-static inner class, the task keeps a reference to this activity while it runs.
	 */
	public class StartupTask extends AsyncTask<Void, Integer, Boolean> {

			@Override
			public Boolean doInBackground(Void... params)
			{
				try
				{					
					// The one-second pause runs on the background thread; an interrupt ends the
					// wait early and reports false.
					Thread.sleep(1000);			

				}
				catch (InterruptedException e) {					
					return false;
				}
				return true;
			}

			@Override
			public void onCancelled()
			{
				return;
			}

			@Override
			public void onPostExecute(final Boolean success) {

				// onPostExecute runs on the main thread and does not read success. The loader is
				// started with 0 and an empty argument array whether the wait finished or was
				// interrupted.
				new SongListLoader(0).execute(new String[0]);
				

			}
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// An open drawer consumes the back press. Otherwise the ad SDK and AdHelper are notified,
		// and super.onBackPressed is not called here.
		if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
		} else {	
			StartAppAd.onBackPressed(this);
			AdHelper.onBackPressed();
			
			
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);


		// Automatic interstitials are limited to at least 60 seconds apart and 3 activity changes
		// between ads.
		StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setSecondsBetweenAds(60)
				.setActivitiesBetweenAds(3));

		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		instance = this;
	    appContext = this;

		// Empty lists are in place before any loader runs, so readers of sectionLists never meet a
		// null slot.
		sectionLists[0] = new ArrayList<SongInfo>(0);
		sectionLists[1] = new ArrayList<SongInfo>(0);
		sectionLists[2] = new ArrayList<SongInfo>(0);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);

		// syncState matches the toolbar's drawer icon to the drawer's current open or closed
		// state.
		toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
        	navigationView.setNavigationItemSelectedListener(new NavListener(this));
        }

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
	    if (viewPager != null) {
	    	SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

            // Fragments and titles are added in pairs, so position i shows fragment i under title
            // i.
            pagerAdapter.fragments.add(new GridFragment(0));
            pagerAdapter.titles.add("TimeLine");
			pagerAdapter.fragments.add(new GridFragment(1));
			pagerAdapter.titles.add("New");
			pagerAdapter.fragments.add(new GridFragment(2));
			pagerAdapter.titles.add("Old");

            viewPager.setAdapter(pagerAdapter);
	    	viewPager.addOnPageChangeListener(new PagerListener(this));
	    }
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
	    // Runs even when viewPager was null, in which case no tabs are linked.
	    tabLayout.setupWithViewPager(viewPager);
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
		{
			// Only on API 23 and above; the returned permission status is not stored or acted on
			// here.
			ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		
	    StartupTask startupTask = new StartupTask();

		// THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting in
		// the serial queue.
		startupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
		
	}

	public static DrawerLayout getDrawerLayout(MainActivity activity) {
	    return activity.drawerLayout;
	}

    public native String GetContentDIR();
    public native String GetAppDIR();

	
	/**
	 * getCount follows fragments only, so titles must hold at least as many entries or
	 * getPageTitle throws IndexOutOfBoundsException.
	 */
	public static class SectionsPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
	    public final List<String> titles = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
	        super(fm);
	    }

	    
	    @Override
	    public int getCount() {
	        return fragments.size();
	    }

	    @Override
	    public Fragment getItem(int position) {
	        return fragments.get(position);
	    }

	    @Override
	    public CharSequence getPageTitle(int position) {
	        return titles.get(position);
	    }



	}
	
	
	public native String GetYouTubeKey();
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
		    // Opens the Settings screen; the result of super is still returned for every item.
		    Intent intent = new Intent(this, Settings.class);
		    startActivity(intent);
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Offers a plain-text share of the app name and store link through the system chooser.
	 */
	public void shareApp() {
		 Intent shareIntent = new Intent(Intent.ACTION_SEND);           
		
		
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tamil");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "Tamil" + "\r\n" + "https://play.google.com/store/apps/details?id=in.alrora.Tamil");
		startActivity(Intent.createChooser(shareIntent, "Share via"));
	}


}
