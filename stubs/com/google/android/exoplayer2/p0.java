// Stand-in for ExoPlayer's Player.EventListener default-method helpers (p0): no-ops.
package com.google.android.exoplayer2;

public class p0 {
    public static void a(q0.a listener, boolean isPlaying) {}
    public static void d(q0.a listener, int repeatMode) {}
    public static void f(q0.a listener, int reason) {}
    public static void h(q0.a listener) {}
    public static void i(q0.a listener, boolean isLoading) {}
    public static void j(q0.a listener, a1 timeline, int reason) {}
    public static void k(q0.a listener, a1 timeline, Object manifest, int reason) {}
}
