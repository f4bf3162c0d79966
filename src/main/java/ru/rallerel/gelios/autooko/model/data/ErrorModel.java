package ru.rallerel.gelios.autooko.model.data;

/**
 * One diagnostic trouble code of a unit, taken by Mapper from the DTC_NN_Value and DTC_NN_Type
 * entries of the unit's params. Kept in the units table as JSON under the field names.
 */
public class ErrorModel {

    /**
     * The code itself, for example "P0300".
     */
    String value;

    /**
     * "Pending", "Permanent" or "Stored"; the errors screen shows no status for any other text.
     */
    String type;

    public ErrorModel(String value, String type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
