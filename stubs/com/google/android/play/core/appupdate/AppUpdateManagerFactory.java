// Stand-in for Play Core's AppUpdateManagerFactory (obfuscated d.i.a.d.a.a.c_2): a(Context) = create.
package d.i.a.d.a.a;

import android.content.Context;

public class c_2 {
    public static b_2 a(Context context) {
        return new b_2();
    }
}
