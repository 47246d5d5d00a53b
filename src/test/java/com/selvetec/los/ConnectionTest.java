/*
 * Tests Connection against the local server that StandIn starts. A ping or a call opens a closed
 * connection. An error raised on the server side arrives as RemoteException and leaves the
 * connection open. A call made after the server dropped the connection opens it again.
 */
package com.selvetec.los;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

public class ConnectionTest {

    @Test
    public void callAndPingOpenLazily() throws IOException {
        Connection connection = new Connection("localhost", StandIn.port());
        assertFalse(connection.isOpen());
        connection.ping();
        assertTrue(connection.isOpen());
        connection.close();
        assertFalse(connection.isOpen());
        // The server answers Test.nop with 0.0, so the result is a Double; getting it means the
        // call first reopened the closed connection.
        assertTrue(connection.call("Test.nop", new Object[] {}) instanceof Double);
        assertTrue(connection.isOpen());
        connection.close();
        connection.open();
        assertTrue(connection.isOpen());
        connection.ping();
        connection.close();
    }

    @Test
    public void serverErrorArrivesAsRemoteException() throws IOException {
        Connection connection = new Connection("localhost", StandIn.port());
        try {
            // The server fails Test.throw with its two arguments as the error name and message.
            // The exception also carries the call's name and arguments.
            connection.call("Test.throw", new Object[] {"Boom", "it failed"});
            fail("no RemoteException");
        } catch (RemoteException e) {
            assertEquals("Boom", e.getName());
            assertEquals("it failed", e.getMessage());
            assertEquals("Test.throw", e.getCallName());
            assertArrayEquals(new Object[] {"Boom", "it failed"}, e.getCallArguments());
        }
        assertTrue(connection.isOpen());
        assertTrue(connection.call("Test.nop", new Object[] {}) instanceof Double);
        connection.close();
    }

    @Test
    public void reconnectsAfterCrash() throws IOException {
        Connection connection = new Connection("localhost", StandIn.port());
        // The server closes the socket on Test.crash, so the call fails with IOException and the
        // connection must then report itself closed.
        assertThrows(IOException.class, () -> connection.call("Test.crash", new Object[] {}));
        assertFalse(connection.isOpen());
        assertTrue(connection.call("Test.nop", new Object[] {}) instanceof Double);
        assertTrue(connection.isOpen());
        connection.close();
    }
}
