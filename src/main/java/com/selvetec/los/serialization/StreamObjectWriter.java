/*
 * Supplies the primitive writes under ObjectWriter through a DataOutputStream wrapped round the
 * given stream, which writes numbers big-endian as the wire format states. Callers write a whole
 * message and then call flush.
 */
package com.selvetec.los.serialization;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes objects to an output stream.
 */
public class StreamObjectWriter extends ObjectWriter {
	private DataOutputStream out;

	public StreamObjectWriter(OutputStream out) {
		this.out = new DataOutputStream(out);
	}

	/**
	 * Flushes the underlying stream.
	 */
	public void flush() throws IOException {
		// This matters when the given stream buffers, as the BufferedOutputStream in the server
		// loop does: a reply that is not flushed stays unsent while the peer waits for it.
		out.flush();
	}

	@Override
	public void writeBoolean(boolean value) throws IOException {
		out.writeBoolean(value);
	}

	@Override
	public void writeInt8(byte value) throws IOException {
		out.writeByte(value);
	}

	@Override
	public void writeInt16(short value) throws IOException {
		out.writeShort(value);
	}

	@Override
	public void writeInt32(int value) throws IOException {
		out.writeInt(value);
	}

	@Override
	public void writeInt64(long value) throws IOException {
		out.writeLong(value);
	}

	@Override
	public void writeFloat32(float value) throws IOException {
		out.writeFloat(value);
	}

	@Override
	public void writeFloat64(double value) throws IOException {
		out.writeDouble(value);
	}

	@Override
	public void write(byte[] bytes) throws IOException {
		out.write(bytes);
	}
}
