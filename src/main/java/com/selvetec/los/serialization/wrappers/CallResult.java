package com.selvetec.los.serialization.wrappers;

/**
 * JavaBean wrapper class for calling positive result
 */
public class CallResult extends CallResultBase
{
	/**
	 * May be null; equals and hashCode then throw.
	 */
	private Object value;

	/**
	 * Initializes a new instance of the CallResult class
	 * @param ret the return object
	 */
	public CallResult(Object ret)
	{
		super();
		this.value = ret;
	}

	@Override
	public Object getValue(Call call)
	{
		// The call is ignored; a success result is returned as is.
		return this.value;
	}

	/**
	 * Reads the stored value without needing the originating call.
	 */
	public Object getValue()
	{
		return this.value;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof CallResult)) return false;
		return value.equals(((CallResult) other).value);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		return value.hashCode();
	}
}
