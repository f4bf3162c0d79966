/*
 * Converts messenger-notification API responses into app data models, with one stateless function
 * per response type. The settings and token mappers throw IllegalStateException when the error
 * code equals 1. The settings-changed and delete mappers copy the error flag into the model
 * instead. Missing fields fall back to false or an empty string.
 */
package ru.rallerel.gelios.autooko.model

import ru.rallerel.gelios.autooko.model.api.messengernotifications.DTO_MessengerDeleteAccountResponse
import ru.rallerel.gelios.autooko.model.api.messengernotifications.DTO_MessengerNotificationSettingChangedResponse
import ru.rallerel.gelios.autooko.model.api.messengernotifications.DTO_MessengerSettings
import ru.rallerel.gelios.autooko.model.api.messengernotifications.DTO_MessengerTokenResponse
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerAccount
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerDeleteAccountInfo
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerNotificationSettingsChangedModel
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerSettings
import ru.rallerel.gelios.autooko.model.data.messengernotifications.MessengerToken

object MessengerMapper {

    fun mapToMessengerSettings(dtoMessengerSettings: DTO_MessengerSettings): MessengerSettings {
        // Only an error code of exactly 1 aborts mapping, with an exception that has no message;
        // any other value, null included, goes on to build the settings.
        if (dtoMessengerSettings.error == 1) throw IllegalStateException()

        return MessengerSettings (
            isMessengerNotificationsEnabled = dtoMessengerSettings.isMessengerNotificationsEnabled ?: false,
            // Accounts without an id are skipped
            messengerAccounts = dtoMessengerSettings.messengerAccounts.mapNotNull {
                // A null tgName becomes an empty string, so an account with an id but no name
                // still appears in the list.
                MessengerAccount(
                    id = it.id ?: return@mapNotNull null,
                    tgName = it.tgName ?: ""
                )
            },
        )
    }

    fun mapToMessengerNotificationSettingChangedModel(
        dtoMessengerNotificationSettingChangedResponse: DTO_MessengerNotificationSettingChangedResponse
    ) : MessengerNotificationSettingsChangedModel {
        // Nothing is thrown here, so callers must read the error field themselves; a missing error
        // or result is reported as false.
        return MessengerNotificationSettingsChangedModel(
            error = dtoMessengerNotificationSettingChangedResponse.error ?: false,
            result = dtoMessengerNotificationSettingChangedResponse.result ?: false
        )
    }

    fun mapToMessengerToken(dtoMessengerTokenResponse: DTO_MessengerTokenResponse) : MessengerToken {
        // This uses the same error-code rule as mapToMessengerSettings. A missing token becomes an
        // empty string, so an absent token looks the same as an empty one.
        if (dtoMessengerTokenResponse.error == 1) throw IllegalStateException()

        return MessengerToken(
            token = dtoMessengerTokenResponse.token ?: "",
        )
    }

    fun mapToMessengerDeleteAccountInfo(dtoMessengerDeleteAccountResponse: DTO_MessengerDeleteAccountResponse): MessengerDeleteAccountInfo {
        // Here result is a numeric code, and only 1 maps to true, so 0, 2 or null all give false;
        // a missing error flag defaults to false.
        return MessengerDeleteAccountInfo(
            error = dtoMessengerDeleteAccountResponse.error ?: false,
            result = dtoMessengerDeleteAccountResponse.result == 1
        )
    }
}
