/*
 * Downloads the song index file from the app directory on the server and keeps the rows whose
 * category fits this loader's tab. It hands those rows to the tab's list on the UI thread. The
 * background pass publishes "FTCH" first, "err" on a failure, then "ok", and onProgressUpdate
 * turns these into a toast, a log line or the list update. The static loadingFlags array is set by
 * the page listener before the task starts and cleared on "ok"; while it is set, the listener
 * starts no further load for that tab.
 */
package app.media.list;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import in.alrora.Tamil.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/* Loads the song list of one tab from the index file on the server */
public class SongListLoader extends AsyncTask {

    /**
     * Selects the filter: 1 keeps category "T", 2 keeps "O", and any other number keeps every row.
     */
    public int tab;
    /**
     * Length of the current line; the scan stops once this is 15 or less.
     */
    public int lineLength;
    /** Songs read in the background; they join the tab's list on the UI thread at "ok". */
    public final List<SongInfo> songs = new ArrayList<SongInfo>();
    public SongListLoader(int tabNo) {
        super();
        tab=tabNo;
    }

    /**
     * Indexed by tab number, so only tabs 0, 1 and 2 have a flag; it is true while that tab's
     * loader has not yet delivered its songs.
     */
    public static boolean[] loadingFlags = {false,false,false};

    @Override
    public Object doInBackground(Object[] objects) {
        BufferedReader buffstream = null;
        try {

            Log.d("FTCH", "Starting for "+tab);

            publishProgress(new String[]{"FTCH"});
            URL u = new URL(MainActivity.instance.GetAppDIR() + "/slst.txt");
            URLConnection c = u.openConnection();
            // Both values are milliseconds: a 5 s read and a 10 s connect limit. A stalled server
            // ends in an IOException, caught below.
            c.setReadTimeout(5000);
            c.setConnectTimeout(10000);
 
            InputStream inputStream = c.getInputStream();

            buffstream= new BufferedReader(new InputStreamReader(inputStream));
            String dt;

             dt=buffstream.readLine();

            // The first line is a header that must start with '$'; an empty line or any other
            // first character ends the load through the IOException branch.
            if (dt.length() < 1) { // error
                throw new IOException("bad list header");
            }
            if (dt.charAt(0) != '$') {
                throw new IOException("bad list header");
            }
            // The second line is already the first song row.
            dt=buffstream.readLine(); 
            lineLength = dt.length();
            Log.d("LST", " Starting scan  " + dt);

            

            // lines of 15 characters or fewer end the list
            while (lineLength > 15) {
                // Fields are split on '$'. "$Title$T$3$7$Artist$4:10$a.mp3$art$com" gives ten
                // values, and index 0 is the empty text before the leading '$'. A row needs at
                // least ten values to be read; shorter rows are skipped but do not end the scan.
                String[] values = dt.split("\\$");   
               if (values.length > 9) {
                   SongInfo song = new SongInfo();
                   song.title = values[1].trim();
                   song.category = values[2].trim();
                   String artIndex = values[3].trim();
                   String albId = values[4].trim();
                   song.artist = values[5].trim();
                   song.duration = values[6].trim();
                   song.fileName = values[7].trim(); 
                   final String artUrl = values[8]; 
                   String comUrl = values[9]; 
                   Log.d("LST", " X for " + song.category + " and Tab = " + tab);

                   if(tab==1){
                       if(song.category.equals("T")){
                           songs.add(song);
                           Log.d("LST", " Added New Movies to Tab = " + tab);
                       }
                   }
                   else if(tab==2){
                       if(song.category.equals("O")){
                           songs.add(song);
                           Log.d("LST", " Added Old Movies to  Tab = " + tab);
                       }
                   }
                   else {
                       // Tab 0 takes every row whatever its category.
                       songs.add(song);
                       Log.d("LST", " Added All Songs to (TimeLine) Tab = " + tab);
                   }
               }
              
               // If the stream ends before a short line, readLine gives null and the length call
               // throws; the general catch below then publishes "err".
               dt=buffstream.readLine();
               lineLength=dt.length();
 
            }       
        } catch (MalformedURLException e) {
            Log.d("LST", "Starting err :" + e.getMessage());
            publishProgress(new String[]{"err"});
         } catch (IOException ioe) {
            Log.d("LST", "Starting erre :" + ioe.getMessage());
            publishProgress(new String[]{"err"});
        }
        catch (Exception e) {
            Log.d("LST", "Starting err :" + e);
            publishProgress(new String[]{"err"});
        }
        finally {
            // Close errors are ignored so they cannot change what is published.
            try { if (buffstream != null) buffstream.close(); } catch (IOException e) { }
        }
        // Sent after the try whether or not "err" was published, so the songs gathered so far are
        // still added and the tab's flag is cleared.
        publishProgress(new String[]{"ok"});
        return "bye";
    }

    /**
     * Runs on the UI thread. "FTCH" shows a toast, "err" only logs, and anything else adds the songs
     * read to this tab's list, refreshes its adapter and clears its loading flag.
     */
    @Override
    public void onProgressUpdate(Object progress[]) {

        // Every value published by doInBackground is a one-element String array.
        String msg = (String) progress[0];
        if (msg.equals("err")) {
            Log.d("LST", "Starting errer");
        }
        else {
            if (msg.equals("FTCH")) {
                showInfo("Fetching ...");
            }
            else {
                // Runs on the UI thread, so the shared list and adapter are only changed there.
                MainActivity.instance.sectionLists[tab].addAll(songs);
                MainActivity.instance.sections[tab].notifyDataSetChanged();
                loadingFlags[tab] = false;
            }
        }
    }

    private void showInfo(String message) {
        Context context = MainActivity.appContext;
        Toast networkInfo = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Centered, then moved 200 pixels on the y axis from the center.
        networkInfo.setGravity(Gravity.CENTER, 0, 200);
        networkInfo.show();
    }

}
