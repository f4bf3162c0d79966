/*
 * Models an autostart schedule entry that can be packed into a Parcel and printed as JSON through
 * the shared Gson instance. An entry is either one-off, with type once and a yyyy-MM-dd date, or
 * periodic, with type periodically, a null date and seven weekday flags; setSelectedDays switches
 * between the two. The other extensions read and write the date and time as text.
 */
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
    companion object CREATOR : Parcelable.Creator<AutostartAlarm> {
        override fun createFromParcel(parcel: Parcel): AutostartAlarm {
            return AutostartAlarm(parcel)
        }

        override fun newArray(size: Int): Array<AutostartAlarm?> {
            return arrayOfNulls(size)
        }

        /**
         * Creates an enabled one-off entry for the current date and time in the default time zone,
         * described by the autorun header string, with id and weekday flags null.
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
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value; enabled is hard-cast because it is always written non-null.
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

    /**
     * Returns the Gson JSON form instead of the data-class default, so logs show the serialized
     * fields.
     */
    override fun toString(): String {
        return ApiModule.getInstance().gson.toJson(this, AutostartAlarm::class.java)
    }

    override fun describeContents(): Int {
        return 0
    }
}

const val ALARM_TYPE_PERIODICALLY = "periodically"
const val ALARM_TYPE_ONCE = "once"

/**
 * Reformats the date as day, short month name and year in the default locale; a null date gives
 * null, while unparseable text throws ParseException.
 */
fun AutostartAlarm.getLocalFormatData(): String? {
    val parserTimeDate = SimpleDateFormat("yyyy-MM-dd")
    val formatterDate = SimpleDateFormat("dd MMM yyyy")
    if (this.autostart_date == null) return null
    val date = parserTimeDate.parse(this.autostart_date) ?: return null
    return formatterDate.format(date).toString()
}

/**
 * Writes without zero padding: setTime(9, 5) stores 9:5:00, which hour() and minute() still read
 * back as 9 and 5.
 */
fun AutostartAlarm.setTime(mHour: Int, mMinute: Int) {
    autostart_time = "$mHour:$mMinute:00"
}

/**
 * Stores year-month-day unpadded; year(), month() and day() split on '-' and read the parts by
 * position, so padding does not matter to them.
 */
fun AutostartAlarm.setDate(mDay: Int, mMount: Int, mYear: Int) {
    autostart_date = "$mYear-$mMount-$mDay"
}

fun AutostartAlarm.isOnce(): Boolean {
    return this.type == ALARM_TYPE_ONCE
}

/**
 * Parses the text before the first ':'; null when the time is null or that part is not a number.
 */
fun AutostartAlarm.hour(): Int? {
    if (this.autostart_time == null) return null
    val hour = autostart_time!!.split(":")
    return hour[0].toIntOrNull()
}

/**
 * Parses the second ':' part; a time without ':' makes the index throw rather than return null.
 */
fun AutostartAlarm.minute(): Int? {
    if (this.autostart_time == null) return null
    val minute = autostart_time!!.split(":")
    return minute[1].toIntOrNull()
}

fun AutostartAlarm.year(): Int? {
    if (this.autostart_date == null) return null
    val year = autostart_date!!.split("-")
    return year[0].toIntOrNull()
}

fun AutostartAlarm.month(): Int? {
    if (this.autostart_date == null) return null
    val month = autostart_date!!.split("-")
    return month[1].toIntOrNull()
}

fun AutostartAlarm.day(): Int? {
    if (this.autostart_date == null) return null
    val day = autostart_date!!.split("-")
    return day[2].toIntOrNull()
}

/**
 * Takes Monday-first flags at indexes 0 to 6; an all-false or empty array needs no particular
 * length, otherwise at least seven elements are required.
 */
fun AutostartAlarm.setSelectedDays(arraySelected: BooleanArray) {
    if (!arraySelected.contains(true)) {
        this.type = ALARM_TYPE_ONCE
        // Keeps any existing date and uses today only when none is set, such as after leaving
        // periodic mode.
        if (this.autostart_date == null) {
            val date = Date(Calendar.getInstance().timeInMillis)
            this.autostart_date = SimpleDateFormat("yyyy-MM-dd").format(date)
        }
        this.monday = null
        this.tuesday = null
        this.wednesday = null
        this.thursday = null
        this.friday = null
        this.saturday = null
        this.sunday = null
    } else {
        this.type = ALARM_TYPE_PERIODICALLY
        // Periodic entries carry no date, so a later switch back to once takes today's.
        this.autostart_date = null
        this.monday = arraySelected[0]
        this.tuesday = arraySelected[1]
        this.wednesday = arraySelected[2]
        this.thursday = arraySelected[3]
        this.friday = arraySelected[4]
        this.saturday = arraySelected[5]
        this.sunday = arraySelected[6]
    }
}
