/*
 * Tests the codec by writing values with StreamObjectWriter into a byte array and reading them
 * back with StreamObjectReader. Each wire type must come back with the same class and equal
 * content. Values without a wire type, and unknown tags, must fail with IOException. Call must
 * compare by content.
 */
package com.selvetec.los.serialization;

import static org.junit.Assert.*;

import com.selvetec.los.serialization.wrappers.Call;
import com.selvetec.los.serialization.wrappers.CallException;
import com.selvetec.los.serialization.wrappers.CallResult;
import com.selvetec.los.serialization.wrappers.Struct;
import com.selvetec.los.serialization.wrappers.Void;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class CodecTest {

	/**
	 * All values are written before any is read, so each read also checks that a value takes
	 * exactly its own bytes. Any mismatch shifts every later value.
	 */
	private static Object[] roundTrip(Object... values) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		StreamObjectWriter writer = new StreamObjectWriter(bytes);
		for (Object value : values)
			writer.writeObject(value);
		writer.flush();
		StreamObjectReader reader = new StreamObjectReader(new ByteArrayInputStream(bytes.toByteArray()));
		Object[] result = new Object[values.length];
		for (int i = 0; i < values.length; i++)
			result[i] = reader.readObject();
		return result;
	}

	@Test
	public void everyTypeComesBackEqual() throws IOException {
		Struct inner = new Struct();
		inner.put("unpaired", new double[] {1.5, -2.0});
		Struct outer = new Struct();
		outer.put("points", inner);
		outer.put("active", Boolean.TRUE);
		// There is one value per entry of Utils.TYPES, in table order, so value i has type id i.
		// The Struct nests a double[] to test content equality through maps.
		Object[] values = {
			new Void(), Boolean.TRUE, Byte.valueOf((byte) -3), Short.valueOf((short) 300), Integer.valueOf(-70000),
			Long.valueOf(1L << 40), Float.valueOf(1.25f), Double.valueOf(-0.1), "h\u00e9llo",
			new boolean[] {true, false, false, true, false, false, false, false, true}, new byte[] {1, -1, 0},
			new short[] {-1, 2}, new int[] {7, -8}, new long[] {1L << 50}, new float[] {0.5f, -1f}, new double[] {3.5},
			new Object[] {Double.valueOf(1.0), "a", new int[] {1, 2}}, outer,
			new Call("Odometry.update", new Object[] {Double.valueOf(2.0), new double[] {1, 2, 3}}),
			new CallResult("done"), new CallException("Error", "it failed", outer)
		};
		Object[] result = roundTrip(values);
		for (int i = 0; i < values.length; i++) {
			assertEquals(values[i].getClass(), result[i].getClass());
			// Plain equals compares arrays by identity, so contents, including arrays inside
			// Structs and Calls, are checked with Utils.equals.
			assertTrue("value " + i, Utils.equals(values[i], result[i]));
		}

		// The cast keeps the String[] one argument instead of the varargs array. It goes out as an
		// ArrayType value and comes back as String[] because readArray narrows arrays made only of
		// Strings.
		Object strings = roundTrip((Object) new String[] {"a", "b"})[0];
		assertTrue(strings instanceof String[]);
		assertArrayEquals(new String[] {"a", "b"}, (String[]) strings);
	}

	@Test
	public void valuesWithoutWireTypeFail() throws IOException {
		StreamObjectWriter writer = new StreamObjectWriter(new ByteArrayOutputStream());
		assertThrows(IOException.class, () -> writer.writeObject(new Object()));
		// null is an instance of no wrapper class, so typeOf finds no type.
		assertThrows(IOException.class, () -> writer.writeObject(null));
		// The tag is read unsigned as 200, past the end of the type table, so readObject throws
		// before reading any value.
		StreamObjectReader reader = new StreamObjectReader(new ByteArrayInputStream(new byte[] {(byte) 200}));
		assertThrows(IOException.class, () -> reader.readObject());
	}

	@Test
	public void callsCompareByContent() {
		// Each unequal call below differs in one point: a float element, a nested int, the name,
		// or the argument count.
		Call call = new Call("Scan.addPoints", new Object[] {Double.valueOf(1.0), new float[] {1, 2}, new Object[] {new int[] {3}}});
		assertEquals(call, new Call("Scan.addPoints", new Object[] {Double.valueOf(1.0), new float[] {1, 2}, new Object[] {new int[] {3}}}));
		assertNotEquals(call, new Call("Scan.addPoints", new Object[] {Double.valueOf(1.0), new float[] {1, 3}, new Object[] {new int[] {3}}}));
		assertNotEquals(call, new Call("Scan.addPoints", new Object[] {Double.valueOf(1.0), new float[] {1, 2}, new Object[] {new int[] {4}}}));
		assertNotEquals(call, new Call("Scan.get", call.getArguments()));
		assertNotEquals(call, new Call("Scan.addPoints", new Object[] {Double.valueOf(1.0)}));
	}
}
