package com.selvetec.los.serialization.wrappers;

import com.selvetec.los.RemoteException;
import com.selvetec.los.serialization.Utils;

/**
 * JavaBean wrapper class for calling negative result
 */
public class CallException extends CallResultBase
{
	private String name;
	private String message;
	private Object data;

	/**
	 * Initializes a new instance of the CallException class
	 * @param name the name of the remote error
	 * @param message the error message
	 * @param data the data
	 */
	public CallException(String name, String message, Object data)
	{
		super();
		this.name = name;
		this.message = message;
		// Null data becomes a Void, so equals and hashCode never see null and serialization gets a
		// value.
		this.data = (data != null) ? data : new Void();
	}

	@Override
	public Object getValue(Call call)
	{
		// Never returns: the remote error is rethrown with the failing call's name and arguments
		// attached.
		throw new RemoteException(this.name, this.message, data, call.getName(), call.getArguments());
	}

	public String getName()
	{
		return this.name;
	}

	public String getMessage()
	{
		return this.message;
	}

	public Object getData()
	{
		return this.data;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof CallException)) return false;
		CallException c = (CallException) other;
		// Name and message must not be null here.
		if (name.equals(c.name) && message.equals(c.message) && Utils.equals(data, c.data)) return true;
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		return name.hashCode() + message.hashCode() + java.util.Arrays.deepHashCode(new Object[] {data});
	}
}
