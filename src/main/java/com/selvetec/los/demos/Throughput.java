package com.selvetec.los.demos;

import com.selvetec.los.Connection;
import com.selvetec.los.RemoteException;

import java.io.IOException;
import java.io.PrintStream;

/**
 * A test class that opens a connection to a given host and port, and benchmarks a number of calls.  
 */
public class Throughput {
    /** The connection to use */
    private Connection connection;
    
    /**
     * Main loop, with explicit host and port 
     * 
     * @param args the host, the port and the number of calls per function
     */
    public static void main(String[] args) throws Exception {
        // Host, port and count are all required; count sets the length of the timing array.
        if (args.length != 3) {
            System.err.println("Usage: java -cp los.jar com.selvetec.los.demos.Throughput {host} {port} {count}");
            return;
        }
        
        // make test object
        Throughput test = new Throughput(args[0], Integer.parseInt(args[1]));

        // run the test        
        test.run(Integer.parseInt(args[2]));
    }
    
    /**
     * Constructor that creates a connection with given host and port
     * 
     * @param host the destination host
     * @param port the destination port
     */
    public Throughput(String host, int port) {
        this.connection = new Connection(host, port);
    }
    
    /**
     * Calls the same function repeatedly and measures the rpc time (ping time excluded)
     * 
     * @param count the number of iterations
     * @param function the function to call
     * @param arguments the arguments to the function
     * @return an array of timings of individual calls (in ms)
     * @throws IOException when a communication error occurs 
     */
    public long[] repeatedCalls(int count, String function, Object[] arguments) throws IOException {
        // Entries for calls that threw RemoteException stay 0 and so land in the first histogram
        // bin.
        long[] times = new long[count];

        // open the connection
        this.connection.open();
        try {
            // ping first
            this.connection.ping();
            
            // cycle over the calls
            for (int i = 0; i < count; ++i) {
                try {
                    // get the time (in ms) and call the function, storing the actual time
                    long callTime = System.currentTimeMillis();
                    connection.call(function, arguments);
                    times[i] = System.currentTimeMillis() - callTime;
                } catch(RemoteException e) {
                    // if function fails, print exception but keep looping
                    System.err.println(e);
                }
            }
            
            // The finally block still closes the connection after this return.
            return times;
        } finally {
            // close the connection
            this.connection.close();
        }
    }
    
    /**
     * Calls a remote function a number of times and prints the timings and a latency histogram   
     * 
     * @param count the number of calls
     * @param function the function to call
     * @param arguments the arguments to the function
     * @param maxTime the histogram range in seconds
     * @param bins the number of histogram bins (plus one overflow bin)
     * @param stream the stream to print to
     * @throws IOException when a communication error occurs
     */
    void testCall(int count, String function, Object[] arguments, double maxTime, int bins, PrintStream stream) throws IOException {
        stream.println(function);
        
        // get the call times
        long[] times = repeatedCalls(count, function, arguments);
        
        // print them all
        for (int i = 0; i < times.length; ++i)
            stream.printf("%.1f\n", new Double(times[i]));
        
        // create histogram
        stream.println("Latency histogram");
        // One extra bin collects every time at or above maxTime.
        int[] hist = new int[bins + 1];
        for (int i = 0; i < hist.length; ++i)
            hist[i] = 0;
        // Bin width in ms. For example, maxTime 1.0 with 200 bins gives 5 ms: a 12 ms call lands
        // in bin 2, and anything from 1000 ms up lands in bin 200.
        double delta = maxTime * 1000.0 / bins;
        for (int i = 0; i < times.length; ++i)
            ++hist[Math.min((int)(times[i] / delta), bins)];
        for (int i = 0; i < hist.length; ++i)
            stream.printf("%.1f;%d\n", new Double(i * delta), new Integer(hist[i]));
        stream.println();
    }
    
    /** 
     * The test implementation.
     * 
     * @throws IOException when there is a communication problem with the server
     */
    public void run(int count) throws IOException {
        String[] functions = new String[] {
                "Test.nop",
                "Odometry.getPose",
                "Scan.get"
        };
        
        // Indexed in step with functions, so both arrays must have the same length.
        Object[][] args = new Object[][] {
                new Object[] {},
                new Object[] {},
                new Object[] {}
        };
        
        // Each function gets a 1 second range split into 200 bins of 5 ms.
        for (int i = 0; i < functions.length; ++i)
            testCall(count, functions[i], args[i], 1.0, 200, System.out);
    }
}
