/*
 * Gson model of two nullable online-mode flags: one under the configurator key and one under the
 * device key.
 */
package ru.rallerel.gelios.autooko.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DTO_BeaconIsOnlineResponse {
    @SerializedName("online_mode_enabled_in_configurator")
    @Expose
    public Boolean onlineEnabledOnConfigurator;

    @SerializedName("online_mode_enabled_in_device")
    @Expose
    public Boolean onlineEnabledOnDevice;
}
