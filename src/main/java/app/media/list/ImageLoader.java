package app.media.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import in.alrora.Tamil.MainActivity;
import in.alrora.Tamil.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ImageLoader instance fetches an image from the content server and stores it in the cache directory
 */
public class ImageLoader {
    public Context context;

    public ImageLoader(Context context){
        this.context = context;

        //Get max available VM memory, exceeding this amount will throw an OutOfMemory exception.
        //Stored in kilobytes as LruCache takes an int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        //Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        new BitmapCache(this, cacheSize);
    }

    /**
     * Starts an asynchronous download and always returns null. The bitmap reaches imageView later,
     * on the UI thread.
     */
    public Bitmap loadImage(String filePath,final ImageView imageView){
       ImageDownloadTask dt = new ImageDownloadTask(filePath,"jpg",imageView);
       dt.execute(new String[0]);
       return null;
    }

    //Task for the loading the image.
    public class ImageDownloadTask extends AsyncTask<String,String,String>{
        public Bitmap bitmap=null;public String url;public ImageView imageView;public String folder;
        public ImageDownloadTask(String url,String folder, final ImageView imageView){
            // The ".url" suffix becomes ".jpg", so "a12.url" is fetched and cached as "a12.jpg".
            // loadImage passes "jpg" as folder.
            this.url = url.replace(".url",".jpg");
            this.imageView=imageView;
            // Marks the view as this task's until a later bind takes it.
            imageView.setTag(this);
            this.folder= folder;
        }

        @Override
        public String doInBackground(String[] param){
            String stat = "OK";
            HttpURLConnection connection = null;

            try {
               String imageUrl= MainActivity.instance.GetContentDIR() + "/" + folder + "/" +url; 


               Log.d("RCV", "IMG dowld URL "+imageUrl);
                URL urls = new URL(imageUrl); Log.d("RCV", "IMG dowld URL "+imageUrl);
                connection = (HttpURLConnection)urls.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
                if (bitmap != null) {
                    //save the image to the app's cache folder.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The cached file is the bitmap re-encoded as JPEG at quality 40, not the
                    // downloaded bytes.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

                    File cacheDir = context.getCacheDir();
                    File f = new File(cacheDir + "/" + url.trim());
                    // Canonical paths resolve names like "../x.jpg" before the check. The added
                    // separator keeps "/data/cache2/x" from matching base "/data/cache".
                    if (isInsideFolder(cacheDir, f)) {
                        f.createNewFile();

                        FileOutputStream fo = new FileOutputStream(f);

                        //write the image; a partial file is not left to be shown from the cache
                        try {
                            fo.write(bytes.toByteArray());
                        } catch (IOException e) {
                            f.delete();
                            throw e;
                        } finally {
                            fo.close();
                        }
                    } else {
                        Log.d("RCV", "IMG cache path outside cache folder "+url);
                    }
                }

                // Published even when decoding gave null, so the placeholder is shown. An
                // IOException skips this and leaves imageView unchanged.
                publishProgress("OK");
            }catch (IOException e) {
                Log.d("RCV", "IMG dowld Error "+e.getMessage());
                stat = null;
            } finally {
                if (connection != null) connection.disconnect();
            }
            // "OK" on success, null after an IOException.
            return stat;
        }

        private boolean isInsideFolder(File base, File file) throws IOException {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        }

        @Override
        public void onProgressUpdate(String[] progress){
            // The row was bound to another item meanwhile.
            if (this.imageView.getTag() != this) return;
            if (bitmap == null) {
                this.imageView.setImageResource(R.drawable.play128);
                Log.d("SONG", "IMG null ");
            }
            else {
                this.imageView.setImageBitmap(bitmap);
                Log.d("SONG", "IMG setted");
            }
        }
    }
}
