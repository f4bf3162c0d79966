package ru.rallerel.gelios.autooko.utils

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

/**
 * Не ставим текст, если он уже совпадает с текущим.
 */
fun EditText.updateText(text: String) {
    // setText resets the cursor and re-fires TextWatchers, so identical text is skipped.
    if (getText().toString().equals(text))
        return
    setText(text)
}

/**
 * Не ставим состояние, если оно уже совпадает с текущим.
 */
fun SwitchCompat.updateCheckedState(checked: Boolean) {
    if (isChecked == checked)
        return
    isChecked = checked
}

fun TextView.setTextColorRes(resId: Int) {
    // resId must name a color resource.
    setTextColor(ContextCompat.getColor(context, resId))
}
