package com.selvetec.los;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/**
 * Starts the stand-in server in stubs/ once for all tests, as the README does, on a free port.
 */
public class StandIn {
    private static int port;

    /**
     * Starts a program of the project in a new JVM, as a user runs it.
     */
    public static Process java(String... arguments) throws IOException {
        String[] command = new String[arguments.length + 3];
        command[0] = System.getProperty("java.home") + "/bin/java";
        command[1] = "-cp";
        command[2] = "target/classes";
        System.arraycopy(arguments, 0, command, 3, arguments.length);
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        return process;
    }

    /**
     * Gets the port of the running stand-in, starting it first if needed.
     */
    public static synchronized int port() throws IOException {
        if (port == 0) {
            int free;
            try (ServerSocket socket = new ServerSocket(0)) {
                free = socket.getLocalPort();
            }
            Process server = java("stubs/LosServer.java", String.valueOf(free));
            // The stand-in prints one line once it listens.
            if (new BufferedReader(new InputStreamReader(server.getInputStream())).readLine() == null)
                throw new IOException("the stand-in server did not start");
            port = free;
        }
        return port;
    }
}
