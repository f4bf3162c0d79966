/*
 * Finds driving segments in a track. getTrips walks an index range, opens a trip at the first
 * message above MIN_SPEED and closes it at the next message at or below it. It then merges trips
 * separated by gaps under MIN_PARKING_TIME and finally drops trips not longer than it. Nothing is
 * stored between calls, and the held message list is read again on each call.
 */
package ru.rallerel.gelios.autooko.helpers;

import java.util.ArrayList;
import java.util.List;

import ru.rallerel.gelios.autooko.model.data.Message;

public class TripsHelper {

    // Минимальное время поездки, сек, для того чтоб 2 остановки объединились в одну
    private static final long MIN_PARKING_TIME = 300;

    //Выше которой скорости считаем машина в движении MIN_SPEED
    private static final long MIN_SPEED = 2;

    public enum Status{
        stay, move
    }

    /**
     * startMovIndex and startMovTime mark the first moving message; indx and time mark where speed
     * fell again, or the range's last message if the track was still moving.
     */
    public class Trip {
        public int startMovIndex;
        public int indx;

        public long startMovTime;
        public long time;

        public Trip(int startMovIndex, int indx, long startMovTime, long time) {
            this.startMovIndex = startMovIndex;
            this.indx = indx;
            this.startMovTime = startMovTime;
            this.time = time;
        }

        @Override
        public String toString() {
            return "Trip{" +
                    "startMovIndex=" + startMovIndex +
                    ", indx=" + indx +
                    ", startMovTime=" + startMovTime +
                    ", time=" + time +
                    '}';
        }
    }

    private List<Message> messages;

    public TripsHelper(List<Message> messages) {
        this.messages = messages;
    }

    /**
     * Covers the whole track; on an empty list toIndex is -1 and the result is empty.
     */
    public ArrayList<Trip> getTrips(){
        return getTrips(0 , messages.size() - 1);
    }

    /**
     * Both bounds are inclusive. Speed is truncated to int, so 2.9 counts as standing. Example:
     * trips 0..200, 350..600 and 2000..2100 first merge into 0..600, since the 150 s gap is under
     * 300, leaving 2000..2100 apart. The filter then drops 2000..2100, which lasts only 100 s.
     */
    public ArrayList<Trip> getTrips(int fromIndex, int toIndex){
        ArrayList<Trip> trips = new ArrayList<Trip>();

        int indx = 0;
        Status status = Status.stay;
        Message currentMsg = null;

        long startMovTime = 0;
        int startMovIndx = 0;

        // Indexes outside fromIndex..toIndex are skipped.
        for (indx = 0; indx < messages.size(); ++indx) {
            if(indx < fromIndex) continue;
            if(indx > toIndex) break;

            currentMsg = messages.get(indx);
            float speed = currentMsg.getSpeed().intValue();

            if (speed > MIN_SPEED && status == Status.stay) {
                status = Status.move;
                startMovTime = currentMsg.getTime().intValue();
                startMovIndx = indx;

            } else if (speed <= MIN_SPEED && status == Status.move) {
                status = Status.stay;
                trips.add(new Trip(startMovIndx, indx, startMovTime, currentMsg.getTime().intValue()));
                // These reset values are never read: the next trip start sets both again.
                startMovTime = 0;
                startMovIndx = 0;
            }
        }

        // indx is size or toIndex + 1 here; the end is the last examined message, indx - 1.
        // With nothing in range status stays stay, so the null currentMsg is never read.
        if(status == Status.move) {
            trips.add(new Trip(startMovIndx, indx - 1, startMovTime, currentMsg.getTime().intValue()));
        }

        // Merging runs before filtering, so short pieces split by brief halts join first and can
        // then pass the length check. In the other order, those pieces would be dropped before
        // they could merge.
        trips = correctTrips(trips, Status.stay);
        trips = correctTrips(trips, Status.move);

        return trips;
    }

    //Слияние движений,когда между двумя поездками меньше  MIN_PARKING_TIME
    private ArrayList<Trip> correctTrips(ArrayList<Trip> trips, Status status){
        // With stay, consecutive trips whose gap is strictly under MIN_PARKING_TIME merge into one
        // running from the earlier start to the later end, so a 300 s gap keeps them apart. Any
        // other status keeps only trips longer than MIN_PARKING_TIME. A new list is returned
        // either way.
        ArrayList<Trip> temp = new ArrayList<Trip>();

        if(status == Status.stay) {
            Trip lastTrip = null;
            for (Trip trip : trips) {
                if (lastTrip != null) {
                    if (trip.startMovTime - lastTrip.time < MIN_PARKING_TIME) {
                        //Смержим поездки
                        lastTrip = new Trip(lastTrip.startMovIndex, trip.indx, lastTrip.startMovTime, trip.time);
                        continue;
                    } else {
                        temp.add(lastTrip);
                    }
                }
                lastTrip = trip;
            }
            if(lastTrip != null) {
                temp.add(lastTrip);
            }
        } else  {
            for(Trip trip : trips){
                // The comparison is strict, so a trip of exactly 300 s is dropped, while
                // StopsHelper keeps a stop of exactly 300 s.
                if(trip.time - trip.startMovTime > MIN_PARKING_TIME ) temp.add(trip);
            }
        }

        return temp;
    }


}
