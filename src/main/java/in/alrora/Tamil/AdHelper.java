/*
 * Ends the main screen by finishing the activity held in MainActivity.instance.
 */
package in.alrora.Tamil;

/**
 * The back press that MainActivity leaves to this class once the drawer is closed.
 */
public class AdHelper {

	public static void onBackPressed() {
		MainActivity.instance.finish();
	}
}
