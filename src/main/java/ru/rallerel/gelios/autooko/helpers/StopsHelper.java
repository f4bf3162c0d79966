/*
 * Finds parked periods in a track. calculate walks the messages once, opens a stop where the speed
 * falls to MIN_SPEED or below and closes it at the first faster message. It then drops stops
 * shorter than MIN_PARKING_TIME. Speed is truncated to int before comparing, so 2.9 counts as
 * standing. Results are kept in a field, so calculate must run before getStops, which returns null
 * until then.
 */
package ru.rallerel.gelios.autooko.helpers;

import java.util.ArrayList;
import java.util.List;

import ru.rallerel.gelios.autooko.core.mvp.model.data.Message;

public class StopsHelper {

    //Минимальное время остановки, сек, для того чтоб 2 остановки объдинились в одну
    private static final long MIN_PARKING_TIME = 300;

    //Выше которой скорости считаем машина в движении MIN_SPEED
    private static final long MIN_SPEED = 2;

    public enum Status{
        stay, move
    }

    /**
     * Index and time bounds of one stop; the end is the first moving message after standing, or
     * the track's last message.
     */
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
            return "Stop{" +
                    "beginStopIndex=" + beginStopIndex +
                    ", endStopIndex=" + endStopIndex +
                    ", beginStopTime=" + beginStopTime +
                    ", endStopTime=" + endStopTime +
                    '}';
        }
    }

    /**
     * Set by calculate; null until it runs.
     */
    private ArrayList<Stop> stops;

    private List<Message> messages;

    public StopsHelper(List<Message> messages) {
        this.messages = messages;
    }

    /**
     * The list must hold at least one message, since get(0) throws on an empty list. Example:
     * speeds 0,0,5,5,0,0 at times 0,100,400,500,600,800 give stop 0..2 from 0 to 400 and a final
     * stop 4..5 from 600 to 800. The filter keeps only the first, as 200 s is under 300.
     */
    public void calculate(){
        stops = new ArrayList<Stop>();

        int indx = 0;
        Status status = Status.stay;
        Message currentMsg = messages.get(indx);

        //Формируем первую остановку, если машина стоит на первой точке
        status = currentMsg.getSpeed().intValue()>MIN_SPEED ? Status.move : Status.stay;

        // The first message counts as moving only above MIN_SPEED, as elsewhere in the track.
        long beginTimeStop = status == Status.stay ? currentMsg.getTime().intValue() : 0;
        // With a moving first message the start values here are placeholders; any stop is only
        // added after a speed drop, which sets both.
        int beginIndxStop = 0;

        // Examines every message up to the last one.
        for (indx = 1; indx < messages.size(); ++indx) {
            currentMsg = messages.get(indx);

            float speed = currentMsg.getSpeed().intValue();

            if (speed <= MIN_SPEED && status == Status.move) {
                beginIndxStop = indx;
                status = Status.stay;
                beginTimeStop = currentMsg.getTime().intValue();

            } else if (speed > MIN_SPEED && status == Status.stay) {
                status = Status.move;
                // The stop ends on the first moving message, so its end time is when movement
                // resumed.
                stops.add(new Stop(beginIndxStop, indx, beginTimeStop, currentMsg.getTime().intValue()));
                // These reset values are never read: the next drop to standing sets both again.
                beginTimeStop = 0;
                beginIndxStop = 0;
            }
        }

        // A track that ends while standing leaves an open stop, closed at the last message. One
        // standing message yields Stop(0, 0, t, t), which the filter removes as 0 s long.
        if(status == Status.stay) {
            // indx has reached size here, so indx - 1 is the last message, whose time is used.
            stops.add(new Stop(beginIndxStop, indx - 1, beginTimeStop, currentMsg.getTime().intValue()));
        }

        // Passing move selects the duration filter, which keeps stops of at least 300 s; a stop of
        // exactly 300 s is kept.
        stops = correctStops(stops, Status.move);
    }

    //Слияние остановок,когда время между двумя стоянками меньше  MIN_PARKING_TIME
    private ArrayList<Stop> correctStops(ArrayList<Stop> stops, Status status){
        // With stay, adjacent stops whose gap from one end to the next start is at most
        // MIN_PARKING_TIME merge into one spanning both. Any other status keeps only stops lasting
        // at least MIN_PARKING_TIME. Either way a new list is built and the input list is not
        // changed.
        ArrayList<Stop> temp = new ArrayList<Stop>();

        if(status == Status.stay) {
            Stop prevStop = null;
            for (Stop curentSTop : stops) {
                if (prevStop != null) {
                    if (curentSTop.beginStopTime - prevStop.endStopTime <= MIN_PARKING_TIME) {
                        //Смержим стоянки
                        prevStop = new Stop(prevStop.beginStopIndex, curentSTop.endStopIndex, prevStop.beginStopTime, curentSTop.endStopTime);
                        continue;
                    } else {
                        temp.add(prevStop);
                    }
                }
                prevStop = curentSTop;
            }
            if(prevStop != null) {
                temp.add(prevStop);
            }
        } else  {
            for(Stop curentSTop : stops){
                if(curentSTop.endStopTime - curentSTop.beginStopTime >= MIN_PARKING_TIME ) temp.add(curentSTop);
            }
        }

        return temp;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in later calls.
     */
    public ArrayList<Stop>getStops(){
        return stops;
    }
}
