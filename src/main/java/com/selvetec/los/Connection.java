package com.selvetec.los;

import com.selvetec.los.serialization.StreamObjectReader;
import com.selvetec.los.serialization.StreamObjectWriter;
import com.selvetec.los.serialization.wrappers.Call;
import com.selvetec.los.serialization.wrappers.CallResultBase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 *  Client-side connection for making remote calls to a LOS server.
 *  
 *  The public call methods are synchronized on the connection instance.
 */
public class Connection {
    /** The host of the connection */ 
    private String host;
    /** The port of the connection */
    private int port;

    /** The timeout to use on connection, read and write (in ms) */
    private int timeout;

    /** The underlying socket */
    private Socket socket;
    
    /** The object writer on the socket */
    private StreamObjectWriter writer;
    /** The object reader on the socket */
    private StreamObjectReader reader;
     
    /**
     * Constructs a client connecting to the given host and port. 
     * Uses a timeout of 0 seconds.
     * 
     * @param host the server host to connect to
     * @param port the server port
     */
    public Connection(String host, int port) {
        // Nothing is connected here; the socket is created by open() or by the first request.
        this.host = host;
        this.port = port;
        // A timeout of 0 means both connect and read block without limit.
        this.timeout = 0;
    }
    
    /**
     * Gets the host.
     * @return the host
     */
    public String getHost() {
        // Returns an equal but separate String; a null host makes this throw NullPointerException.
        return new String(this.host);
    }

    /**
     * Gets the port.
     * @return the port
     */
    public int getPort() {
        return this.port;
    }
    
    /**
     * Sets the timeout used for connecting and reading.
     * It takes effect the next time the connection is opened. 
     * 
     * @param seconds the timeout in seconds (0 == infinite) 
     */
    public void setTimeout(double seconds) {
        // Converted to whole milliseconds by truncation. For example, 1.5 s gives 1500 ms, while
        // 0.0004 s gives 0 and so disables the timeout. Socket.connect rejects a negative timeout,
        // so negative seconds fail at the next open.
        this.timeout = (int)(seconds * 1000.0);
    }

    /**
     * Explicitly opens the connection.
     * 
     * @throws IOException if the socket connection or stream creation fails
     */
    synchronized public void open() throws IOException {
        // An open socket is closed first, so it is not left behind by the new one.
        doClose();
        doOpen();
    }
    
    /**
     * Closes the connection.
     * 
     * @throws IOException if anything goes wrong closing the connection.
     */
    synchronized public void close() throws IOException {
        doClose();
    }
    
    /**
     * Checks if the connection is open (if it is not, the next request opens it again)  
     * 
     * @return true if the connection is up and running, false otherwise
     */
    public boolean isOpen() {
        // isConnected stays true after the peer goes away, so a broken link is only noticed when a
        // write or read fails. doClose then clears the socket and this returns false.
        if (this.socket == null || !this.socket.isConnected())
            return false;
        return true;
    }

    /**
     * Generic mechanism to make remote calls. 
     *  
     * @param name the name of the remote call
     * @param arguments the call arguments
     * @return the result of the remote call
     * @throws IOException if an error occurs while connecting or communicating 
     */
    synchronized public Object call(String name, Object[] arguments) throws IOException {
        Call call = new Call(name, arguments); 
        Object result = sendRequest(call);
        
        // Any other reply means the exchange did not match the request.
        if (result instanceof CallResultBase) {
            return ((CallResultBase)result).getValue(call);
        } else {
            // The connection is closed before throwing so the next request starts on a fresh
            // socket. Otherwise it would read from a stream left in an unknown position.
            doClose();
            throw new IOException("Invalid result type '" + result.getClass().getName() + "'");
        }
    }

    /**
     * Sends an empty request to check if the remote server is alive. 
     * Not mandatory to open the connection.
     * 
     * @throws IOException when the ping fails  
     */
    synchronized public void ping() throws IOException {
        // Goes through sendRequest, so a closed connection is opened first.
        Object result = sendRequest(new com.selvetec.los.serialization.wrappers.Void());
        
        if (!(result instanceof com.selvetec.los.serialization.wrappers.Void)) {
            doClose();
            throw new IOException("Invalid result type '" + result.getClass().getName() + "'");
        }
    }
        
    /**
     * Opens a connection.
     * 
     * @throws IOException if anything goes wrong opening the streams
     */
    private void doOpen() throws IOException {
        this.socket = new Socket();
        // The same timeout bounds the connect; with 0 it waits indefinitely.
        this.socket.connect(new InetSocketAddress(this.host, this.port), this.timeout);
        // A read that exceeds the timeout throws SocketTimeoutException, an IOException, which
        // sendRequest turns into a close.
        this.socket.setSoTimeout(this.timeout);
        // Disables Nagle's algorithm so each small request leaves at once rather than waiting to
        // be coalesced, which keeps single request and reply round trips short.
        this.socket.setTcpNoDelay(true);
        // Both streams are buffered, so every write must be followed by a flush.
        this.writer = new StreamObjectWriter(new BufferedOutputStream(this.socket.getOutputStream()));
        this.reader = new StreamObjectReader(new BufferedInputStream(this.socket.getInputStream()));
    }
    
    /**
     * Closes the connection.
     * 
     * @throws IOException if anything goes wrong closing the connection.
     */
    private void doClose() throws IOException {
        this.reader = null;
        this.writer = null;
        if (this.socket != null)
            this.socket.close();
        // Cleared so isOpen reports false and the next request reopens.
        this.socket = null;
    }
    
    /**
     * Sends any object as a request to the remote server and returns the result.
     * 
     * @param object the object to send
     * @return the object read in response
     * @throws IOException if anything goes wrong writing or reading, after which the connection is closed
     */
    private Object sendRequest(Object object) throws IOException {
        // Reopens lazily after an earlier close or failure.
        if (!isOpen())
            doOpen();
        
        try {
            this.writer.writeObject(object);
            // Without the flush, the request can stay in the buffer while readObject blocks
            // waiting for a reply.
            this.writer.flush();
            return reader.readObject();
        } catch(IOException e) {
            // After a failed write or read the stream position is unknown. The connection is
            // dropped so the next request reconnects.
            doClose();
            throw e;
        }
    }
}
