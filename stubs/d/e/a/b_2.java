// Stand-in for an obfuscated library dialog: a plain untitled Dialog; t(boolean) does nothing.
package d.e.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class b_2 extends Dialog {
    public b_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void t(boolean b) {
    }
}
