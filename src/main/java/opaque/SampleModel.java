/*
 * Holds the state of a 3D view: its world orientation, its two rotations, scale and three
 * translations, a clear color, and the geometries being shown. Geometries move through
 * pending-init, displayed and pending-dispose sets. A consumer reports finished work through
 * didInitGeometry and didDisposeGeometry, and those reports are folded back into the sets on the
 * next set getter. Transform and geometry changes are stored and then announced to an optional
 * Delegate, so the listener can redraw.
 */
package opaque;

import java.awt.Color;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class SampleModel
{
    private static final float DEFAULT_WORLD_X_ROTATION = -45;
    private static final float DEFAULT_WORLD_Z_ROTATION = 45;
    private static final float DEFAULT_WORLD_SCALE = 1;
    private static final float DEFAULT_WORLD_X_TRANSLATION = 0;
    private static final float DEFAULT_WORLD_Y_TRANSLATION = 0;
    private static final float DEFAULT_WORLD_Z_TRANSLATION = 0;
    /**
     * Near-white gray, fully opaque.
     */
    private static final Color DEFAULT_CLEAR_COLOR = new Color(0.95f, 0.95f, 0.95f, 1);
    /**
     * Read directly by the mouse adapter, which ignores every mouse and wheel event while this is
     * true.
     */
    public boolean bSection = false;

    public void setSection(boolean bSection)
    {
        this.bSection = bSection;
    }

    /**
     * Pending init, confirmed init, displayed, pending dispose and confirmed dispose.
     * Confirmations are collected separately and applied only by updateGeometrySets.
     */
    private final Set<Geometry> _initGeometrySet;
    private final Set<Geometry> _didInitGeometrySet;
    private final Set<Geometry> _displayGeometrySet;
    private final Set<Geometry> _disposeGeometrySet;
    private final Set<Geometry> _didDisposeGeometrySet;

    /**
     * Order matters: confirmations are cleared from their pending sets first, and then anything
     * still awaiting disposal is taken out of init and display. Example: add g and then remove it
     * before it is initialised, giving init={g}, display={g} and dispose={g}. After this call init
     * and display are empty, and dispose still holds g until didDisposeGeometry(g) is reported.
     */
    private void updateGeometrySets()
    {
        if (!_didInitGeometrySet.isEmpty())
        {
            _initGeometrySet.removeAll(_didInitGeometrySet);
            _didInitGeometrySet.clear();
        }

        if (!_didDisposeGeometrySet.isEmpty())
        {
            _disposeGeometrySet.removeAll(_didDisposeGeometrySet);
            _didDisposeGeometrySet.clear();
        }

        // A geometry queued for disposal must not be initialised or drawn again.
        if (!_disposeGeometrySet.isEmpty())
        {
            _initGeometrySet.removeAll(_disposeGeometrySet);
            _displayGeometrySet.removeAll(_disposeGeometrySet);
        }
    }

    @Override
    public String toString()
    {
        return "SampleModel<" + "initGeometrySet=" + _initGeometrySet + ",didInitGeometrySet=" + _didInitGeometrySet + ",displayGeometrySet=" + _displayGeometrySet + ",disposeGeometrySet=" + _disposeGeometrySet + ",didDisposeGeometrySet=" + _didDisposeGeometrySet + ",initialWorldXRotation=" + _initialWorldXRotation + ",initialWorldZRotation=" + _initialWorldZRotation + ",initialWorldScale=" + _initialWorldScale + ",worldOrientation=" + _worldOrientation + ",worldXRotation=" + _worldXRotation + ",worldZRotation=" + _worldZRotation + ",worldScale=" + _worldScale + ",worldXTranslation=" + _worldXTranslation + ",worldYTranslation=" + _worldYTranslation + ",worldZTranslation=" + _worldZTranslation  + ",clearColor=" + _clearColor + ",delegate=" + _delegate + ">";
    }

    private final float _initialWorldXRotation;
    private final float _initialWorldZRotation;
    private final float _initialWorldScale;

    private WorldOrientation _worldOrientation;
    private float _worldXRotation;
    private float _worldZRotation;
    private float _worldScale;
    private float _worldXTranslation;
    private float _worldYTranslation;
    private float _worldZTranslation;

    private Color _clearColor;

    private Delegate _delegate;

    /**
     * Rotation and scale are stored twice: once as the current value and once as the reset target.
     * Translations start at the float default of 0. The given geometries are copied into fresh
     * sets, so later changes to the caller's set have no effect here.
     */
    public SampleModel(WorldOrientation worldOrientation, float initialWorldXRotation, float initialWorldZRotation, float initialWorldScale, Color clearColor, Set<Geometry> geometrySet)
    {
        super();

        _initGeometrySet = new HashSet<>();
        _didInitGeometrySet = new HashSet<>();
        _displayGeometrySet = new HashSet<>();
        _disposeGeometrySet = new HashSet<>();
        _didDisposeGeometrySet = new HashSet<>();

        _worldOrientation = worldOrientation;

        _initialWorldXRotation = initialWorldXRotation;
        _worldXRotation = initialWorldXRotation;
        _initialWorldZRotation = initialWorldZRotation;
        _worldZRotation = initialWorldZRotation;
        _initialWorldScale = initialWorldScale;
        _worldScale = initialWorldScale;

        _clearColor = clearColor;

        _initGeometrySet.addAll(geometrySet);
        _displayGeometrySet.addAll(geometrySet);
    }

    /**
     * Uses Z_UP, a scale of 1, the default clear color and no geometry.
     */
    public SampleModel(float initialWorldXRotation, float initialWorldZRotation)
    {
        this(WorldOrientation.Z_UP, initialWorldXRotation, initialWorldZRotation, DEFAULT_WORLD_SCALE, DEFAULT_CLEAR_COLOR, new HashSet<>());
    }

    public SampleModel()
    {
        this(WorldOrientation.Z_UP, DEFAULT_WORLD_X_ROTATION, DEFAULT_WORLD_Z_ROTATION, DEFAULT_WORLD_SCALE, DEFAULT_CLEAR_COLOR, new HashSet<>());
    }

    public WorldOrientation getWorldOrientation() { return _worldOrientation; }

    public float getWorldXRotation()
    {
        return _worldXRotation;
    }

    public float getWorldZRotation()
    {
        return _worldZRotation;
    }

    public float getWorldScale()
    {
        return _worldScale;
    }

    public float getWorldXTranslation()
    {
        return _worldXTranslation;
    }

    public float getWorldYTranslation()
    {
        return _worldYTranslation;
    }

    public float getWorldZTranslation()
    {
        return _worldZTranslation;
    }

    public Color getClearColor()
    {
        return _clearColor;
    }

    public Delegate getDelegate()
    {
        return _delegate;
    }

    /**
     * Notifies even when the orientation is unchanged, unlike the transform setters.
     */
    public void setWorldOrientation(WorldOrientation orientation)
    {
        _worldOrientation = orientation;
        if (_delegate != null) { _delegate.worldTransformChanged(); }
    }

    /**
     * Does not notify the delegate.
     */
    public void setClearColor(Color color)
    {
        _clearColor = color;
    }

    public void setDelegate(Delegate delegate)
    {
        _delegate = delegate;
    }

    /**
     * Notifies only if at least one of the six components differs. Because the comparison uses !=,
     * a NaN argument always counts as a change.
     */
    public void setWorldTransform(float worldXRotation, float worldZRotation, float worldScale, float worldXTranslation, float worldYTranslation, float worldZTranslation)
    {
        if ((_worldXRotation != worldXRotation) || (_worldZRotation != worldZRotation) || (_worldScale != worldScale) || (_worldXTranslation != worldXTranslation) || (_worldYTranslation != worldYTranslation) || (_worldZTranslation != worldZTranslation))
        {
            _worldXRotation = worldXRotation;
            _worldZRotation = worldZRotation;
            _worldScale = worldScale;
            _worldXTranslation = worldXTranslation;
            _worldYTranslation = worldYTranslation;
            _worldZTranslation = worldZTranslation;
            if (_delegate != null) { _delegate.worldTransformChanged(); }
        }
    }

    public void setWorldRotations(float worldXRotation, float worldZRotation)
    {
        if ((_worldXRotation != worldXRotation) || (_worldZRotation != worldZRotation))
        {
            _worldXRotation = worldXRotation;
            _worldZRotation = worldZRotation;
            if (_delegate != null) { _delegate.worldTransformChanged(); }
        }
    }

    public void setWorldScale(float worldScale)
    {
        if (_worldScale != worldScale)
        {
            _worldScale = worldScale;
            if (_delegate != null) { _delegate.worldTransformChanged(); }
        }
    }

    public void setWorldXYTranslation(float worldXTranslation, float worldYTranslation)
    {
        if ((_worldXTranslation != worldXTranslation) || (_worldYTranslation != worldYTranslation))
        {
            _worldXTranslation = worldXTranslation;
            _worldYTranslation = worldYTranslation;
            if (_delegate != null) { _delegate.worldTransformChanged(); }
        }
    }

    public void setWorldZTranslation(float worldZTranslation)
    {
        if (_worldZTranslation != worldZTranslation)
        {
            _worldZTranslation = worldZTranslation;
            if (_delegate != null) { _delegate.worldTransformChanged(); }
        }
    }

    /**
     * Relative rotation. Example: the default X rotation of -45 plus 10 becomes -35.
     */
    public void rotateWorld(float xRotation, float zRotation)
    {
        setWorldRotations(_worldXRotation + xRotation, _worldZRotation + zRotation);
    }

    /**
     * Multiplicative, so scaling by 2 and then by 0.5 returns the scale to 1.
     */
    public void scaleWorld(float scale)
    {
        setWorldScale(_worldScale * scale);
    }

    public void translateWorldXY(float xTranslation, float yTranslation)
    {
        setWorldXYTranslation(_worldXTranslation + xTranslation, _worldYTranslation + yTranslation);
    }

    public void translateWorldZ(float zTranslation)
    {
        setWorldZTranslation(_worldZTranslation + zTranslation);
    }

    /**
     * Restores the constructor's rotations and scale with zero translation. Orientation is left as
     * it is. Notifies only if something actually differed.
     */
    public void resetWorldTransform()
    {
        setWorldTransform(_initialWorldXRotation, _initialWorldZRotation, _initialWorldScale, DEFAULT_WORLD_X_TRANSLATION, DEFAULT_WORLD_Y_TRANSLATION, DEFAULT_WORLD_Z_TRANSLATION);
    }

    /**
     * Returns a read-only view, not a copy, so it keeps changing as the model changes.
     */
    public Set<Geometry> getInitGeometrySet()
    {
        updateGeometrySets();
        return Collections.unmodifiableSet(_initGeometrySet);
    }

    public Set<Geometry> getDisplayGeometrySet()
    {
        updateGeometrySets();
        return Collections.unmodifiableSet(_displayGeometrySet);
    }

    public Set<Geometry> getDisposeGeometrySet()
    {
        updateGeometrySets();
        return Collections.unmodifiableSet(_disposeGeometrySet);
    }

    public void addGeometry(Geometry geometry)
    {
        _initGeometrySet.add(geometry);
        _displayGeometrySet.add(geometry);
        if (_delegate != null) { _delegate.geometryChanged(); }

    }

    /**
     * Removal is deferred: the geometry leaves the init and display sets only on the next set
     * getter.
     */
    public void removeGeometry(Geometry geometry)
    {
        _disposeGeometrySet.add(geometry);
        if (_delegate != null) { _delegate.geometryChanged(); }
    }

    public void addGeometrySet(Set<Geometry> geometrySet)
    {
        _initGeometrySet.addAll(geometrySet);
        _displayGeometrySet.addAll(geometrySet);
        if (_delegate != null) { _delegate.geometryChanged(); }
    }

    public void removeGeometrySet(Set<Geometry> geometrySet)
    {
        _disposeGeometrySet.addAll(geometrySet);
        if (_delegate != null) { _delegate.geometryChanged(); }
    }

    /**
     * Passes the live display set; its current elements are copied into the dispose set at call
     * time.
     */
    public void removeAllGeometry() { removeGeometrySet(_displayGeometrySet); }

    /**
     * Recorded only. The geometry leaves the init set on the next set getter.
     */
    void didInitGeometry(Geometry geometry)
    {
        _didInitGeometrySet.add(geometry);
    }

    void didDisposeGeometry(Geometry geometry)
    {
        _didDisposeGeometrySet.add(geometry);
    }

    /**
     * Notified after a transform or geometry change so the listener can refresh.
     */
    interface Delegate
    {
        void worldTransformChanged();
        void geometryChanged();
    }
}
