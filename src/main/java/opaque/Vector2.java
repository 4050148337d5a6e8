/*
 * Holds a pair of floats that is copied in on construction and copied out by the getters, so its
 * contents never change afterwards.
 */
package opaque;

import java.nio.FloatBuffer;
import java.util.Arrays;

class Vector2 {
	private final float[] _vector;

	@Override
	public String toString() {
		return "Vector2<" + "vector=" + Arrays.toString(_vector) + ">";
	}

	public Vector2(final float[] vector) {
		// copyOf with length 2 truncates a longer array or pads a shorter one with zeros.
		_vector = Arrays.copyOf(vector, 2);
	}

	public Vector2(final float x, final float y) {
		this(new float[] { x, y });
	}

	/**
	 * Writes x and y at position and position + 1; result must have room or arraycopy throws.
	 */
	public float[] getVector(final float[] result, final int position) {
		System.arraycopy(_vector, 0, result, position, 2);
		return result;
	}

	public float[] getVector(final float[] result) {
		return getVector(result, 0);
	}

	public float[] getVector() {
		return Arrays.copyOf(_vector, 2);
	}

	public float getX() {
		return _vector[0];
	}

	public float getY() {
		return _vector[1];
	}
	
	public void put(FloatBuffer buffer) {
        buffer.put(_vector);
	}
}
