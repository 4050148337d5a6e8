/*
 * Holds one box face's color, normal and texture rectangle, and turns that rectangle into the
 * texture coordinates of its four corners.
 */
package opaque;

import java.awt.geom.Rectangle2D;

class Face {

  private final Vector3 _color;

  private final Vector3 _normal;

  private final Rectangle2D _texRect;

  @SuppressWarnings("nls")
  @Override
  public String toString() {
    return new StringBuilder("Face<").append("color=").append(_color)
        .append(",").append("normal=").append(_normal).append(",")
        .append("texRect=").append(_texRect).append(">").toString();
  }

  public Face(Vector3 color, Vector3 normal, Rectangle2D texRect) {
    _color = color;
    _normal = normal;
    // Copies the values into a private float rectangle, so later changes to the caller's rectangle
    // do not reach this face; precision drops to float.
    _texRect = new Rectangle2D.Float();
    _texRect.setRect(texRect);
  }

  public Vector3 getNormal() {
    return _normal;
  }

  public Vector3 getColor() {
    return _color;
  }

  /**
   * Writes into the caller's rectangle instead of allocating a new one, and returns it so calls
   * can be chained.
   */
  public Rectangle2D getTexRect(Rectangle2D result) {
    result.setRect(_texRect);
    return result;
  }

  public Rectangle2D getTexRect() {
    return getTexRect(new Rectangle2D.Float());
  }

  /**
   * Corners 0 to 3 are (x,y), (x+w,y), (x,y+h) and (x+w,y+h). With a negative height such as
   * (0,0.5,1,-0.5), corner 2 lands at (0,0), below corner 0, which flips the texture.
   */
  public Vector2 getTexCoord0() {
    float x = (float) _texRect.getX();
    float y = (float) _texRect.getY();
    return new Vector2(x, y);
  }

  public Vector2 getTexCoord1() {
    float x = (float) (_texRect.getX() + _texRect.getWidth());
    float y = (float) _texRect.getY();
    return new Vector2(x, y);
  }

  public Vector2 getTexCoord2() {
    float x = (float) _texRect.getX();
    float y = (float) (_texRect.getY() + _texRect.getHeight());
    return new Vector2(x, y);
  }

  public Vector2 getTexCoord3() {
    float x = (float) (_texRect.getX() + _texRect.getWidth());
    float y = (float) (_texRect.getY() + _texRect.getHeight());
    return new Vector2(x, y);
  }
}
