/*
 * Base for JOGL overlays that report and change whether their drawn content is current.
 */
package opaque;

import com.jogamp.opengl.GLDrawable;
import com.jogamp.opengl.util.awt.Overlay;

abstract class PaintableOverlay extends Overlay
{
    PaintableOverlay(GLDrawable glDrawable) {
        super(glDrawable);
    }

    abstract boolean isValid();
    abstract void invalidate();
    abstract void validate();
}
