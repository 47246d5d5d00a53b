// Stand-in for the LOS server, the navigation server of a vehicle, which is not available here.
// It is not the real server: it keeps a small state in memory and answers every call that
// AntPlatform makes, in the library's own wire format, so that the library and the demos can run.
// Start it with: java -cp target/los.jar stubs/LosServer.java {port}

import com.selvetec.los.RemoteException;
import com.selvetec.los.serialization.StreamObjectReader;
import com.selvetec.los.serialization.StreamObjectWriter;
import com.selvetec.los.serialization.wrappers.Call;
import com.selvetec.los.serialization.wrappers.CallException;
import com.selvetec.los.serialization.wrappers.CallResult;
import com.selvetec.los.serialization.wrappers.Struct;
import com.selvetec.los.serialization.wrappers.Void;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.selvetec.los.proxy.AntPlatform.*;

public class LosServer {
    /** Angle ticks in a full turn, the unit of the angles and tilts given to Scan.addPoints. */
    static final int TICKS_PER_TURN = 65536;

    /** The calls served, each with its argument forms: one letter an argument, from LETTERS. */
    static final String[] CALLS = {
        "configure:S", "inspect:A", "getCalls:", "getObjects:", "login:ss", "version:",
        "Localization.configure:b", "Localization.localize:dS", "Localization.snapToNode:i",
        "Localization.snapToPose:ddd", "Map.get:", "Map.set:s", "Motion.getSpeed:", "Motion.setSpeed:dd",
        "Motion.getStatus:", "Motion.moveToNodes:I|Ib", "Motion.moveToPose:ddd|dddb", "Motion.stop:|b",
        "Motion.turn:d|db", "ObstacleAvoidance.configure:b", "Odometry.getPose:|d", "Odometry.update:dD",
        "Scan.addPoints:dF|dFb|dFbB", "Scan.configure:iii", "Scan.get:|i", "Test.nop:", "Test.throw:ss",
        "Test.crash:", "Watchdog.reset:d"
    };
    static final String LETTERS = "dibBsSFDIA";
    static final Class<?>[] CLASSES = {Double.class, Integer.class, Boolean.class, Byte.class, String.class,
        Struct.class, float[].class, double[].class, int[].class, String[].class};

    static final Map<String, List<String>> forms = new LinkedHashMap<>();
    /** The settings tree that configure, inspect and the configure calls of the objects share. */
    static final Struct settings = new Struct();
    static String user;
    static String map = "";
    static String motion = "none";
    static double edge;
    static double[] pose = new double[3];
    static double[] speed = new double[2];
    static double scanTime;
    static float[] scan = new float[0];
    static boolean scan3D;
    static byte scanType;

    public static void main(String[] args) throws IOException {
        for (String call : CALLS) {
            String[] parts = call.split(":", 2);
            forms.put(parts[0], Arrays.asList(parts[1].split("\\|", -1)));
        }
        set(settings, "Localization.active", Boolean.TRUE);
        set(settings, "Localization.time", 0.0);
        set(settings, "Localization.segments.unpaired", new double[0]);
        set(settings, "Localization.points.unpaired", new double[0]);

        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("LOS stand-in listening on " + server.getLocalSocketAddress());
        for (;;) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    /** Answers the requests of one connection until the client goes away or calls Test.crash. */
    static void serve(Socket socket) {
        try (socket) {
            socket.setTcpNoDelay(true);
            StreamObjectReader in = new StreamObjectReader(new BufferedInputStream(socket.getInputStream()));
            StreamObjectWriter out = new StreamObjectWriter(new BufferedOutputStream(socket.getOutputStream()));
            for (;;) {
                Object request = in.readObject();
                // Written under the lock, so no other connection changes the state while it is written.
                synchronized (LosServer.class) {
                    out.writeObject(request instanceof Call ? answer((Call) request) : new Void());
                }
                out.flush();
            }
        } catch (IOException e) {
            // the client went away, or asked for Test.crash
        }
    }

    static Object answer(Call call) throws IOException {
        try {
            return new CallResult(handle(call.getName(), call.getArguments()));
        } catch (RemoteException e) {
            return new CallException(e.getName(), e.getMessage(), null);
        } catch (RuntimeException e) {
            return new CallException(e.getClass().getSimpleName(), String.valueOf(e.getMessage()), null);
        }
    }

    static RemoteException fault(String name, String message) {
        return new RemoteException(name, message, null, null, null);
    }

    static Object handle(String name, Object[] a) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Object argument : a) {
            int i = 0;
            while (i < CLASSES.length && !CLASSES[i].isInstance(argument))
                i++;
            form.append(i < CLASSES.length ? LETTERS.charAt(i) : '?');
        }
        if (!forms.containsKey(name))
            throw fault("UnknownCall", "Unknown call " + name);
        if (!forms.get(name).contains(form.toString()))
            throw fault("InvalidArguments", name + " takes " + forms.get(name) + ", not " + form);
        if (name.startsWith("Motion.") && !name.startsWith("Motion.get"))
            motion = name.substring("Motion.".length());

        switch (name) {
            case "configure":
                for (Map.Entry<String, Object> entry : ((Struct) a[0]).entrySet())
                    set(settings, entry.getKey(), entry.getValue());
                List<String> paths = new ArrayList<>();
                paths(settings, "", paths);
                return paths.toArray(new String[0]);
            case "inspect":
                return inspect((String[]) a[0]);
            case "getCalls":
                return forms.keySet().toArray(new String[0]);
            case "getObjects":
                return forms.keySet().stream().filter(c -> c.contains("."))
                        .map(c -> c.substring(0, c.indexOf('.'))).distinct().toArray(String[]::new);
            case "login":
                user = (String) a[0];
                break;
            case "version":
                return new int[] {1, 0, 0};
            case "Localization.configure":
                set(settings, "Localization.active", a[0]);
                break;
            case "Localization.localize":
                Struct features = (Struct) a[1];
                set(settings, "Localization.time", a[0]);
                return ((double[]) features.getOrDefault("segments", new double[0])).length / 7
                        + ((double[]) features.getOrDefault("points", new double[0])).length / 5;
            case "Localization.snapToNode":
                edge = (Integer) a[0];
                break;
            case "Localization.snapToPose":
            case "Motion.moveToPose":
                pose = new double[] {(Double) a[0], (Double) a[1], (Double) a[2]};
                break;
            case "Map.get":
                return map;
            case "Map.set":
                map = (String) a[0];
                break;
            case "Motion.getSpeed":
                return speed.clone();
            case "Motion.setSpeed":
                speed = new double[] {(Double) a[0], (Double) a[1]};
                break;
            case "Motion.stop":
                speed = new double[2];
                break;
            case "Motion.getStatus":
                return new Object[] {1.0, "", motion};
            case "Motion.moveToNodes":
                int[] nodes = (int[]) a[0];
                edge = nodes[nodes.length - 1];
                break;
            case "Motion.turn":
                pose[2] = (a.length > 1 && (Boolean) a[1]) ? (Double) a[0] : pose[2] + (Double) a[0];
                break;
            case "ObstacleAvoidance.configure":
                set(settings, "ObstacleAvoidance.disableSync", a[0]);
                break;
            case "Odometry.getPose":
                return new Object[] {edge, pose.clone()};
            case "Odometry.update":
                pose = ((double[]) a[1]).clone();
                break;
            case "Scan.addPoints":
                scanTime = (Double) a[0];
                scan = (float[]) a[1];
                scan3D = a.length > 2 && (Boolean) a[2];
                scanType = a.length > 3 ? (Byte) a[3] : (byte) ptSynchronous;
                set(settings, "Localization.time", a[0]);
                break;
            case "Scan.configure":
                set(settings, "Scan.syncTimeout", a[0]);
                set(settings, "Scan.asyncCapacity", a[1]);
                set(settings, "Scan.asyncTimeout", a[2]);
                break;
            case "Scan.get":
                return scan(a.length > 0 ? (Integer) a[0] : gfDefault);
            case "Test.nop":
                return 0.0;
            case "Test.throw":
                throw fault((String) a[0], (String) a[1]);
            case "Test.crash":
                throw new EOFException("Test.crash");
            case "Watchdog.reset":
                set(settings, "Watchdog.timeout", a[0]);
                break;
        }
        return new Void();
    }

    /** Sets a value at a dot path, making the Structs on the way. */
    static void set(Struct root, String path, Object value) {
        String[] names = path.split("\\.");
        Struct node = root;
        for (int i = 0; i < names.length - 1; i++) {
            if (!(node.get(names[i]) instanceof Struct))
                node.put(names[i], new Struct());
            node = node.sub(names[i]);
        }
        node.put(names[names.length - 1], value);
    }

    /** Gets the value at a dot path, or null. */
    static Object get(Struct root, String path) {
        Object value = root;
        for (String name : path.split("\\."))
            value = value instanceof Struct ? ((Struct) value).get(name) : null;
        return value;
    }

    /** Adds the dot paths of all values below a node. */
    static void paths(Struct node, String prefix, List<String> paths) {
        for (Map.Entry<String, Object> entry : node.entrySet()) {
            if (entry.getValue() instanceof Struct)
                paths((Struct) entry.getValue(), prefix + entry.getKey() + ".", paths);
            else
                paths.add(prefix + entry.getKey());
        }
    }

    /** Each path is Object or Object:prop,prop.sub; gives a Struct of just those parts. */
    static Struct inspect(String[] paths) {
        Struct reply = new Struct();
        for (String path : paths) {
            String[] parts = path.split(":", 2);
            if (!(settings.get(parts[0]) instanceof Struct))
                throw fault("UnknownObject", "No object " + parts[0]);
            if (parts.length == 1) {
                reply.put(parts[0], settings.get(parts[0]));
                continue;
            }
            for (String property : parts[1].split(",")) {
                Object value = get(settings, parts[0] + "." + property);
                if (value == null)
                    throw fault("UnknownProperty", "No property " + parts[0] + "." + property);
                set(reply, parts[0] + "." + property, value);
            }
        }
        return reply;
    }

    /** The stored scan in the shape that ScanData reads; every point sits in the synchronous storage. */
    static Object[] scan(int flags) {
        int stride = scan3D ? 3 : 2;
        int dims = (flags & gfCoordinates3D) != 0 ? 3 : 2;
        int n = scan.length / stride;
        float[] coordinates = new float[n * dims];
        for (int i = 0; i < n; i++) {
            double angle = 2 * Math.PI * scan[i * stride] / TICKS_PER_TURN;
            double tilt = scan3D ? 2 * Math.PI * scan[i * stride + 1] / TICKS_PER_TURN : 0.0;
            double distance = scan[i * stride + stride - 1];
            coordinates[i * dims] = (float) (distance * Math.cos(tilt) * Math.cos(angle));
            coordinates[i * dims + 1] = (float) (distance * Math.cos(tilt) * Math.sin(angle));
            if (dims == 3)
                coordinates[i * dims + 2] = (float) (distance * Math.sin(tilt));
        }
        int age = n > 0 ? (int) (System.currentTimeMillis() - scanTime * 1000.0) : 0;
        int[] ages = new int[n];
        Arrays.fill(ages, age);
        byte[] types = new byte[n];
        Arrays.fill(types, scanType);

        List<Object> reply = new ArrayList<>(List.of(scanTime, pose.clone(), age, new int[] {n, n, n}));
        if ((flags & (gfCoordinates | gfCoordinates3D)) != 0)
            reply.add(coordinates);
        if ((flags & gfAges) != 0)
            reply.add(ages);
        if ((flags & gfIntensities) != 0)
            reply.add(new byte[n]);
        if ((flags & gfTypes) != 0)
            reply.add(types);
        return reply.toArray();
    }
}
