package ru.rallerel.gelios.autooko.model.data

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.api.ApiModule

data class AutostartAlarm(
        @Expose
        var autostart_date: String?,

        @Expose
        var autostart_time: String?,

        @Expose
        var description: String?,

        @Expose
        var enabled: Boolean,

        @Expose
        var friday: Boolean?,

        @Expose
        var id: Long?,

        @Expose
        var monday: Boolean?,

        @Expose
        var saturday: Boolean?,

        @Expose
        var sunday: Boolean?,

        @Expose
        var thursday: Boolean?,

        @Expose
        var tuesday: Boolean?,

        @Expose
        var type: String?,

        @Expose
        var unit_id: Int?,

        @Expose
        var wednesday: Boolean?
) : Parcelable {
    /**
     * The companion is named CREATOR so Android finds the Parcelable creator as a static field.
     */
    companion object CREATOR : Parcelable.Creator<AutostartAlarm> {
        override fun createFromParcel(parcel: Parcel): AutostartAlarm {
            return AutostartAlarm(parcel)
        }

        override fun newArray(size: Int): Array<AutostartAlarm?> {
            return arrayOfNulls(size)
        }

        /**
         * Builds an enabled one-time alarm for the current moment, with no id and no weekdays set.
         * Both formats use the device's default time zone.
         */
        @SuppressLint("SimpleDateFormat")
        fun newInstance(context: Context, unitId: Int): AutostartAlarm  {
            val date = Date(Calendar.getInstance().timeInMillis)
            val sdfDate = SimpleDateFormat("yyyy-MM-dd")
            val sdfTime = SimpleDateFormat("HH:mm:ss")
            val alarmDate = sdfDate.format(date)
            val alarmTime = sdfTime.format(date)
            val description = context.getString(R.string.unit_settings_main_headers_autorun)
            return AutostartAlarm(alarmDate, alarmTime, description, true, null, null, null, null, null, null, null, "once", unitId, null)
        }
    }

    /**
     * Reads must follow writeToParcel's order exactly. enabled uses a hard cast, so a missing
     * value there throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as Boolean,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean) {
    }

    /**
     * writeValue keeps nulls through the round trip. Keep this order in step with the parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(autostart_date)
        parcel.writeString(autostart_time)
        parcel.writeString(description)
        parcel.writeValue(enabled)
        parcel.writeValue(friday)
        parcel.writeValue(id)
        parcel.writeValue(monday)
        parcel.writeValue(saturday)
        parcel.writeValue(sunday)
        parcel.writeValue(thursday)
        parcel.writeValue(tuesday)
        parcel.writeString(type)
        parcel.writeValue(unit_id)
        parcel.writeValue(wednesday)
    }

    override fun toString(): String {
        // Returns JSON from ApiModule's Gson rather than the default data-class text.
        return ApiModule.getInstance().gson.toJson(this, AutostartAlarm::class.java)
    }

    override fun describeContents(): Int {
        return 0
    }
}
