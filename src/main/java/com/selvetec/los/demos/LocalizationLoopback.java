package com.selvetec.los.demos;

import com.selvetec.los.RemoteException;
import com.selvetec.los.proxy.AntPlatform;
import com.selvetec.los.serialization.wrappers.Struct;

import java.io.IOException;

/**
 * A test class that turns off synchronous localization and repeatedly performs explicit localization
 * with the unpaired features.  
 */
public class LocalizationLoopback {
    /** The example object to use */
    private AntPlatform proxy;
    
    /**
     * Main loop, with explicit host and port 
     * 
     * @param args the host and the port
     */
    public static void main(String[] args) throws Exception {
        // Exactly a host and a port are required; a non-numeric port makes Integer.parseInt throw
        // NumberFormatException.
        if (args.length != 2) {
            System.err.println("Usage: java -cp los.jar com.selvetec.los.demos.LocalizationLoopback {host} {port}");
            return;
        }
        
        // make test object
        LocalizationLoopback test = new LocalizationLoopback(args[0], Integer.parseInt(args[1]));

        // run the test        
        test.run();
    }
    
    /**
     * Constructor that creates a proxy object with given host and port
     * 
     * @param host the destination host
     * @param port the destination port 
     */
    public LocalizationLoopback(String host, int port) {
        // No connection yet; the first call in run opens it.
        this.proxy = new AntPlatform(host, port);
    }
    
    /** 
     * The test implementation.
     * 
     * @throws IOException when there is a communication problem with the server
     */
    public void run() throws IOException {
        // login
        proxy.login("User", "none");
        // turn off sync-localization
        Struct config = new Struct();
        // Turned off for the loop and turned back on in the finally block.
        config.put("Localization.active", Boolean.valueOf(false));
        proxy.configure(config);
        
        try {
            // Never ends normally. Only an exception other than RemoteException, such as
            // IOException or a failed cast, leaves it. If the JVM is killed, the finally block
            // does not run.
            for (;;) {
                try {
                    // retrieve unpaired features
                    Struct data = proxy.inspect(new String[] {
                            "Localization:time,segments.unpaired,points.unpaired"
                    });
                    // A missing path makes the unboxing throw NullPointerException, which is not
                    // caught here and ends the loop.
                    double time = (Double)data.byPath("Localization.time");
                    double[] segments = (double[])data.byPath("Localization.segments.unpaired");
                    double[] points = (double[])data.byPath("Localization.points.unpaired");
                    // perform explicit localization
                    Struct features = new Struct();
                    features.put("segments", segments);
                    features.put("points", points);
                    int pairings = proxy.Localization_localize(time, features);
                    
                    // The counts assume 7 values per segment and 5 per point, e.g. 70 segment
                    // values print as 10 segments.
                    System.out.printf("segments: %d, points: %d, pairings: %d\n",
                            segments.length / 7, points.length / 5, pairings);
                } catch(RemoteException e) {
                    // if function fails, print exception, but keep looping
                    System.err.println(e);
                }
            }
        } finally {
            // put localization back on
            config.put("Localization.active", Boolean.valueOf(true));
            // Reuses the same struct with the flag flipped; if the connection dropped, this call
            // opens a new one.
            proxy.configure(config);
        }
    }
}
