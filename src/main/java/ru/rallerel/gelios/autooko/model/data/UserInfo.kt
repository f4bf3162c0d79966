/*
 * Holds a single nullable time_zone, marked @Expose for Gson, so it can be absent.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.annotations.Expose

data class UserInfo(
    @Expose
    var time_zone: Int?
)
