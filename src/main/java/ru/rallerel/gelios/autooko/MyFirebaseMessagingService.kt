/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is sent to the server when a
 * password is stored. Each message with a data payload sets the new-messages flag, is shown as a
 * notification and is rebroadcast inside the app. The notification opens MainActivity with the
 * message's unitId passed as targetId. On Android 8 and later the sound comes from one of two
 * channels, each created on first use and chosen by the sound field; on older versions the sound
 * is set on the builder itself.
 */
package ru.rallerel.gelios.autooko

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.rallerel.gelios.autooko.model.ModelImpl
import ru.rallerel.gelios.autooko.ui.feature.main.MainActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private val TAG = "MyFirebaseMsgService"
    }

    /**
     * The system keeps a channel's settings under its id once it is created, so changes to sound
     * or vibration below reach existing installs only under a new id.
     */
    val defNotificationChannelId = "defaultNotifChannel"
    val notificationChannelId = "alarmNotifChannel"

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        sendRegistrationToServer(token);
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {

            // The flag is set before the notification is built, so it stays on even if showing the
            // notification fails.
            MainPrefs.hasNewMessages = true

            Log.d(TAG, "Message data payload: " + remoteMessage.data)

            // notif_type falls back to 0 when it is missing or is not an integer; for example
            // "abc" makes toInt throw, and the exception is swallowed.
            var notifType = 0
            try {
                if (remoteMessage.data.containsKey("notif_type"))
                    notifType = remoteMessage.data["notif_type"]!!.toInt()
            } catch (ignored: Exception) {
            }

            sendNotification(
                remoteMessage.data["message"],
                remoteMessage.data["sound"],
                remoteMessage.data["unitId"],
                notifType
            )

            // The action is the package name plus ".Event", so only receivers registered with
            // LocalBroadcastManager for that action in this process get the message text.
            val intent = Intent(this.packageName + ".Event")
            intent.putExtra("message", remoteMessage.data["message"])
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     * @param sound       FCM sound
     */
    private fun sendNotification(messageBody: String?, sound: String?, targetId: String?, nType: Int) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("targetId", targetId)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Each notification gets its own time-based request code, and a later one of the same
        // second, which replaces it, carries its own target too. From Android 12 a mutability flag
        // is required, so IMMUTABLE is used there. Older versions get ONE_SHOT instead, so the
        // intent can be fired only once.
        val pendingIntent = PendingIntent.getActivity(
            this, createID() /* Request code */, intent,
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT) or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationBuilder: NotificationCompat.Builder
        // A sound value of exactly "alarm" selects the alarm channel or tone; any other value,
        // null included, uses the default one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //создаем канал и связываем с билдером
            if (sound != null && sound == "alarm") {
                notificationBuilder =
                    NotificationCompat.Builder(this, getAlarmNotificationChannelId())
            } else {
                notificationBuilder =
                    NotificationCompat.Builder(this, getDefaultNotificationChannedId())
            }
        } else {
            notificationBuilder = NotificationCompat.Builder(this)
            //если версия меньше 8, то просто задаем звук через билдер
            if (sound != null && sound == "alarm") {
                // The alarm tone is the raw resource named alarm, addressed by an android.resource
                // URI built from its id; only vibration is taken from the defaults, so the default
                // sound does not override it.
                val resId =
                    resources.getIdentifier("alarm", "raw", packageName)
                notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE)
                notificationBuilder.setSound(
                    Uri.parse(
                        "android.resource://" + packageName + "/" + resId
                    )
                )
            } else {
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                notificationBuilder.setSound(
                    RingtoneManager.getDefaultUri(
                        RingtoneManager.TYPE_NOTIFICATION
                    )
                )
            }
        }

        // Auto-cancel removes the notification when it is tapped; BigTextStyle shows the whole
        // message body expanded, under the app name as title.
        notificationBuilder.setSmallIcon(R.mipmap.ic_status_bar)
            .setContentTitle(getString(R.string.app_name))
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // The id depends only on the current second, so a notification posted within the same
        // second replaces the previous one.
        val notifyID = createID()
        notificationManager.notify(
            notifyID /* ID of notification */,
            notificationBuilder.build()
        )
    }

    /**
     * Formats the current time as day, hour, minute and second: for example, the 15th at 13:45:07
     * gives "15134507". The largest value, 31235959, fits in an Int, and ids repeat every month.
     */
    fun createID(): Int {
        val now =
            Date()
        return SimpleDateFormat("ddHHmmss", Locale.US).format(now).toInt()
    }

    /**
     * Получение id дефолтного канала, канал создается, если такового еще нет.
     *
     * @return id канала
     */
    fun getDefaultNotificationChannedId(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            var channel =
                notificationManager.getNotificationChannel(defNotificationChannelId)
            // getNotificationChannel returns null until the channel exists, so this setup runs
            // once per install and later calls only return the id.
            if (channel == null) {
                val name: CharSequence = getString(R.string.notification_default_channel_name)
                channel = NotificationChannel(
                    defNotificationChannelId,
                    name,
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.enableLights(false)
                channel.enableVibration(true)
                // Per the Android API, the array alternates off and on durations in milliseconds,
                // starting with a wait.
                channel.vibrationPattern = longArrayOf(
                    100, 200, 300, 400, 500, 400, 300, 200, 400
                )
                val att = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
                channel.setSound(
                    RingtoneManager.getDefaultUri(
                        RingtoneManager.TYPE_NOTIFICATION
                    ), att
                )
                notificationManager.createNotificationChannel(channel)
            }
        }
        return defNotificationChannelId
    }

    /**
     * Получение id канала тревоги, канал создается, если такового еще нет.
     *
     * @return id канала
     */
    fun getAlarmNotificationChannelId(): String {
        // Built like the default channel, except that the usage is USAGE_ALARM and the sound is
        // the raw resource named alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            var channel = notificationManager.getNotificationChannel(notificationChannelId)
            if (channel == null) {
                val name: CharSequence = getString(R.string.notification_alarm_channel_name)
                channel = NotificationChannel(
                    notificationChannelId,
                    name,
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.enableLights(false)
                channel.enableVibration(true)
                channel.vibrationPattern = longArrayOf(
                    100, 200, 300, 400, 500, 400, 300, 200, 400
                )
                val att = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM).build()
                val resId =
                    resources.getIdentifier("alarm", "raw", packageName)
                channel.setSound(
                    Uri.parse(
                        "android.resource://" + packageName + "/" + resId
                    ), att
                )
                notificationManager.createNotificationChannel(channel)
            }
        }
        return notificationChannelId
    }

    /**
     * Sends the new FCM token to the server if the user is logged in.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String) {
        // Without a stored password the token is not sent, and it is not kept here for a later
        // attempt.
        if (MainPrefs.password.isEmpty())
            return

        var model = ModelImpl()
        // retry(3) resubscribes up to three more times on error; the empty handlers then drop the
        // result and any final error.
        model.saveToken(MainPrefs.email, MainPrefs.password, token, "AvtoOko24", "android")
            .retry(3)
            .subscribe({ },{ },{ })

    }

}
