/*
 * Draws a concrete block wall as a box of fixed color with diagonal crosses on its top and bottom
 * faces. updateGeometry fills the caller's triangle and line buffers, and the two count methods
 * tell the caller how much room that takes, so the counts and the writes must stay in step. The
 * box is built in local coordinates from the origin; no move to minCorner happens here.
 */
package opaque;

import com.jogamp.opengl.GL2;

import java.awt.geom.Rectangle2D;

class ConcreteBlock extends PlainWall {

  /**
   * Used for every face instead of the color passed to the constructor, which only reaches
   * PlainWall.
   */
  private static final Vector3 COLOR = new Vector3(0.7f, 0.7f, 0.5f);

  /**
   * Four crosshatch lines of two endpoints each.
   */
  private final static int CROSSHATCH_LINE_VERTEX_COUNT = 8;

  /**
   * Width and depth of the drawn box; its height comes from the corner z values.
   */
  private Vector2 _dimension;

  @Override
  public String toString() {
    return new StringBuilder("ConcreteBlock minCorner=").append(_minCorner).append(",maxCorner=").append(_maxCorner).append(",dimension=").append(_dimension).toString();
  }

  public ConcreteBlock(Vector3 minCorner, Vector3 maxCorner, Vector2 dimension, Vector3 c) {
    super(minCorner, maxCorner, c);

    _dimension = dimension;
  }

  @Override
  public int triangleVertexCount() {
    return Box3D.TRIANGLE_VERTEX_COUNT;
  }

  @Override
  public int lineVertexCount() {
    // Must match the putBox lines plus the four putLine calls in updateGeometry; changing one
    // without the other shifts the shared buffer layout.
    return Box3D.LINE_VERTEX_COUNT + CROSSHATCH_LINE_VERTEX_COUNT;
  }

  @Override
  public void updateGeometry(java.nio.FloatBuffer triangleVertexBuffer, java.nio.FloatBuffer lineVertexBuffer) {
    // Maps the whole unit texture square onto each face.
    Rectangle2D texRect = new Rectangle2D.Float(0.0f, 0.0f, 1.0f, 1.0f);
    Face frontFace = new Face(COLOR, Box3D.FRONT_NORMAL, texRect);
    Face rearFace = new Face(COLOR, Box3D.REAR_NORMAL, texRect);
    Face leftFace = new Face(COLOR, Box3D.LEFT_NORMAL, texRect);
    Face rightFace = new Face(COLOR, Box3D.RIGHT_NORMAL, texRect);
    Face belowFace = new Face(COLOR, Box3D.BELOW_NORMAL, texRect);
    Face aboveFace = new Face(COLOR, Box3D.ABOVE_NORMAL, texRect);

    // a box with one corner at the origin, scaled on x by "dimension.x",
    // scaled on y by "dimension.y", scaled on z by (maxCorner.z - minCorner.z)
    float minX = 0.0f;
    float minY = 0.0f;
    float minZ = 0.0f;
    float maxX = _dimension.getX();
    float maxY = _dimension.getY();
    // Example: corners at z 0 and 2.4 with dimension (0.2, 0.4) give a box from (0, 0, 0) to (0.2,
    // 0.4, 2.4).
    float maxZ = _maxCorner.getZ() - _minCorner.getZ();
    Vector3 minCorner = new Vector3(minX, minY, minZ);
    Vector3 maxCorner = new Vector3(maxX, maxY, maxZ);

    Box3D.putBox(triangleVertexBuffer, lineVertexBuffer, frontFace, rearFace, leftFace, rightFace, belowFace, aboveFace, minCorner, maxCorner);

    Vector3 flCorner = new Vector3(minX, minY, maxZ);
    Vector3 frCorner = new Vector3(maxX, minY, maxZ);
    Vector3 rlCorner = new Vector3(minX, maxY, maxZ);
    Vector3 rrCorner = new Vector3(maxX, maxY, maxZ);

    // diagonal cross on the top face
    Box3D.putLine(lineVertexBuffer, Box3D.BLACK, flCorner, rrCorner);
    Box3D.putLine(lineVertexBuffer, Box3D.BLACK, rlCorner, frCorner);

    flCorner = new Vector3(minX, minY, minZ);
    frCorner = new Vector3(maxX, minY, minZ);
    rlCorner = new Vector3(minX, maxY, minZ);
    rrCorner = new Vector3(maxX, maxY, minZ);

    // diagonal cross on the bottom face
    Box3D.putLine(lineVertexBuffer, Box3D.BLACK, flCorner, rrCorner);
    Box3D.putLine(lineVertexBuffer, Box3D.BLACK, rlCorner, frCorner);
  }

  /**
   * Holds no GL resources, so there is nothing to create or release.
   */
  @Override
  public void init(com.jogamp.opengl.GL2 gl) {
  }

  @Override
  public void dispose(com.jogamp.opengl.GL2 gl) {
  }

  // only pushes and pops the matrix; no vertices are drawn
  private void drawVertexArray(com.jogamp.opengl.GL2 gl, int firstVertex, int vertexArrayMode, int vertexCount) {
    gl.glPushMatrix();
    gl.glPopMatrix();
  }

  @Override
  public void drawTriangleVertexArray(com.jogamp.opengl.GL2 gl, int firstVertex) {
    drawVertexArray(gl, firstVertex, GL2.GL_TRIANGLES, triangleVertexCount());
  }

  @Override
  public void drawLineVertexArray(com.jogamp.opengl.GL2 gl, int firstVertex, float lineWidth) {
    drawVertexArray(gl, firstVertex, GL2.GL_LINES, lineVertexCount());
  }
}
