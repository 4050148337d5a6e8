/*
 * Turns Swing mouse drags and wheel turns into transform changes on a SampleModel, and does
 * nothing while the model's section flag is set. A press records an anchor point, each drag
 * applies the pixel delta since that point and then moves the anchor, and a release clears it. A
 * double-click resets the transform instead.
 */
package opaque;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.event.MouseInputAdapter;

class SampleMouseInputAdapter extends MouseInputAdapter
{
    private final SampleModel _model;
    private Point _point;

    public SampleMouseInputAdapter(SampleModel model)
    {
        super();

        _model = model;
    }

    @Override
    public final void mousePressed(MouseEvent event)
    {
        if (_model.bSection) return;

        if (event.getClickCount() == 2)
        { _model.resetWorldTransform(); }
        else
        { _point = event.getPoint(); }
    }

    @Override
    public final void mouseReleased(MouseEvent event)
    {
        if (_model.bSection) return;
        _point = null;
    }

    @Override
    public final void mouseDragged(MouseEvent event)
    {
        if (_model.bSection) return;

        Point point = event.getPoint();
        // No press point recorded (e.g. drag after a double-click): start tracking here
        if (_point == null)
        {
            _point = point;
            return;
        }
        // Pixel deltas since the last handled point. Screen y grows downward.
        float xDragged = point.x - _point.x;
        float yDragged = point.y - _point.y;

        boolean shiftDown = event.isShiftDown();
        boolean altDown = event.isAltDown();
        boolean metaDown = event.isMetaDown();

        // Shift moves the view in XY, or in Z with Alt. Alt alone scales. Meta rotates about a
        // single axis. No modifier rotates about both axes.
        if (shiftDown && !metaDown)
        {
            if (altDown)
            {
                // The larger axis wins, and y is negated so that dragging upward counts as
                // positive.
                float zDragged = (Math.abs(xDragged) > Math.abs(yDragged)) ? xDragged : -yDragged;
                _model.translateWorldZ(zDragged / 100);
            }
            else
            {
                _model.translateWorldXY(xDragged / 100, -yDragged / 100);
            }
        }
        else if (altDown && !metaDown)
        {
            float dragged = (Math.abs(xDragged) > Math.abs(yDragged)) ? xDragged : -yDragged;
            // Keeps equal and opposite drags symmetric. Example: +50 gives 1.5, -50 gives 1/1.5 ≈
            // 0.667, and together they cancel.
            float scale = (dragged >= 0) ? 1 + dragged / 100 : 1 / (1 - dragged / 100);
            _model.scaleWorld(scale);
        }
        else if (metaDown)
        {
            if (altDown)
            { _model.rotateWorld(yDragged, 0); }
            else
            { _model.rotateWorld(0, xDragged); }
        }
        else
        { _model.rotateWorld(yDragged, xDragged); }

        // Moving the anchor makes each drag step incremental.
        _point = point;
    }

    @Override
    public final void mouseWheelMoved(MouseWheelEvent event)
    {
        if (_model.bSection) return;

        // Negated so that rolling the wheel away from the user, which gives a negative rotation,
        // produces a positive rotation of one unit per notch.
        int wheelRotation = -event.getWheelRotation();

        if (event.isShiftDown())
        { _model.rotateWorld(0, wheelRotation); }
        else
        { _model.rotateWorld(wheelRotation, 0); }
    }
}
