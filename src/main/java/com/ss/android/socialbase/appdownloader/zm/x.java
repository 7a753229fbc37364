/*
 * Caches small decoded bitmaps by int id and fills the cache from image URLs on the shared IO
 * executor. The singleton owns one access-ordered map. eg(int, String) skips empty URLs and ids
 * already cached, then downloads the body, reads its bounds, picks a sample size with eg(int, int,
 * Options) and stores the decoded bitmap. eg(int) reads under the same lock that the worker holds
 * for its put.
 */
package com.ss.android.socialbase.appdownloader.zm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.x_2;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class x {
    private static int eg = 8;
    private volatile static x q;
    private eg<Integer, Bitmap> x_3 = null;

    private x() {
        x_3 = new eg<Integer, Bitmap>(eg, eg / 2);
    }

    /**
     * The volatile field lets callers skip the lock once the instance is set. The second check
     * inside the lock stops two threads that both saw null from building two instances.
     */
    public static x eg() {
        if (q == null) {
            synchronized (x.class) {
                if (q == null) {
                    q = new x();
                }
            }
        }
        return q;
    }

    public Bitmap eg(int cacheId) {
        // get() reorders an access-order map, so it takes the same lock as the IO thread's put.
        synchronized (x_3) {
            return x_3.get(cacheId);
        }
    }

    public void eg(final int cacheId, final String imageUrl) {
        // A stored null reads as absent here, so an id whose decode returned null is fetched again
        // on the next call.
        if (TextUtils.isEmpty(imageUrl) || eg(cacheId) != null) {
            return;
        }
        DownloadComponentManager.getIOThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                IDownloadHttpConnection connection = null;
                InputStream is = null;
                ByteArrayOutputStream baos = null;
                ByteArrayInputStream bais1 = null, bais2 = null;
                try {
                    connection = DownloadComponentManager.downloadWithConnection(true, 0, imageUrl, null);
                    if (connection == null) {
                        return;
                    }
                    is = connection.getInputStream();
                    baos = q(is);
                    // The bounds pass consumes bais1, so the pixel pass needs its own stream that
                    // starts at the first byte.
                    bais1 = new ByteArrayInputStream(baos.toByteArray());
                    bais2 = new ByteArrayInputStream(baos.toByteArray());
                    // 获得图片显示区域的宽和高
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(bais1, null, options);
                    int iconSize = x_2.eg(DownloadComponentManager.getAppContext(), 44.0F);
                    options.inSampleSize = eg(iconSize, iconSize, options);
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeStream(bais2, null, options);
                    synchronized (x_3) {
                        x_3.put(cacheId, bitmap);
                    }
                } catch (Exception e) {
                    // Any failure is only printed and nothing is cached, so a later call for the
                    // same id downloads again.
                    e.printStackTrace();
                } finally {
                    DownloadUtils.safeClose(is, baos, bais1, bais2);
                }
            }
        });
    }

    private static ByteArrayOutputStream q(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inStream.read(buffer)) > -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.flush();
        return outStream;
    }

    /**
     * Returns 1 when the image fits both sides, and also when a failed bounds decode left both
     * sizes at -1. Otherwise it returns the smaller of the two rounded side ratios. Example:
     * 400x300 against 100x100 gives 4 and 3, so 3. A 200x10 image gives 2 and round(0.1)=0, so 0,
     * which BitmapFactory treats like 1.
     */
    public static int eg(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        int inSampleSize = 1;
        if (imageWidth > reqWidth || imageHeight > reqHeight) {
            int widthRatio = Math.round((float) imageWidth / reqWidth);
            int heightRatio = Math.round((float) imageHeight / reqHeight);
            inSampleSize = Math.min(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    /**
     * The third super argument turns on access order, so get moves an entry to the end and the
     * head is the least recently used. Once a put pushes the size past the limit, which is 8 in
     * the singleton, removeEldestEntry drops that head.
     */
    private static class eg<K, T> extends LinkedHashMap<K, T> {

        final int eg;

        public eg(int maxEntries, int initialCapacity) {
            super(initialCapacity, 0.75f, true);
            this.eg = maxEntries;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, T> eldest) {
            if (this.size() > eg) {
                return true;
            }
            return false;
        }
    }
}
