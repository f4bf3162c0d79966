/*
 * Exposes one permission name as a compile-time string constant.
 */
package ru.rallerel.gelios.carguard;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="ru.rallerel.gelios.autooko.permission.C2D_MESSAGE";
    }
}
