/*
 * Keeps a TCP link to a fixed host and port open from a background thread and carries text lines
 * both ways. connect() starts a supervisor thread running run(). Once a second, under the shared
 * mutex, it checks that both worker threads are alive, and if not it tears down, builds a new pipe
 * pair and socket, connects, starts the workers and calls onConnected. The write methods push
 * bytes into the pipe, the writer thread copies the pipe to the socket, and the reader thread
 * passes each received line to the listener. close() takes the same mutex, so a shutdown never
 * overlaps a reconnect.
 */
package ru.rallerel.gelios.tracker.core.network;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Connection implements Runnable {
    private final Logger logger = LoggerFactory.getLogger("Connection");
    /** Bounds the wait for the server while the mutex is held, so close() and connect() wait no longer. */
    private static final int CONNECT_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(20);
    /**
     * Replaced on every reconnect and set to null by disconnect(); volatile so that isConnected()
     * on other threads sees the current one.
     */
    private volatile Socket socket;
    /**
     * Non-null while a supervisor has been started and not closed; connect() uses it to choose
     * between a fresh start and a restart.
     */
    private volatile Thread startThread;
    private final String mHost;
    private final int mPort;
    private final OnStreamListener mOnStreamListener;
    /**
     * Write end of the pipe, fed by write() and writeStringAndBytes(); it is swapped on each
     * reconnect, and it is null between a teardown and the next rebuild.
     */
    private volatile PipedOutputStream pipedOutputStream;
    private volatile PipedInputStream pipedInputStream;
    private volatile ReadStreamThread readStreamThread;
    private volatile WriteStreamThread writeStreamThread;
    /**
     * Must be reentrant: connect() holds it while calling close() and then itself, which lock it
     * again on the same thread.
     */
    private volatile Lock mutex = new ReentrantLock();
    public Connection(String host, int port, OnStreamListener onStreamListener) {
        logger.debug("Init connection");
        this.mHost = host;
        this.mPort = port;
        this.mOnStreamListener = onStreamListener;
    }

    /**
     * On a restart, close() clears startThread, so the recursive call takes the first branch and
     * starts a new supervisor; each nested lock is matched by its own unlock.
     */
    public void connect() {
        mutex.lock();
        logger.debug("CALL connect");
        if (startThread == null) {
            startThread = new Thread(this, "SocketConnection");
            startThread.start();
        } else {
            logger.debug("CALL connect restart!!!");
            close();
            connect();
        }
        mutex.unlock();
    }


    /**
     * Called with the mutex held. Closing the pipe and socket after the interrupts also ends
     * worker threads blocked in I/O, which an interrupt alone may not wake.
     */
    private void disconnect() {
        logger.debug("CALL disconnect");
        if (readStreamThread != null) readStreamThread.interrupt();
        if (writeStreamThread != null) writeStreamThread.interrupt();
        // Each close has its own try, so a null or failing stream does not skip the later closes
        // or the resets below.
        try {
            pipedOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pipedInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pipedOutputStream = null;
        pipedInputStream = null;
        socket = null;
    }


    /**
     * The interrupt comes first; a supervisor that is waiting for the mutex sees the flag after
     * the lock is released and leaves its loop.
     */
    public void close() {
        logger.debug("CALL close");
        mutex.lock();
        if (startThread != null) {
            startThread.interrupt();
            disconnect();
            startThread = null;
        }
        mutex.unlock();
    }

    /**
     * Appends CRLF and encodes with the platform default charset. The bytes go into the pipe, not
     * straight to the socket, and the writer thread sends them. Failures, including a null pipe
     * during a reconnect, go to onError instead of being thrown.
     */
    public void write(String line) {
        try {
            pipedOutputStream.write((line + "\r\n").getBytes());
            pipedOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            mOnStreamListener.onError(e);
        }
    }


    /**
     * The CRLF ends only the header line; the raw bytes follow it directly, and both are flushed
     * together.
     */
    public void writeStringAndBytes(String line, byte[] data) {
        try {
            pipedOutputStream.write((line + "\r\n").getBytes());
            pipedOutputStream.write(data);
            pipedOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            mOnStreamListener.onError(e);
        }
    }

    /**
     * After disconnect() the socket field is null, so this returns false until the next successful
     * connect sets it again.
     */
    public boolean isConnected() {
        return (socket != null && socket.isConnected());
    }


    @Override
    public void run() {
        logger.debug("!!!!Run thread");
        try {
            while (!Thread.interrupted()) {
                mutex.lock();
                // Needed because lock() is not interruptible: an interrupt that arrives while this
                // thread waits for the mutex is only seen here.
                if (Thread.currentThread().isInterrupted()) {
                    mutex.unlock();
                    break;
                }
                // A dead worker means the link dropped. For example, the reader ends when the
                // server closes the stream, and the next tick rebuilds everything.
                if (writeStreamThread == null || readStreamThread == null || !writeStreamThread.isAlive() || !readStreamThread.isAlive()) {
                    if (socket != null) disconnect();

                    logger.debug("#connect");
                    try {
                        pipedOutputStream = new PipedOutputStream();
                        pipedInputStream = new PipedInputStream(pipedOutputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    logger.debug("##connect");
                    socket = new Socket();
                    try {
                        // Blocks for up to CONNECT_TIMEOUT with the mutex held.
                        socket.connect(new InetSocketAddress(mHost, mPort), CONNECT_TIMEOUT);
                        logger.debug("###connect");
                        readStreamThread = new ReadStreamThread(socket);
                        readStreamThread.start();

                        writeStreamThread = new WriteStreamThread(socket);
                        writeStreamThread.start();
                        logger.debug("####connect");
                        mOnStreamListener.onConnected();
                    } catch (Exception e) {
                        logger.error("SocketThread err:  " + e.getMessage());
                        mOnStreamListener.onError(e);
                    }

                }
                mutex.unlock();
                // Sleeping outside the lock lets close() and connect() get in; an interrupt during
                // the sleep ends the loop through InterruptedException.
                Thread.sleep(1000);
            }
        } catch (InterruptedException interruptedException) {
            logger.debug("s interrupted");
        } catch (Exception e) {
            logger.debug("s interrupted: " + e.getMessage());
        } finally {
            // Fires once, when the supervisor stops, and not on each dropped link that is
            // reconnected.
            mOnStreamListener.onDisconnected();
        }
    }

    /**
     * Callbacks run on the supervisor, reader and writer threads, never on the thread that called
     * connect() or write().
     */
    public interface OnStreamListener {
        public void onReadMessage(String msg);

        public void onDisconnected();

        public void onConnected();

        public void onError(Throwable error);
    }


    private class WriteStreamThread extends Thread {
        private Socket socket;

        public WriteStreamThread(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {

            // Each read takes up to 1 MiB from the pipe and writes it to the socket as one chunk.
            byte[] buffer = new byte[1024 * 1024];
            int count;
            DataOutputStream outputStream = null;
            try {
                outputStream = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                while (!isInterrupted()) {
                    logger.debug("#WST");
                    // Wraps whatever pipedInputStream holds at the start of each outer pass; the
                    // inner loop runs until that pipe reports end of stream.
                    final BufferedInputStream bufferedInputStream = new BufferedInputStream(pipedInputStream);
                    while ((count = bufferedInputStream.read(buffer, 0, buffer.length)) != -1) {
                        logger.debug("Read: " + count + " data: ");
                        outputStream.write(buffer, 0, count);
                        outputStream.flush();
                    }
                    TimeUnit.SECONDS.sleep(1);
                }
            } catch (InterruptedException e) {
                logger.error("WST Interrupted, closing");
            } catch (IOException e) {
                logger.error(Log.getStackTraceString(e));
            } catch (Exception e) {
                mOnStreamListener.onError(e);
                logger.error("WST " + Log.getStackTraceString(e));
            } finally {
                try {
                    // Closing a socket's output stream also closes the socket, so the reader
                    // thread's I/O on it fails and that thread ends too.
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    private class ReadStreamThread extends Thread {
        private Socket socket;

        public ReadStreamThread(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {

            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                while (!isInterrupted()) {

                    // ready() is true only when a read will not block; readLine() then returns the
                    // next line without its terminator.
                    if (reader.ready()) {
                        final String string = reader.readLine();
                        logger.debug("#READ PACKET =>" + string);
                        // Re-encodes the line as UTF-8 bytes and decodes them with the default
                        // charset; the InputStreamReader above also uses the default charset.
                        mOnStreamListener.onReadMessage(new String(string.getBytes("UTF8")));
                        continue;
                    }

                    // Probes for end of stream. read() blocks until a byte arrives or the server
                    // closes, and -1 ends the thread. Otherwise reset() puts the byte back for the
                    // next readLine().
                    reader.mark(1);
                    if (reader.read() == -1) break;
                    reader.reset();
                    TimeUnit.SECONDS.sleep(1);
                }

            } catch (InterruptedException e) {
                logger.debug("RST err: Interrupted, closing");
            } catch (IOException e) {
                logger.debug("RST err: " + Log.getStackTraceString(e) + " i:" + String.valueOf(isInterrupted()));
            } catch (Exception e) {
                logger.error("RST err:  " + e.getMessage());
                mOnStreamListener.onError(e);
            } finally {
                try {
                    // Closing the reader also closes the socket's input stream and the socket.
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
