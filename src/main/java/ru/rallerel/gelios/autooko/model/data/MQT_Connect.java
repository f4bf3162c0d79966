package ru.rallerel.gelios.autooko.model.data;

/**
 * The credentials are fixed at construction. queryName stays null until setQueryName, and
 * unitCount stays 0 until setUnitCount.
 */
public class MQT_Connect {
    private String rabbitName;
    private String rabbitPassword;
    private String queryName;
    private int unitCount = 0;

    public MQT_Connect(String rabbitName, String rabbitPassword) {
        this.rabbitName = rabbitName;
        this.rabbitPassword = rabbitPassword;
    }

    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    public void setUnitCount(int unitCount) {
        this.unitCount = unitCount;
    }

    public String getRabbitName() {
        return rabbitName;
    }

    public String getRabbitPassword() {
        return rabbitPassword;
    }

    public String getQueryName() {
        return queryName;
    }

    public int getUnitCount() {
        return unitCount;
    }
}
