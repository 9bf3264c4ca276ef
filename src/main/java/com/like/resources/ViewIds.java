package com.like.resources;

/** View resource ids. */
public final class ViewIds {
    /**
     * These are compile-time constants, so callers inline them; changing one means recompiling its
     * callers.
     */
    public static final int likeCircle = 2131362010;
    public static final int likeDots = 2131362095;
    public static final int likeIcon = 2131362214;
}
