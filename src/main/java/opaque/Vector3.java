/*
 * Holds three floats that are copied in on construction and copied out by the getters, so its
 * contents never change, and writes them into a float buffer.
 */
package opaque;

import java.nio.FloatBuffer;
import java.util.Arrays;

class Vector3 {
	private final float[] _vector;

	@Override
	public String toString() {
		return "Vector3<" + "vector=" + Arrays.toString(_vector) + ">";
	}

	public Vector3(final float[] vector) {
		// copyOf with length 3 truncates a longer array or pads a shorter one with zeros.
		_vector = Arrays.copyOf(vector, 3);
	}

	public Vector3(final float x, final float y, final float z) {
		this(new float[] { x, y, z });
	}

	/**
	 * Writes x, y and z at position through position + 2; result must have room or arraycopy
	 * throws.
	 */
	public float[] getVector(final float[] result, final int position) {
		System.arraycopy(_vector, 0, result, position, 3);
		return result;
	}

	public float[] getVector(final float[] result) {
		return getVector(result, 0);
	}

	public float[] getVector() {
		return Arrays.copyOf(_vector, 3);
	}

	public float getX() {
		return _vector[0];
	}

	public float getY() {
		return _vector[1];
	}

	public float getZ() {
		return _vector[2];
	}
	
	public void put(FloatBuffer buffer) {
        buffer.put(_vector);
	}
}
