/*
 * Encodes a Call as its name string followed by its argument array; readValue reads the two fields
 * in the same order writeValue writes them and then builds the Call from them.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;
import com.selvetec.los.serialization.wrappers.Call;

import java.io.IOException;

public class CallType extends Type{
	
	@Override
	public Class<?> wrapperClass() {
		return Call.class;
	}
	
	@Override
	public Object readValue(ObjectReader in) throws IOException {
		String name = in.readString();
		Object[] arguments = in.readArray();

		return new Call(name, arguments);
	}

	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		Call object = (Call) value;
		
		out.writeString(object.getName());
		out.writeArray(object.getArguments());
	}
}
