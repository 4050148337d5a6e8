/*
 * Connects a SampleModel to a GLJPanel. Transform changes on the model request a repaint. Geometry
 * changes first notify the GL event listener, then repaint. One SampleMouseInputAdapter bound to
 * the model receives the panel's click, drag/motion and wheel events.
 */
package opaque;

import com.jogamp.opengl.awt.GLJPanel;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.event.MouseInputAdapter;

public class JOGL_3DSection {

  private static final KeyStroke F1_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
  private static final String F1_ACTION_MAP_KEY = "F1_ACTION_MAP_KEY";    //$NON-NLS-1$

  private static final int CANVAS_WIDTH = 720;
  private static final int CANVAS_HEIGHT = 450;

  private final SampleModel _model;
  private final GLJPanel _canvas;
  private final SampleGLEventListener _glEventListener;
  private final SampleModel.Delegate _delegate;
  private final MouseInputAdapter _mouseInputAdapter;

  JOGL_3DSection(final SampleModel model, final GLJPanel canvas, final SampleGLEventListener glEventListener) {
    _model = model;
    _canvas = canvas;
    _glEventListener = glEventListener;

    // The delegate is created before setDelegate, so the model can reach the canvas from its first
    // callback onward.
    _delegate = new SampleModel.Delegate() {
      public final void worldTransformChanged() {
        _canvas.repaint();
      }
      public final void geometryChanged() {
        // The listener is told about the geometry change before the repaint is requested.
        _glEventListener.geometryChanged();
        _canvas.repaint();
      }
    };
    // The same adapter instance is registered for all three mouse listener types.
    _mouseInputAdapter = new SampleMouseInputAdapter(model);
    model.setDelegate(_delegate);
    canvas.addMouseListener(_mouseInputAdapter);
    canvas.addMouseMotionListener(_mouseInputAdapter);
    canvas.addMouseWheelListener(_mouseInputAdapter);
    canvas.addGLEventListener(glEventListener);
  }
}
