/*
 * Builds MessengerBotSettingsViewModel for ViewModelProvider, using a new ModelImpl unless a Model
 * is passed in.
 */
package ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.rallerel.gelios.autooko.model.Model
import ru.rallerel.gelios.autooko.model.ModelImpl

class MessengerBotSettingsViewModelFactory(
    private val model: Model = ModelImpl()
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast returns this view model whatever modelClass is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MessengerBotSettingsViewModel(model) as T
}
