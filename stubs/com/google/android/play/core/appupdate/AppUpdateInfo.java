// Stand-in for Play Core's AppUpdateInfo (obfuscated d.i.a.d.a.a.a): no update available.
package d.i.a.d.a.a;

public class a {
    a() {
    }

    // availableVersionCode
    public int b() {
        return 0;
    }

    // updateAvailability: 1 = UPDATE_NOT_AVAILABLE
    public int r() {
        return 1;
    }

    // isUpdateTypeAllowed
    public boolean n(int appUpdateType) {
        return false;
    }
}
