package opaque;

import java.nio.FloatBuffer;

/**
 * Layout of an interleaved line vertex: three color floats, then three position floats, with a
 * 24-byte stride.
 */
class LineVertex {
    public final static int COLOR_OFFSET = 0;
    public final static int COLOR_COUNT = 3;
    public final static int COORD_OFFSET = 3;
    public final static int COORD_COUNT = 3;
  public final static int LENGTH = COLOR_COUNT + COORD_COUNT;
  /**
   * 32 / 8 * 6 = 24 bytes per vertex.
   */
  public final static int STRIDE = Float.SIZE / 8 * LENGTH;
  
  /**
   * Return the String representation of the vertex at the buffer's position, advancing the position.
   */
  public static String toString(final FloatBuffer fb) {
    // Reads six floats, so the buffer must have at least one full vertex left.
    return "LineVertex<c=[" //$NON-NLS-1$
     + fb.get() + ',' + fb.get() + ',' + fb.get() + "]," //$NON-NLS-1$
     + "v=[" + fb.get() + ',' + fb.get() + ',' + fb.get() + "]>"; //$NON-NLS-1$ //$NON-NLS-2$
  }  
}
