package com.selvetec.los.util;

/**
 * A 2-tuple (like in Python)
 */
public class Tuple2<T, U>
{
	public T item0;
	public U item1;

	public Tuple2(T item0, U item1)
	{
		this.item0 = item0;
		this.item1 = item1;
	}
}
