/*
 * Reads and writes a single double through the 64-bit float methods, boxing it as Double on read;
 * writeValue casts to Double and unboxes, so null throws.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class Float64Type extends Type {
	
	@Override
	public Class<?> wrapperClass() {
		return Double.class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		return new Double(in.readFloat64());
	}
	
	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		out.writeFloat64((Double) value);
	}
}
