package ru.rallerel.gelios.autooko.ui.feature.settings

import androidx.fragment.app.Fragment

/**
 * UnitSettingsActivity ignores back presses while isInProgress is true. It asks to save while
 * isUnitChanged is true.
 */
abstract class BaseSettingsFragment : Fragment() {

    /**
     * Вызывается при нажатии кнопки "ok"
     */
    abstract fun onSaveChangesClicked()

    /**
     * Вызывается при нажатии кнопки "удалить"
     */
    abstract fun onDeleteClicked()

    /**
     * Возвращает признак, выполняется ли операция
     *
     * @return true, если операция выполняется
     */
    abstract fun isInProgress(): Boolean

    /**
     * Возвращает признак, были ли внесены изменения
     *
     * @return true, если были внесены изменения
     */
    abstract fun isUnitChanged(): Boolean
}
