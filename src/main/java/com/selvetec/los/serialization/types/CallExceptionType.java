/*
 * Encodes a CallException as its name and message strings followed by its data, which goes through
 * writeObject so its encoding is picked by the writer and not fixed here. readValue must consume
 * the three fields in the order writeValue emits them.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;
import com.selvetec.los.serialization.wrappers.CallException;

import java.io.IOException;

public class CallExceptionType extends Type{
	
	@Override
	public Class<?> wrapperClass() {
		return CallException.class;
	}
	
	@Override
	public Object readValue(ObjectReader in) throws IOException {
		String name = in.readString();
		String message = in.readString();
		Object data = in.readObject();

		return new CallException(name, message, data);
	}

	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		CallException object = (CallException) value;

		out.writeString(object.getName());
		out.writeString(object.getMessage());
		out.writeObject(object.getData());
	}
}
