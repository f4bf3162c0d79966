package ru.rallerel.gelios.autooko.model.data

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

const val ALARM_TYPE_PERIODICALLY = "periodically"
const val ALARM_TYPE_ONCE = "once"

/**
 * Month names follow the device's default locale. A string not in yyyy-MM-dd form makes parse
 * throw ParseException instead of returning null.
 */
fun AutostartAlarm.getLocalFormatData(): String? {
    val parserTimeDate = SimpleDateFormat("yyyy-MM-dd")
    val formatterDate = SimpleDateFormat("dd MMM yyyy")
    if (this.autostart_date == null) return null
    val date = parserTimeDate.parse(this.autostart_date) ?: return null
    return formatterDate.format(date).toString()
}

/**
 * Values are not zero-padded: hour 9, minute 5 gives "9:5:00". hour() and minute() split on ':',
 * so they read it back correctly.
 */
fun AutostartAlarm.setTime(mHour: Int, mMinute: Int) {
    autostart_time = "$mHour:$mMinute:00"
}

/**
 * Arguments come in day, month, year order but are stored year first: 7, 3, 2024 gives "2024-3-7".
 */
fun AutostartAlarm.setDate(mDay: Int, mMount: Int, mYear: Int) {
    autostart_date = "$mYear-$mMount-$mDay"
}

fun AutostartAlarm.isOnce(): Boolean {
    return this.type == ALARM_TYPE_ONCE
}

fun AutostartAlarm.hour(): Int? {
    if (this.autostart_time == null) return null
    val hour = autostart_time!!.split(":")
    return hour[0].toIntOrNull()
}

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
 * Index 0 is Monday through index 6 Sunday. Any true entry needs at least seven elements.
 */
fun AutostartAlarm.setSelectedDays(arraySelected: BooleanArray) {
    // No day selected means a one-time alarm. Its date defaults to today and all weekday flags are
    // cleared.
    if (!arraySelected.contains(true)) {
        this.type = ALARM_TYPE_ONCE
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
        // A periodic alarm keeps no date, so setting days discards any earlier one-time date.
        this.type = ALARM_TYPE_PERIODICALLY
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
