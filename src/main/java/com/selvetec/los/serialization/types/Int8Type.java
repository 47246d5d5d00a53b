/*
 * Reads and writes a single byte through the 8-bit integer methods, boxing it as Byte on read;
 * writeValue casts to Byte and unboxes, so null throws.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class Int8Type extends Type{
	
	@Override
	public Class<?> wrapperClass() {
		return Byte.class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		return new Byte(in.readInt8());
	}

	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		out.writeInt8((Byte) value);
	}
}
