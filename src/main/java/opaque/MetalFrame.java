package opaque;

import java.awt.geom.Rectangle2D;
import java.nio.FloatBuffer;

/**
 * One of the five parts of a row of lipped C steel studs (1 web, 2 and 3 flanges, 4 and 5 lips),
 * laid out as the metal stud texture draws it and repeated along X as WoodFrame is.
 */
class MetalFrame
        extends WoodFrame {
    private static final Vector3 COLOR
        = new Vector3(0.6f, 0.62f, 0.65f);

    private Vector2 _dimension;
    private int _part;

    public MetalFrame(Vector3 minCorner,
                      Vector3 maxCorner,
                      Vector2 dimension,
                      float centering,
                      float phase,
                      int part) {
        super(minCorner, maxCorner, dimension, centering, phase);
        _dimension = dimension;
        _part = part;
    }

    /**
     * 24 box-edge vertices, no cross-hatch.
     */
    public int lineVertexCount() {
        return Box3D.LINE_VERTEX_COUNT;
    }

    public void updateGeometry(FloatBuffer triangleVertexBuffer,
                               FloatBuffer lineVertexBuffer) {
        Rectangle2D texRect
            = new Rectangle2D.Float(0f, 0f, 1f, 1f);
        float wF = _dimension.getX();
        float w = _dimension.getY();
        float t = Math.min(wF, w) / 8f; //steel thickness
        float maxZ = _maxCorner.getZ() - _minCorner.getZ();
        float[][] part = {
            {0f, 0f, t, w},                 //web along the depth
            {0f, 0f, wF, t},                //flange at the front face
            {0f, w - t, wF, w},             //flange at the rear face
            {wF - t, t, wF, w / 4f},        //front lip on the open side
            {wF - t, 3f * w / 4f, wF, w - t} //rear lip
        };
        float[] p = part[_part - 1];
        Box3D.putBox(triangleVertexBuffer,
                     lineVertexBuffer,
                     new Face(COLOR, Box3D.FRONT_NORMAL, texRect),
                     new Face(COLOR, Box3D.REAR_NORMAL, texRect),
                     new Face(COLOR, Box3D.LEFT_NORMAL, texRect),
                     new Face(COLOR, Box3D.RIGHT_NORMAL, texRect),
                     new Face(COLOR, Box3D.BELOW_NORMAL, texRect),
                     new Face(COLOR, Box3D.ABOVE_NORMAL, texRect),
                     new Vector3(p[0], p[1], 0f),
                     new Vector3(p[2], p[3], maxZ));
    }
}
