/*
 * A Geometry that adds two line vertices and no triangles. updateGeometry writes the segment's
 * color and both corners into the line buffer via Box3D.putLine. drawLineVertexArray then draws
 * those vertices from the given offset at twice the scaled line width.
 */
package opaque;

import com.jogamp.opengl.GL2;

import java.nio.FloatBuffer;

/**
 * A straight line segment between two corners.
 */
class LineScale implements Geometry {
  public final Vector3 _minCorner;
  public final Vector3 _maxCorner;
  public final Vector3 lineColor;

  public float width;
  public float height;
  public float depth;

  public LineScale(final Vector3 minCorner, final Vector3 maxCorner, final Vector3 c) {
    _minCorner = minCorner;
    _maxCorner = maxCorner;
    lineColor = c;

    // Update derived values
    width=maxCorner.getX()-minCorner.getX();
    height=maxCorner.getZ()-minCorner.getZ(); // Note: Z is up
    depth=maxCorner.getY()-minCorner.getY(); // Note: Y is depth
  }

  public LineScale(final Vector3 minCorner, final Vector3 maxCorner) {
    // The two-argument form draws in black (0,0,0).
    this(minCorner, maxCorner, new Vector3(0f, 0f, 0f));
  }

  @Override
	public int triangleVertexCount() {
    return 0;
  }

  @Override
	public int lineVertexCount(){
    // drawLineVertexArray uses this count as the number of vertices to draw from the offset.
    return 2;
  }

  @Override
	public void updateGeometry(FloatBuffer tva, FloatBuffer lva) {
    Box3D.putLine(lva, lineColor, _minCorner, _maxCorner);
  }

  @Override
	public void init(/*@NotNull*/ final GL2 gl) {
    gl.getGLProfile();
  }

  @Override
	public void dispose(/*@NotNull*/ final GL2 gl) { }

  @Override
	public void drawTriangleVertexArray(/*@NotNull*/final GL2 gl, final int offset) {}

  @Override
	public void drawLineVertexArray(/*@NotNull*/final GL2 gl, final int offset, final float lineWidthScale) {
    // Pushing GL_LINE_BIT lets the pop restore the previous width. At scale 1 the line is 2 pixels
    // wide.
    gl.glPushAttrib(GL2.GL_LINE_BIT);
    gl.glLineWidth(lineWidthScale * 2);
    gl.glDrawArrays(GL2.GL_LINES, offset, lineVertexCount());
    gl.glLineWidth(1);
    gl.glPopAttrib();
  }
}
