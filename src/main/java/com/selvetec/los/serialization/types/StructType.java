/*
 * Encodes a Struct as an entry count followed by each key string and its value, the value going
 * through writeObject so any value the writer supports can nest. readValue rebuilds the Struct
 * from exactly that many name and value pairs.
 */
package com.selvetec.los.serialization.types;

import com.selvetec.los.serialization.ObjectReader;
import com.selvetec.los.serialization.ObjectWriter;
import com.selvetec.los.serialization.wrappers.Struct;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class StructType extends Type {

	@Override
	public Class<?> wrapperClass() {
		return Struct.class;
	}

	@Override
	public Object readValue(ObjectReader in) throws IOException {
		int length = in.readLength();
		Struct result = new Struct(length);
		
		for (int i = 0; i < length; i++){
			String name = in.readString();
			Object value = in.readObject();
			
			result.put(name, value);
		}
		
		return result;
	}
	
	@Override
	public void writeValue(ObjectWriter out, Object value) throws IOException {
		Set<Entry<String, Object>> entries = ((Struct) value).entrySet();
		// The count goes first so readValue knows how many pairs follow; it is taken from the same
		// entry set the loop walks, so it matches the pairs written.
		out.writeLength(entries.size());
		
		Iterator<Entry<String, Object>> it = entries.iterator();
		while (it.hasNext()){
			Entry<String, Object> entry = it.next();
			out.writeString(entry.getKey());
			out.writeObject(entry.getValue());
		}
	}	
}
