/*
 * Supplies the primitive reads under ObjectReader from a DataInputStream wrapped round the given
 * stream. That stream reads numbers big-endian, as the wire format states, and throws EOFException
 * if the stream ends in the middle of a value.
 */
package com.selvetec.los.serialization;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads objects from an input stream.
 */
public class StreamObjectReader extends ObjectReader {
	private DataInputStream in;

	public StreamObjectReader(InputStream in) {
		this.in = new DataInputStream(in);
	}

	@Override
	public boolean readBoolean() throws IOException {
		return in.readBoolean();
	}

	@Override
	public byte readInt8() throws IOException {
		return in.readByte();
	}

	@Override
	public short readInt16() throws IOException {
		return in.readShort();
	}

	@Override
	public int readInt32() throws IOException {
		return in.readInt();
	}

	@Override
	public long readInt64() throws IOException {
		return in.readLong();
	}

	@Override
	public float readFloat32() throws IOException {
		return in.readFloat();
	}

	@Override
	public double readFloat64() throws IOException {
		return in.readDouble();
	}

	@Override
	public void read(byte[] bytes) throws IOException {
		// readFully blocks until every byte of the array is filled, which is what readString needs
		// for a string of known length.
		in.readFully(bytes);
	}
}
