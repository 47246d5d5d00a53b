/*
 * Maps Object[] values to and from the stream by handing both directions to the reader's readArray
 * and the writer's writeArray, adding no bytes of its own.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class ArrayType extends Type {

	@Override
	public Class<?> wrapperClass() {
		return Object[].class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		return in.readArray();
	}

	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		out.writeArray((Object[]) value);
	}
}
