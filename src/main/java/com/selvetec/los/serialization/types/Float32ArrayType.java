/*
 * Serializes float[] as a length prefix followed by each element written with writeFloat32 in
 * index order; readValue reads the length first to size the array, so an empty array costs only
 * the prefix.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class Float32ArrayType extends Type {
	
	@Override
	public Class<?> wrapperClass() {
		return float[].class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		int length = in.readLength();
		float[] result = new float[length];
		
		for (int i = 0; i < length; i++){
			result[i] = in.readFloat32();
		}
		
		return result;
	}
	
	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		float[] array = (float[]) value;
		out.writeLength(array.length);
		
		for (int i = 0; i < array.length; i++){
			out.writeFloat32(array[i]);
		}
	}
}
