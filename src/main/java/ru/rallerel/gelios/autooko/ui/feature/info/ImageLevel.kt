package ru.rallerel.gelios.autooko.ui.feature.info

import android.widget.ImageView

/**
 * The level of the image an ImageView shows, as the screens set it; the platform has only
 * setImageLevel on every API level.
 */
var ImageView.imageLevel: Int
    get() = drawable?.level ?: 0
    set(value) = setImageLevel(value)
