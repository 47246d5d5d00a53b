package com.selvetec.los;

/**
 * Exception class to report errors from the server side (error name, message and data).
 */
public class RemoteException extends RuntimeException {
	/**
	 * Required because exceptions are Serializable; changing it makes previously serialized
	 * instances unreadable. Being unchecked, this exception need not be declared by the call
	 * methods.
	 */
	private static final long serialVersionUID = 2708286560584232462L;
    
    private String name;
    private Object data;
    
    private String callName;
    private Object[] callArguments;
	
    /**
     * Constructs a remote exception, i.e. an exception originating in the server.
     * 
     * @param name the exception name
     * @param message the human-readable description
     * @param data the (usually structured) data
     * @param callName the call name that triggered the exception 
     * @param callArguments the actual call arguments   
     */
    public RemoteException(String name, String message, Object data, String callName, Object[] callArguments) {
        // The message goes to the superclass so getMessage returns it.
        super(message);
        this.name = name;
        this.data = data;
        this.callName = callName;
        // The argument array is kept as given, not copied, and getCallArguments hands out that
        // same array.
        this.callArguments = callArguments;
    }
    
    /**
     * Gets the exception name.
     * @return the exception name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Gets the attached data.
     * @return the attached data
     */
    public Object getData() {
        return this.data;
    }

    /**
     * Gets the call name.
     * @return the call name
     */
    public String getCallName() {
        return this.callName;
    }

    /**
     * Gets the call arguments.
     * @return the call arguments
     */
    public Object[] getCallArguments() {
        return this.callArguments;
    }

    /**
     * Returns a human readable form of the exception.
     * 
     * @see Exception
     */
    @Override
    public String toString() {
        // Adds the remote name between class name and message, e.g.
        // "com.selvetec.los.RemoteException: <name>: <message>".
        return getClass().getName() + ": " + getName() + ": " + getMessage();
    }
}
