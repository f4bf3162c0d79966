/*
 * Keeps one Connection to a tracker server and turns positions, black-box batches, text messages,
 * photos and pings into protocol strings written on it. start connects if needed and schedules a
 * check every 20 seconds that sends a ping once 60 seconds have passed since the last outgoing
 * packet, which packageTimestamp tracks; stop cancels that check and closes the connection.
 * ioHandler logs in on connect, parses each server answer by its header and forwards the results
 * to the OnEventListener. Photo upload is a handshake: each part sets sendPartPhotoState, and the
 * next part waits until an AI answer clears it.
 */
package ru.rallerel.gelios.tracker.core.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.rallerel.gelios.tracker.core.model.Position;
import ru.rallerel.gelios.tracker.core.model.TextMessage;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class ClientController {

    private final Logger logger = LoggerFactory.getLogger("ClientController");

    private Context context;
    private final Connection connection;
    private OnEventListener mListener;
    private String address;
    private int port;
    private String uniqueId;
    private boolean holdConnect = true;
    /**
     * Last position given to start or sendPosition; here it is read only by the login log line.
     */
    private volatile Position position;
    /**
     * True while a photo upload runs; compareAndSet in sendPhoto makes a second concurrent call
     * skip sending.
     */
    private AtomicBoolean sendPhotoState;
    /**
     * True from the write of a photo part until the server's AI answer clears it.
     */
    private AtomicBoolean sendPartPhotoState;
    private static final int SEND_PING_INTERVAL = 60 * 1000;
    // maximum number of photo bytes sent in one part
    private static final int PHOTO_PART_SIZE = 4095;
    /**
     * Wall-clock milliseconds of the last outgoing packet or connect; it is 0 after a disconnect,
     * which turns the ping check off.
     */
    private volatile long packageTimestamp = 0;
    /**
     * Starts unsubscribed, so the first start has nothing to cancel.
     */
    private Subscription subscriptionNetworkPing = Subscriptions.unsubscribed();

    public ClientController(Context context, OnEventListener listener, String address, int port, String uniqueId, boolean force) {
        this.context = context;
        this.mListener = listener;
        this.address = address;
        this.port = port;
        this.uniqueId = uniqueId;
        this.sendPartPhotoState = new AtomicBoolean(false);
        this.sendPhotoState = new AtomicBoolean(false);
        // ioHandler is set by a field initializer, so it already holds its value here even though
        // it is declared further down.
        this.connection = new Connection(this.address, this.port, ioHandler);
    }

    /**
     * Photo flags are reset only when a new connect begins, so a call on a live connection leaves
     * an upload in progress untouched. Any old ping subscription is cancelled first, so repeated
     * calls never stack timers.
     */
    public void start(Position position) {
        this.position = position;
        if (!connection.isConnected()) {
            logger.debug("start()");
            sendPartPhotoState.set(false);
            sendPhotoState.set(false);
            connection.connect();
        }
        if (!subscriptionNetworkPing.isUnsubscribed()) {
            subscriptionNetworkPing.unsubscribe();
        }
        if (holdConnect) {
            subscriptionNetworkPing = Observable.interval(20, TimeUnit.SECONDS)
                    .doOnNext(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Example: with the last packet at T ms, a tick at T+70000 finds
                            // T+60000 < T+70000, so a ping goes out and resets packageTimestamp; a
                            // tick at T+50000 sends nothing.
                            if (packageTimestamp > 0 && packageTimestamp + SEND_PING_INTERVAL < System.currentTimeMillis()) {
                                try {
                                    logger.debug("LPC sendPing");
                                    sendPing();
                                } catch (Exception e) {
                                    logger.debug("ping sp: " + e.getMessage());
                                }
                            }
                        }
                    })
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            logger.debug("ping: " + e.getMessage());
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }
                    });
        }
    }

    /**
     * Cancels the ping check before closing, and clears both photo flags so the next start begins
     * with no upload marked as running.
     */
    public void stop() {
        if (!subscriptionNetworkPing.isUnsubscribed()) {
            subscriptionNetworkPing.unsubscribe();
        }
        if (connection != null) {
            logger.debug("stop()");
            sendPartPhotoState.set(false);
            sendPhotoState.set(false);
            connection.close();
        }
    }

    public void sendPosition(Position position) {
        this.position = position;
        if (connection.isConnected()) {
            connection.write(Protocol.createPositionMessage(position.getTime(), position));
        }
        // The timestamp moves forward even when nothing was written because the connection was
        // down.
        packageTimestamp = System.currentTimeMillis();
    }

    public void sendBBox(Position[] positions) {
        if (connection.isConnected() && positions != null && positions.length > 0) {
            // The packet takes its time from the first position; a null or empty array writes
            // nothing.
            connection.write(Protocol.createBlackBox(positions[0].getTime(), Arrays.asList(positions)));
        }
        packageTimestamp = System.currentTimeMillis();
    }

    public void sendMessage(TextMessage message) {
        if (connection.isConnected()) {
            connection.write(Protocol.createMessage(message.getTime(), message));
        }
        packageTimestamp = System.currentTimeMillis();
    }

    public void sendPhoto(TextMessage message) {
        // path names the image file, and text becomes the caption carried in each part header.
        sendPhoto(message.getPath(), message.getText(), message.getTime());
        packageTimestamp = System.currentTimeMillis();
    }

    /**
     * Runs on the caller's thread and blocks it, polling every 500 ms, until every part has been
     * written; each part except the last must be acknowledged before the next one goes out.
     */
    public void sendPhoto(String path, String text, long time) {
        if (connection.isConnected() && sendPhotoState.compareAndSet(false, true)) {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(new File(path)));
                // The image is compressed to JPEG at quality 50, and the whole compressed image is
                // held in memory before it is split.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                byte[] byteArray = stream.toByteArray();
                // Example: 10000 bytes gives ceil(10000 / 4095) = 3 parts of 4095, 4095 and 1810
                // bytes, with indices 0 to 2 and a last index of 2 in each header.
                long countParts = Math.round(Math.ceil((double) byteArray.length / PHOTO_PART_SIZE));
                int offset = 0, index = 0;
                int partLength;
                // the next part is sent only after the server has acknowledged the previous one
                while (offset < byteArray.length) {
                    if (sendPartPhotoState.get()) {
                        Thread.sleep(500);
                    } else {
                        partLength = Math.min(PHOTO_PART_SIZE, byteArray.length - offset);
                        logger.debug("0 SPLIT BUFFER => " + partLength);
                        byte[] trancheBytes = Arrays.copyOfRange(byteArray, offset, partLength + offset);
                        logger.debug("1 SPLIT BUFFER => " + trancheBytes.length);
                        String bytesMessage = Protocol.createPhotoHeader(trancheBytes.length, index, countParts - 1, time, text);
                        // Set before the write, so the next pass waits for the server's answer to
                        // this part even if that answer arrives before the write returns.
                        sendPartPhotoState.set(true);
                        connection.writeStringAndBytes(bytesMessage, trancheBytes);
                        offset = offset + trancheBytes.length;
                        index += 1;
                    }
                }
                sendPhotoState.set(false);
            } catch (Exception e) {
                logger.debug("send photo=> " + e.getMessage());
                e.printStackTrace();
                sendPhotoState.set(false);
            } finally {
                // Runs on every exit path, so a failed upload never leaves sendPhotoState stuck at
                // true, which would block later photos.
                sendPhotoState.set(false);
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        packageTimestamp = System.currentTimeMillis();
    }

    public void sendPing() {
        // Set before the write so the ping carries the current time in seconds; it is set even
        // when disconnected.
        packageTimestamp = System.currentTimeMillis();
        if (connection.isConnected()) {
            connection.write(Protocol.createPingMessage(packageTimestamp / 1000));
        }
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    private Connection.OnStreamListener ioHandler = new Connection.OnStreamListener() {

        @Override
        public void onConnected() {
            logger.debug("onConnected");
            // The login goes out before the listener hears of the session; a login answer other
            // than 1 closes the connection below.
            connection.write(Protocol.createLoginMessage(uniqueId, null));
            mListener.onOpenSession();
            packageTimestamp = System.currentTimeMillis();
        }

        @Override
        public void onDisconnected() {
            logger.debug("sessionClosed");
            mListener.onCloseSession();
            // Zero turns the ping check off until the next onConnected.
            packageTimestamp = 0;
        }

        @Override
        public void onReadMessage(String message) {
            try {
                logger.debug("messageReceived: " + message);
                Protocol.Answer answer = Protocol.parseAnswer(message);
                // Messages that parseAnswer cannot turn into an answer are ignored.
                if (answer != null) {
                    logger.debug("messageReceived => " + answer.toString());

                    // Headers not listed here fall through and are ignored.
                    switch (answer.getHeader()) {
                        case "AD":
                            mListener.onAnswerPosition(answer.getTime(), Integer.parseInt(answer.getData()));
                            break;
                        case "AB":
                            mListener.onAnswerBBox(answer.getTime(), Integer.parseInt(answer.getData()));
                            break;
                        case "AL":
                            logger.debug("LOGIN: " + answer + " " + position);
                            int resultLogin = Integer.parseInt(answer.getData());
                            if (resultLogin != 1) {
                                connection.close();
                            }
                            break;
                        case "AM":
                            mListener.onAnswerMessage(answer.getTime(), Integer.parseInt(answer.getData()));
                            break;
                        // An incoming server message is forwarded to the listener and then
                        // acknowledged with result 1 under the same time.
                        case "M":
                            mListener.onRecvMessage(answer.getTime(), answer.getData());
                            logger.debug(Protocol.createAnswerMessage(answer.getTime(), 1));
                            connection.write(Protocol.createAnswerMessage(answer.getTime(), 1));
                            break;
                        case "AI":
                            // Clearing the flag lets the sendPhoto loop send its next part.
                            sendPartPhotoState.set(false);
                            String[] dataAnswer = answer.getData().split(";");
                            // Only a single-field answer reaches the listener: data 1 splits into
                            // one field and is passed on, while 1;2 splits into two and serves
                            // only to release the upload.
                            if (dataAnswer.length == 1) {
                                mListener.onAnswerPhoto(answer.getTime(), Integer.parseInt(answer.getData()));
                            }
                            break;
                    }
                }

            } catch (Exception e) {
                logger.error(Log.getStackTraceString(e));
            }
        }

        @Override
        public void onError(Throwable e) {
            // Reports the session as closed but leaves packageTimestamp unchanged.
            mListener.onCloseSession();
        }
    };

    /**
     * Callbacks that ClientController invokes from ioHandler; each result is the server's number
     * taken from the answer data.
     */
    public interface OnEventListener {
        void onAnswerPosition(long time, int result);

        void onAnswerBBox(long time, int result);

        void onAnswerMessage(long time, int result);

        void onAnswerPhoto(long time, int result);

        void onCloseSession();

        void onOpenSession();

        void onRecvMessage(long time, String message);
    }
}
