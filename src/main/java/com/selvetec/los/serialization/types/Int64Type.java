/*
 * Reads and writes a single long through the 64-bit integer methods, boxing it as Long on read;
 * writeValue casts to Long and unboxes, so null throws.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class Int64Type extends Type{
	
	@Override
	public Class<?> wrapperClass() {
		return Long.class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		return new Long(in.readInt64());
	}

	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		out.writeInt64((Long) value);
	}
}
