/*
 * Reads and writes a single short through the 16-bit integer methods, boxing it as Short on read;
 * writeValue casts to Short and unboxes, so null throws.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class Int16Type extends Type{
	
	@Override
	public Class<?> wrapperClass() {
		return Short.class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		return new Short(in.readInt16());
	}

	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		out.writeInt16((Short) value);
	}
}
