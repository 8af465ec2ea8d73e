// Stand-in for AppCompat's activity base class (obfuscated as a.b.k.h): hands on to android.app.Activity.
package a.b.k;

import android.app.Activity;

public class h extends Activity {
}
