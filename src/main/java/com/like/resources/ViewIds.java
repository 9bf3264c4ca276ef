package com.like.resources;

/** View resource ids. */
public final class ViewIds {
    /**
     * These are compile-time constants, so callers inline them; changing one means recompiling its
     * callers.
     */
    public static final int firstViewId = 2131362010;
    public static final int secondViewId = 2131362095;
    public static final int thirdViewId = 2131362214;
}
