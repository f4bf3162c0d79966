package ru.rallerel.gelios.autooko.ui.feature.settings.general.arnavil2.model

/**
 * One-off events of the Arnavi L2 settings screen: an error to show, the screen to close after a
 * save or a deletion, and a share link to send.
 */
sealed interface ArnaviL2SettingsSideEffect {
    data class ShowUnknownError(val error: Throwable) : ArnaviL2SettingsSideEffect
    object CloseAsCompleted : ArnaviL2SettingsSideEffect
    object ShowDeletionCompleteInfo : ArnaviL2SettingsSideEffect
    data class OpenSharedLink(val link: String) : ArnaviL2SettingsSideEffect
}
