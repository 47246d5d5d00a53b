/*
 * Reads and writes a single int through the 32-bit integer methods, boxing it as Integer on read;
 * writeValue casts to Integer and unboxes, so null throws.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class Int32Type extends Type{
	
	@Override
	public Class<?> wrapperClass() {
		return Integer.class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		return new Integer(in.readInt32());
	}

	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		out.writeInt32((Integer) value);
	}
}
