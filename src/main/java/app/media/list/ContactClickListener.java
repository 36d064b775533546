/*
 * Builds an ACTION_SEND mail intent with a fixed recipient and the subject "Contact - Tamil", and
 * starts it from the activity given at construction.
 */
package app.media.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Settings' Contact button: a chooser of a prefilled mail, as the drawer's feedback item does.
 */
public class ContactClickListener implements View.OnClickListener {

	public final Activity activity;

	public ContactClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/html");
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@songapp.example"});
		i.putExtra(Intent.EXTRA_SUBJECT, "Contact - Tamil");
		// createChooser lets the user pick the sending app each time under the title "Send Email",
		// which callers read back as EXTRA_TITLE.
		activity.startActivity(Intent.createChooser(i, "Send Email"));
	}
}
