/*
 * Wraps the temperature autostart settings that Gson decodes from the JSON key
 * temperature_autostart.
 */
package ru.rallerel.gelios.autooko.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeviceParameters( @SerializedName("temperature_autostart") @Expose val temperatureAutostart: TempAutostart )
