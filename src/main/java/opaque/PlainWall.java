/*
 * Describes an axis-aligned box between two corners, drawn in one colour on all six faces through
 * the shared Box3D helpers. updateGeometry writes its triangle and line vertices into caller
 * buffers, and the draw methods later draw from the offsets where those vertices begin, so the
 * counts returned here must match what Box3D.putBox writes. makeTexture is a standalone helper
 * that builds a tiling texture from an image.
 */
package opaque;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.util.texture.Texture;
import com.jogamp.opengl.util.texture.TextureData;
import com.jogamp.opengl.util.texture.awt.AWTTextureData;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;

class PlainWall
        implements Geometry
{
    public final Vector3 _minCorner;

    public final Vector3 _maxCorner;

    public final Vector3 wallColor;

    public float width;
    public float height;
    public float depth;

    /**
     * Uploads the image as a texture and sets both wrap modes to repeat, so coordinates past 1
     * tile the image; texturing is switched on only around the bind and off again before
     * returning.
     */
    public static Texture makeTexture(final GL2 gl,
                                      final GLProfile glProfile,
                                      final BufferedImage image)
    {
        final TextureData textureData = new AWTTextureData(glProfile, 0, 0, true, image);
        final Texture texture = new Texture(gl, textureData);
        gl.glEnable(GL.GL_TEXTURE_2D);
        texture.enable(gl);
        texture.bind(gl);
        texture.setTexParameteri(gl, GL.GL_TEXTURE_WRAP_S, GL.GL_REPEAT);
        texture.setTexParameteri(gl, GL.GL_TEXTURE_WRAP_T, GL.GL_REPEAT);
        gl.glDisable(GL.GL_TEXTURE_2D);
        return texture;
    }

    /**
     * Sizes are taken once from the corners: x gives width, z height and y depth; e.g. corners
     * (0,0,0) and (4,0.2,3) give width 4, depth 0.2, height 3.
     */
    public PlainWall(final Vector3 minCorner, final Vector3 maxCorner, final Vector3 wStruct)
    {
        _minCorner = minCorner;
        _maxCorner = maxCorner;
        wallColor = wStruct;
        width = maxCorner.getX() - minCorner.getX();
        height = maxCorner.getZ() - minCorner.getZ();
        depth = maxCorner.getY() - minCorner.getY();
    }

    public PlainWall(final Vector3 minCorner, final Vector3 maxCorner)
    {
        // Defaults the colour to (1, 1, 1).
        this(minCorner, maxCorner, new Vector3(1, 1, 1));
    }

    @Override
    public int triangleVertexCount() {
        return Box3D.TRIANGLE_VERTEX_COUNT;
    }

   
    @Override
    public int lineVertexCount() {
        return Box3D.LINE_VERTEX_COUNT;
    }

    @Override
    public void updateGeometry(final FloatBuffer triangleVertexBuffer,
                               final FloatBuffer lineVertexBuffer)
    {
        // Every face maps the unit square, so one copy of any bound texture spans each face; left
        // and right share one rectangle, below and above another.
        final Rectangle2D fbTexRect = new Rectangle2D.Float(0.0f, 0.0f, 1.0f, 1.0f);
        final Rectangle2D lrTexRect = new Rectangle2D.Float(0.0f, 0.0f, 1.0f, 1.0f);
        final Rectangle2D baTexRect = new Rectangle2D.Float(0.0f, 0.0f, 1.0f, 1.0f);

        final Rectangle2D fTexRect = new Rectangle2D.Float(0.0f, 0.0f, 1.0f, 1.0f);
        final Face frontFace =  new Face(wallColor, Box3D.FRONT_NORMAL, fTexRect);
        final Face rearFace =   new Face(wallColor, Box3D.REAR_NORMAL, fbTexRect);
        final Face leftFace =   new Face(wallColor, Box3D.LEFT_NORMAL, lrTexRect);
        final Face rightFace =  new Face(wallColor, Box3D.RIGHT_NORMAL, lrTexRect);
        final Face belowFace =  new Face(wallColor, Box3D.BELOW_NORMAL, baTexRect);
        final Face aboveFace =  new Face(wallColor, Box3D.ABOVE_NORMAL, baTexRect);

        Box3D.putBox(triangleVertexBuffer, lineVertexBuffer,
                     frontFace, rearFace, leftFace, rightFace, belowFace, aboveFace,
                     _minCorner, _maxCorner);
    }

    @Override
    public void init(final GL2 gl)
    {
        gl.getGLProfile();

    }

    @Override
    public void dispose(final GL2 gl)
    {

    }

    @Override
    public void drawTriangleVertexArray(final GL2 gl, final int triangleVertexOffset)
    {

        gl.glMatrixMode(GL2.GL_MODELVIEW);
        // Draws three faces' worth of triangle vertices starting at the offset; which faces these
        // are follows the order putBox writes them.
        gl.glDrawArrays(GL.GL_TRIANGLES, triangleVertexOffset, Box3D.FACE_TRIANGLE_VERTEX_COUNT);
        gl.glDrawArrays(GL.GL_TRIANGLES, triangleVertexOffset+Box3D.FACE_TRIANGLE_VERTEX_COUNT, Box3D.FACE_TRIANGLE_VERTEX_COUNT);
        gl.glDrawArrays(GL.GL_TRIANGLES, triangleVertexOffset+2*Box3D.FACE_TRIANGLE_VERTEX_COUNT, Box3D.FACE_TRIANGLE_VERTEX_COUNT);

    }

    @Override
    public void drawLineVertexArray(final GL2 gl, final int lineVertexOffset, final float scale)
    {
        gl.glDrawArrays(GL.GL_LINES, lineVertexOffset, Box3D.LINE_VERTEX_COUNT);

    }
}
