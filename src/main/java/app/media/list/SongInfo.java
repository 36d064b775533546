package app.media.list;

/**
 * Song information - the information about a song
 *
 */
public class SongInfo {
	public String title;
	public String category; // list category code; "T" and "O" select the new and old movie tabs
	public String duration;
	public String fileName;
	public String artist;
    /**
     * Fields start as a single space, and category "N" matches neither movie tab.
     */
    public SongInfo(){
		  title = " ";
		  category = "N";
			artist = " ";
			duration = " ";
			fileName = " ";
	 }
}
