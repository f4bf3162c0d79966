/*
 * Wraps WbastoHeater, the heater settings value that Gson maps to and from the keys time, temp and
 * level.
 */
package ru.rallerel.gelios.autooko.model.data;

import com.google.gson.annotations.SerializedName;

import ru.rallerel.gelios.autooko.Config;

public class WebastoSettings {

    /**
     * Heater run settings of a unit, kept in UnitSettings under "webasto_heater" and sent whole as
     * that unit property when it changes. time is in minutes, temp in degrees, and level is 1
     * (minimum), 2 (middle) or 3 (maximum).
     */
    public static class WbastoHeater {

        /**
         * Gson builds the object through the no-argument constructor, so a key missing from the
         * JSON keeps its Config default.
         */
        @SerializedName("time")
        int time = Config.DEFAULT_WEBASTO_HEATER_TIME;
        @SerializedName("temp")
        int temp = Config.DEFAULT_WEBASTO_HEATER_TEMP;
        @SerializedName("level")
        int level = Config.DEFAULT_WEBASTO_HEATER_LEVEL;

        public WbastoHeater() {}

        /**
         * Copies all three fields, so the copy can be changed with the setters while the original
         * stays as it was.
         */
        public WbastoHeater(WbastoHeater heater) {
            this.time = heater.time;
            this.temp = heater.temp;
            this.level = heater.level;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getTemp() {
            return temp;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // getClass, not instanceof, so an instance of a subclass never equals a plain
            // WbastoHeater.
            if (o == null || getClass() != o.getClass()) return false;

            WbastoHeater that = (WbastoHeater) o;

            if (time != that.time) return false;
            if (temp != that.temp) return false;
            return level == that.level;
        }

        @Override
        public int hashCode() {
            // Uses the same three fields as equals; time 30, temp 20 and level 2 give
            // (30*31+20)*31+2 = 29452.
            int result = time;
            result = 31 * result + temp;
            result = 31 * result + level;
            return result;
        }
    }
}
