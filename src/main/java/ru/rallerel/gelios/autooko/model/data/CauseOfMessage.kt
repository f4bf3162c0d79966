/*
 * Maps the message-cause strings sent by the server to enum constants, and falls back to INTERVAL
 * for anything it does not recognise.
 */
package ru.rallerel.gelios.autooko.model.data

enum class CauseOfMessage(val serverName: String) {
    INTERVAL("interval"),
    SPEED("speed"),
    DISTANCE("distance"),
    COURSE("course"),
    MOTION_STOP("motionStop"),
    BUTTON_PRESSED("buttonPressed"),
    MOTION_START("motionStart"),
    MOTION_DETECTED("motionDetected"),
    RESET("reset"),
    SYSTEM("system");

    companion object {
        @JvmStatic
        fun getByServerName(serverName: String?): CauseOfMessage {
            val messages = values()
            for (message in messages) {
                if (message.serverName == serverName) {
                    return message
                }
            }

            return INTERVAL
        }
    }
}
