package app.media.list;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * LRU cache whose maxSize is in kilobytes; owner is not kept.
 */
public class BitmapCache extends LruCache<String, Bitmap> {

    public BitmapCache(ImageLoader owner, int maxSize) {
        super(maxSize);
    }

    //Measure cache size in kilobytes rather than number of items.
    @Override public int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
