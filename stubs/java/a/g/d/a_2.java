// Stand-in for AndroidX's ActivityCompat (obfuscated as a.g.d.a_2): asks the platform for permissions.
package a.g.d;

import android.app.Activity;

public class a_2 {
    public static void h(Activity activity, String[] permissions, int requestCode) {
        // Calls the platform on every API level; ActivityCompat answers the request itself below
        // Marshmallow.
        activity.requestPermissions(permissions, requestCode);
    }
}
