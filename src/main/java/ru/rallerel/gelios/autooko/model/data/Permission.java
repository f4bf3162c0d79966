package ru.rallerel.gelios.autooko.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user who has access to a unit (an entry of the unit's "available_users"). Parsed from the API
 * with Gson, and kept in the units table as JSON.
 */
public class Permission {

    /**
     * The user's id. The presenters compare it with the unit's creator id to leave the creator out.
     */
    @Expose
    @SerializedName("id")
    Integer id;

    @Expose
    @SerializedName(value = "first_name", alternate = {"firstname"})
    String firstName;

    @Expose
    @SerializedName(value = "last_name", alternate = {"lastname"})
    String lastName;

    /**
     * 1 - the access is on, any other value - off.
     */
    @Expose
    @SerializedName("status")
    Integer status;

    public Permission(Integer id, String firstName, String lastName, Integer status) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
