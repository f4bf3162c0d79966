/*
 * Splits a time-ordered list of track messages into stops, meaning runs where the speed is at most
 * MIN_SPEED. calculate() walks the messages once with a two-state machine and records each stop's
 * first index, end index and times. It then keeps only stops lasting at least MIN_PARKING_TIME.
 * The result lives in the stops field, so getStops returns null before calculate has run.
 */
package ru.rallerel.gelios.autooko.ui.feature.map.yandex;

import java.util.ArrayList;
import java.util.List;

import ru.rallerel.gelios.autooko.model.data.Message;

public class StopsHelper {

    /**
     * Minimum stop length of 300, in the units of Message.getTime; shorter stops are dropped, and
     * in merge mode gaps up to this long are joined.
     */
    private static final long MIN_PARKING_TIME = 5*60;
    /**
     * Compared after truncating the speed to int, so 2.9 counts as standing and 3 or more as
     * moving.
     */
    private static final long MIN_SPEED = 2;
    private List<Message> messages;

    private ArrayList<Stop> stops;

    public class Stop {

        public int beginStopIndex;
        public int endStopIndex;
        public long beginStopTime;
        public long endStopTime;

        public Stop(int beginStopIndex, int endStopIndex, long beginStopTime, long endStopTime) {
            this.beginStopIndex = beginStopIndex;
            this.endStopIndex = endStopIndex;
            this.beginStopTime = beginStopTime;
            this.endStopTime = endStopTime;
        }

        @Override
        public String toString() {
            return "Stop{"+
                    "beginStopIndex=" + beginStopIndex +
                    ", endStopIndex=" + endStopIndex +
                    ", beginStopTime=" + beginStopTime +
                    ", endStopTime=" + endStopTime +
                    '}';
        }
    }

    public enum Status {
        stay,       //car stop
        move        //car move
    }
    public StopsHelper(List<Message> messages) {
        this.messages = messages;
    }

    public void calculate() {
        stops = new ArrayList<>();

        long beginStopTime = 0;
        int beginStopIndex = 0;

        // Requires a non-empty list, because get(0) throws on an empty one; a stop already in
        // progress at the first message starts at index 0.
        Message msg = messages.get(0);
        Status status = msg.getSpeed().intValue() > MIN_SPEED ? Status.move : Status.stay;
        if(status == Status.stay){
            beginStopTime = msg.getTime().intValue();
        }
        int i = 1;
        for(; i < messages.size(); i++) {
            msg = messages.get(i);
            float speed = msg.getSpeed().intValue();
            if (speed <= MIN_SPEED && status == Status.move) {
                status = Status.stay;
                beginStopTime = msg.getTime().intValue();
                beginStopIndex = i;
            } else if (speed > MIN_SPEED && status == Status.stay) {
                status = Status.move;
                Stop stop = new Stop(beginStopIndex, i, beginStopTime, msg.getTime().intValue());
                stops.add(stop);
                beginStopTime = 0;
                beginStopIndex = 0;
            }
        }
        // A stop still open after the loop is closed at the last message, using its index and its
        // time.
        if(status == Status.stay) {
            Stop stop = new Stop(beginStopIndex, i - 1, beginStopTime, msg.getTime().intValue());
            stops.add(stop);
        }

        stops = correctStops(stops, Status.move);
    }

    /**
     * With move, keeps stops whose length is at least MIN_PARKING_TIME, e.g. 100 to 500 is kept
     * and 100 to 350 is dropped; with stay, joins consecutive stops whose gap is at most
     * MIN_PARKING_TIME into one stop spanning both.
     */
    private ArrayList<Stop> correctStops(ArrayList<Stop> stops, Status status) {
        ArrayList<Stop> corrected = new ArrayList<>();
        if(status == Status.stay){
            Stop lastStop = null;
            for(Stop stop: stops) {
                if(lastStop != null) {
                    if(stop.beginStopTime - lastStop.endStopTime <= MIN_PARKING_TIME){
                        lastStop = new Stop(lastStop.beginStopIndex, stop.endStopIndex, lastStop.beginStopTime, stop.endStopTime);
                        continue;
                    } else {
                        corrected.add(lastStop);
                    }
                }
                lastStop = stop;
            }
            if(lastStop != null)
                corrected.add(lastStop);
        } else {
            for(Stop stop: stops) {
                if (stop.endStopTime - stop.beginStopTime >= MIN_PARKING_TIME)
                    corrected.add(stop);
            }
        }
        return corrected;
    }

    public ArrayList<Stop> getStops(){
        return this.stops;
    }
}
