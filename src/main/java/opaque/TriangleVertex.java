/*
 * Defines the float layout of one interleaved triangle vertex (texture coordinate, color, normal,
 * then position) as offsets, counts, a total length and a byte stride, and formats one such vertex
 * read from a buffer.
 */
package opaque;

import com.jogamp.common.nio.Buffers;

import java.nio.FloatBuffer;

class TriangleVertex {
    public static final int TEX_COORD_OFFSET = 0;

    public static final int TEX_COORD_COUNT = 2;

    public static final int COLOR_OFFSET = TEX_COORD_OFFSET + TEX_COORD_COUNT;

    public static final int COLOR_COUNT = 3;

    public static final int NORMAL_OFFSET = COLOR_OFFSET + COLOR_COUNT;

    public static final int NORMAL_COUNT = 3;

    public static final int COORD_OFFSET = NORMAL_OFFSET + NORMAL_COUNT;

    public static final int COORD_COUNT = 3;

    /**
     * LENGTH is 2 + 3 + 3 + 3 = 11 floats, and STRIDE is 11 × 4 = 44 bytes between consecutive
     * vertices.
     */
    public static final int LENGTH = TEX_COORD_COUNT + COLOR_COUNT + NORMAL_COUNT + COORD_COUNT;

    public static final int STRIDE = Buffers.SIZEOF_FLOAT * LENGTH;

    /**
     * Reads the next 11 floats with relative gets, so the buffer's position moves forward by
     * LENGTH; fewer than 11 remaining throws BufferUnderflowException.
     */
    public static String toString(final FloatBuffer buffer) {
        return ("TriangleVertex<" + "t=[" + buffer.get() + "," + buffer.get() + "]," + "c=[" + buffer.get()
				+ "," + buffer.get() + "," + buffer.get() + "]," + "n=[" + buffer.get() + "," + buffer.get() + ","
				+ buffer.get() + "]," + "v=[" + buffer.get() + "," + buffer.get() + "," + buffer.get() + "]>");
    }
}
