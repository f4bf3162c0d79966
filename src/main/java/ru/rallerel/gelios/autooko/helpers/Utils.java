/*
 * Static helpers that turn error codes into localized messages and second counts into display
 * strings. Error text comes from Android string resources chosen by code; the exception's own
 * message is used only for unknown codes. Durations are split into days, hours, minutes and
 * seconds by integer division, and timeDiffRange grades an age against the two offsets.
 */
package ru.rallerel.gelios.autooko.helpers;

import android.content.Context;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.AvtookoException;

public class Utils {

    /**
     * 900 and 3600: below the first, timeDiffRange gives 0; below the second, 1; otherwise 2.
     */
    public static final int LMSF_OFFSET_OK = 15 * 60;
    public static final int LMSF_OFFSET_WARNING = 60 * 60;

    /**
     * Only AvtookoException is mapped by its code; any other Throwable's message is returned as
     * is, which may be null.
     */
    public static String translateError(Context context, Throwable error){
        String text = error.getMessage();

        if(error instanceof AvtookoException){
            return translateError(context, ((AvtookoException)error).getCode(), error.getMessage());
        }

        return text;
    }


    /**
     * No fallback text is passed, so unknown codes give the generic unknown-error string. A null
     * code throws NullPointerException when the switch unboxes it.
     */
    public static String translateError(Context context, Integer code){
        return translateError(context, code, null);
    }

    /**
     * Codes in one case group share a resource: 400, 401, 500, 501, 803 and 804 give the server
     * error, and 800 to 802 the connection error. Example: code 9 returns the unit-not-exist
     * string even when text is set. Code 42 with text returns that text, and without text the
     * unknown-error string.
     */
    private static String translateError(Context context, Integer code, String text){

        int resourceId;
        switch (code){
            case 1:
                resourceId = R.string.network_error_unknown_service;
                break;
            case 2:
                resourceId =  R.string.network_error_login_pass_dns;
                break;
            case 8:
                resourceId = R.string.network_error_no_params;
                break;
            case 9:
                resourceId = R.string.network_error_unit_not_exist;
                break;
            case 25:
                resourceId = R.string.network_error_unit_already_exist;
                break;
            case 77:
                resourceId = R.string.network_error_share_link_expired;
                break;

            case 400:
            case 401:
            case 500:
            case 501:


            case 803:
            case 804:
                resourceId = R.string.network_error_server;
                break;

            case 800:
            case 801:
            case 802:
                resourceId = R.string.network_error_internet_connection;
                break;

            default:
                resourceId = R.string.network_error_unknown;
        }

        // Only the default resource defers to text; a null or empty text falls back to the
        // resource.
        if( resourceId == R.string.network_error_unknown && text != null && !text.isEmpty()){
            return text;
        }

        return context.getString(resourceId);
    }

    /**
     * Example: 1200 is at least 900 and below 3600, so the result is 1. A null timeDiff throws on
     * unboxing.
     */
    public static int timeDiffRange(Context context, Long timeDiff){
        return timeDiff < LMSF_OFFSET_OK ? 0 : (timeDiff < LMSF_OFFSET_WARNING ? 1 : 2);
    }

    /**
     * Shows at most the two largest units, counting from the first nonzero one.
     */
    public static String timeDiffFormat(Context context, Long timeDiff){
        return timeDiffFormat(context, timeDiff , 2);
    }
    /**
     * Formats the duration first, then places it into the template_time_ago resource with
     * String.format.
     */
    public static String timeDiffFormatAgo(Context context, Long timeDiff){
        return String.format(context.getString(R.string.template_time_ago), timeDiffFormat(context, timeDiff , 2));
    }

    /**
     * Each unit is appended with a leading space, cut off on return, and count ends the output
     * once limit units are written; a limit of 0 or less writes all units. Example: 90061 gives 1
     * day and 1 hour and stops. 3605 gives 1 hour and 0 minutes, since a zero minute still follows
     * an hour. Zero or negative input gives an empty string.
     */
    private static String timeDiffFormat(Context context, Long timeDiff, int limit){
        Long seconds = timeDiff;
        Long minutes = 0L;
        Long hours = 0L;
        Long days = 0L;
        int count = 0;

        StringBuilder str = new StringBuilder();

        if( seconds/(60*60*24) >0 ){
            days = seconds/(60*60*24);
            seconds = seconds - days*60*60*24;
            str.append(String.format(" %d%s", days, context.getString(R.string.d)));
            count++;
        }

        if(limit > 0){
            if(count >= limit){
                return str.length() > 0 ? str.substring(1) : "";
            }
        }

        // once a larger unit is shown, smaller ones are shown even when zero
        if( days > 0 || seconds/(60*60) >0 ){
            hours = seconds/(60*60);
            seconds =seconds - hours*60*60;
            str.append(String.format(" %d%s", hours, context.getString(R.string.h)));
            count++;
        }

        if(limit > 0){
            if(count >= limit){
                return str.length() > 0 ? str.substring(1) : "";
            }
        }

        if( days > 0 || hours > 0 || seconds/(60) >0 ){
            minutes = seconds/(60);
            seconds =seconds - minutes*60;
            str.append(String.format(" %d%s", minutes, context.getString(R.string.min)));
            count++;
        }

        if(limit > 0){
            if(count >= limit){
                return str.length() > 0 ? str.substring(1) : "";
            }
        }


        // Seconds appear only when fewer than limit units came before, e.g. 61 gives 1 minute 1
        // second.
        if( days > 0 || hours > 0 || minutes > 0 || seconds > 0 ){
            str.append(String.format(" %d%s", seconds, context.getString(R.string.sec)));
        }

        return str.length() > 0 ? str.substring(1) : "";
    }

    /**
     * A day or more becomes days and hours only, dropping minutes and seconds: 90061 gives 1 day 1
     * hour. Shorter values become zero-padded HH:MM:SS: 3725 gives 01:02:05. Zero or negative
     * input returns 00:00.
     */
    public static String timeDiffShortFormat(Context context,  Long seconds){
        Long minutes = 0L;
        Long hours = 0L;
        Long days = 0L;

        StringBuilder str = new StringBuilder();

        if( seconds/(60*60*24) >0 ){
            days = seconds/(60*60*24);
            seconds = seconds - days*60*60*24;
            hours = seconds/(60*60);
            str.append(String.format("%d%s", days, context.getString(R.string.d)));
            str.append(String.format(" %d%s", hours, context.getString(R.string.h)));
            return str.toString();
        }


        if( seconds/(60*60) >0 ){
            hours = seconds/(60*60);
            seconds =seconds - hours*60*60;
        }

        if( seconds/(60) >0 ){
            minutes = seconds/(60);
            seconds =seconds - minutes*60;
        }

        if(hours > 0 || minutes > 0 || seconds > 0){
            str.append(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            return str.toString();
        }

        return str.length() > 0 ? str.substring(1) : "00:00";
    }

    /**
     * The argument is split as seconds, with hours by 3600 and the remainder by 60. Hours do not
     * wrap at 24: 3725 gives 01:02:05, and 90000 gives 25:00:00.
     */
    public static String timeTimer(Context context, long tzMin) {
        long hours = (tzMin / 3600);
        long minutes = (tzMin - hours * 3600) / 60;
        long seconds = (tzMin - hours * 3600 - minutes* 60);
        StringBuilder builder = new StringBuilder();
        builder.append("");
        builder.append(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        return builder.toString();
    }

}
