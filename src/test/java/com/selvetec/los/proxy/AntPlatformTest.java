/*
 * Tests AntPlatform against the server that StandIn starts, one group of remote calls per test.
 * Each result is checked either directly or by reading the state back through inspect or
 * Odometry_getPose. The server keeps one state shared by all connections, so each test sets the
 * values it checks. The last test decodes a hand-built scan array in ScanData without any server.
 */
package com.selvetec.los.proxy;

import static org.junit.Assert.*;

import com.selvetec.los.RemoteException;
import com.selvetec.los.StandIn;
import com.selvetec.los.serialization.wrappers.Struct;
import com.selvetec.los.util.Point3D;
import com.selvetec.los.util.Pose;
import com.selvetec.los.util.ScanData;
import com.selvetec.los.util.ScanData3D;
import com.selvetec.los.util.Tuple3;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class AntPlatformTest {
    /** A quarter turn, in the stand-in's 65536 angle ticks a turn. */
    private static final float QUARTER = 16384f;

    private static AntPlatform proxy() throws IOException {
        return new AntPlatform("localhost", StandIn.port());
    }

    private static void assertPose(double x, double y, double theta, Pose pose) {
        assertArrayEquals(new double[] {x, y, theta}, pose.toArray(), 1e-9);
    }

    @Test
    public void settingsAndInspect() throws IOException {
        AntPlatform proxy = proxy();
        proxy.login("User", "none");
        Struct config = new Struct();
        config.put("Localization.active", Boolean.FALSE);
        config.put("Scan.filter.width", Double.valueOf(0.25));
        // configure answers with the dot paths of every setting held, so the two just set must be
        // among them, whatever other tests stored.
        assertTrue(Arrays.asList(proxy.configure(config)).containsAll(Arrays.asList("Localization.active", "Scan.filter.width")));
        proxy.ObstacleAvoidance_configure(true);
        proxy.Scan_configure(1, 2, 3);

        // A bare object name returns that object's whole subtree, so Scan brings both filter.width
        // and the Scan_configure values. Object:prop returns only the named property, so
        // Localization.time is absent.
        Struct data = proxy.inspect(new String[] {"Localization:active", "Scan", "ObstacleAvoidance:disableSync"});
        assertEquals(Boolean.FALSE, data.byPath("Localization.active"));
        assertNull(data.byPath("Localization.time"));
        assertEquals(0.25, data.byPath("Scan.filter.width"));
        // Scan_configure(1, 2, 3) sets syncTimeout, asyncCapacity and asyncTimeout in that order,
        // so asyncCapacity is 2.
        assertEquals(2, data.byPath("Scan.asyncCapacity"));
        assertEquals(Boolean.TRUE, data.byPath("ObstacleAvoidance.disableSync"));

        assertTrue(Arrays.asList(proxy.getCalls()).containsAll(Arrays.asList("configure", "Scan.get", "Watchdog.reset")));
        assertTrue(Arrays.asList(proxy.getObjects()).containsAll(Arrays.asList("Localization", "Motion", "Test")));
        assertEquals(3, proxy.version().length);
    }

    @Test
    public void localization() throws IOException {
        AntPlatform proxy = proxy();
        proxy.Localization_configure(true);
        Struct features = new Struct();
        features.put("segments", new double[14]);
        features.put("points", new double[5]);
        // The server counts features by size with integer division: 14 segment values / 7 + 5
        // point values / 5 = 2 + 1 = 3.
        assertEquals(3, proxy.Localization_localize(12.5, features));
        Struct data = proxy.inspect(new String[] {"Localization:active,time"});
        assertEquals(Boolean.TRUE, data.byPath("Localization.active"));
        // Localization_localize stores its time argument as Localization.time, which is how 12.5
        // comes back.
        assertEquals(12.5, data.byPath("Localization.time"));

        proxy.Localization_snapToNode(4);
        proxy.Localization_snapToPose(1.0, 2.0, 0.5);
        // item0 is the node given to snapToNode, 4, returned as a double; item1 is the pose set by
        // snapToPose.
        assertEquals(4.0, proxy.Odometry_getPose().item0, 0.0);
        assertPose(1.0, 2.0, 0.5, proxy.Odometry_getPose().item1);
    }

    @Test
    public void map() throws IOException {
        AntPlatform proxy = proxy();
        proxy.Map_set("nodes: 1 2");
        assertEquals("nodes: 1 2", proxy.Map_get());
    }

    @Test
    public void motion() throws IOException {
        AntPlatform proxy = proxy();
        proxy.Motion_setSpeed(0.5, -0.1);
        assertArrayEquals(new double[] {0.5, -0.1}, proxy.Motion_getSpeed(), 0.0);
        proxy.Motion_stop();
        assertArrayEquals(new double[] {0, 0}, proxy.Motion_getSpeed(), 0.0);
        proxy.Motion_setSpeed(1.0, 1.0);
        proxy.Motion_stop(true);
        assertArrayEquals(new double[] {0, 0}, proxy.Motion_getSpeed(), 0.0);

        proxy.Motion_moveToPose(1.0, 2.0, 3.0);
        assertPose(1.0, 2.0, 3.0, proxy.Odometry_getPose().item1);
        proxy.Motion_moveToPose(4.0, 5.0, 1.0, true);
        // A turn without the flag is relative: theta 1.0 from moveToPose plus 0.5 gives 1.5.
        proxy.Motion_turn(0.5);
        assertPose(4.0, 5.0, 1.5, proxy.Odometry_getPose().item1);
        // With true the turn sets theta outright, giving -0.25 rather than 1.5 - 0.25 = 1.25.
        proxy.Motion_turn(-0.25, true);
        assertPose(4.0, 5.0, -0.25, proxy.Odometry_getPose().item1);
        // moveToNodes leaves the last node of the list, 7, as item0 of the pose.
        proxy.Motion_moveToNodes(new int[] {1, 2, 7});
        assertEquals(7.0, proxy.Odometry_getPose().item0, 0.0);
        proxy.Motion_moveToNodes(new int[] {3}, true);
        assertEquals(3.0, proxy.Odometry_getPose().item0, 0.0);

        // item2 names the last Motion call other than a get call, here moveToNodes. The server
        // always answers 1.0 for item0 and an empty string for item1.
        Tuple3<Double, String, String> status = proxy.Motion_getStatus();
        assertTrue(status.item0 > 0);
        assertEquals("", status.item1);
        assertEquals("moveToNodes", status.item2);
    }

    @Test
    public void odometry() throws IOException {
        AntPlatform proxy = proxy();
        proxy.Odometry_update(10.0, new Pose(1.0, -2.0, 0.25));
        assertPose(1.0, -2.0, 0.25, proxy.Odometry_getPose().item1);
        assertPose(1.0, -2.0, 0.25, proxy.Odometry_getPose(10.0).item1);
    }

    @Test
    public void scan2D() throws IOException {
        AntPlatform proxy = proxy();
        // Seconds since the epoch, so the point ages computed from it come out small and
        // non-negative.
        double time = System.currentTimeMillis() / 1000.0;
        // The floats come in pairs of angle in ticks and distance. Tick 0 at distance 2 gives (2,
        // 0), and a quarter turn at distance 3 gives (0, 3), up to float rounding.
        proxy.Scan_addPoints(time, new float[] {0f, 2f, QUARTER, 3f});
        ScanData scan = proxy.Scan_get();
        assertEquals(time, scan.getTime(), 1e-6);
        assertEquals(2, scan.getScanLen());
        assertEquals(2, scan.getMemBase());
        assertEquals(new Point2D.Float(2f, 0f), scan.getPoint(0));
        assertEquals(0.0, scan.getPoint(1).getX(), 1e-6);
        assertEquals(3.0, scan.getPoint(1).getY(), 1e-6);
        // The server gives every point the same age: the milliseconds from the given time to now.
        assertTrue(scan.getAge(1) >= 0 && scan.getAge(1) < 60000);
        assertEquals(0.0f, scan.getIntensity(1), 0.0f);
        assertEquals(0.0, scan.getPoint3D(1).z, 0.0);
        assertEquals(new Point2D.Float(2f, 0f), proxy.Scan_get(AntPlatform.gfDefault).getPoint(0));

        // Half a turn at distance 1 points along negative x, so x is -1 up to the rounding of
        // cos(pi).
        proxy.Scan_addPoints(time, new float[] {QUARTER * 2, 1f}, false);
        assertEquals(-1.0, proxy.Scan_get(AntPlatform.gfCoordinates).getPoint(0).getX(), 1e-6);
        // Scan_addPoints also stores its time as Localization.time.
        double scanTime = (Double) proxy.inspect(new String[] {"Localization:time"}).byPath("Localization.time");
        assertEquals(time, scanTime, 1e-6);
    }

    @Test
    public void scan3D() throws IOException {
        AntPlatform proxy = proxy();
        // With the 3D flag each point is three floats: angle, tilt and distance. A quarter-turn
        // angle with tilt 0 at distance 2 gives (0, 2, 0), and angle 0 with a quarter-turn tilt at
        // distance 5 gives (0, 0, 5).
        proxy.Scan_addPoints(1.0, new float[] {QUARTER, 0f, 2f, 0f, QUARTER, 5f}, true);
        ScanData scan = proxy.Scan_get(AntPlatform.gfDefault3D);
        assertTrue(scan instanceof ScanData3D);
        assertEquals(2, scan.getScanLen());
        Point3D side = scan.getPoint3D(0);
        assertArrayEquals(new double[] {0, 2, 0}, new double[] {side.x, side.y, side.z}, 1e-6);
        Point3D up = scan.getPoint3D(1);
        assertArrayEquals(new double[] {0, 0, 5}, new double[] {up.x, up.y, up.z}, 1e-6);
        assertEquals(2.0, scan.getPoint(0).getY(), 1e-6);
    }

    @Test
    public void scanTypes() throws IOException {
        AntPlatform proxy = proxy();
        // The fourth argument is the point type the server attaches to every point of the stored
        // scan.
        proxy.Scan_addPoints(1.0, new float[] {0f, 1f}, false, (byte) AntPlatform.ptExternal);
        ScanData scan = proxy.Scan_get(AntPlatform.gfCoordinates | AntPlatform.gfTypes);
        assertEquals(AntPlatform.ptExternal, scan.getType(0));
        assertEquals(1.0, scan.getPoint(0).getX(), 1e-6);
        // Without a type argument the server marks points as ptSynchronous.
        proxy.Scan_addPoints(1.0, new float[] {0f, 1f});
        assertEquals(AntPlatform.ptSynchronous, proxy.Scan_get(AntPlatform.gfTypes).getType(0));
    }

    @Test
    public void testCalls() throws IOException {
        AntPlatform proxy = proxy();
        proxy.Test_nop();
        RemoteException e = assertThrows(RemoteException.class, () -> proxy.Test_throw("Custom", "thrown"));
        assertEquals("Custom", e.getName());
        assertEquals("thrown", e.getMessage());
        // The server closes the socket on Test.crash, so the call fails with IOException and the
        // proxy reports itself closed.
        assertThrows(IOException.class, proxy::Test_crash);
        assertFalse(proxy.isOpen());
    }

    @Test
    public void watchdog() throws IOException {
        AntPlatform proxy = proxy();
        proxy.Watchdog_reset(2.5);
        assertEquals(2.5, proxy.inspect(new String[] {"Watchdog:timeout"}).byPath("Watchdog.timeout"));
    }

    @Test
    public void scanDataUnpacked() {
        // Going by the assertions below, the elements are: time 1.5, the pose (1.0, 2.0, 0.5),
        // maximum age 100, counts beginning with length 2 and async base 1, then the coordinates,
        // ages and intensities for gfDefault.
        Object[] scan = {1.5, 1.0, 2.0, 0.5, 100, 2, 1, 0, new float[] {1f, 2f, 3f, 4f}, new int[] {10, 20},
            new byte[] {127, 0}};
        ScanData data = new ScanData(scan, AntPlatform.gfDefault, false);
        assertPose(1.0, 2.0, 0.5, data.getPose());
        assertEquals(100, data.getMaxAge());
        assertEquals(1, data.getAsyncBase());
        assertEquals(2, data.getScanLen());
        // Point 1 takes coordinates 2 and 3 of the float array, so (3, 4). In the same way its age
        // is the second entry, 20, and intensity byte 127 reads as 1.0.
        assertEquals(new Point2D.Float(3f, 4f), data.getPoint(1));
        assertEquals(20, data.getAge(1));
        assertEquals(1.0f, data.getIntensity(0), 0.0f);
    }
}
