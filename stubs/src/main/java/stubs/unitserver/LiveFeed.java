// Stand-in for the unit server the app talks to, written from the app's client code
// (UpdateService.kt and model/api/DTO_MQT_Connect). This file is the live feed: it declares each
// account's queue on a RabbitMQ broker and publishes every changed unit there in the DTO_Unit JSON
// shape that UpdateService parses. Without a reachable broker it logs and skips publishing.
package stubs.unitserver;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class LiveFeed implements AutoCloseable {
    private static final long RETRY_MILLIS = 10_000;
    /** Queues are not durable and drop messages nobody took within ten minutes. */
    private static final Map<String, Object> QUEUE_ARGS = Map.of("x-message-ttl", 600_000);

    private final ConnectionFactory factory = new ConnectionFactory();
    private final String where;
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "unit-server-feed");
        t.setDaemon(true);
        return t;
    });
    private Connection connection;
    private Channel channel;
    private long nextTry;

    LiveFeed(String host, int port, String user, String password) {
        factory.setHost(host);
        factory.setPort(port);
        factory.setUsername(user);
        factory.setPassword(password);
        factory.setConnectionTimeout(2000);
        factory.setAutomaticRecoveryEnabled(false);
        where = host + ":" + port;
    }

    String user() { return factory.getUsername(); }

    String password() { return factory.getPassword(); }

    /** Declares the queue now, so the app can consume from it right after the answer. */
    synchronized boolean declare(String queue) {
        Channel ch = channel();
        if (ch == null) return false;
        try {
            ch.queueDeclare(queue, false, false, false, QUEUE_ARGS);
            return true;
        } catch (Exception e) {
            log("cannot declare queue " + queue + ": " + e);
            drop();
            return false;
        }
    }

    void publish(String queue, String json) {
        sender.execute(() -> send(queue, json));
    }

    private synchronized void send(String queue, String json) {
        Channel ch = channel();
        if (ch == null) return;
        try {
            ch.queueDeclare(queue, false, false, false, QUEUE_ARGS);
            AMQP.BasicProperties props = new AMQP.BasicProperties.Builder()
                    .contentType("application/json").contentEncoding("UTF-8").build();
            ch.basicPublish("", queue, props, json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("cannot publish to " + queue + ": " + e);
            drop();
        }
    }

    private Channel channel() {
        if (channel != null && channel.isOpen()) return channel;
        if (System.currentTimeMillis() < nextTry) return null;
        drop();
        try {
            connection = factory.newConnection("unit-server");
            channel = connection.createChannel();
            log("connected to RabbitMQ at " + where);
            return channel;
        } catch (Exception e) {
            log("no RabbitMQ broker at " + where + " (" + e + "); unit updates are not published");
            nextTry = System.currentTimeMillis() + RETRY_MILLIS;
            drop();
            return null;
        }
    }

    private void drop() {
        try {
            if (connection != null && connection.isOpen()) connection.close(1000);
        } catch (Exception ignored) {
        }
        connection = null;
        channel = null;
    }

    @Override
    public void close() {
        sender.shutdown();
        try {
            sender.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            drop();
        }
    }

    private static void log(String s) {
        System.out.println("[unit-server] " + s);
    }
}
