/*
 * Stands for an empty value: writeValue emits nothing and readValue consumes nothing, returning a
 * fresh Void each time.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;
import com.selvetec.los.serialization.wrappers.Void;

import java.io.IOException;

public class VoidType extends Type{
	
	@Override
	public Class<?> wrapperClass() {
		return Void.class;
	}
	
	@Override
	public Object readValue(ObjectReader in) throws IOException {
		return new Void();
	}

	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
	}
}
