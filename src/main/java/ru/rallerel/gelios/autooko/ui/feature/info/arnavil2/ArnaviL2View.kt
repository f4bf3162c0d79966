/*
 * Contract a screen implements to show a unit's info, progress and errors.
 */
package ru.rallerel.gelios.autooko.ui.feature.info.arnavil2

import ru.rallerel.gelios.autooko.model.data.Unit

interface ArnaviL2View {
    val shownUnitId: Long
    fun showError(error: Throwable)
    fun showProgress(show: Boolean)
    fun updateUnitInfo(unit: Unit)
}
