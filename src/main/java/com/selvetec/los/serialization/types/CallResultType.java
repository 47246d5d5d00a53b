/*
 * Wraps one value in a CallResult: the payload goes through the general writeObject and readObject
 * pair, so CallResult adds no bytes beyond the nested value's own encoding.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;
import com.selvetec.los.serialization.wrappers.CallResult;

import java.io.IOException;

public class CallResultType extends Type {
	
	@Override
	public Class<?> wrapperClass() {
		return CallResult.class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		return new CallResult(in.readObject());
	}

	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		out.writeObject(((CallResult)value).getValue());
	}
}
