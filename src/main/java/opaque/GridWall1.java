/*
 * Builds a box-shaped wall between two corners and writes its six faces into the triangle and line
 * vertex buffers through Box3D.putBox. Every face starts with the unit texture rectangle
 * (0,0,1,1). The side and top/bottom rectangles are then rescaled from their images, when present,
 * using getTextureRatio against the wall's width, height and depth fields. The constructors only
 * forward to TexturedWall.
 */
package opaque;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;

class GridWall1 extends TexturedWall {

public GridWall1(final Vector3 minCorner, final Vector3 maxCorner, final BufferedImage hT, 
	final BufferedImage vT, final BufferedImage fb, final Vector3 bC) {
  super(minCorner, maxCorner, hT, vT, fb, bC);
}

public GridWall1(final Vector3 minCorner, final Vector3 maxCorner, final BufferedImage fb,
	final Vector3 bC) {
  super(minCorner, maxCorner, fb, bC);
}

public GridWall1(final Vector3 minCorner, final Vector3 maxCorner, final Vector3 bC) {
  super(minCorner, maxCorner, bC);
}

@Override
public void updateGeometry(FloatBuffer tva, FloatBuffer lva) {
  Rectangle2D lTexRect, lrTexRect, baTexRect, fbTexRect, fTexRect;
    fbTexRect = new Rectangle2D.Float(0, 0, 1, 1);
    lrTexRect = new Rectangle2D.Float(0, 0, 1, 1);
    lTexRect = new Rectangle2D.Float(0, 0, 1, 1);
    baTexRect = new Rectangle2D.Float(0, 0, 1, 1);
    fTexRect = new Rectangle2D.Float(0, 0, 1, 1);

    // With no side image, the left and right faces keep the unit rectangle.
    if(lrTextureBufferedImage != null){
        // A non-square side image changes only the right face: its y origin and its height both
        // become minus the height ratio. The left face keeps the unit rectangle.
        if(lrTextureBufferedImage.getWidth() != lrTextureBufferedImage.getHeight()){
            lrTexRect = new Rectangle2D.Float(0, -getTextureRatio(lrTextureBufferedImage.getHeight(), height), 1, -getTextureRatio(lrTextureBufferedImage.getHeight(), height));                        
        }else{
            // For a square image with height ratio r, y = r and height = -r, so v runs from r down
            // to 0. u runs from 0 to the depth ratio.
            lrTexRect = new Rectangle2D.Float(0, getTextureRatio(lrTextureBufferedImage.getHeight(), height), getTextureRatio(lrTextureBufferedImage.getWidth(), depth), -getTextureRatio(lrTextureBufferedImage.getHeight(), height));
            // The left face has the same size but starts at minus the depth ratio, so its u runs
            // from -ratio to 0.
            lTexRect = new Rectangle2D.Float(-getTextureRatio(lrTextureBufferedImage.getWidth(), depth), getTextureRatio(lrTextureBufferedImage.getHeight(), height),    getTextureRatio(lrTextureBufferedImage.getWidth(), depth), -getTextureRatio(lrTextureBufferedImage.getHeight(), height));
        }
    }
    // Top and bottom share this one rectangle, sized by the width and depth ratios of their image.
    if(baTextureBufferedImage != null){
        baTexRect = new Rectangle2D.Float(0, 0, getTextureRatio(baTextureBufferedImage.getWidth(), width), getTextureRatio(baTextureBufferedImage.getHeight(), depth));                        
    }

  // Front and back always keep the unit rectangle, and all six faces share wallColor.
  Face forwardFace = new Face(wallColor, Box3D.FRONT_NORMAL, fbTexRect);
  Face backwardFace = new Face(wallColor, Box3D.REAR_NORMAL, fTexRect);
  Face leftFace = new Face(wallColor, Box3D.LEFT_NORMAL, lTexRect);
  Face rightFace = new Face(wallColor, Box3D.RIGHT_NORMAL, lrTexRect);
  Face belowFace = new Face(wallColor, Box3D.BELOW_NORMAL, baTexRect);
  Face aboveFace = new Face(wallColor, Box3D.ABOVE_NORMAL, baTexRect);

  Box3D.putBox(tva, lva,
                 forwardFace, backwardFace, leftFace, rightFace, belowFace, aboveFace, _minCorner, _maxCorner);
  }

}
