/*
 * Keeps a local Realm database of positions and text or photo messages in step with a separate
 * network component that talks only through local broadcasts. onStart opens the database and
 * subscribes several streams: a 10-second purge-and-count timer; listeners for network results,
 * outgoing messages and new positions; and a connectivity watcher. The connectivity watcher starts
 * and stops three timers that resend unsent records. Send results come back on the
 * NETWORK_PROVIDER action and flip each record's sent or delivered flag. The shared
 * syncProcessInProgress flag pauses the position timer while a batch is in flight. onStart must
 * run before onStop, which ends every subscription and closes the database.
 */
package ru.rallerel.gelios.tracker.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cantrowitz.rxbroadcast.RxBroadcast;
import com.github.pwittchen.reactivenetwork.library.Connectivity;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.rallerel.gelios.tracker.core.model.Position;
import ru.rallerel.gelios.tracker.core.model.TextMessage;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class StorageProvider {
        /**
         * Used both to send STORAGE_PROVIDER broadcasts and to register the RxBroadcast receivers,
         * so it must stay valid from onStart until onStop.
         */
        private Context context;
        private final Logger logger = LoggerFactory.getLogger("StorageProvider");

        /**
         * Period in seconds of the position and text message resend timers set up in
         * onStartSyncBlackBox.
         */
        private final int syncBlackBoxInterval = 60;
        /**
         * Period in seconds of the photo resend timer, five times the position and message period.
         */
        private final int syncBlackBoxIntervalPhoto = 300;
    /**
     * Age limit in seconds: 60 * 60 * 24 = 86400, so a position whose time field is older than
     * 86400 seconds before now is deleted by the purge timer, whether sent or not.
     */
    private final int oldPositionTimeout = 60 * 60 * 24;
        /**
         * Period in seconds of the purge-and-count timer started in onStart.
         */
        private final int scanOldPositionTimeout = 10;

        /**
         * Gate checked by the POSITION_PROVIDER listener. It starts false, so incoming positions
         * are dropped until switchBlackBox(true) is called.
         */
        private boolean blackBox = false;
        /**
         * True while a black box batch is in flight. The "bbxRun" extra sets it, and the
         * "session"+"bbox" extras or a "blackBox" result clear it. The position resend timer skips
         * its ticks while it is true, so batches do not overlap.
         */
        private boolean syncProcessInProgress = false;

        /**
         * Each subscription starts as an already-unsubscribed placeholder, so the isUnsubscribed
         * checks before every resubscribe and in onStop work on the first call without null
         * checks.
         */
        private Subscription subscriptionPositionsStorageProvider = Subscriptions.unsubscribed();
        private Subscription subscriptionStorageInfoProvider = Subscriptions.unsubscribed();
        private Subscription subscriptionMessagesStorageProvider = Subscriptions.unsubscribed();
        private Subscription subscriptionPhotosStorageProvider = Subscriptions.unsubscribed();

        /**
         * Listener subscriptions that live from onStart to onStop. The sync timers above are also
         * stopped and restarted when connectivity changes.
         */
        private Subscription subscriptionBroadcastNetworkProvider = Subscriptions.unsubscribed();
        private Subscription subscriptionBroadcastProvider = Subscriptions.unsubscribed();
        private Subscription subscriptionLocationProvider = Subscriptions.unsubscribed();
        private Subscription subscriptionNetworkStatus = Subscriptions.unsubscribed();

        /**
         * Opened in onStart and closed in onStop. Every callback reaches it from the main thread,
         * because a Realm instance may only be used on the thread that opened it, which requires
         * onStart to be called on the main thread.
         */
        private Realm db;

        public StorageProvider(Context context) {
                this.context = context;
        }

        /**
         * Takes effect on the next POSITION_PROVIDER broadcast. Positions already stored are kept
         * and still resent when the flag is turned off.
         */
        public void switchBlackBox(boolean mode) {
                blackBox = mode;
        }

        /**
         * Each block below first unsubscribes any earlier subscription held in the same field, so
         * a second onStart replaces streams rather than duplicating them. The Realm opened here,
         * however, is not closed first.
         */
        public void onStart() {

                // Must be assigned before any stream is subscribed, because the purge timer fires
                // immediately with initial delay 0 and uses db at once.
                db = Realm.getDefaultInstance();

                if (!subscriptionStorageInfoProvider.isUnsubscribed()) {
                        subscriptionStorageInfoProvider.unsubscribe();
                }

                // Ticks at 0, 10, 20 ... seconds on the main thread. Each tick first purges old
                // positions and then broadcasts counts, so the counts never include purged rows.
                // Because retry() comes after both steps, a failure in either one resubscribes the
                // timer, which restarts at delay 0.
                subscriptionStorageInfoProvider =
                        Observable.interval(0, scanOldPositionTimeout, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .doOnNext(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                                db.executeTransaction(new Realm.Transaction() {
                                                        @Override
                                                        public void execute(Realm db) {
                                                                // The time field is compared in seconds. For
                                                                // example, if now is 1,700,000,000 s, the cutoff is
                                                                // 1,699,913,600, and every position with a smaller
                                                                // time is removed.
                                                                db.where(Position.class).lessThan("time", (System.currentTimeMillis() / 1000L) - oldPositionTimeout).findAll().deleteAllFromRealm();
                                                        }
                                                });
                                        }
                                })
                                .doOnNext(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                                // bboxCount counts positions still waiting (isSend
                                                // false) and sendCount counts those already
                                                // confirmed. Both are read after the purge in the
                                                // same tick.
                                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("gelios_tracker.STORAGE_PROVIDER")
                                                                .putExtra("bboxCount", db.where(Position.class).equalTo("isSend", false).count())
                                                                .putExtra("sendCount", db.where(Position.class).equalTo("isSend", true).count())
                                                );

                                        }
                                })


                                .retry()
                                .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable throwable) {

                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                        }
                                });


                // слушаем статус для black box mode
                onStartSyncBlackBox();

                //слушаем статусы из провайдера
                if (!subscriptionBroadcastNetworkProvider.isUnsubscribed()) {
                        subscriptionBroadcastNetworkProvider.unsubscribe();
                }

                // Handles every result reported by the network component. An exception other than
                // NullPointerException escaping this callback reaches onError and ends the
                // subscription, and later results are ignored until onStart runs again.
                subscriptionBroadcastNetworkProvider =
                        RxBroadcast.fromLocalBroadcast(this.context, new IntentFilter("gelios_tracker.NETWORK_PROVIDER"))
                                .doOnNext(new Action1<Intent>() {
                                        @Override
                                        public void call(Intent intent) {

                                                //запускае обработчик по окончание полной сессии BB
                                                if (syncProcessInProgress && intent.hasExtra("session") && intent.hasExtra("bbox")) {
                                                        syncProcessInProgress = false;//после сессии
                                                }
                                                if (intent.hasExtra("bbxRun")) {
                                                        syncProcessInProgress = true;//на время сессии
                                                }

                                                // Intents without "type" only update the in-progress
                                                // flag above.
                                                if (intent.hasExtra("type")) {
                                                        try {
                                                                // getStringExtra returns null when the extra is not
                                                                // a String. The switch on null then throws a
                                                                // NullPointerException, which the catch at the end
                                                                // of this block swallows.
                                                                String typeNetworkMsg = intent.getStringExtra("type");
                                                                logger.warn("ACTION_NETWORK_PROVIDER => " + typeNetworkMsg);
                                                                switch (typeNetworkMsg) {
                                                                        case "position": {
                                                                                // A missing extra defaults to time 0 and status 0.
                                                                                // With status 0, positions whose time is 0 are
                                                                                // deleted.
                                                                                final long timePosition = intent.getLongExtra("timePosition", 0);
                                                                                final int statusWritePosition = intent.getIntExtra("status", 0);

                                                                                db.executeTransaction(new Realm.Transaction() {
                                                                                        @Override
                                                                                        public void execute(Realm db) {
                                                                                                // Status 1 keeps the row and marks it sent. If no
                                                                                                // row has that time, findFirst returns null, and the
                                                                                                // resulting exception is caught and logged inside
                                                                                                // the transaction.
                                                                                                if (statusWritePosition == 1) {
                                                                                                        try {
                                                                                                                logger.debug("position => is sent");
                                                                                                                Position position = db.where(Position.class).equalTo("time", timePosition).findFirst();
                                                                                                                position.setSend(true);
                                                                                                        } catch (Exception e) {
                                                                                                                logger.debug("position => transaction error " + e.getMessage());
                                                                                                        }
                                                                                                }
                                                                                                // Status 0 deletes every position with this time
                                                                                                // instead of marking it. Any other status value
                                                                                                // leaves the rows unchanged.
                                                                                                if (statusWritePosition == 0) {
                                                                                                        logger.debug("position => is deleted");
                                                                                                        db.where(Position.class).equalTo("time", timePosition).findAll().deleteAllFromRealm();
                                                                                                }
                                                                                        }
                                                                                });
                                                                        }
                                                                        break;
                                                                        case "writeMessage": {
                                                                                // The message is looked up by its time, which acts
                                                                                // as its key. Status 1 marks it delivered; any other
                                                                                // status marks it undelivered, so the message resend
                                                                                // timer sends it again.
                                                                                final long timeMessage = intent.getLongExtra("timeMessage", 0);
                                                                                final int statusWriteMessage = intent.getIntExtra("status", 0);
                                                                                logger.warn("writeMessage => " + timeMessage + " <==>" + statusWriteMessage);
                                                                                db.executeTransaction(new Realm.Transaction() {
                                                                                        @Override
                                                                                        public void execute(Realm db) {
                                                                                                // When no message has this time, findFirst returns
                                                                                                // null and setDelivered throws. executeTransaction
                                                                                                // cancels and rethrows, and the outer
                                                                                                // NullPointerException catch absorbs it.
                                                                                                TextMessage textMessage = db.where(TextMessage.class).equalTo("time", timeMessage).findFirst();
                                                                                                textMessage.setDelivered(statusWriteMessage == 1);
                                                                                        }
                                                                                });
                                                                        }
                                                                        break;
                                                                        // Stores a message received from the server. It is
                                                                        // marked delivered at once, so the resend timers
                                                                        // never send it back.
                                                                        case "readMessage": {
                                                                                final long timeMessage = intent.getLongExtra("timeMessage", 0);
                                                                                final String textMessage = intent.getStringExtra("text");
                                                                                try {
                                                                                db.executeTransaction(new Realm.Transaction() {
                                                                                        @Override
                                                                                        public void execute(Realm db) {
                                                                                                // createObject uses timeMessage as the primary key.
                                                                                                // A second message with the same time makes it
                                                                                                // throw, which the surrounding catch only logs, so
                                                                                                // the first text is kept.
                                                                                                TextMessage message = db.createObject(TextMessage.class, timeMessage);
                                                                                                message.setText(textMessage);
                                                                                                message.setType("server");
                                                                                                message.setDelivered(true);
                                                                                        }
                                                                                });
                                                                                } catch (Exception e) {
                                                                                        logger.debug("readMessage => " + e.getMessage());
                                                                                }
                                                                        }
                                                                        break;
                                                                        case "photo": {
                                                                                // Photos are stored as TextMessage rows with a path.
                                                                                // They are found by time like text messages, and any
                                                                                // status other than 1 leaves them queued for the
                                                                                // photo timer.
                                                                                final long timePhoto = intent.getLongExtra("timePhoto", 0);
                                                                                final int statusWritePhoto = intent.getIntExtra("status", 0);
                                                                                db.executeTransaction(new Realm.Transaction() {
                                                                                        @Override
                                                                                        public void execute(Realm db) {
                                                                                                TextMessage textMessage = db.where(TextMessage.class).equalTo("time", timePhoto).findFirst();
                                                                                                textMessage.setDelivered(statusWritePhoto == 1);
                                                                                        }
                                                                                });
                                                                        }
                                                                        break;
                                                                        case "blackBox": {

                                                                                logger.debug("blackBox");

                                                                                // A "blackBox" reply always ends the in-flight
                                                                                // batch, even when it reports zero positions, so the
                                                                                // position timer can send again on its next tick.
                                                                                syncProcessInProgress = false;

                                                                                // timeFirstPosition is the time of the first
                                                                                // position in the batch that was sent, and
                                                                                // countPositions is how many of them the server
                                                                                // accepted.
                                                                                final long timeFirstPosition = intent.getLongExtra("timeFirstPosition", 0);
                                                                                final int countPositions = intent.getIntExtra("countPositions", 0);

                                                                                // With zero or fewer accepted positions, nothing is
                                                                                // marked and no follow-up batch is sent here; the
                                                                                // 60-second position timer resends on its own.
                                                                                if (countPositions > 0) {
                                                                                        // обновляем в базе помечаей посылку
                                                                                        db.executeTransaction(new Realm.Transaction() {
                                                                                                @SuppressWarnings("ConstantConditions")
                                                                                                @Override
                                                                                                public void execute(Realm realm) {
                                                                                                        // Unsent positions from the batch's first time
                                                                                                        // onward, oldest first. This is the same order the
                                                                                                        // batch was built in, so the first countPositions
                                                                                                        // rows are the ones just sent.
                                                                                                        RealmResults<Position> resultsUpd = db
                                                                                                                .where(Position.class)
                                                                                                                .equalTo("isSend", false)
                                                                                                                .greaterThanOrEqualTo("time", timeFirstPosition)
                                                                                                                .sort("time")
                                                                                                                .findAll();
                                                                                                        try {
                                                                                                                // Marks only as many rows as the server confirmed.
                                                                                                                // For example, with countPositions 5 and 8 matching
                                                                                                                // rows, the 5 oldest are marked and the 3 newest
                                                                                                                // stay unsent. With 3 matching rows, all 3 are
                                                                                                                // marked by the branch below.
                                                                                                                int countPos = countPositions;
                                                                                                                int countSearch = resultsUpd.size();

                                                                                                                if (countSearch > countPositions) {//когда в схеме не все поа на эту лок
                                                                                                                        // Marking a row sent does not shrink this result
                                                                                                                        // while iterating, because a RealmResults is not
                                                                                                                        // refreshed during its own write transaction. The
                                                                                                                        // counter alone stops the loop.
                                                                                                                        for (Position position : resultsUpd) {
                                                                                                                                if (countPos == 0) {
                                                                                                                                        break;
                                                                                                                                }
                                                                                                                                position.setSend(true);
                                                                                                                                countPos--;
                                                                                                                        }
                                                                                                                        logger.debug("blackBox upd_c=> " + countPositions + " of " + resultsUpd.size());
                                                                                                                } else {
                                                                                                                        // все поа в схеме на одну локацию
                                                                                                                        for (Position position : resultsUpd) {
                                                                                                                                // When no more rows match than were confirmed, every
                                                                                                                                // matching row is marked.
                                                                                                                                position.setSend(true);
                                                                                                                        }
                                                                                                                        logger.debug("blackBox upd_c=> " + countPositions + " of " + resultsUpd.size());
                                                                                                                }
                                                                                                        } catch (Exception e) {
                                                                                                                logger.debug("blackBox => " + e.getMessage());
                                                                                                        }
                                                                                                }
                                                                                        });

                                                                                        // сразу же запускаем следующую посылку , рассчитываем что была удачная
                                                                                        db.executeTransaction(new Realm.Transaction() {
                                                                                                @Override
                                                                                                public void execute(Realm realm) {

                                                                                                        // Runs right after the marking transaction commits,
                                                                                                        // so the rows just marked are already excluded. It
                                                                                                        // sends the next batch without waiting for the
                                                                                                        // 60-second timer.
                                                                                                        RealmResults<Position> results = db
                                                                                                                .where(Position.class)
                                                                                                                .equalTo("isSend", false)
                                                                                                                .sort("time")
                                                                                                                .findAll();

                                                                                                        logger.debug("BBX NEXT SIZE => " + results.size());

                                                                                                        // A batch holds at most 20 positions, the oldest
                                                                                                        // unsent ones, matching the cap used by the position
                                                                                                        // timer. For example, 45 unsent rows yield the 20
                                                                                                        // oldest now and the rest in later batches.
                                                                                                        List<Position> positions = new ArrayList<>(20);

                                                                                                        // When nothing is left unsent, no broadcast is sent,
                                                                                                        // which ends the chain of immediate follow-up
                                                                                                        // batches.
                                                                                                        if (results.size() > 0) {
                                                                                                                for (Position position : results) {
                                                                                                                        positions.add(position);
                                                                                                                        if (positions.size() >= 20) {
                                                                                                                                break;
                                                                                                                        }
                                                                                                                }

                                                                                                                // The receiver answers with another "blackBox"
                                                                                                                // result, which returns here. That lets a backlog
                                                                                                                // drain batch by batch while each reply is positive.
                                                                                                                Intent intent = new Intent("gelios_tracker.STORAGE_PROVIDER")//black box
                                                                                                                        .putExtra("positions", positions.toArray(new Position[positions.size()]));

                                                                                                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                                                                                        }
                                                                                                }
                                                                                        });
                                                                                }
                                                                        }
                                                                        break;
                                                                }

                                                        } catch (NullPointerException ignore) {

                                                        }
                                                }

                                        }
                                })
                                .subscribe(new Observer<Intent>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                                logger.error(Log.getStackTraceString(e));
                                        }

                                        @Override
                                        public void onNext(Intent intent) {

                                        }
                                });


                if (!subscriptionBroadcastProvider.isUnsubscribed()) {
                        subscriptionBroadcastProvider.unsubscribe();
                }

                // Stores outgoing texts and photos before they are sent, so the resend timers can
                // retry them until a delivery result arrives.
                subscriptionBroadcastProvider = RxBroadcast.fromLocalBroadcast(context, new IntentFilter("gelios_tracker.BROADCAST_PROVIDER"))
                        .doOnNext(new Action1<Intent>() {
                                @Override
                                public void call(Intent intent) {
                                        final TextMessage sendMsg;
                                        // copyToRealmOrUpdate replaces an existing row with the
                                        // same key, so rebroadcasting a message overwrites it
                                        // instead of duplicating it.
                                        if ((sendMsg = intent.getParcelableExtra("message")) != null) {
                                                db.executeTransaction(new Realm.Transaction() {
                                                        @Override
                                                        public void execute(Realm db) {
                                                                db.copyToRealmOrUpdate(sendMsg);
                                                        }
                                                });
                                        }
                                }
                        })
                        .doOnNext(new Action1<Intent>() {
                                @Override
                                public void call(Intent intent) {
                                        final TextMessage sendMsg;
                                        // Runs independently of the "message" step above. An
                                        // intent carrying both extras stores both, and a failure
                                        // in either one reaches onError, which ends this
                                        // subscription.
                                        if ((sendMsg = intent.getParcelableExtra("photo")) != null) {
                                                db.executeTransaction(new Realm.Transaction() {
                                                        @Override
                                                        public void execute(Realm db) {
                                                                db.copyToRealmOrUpdate(sendMsg);
                                                        }
                                                });
                                        }
                                }
                        })
                        .subscribe(new Observer<Intent>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                        logger.error(Log.getStackTraceString(e));
                                }

                                @Override
                                public void onNext(Intent intent) {
                                }
                        });


                if (!subscriptionLocationProvider.isUnsubscribed()) {
                        subscriptionLocationProvider.unsubscribe();
                }

                // Stores each incoming position so it can be resent later. The try/catch keeps a
                // failed write from ending this listener.
                subscriptionLocationProvider =
                        RxBroadcast.fromLocalBroadcast(context, new IntentFilter("gelios_tracker.POSITION_PROVIDER"))
                                .doOnNext(new Action1<Intent>() {
                                        @Override
                                        public void call(Intent intent) {
                                                logger.debug("position saving");
                                                // When the flag is off, the position is only logged
                                                // and then dropped.
                                                if (blackBox) {
                                                        final Position position = intent.getParcelableExtra("position");
                                                        if (position != null) {
                                                                try {
                                                                        db.executeTransaction(new Realm.Transaction() {
                                                                                @Override
                                                                                public void execute(Realm realm) {
                                                                                        realm.copyToRealmOrUpdate(position);
                                                                                        logger.debug("position saved");
                                                                                }
                                                                        });

                                                                } catch (Exception e) {
                                                                        logger.error("position saving error: " + e.getMessage());

                                                                }

                                                        }
                                                }

                                        }
                                })
                                .subscribe(new Observer<Intent>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                                logger.error(Log.getStackTraceString(e));
                                        }

                                        @Override
                                        public void onNext(Intent intent) {
                                        }
                                });


                if (!subscriptionNetworkStatus.isUnsubscribed()) {
                        subscriptionNetworkStatus.unsubscribe();
                }

                // Connectivity is watched on the io scheduler and delivered on the main thread,
                // where db lives. debounce keeps only a state that holds for 5 seconds, so brief
                // flaps do not restart the timers.
                subscriptionNetworkStatus = ReactiveNetwork.observeNetworkConnectivity(context)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .debounce(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Connectivity>() {
                                // An error here ends the watcher. The sync timers then stay in
                                // whatever state they were last set to.
                                @Override
                                public void onError(Throwable e) {
                                        logger.error(Log.getStackTraceString(e));
                                }

                                @Override
                                public void onNext(Connectivity connectivity) {
                                        // Only the DISCONNECTED and CONNECTED states act. Other
                                        // states, such as CONNECTING, leave the timers as they
                                        // are.
                                        if (connectivity.getState() == NetworkInfo.State.DISCONNECTED) {
                                                logger.debug("NETWORK DISCONNECTED");
                                                onStopSyncBlackBox();
                                        } else if (connectivity.getState() == NetworkInfo.State.CONNECTED) {
                                                logger.debug("NETWORK CONNECTED");
                                                // Each restart resubscribes all three timers, so
                                                // their first sends wait again for 10, 15 and 20
                                                // seconds.
                                                onStartSyncBlackBox();
                                        }
                                }

                                @Override
                                public void onCompleted() {
                                }
                        });


                logger.debug("STARTED");
        }

        /**
         * Starts three independent timers for positions, text messages and photos. onStart calls
         * it unconditionally before connectivity is known, and the connectivity watcher calls it
         * again on every CONNECTED state.
         */
        private void onStartSyncBlackBox() {

                // for black box position mode  each 60 sec
                if (!subscriptionPositionsStorageProvider.isUnsubscribed()) {
                        // Dropping the old timer first keeps a restart from running two position
                        // senders at once.
                        subscriptionPositionsStorageProvider.unsubscribe();
                }

                // The first tick comes after 10 seconds and then every 60 seconds, all on the main
                // thread because db is queried inside map.
                subscriptionPositionsStorageProvider = Observable.interval(10, syncBlackBoxInterval, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .filter(new Func1<Long, Boolean>() {
                                @Override
                                public Boolean call(Long aLong) {
                                        // This timer never sets the flag itself. Only a "bbxRun"
                                        // broadcast does, so ticks are skipped only while the
                                        // network component reports a session.
                                        if (syncProcessInProgress) {
                                                logger.debug("BBX run");
                                        }
                                        return !syncProcessInProgress;
                                }
                        })
                        .map(new Func1<Long, RealmResults<Position>>() {
                                @Override
                                public RealmResults<Position> call(Long aLong) {
                                        logger.debug("BBX LOAD");
                                        // Unsent positions oldest first, the same order the
                                        // "blackBox" result handler assumes when it marks
                                        // confirmed rows.
                                        return db.where(Position.class).equalTo("isSend", false).sort("time").findAll();
                                }
                        })

                        .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                        // retry() sits below this step, so a failed query
                                        // resubscribes the interval, and sending resumes after the
                                        // 10-second initial delay. Errors thrown after retry, in
                                        // the send step, reach onError and end the timer until the
                                        // next restart.
                                        logger.error(Log.getStackTraceString(throwable));
                                }
                        })
                        .retry()

                        .filter(new Func1<RealmResults<Position>, Boolean>() {
                                @Override
                                public Boolean call(RealmResults<Position> positions) {
                                        // An empty result sends nothing, so no empty batch is ever
                                        // broadcast.
                                        return (positions.size() > 0);
                                }
                        })

                        .doOnNext(new Action1<RealmResults<Position>>() {
                                @Override
                                public void call(RealmResults<Position> results) {
                                        logger.debug("BBX POSITIONS SIZE => " + results.size());

                                        // Caps the batch at the 20 oldest unsent positions. With 7
                                        // unsent positions all 7 go out, and with 30 only the
                                        // first 20 do.
                                        List<Position> positions = new ArrayList<>();

                                        for (Position position : results) {
                                                positions.add(position);
                                                if (positions.size() >= 20) {
                                                        break;
                                                }
                                        }

                                        // Nothing is marked sent here. A position stays unsent
                                        // until a "position" or "blackBox" result marks it, so an
                                        // unanswered batch is resent on a later tick.
                                        Intent intent = new Intent("gelios_tracker.STORAGE_PROVIDER")//black box
                                                .putExtra("positions", positions.toArray(new Position[positions.size()]));

                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                                }
                        })

                        .subscribe(new Observer<RealmResults<Position>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                        logger.error(Log.getStackTraceString(e));
                                }

                                @Override
                                public void onNext(RealmResults<Position> positionRealmResults) {
                                }
                        });


                // for black box message mode
                if (!subscriptionMessagesStorageProvider.isUnsubscribed()) {//each 60 sec
                        // Text messages are resent every 60 seconds, starting 15 seconds after
                        // each restart.
                        subscriptionMessagesStorageProvider.unsubscribe();
                }

                // Every tick rebroadcasts every undelivered text, one intent per message, until a
                // "writeMessage" result with status 1 marks it delivered.
                subscriptionMessagesStorageProvider = Observable.interval(15, syncBlackBoxInterval, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .map(new Func1<Long, RealmResults<TextMessage>>() {
                                @Override
                                public RealmResults<TextMessage> call(Long aLong) {
                                        // The same query serves texts and photos. The path check
                                        // in the next step separates them: a null path means text.
                                        return db.where(TextMessage.class).equalTo("delivered", false).findAll();
                                }
                        })
                        .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                        logger.error(Log.getStackTraceString(throwable));
                                }
                        })
                        .retry()

                        .doOnNext(new Action1<RealmResults<TextMessage>>() {
                                @Override
                                public void call(RealmResults<TextMessage> messages) {
                                        for (TextMessage message : messages) {
                                                // Only rows without a path are sent here. Rows with
                                                // a path are left to the photo timer, so no message
                                                // goes out under both extras.
                                                if (message.getPath() == null) {
                                                        Intent intent = new Intent("gelios_tracker.STORAGE_PROVIDER")
                                                                .putExtra("message", message);
                                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                                }

                                        }
                                }
                        })
                        .subscribe(new Observer<RealmResults<TextMessage>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                        logger.error(Log.getStackTraceString(e));
                                }

                                @Override
                                public void onNext(RealmResults<TextMessage> messages) {
                                }
                        });


                // for black box photo mode
                if (!subscriptionPhotosStorageProvider.isUnsubscribed()) {//each 300 sec
                        subscriptionPhotosStorageProvider.unsubscribe();
                }

                // Photos are resent every 300 seconds, starting 20 seconds after each restart.
                // This is a longer cycle than for texts.
                subscriptionPhotosStorageProvider = Observable.interval(20, syncBlackBoxIntervalPhoto, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .map(new Func1<Long, RealmResults<TextMessage>>() {
                                @Override
                                public RealmResults<TextMessage> call(Long aLong) {
                                        // The same undelivered query as the message timer. Only
                                        // rows with a path pass the check below.
                                        return db.where(TextMessage.class).equalTo("delivered", false).findAll();
                                }
                        })
                        .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                        logger.error(Log.getStackTraceString(throwable));
                                }
                        })
                        .retry()
                        .doOnNext(new Action1<RealmResults<TextMessage>>() {
                                @Override
                                public void call(RealmResults<TextMessage> realmResults) {
                                        for (TextMessage message : realmResults) {
                                                // A photo is sent as its TextMessage row under the
                                                // "photo" extra. It repeats every cycle until a
                                                // "photo" result with status 1 marks it delivered.
                                                if (message.getPath() != null) {
                                                        Intent intent = new Intent("gelios_tracker.STORAGE_PROVIDER")
                                                                .putExtra("photo", message);
                                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                                }
                                        }
                                }
                        })
                        .subscribe(new Observer<RealmResults<TextMessage>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                        logger.error(Log.getStackTraceString(e));
                                }

                                @Override
                                public void onNext(RealmResults<TextMessage> realmResults) {
                                }
                        });
        }

        /**
         * Stops only the three resend timers. The listeners keep storing new data and results
         * while offline, and the next CONNECTED state restarts the timers.
         */
        private void onStopSyncBlackBox() {
                if (!subscriptionPositionsStorageProvider.isUnsubscribed()) {
                        subscriptionPositionsStorageProvider.unsubscribe();
                }
                if (!subscriptionPhotosStorageProvider.isUnsubscribed()) {
                        subscriptionPhotosStorageProvider.unsubscribe();
                }
                if (!subscriptionMessagesStorageProvider.isUnsubscribed()) {
                        subscriptionMessagesStorageProvider.unsubscribe();
                }
        }

        /**
         * Requires an earlier onStart, because db is null until then and the final close would
         * throw.
         */
        public void onStop() {
                logger.debug("STOPPED");
                // All streams are unsubscribed before db is closed, so no scheduled callback can
                // reach a closed Realm.
                onStopSyncBlackBox();
                if (!subscriptionStorageInfoProvider.isUnsubscribed()) {
                        subscriptionStorageInfoProvider.unsubscribe();
                }
                if (!subscriptionBroadcastProvider.isUnsubscribed()) {
                        subscriptionBroadcastProvider.unsubscribe();
                }
                if (!subscriptionBroadcastNetworkProvider.isUnsubscribed()) {
                        subscriptionBroadcastNetworkProvider.unsubscribe();
                }
                if (!subscriptionLocationProvider.isUnsubscribed()) {
                        subscriptionLocationProvider.unsubscribe();
                }

                if (!subscriptionNetworkStatus.isUnsubscribed()) {
                        subscriptionNetworkStatus.unsubscribe();
                }

                // Closes only the instance opened by the latest onStart.
                db.close();
        }


    /**
     * This returns Position.copy of the position with the greatest time. It returns null when none
     * exist or on any exception. It opens its own instance and closes it before returning.
     */
    public  Position getLastKnownLocation(){

        // Stays null unless the copy below succeeds.
        Position result = null;

        // Uses a separate instance rather than the db field, so this works whether or not onStart
        // has run.
        Realm realm = Realm.getDefaultInstance();

        try {
            // Ascending sort puts the greatest time last. On an empty table, last() throws, and
            // the catch leaves result null.
            Position position  = realm.where(Position.class).sort("time").findAll().last();
            // The copy is taken before the finally block closes the Realm, because a managed Realm
            // object can no longer be read once its instance is closed.
            result  = Position.copy(position);
        }
        catch(Exception ignore){

        }
        finally {
            realm.close();
        }

       return result;

    }

}
