package com.selvetec.los.serialization.wrappers;

/**
 * Helper class which is used when serializing with <code>null</code> values is prohibited
 */
public class Void
{
	/**
	 * Stands in for null; all instances are equal.
	 */
	public Void()
	{
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof Void;
	}

	@Override
	public int hashCode()
	{
		// Constant, matching equals where every Void is equal.
		return 0;
	}
}
