/*
 * Stand-in for the tracking server that the app's tracker sends its positions to, written from the
 * app's client code (ru/rallerel/gelios/tracker/core/network: Protocol, Connection,
 * ClientController) because the real server cannot be had here. JDK only.
 *
 * What the client code shows, and what this server does with it:
 *  - Every packet is one text line "#H#time#data" ended by "\r\n"; an #I# line is followed directly
 *    by the raw photo bytes it announces (no terminator after them).
 *  - Answers go back as lines "#A<H>#time#result"; the client splits them with split("#", 4), so
 *    they always carry a numeric time and a data field. The time echoes the time of the packet
 *    answered, which is how the client finds the position, message or photo it refers to.
 *  - #L#time#id;password      -> #AL#time#1 (non-empty id; the id becomes the connection's login)
 *                                or #AL#time#0 (the client then closes the connection).
 *  - #D#time#fix              -> #AD#time#1 (fix parsed), 0 (malformed, the client drops it), or -1
 *                                (no login yet; any value other than 0/1 makes the client keep it).
 *  - #B#time#fix|fix|...      -> #AB#time#N, N = number of fixes parsed from the line (0 before
 *                                login). The client ends every fix with '|', the last one too.
 *  - #M#time#text             -> #AM#time#1 (0 before login).
 *  - #I#time#len;index;last;ddMMyy;HHmmss;text + len bytes -> #AI#time#index;1 for a part that is
 *                                not the last (two fields: the client only releases its part loop),
 *                                #AI#time#1 for the last part of a complete photo (single field:
 *                                reported as delivered); 0 in place of 1 for a part out of order,
 *                                with a bad size, or before login.
 *  - #P#time#                 -> #AP#time#  (the client ignores it; it parses cleanly).
 *  - #AM#time#result          <- the client's acknowledgement of a #M# this server sent with
 *                                sendMessage(); recorded, not answered.
 * A fix is "ddMMyy;HHmmss;ddmm.mmmmm;N|S;dddmm.mmmmm;E|W;speedKmh;course;altitude;..." with "NA" for
 * missing values.
 *
 * Run: java -cp stubs/target/classes stubs.trackerserver.TrackerServer [port]   (0 or none = any
 * free port). It prints what it receives and answers; each line typed on stdin is sent to the
 * logged-in clients as a #M# message.
 */
package stubs.trackerserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class TrackerServer implements Closeable {

    /** One position as the client formats it; time in Unix seconds, coordinates in degrees (south and west negative). */
    public record Fix(long time, double latitude, double longitude, Integer speedKmh, Integer course, Integer altitude) {}

    /**
     * One received packet. kind is the header without '#' (L, D, B, M, I, P, AM, ...; "?" for a line
     * that is not "#H#..."), time the packet's time field (0 if missing or not a number), data the
     * part after the third '#', fixes the positions parsed from a D or B line, bytes the raw part
     * that followed an I line, answer the line sent back (null if none). loginId is the
     * connection's login when the packet arrived (null before login).
     */
    public record Packet(int connection, String loginId, String kind, long time, String line, String data,
                         List<Fix> fixes, byte[] bytes, String answer) {}

    /** A photo put together from all its #I# parts. */
    public record Photo(int connection, String loginId, long time, String text, byte[] data, int parts) {}

    /** A connection as seen now: its login id and password (null until a login is accepted). */
    public record Session(int id, String remote, String loginId, String password, boolean open) {}

    private static final int MAX_LINE = 8 << 20;
    private static final int MAX_PART = 1 << 20;
    private static final DateTimeFormatter FIX_TIME = DateTimeFormatter.ofPattern("ddMMyyHHmmss");

    private final ServerSocket serverSocket;
    private final Thread acceptThread;
    private final PrintStream log;
    private final List<Packet> packets = new ArrayList<>();
    private final List<Photo> photos = new ArrayList<>();
    private final List<Conn> conns = new ArrayList<>();
    private long lastMessageTime;
    private volatile boolean closed;

    public TrackerServer(int port) throws IOException {
        this(port, null);
    }

    /** Listens on 127.0.0.1:port (0 = any free port); log, if not null, gets a line per packet and answer. */
    public TrackerServer(int port, PrintStream log) throws IOException {
        this.log = log;
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        acceptThread = new Thread(this::acceptLoop, "tracker-server-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** All packets received so far, in arrival order. */
    public synchronized List<Packet> received() {
        return List.copyOf(packets);
    }

    /** The packets of one kind ("L", "D", "B", "M", "I", "P", "AM", ...) received so far. */
    public synchronized List<Packet> received(String kind) {
        List<Packet> out = new ArrayList<>();
        for (Packet p : packets) if (p.kind().equals(kind)) out.add(p);
        return out;
    }

    /**
     * Waits until at least count packets of the kind have arrived or timeoutMillis has passed, and
     * returns the packets of that kind received by then (fewer than count on timeout or close).
     */
    public synchronized List<Packet> await(String kind, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        List<Packet> got;
        while ((got = received(kind)).size() < count && !closed) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) break;
            wait(left);
        }
        return got;
    }

    /** Photos completed so far. */
    public synchronized List<Photo> photos() {
        return List.copyOf(photos);
    }

    /** Every connection accepted so far, with its login id. */
    public synchronized List<Session> sessions() {
        List<Session> out = new ArrayList<>();
        for (Conn c : conns) out.add(new Session(c.id, c.remote, c.loginId, c.password, !c.socket.isClosed()));
        return out;
    }

    /**
     * Sends "#M#time#text" to every open, logged-in connection and returns the time used (Unix
     * seconds, unique per call since the client keys messages by it). The client answers #AM#time#1.
     */
    public long sendMessage(String text) {
        long time;
        List<Conn> targets = new ArrayList<>();
        synchronized (this) {
            time = lastMessageTime = Math.max(System.currentTimeMillis() / 1000L, lastMessageTime + 1);
            for (Conn c : conns) if (c.loginId != null && !c.socket.isClosed()) targets.add(c);
        }
        for (Conn c : targets) c.send("#M#" + time + "#" + text);
        return time;
    }

    @Override
    public void close() {
        List<Conn> all;
        synchronized (this) {
            closed = true;
            all = List.copyOf(conns);
            notifyAll();
        }
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Conn c : all) c.close();
        try {
            acceptThread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws Exception {
        TrackerServer server = new TrackerServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, System.out);
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        System.out.println("tracker server listening on 127.0.0.1:" + server.getPort());
        BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String s; (s = stdin.readLine()) != null; ) {
            if (!s.isEmpty()) System.out.println("sent #M# time " + server.sendMessage(s));
        }
        server.acceptThread.join();
    }

    private void acceptLoop() {
        int next = 1;
        while (!closed) {
            try {
                Socket s = serverSocket.accept();
                Conn c;
                synchronized (this) {
                    if (closed) {
                        s.close();
                        break;
                    }
                    try {
                        c = new Conn(next++, s);
                    } catch (IOException e) {
                        s.close();
                        throw e;
                    }
                    conns.add(c);
                }
                log(c, "connected from " + c.remote);
                Thread t = new Thread(c::run, "tracker-server-conn-" + c.id);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!closed) log(null, "accept failed: " + e);
            }
        }
    }

    private void log(Conn c, String s) {
        if (log != null) log.println((c != null ? "[" + c.id + "] " : "") + s);
    }

    private final class Conn {
        final int id;
        final Socket socket;
        final String remote;
        final OutputStream out;
        volatile String loginId;
        volatile String password;
        // photo being put together
        private ByteArrayOutputStream photo;
        private long photoTime;
        private int photoNext, photoLast;
        private String photoText;

        Conn(int id, Socket socket) throws IOException {
            this.id = id;
            this.socket = socket;
            this.remote = String.valueOf(socket.getRemoteSocketAddress());
            this.out = new BufferedOutputStream(socket.getOutputStream());
        }

        void run() {
            try (socket) {
                InputStream in = new BufferedInputStream(socket.getInputStream());
                for (String line; (line = readLine(in)) != null; ) {
                    if (!line.isEmpty()) handle(line, in);
                }
            } catch (IOException e) {
                if (!closed && !socket.isClosed()) log(this, "error: " + e);
            } finally {
                log(this, "closed");
                synchronized (TrackerServer.this) {
                    TrackerServer.this.notifyAll();
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        synchronized void send(String answer) {
            try {
                out.write((answer + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                log(this, "-> " + answer);
            } catch (IOException e) {
                log(this, "send failed: " + e);
            }
        }

        private void handle(String line, InputStream in) throws IOException {
            String[] f = line.split("#", 4);
            String kind = line.startsWith("#") && f.length >= 3 ? f[1] : "?";
            long time = f.length >= 3 ? parseLong(f[2], 0) : 0;
            boolean timeOk = f.length >= 3 && parseLong(f[2], -1) >= 0;
            String data = f.length == 4 ? f[3] : "";
            String t = "#" + time + "#";
            String login = loginId;
            List<Fix> fixes = List.of();
            byte[] bytes = null;
            String answer = null;
            boolean drop = false;
            switch (kind) {
                case "L" -> {
                    String[] p = data.split(";", 2);
                    String id = p[0].trim();
                    boolean ok = timeOk && !id.isEmpty();
                    if (ok) {
                        loginId = id;
                        password = p.length > 1 && !p[1].equals("NA") ? p[1] : null;
                    }
                    answer = "#AL" + t + (ok ? 1 : 0);
                }
                case "D" -> {
                    Fix fix = parseFix(data);
                    if (fix != null) fixes = List.of(fix);
                    answer = "#AD" + t + (login == null ? -1 : fix != null && timeOk ? 1 : 0);
                }
                case "B" -> {
                    List<Fix> list = new ArrayList<>();
                    for (String piece : data.split("\\|")) {
                        Fix fix = piece.isEmpty() ? null : parseFix(piece);
                        if (fix != null) list.add(fix);
                    }
                    fixes = List.copyOf(list);
                    answer = "#AB" + t + (login == null || !timeOk ? 0 : fixes.size());
                }
                case "M" -> answer = "#AM" + t + (login != null && timeOk ? 1 : 0);
                case "P" -> answer = "#AP" + t;
                case "I" -> {
                    String[] p = data.split(";", 6);
                    int len = p.length == 6 ? (int) parseLong(p[0], -1) : -1;
                    int index = p.length == 6 ? (int) parseLong(p[1], -1) : -1;
                    int last = p.length == 6 ? (int) parseLong(p[2], -1) : -1;
                    if (len < 0 || len > MAX_PART) {
                        // the size of the bytes that follow is unknown: the stream cannot be followed
                        answer = "#AI" + t + 0;
                        drop = true;
                    } else {
                        bytes = in.readNBytes(len);
                        if (bytes.length < len) throw new EOFException("photo part cut short");
                        answer = "#AI" + t + photoPart(login != null && timeOk, time, index, last, p[5], bytes);
                    }
                }
                default -> { } // AM (ack of our #M#) and anything else: recorded, not answered
            }
            Packet packet = new Packet(id, login, kind, time, line, data, fixes, bytes, answer);
            log(this, "<- " + line + (bytes != null ? " (+" + bytes.length + " bytes)" : ""));
            synchronized (TrackerServer.this) {
                packets.add(packet);
                TrackerServer.this.notifyAll();
            }
            if (answer != null) send(answer);
            if (drop) close();
        }

        /** Adds one part to the photo in progress; returns the answer's data field. */
        private String photoPart(boolean ok, long time, int index, int last, String text, byte[] bytes) {
            if (index == 0) {
                photo = new ByteArrayOutputStream();
                photoTime = time;
                photoNext = 0;
                photoLast = last;
                photoText = text;
            }
            ok = ok && photo != null && index == photoNext && time == photoTime && last == photoLast
                    && last >= index && bytes.length > 0;
            if (!ok) {
                photo = null;
                return index == last ? "0" : index + ";0";
            }
            photo.writeBytes(bytes);
            photoNext++;
            if (index < last) return index + ";1";
            Photo done = new Photo(id, loginId, photoTime, photoText, photo.toByteArray(), last + 1);
            photo = null;
            synchronized (TrackerServer.this) {
                photos.add(done);
            }
            return "1";
        }
    }

    /** Reads a line ended by "\n" (a preceding "\r" is dropped) as UTF-8; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (buf.size() >= MAX_LINE) throw new IOException("line longer than " + MAX_LINE + " bytes");
            buf.write(b);
        }
        if (b == -1 && buf.size() == 0) return null;
        String s = buf.toString(StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /** Parses "ddMMyy;HHmmss;ddmm.mmmmm;N;dddmm.mmmmm;E;speed;course;altitude;..." or returns null. */
    static Fix parseFix(String s) {
        String[] f = s.split(";", -1);
        if (f.length < 6) return null;
        try {
            long time = LocalDateTime.parse(f[0] + f[1], FIX_TIME).toEpochSecond(ZoneOffset.UTC);
            double lat = degrees(f[2], f[3], 'N', 'S', 90);
            double lon = degrees(f[4], f[5], 'E', 'W', 180);
            return new Fix(time, lat, lon, intOrNull(f, 6), intOrNull(f, 7), intOrNull(f, 8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "ddmm.mmmmm" (or "dddmm.mmmmm") with its hemisphere letter to signed decimal degrees. */
    private static double degrees(String value, String hemisphere, char plus, char minus, int max) {
        int dot = value.indexOf('.');
        int split = (dot < 0 ? value.length() : dot) - 2;
        if (split < 1 || hemisphere.length() != 1) throw new IllegalArgumentException(value);
        int deg = Integer.parseInt(value.substring(0, split));
        double min = Double.parseDouble(value.substring(split));
        double d = deg + min / 60.0;
        char h = hemisphere.charAt(0);
        if (min < 0 || min > 60 || d > max || (h != plus && h != minus)) throw new IllegalArgumentException(value);
        return h == minus ? -d : d;
    }

    private static Integer intOrNull(String[] f, int i) {
        if (i >= f.length || f[i].isEmpty() || f[i].equals("NA")) return null;
        return Integer.valueOf(f[i]);
    }

    private static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
