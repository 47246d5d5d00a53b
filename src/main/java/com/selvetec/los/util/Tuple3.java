package com.selvetec.los.util;

/**
 * A 3-tuple (like in Python)
 */
public class Tuple3<T, U, V>
{
	public T item0;
	public U item1;
	public V item2;

	public Tuple3(T item0, U item1, V item2)
	{
		this.item0 = item0;
		this.item1 = item1;
		this.item2 = item2;
	}
}
