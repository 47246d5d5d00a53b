package com.selvetec.los.serialization;

import com.selvetec.los.serialization.types.Type;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes tagged objects; subclasses supply the primitive values.
 *
 * Wire format: an object is a one-byte type tag (the Type's typeId) followed by its value.
 * Numbers are big-endian, a boolean is one byte, a length is an Int32, and a string is its length
 * in bytes followed by the UTF-8 bytes.
 */
public abstract class ObjectWriter {

	/**
	 * Writes the type tag of the value, then the value.
	 */
	public void writeObject(Object value) throws IOException {
		Type type = Utils.typeOf(value);
		writeInt8((byte) type.typeId);
		type.writeValue(this, value);
	}

	/**
	 * Writes the length and then each element as an object.
	 */
	public void writeArray(Object[] array) throws IOException {
		writeLength(array.length);
		for (int i = 0; i < array.length; i++)
			writeObject(array[i]);
	}

	/**
	 * Writes the length in bytes and the UTF-8 bytes.
	 */
	public void writeString(String value) throws IOException {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		writeLength(bytes.length);
		write(bytes);
	}

	/**
	 * Writes a length as an Int32.
	 */
	public void writeLength(int length) throws IOException {
		writeInt32(length);
	}

	public abstract void writeBoolean(boolean value) throws IOException;

	public abstract void writeInt8(byte value) throws IOException;

	public abstract void writeInt16(short value) throws IOException;

	public abstract void writeInt32(int value) throws IOException;

	public abstract void writeInt64(long value) throws IOException;

	public abstract void writeFloat32(float value) throws IOException;

	public abstract void writeFloat64(double value) throws IOException;

	public abstract void write(byte[] bytes) throws IOException;
}
