// Stand-in for the AppUpdater library's AppUpdater (obfuscated d.h.a.a.a): its check finds no update, so it shows nothing.
package d.h.a.a;

import android.content.Context;

public class a {
    public a(Context context) {
    }

    public a G(String titleOnUpdateAvailable) {
        return this;
    }

    public a E(String contentOnUpdateAvailable) {
        return this;
    }

    public a H(String titleOnUpdateNotAvailable) {
        return this;
    }

    public a F(String contentOnUpdateNotAvailable) {
        return this;
    }

    public a C(String buttonUpdate) {
        return this;
    }

    public a B(String buttonDismiss) {
        return this;
    }

    public a A(String buttonDoNotShowAgain) {
        return this;
    }

    public a D(boolean cancelable) {
        return this;
    }

    public a z() {
        return this;
    }

    // start
    public void I() {
    }
}
