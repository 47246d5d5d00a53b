package com.selvetec.los.serialization;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads tagged objects; subclasses supply the primitive values. The wire format is stated in
 * {@link ObjectWriter}.
 */
public abstract class ObjectReader {

	/**
	 * Reads a type tag and hands over to that type's readValue.
	 */
	public Object readObject() throws IOException {
		int typeId = readInt8() & 0xff;
		if (typeId >= Utils.TYPES.length)
			throw new IOException("Unknown type id " + typeId);
		return Utils.TYPES[typeId].readValue(this);
	}

	/**
	 * Reads a length and as many objects. An array whose elements are all Strings comes back as
	 * a String[], any other as an Object[].
	 */
	public Object[] readArray() throws IOException {
		Object[] result = new Object[readLength()];
		boolean strings = true;
		for (int i = 0; i < result.length; i++) {
			result[i] = readObject();
			strings &= result[i] instanceof String;
		}
		if (strings)
			return Arrays.copyOf(result, result.length, String[].class);
		return result;
	}

	/**
	 * Reads a length and as many bytes of UTF-8.
	 */
	public String readString() throws IOException {
		byte[] bytes = new byte[readLength()];
		read(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/**
	 * Reads a length, an Int32.
	 */
	public int readLength() throws IOException {
		return readInt32();
	}

	public abstract boolean readBoolean() throws IOException;

	public abstract byte readInt8() throws IOException;

	public abstract short readInt16() throws IOException;

	public abstract int readInt32() throws IOException;

	public abstract long readInt64() throws IOException;

	public abstract float readFloat32() throws IOException;

	public abstract double readFloat64() throws IOException;

	/**
	 * Fills the whole array.
	 */
	public abstract void read(byte[] bytes) throws IOException;
}
