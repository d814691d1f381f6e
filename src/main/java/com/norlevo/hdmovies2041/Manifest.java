/*
 * Holds the C2D message permission name as a string constant.
 */
package com.norlevo.hdmovies2041;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE =
                "com.world.newlife001.permission.C2D_MESSAGE";
    }
}
