package opaque;

import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLCanvas;
import com.jogamp.opengl.util.awt.AWTGLReadBufferUtil;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

class PrintableGLCanvasPanelPC
        extends JPanel
{
    private final GLCanvas _canvas;

    /**
     * Captures a single rendered frame as an image while it is attached to the canvas.
     */
    private class SnapshotGLEventListener
            implements GLEventListener
    {
        private static final boolean ALPHA = false;

        /**
         * OpenGL rows start at the bottom, so the image is flipped to match top-down AWT images.
         */
        private static final boolean VERTICAL_FLIP = true;

        private BufferedImage _image;

        final BufferedImage getImage()
        {
            return _image;
        }

        public final void init(final GLAutoDrawable glAutoDrawable)
        {

        }

        public final void dispose(final GLAutoDrawable glAutoDrawable)
        {

        }

        public final void reshape(final GLAutoDrawable glAutoDrawable,
                                  final int x, final int y, final int width, final int height)
        {

        }

        public final void display(final GLAutoDrawable glAutoDrawable)
        {
            final GLProfile glProfile = GLProfile.get(GLProfile.GL2);
            final AWTGLReadBufferUtil readBufferUtil = new AWTGLReadBufferUtil(glProfile, ALPHA);

            // Reads the current framebuffer during display, after the earlier listeners have
            // drawn.
            _image = readBufferUtil.readPixelsToBufferedImage(glAutoDrawable.getGL().getGL2(), VERTICAL_FLIP);
        }
    }

    public PrintableGLCanvasPanelPC(final GLCanvas canvas)
    {
        // Arrange for my subcomponent to occupy all available space in my allocation.
        super(new BorderLayout());

        _canvas = canvas;
        // Not opaque, so that Swing still paints the section3DPanel beneath, which builds the
        // model and asks the canvas to display.
        setOpaque(false);

        add(canvas);
    }

    public final GLCanvas getCanvas()
    {
        return _canvas;
    }

    public final BufferedImage captureImage()
    {
        // Capture the next display as a frame.
        final SnapshotGLEventListener snapshotGLEventListener = new SnapshotGLEventListener();
        // Adding, displaying and removing in this order captures exactly one frame. Because
        // display is synchronous, the image is set before getImage is called.
        _canvas.addGLEventListener(snapshotGLEventListener);
        _canvas.display(); // Ask our canvas to display a frame.
        _canvas.removeGLEventListener(snapshotGLEventListener);

        return snapshotGLEventListener.getImage();
    }

    final public void printComponent(Graphics graphics)
    {
        // Let super do whatever it wants to graphics first.
        super.printComponent(graphics);

        // Grab an image of what's on the canvas.
        final BufferedImage image = captureImage();

        // Draw it on the graphics context provided but in my space.
        graphics.drawImage(image, 0, 0, _canvas.getSurfaceWidth(), _canvas.getSurfaceHeight(), null);
    }
}
