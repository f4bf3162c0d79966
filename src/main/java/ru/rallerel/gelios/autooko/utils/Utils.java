/*
 * Helpers that turn errors and second counts into display text. translateError maps
 * AvtookoException codes to localized string resources and falls back to the exception's own
 * message for codes it does not know. The time helpers split a second count into days, hours,
 * minutes and seconds and format the parts, and timeDiffRange sorts an age into three levels.
 */
package ru.rallerel.gelios.autooko.utils;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.AvtookoException;

public class Utils {
    /**
     * Only AvtookoException is mapped; any other throwable yields its raw message, which may be
     * null.
     */
    public static String translateError(Context context, Throwable throwable) {
        String message = throwable.getMessage();
        if (throwable instanceof AvtookoException) {
            AvtookoException exception = (AvtookoException)throwable;
            message = translateError(context, exception.getCode(), throwable.getMessage());
        }
        return message;
    }

    public static String translateError(Context context, Integer errCode) {
        // Passing no message means an unmapped code gets the generic unknown-error text.
        return translateError(context, errCode, null);
    }

    /**
     * The switch unboxes errCode, so a null code throws NullPointerException.
     */
    private static String translateError(Context context, Integer errCode, String message) {
        int msgId;

        switch (errCode) {
            case AvtookoException.NETWORK_UNKNOWN_HOST_EXCEPTION:
            case AvtookoException.NETWORK_SOCKET_TIMEOUT_EXCEPTION:
            case AvtookoException.NETWORK_SOCKET_EXCEPTION:
                msgId = R.string.network_error_internet_connection;
                break;
            case AvtookoException.NETWORK_MALFORMED_JSON_EXCEPTION:
            case AvtookoException.NETWORK_JSON_SYNTAX_EXCEPTION:
                msgId = R.string.network_error_server;
                break;
            case AvtookoException.UNKNOWN_SERVICE:
                msgId = R.string.network_error_unknown_service;
                break;
            case AvtookoException.AUTHORIZATION:
                msgId = R.string.network_error_login_pass_dns;
                break;
            case AvtookoException.NO_REQUIRED_PARAMS:
                msgId = R.string.network_error_no_params;
                break;
            case AvtookoException.UNIT_NOT_EXISTS:
                msgId = R.string.network_error_unit_not_exist;
                break;
            case AvtookoException.UNIT_ALREADY_EXISTS:
                msgId = R.string.network_error_unit_already_exist;
                break;
            case AvtookoException.SHARE_LINK_EXPIRED:
                msgId = R.string.network_error_share_link_expired;
                break;
            case AvtookoException.NETWORK_BAD_REQUEST:
            case AvtookoException.NETWORK_UNAUTHORIZED:
            case AvtookoException.NETWORK_WRONG_RESPONSE:
            case AvtookoException.NETWORK_UNKNOWN:
                msgId = R.string.network_error_server;
                break;
            default:
                msgId = R.string.network_error_unknown;
                break;
        }
        // The caller's message is used only for unmapped codes. For example, an unmapped code with
        // message "timeout" returns "timeout", while a null or empty message falls back to the
        // generic text.
        if (msgId == R.string.network_error_unknown) {
            if (message != null && !message.isEmpty()) {
                return message;
            }
        }

        return context.getString(msgId);
    }

    /**
     * Thresholds in seconds: 900 (15 minutes) and 3600 (one hour).
     */
    public static final int LMSF_OFFSET_OK = 15 * 60;
    public static final int LMSF_OFFSET_WARNING = 60 * 60;

    /**
     * Returns 0 below 900 seconds, 1 below 3600 and 2 otherwise; for example, 1200 gives 1. A null
     * timePrev fails on unboxing.
     */
    public static int timeDiffRange(Context context, Long timePrev) {
        int ret = 0;
        if(timePrev < LMSF_OFFSET_OK){
            ret = 0; //fine
        } else if(timePrev < LMSF_OFFSET_WARNING){
            ret = 1; //slow
        } else {
            ret = 2; //poorly
        }
        return ret;
    }

    /**
     * The default zone's standard offset from GMT, e.g. "+03:00", as the payment page takes it.
     */
    public static String zoneOffset() {
        // getRawOffset is in milliseconds, and dividing by 60000 gives whole minutes.
        int minutes = TimeZone.getDefault().getRawOffset() / 60000;
        // Sign and magnitude are split because integer division truncates toward zero; for
        // example, -210 minutes prints as "-03:30".
        return String.format(Locale.ENGLISH, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    public static String timeDiffFormat(Context context, Long dt) {
        // Limits the output to the two largest units that apply.
        return timeDiffFormat(context, dt, 2);
    }

    public static String timeDiffFormatAgo(Context context, Long dt) {
        return String.format(context.getString(R.string.template_time_ago), timeDiffFormat(context, dt, 2));
    }

    /**
     * Emits parts from days down to seconds. It starts at the first nonzero unit, adds each
     * smaller unit after it even when zero, and stops once partsCount parts exist; 0 or less means
     * no limit. With two parts, 3605 gives one hour and zero minutes, and 90061 gives days and
     * hours only. Zero or negative input yields an empty string.
     */
    private static String timeDiffFormat(Context context, Long dt, int partsCount) {
        StringBuilder ret = new StringBuilder();
        int counter = 0;

        long days = dt / 86400;
        if (days > 0) {
            // Each part starts with a space, which the substring(1) on return strips.
            ret.append(String.format(" %d%s", days, context.getString(R.string.d)));
            ++counter;
        }
        if (partsCount > 0 && counter >= partsCount)
            return ret.length() > 0 ? ret.substring(1) : "";

        dt -= days * 86400;
        long hours = dt / 3600;
        if (days > 0 || hours > 0) {
            ret.append(String.format(" %d%s", hours, context.getString(R.string.h)));
            ++counter;
        }
        if (partsCount > 0 && counter >= partsCount)
            return ret.length() > 0 ? ret.substring(1) : "";

        dt -= hours * 3600;
        long min = dt / 60;
        if (days > 0 || hours > 0 || min > 0) {
            ret.append(String.format(" %d%s", min, context.getString(R.string.min)));
            ++counter;
        }

        if (partsCount > 0 && counter >= partsCount)
            return ret.length() > 0 ? ret.substring(1) : "";

        dt -= min * 60;
        if (days > 0 || hours > 0 || min > 0 || dt > 0) {
            ret.append(String.format(" %d%s", dt, context.getString(R.string.sec)));
        }

        return ret.length() > 0 ? ret.substring(1) : "";
    }

    /**
     * From one day upward it prints days and hours only. Below a day it prints zero-padded
     * HH:MM:SS; for example, 3725 gives "01:02:05".
     */
    public static String timeDiffShortFormat(Context context, Long dt) {
        StringBuilder ret = new StringBuilder();

        long days = dt / 86400;
        dt -= days * 86400;

        long hours = dt / 3600;
        dt -= hours * 3600;

        long min = dt / 60;
        dt -= min * 60;

        if (days > 0) {
            ret.append(String.format("%d%s", days, context.getString(R.string.d)));
            ret.append(String.format(" %d%s", hours, context.getString(R.string.h)));
        } else if (hours > 0 || min > 0 || dt > 0) {
            ret.append(String.format("%02d:%02d:%02d", hours, min, dt));
        } else {
            // Reached for zero or non-positive input; ret is still empty here, so the result is
            // "00:00".
            return ret.length() > 0 ? ret.substring(1) : "00:00";
        }
        return ret.toString();
    }

    /**
     * Hours are not folded into days, so 90000 seconds gives "25:00:00". %02d widens past two
     * digits for 100 hours or more.
     */
    public static String timeTimer(Context context, long time){
        StringBuilder ret = new StringBuilder();

        long rem;


        long timeH = time / 3600;
        rem = time - timeH * 3600;
        long timeM = rem / 60;
        rem = rem - timeM * 60;
        long timeS = rem;

        ret.append(String.format("%02d:%02d:%02d",timeH,timeM,timeS));
        return "" + ret;

    }

}
