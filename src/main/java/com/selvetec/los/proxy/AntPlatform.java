package com.selvetec.los.proxy;

import com.selvetec.los.Connection;
import com.selvetec.los.serialization.wrappers.Struct;
import com.selvetec.los.util.Pose;
import com.selvetec.los.util.ScanData;
import com.selvetec.los.util.ScanData3D;
import com.selvetec.los.util.Tuple2;
import com.selvetec.los.util.Tuple3;

import java.io.IOException;

/**
 * Proxy class for the remote AntPlatform interface.
 */
public class AntPlatform extends Connection {

    /**
     * Point types. Scan_addPoints takes the type as a byte, so these need a cast, e.g.
     * (byte)ptExternal.
     */
    public static final int ptSynchronous = 0;
    public static final int ptExternal = 1;
    public static final int ptVirtual = 2;
    public static final int ptUltrasound = 3;
    public static final int ptInfrared = 4;
    /**
     * The gf values are single bits, combined with OR for Scan_get.
     */
    public static final int gfCoordinates = 1;
    public static final int gfCoordinates3D = 2;
    public static final int gfAges = 4;
    public static final int gfIntensities = 8;
    public static final int gfTypes = 16;
    public static final int gfSync = 256;
    public static final int gfSyncMem = 512;
    public static final int gfAsync = 1024;
    public static final int gfAsyncMem = 2048;
    /**
     * All four point storages together.
     */
    public static final int gfAllPoints = gfSync | gfSyncMem | gfAsync | gfAsyncMem;
    /**
     * All points with their coordinates, ages and intensities.
     */
    public static final int gfDefault = gfAllPoints | gfIntensities | gfAges | gfCoordinates;
    /**
     * The same set with gfCoordinates3D in place of gfCoordinates. It makes Scan_get parse the
     * reply as 3D.
     */
    public static final int gfDefault3D = gfAllPoints | gfIntensities | gfAges | gfCoordinates3D;

    /**
     * Does not connect; the first call opens the socket.
     */
    public AntPlatform(String host, int port) {
        super(host, port);
    }
    
    /**
     * Implements low-level configuration of the server. Used to get and set server parameters.
     *
     * @param parameters A structure containing new parameters.
     * @return The list of possible setting names.
     */
    public String[] configure(Struct parameters) throws IOException {
        // As in every wrapper here, the reply is cast to the declared type, and a reply of another
        // type throws ClassCastException. Calls are synchronized in Connection, so threads sharing
        // one proxy send one request at a time.
        return (String[])this.call("configure", new Object[] {parameters});
    }
    
    /**
     * Retrieves the list of all supported remote calls.
     *
     * @return The list of all supported remote calls.
     */
    public String[] getCalls() throws IOException {
        return (String[])this.call("getCalls", new Object[] {});
    }
    
    /**
     * Retrieves the list of all supported object namespaces.
     *
     * @return The list of all supported object namespaces.
     */
    public String[] getObjects() throws IOException {
        return (String[])this.call("getObjects", new Object[] {});
    }
    
    /**
     * Inspects any laser object property.
     *
     * @param paths A list of paths to objects or properties using hierarchical
     *              dot notation.
     * @return The queried hierarchy.
     */
    public Struct inspect(String[] paths) throws IOException {
        return (Struct)this.call("inspect", new Object[] {paths});
    }
    
    /**
     * Logs in to the server. Permissions will be based on your login.
     *
     * @param user The user name.
     * @param password The user password.
     */
    public void login(String user, String password) throws IOException {
        // The reply value is discarded.
        this.call("login", new Object[] {user, password});
    }
    
    /**
     * Get the version of the server program.
     *
     * @return A vector containing the major, minor and subminor version number.
     */
    public int[] version() throws IOException {
        return (int[])this.call("version", new Object[] {});
    }
    
    /**
     * Activate synchronous localization.
     *
     * @param active true to activate, false to deactivate.
     */
    public void Localization_configure(boolean active) throws IOException {
        // Primitives are boxed because the argument list is an Object array.
        this.call("Localization.configure", new Object[] {new Boolean(active)});
    }
    
    /**
     * Localize explicitly using a given time and unpaired segments and points.
     *
     * @param time A time in seconds for which the localization is valid.
     * @param features A structure of <key, value> pairs. Pairings are matched
     *                 element-by-element between keys \c segments and \c points.
     *                 Valid LOS point data (type <code>'P'</code>) and segment
     *                 data (type <code>'S'</code>) have to be stored in keys
     *                 \c points and \c segments respectively as a one
     *                 dimensional double array
     * @return The number of pairings.
     */
    public int Localization_localize(double time, Struct features) throws IOException {
        // Requires an Integer reply; unboxing a null reply throws NullPointerException. Test_nop
        // instead accepts any Number.
        return (Integer)this.call("Localization.localize", new Object[] {new Double(time), features});
    }
    
    /**
     * Snap to a node on the map (synchronous).
     *
     * @param node The node number to snap to.
     */
    public void Localization_snapToNode(int node) throws IOException {
        this.call("Localization.snapToNode", new Object[] {new Integer(node)});
    }
    
    /**
     * Set a new pose (synchronous).
     *
     * @param x x-coordinate of new pose.
     * @param y y-coordinate of new pose.
     * @param theta Orientation of new pose.
     */
    public void Localization_snapToPose(double x, double y, double theta) throws IOException {
        this.call("Localization.snapToPose", new Object[] {new Double(x), new Double(y), new Double(theta)});
    }
    
    /**
     * Get the current map file being used for navigation.
     *
     * @return The name of the map file.
     */
    public String Map_get() throws IOException {
        return (String)this.call("Map.get", new Object[] {});
    }
    
    /**
     * Submit a new map to use for navigation.
     *
     * @param map A new by-content copy of map data.
     */
    public void Map_set(String map) throws IOException {
        this.call("Map.set", new Object[] {map});
    }
    
    /**
     * Get the current linear (drive) and angular (turn) speed.
     *
     * @return The propagation of the current values (at current accelerations)
     *         for the next integration period.
     */
    public double[] Motion_getSpeed() throws IOException {
        return (double[])this.call("Motion.getSpeed", new Object[] {});
    }
    
    /**
     * Obtain information about the status of navigation.
     *
     * @return If navigation is currently active, a tuple containing the security
     *         status (>0: OK, =0: being prepared, <0: failed), an error string,
     *         and a status string, built from the following fields separated by
     *         the symbol ':': navigation type (string), distance to node panic
     *         stopping or obstacle panic stopping (int), target node number
     *         (int), deceleration stopping (1/0), remaining distance (double),
     *         drive position (double), drive speed (double), orientation position
     *         (double), orientation speed (double), reach node (1/0), active node
     *         (int), active way type (int).
     */
    public Tuple3<Double,String,String> Motion_getStatus() throws IOException {
        // Expects an array of at least three elements, typed Double, String and String. A shorter
        // array throws ArrayIndexOutOfBoundsException.
        Object[] rv = ((Object[])this.call("Motion.getStatus", new Object[] {}));
        return new Tuple3<Double,String,String>((Double)rv[0], (String)rv[1], (String)rv[2]);
    }
    
    /**
     * Navigate to the next node on the given nodes list (asynchronous).
     *
     * @param nodes The list of nodes to navigate to.
     */
    public void Motion_moveToNodes(int[] nodes) throws IOException {
        // This form leaves the flag out of the argument list rather than sending false.
        this.call("Motion.moveToNodes", new Object[] {nodes});
    }
    
    /**
     * Navigate to the next node on the given nodes list (asynchronous).
     *
     * @param nodes The list of nodes to navigate to.
     * @param backward Set to true to turn back along the way, otherwise false.
     */
    public void Motion_moveToNodes(int[] nodes, boolean backward) throws IOException {
        this.call("Motion.moveToNodes", new Object[] {nodes, new Boolean(backward)});
    }
    
    /**
     * Navigate to map coordinates (asynchronous). Poses used in LOS are in the
     * standard (East-North-Up) coordinate system. Angles are counter-clockwise
     * with 0 start East. This is the system used in standard maps. Angles and
     * positions used in hardware coordinates are always based on NED. The
     * conversion is handled internally in LOS.
     *
     * @param x The x-coordinate of the point to navigate to on the map.
     * @param y The y-coordinate of the point to navigate to on the map.
     * @param theta The absolute orientation direction to end up in.
     */
    public void Motion_moveToPose(double x, double y, double theta) throws IOException {
        // Likewise, three arguments are sent here and four in the form with backward.
        this.call("Motion.moveToPose", new Object[] {new Double(x), new Double(y), new Double(theta)});
    }
    
    /**
     * Navigate to map coordinates (asynchronous). Poses used in LOS are in the
     * standard (East-North-Up) coordinate system. Angles are counter-clockwise
     * with 0 start East. This is the system used in standard maps. Angles and
     * positions used in hardware coordinates are always based on NED. The
     * conversion is handled internally in LOS.
     *
     * @param x The x-coordinate of the point to navigate to on the map.
     * @param y The y-coordinate of the point to navigate to on the map.
     * @param theta The absolute orientation direction to end up in.
     * @param backward Set to true to turn back along the way, otherwise false.
     */
    public void Motion_moveToPose(double x, double y, double theta, boolean backward) throws IOException {
        this.call("Motion.moveToPose", new Object[] {new Double(x), new Double(y), new Double(theta), new Boolean(backward)});
    }
    
    /**
     * Set a new navigation speed (asynchronous).
     *
     * @param sd linear (drive) speed in m/s.
     * @param thetad angular (turn) speed in rad/s.
     */
    public void Motion_setSpeed(double sd, double thetad) throws IOException {
        this.call("Motion.setSpeed", new Object[] {new Double(sd), new Double(thetad)});
    }
    
    /**
     * Cancel sending speed commands (asynchronous).
     */
    public void Motion_stop() throws IOException {
        // Sends no argument at all, which differs from passing reset as false.
        this.call("Motion.stop", new Object[] {});
    }
    
    /**
     * Cancel sending speed commands (asynchronous).
     *
     * @param reset Reset all controllers (including positions).
     */
    public void Motion_stop(boolean reset) throws IOException {
        this.call("Motion.stop", new Object[] {new Boolean(reset)});
    }
    
    /**
     * Turn RELATIVE to the current orientation (asynchronous).
     *
     * @param theta The angle to turn in rad, counterclockwise, where theta=0 is
     *              east.
     */
    public void Motion_turn(double theta) throws IOException {
        // The flag is omitted here; the two-argument form sends absolute explicitly.
        this.call("Motion.turn", new Object[] {new Double(theta)});
    }
    
    /**
     * Turn RELATIVE or ABSOLUTE to the current orientation (asynchronous).
     *
     * @param theta The angle to turn in rad, counterclockwise, where theta=0 is
     *              east.
     * @param absolute Set to true for absolute.
     */
    public void Motion_turn(double theta, boolean absolute) throws IOException {
        this.call("Motion.turn", new Object[] {new Double(theta), new Boolean(absolute)});
    }
    
    /**
     * Configures obstacle avoidance.
     *
     * @param disableSync The disable-sync flag passed to the server.
     */
    public void ObstacleAvoidance_configure(boolean disableSync) throws IOException {
        this.call("ObstacleAvoidance.configure", new Object[] {new Boolean(disableSync)});
    }
    
    /**
     * Calculates the pose of the vehicle. Poses used in LOS are in the standard
     * (East-North-Up) coordinate system. Angles are counter-clockwise with 0
     * start East. This is the system used in standard maps. Angles and positions
     * used in hardware coordinates are always based on NED. The conversion is
     * handled internally in LOS.
     *
     * @return A tuple (edgeIndex, pose) with edgeIndex being the index of the
     *         edge or junction the pose is currently, if known, i.e. it
     *         corresponds to the last localization pose.
     */
    public Tuple2<Double,Pose> Odometry_getPose() throws IOException {
        // The reply is [Double, double[]]; the array is wrapped in a Pose.
        Object[] rv = ((Object[])this.call("Odometry.getPose", new Object[] {}));
        return new Tuple2<Double,Pose>((Double)rv[0], new Pose((double[])rv[1]));
    }
    
    /**
     * Calculates the pose of the vehicle. Poses used in LOS are in the standard
     * (East-North-Up) coordinate system. Angles are counter-clockwise with 0
     * start East. This is the system used in standard maps. Angles and positions
     * used in hardware coordinates are always based on NED. The conversion is
     * handled internally in LOS.
     *
     * @param time A time for which a pose estimate is requested in seconds since
     *             1.1.1970.
     * @return A tuple (edgeIndex, pose) with edgeIndex being the index of the
     *         edge or junction the pose is currently, if known, i.e. it
     *         corresponds to the last localization pose.
     */
    public Tuple2<Double,Pose> Odometry_getPose(double time) throws IOException {
        // The time is boxed as a Double in seconds; the reply has the same shape as in the
        // no-argument form.
        Object[] rv = ((Object[])this.call("Odometry.getPose", new Object[] {new Double(time)}));
        return new Tuple2<Double,Pose>((Double)rv[0], new Pose((double[])rv[1]));
    }
    
    /**
     * Feed an ego-motion estimate into odometry. Poses used in LOS are in the
     * standard (East-North-Up) coordinate system. Angles are counter-clockwise
     * with 0 start East. This is the system used in standard maps. Angles and
     * positions used in hardware coordinates are always based on NED. The
     * conversion is handled internally in LOS.
     *
     * @param time A time of the measurement in seconds since 1.1.1970.
     * @param pose The pose estimate to feed in.
     */
    public void Odometry_update(double time, Pose pose) throws IOException {
        // The pose travels as the plain array from toArray, the same shape Odometry_getPose turns
        // back into a Pose.
        this.call("Odometry.update", new Object[] {new Double(time), pose.toArray()});
    }
    
    /**
     * Advises LOS to add incoming unfiltered (raw) 2D laser data directly to
     * the scan buffer. The unit of the angle is ticks.
     *
     * @param time The UTC time of the scan in \b seconds since 1970.
     * @param data One-dimensional array of points containing angle (ticks) and
     *             distance (m) as pair : <tt>[angle1, dist1, angle2, dist2]
     *             </tt>
     */
    public void Scan_addPoints(double time, float[] data) throws IOException {
        // data holds (angle, distance) pairs, so its length should be even: 3 points need 6
        // floats.
        this.call("Scan.addPoints", new Object[] {new Double(time), data});
    }
    
    /**
     * Advises LOS to add incoming unfiltered (raw) laser data directly to the
     * scan buffer (2D or 3D). The unit of the angles (if present) is ticks.
     *
     * @param time The UTC time of the scan in \b seconds since 1970.
     * @param data One-dimensional array of points containing angle (ticks),
     *             tilt (ticks, only if has3D is true) and distance (m) as
     *             triple <tt>[angle1, tilt1, dist1, angle2, tilt2, dist2]
     *             </tt>.
     * @param has3D Flag indicating whether the data is 3D, i.e. contains tilt
     *              values.
     */
    public void Scan_addPoints(double time, float[] data, boolean has3D) throws IOException {
        // With has3D the stride is 3, so 3 points need 9 floats; without it the stride is 2.
        this.call("Scan.addPoints", new Object[] {new Double(time), data, new Boolean(has3D)});
    }
    
    /**
     * Advises LOS to add incoming unfiltered (raw) laser data directly to the
     * scan buffer (2D or 3D). The unit of the angles (if present) is ticks.
     *
     * @param time The UTC time of the scan in \b seconds since 1970.
     * @param data One-dimensional array of points containing angle (ticks),
     *             tilt (ticks, only if has3D is true) and distance (m) as
     *             triple <tt>[angle1, tilt1, dist1, angle2, tilt2, dist2]
     *             </tt>.
     * @param has3D Flag indicating whether the data is 3D, i.e. contains tilt
     *              values.
     * @param type The type of the points. One of ptSynchronous, ptVirtual,
     *             ptExternal, ptInfrared, ptUltrasound
     */
    public void Scan_addPoints(double time, float[] data, boolean has3D, byte type) throws IOException {
        // type is boxed as a Byte, so the int pt constants need a cast.
        this.call("Scan.addPoints", new Object[] {new Double(time), data, new Boolean(has3D), new Byte(type)});
    }
    
    /**
     * Configures LOS scan memory settings.
     *
     * @param syncTimeout The time in \b seconds a value stored in the
     *                    synchronous unpaired storage is valid.
     * @param asyncCapacity The number of scans stored in the asynchronous
     *                      unpaired storage.
     * @param asyncTimeout The time in \b seconds a scan stored in the
     *                     asynchronous unpaired storage is valid.
     */
    public void Scan_configure(int syncTimeout, int asyncCapacity, int asyncTimeout) throws IOException {
        // All three values are boxed as Integer, so the timeouts are whole seconds.
        this.call("Scan.configure", new Object[] {new Integer(syncTimeout), new Integer(asyncCapacity), new Integer(asyncTimeout)});
    }
    
    /**
     * Allows other modules to get access to the most current scan data.
     *
     * @return A map with type-keys and point arrays.<br> In the returned map,
     *         the keys define the \ref scan_data_types "points type" (int) and
     *         the values of the map contain the corresponding scan
     *         coordinates/intensities/age.
     */
    public ScanData Scan_get() throws IOException {
        Object scan = this.call("Scan.get", new Object[] {});
        // No flags are sent, but the reply is parsed as if gfDefault had been requested.
        return new ScanData(scan, gfDefault, true);
    }
    
    /**
     * Allows other modules to get access to the most current scan data.
     *
     * @param flags What point properties to get along with coordinates.<br>
     *              Default: gfDefault
     * @return A map with type-keys and point arrays.<br> In the returned map,
     *         the keys define the \ref scan_data_types "points type" (int) and
     *         the values of the map contain the corresponding scan
     *         coordinates/intensities/age.
     */
    public ScanData Scan_get(int flags) throws IOException {
        Object scan = this.call("Scan.get", new Object[] {new Integer(flags)});
        // gfDefault3D takes this branch and gfDefault does not. ScanData3D must stay a ScanData
        // subtype to be returned here.
        if ((flags & gfCoordinates3D) != 0)
            return new ScanData3D(scan, flags, true);
        else
            return new ScanData(scan, flags, true);
    }
    
    /**
     * Method that effectively just crashes.
     */
    public void Test_crash() throws IOException {
        this.call("Test.crash", new Object[] {});
    }
    
    /**
     * Dummy call that does nothing.
     *
     * @return The received value.
     */
    public double Test_nop() throws IOException {
        // Goes through Number, so any numeric reply type converts to double.
        return ((Number)this.call("Test.nop", new Object[] {})).doubleValue();
    }
    
    /**
     * Utility call that throws an exception.
     *
     * @param name The name of the exception.
     * @param message The exception message.
     */
    public void Test_throw(String name, String message) throws IOException {
        this.call("Test.throw", new Object[] {name, message});
    }
    
    /**
     * Resets the watchdog timer. By resetting the watchdog you enable all
     * sensors and motors again.
     *
     * @param timeout Specifies where the watch dog should be reset to.
     */
    public void Watchdog_reset(double timeout) throws IOException {
        // The watchdog timeout is boxed as a Double.
        this.call("Watchdog.reset", new Object[] {new Double(timeout)});
    }
}
