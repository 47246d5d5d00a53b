/*
 * A string-keyed HashMap whose nested values are read back as further Struct instances, either one
 * level at a time or by a dotted path.
 */
package com.selvetec.los.serialization.wrappers;

import java.util.HashMap;
import java.util.Map;

public class Struct extends HashMap<String, Object>
{
	private static final long serialVersionUID = -6393092682534666581L;

	public Struct()
	{
		super();
	}

	public Struct(int initialCapacity)
	{
		super(initialCapacity);
	}

	public Struct(int initialCapacity, float loadFactor)
	{
		super(initialCapacity, loadFactor);
	}

	public Struct(Map<? extends String, ? extends Object> m)
	{
		super(m);
	}

	public Struct sub(String key)
	{
		return (Struct) this.get(key);
	}
	
	/**
	 * Path syntax: TagName.SubTagName.SubSubTagName
	 * @param path
	 */
	public Object byPath(String path)
	{
		// Every segment but the last must name a Struct: for "a.b", a missing "a" throws on the
		// next lookup, and a non-Struct value fails the cast.
		String[] name = path.split("\\.");
		Struct m = this;
		Object o;
		for (int i = 0; i < name.length; i++)
		{
			o = m.get(name[i]);
			if (i == name.length - 1) return o;
			m = (Struct) o;
		}
		return null;
	}
}
