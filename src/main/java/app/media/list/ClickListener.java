/*
 * Forwards each click on a row view to the adapter's playVideo, passing the clicked view.
 */
package app.media.list;

import android.view.View;

public class ClickListener implements View.OnClickListener{

	public final ItemAdapter handler;

	public ClickListener(ItemAdapter handler){
		this.handler = handler;
	}

	@Override
	public void onClick(View v){
		handler.playVideo(v);
	}
}
