/*
 * Binds one section's items, read from the activity's shared sectionLists, to grid cells and
 * starts playback when a cell is tapped. Each bind writes the row position into the item_pos view,
 * and playVideo parses it back to find the item. Items whose title is "url" show a cached picture
 * or one fetched through ImageLoader. Items titled "txt" get their subtitle from a TextLoadTask
 * that reads a UTF-16LE file in the background. View tags record which load currently owns a view,
 * so a stale load skips its write.
 */
package app.media.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.alrora.Tamil.MainActivity;
import in.alrora.Tamil.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder>
{
    public final TypedValue selectableBackground;

    /**
     * Index into MainActivity's sectionLists and sections arrays; it picks the list this adapter
     * shows.
     */
    public int sectionIndex = 0; //starts from 0

    public ImageLoader imageLoader;


    public ItemAdapter(Context context,int i)
    {
        super();
        imageLoader = new ImageLoader(MainActivity.instance);
        selectableBackground = new TypedValue ();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, selectableBackground, true);
        sectionIndex = i;
    }

    @Override
    public int getItemCount() {
        // The row count follows the live size of the shared list, so the grid only matches that
        // list after a change once this adapter has been notified.
        return MainActivity.instance.sectionLists[sectionIndex].size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // The position is stored as text so the click handler can recover it from the clicked view
        // with Integer.parseInt.
        holder.position.setText(""+position);
        // Loads started by an earlier bind of this holder no longer write into it.
        holder.picture.setTag(null);
        holder.subtitle.setTag(null);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playVideo(v);
            }
        };
        holder.rootView.setOnClickListener(clickListener);

        // The artist field holds the item's file name here, used for both the picture and the text
        // file.
        String dPic = MainActivity.instance.sectionLists[sectionIndex].get(position).artist;
        // The regex keeps one zero when the name is all zeros: "007.url" becomes "7.url", while
        // "000" becomes "0".
        dPic = dPic.replaceFirst("^0+(?!$)", "");
        // strip leading zeros
        Log.d("SONGS", "Pic Name :"+dPic);



        // The duration field supplies the visible title text.
        holder.title.setText(MainActivity.instance.sectionLists[sectionIndex].get(position).duration);

        // The title field acts as a type tag, "url" or "txt"; any other value sets neither the
        // picture nor the subtitle.
        if (MainActivity.instance.sectionLists[sectionIndex].get(position).title.equals("url")) {

            // The cache file is named as ImageLoader writes it: ".url" becomes ".jpg".
            File imgFile = new File(MainActivity.appContext.getCacheDir() + "/" + dPic.replace(".url", ".jpg").trim());

            holder.subtitle.setText("");


            Log.d("SONGS","Hi Media URL");
            if (imgFile.exists())
            {
                // A cached file is decoded directly, so ImageLoader is asked only for files not
                // yet on disk.
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                holder.picture.setImageBitmap(myBitmap);
            }
            else
            {

                // The name passed on still ends in .url; only the cache check above uses the .jpg
                // form.
                imageLoader.loadImage(dPic,holder.picture);

            }

        }//url cacheloader
        else if (MainActivity.instance.sectionLists[sectionIndex].get(position).title.equals("txt"))
        {//wheather its text or media song


            String textUrl = MainActivity.instance.sectionLists[sectionIndex].get(position).artist;
            Log.d("TXT","GOIng");
            // The blank drawable replaces any picture left from an earlier bind of this recycled
            // holder.
            holder.picture.setImageResource(R.drawable.blank);
            textUrl = textUrl.replaceFirst("^0+(?!$)", "");

            // Each bind starts a new background task that writes into this holder's subtitle when
            // it finishes, unless the holder was bound again meanwhile.
            TextLoadTask tLoader = new TextLoadTask (textUrl,"txt",holder.subtitle);
            tLoader.execute();
        }

        Log.d("RCV", "Testing  List "+dPic);



    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every row uses the same list_item_jpg layout; viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_jpg, parent, false);


        return new ItemViewHolder(view);
    }

    /**
     * Finds each child view once per inflated row, so binding reuses the references instead of
     * searching the layout again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public final View rootView;
        public final ImageView picture;

        public final TextView position;
        public final TextView title;
        public final TextView subtitle;


        public ItemViewHolder(View view) {
            super(view);
            rootView = view;
            picture = (ImageView) view.findViewById(R.id.listPic);
            position = (TextView) view.findViewById(R.id.item_pos);
            title = (TextView) view.findViewById(R.id.list_SongTitle);
            subtitle = (TextView) view.findViewById(R.id.listTxt);
        }

        @Override
        public String toString() {
            StringBuilder b = new StringBuilder();

            b.append(super.toString());
            b.append(title.getText());

            return b.toString();
        }


    }

    /**
     * Inner task: doInBackground runs off the main thread, then the text reaches the view through
     * onProgressUpdate on the main thread.
     */
    public class TextLoadTask extends AsyncTask<String, String, String>
    {


        public String fileName="";
        public String folder="";
        /**
         * Starts empty and collects the lines read; after a failure the task still reports
         * whatever was gathered, possibly nothing.
         */
        public String text = "";

        public TextView textView;

        public TextLoadTask(String fileName,String folderName,TextView text)
        {
            this.fileName = fileName;
            this.textView = text;
            // Tagging the view with this task marks it as the newest load for that view;
            // onProgressUpdate compares against the tag before writing.
            text.setTag(this);

            this.folder = folderName;

        }

        @Override
        public String doInBackground(String... sUrl) {
            BufferedReader in = null;
            try
            {
                URL url;

                // The path joins the content directory, folder and file name with slashes; for
                // folder "txt" and file "5.txt" it ends in /txt/5.txt.
                String tpath = MainActivity.instance.GetContentDIR()+"/"+folder+"/"+fileName;



                Log.d("RCV", "IMG dowld URL "+tpath);
                // If the joined path is not a valid URL, this throws, the catch below logs it and
                // the task finishes with empty text.
                url = new URL(tpath);

                Log.d("RCV", "IMG dowld URL "+tpath);
                in = new BufferedReader ( new InputStreamReader ( url.openStream(),"UTF-16LE"));


                String s = in.readLine();


                // reads until the first empty line or the end of the file
                while (s != null && s.length() > 0)
                {
                    // Each line is appended with a newline, so lines "a" and "b" give "a\nb\n".
                    text = text+s+"\n";

                    s = in.readLine();
                }

            }
            catch (Exception ez)
            {
                // Any failure, such as an unreachable file, is logged and the text gathered so far
                // is still delivered.
                Log.d ("RCV Error", ez.getMessage());

            }
            finally
            {
                try { if (in != null) in.close(); } catch (IOException e) { }
            }

            // Publishing progress makes onProgressUpdate run on the main thread, where the
            // TextView may be changed.
            publishProgress("OK");
            return "OK";
        }

        @Override
        public void onProgressUpdate(String... values) {
            Log.d("TXT", " txt done "+text);
            // If the holder was bound again, its tag is null or a newer task, so this result is
            // dropped.
            if (textView.getTag() == this) textView.setText(text);
        }
    }


    /**
     * Looks the tapped item up in the list of the selected tab, not this adapter's section, makes
     * it MainActivity.currentItem and starts the standalone player with that item's fileName as
     * the video id.
     */
    public void playVideo(View view)
    {

        Context context = view.getContext();

        TextView itemNumber = (TextView) view.findViewById(R.id.item_pos);
        TextView textView = (TextView) view.findViewById(R.id.listTxt);


        // An empty SongInfo ensures currentItem is non-null before its fileName is read below.
        if (MainActivity.currentItem == null) {
            MainActivity.currentItem = new SongInfo();
        }

        if (itemNumber != null) {

            Log.d("CTM", " - "+itemNumber.getText());


            Integer itemIndex = Integer.parseInt(itemNumber.getText()+"");


            // An index at or past the end of the selected tab's list leaves currentItem unchanged,
            // so the previous item is played.
            if (itemIndex < MainActivity.instance.sectionLists[MainActivity.instance.selectedTab].size()) //startsfrom 0
            {

                MainActivity.currentItem = MainActivity.instance.sectionLists[MainActivity.instance.selectedTab].get(itemIndex);

                Log.d("CTM", " + "+itemNumber.getText());
            }
        }



        List videos = Arrays.asList(MainActivity.currentItem.fileName);

        // The list is copied into an ArrayList because putStringArrayListExtra requires that type.
        ArrayList videoList = new ArrayList (videos);
        MainActivity activity = MainActivity.instance;

        String developerKey = MainActivity.instance.GetYouTubeKey();

        // Either check throws instead of starting the player.
        if (videoList.isEmpty())
        {
            throw new IllegalStateException("The list of videoIds cannot be empty");
        } else if (developerKey == null)
        {
            throw new NullPointerException("The developerKey cannot be null");
        } else
        {
            // starts the YouTube standalone player
            Intent intent = (new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START")).putStringArrayListExtra("video_ids", new ArrayList(videoList)).putExtra("current_index", 0);
            intent.putExtra("app_package", activity.getPackageName()).putExtra("app_version", b.b.a.d.a.a.a_2.a(activity)).putExtra("client_library_version", b.b.a.d.a.a.a_2.a());
            intent.putExtra("developer_key", developerKey).putExtra("autoplay", true).putExtra("lightbox_mode", true).putExtra("start_time_millis", 0);
            // Whether FLAG_FULLSCREEN is set in the window flags decides the window_has_status_bar
            // extra.
            if ((activity.getWindow ().getAttributes ().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0)
            {
                intent.putExtra("window_has_status_bar", false);
            }
            else
            {
                intent.putExtra("window_has_status_bar", true);
            }
            // Started with request code 1, so the player's result returns to MainActivity's
            // onActivityResult with that code.
            MainActivity.instance.startActivityForResult(intent, 1);

        }

    }




}
