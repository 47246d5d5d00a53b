/*
 * Serializes byte[] as a length prefix followed by the raw bytes in one block; readValue sizes a
 * new array from the decoded length and passes it to read to be filled.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class Int8ArrayType extends Type {
	
	@Override
	public Class<?> wrapperClass() {
		return byte[].class;
	}
	
	@Override
	public Object readValue(ObjectReader in) throws IOException {
		int length = in.readLength();
		byte[] result = new byte[length];
		in.read(result);
		
		return result;
	}
	
	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		byte[] array = (byte[]) value;
		out.writeLength(array.length);
		out.write(array);
	}	
}
