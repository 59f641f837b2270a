package com.vk.sdk;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Holds permission names declared in the application manifest.
     */
    public static final class permission {
        /**
         * Custom permission scoped to the host package, so only that app qualifies.
         */
        public static final String C2D_MESSAGE="com.playmobilefree.minifootball.permission.C2D_MESSAGE";
    }
}
