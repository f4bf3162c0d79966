package ru.rallerel.gelios.autooko.model.data;

/**
 * A command sent from an info screen and not yet confirmed by the device. The screens keep these
 * in a map keyed by action while the control shows the busy state: time is when it was sent, in
 * unix seconds, and value is the control state it was tapped from, compared with what the device
 * later reports.
 */
public class Command {

    private String action;
    private Long time;
    private Integer value;

    public Command(String action, Long time, Integer value) {
        this.action = action;
        this.time = time;
        this.value = value;
    }

    public String getAction() {
        return action;
    }

    public Long getTime() {
        return time;
    }

    public Integer getValue() {
        return value;
    }
}
