package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public abstract class Type {
	public int typeId;

	/*
	 * Gets the wrapper class, which contains the associated value
	 */
	public abstract Class<?> wrapperClass();

	/*
	 * Reads a value of the type using the ObjectReader
	 */
	public abstract Object readValue(ObjectReader in) throws IOException;

	/*
	 * Writes a value of the type using the ObjectWriter
	 */
	public abstract void writeValue(ObjectWriter out, Object value) throws IOException;
}
