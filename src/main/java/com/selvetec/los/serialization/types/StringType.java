/*
 * Passes String values straight to the reader's and writer's string methods; any length or
 * character encoding is left entirely to readString and writeString.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class StringType extends Type{
	
	@Override
	public Class<?> wrapperClass() {
		return String.class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		return in.readString();
	}

	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		out.writeString((String) value);
	}
}
