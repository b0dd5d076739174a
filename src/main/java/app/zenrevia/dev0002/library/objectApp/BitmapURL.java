/*
 * Downloads an image over HTTP and decodes it into a Bitmap. It returns null when the response is
 * not 200, when decoding fails, when memory runs out, or on any exception. The call blocks on the
 * network, so Android requires it to run off the main thread.
 */
package app.zenrevia.dev0002.library.objectApp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapURL {
    public static Bitmap BitmapURL(URL src) {
        Bitmap bm = null;
        try {
            HttpURLConnection conn= (HttpURLConnection)src.openConnection();
            // getResponseCode already sends the request, so the later connect() has no further
            // effect.
            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                conn.connect();
                InputStream is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                try {
                    bm = BitmapFactory.decodeStream(bis);
                } catch (OutOfMemoryError e) {
                    bm = null;
                }
                bis.close();
                is.close();
            }
        }catch(Exception e){
        }
        return bm;
    }
}
