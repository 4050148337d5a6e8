/*
 * Lays out the six faces of a wall box with texture rectangles sized to the wall and its textures,
 * then writes the box into the vertex buffers through Box3D.putBox. The constructors only forward
 * to TexturedWall, which holds the textures, dimensions, color and corners read here. Each face
 * starts with the unit rectangle (0,0,1,1). Only the side and top/bottom rectangles are replaced,
 * and only when their textures are set.
 */
package opaque;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;

class GridWall extends TexturedWall {

  public GridWall(Vector3 minCorner, Vector3 maxCorner,
      BufferedImage horizontalTexture, BufferedImage verticalTexture,
      BufferedImage frontBackTexture, Vector3 wallColor) {
    super(minCorner, maxCorner, horizontalTexture, verticalTexture,
        frontBackTexture, wallColor);
  }

  public GridWall(Vector3 minCorner, Vector3 maxCorner,
      BufferedImage frontBackTexture, Vector3 wallColor) {
    super(minCorner, maxCorner, frontBackTexture, wallColor);
  }

  public GridWall(Vector3 minCorner, Vector3 maxCorner, Vector3 wallColor) {
    super(minCorner, maxCorner, wallColor);
  }

  /**
   * <p>
   * Builds the wall box, sizing the side and top/bottom texture rectangles
   * to the textures and the wall dimensions.
   * </p>
   */
  // Note: texCoord0 is lower-left coordinate, texCoord1 is lower-right,
  // texCoord2 is upper-left and texCoord3 is upper-right when looking at
  // the unprojected texture map.
  @SuppressWarnings("boxing")
  @Override
  public void updateGeometry(FloatBuffer triangleVertexBuffer,
      FloatBuffer lineVertexBuffer) {
    Rectangle2D fbTexRect = new Rectangle2D.Float(0, 0, 1, 1);
    Rectangle2D lrTexRect = new Rectangle2D.Float(0, 0, 1, 1);
    Rectangle2D lTexRect = new Rectangle2D.Float(0, 0, 1, 1);
    Rectangle2D baTexRect = new Rectangle2D.Float(0, 0, 1, 1);
    Rectangle2D fTexRect = new Rectangle2D.Float(0, 0, 1, 1);
    if (lrTextureBufferedImage != null) {
      if (lrTextureBufferedImage.getWidth() != lrTextureBufferedImage
          .getHeight()) {
        {
          // For a non-square side texture, with height ratio r, the rectangle spans x from 0 to 1
          // and starts at y = -r with height -r, so y runs from -r to -2r; the left face keeps the
          // unit rectangle.
          lrTexRect = new Rectangle2D.Float(0,
              -getTextureRatio(lrTextureBufferedImage.getHeight(), height), 1,
              -getTextureRatio(lrTextureBufferedImage.getHeight(), height));
        }
      } else {
        {
          // For a square side texture, with depth ratio d and height ratio r, the right face spans
          // x from 0 to d and y from r down to 0. The left face has the same size but starts at x
          // = -d.
          lrTexRect = new Rectangle2D.Float(0,
              getTextureRatio(lrTextureBufferedImage.getHeight(), height),
              getTextureRatio(lrTextureBufferedImage.getWidth(), depth),
              -getTextureRatio(lrTextureBufferedImage.getHeight(), height));
          lTexRect = new Rectangle2D.Float(
              -getTextureRatio(lrTextureBufferedImage.getWidth(), depth),
              getTextureRatio(lrTextureBufferedImage.getHeight(), height),
              getTextureRatio(lrTextureBufferedImage.getWidth(), depth),
              -getTextureRatio(lrTextureBufferedImage.getHeight(), height));
        }
      }
    }
    // Top and bottom share one rectangle, sized by the width and depth ratios.
    if (baTextureBufferedImage != null) {
      baTexRect = new Rectangle2D.Float(0, 0,
          getTextureRatio(baTextureBufferedImage.getWidth(), width),
          getTextureRatio(baTextureBufferedImage.getHeight(), depth));
    }

    // Front and rear keep the unit rectangle whatever textures were given.
    Face frontFace = new Face(wallColor, Box3D.FRONT_NORMAL, fbTexRect);

    Face rearFace = new Face(wallColor, Box3D.REAR_NORMAL, fTexRect);

    Face leftFace = new Face(wallColor, Box3D.LEFT_NORMAL, lTexRect);

    Face rightFace = new Face(wallColor, Box3D.RIGHT_NORMAL, lrTexRect);

    Face belowFace = new Face(wallColor, Box3D.BELOW_NORMAL, baTexRect);

    Face aboveFace = new Face(wallColor, Box3D.ABOVE_NORMAL, baTexRect);

    Box3D.putBox(triangleVertexBuffer, lineVertexBuffer, frontFace, rearFace,
        leftFace, rightFace, belowFace, aboveFace, _minCorner, _maxCorner);
  }

}
