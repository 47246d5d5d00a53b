/*
 * Reads and writes a single boolean through the reader's and writer's boolean methods, boxing it
 * as Boolean on read; writeValue casts and unboxes, so a null value throws.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class BooleanType extends Type{
	
	@Override
	public Class<?> wrapperClass() {
		return Boolean.class;
	}
	
	@Override
	public Object readValue(ObjectReader in) throws IOException {
		return new Boolean(in.readBoolean());
	}

	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		out.writeBoolean((Boolean) value);
	}
}
