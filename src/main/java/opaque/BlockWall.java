package opaque;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;

/**
 * A wall which represents a solid block, optionally textured with images.
 *
 */
class BlockWall extends TexturedWall {

    /**
     * Constructs a block wall with the supplied basic parameters.
     *
     * @param minCorner The corner with the minimum coordinates.
     * @param maxCorner The corner with the maximum coordinates.
     * @param hT        A texture image.
     * @param vT        A texture image.
     * @param fb        A texture image.
     * @param c         The wall color.
     */
    public BlockWall(Vector3 minCorner, Vector3 maxCorner, BufferedImage hT, BufferedImage vT, BufferedImage fb, Vector3 c) {
        super(minCorner, maxCorner, hT, vT, fb, c);
    }

    /**
     * Constructs a block wall with the supplied basic parameters.
     *
     * @param minCorner The corner with the minimum coordinates.
     * @param maxCorner The corner with the maximum coordinates.
     * @param fb        A texture image.
     * @param c         The wall color.
     */
    public BlockWall(Vector3 minCorner, Vector3 maxCorner, BufferedImage fb, Vector3 c) {
        super(minCorner, maxCorner, fb, c);
    }

    /**
     * Constructs a block wall with the supplied basic parameters.
     *
     * @param minCorner The corner with the minimum coordinates.
     * @param maxCorner The corner with the maximum coordinates.
     * @param c         The wall color.
     */
    public BlockWall(Vector3 minCorner, Vector3 maxCorner, Vector3 c) {
        super(minCorner, maxCorner, c);
    }

    /**
     * Fill the buffers sufficient to render the wall.
     *
     * @param triangleVertexBuffer The buffer of triangle vertex data.
     * @param lineVertexBuffer     The buffer of line vertex data.
     */
    @Override
    public void updateGeometry(FloatBuffer triangleVertexBuffer, FloatBuffer lineVertexBuffer) {
        // Each rectangle defaults to the unit square, so an untextured face maps its image once.
        Rectangle2D fbTexRect = new Rectangle2D.Float(0, 0, 1, 1);
        Rectangle2D lrTexRect = new Rectangle2D.Float(0, 0, 1, 1);
        Rectangle2D baTexRect = new Rectangle2D.Float(0, 0, 1, 1);
        Rectangle2D fTexRect = new Rectangle2D.Float(0, 0, 1, 1);

        // Texture rectangles are scaled so the images repeat over the wall dimensions.
        if (fbTextureBufferedImage != null) {
            // The origin sits at the scaled height with a negative height, which flips V so the
            // image is upright; for example, a ratio of 3 gives y=3 and height=-3, running from 3
            // down to 0.
            fbTexRect = new Rectangle2D.Float(
                    0, getTextureRatio(fbTextureBufferedImage.getHeight(), height),
                    getTextureRatio(fbTextureBufferedImage.getWidth(), width), -getTextureRatio(fbTextureBufferedImage.getHeight(), height));
        }
        // The rear face uses its own texture, separate from the front one.
        if (fTextureBufferedImage != null) {
            fTexRect = new Rectangle2D.Float(
                    0, getTextureRatio(fTextureBufferedImage.getHeight(), height),
                    getTextureRatio(fTextureBufferedImage.getWidth(), width), -getTextureRatio(fTextureBufferedImage.getHeight(), height));
        }
        if (lrTextureBufferedImage != null) {
            // Only a square side image is tiled along the depth.
            if (lrTextureBufferedImage.getWidth() != lrTextureBufferedImage.getHeight()) {
                // Non-square side texture spans the full depth once.
                lrTexRect = new Rectangle2D.Float(
                        0, getTextureRatio(lrTextureBufferedImage.getHeight(), height),
                        1, -getTextureRatio(lrTextureBufferedImage.getHeight(), height));
            } else {
                lrTexRect = new Rectangle2D.Float(
                        0, getTextureRatio(lrTextureBufferedImage.getHeight(), height),
                        getTextureRatio(lrTextureBufferedImage.getWidth(), depth), - getTextureRatio(lrTextureBufferedImage.getHeight(), height));
            }
        }
        // Top and bottom repeat along the width only and span V once.
        if (baTextureBufferedImage != null) {
            baTexRect = new Rectangle2D.Float(
                    0, 0,
                    getTextureRatio(baTextureBufferedImage.getWidth(), width), 1);
        }

        Face frontFace = new Face(wallColor, Box3D.FRONT_NORMAL, fbTexRect);
        Face rearFace = new Face(wallColor, Box3D.REAR_NORMAL, fTexRect);
        // Left and right share one rectangle, so both show the same mapping.
        Face leftFace = new Face(wallColor, Box3D.LEFT_NORMAL, lrTexRect);
        Face rightFace = new Face(wallColor, Box3D.RIGHT_NORMAL, lrTexRect);
        // Below and above share one rectangle.
        Face belowFace = new Face(wallColor, Box3D.BELOW_NORMAL, baTexRect);
        Face aboveFace = new Face(wallColor, Box3D.ABOVE_NORMAL, baTexRect);

        // Writes 36 triangle vertices and 24 line vertices into the buffers, starting at their
        // current positions.
        Box3D.putBox(triangleVertexBuffer, lineVertexBuffer, frontFace, rearFace, leftFace, rightFace, belowFace, aboveFace, _minCorner, _maxCorner);
    }
}
