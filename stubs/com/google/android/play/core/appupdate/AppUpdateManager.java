// Stand-in for Play Core's AppUpdateManager (obfuscated d.i.a.d.a.a.b_2): the store answers that no update is available.
package d.i.a.d.a.a;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallStateUpdatedListener;

import d.i.a.d.a.e.Task;

public class b_2 {
    b_2() {
    }

    // getAppUpdateInfo
    public Task<a> b() {
        return new Task<>(new a());
    }

    // registerListener: no install ever runs, so no state is reported
    public void c(InstallStateUpdatedListener listener) {
    }

    // startUpdateFlowForResult: there is no update to start
    public boolean d(a appUpdateInfo, int appUpdateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        return false;
    }

    // completeUpdate
    public void a() {
    }
}
