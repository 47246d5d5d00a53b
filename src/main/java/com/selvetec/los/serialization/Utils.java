package com.selvetec.los.serialization;

import com.selvetec.los.serialization.types.ArrayType;
import com.selvetec.los.serialization.types.BooleanArrayType;
import com.selvetec.los.serialization.types.BooleanType;
import com.selvetec.los.serialization.types.CallExceptionType;
import com.selvetec.los.serialization.types.CallResultType;
import com.selvetec.los.serialization.types.CallType;
import com.selvetec.los.serialization.types.Float32ArrayType;
import com.selvetec.los.serialization.types.Float32Type;
import com.selvetec.los.serialization.types.Float64ArrayType;
import com.selvetec.los.serialization.types.Float64Type;
import com.selvetec.los.serialization.types.Int16ArrayType;
import com.selvetec.los.serialization.types.Int16Type;
import com.selvetec.los.serialization.types.Int32ArrayType;
import com.selvetec.los.serialization.types.Int32Type;
import com.selvetec.los.serialization.types.Int64ArrayType;
import com.selvetec.los.serialization.types.Int64Type;
import com.selvetec.los.serialization.types.Int8ArrayType;
import com.selvetec.los.serialization.types.Int8Type;
import com.selvetec.los.serialization.types.StringType;
import com.selvetec.los.serialization.types.StructType;
import com.selvetec.los.serialization.types.Type;
import com.selvetec.los.serialization.types.VoidType;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/**
 * The table of wire types, and content equality for the wrappers.
 */
public class Utils {
	/**
	 * Every wire type; its index here is its typeId, the tag written before its value.
	 */
	static final Type[] TYPES = {
		new VoidType(), new BooleanType(), new Int8Type(), new Int16Type(), new Int32Type(),
		new Int64Type(), new Float32Type(), new Float64Type(), new StringType(),
		new BooleanArrayType(), new Int8ArrayType(), new Int16ArrayType(), new Int32ArrayType(),
		new Int64ArrayType(), new Float32ArrayType(), new Float64ArrayType(), new ArrayType(),
		new StructType(), new CallType(), new CallResultType(), new CallExceptionType()
	};

	static {
		for (int i = 0; i < TYPES.length; i++)
			TYPES[i].typeId = i;
	}

	/**
	 * Gets the type whose wrapper class the value is an instance of (any Object[] is an ArrayType).
	 */
	static Type typeOf(Object value) throws IOException {
		for (Type type : TYPES)
			if (type.wrapperClass().isInstance(value))
				return type;
		throw new IOException("No wire type for " + value);
	}

	/**
	 * Compares by content: arrays (nested and primitive ones too) element by element, and maps
	 * entry by entry, so a Struct holding arrays compares by content as well.
	 */
	public static boolean equals(Object a, Object b) {
		if (a instanceof Map && b instanceof Map) {
			Map<?, ?> m = (Map<?, ?>) a, n = (Map<?, ?>) b;
			if (m.size() != n.size())
				return false;
			for (Map.Entry<?, ?> entry : m.entrySet())
				if (!n.containsKey(entry.getKey()) || !equals(entry.getValue(), n.get(entry.getKey())))
					return false;
			return true;
		}
		if (a instanceof Object[] && b instanceof Object[]) {
			Object[] x = (Object[]) a, y = (Object[]) b;
			if (x.length != y.length)
				return false;
			for (int i = 0; i < x.length; i++)
				if (!equals(x[i], y[i]))
					return false;
			return true;
		}
		return Arrays.deepEquals(new Object[] {a}, new Object[] {b});
	}
}
