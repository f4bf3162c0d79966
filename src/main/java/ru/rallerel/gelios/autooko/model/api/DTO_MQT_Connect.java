/*
 * Gson model of message queue connection details (user, password, queue name and unit ids), read
 * only through getters.
 */
package ru.rallerel.gelios.autooko.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DTO_MQT_Connect {
    public String getUserName() {
        return userName;
    }

    public String getUserPass() {
        return userPass;
    }

    public String getQueueName() {
        return queueName;
    }

    public List<Integer> getUnitIds() {
        return unitIds;
    }

    @SerializedName("rabbitmqUser")
    @Expose
    private String userName;

    @SerializedName("rabbitmqPassword")
    @Expose
    private String userPass;

    @SerializedName("queueName")
    @Expose
    private String queueName;

    @SerializedName("unitIds")
    @Expose
    private List<Integer> unitIds;

    /**
     * A reply without an error key leaves this false, so callers cannot tell a missing key from an
     * explicit false.
     */
    @SerializedName("error")
    @Expose
    private boolean error = false;

    public boolean isError() {
        return error;
    }
}
