package com.like.resources;

/** Layout resource ids. */
public final class LayoutIds {
    /**
     * This is a compile-time constant, so callers inline it; changing it means recompiling its
     * callers.
     */
    public static final int likeView = 2131558530;
}
