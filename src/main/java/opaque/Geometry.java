package opaque;

import com.jogamp.opengl.GL2;

import java.nio.FloatBuffer;

/**
 * Abstract interface to a collection of geometry, directly providing its own
 * vertex arrays for rendering.
 */
interface Geometry {

    /**
     * The number of vertices describing lit triangle geometry rendered using
     * {@link com.jogamp.opengl.GL#GL_TRIANGLES}.
     * 
     * @return count of primitive vertices to render
     */
    int triangleVertexCount();

    /**
     * The number of vertices describing line geometry rendered using
     * {@link com.jogamp.opengl.GL#GL_LINES}.
     * 
     * @return count of primitive vertices to render
     */
    int lineVertexCount();

    /**
     * Update the vertex attribute data array buffer with the current vertices
     * for the geometry, and also update the line vertex array buffer.
     * 
     * @param triangleVertexBuffer
     *            vertex buffer to be updated with vertex attribute data for
     *            lighted triangle vertices
     * 
     * @param lineVertexBuffer
     *            vertex buffer to be updated with vertex attribute data for
     *            lines
     */
    void updateGeometry(FloatBuffer triangleVertexBuffer,
        FloatBuffer lineVertexBuffer);

    /** Initialize vertex buffer objects, etc. */
    void init(GL2 gl);

    /** Dispose any OpenGL resources associated with this Geometry. */
    void dispose(GL2 gl);

    /** Draw main scene triangles using the given number of vertices. */
    void drawTriangleVertexArray(GL2 gl, int vertexCount);

    /**
     * Draw lines using the given number of vertices and line width.
     */
    void drawLineVertexArray(GL2 gl, int vertexCount, float lineWidth);
}
