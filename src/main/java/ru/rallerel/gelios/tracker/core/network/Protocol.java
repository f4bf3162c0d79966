/*
 * Builds the text lines of a protocol shaped as '#TYPE#number#payload' and splits server replies
 * back into those three parts. Each create method returns one line without a terminator.
 * Connection.write() adds the CRLF. Positions are encoded as a UTC date and time, degrees and
 * minutes with a hemisphere letter, speed, bearing and altitude, and "NA" fills the remaining
 * fields.
 */
package ru.rallerel.gelios.tracker.core.network;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.rallerel.gelios.tracker.core.model.Position;
import ru.rallerel.gelios.tracker.core.model.TextMessage;

public class Protocol {
    public final static Logger logger = LoggerFactory.getLogger("Protocol");
    /**
     * Matches one to three letters, a single digit, and then any remaining text as the third
     * group.
     */
    public static final Pattern pattern = Pattern.compile("#([A-Za-z]{1,3})#([0-9])#(.*)");


    public static String createLoginMessage(String id, String password) {
        // The number field is the current time in epoch seconds; a null password is sent as "NA".
        return String.format(Locale.ENGLISH, "#L#%d#%s;%s", System.currentTimeMillis() / 1000L, id, (password != null) ? password : "NA");
    }

    public static String createAnswerMessage(long time, int result) {
        return String.format(Locale.ENGLISH, "#AM#%d#%d", time, result);
    }

    public static String createPositionMessage(long time, Position position) {
        return String.format(Locale.ENGLISH, "#D#%d#%s", time, positionToString(position));
    }

    /**
     * Joins the encoded positions, each followed by '|', into one B line. An empty list gives an
     * empty payload after the time.
     */
    public static String createBlackBox(long time, List<Position> positions) {
        StringBuilder block = new StringBuilder();
        for (int i = 0, count = positions.size(); i < count; i++) {
            block.append(positionToString(positions.get(i)));
            if (i < count) {
                block.append("|");
            }
        }

        return String.format(Locale.ENGLISH, "#B#%d#%s", time, block.toString());
    }

    private static String positionToString(Position position) {
        // Position time is in epoch seconds, so it is scaled to milliseconds for Date.
        Date date = new Date(position.getTime() * 1000L);
        // A formatter is created on every call, so no formatter instance is shared between calls.
        final SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy;HHmmss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String latitude;
        String longitude;
        String time;
        double lat = position.getLatitude();
        double lng = position.getLongitude();
        // Integer degrees followed by decimal minutes padded to 8 characters. For example, -55.75
        // gives 55 and 0.75*60 = 45.0, which is "5545.00000;S".
        latitude = String.format(Locale.ENGLISH, "%02d%08.5f;%c",
                (int) Math.abs(lat), 60 * (Math.abs(lat) % 1), lat < 0 ? 'S' : 'N');

        // Same as latitude, with three degree digits; 37.5 gives "03730.00000;E".
        longitude = String.format(Locale.ENGLISH, "%03d%08.5f;%c",
                (int) Math.abs(lng), 60 * (Math.abs(lng) % 1), lng < 0 ? 'W' : 'E');

        time = sdf.format(date);

        // Speed is multiplied by 3.6 and truncated, so 10.0 gives 36; bearing and altitude are
        // truncated to ints. One field between the fourth and fifth "NA" stays empty.
        return String.format(Locale.ENGLISH, "%s;%s;%s;%d;%d;%d;%s;%s;%s;%s;;%s;%s",
                time,
                latitude,
                longitude,
                (int) (position.getSpeed() * 3600.0 / 1000.0),
                (int) position.getBearing(),
                (int) position.getAltitude(),
                "NA",
                "NA",
                "NA",
                "NA",
                "NA",
                "NA"
        );
    }


    public static String createPhotoHeader(int partLength, int partIndex, long lastPartIndex, long timePhoto, String text) {
        Date date = new Date(timePhoto * 1000L);
        final SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy;HHmmss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The payload is partLength;partIndex;lastPartIndex;date;time;text, and the time field is
        // timePhoto in seconds.
        String dataStr = String.format(Locale.ENGLISH, "%d;%d;%d;%s;%s", partLength, partIndex, lastPartIndex, sdf.format(date), text);
        logger.debug("createPhotoHeader: " + dataStr);
        return String.format(Locale.ENGLISH, "#I#%d#%s", timePhoto, dataStr);
    }


    public static String createMessage(long time, TextMessage message) {
        return String.format(Locale.ENGLISH, "#M#%d#%s", time, message.getText());
    }

    public static String createPingMessage(long time) {
        // The payload after the final '#' is empty.
        return String.format(Locale.ENGLISH, "#P#%d#", time);
    }

    public static class Answer {
        String header;
        long time;
        String data;

        public Answer(String header, long time, String data) {
            this.header = header;
            this.time = time;
            this.data = data;
        }

        public String getHeader() {
            return header;
        }

        public long getTime() {
            return time;
        }

        public String getData() {
            return data;
        }

        @Override
        public String toString() {
            return "Answer{" +
                    "header='" + header + '\'' +
                    ", time=" + time +
                    ", data=" + data +
                    '}';
        }
    }

    /**
     * The limit of 4 keeps any further '#' inside the data. "#AM#1#1" splits into "", "AM", "1",
     * "1", where the leading empty element comes from the first '#'. Fewer than three '#' or a
     * non-numeric time throw.
     */
    public static Answer parseAnswer(String answerString) {
        String[] fields = answerString.split("#", 4);
        System.out.println("### TEST parseAnswer" + fields[3]);
        return new Answer(fields[1], Long.parseLong(fields[2]), fields[3]);
    }

}
