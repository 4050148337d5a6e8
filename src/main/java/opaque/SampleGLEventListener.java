/*
 * Renders a SampleModel's display geometry with JOGL's fixed-function GL2 pipeline, inside an
 * orthographic view sized to the model's content area. Every geometry writes its vertices into two
 * shared interleaved buffers, one for lit triangles and one for lines. These buffers are rebuilt
 * only after geometryChanged clears _validGeometry, and they are uploaded to two vertex buffer
 * objects when those are in use. display runs its steps in a fixed order: init or dispose pending
 * geometry, rebuild buffers if stale, set the modelview, draw the triangles, then the lines, then
 * the overlay. Each geometry is drawn at an offset equal to the vertex counts of the geometries
 * before it, so drawing relies on the set iterating in the order used when packing.
 */
package opaque;

import com.jogamp.common.util.VersionNumber;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.fixedfunc.GLLightingFunc;
import com.jogamp.opengl.fixedfunc.GLMatrixFunc;
import com.jogamp.opengl.fixedfunc.GLPointerFunc;
import com.jogamp.opengl.math.FloatUtil;
import com.jogamp.opengl.math.Quaternion;
import com.jogamp.opengl.util.GLBuffers;

import java.nio.FloatBuffer;
import java.util.Set;

class SampleGLEventListener implements GLEventListener {

    /**
     * With this false, init never generates buffer names, and both passes point the client arrays
     * straight at the direct FloatBuffers.
     */
    private final boolean PREFER_VERTEX_BUFFER_OBJECTS = true;

    /**
     * Degrees-to-radians factor: 90 degrees × 0.017453292 ≈ 1.5708 radians.
     */
    private static final float PI_OVER_180 = 0.017453292f;

    /**
     * The orthographic volume spans eye-space depth 0 to 100 in front of the viewer.
     * setupModelViewTransform shifts the world back by CENTER_Z, so its origin sits mid-way with
     * 50 units of depth on either side.
     */
    private static final float NEAR_CLIP_Z = 0.0f;
    private static final float FAR_CLIP_Z = 100.0f;
    private static final float CENTER_Z = 50.0f;

    /**
     * Slots in _vboNames: triangle data goes in one buffer, line data in the other.
     */
    private static final int VBO_TRIANGLE_INDEX = 0;
    private static final int VBO_LINE_INDEX = 1;
    private static final int VBO_COUNT = 2;

    /**
     * Filled by glGenBuffers in init and released in dispose, only when vertex buffer objects are
     * in use.
     */
    private final int[] _vboNames = new int[VBO_COUNT];

    private final SampleModel _model;
    private float _contentWidth;
    private float _contentHeight;
    private PaintableOverlay _overlay;
    /**
     * Scratch matrices and quaternion reused on each call, so their contents hold only within the
     * method that just wrote them.
     */
    private final float[] _tmpMat4A = new float[16];
    private final float[] _tmpMat4B = new float[16];
    private final Quaternion _tmpQuaternion = new Quaternion();
    /**
     * Capabilities recorded in init from the current context.
     */
    private VersionNumber _glVersionNumber;
    private boolean _haveGL2Context;
    private boolean _isNPOTTextureAvailable;
    private boolean _haveVertexBufferObjects;
    /**
     * True only when buffer objects are both available and preferred; every draw step branches on
     * it.
     */
    private boolean _useVertexBufferObjects;

    /**
     * Direct buffers built by validateGeometry; they stay null until the first display, and their
     * limit is the number of floats written.
     */
    private FloatBuffer _triangleVertexBuffer;
    private FloatBuffer _lineVertexBuffer;

    /**
     * _validVBOs is false whenever the buffers hold data not yet uploaded; _validGeometry is false
     * after geometryChanged until the next rebuild.
     */
    private boolean _validVBOs;
    private boolean _validGeometry;

    /**
     * Sizes each buffer from the summed vertex counts times the floats per vertex, then lets every
     * geometry append its vertices in set order. Example: geometries with 6 and 3 triangle
     * vertices give a buffer of 9 × TriangleVertex.LENGTH floats, and the second one's vertices
     * start at vertex 6. New buffers mark the buffer objects stale. When the geometry is already
     * valid it only returns the current set.
     */
    private Set<Geometry> validateGeometry() { 
        Set<Geometry> geometrySet = _model.getDisplayGeometrySet();
        if (!_validGeometry) {
            int triangleVertexCount = 0;
            int lineVertexCount = 0;
            for (Geometry geometry : geometrySet) {
                triangleVertexCount += geometry.triangleVertexCount();
                lineVertexCount += geometry.lineVertexCount();
            }
        
            FloatBuffer triangleVertexBuffer = GLBuffers.newDirectFloatBuffer(triangleVertexCount * TriangleVertex.LENGTH); // (s,t) (r,g,b) (nx,ny,nz) (x,y,z)
            FloatBuffer lineVertexBuffer = GLBuffers.newDirectFloatBuffer(lineVertexCount * LineVertex.LENGTH); // (r,g,b) (x,y,z)
        
            for (Geometry geometry : geometrySet) {
                geometry.updateGeometry(triangleVertexBuffer, lineVertexBuffer);
            }
            // flip resets position to 0 and sets limit to the floats written, which
            // willDrawGeometry uses as the upload size.
            triangleVertexBuffer.flip();
            lineVertexBuffer.flip();
        
            _triangleVertexBuffer = triangleVertexBuffer;
            _lineVertexBuffer = lineVertexBuffer;
            _validVBOs = false;
            _validGeometry = true;
        }
        return geometrySet;
    }

    /**
     * Called from display, so a GL context is current: pending geometry gets its GL resources
     * created or released first, with the model told after each one, before the vertex buffers are
     * checked.
     */
    private Set<Geometry> prepareGeometry(GL2 gl) {
        for (Geometry geometry : _model.getInitGeometrySet()) {
            geometry.init(gl);
            _model.didInitGeometry(geometry);
        }
        for (Geometry geometry : _model.getDisposeGeometrySet()) {
            geometry.dispose(gl);
            _model.didDisposeGeometry(geometry);
        }
        return validateGeometry();
    }

    /**
     * Converts the three angles to radians and writes their cosines and sines into entries 0 and
     * 1, 4 and 5, and 8 and 9 of the 16-element array, with 1 at 10 and 15 and 0 elsewhere, then
     * returns the array passed in. With all angles 0, entries 0, 4, 8, 10 and 15 are 1.
     */
    float[] makeAxio( float[] mat4,
                                     float xAngleDegrees, float yAngleDegrees, float zAngleDegrees ) 
    {
        final float xAngleRadians = xAngleDegrees * PI_OVER_180;
        final float yAngleRadians = yAngleDegrees * PI_OVER_180;
        final float zAngleRadians = zAngleDegrees * PI_OVER_180;
        final float sx = FloatUtil.sin(xAngleRadians);
        final float cx = FloatUtil.cos(xAngleRadians);
        final float sy = FloatUtil.sin(yAngleRadians);
        final float cy = FloatUtil.cos(yAngleRadians);
        final float sz = FloatUtil.sin(zAngleRadians);
        final float cz = FloatUtil.cos(zAngleRadians);

        mat4[ 0] = cx;
        mat4[ 1] = sx;
        mat4[ 2] = 0;
        mat4[ 3] = 0;

        // Second row of matrix
        mat4[ 4] = cy;
        mat4[ 5] = sy;
        mat4[ 6] = 0;
        mat4[ 7] = 0;

        // Third row of matrix
        mat4[ 8] = cz;
        mat4[ 9] = sz;
        mat4[10] = 1;
        mat4[11] = 0;

        // Fourth row of matrix
        mat4[12] = 0;
        mat4[13] = 0;
        mat4[14] = 0;
        mat4[15] = 1;
        return mat4;
    }

    protected void initLighting(GL2 gl) {
        // Lighting itself is switched on only for the triangle pass. COLOR_MATERIAL lets the
        // per-vertex colours act as the material colour, and light 0 keeps its default settings.
        gl.glEnable(GL2.GL_RESCALE_NORMAL);
        gl.glEnable(GLLightingFunc.GL_COLOR_MATERIAL);
        gl.glEnable(GLLightingFunc.GL_LIGHT0);
    }

    /**
     * Builds translation × rotation × scale into _tmpMat4A, since multMatrix multiplies in place
     * from the right. Vertices are therefore scaled, then rotated, then moved, with z shifted back
     * by CENTER_Z.
     */
    protected void setupModelViewTransform(GL2 gl) {
        FloatUtil.makeTranslation(_tmpMat4A, true, _model.getWorldXTranslation(), _model.getWorldYTranslation(), _model.getWorldZTranslation() - CENTER_Z);
        
        // Rotation about X is applied before rotation about Z, both taken from the model's angles
        // in degrees.
        _tmpQuaternion.setIdentity();
        _tmpQuaternion.rotateByAngleX(_model.getWorldXRotation() * PI_OVER_180);
        _tmpQuaternion.rotateByAngleZ(_model.getWorldZRotation() * PI_OVER_180);

        if (_model.getWorldOrientation().equals(WorldOrientation.Y_UP)) {
            // Y-up models need to be rotated to get Z towards us
            _tmpQuaternion.rotateByAngleX((float) (Math.PI/2.0));
        }
        
        _tmpQuaternion.toMatrix(_tmpMat4B, 0);
        FloatUtil.multMatrix(_tmpMat4A, _tmpMat4B);

        final float scale = _model.getWorldScale();
        FloatUtil.makeScale(_tmpMat4B, true, scale, scale, scale);
        FloatUtil.multMatrix(_tmpMat4A, _tmpMat4B);

        gl.glMatrixMode(GLMatrixFunc.GL_MODELVIEW);
        // glLoadMatrixf replaces whatever the modelview held, so no push or pop is needed.
        gl.glLoadMatrixf(_tmpMat4A, 0);
    }
    
    /**
     * Converts a 1×1 window-unit size to pixels and averages the two axes; on a surface scaled by
     * 2 the units become 2 and 2, giving a width of 2.0.
     */
    protected float lineWidthScale(GLAutoDrawable drawable) {
        // Scale point/line-width to the surface's pixel units
        drawable.getNativeSurface();
        int[] units = new int[] { 1, 1 };
        drawable.getNativeSurface().convertToPixelUnits(units);
        return  ( units[0] + units[1] ) / 2f;    
    }

    /**
     * Uploads both buffers once after each rebuild, with a byte size of the float count times 4,
     * and leaves no buffer bound afterwards.
     */
    protected void willDrawGeometry(GL2 gl) {
        if (_useVertexBufferObjects && !_validVBOs) {
            gl.glBindBuffer(GL.GL_ARRAY_BUFFER, _vboNames[VBO_TRIANGLE_INDEX]);
            gl.glBufferData(GL.GL_ARRAY_BUFFER, _triangleVertexBuffer.limit() * 4, _triangleVertexBuffer, GL2.GL_STATIC_DRAW);
            gl.glBindBuffer(GL.GL_ARRAY_BUFFER, _vboNames[VBO_LINE_INDEX]);
            gl.glBufferData(GL.GL_ARRAY_BUFFER, _lineVertexBuffer.limit() * 4, _lineVertexBuffer, GL2.GL_STATIC_DRAW);
            gl.glBindBuffer(GL.GL_ARRAY_BUFFER, 0);
            _validVBOs = true;
        }
    }

    /**
     * With buffer objects, the pointer arguments are byte offsets into the bound buffer (float
     * offset × 4). Without them, each call takes the direct buffer with its position moved to the
     * attribute's first float. The stride 11 × 4 is 44 bytes, one interleaved vertex of 2 + 3 + 3
     * + 3 floats.
     */
    protected void willDrawTriangleVertexArrays(GL2 gl) {
        if (_useVertexBufferObjects) {
            gl.glBindBuffer(GL.GL_ARRAY_BUFFER, _vboNames[VBO_TRIANGLE_INDEX]);
            gl.glTexCoordPointer(TriangleVertex.TEX_COORD_COUNT, GL.GL_FLOAT, TriangleVertex.STRIDE, TriangleVertex.TEX_COORD_OFFSET * 4L);
            gl.glColorPointer(TriangleVertex.COLOR_COUNT, GL.GL_FLOAT, TriangleVertex.STRIDE, TriangleVertex.COLOR_OFFSET * 4L);
            gl.glNormalPointer(GL.GL_FLOAT, TriangleVertex.STRIDE, TriangleVertex.NORMAL_OFFSET * 4L);
            gl.glVertexPointer(TriangleVertex.COORD_COUNT, GL.GL_FLOAT, TriangleVertex.STRIDE, TriangleVertex.COORD_OFFSET * 4L);
        }
        else {
            _triangleVertexBuffer.position(TriangleVertex.TEX_COORD_OFFSET);
            gl.glTexCoordPointer(TriangleVertex.TEX_COORD_COUNT, GL.GL_FLOAT, TriangleVertex.STRIDE, _triangleVertexBuffer);
            _triangleVertexBuffer.position(TriangleVertex.COLOR_OFFSET);
            gl.glColorPointer(TriangleVertex.COLOR_COUNT, GL.GL_FLOAT, TriangleVertex.STRIDE, _triangleVertexBuffer);
            _triangleVertexBuffer.position(TriangleVertex.NORMAL_OFFSET);
            gl.glNormalPointer(GL.GL_FLOAT, TriangleVertex.STRIDE, _triangleVertexBuffer);
            _triangleVertexBuffer.position(TriangleVertex.COORD_OFFSET);
            gl.glVertexPointer(3, GL.GL_FLOAT, 11 * 4, _triangleVertexBuffer);
        }
        // Client and enable state are pushed here and popped in didDrawTriangleVertexArrays, so
        // the arrays, lighting and polygon offset stay limited to the triangle pass.
        gl.glPushClientAttrib(GL2.GL_CLIENT_VERTEX_ARRAY_BIT);
        gl.glEnableClientState(GLPointerFunc.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GLPointerFunc.GL_COLOR_ARRAY);
        gl.glEnableClientState(GLPointerFunc.GL_NORMAL_ARRAY);
        gl.glEnableClientState(GLPointerFunc.GL_VERTEX_ARRAY);
        gl.glPushAttrib(GL2.GL_ENABLE_BIT);
        // Pushes filled faces slightly deeper, so lines drawn later at the same depth pass the
        // LEQUAL depth test.
        gl.glEnable(GL.GL_POLYGON_OFFSET_FILL);
        gl.glPolygonOffset(1.0f, 1.0f);
        gl.glEnable(GLLightingFunc.GL_LIGHTING);
    }

    /**
     * offsetIndex is the index of this geometry's first vertex within the shared triangle array.
     */
    protected void drawGeometryTriangleVertexArray(GL2 gl, int offsetIndex, Geometry geometry) {
        geometry.drawTriangleVertexArray( gl, offsetIndex );
    }

    /**
     * Pops in the reverse order of the pushes in willDrawTriangleVertexArrays.
     */
    protected void didDrawTriangleVertexArrays(GL2 gl) {
        gl.glPopAttrib();
        gl.glPopClientAttrib();
        if (_useVertexBufferObjects) {
            gl.glBindBuffer( GL.GL_ARRAY_BUFFER, 0 );
        }
    }

    /**
     * Line vertices carry only colour and position, so only those two arrays are set up.
     * GL_LINE_BIT is pushed so width changes made while drawing lines are undone afterwards.
     */
    protected void willDrawLineVertexArrays(GL2 gl) {
        if (_useVertexBufferObjects) {
            gl.glBindBuffer(GL.GL_ARRAY_BUFFER, _vboNames[VBO_LINE_INDEX]);
            gl.glColorPointer(LineVertex.COLOR_COUNT, GL.GL_FLOAT, LineVertex.STRIDE, LineVertex.COLOR_OFFSET * 4L);
            gl.glVertexPointer(LineVertex.COORD_COUNT, GL.GL_FLOAT, LineVertex.STRIDE, LineVertex.COORD_OFFSET * 4L);
        }
        else {
            _lineVertexBuffer.position(LineVertex.COLOR_OFFSET);
            gl.glColorPointer(LineVertex.COLOR_COUNT, GL.GL_FLOAT, LineVertex.STRIDE, _lineVertexBuffer);
            _lineVertexBuffer.position(LineVertex.COORD_OFFSET);
            gl.glVertexPointer(LineVertex.COORD_COUNT, GL.GL_FLOAT, LineVertex.STRIDE, _lineVertexBuffer);
        }
        gl.glPushClientAttrib(GL2.GL_CLIENT_VERTEX_ARRAY_BIT);
        gl.glEnableClientState(GLPointerFunc.GL_COLOR_ARRAY);
        gl.glEnableClientState(GLPointerFunc.GL_VERTEX_ARRAY);
        gl.glPushAttrib(GL2.GL_LINE_BIT);
    }
    
    protected void drawGeometryLineVertexArray(GL2 gl, int offsetIndex, float lineWidthScale, Geometry geometry) {
        // Sets the base width to the pixel scale before the geometry draws, so a geometry that
        // sets no width of its own gets one pixel-scaled unit.
        gl.glLineWidth(lineWidthScale);
        geometry.drawLineVertexArray(gl, offsetIndex, lineWidthScale);
    }
    
    protected void didDrawLineVertexArrays(GL2 gl) {
        gl.glPopAttrib();
        gl.glPopClientAttrib();            
        if (_useVertexBufferObjects) {
            gl.glBindBuffer(GL.GL_ARRAY_BUFFER, 0);
        }        
    }

    /**
     * Hook run after both passes and before the overlay; it is empty here.
     */
    protected void didDrawGeometry(GL2 gl) {
    }

    /**
     * Only reshape reads these, so new dimensions take effect at the next reshape.
     */
    public void setContentDimensions(float contentWidth, float contentHeight) {
        _contentWidth = contentWidth;
        _contentHeight = contentHeight;
    }

    /**
     * overlay may be null; display and reshape both check it before use.
     */
    public SampleGLEventListener(SampleModel model, float contentWidth, float contentHeight, PaintableOverlay overlay)
    {
        _model = model;
        _contentWidth = contentWidth;
        _contentHeight = contentHeight;
        _overlay = overlay;
    }
    
    /**
     * Only clears a flag; the buffers are rebuilt on the next display, which has the GL context.
     */
    public void geometryChanged() {
        _validGeometry = false;
    }

    /**
     * Runs per GL context before display. It records capabilities, stores the GL and JOGL version
     * strings on mainFrame, generates buffer names and sets the fixed render state.
     */
    public void init(GLAutoDrawable drawable) {
        final GLContext context = drawable.getContext();
        _glVersionNumber = context.getGLVersionNumber();
        _haveGL2Context = context.isGL2();
        _isNPOTTextureAvailable = context.isNPOTTextureAvailable();
        final GL2 gl = drawable.getGL().getGL2();

        mainFrame.glVersion = gl.glGetString(GL.GL_VERSION);

        final Package joglPackage = Package.getPackage("com.jogamp.opengl");        
        mainFrame.joglSpecTitle = joglPackage.getSpecificationTitle();
        mainFrame.joglVersion = joglPackage.getSpecificationVersion();

        // Buffer objects count as available in any GL2 context or where the ARB extension is
        // reported.
        _haveVertexBufferObjects = _haveGL2Context ||  // core
                                   gl.isExtensionAvailable("GL_ARB_vertex_buffer_object");
        _useVertexBufferObjects = _haveVertexBufferObjects && PREFER_VERTEX_BUFFER_OBJECTS;
        if (_useVertexBufferObjects) {
            gl.glGenBuffers(VBO_COUNT, _vboNames, 0);
            // New buffer names start empty, so the next display uploads the vertex data again.
            _validVBOs = false;
        }

        // getRGBComponents(null) returns a new red, green, blue, alpha array, so index 3 is alpha.
        final float[] components = _model.getClearColor().getRGBComponents(null);
        gl.glClearColor(components[0], components[1], components[2], components[3]);
        // LEQUAL lets lines drawn at the same depth as earlier faces still appear.
        gl.glDepthFunc(GL.GL_LEQUAL);
        gl.glEnable(GL.GL_DEPTH_TEST);
        gl.glEnable(GL.GL_CULL_FACE);
        // Standard alpha blending: the source alpha weights the new fragment against what is
        // already drawn.
        gl.glEnable(GL.GL_BLEND);
        gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GLLightingFunc.GL_NORMALIZE);
        gl.glHint(GL2.GL_POLYGON_SMOOTH_HINT, GL.GL_NICEST);
        gl.glEnable(GL2.GL_LINE_SMOOTH);
        gl.glHint(GL2.GL_LINE_SMOOTH_HINT, GL.GL_NICEST);

        initLighting(gl);

        GLErrorChecker.checkGLErrors(gl, "exiting");
    }
    
    /**
     * Buffer names exist only when init generated them, hence the same check.
     */
    public void dispose(GLAutoDrawable drawable) {
        GL2 gl = drawable.getGL().getGL2();
        if (_useVertexBufferObjects) {
            gl.glDeleteBuffers(VBO_COUNT, _vboNames, 0);
        }

        GLErrorChecker.checkGLErrors(gl, "exiting");
    }

    public void display(GLAutoDrawable drawable) {
        final GL2 gl = drawable.getGL().getGL2();
        
        // Pending init and dispose run first, so the buffers are built from a settled geometry
        // set.
        Set<Geometry> geometrySet = prepareGeometry(gl);

        gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

        setupModelViewTransform(gl);

        // Uploads stale buffer objects before any pointer refers to them.
        willDrawGeometry(gl);
        willDrawTriangleVertexArrays(gl);

        // Offsets accumulate in set order: geometries with 6 and then 3 triangle vertices are
        // drawn from offsets 0 and 6.
        int triangleVertexOffset = 0;
        for (Geometry geometry : geometrySet) {
            drawGeometryTriangleVertexArray(gl, triangleVertexOffset, geometry);
            triangleVertexOffset += geometry.triangleVertexCount();
        }

        didDrawTriangleVertexArrays(gl);
        willDrawLineVertexArrays(gl);
        
        final float lineScale = lineWidthScale(drawable);

        int lineVertexOffset = 0;
        for (Geometry geometry : geometrySet) {
            drawGeometryLineVertexArray(gl, lineVertexOffset, lineScale, geometry);
            lineVertexOffset += geometry.lineVertexCount();
        }

        didDrawLineVertexArrays(gl);
        didDrawGeometry(gl);

        // The overlay is drawn last, on top of the scene.
        if (_overlay != null) {            
            _overlay.drawAll();
        }

        GLErrorChecker.checkGLErrors(gl, "exiting");
    }
    
    /**
     * Fits the whole content area into the canvas by widening whichever dimension the canvas has
     * spare. Example: content 100 × 50 (ratio 2) on a 400 × 400 canvas (ratio 1) takes the first
     * branch: half width 50 and half height 50 ÷ 1 = 50, so 100 × 100 units are visible with the
     * content centred.
     */
    public void reshape(GLAutoDrawable drawable,
                        int x,
                        int y,
                        int width,
                        int height)
    {
        final float canvasAspectRatio = ((float) width) / ((float) height);
        final float contentAspectRatio = _contentWidth / _contentHeight;
        float halfContentWidth;
        float halfContentHeight;
        if (canvasAspectRatio < contentAspectRatio) {
            // Canvas is taller than content area
            halfContentWidth = _contentWidth / 2.0f;
            halfContentHeight = halfContentWidth / canvasAspectRatio;
        } else if (canvasAspectRatio > contentAspectRatio) {
            // Canvas is wider than content area                
            halfContentHeight = _contentHeight / 2.0f;
            halfContentWidth = halfContentHeight * canvasAspectRatio;
        } else {
            // Canvas and content area have same aspect ratio
            halfContentWidth = _contentWidth / 2.0f;
            halfContentHeight = _contentHeight / 2.0f;
        }
        // The projection is built in _tmpMat4A, which setupModelViewTransform also overwrites, so
        // it is loaded right away below.
        FloatUtil.makeOrtho(_tmpMat4A, 0, true, -halfContentWidth, halfContentWidth, -halfContentHeight, halfContentHeight, NEAR_CLIP_Z, FAR_CLIP_Z);
        
        GL2 gl = drawable.getGL().getGL2();
        gl.glViewport(x, y, width, height);

        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadMatrixf(_tmpMat4A, 0);
        GLErrorChecker.checkGLErrors(gl, "exiting");
        
        // The overlay is invalidated because the canvas size changed.
        if (_overlay != null) {
            _overlay.invalidate();
        }
    }
}
