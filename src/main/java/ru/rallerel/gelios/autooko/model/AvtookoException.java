/*
 * Unchecked exception that carries an integer error code next to its message, so Rx streams can
 * pass a classified failure through onError without checked-exception handling. The small codes
 * match the numeric "error" field read by ErrorTransformerForArrays, while 400–501 and 800–804 are
 * assigned by ConnectionErrorTransformer to HTTP and transport failures. The Error annotation lets
 * lint check the arguments given to the constructors and setCode.
 */
package ru.rallerel.gelios.autooko.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AvtookoException extends RuntimeException {

    public static final int UNKNOWN = 0;
    public static final int UNKNOWN_SERVICE = 1;
    public static final int AUTHORIZATION = 2;
    public static final int NO_ACCESS_TO_OBJECT = 5;
    public static final int USER_NOT_EXIST = 12;
    public static final int WEBASTO_TYPE_MISMATCH = 90;
    public static final int WEBASTO_ACTION_PROCCESSED = 91;
    public static final int WEBASTO_CMD_ERROR = 92;
    public static final int NO_REQUIRED_PARAMS = 8;
    public static final int UNIT_NOT_EXISTS = 9;
    public static final int TRY_DELETE_CREATOR = 76;
    public static final int SHARE_LINK_EXPIRED = 77;
    public static final int UNIT_ALREADY_EXISTS = 25;
    /**
     * At -1, EMPTY lies below every other constant, so it cannot collide with a server or network
     * code.
     */
    public static final int EMPTY = -1;
    public static final int MQTP_SHUTDOWN = 601;

    // network errors
    public static final int NETWORK_BAD_REQUEST = 400;
    /**
     * NETWORK_UNAUTHORIZED is used for both HTTP 401 and 403, and NETWORK_BAD_REQUEST for 400, 404
     * and 405.
     */
    public static final int NETWORK_UNAUTHORIZED = 401;
    /**
     * Codes 800–804 describe failures raised before any HTTP response was read, such as DNS,
     * socket or JSON parsing errors.
     */
    public static final int NETWORK_UNKNOWN_HOST_EXCEPTION = 800;
    public static final int NETWORK_SOCKET_TIMEOUT_EXCEPTION = 801;
    public static final int NETWORK_SOCKET_EXCEPTION = 802;
    public static final int NETWORK_MALFORMED_JSON_EXCEPTION = 803;
    public static final int NETWORK_JSON_SYNTAX_EXCEPTION = 804;
    public static final int NETWORK_WRONG_RESPONSE = 500;
    public static final int NETWORK_UNKNOWN = 501;

    /**
     * A new constant has to be listed here as well, or lint flags calls that pass it. With SOURCE
     * retention nothing is checked at runtime, so a server code read from JSON may hold a value
     * that is not in this list.
     */
    @IntDef({UNKNOWN, UNKNOWN_SERVICE, AUTHORIZATION, NO_ACCESS_TO_OBJECT, USER_NOT_EXIST, WEBASTO_TYPE_MISMATCH,
            NO_REQUIRED_PARAMS, UNIT_NOT_EXISTS, TRY_DELETE_CREATOR, SHARE_LINK_EXPIRED, WEBASTO_ACTION_PROCCESSED,
            WEBASTO_CMD_ERROR, UNIT_ALREADY_EXISTS, EMPTY, NETWORK_BAD_REQUEST, NETWORK_UNAUTHORIZED, NETWORK_UNKNOWN,
            NETWORK_WRONG_RESPONSE, NETWORK_UNKNOWN_HOST_EXCEPTION, NETWORK_SOCKET_TIMEOUT_EXCEPTION,
            NETWORK_SOCKET_EXCEPTION, NETWORK_MALFORMED_JSON_EXCEPTION, NETWORK_JSON_SYNTAX_EXCEPTION, MQTP_SHUTDOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Error {
    }

    /**
     * setCode can overwrite this after construction, so the code a handler sees may differ from
     * the one it was thrown with.
     */
    private int mCode;

    public int getCode() {
        return mCode;
    }

    public void setCode(@AvtookoException.Error int code) {
        mCode = code;
    }

    /**
     * Without a message, getMessage() stays null, so callers should rely on getCode().
     */
    public AvtookoException(@Error int code) {
        mCode = code;
    }

    public AvtookoException(@Error int code, String message) {
        super(message);
        mCode = code;
    }
}
