/*
 * Draws a wall as a row of identical wooden members. updateGeometry writes one member at the
 * origin: a box sized by _dimension in x and y and by the wall's full height in z. It also draws
 * an X of diagonals on the box's top and bottom faces. Drawing then replays that vertex range once
 * per member, stepping along x by _centering from the inherited min corner shifted by _phase. The
 * geometry is written once and placed many times.
 */
package opaque;

import com.jogamp.opengl.GL2;

import java.awt.geom.Rectangle2D;
import java.nio.FloatBuffer;

class WoodFrame
        extends PlainWall {
    private static final Vector3 COLOR
        = new Vector3(0.7f, 0.7f, 0.5f);
    /**
     * Four diagonals, two on the top face and two on the bottom, added to the box's own line
     * vertices.
     */
    private static final int CROSSHATCH_LINE_VERTEX_COUNT = 8;

    private Vector2 _dimension;
    /**
     * Spacing between members along x; it must be positive for the draw loop to end.
     */
    private float _centering;
    /**
     * Offset of the first member from the min corner along x.
     */
    private float _phase;

    public String toString() {
        return "SampleWoodFrame<minCorner=" + _minCorner +
               ",maxCorner=" + _maxCorner +
               ",dimension=" + _dimension +
               ",centering=" + _centering +
               ",phase=" + _phase + ">";
    }

    public WoodFrame(Vector3 minCorner,
                     Vector3 maxCorner,
                     Vector2 dimension,
                     float centering,
                     float phase) {
        super(minCorner, maxCorner);
        _dimension = dimension;
        _centering = centering;
        _phase = phase;
    }

    public int triangleVertexCount() {
        return Box3D.TRIANGLE_VERTEX_COUNT;
    }

    public int lineVertexCount() {
        return Box3D.LINE_VERTEX_COUNT + CROSSHATCH_LINE_VERTEX_COUNT;
    }

    public void updateGeometry(FloatBuffer triangleVertexBuffer,
                               FloatBuffer lineVertexBuffer) {
        Rectangle2D texRect
            = new Rectangle2D.Float(0f, 0f, 1f, 1f);
        Face frontFace = new Face(COLOR, Box3D.FRONT_NORMAL, texRect);
        Face rearFace = new Face(COLOR, Box3D.REAR_NORMAL, texRect);
        Face leftFace = new Face(COLOR, Box3D.LEFT_NORMAL, texRect);
        Face rightFace = new Face(COLOR, Box3D.RIGHT_NORMAL, texRect);
        Face belowFace = new Face(COLOR, Box3D.BELOW_NORMAL, texRect);
        Face aboveFace = new Face(COLOR, Box3D.ABOVE_NORMAL, texRect);
        float minX = 0f;
        float minY = 0f;
        float minZ = 0f;
        float maxX = _dimension.getX();
        float maxY = _dimension.getY();
        // Height comes from the inherited corners, while width and depth come from _dimension. The
        // box sits at the origin because drawVertexArray places each copy.
        float maxZ = _maxCorner.getZ() - _minCorner.getZ();
        Vector3 minCorner = new Vector3(0f, 0f, 0f);
        Vector3 maxCorner = new Vector3(maxX, maxY, maxZ);
        Box3D.putBox(triangleVertexBuffer,
                     lineVertexBuffer,
                     frontFace,
                     rearFace,
                     leftFace,
                     rightFace,
                     belowFace,
                     aboveFace,
                     minCorner,
                     maxCorner);
        // Cross-hatch the top face.
        Vector3 flCorner = new Vector3(0f, 0f, maxZ);
        Vector3 frCorner = new Vector3(maxX, 0f, maxZ);
        Vector3 rlCorner = new Vector3(0f, maxY, maxZ);
        Vector3 rrCorner = new Vector3(maxX, maxY, maxZ);
        Box3D.putLine(lineVertexBuffer, Box3D.BLACK, flCorner, rrCorner);
        Box3D.putLine(lineVertexBuffer, Box3D.BLACK, rlCorner, frCorner);
        // Cross-hatch the bottom face.
        flCorner = new Vector3(0f, 0f, 0f);
        frCorner = new Vector3(maxX, 0f, 0f);
        rlCorner = new Vector3(0f, maxY, 0f);
        rrCorner = new Vector3(maxX, maxY, 0f);
        Box3D.putLine(lineVertexBuffer, Box3D.BLACK, flCorner, rrCorner);
        Box3D.putLine(lineVertexBuffer, Box3D.BLACK, rlCorner, frCorner);
    }

    public void init(GL2 gl) {
    }

    public void dispose(GL2 gl) {
    }

    /**
     * Translates to the first member, then draws and steps by _centering while the member's start
     * lies before max x minus its width. For example, min x 0, phase 0.1, centering 0.4, max x 2
     * and width 0.1 give a limit of 1.9 and members at 0.1, 0.5, 0.9, 1.3 and 1.7. Push and pop
     * keep these translations from reaching later drawing.
     */
    private void drawVertexArray(GL2 gl,
                                 int offset,
                                 int type,
                                 int count) {
        gl.glPushMatrix();
        gl.glTranslatef
            (_minCorner.getX() + _phase,
             _minCorner.getY(),
             _minCorner.getZ());
        float maxX = _maxCorner.getX() - _dimension.getX();
        for (float x = _minCorner.getX() + _phase;
             x < maxX;
             x += _centering) {
            gl.glDrawArrays(type, offset, count);
            gl.glTranslatef(_centering, 0f, 0f);
        }
        gl.glPopMatrix();
    }

    public void drawTriangleVertexArray(GL2 gl, int offset) {
        drawVertexArray(gl, offset, GL2.GL_TRIANGLES, triangleVertexCount());
    }

    /**
     * Lines reuse the same loop, so each member gets its box edges and diagonals.
     */
    public void drawLineVertexArray(GL2 gl, int offset, float lineWidthScale) {
        drawVertexArray(gl, offset, GL2.GL_LINES, lineVertexCount());
    }
}
