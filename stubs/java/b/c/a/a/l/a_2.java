// Stand-in for MPAndroidChart's colour template (obfuscated as b.c.a.a.l.a_2): a is a palette, and
// a(colours) makes a list of it.
package b.c.a.a.l;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public static final int[] a = {0xFF1565C0, 0xFF2E7D32, 0xFFEF6C00, 0xFFC62828};

    public static List<Integer> a(int[] colours) {
        List<Integer> list = new ArrayList<>();
        for (int colour : colours) {
            list.add(colour);
        }
        return list;
    }
}
