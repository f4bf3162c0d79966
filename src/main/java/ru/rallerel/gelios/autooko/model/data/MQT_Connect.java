/*
 * Plain value holder for a rabbitName and rabbitPassword pair, plus a queue name and a unit count,
 * with no validation of any value.
 */
package ru.rallerel.gelios.autooko.model.data;

/**
 * The credentials are fixed at construction. queueName stays null until setQueueName, and
 * unitCount stays 0 until setUnitCount.
 */
public class MQT_Connect {
    private String rabbitName;
    private String rabbitPassword;
    private String queueName;
    private int unitCount = 0;

    public MQT_Connect(String rabbitName, String rabbitPassword) {
        this.rabbitName = rabbitName;
        this.rabbitPassword = rabbitPassword;
    }

    /**
     * Any value, null included, replaces the previous name.
     */
    public void setQueueName(String queueName) {
        this.queueName = queueName;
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

    public String getQueueName() {
        return queueName;
    }

    public int getUnitCount() {
        return unitCount;
    }
}
