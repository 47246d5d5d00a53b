package com.selvetec.los.serialization.wrappers;

/**
 * Base class for CallResult types
 */
public abstract class CallResultBase
{
	public CallResultBase()
	{
	}

	/**
	 * Subclasses either return the result or throw; the call is passed so an error can name it.
	 */
	public abstract Object getValue(Call call);
}
