/*
 * Serializes long[] as a length prefix followed by each element written with writeInt64 in index
 * order; readValue reads the length first to size the array, so an empty array costs only the
 * prefix.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class Int64ArrayType extends Type{
	
	@Override
	public Class<?> wrapperClass() {
		return long[].class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		int length = in.readLength();
		long[] result = new long[length];

		for (int i = 0; i < length; i++){
			result[i] = in.readInt64();
		}

		return result;
	}

	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		long[] array = (long[]) value;

		out.writeLength(array.length);

		for (int i = 0; i < array.length; i++){
			out.writeInt64(array[i]);
		}
	}
}
