/*
 * Serializes boolean[] as a length followed by the flags packed eight per byte, lowest bit first;
 * readValue undoes exactly the layout writeValue builds, so the two must change together.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class BooleanArrayType extends Type {

	@Override
	public Class<?> wrapperClass() {
		return boolean[].class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		int length = in.readLength();

		// Read packed array
		int packedLength = (length + 7) >> 3;
		// Rounds up to whole bytes: 10 flags need (10 + 7) >> 3 = 2 bytes.
		byte[] packedResult = new byte[packedLength];
		in.read(packedResult);

		// Unpack array
		boolean[] result = new boolean[length];
		// Flag i sits in byte i >> 3 at bit i & 7; for example i = 10 reads bit 2 of byte 1.
		for (int i = 0; i < length; i++)
			result[i] = (packedResult[i >> 3] & (1 << (i & 7))) != 0;
		
		return result;
	}

	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		boolean[] array = (boolean[]) value;

		// Pack array
		int packedLength = (array.length + 7) >> 3;
		byte[] packedValue = new byte[packedLength];
		for (int i = 0; i < array.length; i++)
			if (array[i])
				packedValue[i >> 3] |= 1 << (i & 7);

		// Write packed array
		out.writeLength(array.length);
		out.write(packedValue);
	}
}
