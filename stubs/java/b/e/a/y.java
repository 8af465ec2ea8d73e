// Stand-in for Picasso's request (free name): a(view, callback) reads the image off the main
// thread, then sets it on the view and runs the callback, if any, on the main thread.
package b.e.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class y {
    private final String url;

    y(String url) {
        this.url = url;
    }

    public void a(final ImageView view, final Runnable callback) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                            if (callback != null) {
                                callback.run();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Failures are only logged and the callback never runs, unlike Picasso's
                    // onError.
                    Log.e("ImageLoader", url + ": " + e.getMessage());
                }
            }
        }).start();
    }
}
