package in.alrora.Tamil;

import a.b.a.c_2;
import a.b.a.o;
import a.h.b.a_2;
import a.l.a.E;
import a.l.a.K;
import a.l.a.k;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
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

public class MainActivity extends o {

	public static MainActivity instance;
	public DrawerLayout drawerLayout;
	public ItemAdapter[] sections = new ItemAdapter[3];
	public List<SongInfo>[] sectionLists = new List[3];

	public int selectedTab = 0;

    public static SongInfo currentItem;
    public static Context appContext;

    static {
        // The native methods below need this library loaded first. A failed load throws
        // UnsatisfiedLinkError when the class initialises.
        System.loadLibrary("native-lib");
    }

	/**
	 * Waits one second off the main thread, then starts loading the list for section 0.
	 */
	public class StartupTask extends AsyncTask<Void, Integer, Boolean> {

			@Override
			public Boolean doInBackground(Void... params)
			{
				try
				{					
					Thread.sleep(1000);			

				NavigationView navigationView = findViewById(R.id.nav_view);
				}
				catch (InterruptedException e) {					
					// An interrupted sleep reports false. onPostExecute starts the loader either
					// way.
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

				// Runs on the UI thread after doInBackground, whether or not it succeeded.
				new SongListLoader(0).execute(new String[0]);
				
				if (success) {					

				}
			}
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// While the drawer is open, back only closes the drawer and leaves the activity open.
		if (drawer.f(Gravity.START)) {
            drawer.a(Gravity.START);
		} else {	
			StartAppAd.onBackPressed(this);
			AdHelper.onBackPressed();
			
			
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);


		StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setSecondsBetweenAds(60));
		StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setActivitiesBetweenAds(3));

		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		a(toolbar);

		// Each onCreate overwrites these statics, so they refer to the most recently created
		// activity.
		instance = this;
	    appContext = this;

		// One empty list per tab. Index 0 to 2 matches GridFragment(index), the titles order and
		// the three slots in sections.
		sectionLists[0] = new ArrayList<SongInfo>(0);
		sectionLists[1] = new ArrayList<SongInfo>(0);
		sectionLists[2] = new ArrayList<SongInfo>(0);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		c_2 toggle = new c_2(
				this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.a(toggle);

		// Bring the toggle's indicator in line with the drawer's current state
		if (toggle.b.f(Gravity.START)) {
			toggle.a(1.0F);
		} else {
			toggle.a(0.0F);
		}
		if (toggle.e) {
			a.b.c.a.f arrowDrawable = toggle.c;
			// The accessibility description follows the drawer state: toggle.g when open, toggle.f
			// when closed.
			int descriptionRes = toggle.b.f(Gravity.START) ? toggle.g : toggle.f;
			if (!toggle.i && !toggle.a_5.a()) {
				Log.w("ActionBarDrawerToggle",
						"DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
				// The flag keeps the warning to one log line.
				toggle.i = true;
			}
			toggle.a_5.a(arrowDrawable, descriptionRes);
		}

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
        	navigationView.setNavigationItemSelectedListener(new NavListener(this));
        }

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
	    if (viewPager != null) {
	    	SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(h());

            // fragments and titles are parallel lists, so each add to one needs a matching add to
            // the other.
            pagerAdapter.fragments.add(new GridFragment(0));
            pagerAdapter.titles.add("TimeLine");
			pagerAdapter.fragments.add(new GridFragment(1));
			pagerAdapter.titles.add("New");
			pagerAdapter.fragments.add(new GridFragment(2));
			pagerAdapter.titles.add("Old");

            viewPager.setAdapter(pagerAdapter);
	    	viewPager.a(new PagerListener(this));
	    }
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
	    tabLayout.setupWithViewPager(viewPager);
		
		// This branch runs only on API 23 and later.
		if (Build.VERSION.SDK_INT > 22)
		{
			a_2.a(appContext, "android.permission.WRITE_EXTERNAL_STORAGE");
		}
		
	    StartupTask startupTask = new StartupTask();

		// The thread-pool executor keeps this task from queuing behind other AsyncTasks on the
		// default serial executor.
		startupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
		
	}

	public static DrawerLayout getDrawerLayout(MainActivity activity) {
	    return activity.drawerLayout;
	}

    public native String GetContentDIR();
    public native String GetAppDIR();

	
	public static class SectionsPagerAdapter extends K {

        public final List<k> fragments = new ArrayList<>();
	    public final List<String> titles = new ArrayList<>();

        public SectionsPagerAdapter(E fm) {
	        super(fm);
	    }

	    
	    @Override
	    public int a() {
	        // The page count comes from fragments alone.
	        return fragments.size();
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
		// Opens Settings, then still passes the item on to the superclass.
		if (item.getItemId() == R.id.action_settings) {
		    Intent intent = new Intent(this, Settings.class);
		    startActivity(intent);
		}

		return super.onOptionsItemSelected(item);
	}
	
	public void shareApp() {
		 Intent shareIntent = new Intent(Intent.ACTION_SEND);           
		
		
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tamil");
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Tamil" + "\r\n" + "https://play.google.com/store/apps/details?id=in.alrora.Tamil");
		startActivity(Intent.createChooser(shareIntent, "Share via"));
	}


}
