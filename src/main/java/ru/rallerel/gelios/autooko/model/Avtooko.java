package ru.rallerel.gelios.autooko.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds the int annotations that Model puts on its request arguments. Source retention, so they
 * are checked by lint only.
 */
public class Avtooko {

    /**
     * The heater state sent by sendWebastoState: 1 resumes the heater, 0 suspends it.
     */
    @IntDef({0, 1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebastoState {
    }

    /**
     * The beacon motion mode set by startMove: 1 starts the motion mode, 0 stops it.
     */
    @IntDef({0, 1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestType {
    }
}
