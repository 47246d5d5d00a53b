/*
 * Holds a named call with its argument array as given, and defines value equality: names must
 * match and argument arrays must satisfy Utils.equals.
 */
package com.selvetec.los.serialization.wrappers;

import com.selvetec.los.serialization.Utils;

public class Call
{
	/**
	 * The call's name
	 */
	private String name;
	/**
	 * The call's argument array
	 */
	private Object[] arguments;

	public Call(String name, Object[] args)
	{
		this.name = name;
		this.arguments = args;
	}

	public String getName()
	{
		return this.name;
	}

	public Object[] getArguments()
	{
		return this.arguments;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof Call)) return false;
		Call c = (Call) other;
		if (name.equals(c.name) && Utils.equals(arguments, c.arguments)) return true;
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Deep hashing lets nested arrays contribute by content; a null name throws here and in
		// equals.
		return name.hashCode() + java.util.Arrays.deepHashCode(arguments);
	}
}
