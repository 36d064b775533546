package app.media.list;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import in.alrora.Tamil.MainActivity;
import in.alrora.Tamil.R;

public class NavListener implements NavigationView.OnNavigationItemSelectedListener {

	 public final MainActivity activity; 
	 public NavListener(MainActivity activity){
		  this.activity = activity;
	 } 

	 /**
	  * Share, rate and feedback each start their own action; other ids do nothing. Every selection
	  * is then checked and the drawer closes. Returning true shows the item as
	  * selected.
	  */
	 @Override 
	 public boolean onNavigationItemSelected(MenuItem menuItem) { 
		  switch(menuItem.getItemId()){
		  case R.id.nav_share:
				activity.shareApp();
				break;
		  case R.id.nav_star:   
				Intent starIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.songapp"));
				activity.startActivity(starIntent);
				break;
		  case R.id.nav_feedback:
				Intent i = new Intent(Intent.ACTION_SEND);
				// The chooser lets the user pick which app sends the prefilled message.
				i.setType("text/html");
				i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@songapp.example"});
				i.putExtra(Intent.EXTRA_SUBJECT, "Feedback - Tamil");
				i.putExtra(Intent.EXTRA_TEXT, "feedback text");
				activity.startActivity(Intent.createChooser(i, "Send Email"));
				break;
		  }

		 menuItem.setChecked(true);
		 MainActivity.getDrawerLayout(activity).closeDrawers();
		 return true;
	 }
}
