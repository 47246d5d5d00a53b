/*
 * Reads and writes a single float through the 32-bit float methods, boxing it as Float on read;
 * writeValue casts to Float and unboxes, so null throws.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class Float32Type extends Type {
	
	@Override
	public Class<?> wrapperClass() {
		return Float.class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		return new Float(in.readFloat32());
	}
	
	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		out.writeFloat32((Float) value);
	}
}
