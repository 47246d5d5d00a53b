/*
 * Serializes double[] as a length prefix followed by each element written with writeFloat64 in
 * index order; readValue reads the length first to size the array, so an empty array costs only
 * the prefix.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;

import java.io.IOException;

public class Float64ArrayType extends Type {
	
	@Override
	public Class<?> wrapperClass() {
		return double[].class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		int length = in.readLength();
		double[] result = new double[length];
		
		for (int i = 0; i < length; i++){
			result[i] = in.readFloat64();
		}
		
		return result;
	}
	
	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		double[] array = (double[]) value;
		out.writeLength(array.length);
		
		for (int i = 0; i < array.length; i++){
			out.writeFloat64(array[i]);
		}
	}
}
