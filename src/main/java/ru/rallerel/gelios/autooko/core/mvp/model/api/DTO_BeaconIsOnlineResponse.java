/*
 * Holds the two online-mode flags Gson reads from a beacon reply. The Boolean fields stay null
 * when a key is absent.
 */
package ru.rallerel.gelios.autooko.core.mvp.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTO_BeaconIsOnlineResponse {

    @Expose
    @SerializedName("online_mode_enabled_in_configurator") public Boolean onlineEnabledOnConfigurator;
    @Expose
    @SerializedName("online_mode_enabled_in_device") public Boolean onlineEnabledOnDevice;
}
