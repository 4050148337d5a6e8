package opaque;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.util.texture.Texture;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;

/**
 * Plain Wall None transparent to solar shading
 *
 */
class TexturedWall extends PlainWall {

	/**
	 * Each face pair gets its own texture. The fb pair is used for the front face and the f pair
	 * for the rear face.
	 */
	public Texture baTexture = null;
	public Texture lrTexture = null;
	public Texture fbTexture = null;
	
	public Texture fTexture = null;
	
	public BufferedImage baTextureBufferedImage = null;
	public BufferedImage lrTextureBufferedImage = null;
	
	public BufferedImage fbTextureBufferedImage = null;
	
	public BufferedImage fTextureBufferedImage = null;

	/**
	 * @param hT texture for the below and above faces
	 * @param vT texture for the left and right faces
	 * @param fb texture for the front and rear faces
	 */
	public TexturedWall(Vector3 minCorner, Vector3 maxCorner,BufferedImage hT, BufferedImage vT, BufferedImage fb,
			Vector3 bC) {
		super(minCorner, maxCorner,bC);
		
		baTextureBufferedImage = hT;
		lrTextureBufferedImage = vT;
		fbTextureBufferedImage = fb;
		// The front and rear images both start as the same image. setfTextureBufferedImage can
		// give the rear face its own image before init.
		fTextureBufferedImage = fb;
		
	}

		
	public TexturedWall(Vector3 minCorner, Vector3 maxCorner, BufferedImage fb, Vector3 bC) {
		this(minCorner, maxCorner,fb, fb, fb,bC);
	}

	public TexturedWall(Vector3 minCorner, Vector3 maxCorner,Vector3 bC) {
		// No images are set here, so init makes no textures and every face is drawn untextured,
		// with fixed 0..1 coordinates.
		super(minCorner, maxCorner, bC);
	}

	/**
	 * Texture repeat count for a length in inches, at 256 pixels per foot.
	 */
	public float getTextureRatio(final int pixels, final float inches) {
		// The image spans pixels/256 feet, which is pixels/256*12 inches. For example, a 512 pixel
		// image covers 24 inches, so a 48 inch wall repeats it 2.0 times. A pixels value of 0
		// divides by zero and gives infinity or NaN.
		return inches / (pixels / 256.0f * 12.0f);
	}

	public void setbaTextureBufferedImage(BufferedImage ba) {
		baTextureBufferedImage = ba;
	}

	public void setlrTextureBufferedImage(BufferedImage lr) {
		lrTextureBufferedImage = lr;
	}

	public void setfbTextureBufferedImage(BufferedImage fb) {
		fbTextureBufferedImage = fb;
	}
	
	public void setfTextureBufferedImage(BufferedImage f) {
		fTextureBufferedImage = f;
	}

	@Override
	public void init(final GL2 gl) {
		// Textures are created only here, from the images set before this call. Images set
		// afterwards have no effect until init runs again.
		final GLProfile profile = gl.getGLProfile();
		if (baTextureBufferedImage != null)
			baTexture = makeTexture(gl, profile,
			baTextureBufferedImage);
		if (lrTextureBufferedImage != null)
			lrTexture = makeTexture(gl, profile,
			lrTextureBufferedImage);
		if (fbTextureBufferedImage != null)
			fbTexture = makeTexture(gl, profile,
			fbTextureBufferedImage);
		if (fTextureBufferedImage != null)
			fTexture = makeTexture(gl, profile,
			fTextureBufferedImage);
	}

	@Override
	public void dispose(final GL2 gl) {
		// Each texture is null if its image was null at init, so a wall without images can be
		// disposed with no GL calls.
		if (baTexture != null)
			baTexture.destroy(gl);
		if (lrTexture != null)
			lrTexture.destroy(gl);
		if (fbTexture != null)
			fbTexture.destroy(gl);
		if (fTexture != null)
			fTexture.destroy(gl);
	}

	/**
	 * Update vertex data. For "colors", use RGB values between 0.0f and 1.0f.
	 */
	@Override
	public void updateGeometry(final FloatBuffer triangleVertexBuffer,
			final FloatBuffer lineVertexBuffer) {

		/*
		 * Fix-Range Texture Mapping - The texture is stretched to fit each face
		 * of the wall. For this mapping mode, the texture coordinates are in
		 * the range (0,0) - (1,1). To vertically flip that texture image, flip
		 * the range to (0,1) - (1,0).
		 */
		Rectangle2D fbTexRect = new Rectangle2D.Float(0f, 0f, 1f, -1f);
		// These unit rectangles are used only when the matching image is null. Otherwise they are
		// replaced by the scaled rectangles below.
		Rectangle2D lrTexRect = new Rectangle2D.Float(0f, 0f, 1f, 1f);
		Rectangle2D baTexRect = new Rectangle2D.Float(0f, 0f, 1f, 1f);
		Rectangle2D fTexRect = new Rectangle2D.Float(0f, 0f, 1f, -1f);

		/*
		 * Free-Scale Texture Mapping Uses the width and height of the wall to
		 * scale the texture to a constant number of pixels/unit length. (In
		 * this case, 256 pixels/foot.)
		 */

			if (fbTextureBufferedImage != null)
				fbTexRect = new Rectangle2D.Float(0f, 0f + this.getTextureRatio(
				fbTextureBufferedImage.getHeight(), this.height), this
				.getTextureRatio(fbTextureBufferedImage.getWidth(), this.width),
				-this.getTextureRatio(fbTextureBufferedImage.getHeight(),
				this.height));
			if (fTextureBufferedImage != null)
				fTexRect = new Rectangle2D.Float(0f, 0f + this.getTextureRatio(
				fTextureBufferedImage.getHeight(), this.height), this
				.getTextureRatio(fTextureBufferedImage.getWidth(), this.width),
				-this.getTextureRatio(fTextureBufferedImage.getHeight(),
				this.height));
			if (lrTextureBufferedImage != null)
				if (lrTextureBufferedImage.getWidth() != lrTextureBufferedImage
				.getHeight()) /* (The texture probably isn't square). */
					lrTexRect = new Rectangle2D.Float(0f, 0f, 1f, this
					.getTextureRatio(lrTextureBufferedImage.getHeight(),
					this.height));
				else
					lrTexRect = new Rectangle2D.Float(0f, 0f, this
					.getTextureRatio(lrTextureBufferedImage.getWidth(),
					this.depth), this.getTextureRatio(lrTextureBufferedImage
					.getHeight(), this.height));
			if (baTextureBufferedImage != null)
				if (baTextureBufferedImage.getWidth() != baTextureBufferedImage
				.getHeight()) /* (The texture probably isn't square). */
					baTexRect = new Rectangle2D.Float(0f, 0f, this
					.getTextureRatio(baTextureBufferedImage.getWidth(),
					this.width), 1f);
				else
					baTexRect = new Rectangle2D.Float(0f, 0f, this
					.getTextureRatio(baTextureBufferedImage.getWidth(),
					this.width), this.getTextureRatio(baTextureBufferedImage
					.getHeight(), this.depth));

		// The faces must keep this order, because drawTriangleVertexArray draws fixed vertex
		// ranges that assume putBox writes front, rear, left/right, then below/above.
		final Face frontFace = new Face(wallColor, Box3D.FRONT_NORMAL,
				fbTexRect);
		final Face rearFace = new Face(wallColor, Box3D.REAR_NORMAL, fTexRect);
		final Face leftFace = new Face(wallColor, Box3D.LEFT_NORMAL, lrTexRect);
		final Face rightFace = new Face(wallColor, Box3D.RIGHT_NORMAL,
				lrTexRect);
		final Face belowFace = new Face(wallColor, Box3D.BELOW_NORMAL,
				baTexRect);
		final Face aboveFace = new Face(wallColor, Box3D.ABOVE_NORMAL,
				baTexRect);

		Box3D.putBox(triangleVertexBuffer, lineVertexBuffer, frontFace,
				rearFace, leftFace, rightFace, belowFace, aboveFace, _minCorner,
				_maxCorner);
	}

	/**
	 * Draw the triangle vertex data of this wall, starting at offset, binding
	 * each face's texture where one is set.
	 */
	@Override
	public void drawTriangleVertexArray(final GL2 gl, final int offset) {
		// The triangle ranges below add up to 36 vertices, 6 per face. The offset must point at
		// where updateGeometry wrote this wall's vertices.
		gl.glMatrixMode(GL2.GL_MODELVIEW);

		// This tracks whether GL_TEXTURE_2D is currently on, so that it is enabled once and always
		// turned off before returning.
		boolean bEnabled = false;

		/* Wall Surface */
			if (fbTexture != null) {
				gl.glEnable(GL2.GL_TEXTURE_2D);
				fbTexture.bind(gl);
				bEnabled = true;
			}
			/* Draw triangle vertex data. */
			gl.glDrawArrays(GL2.GL_TRIANGLES, offset, Box3D.ONE_FACE_TRIANGLE_VERTEX_COUNT); // 2 triangles, 6
															// vertices
			
			if (fTexture != null) {
				if (!bEnabled)
					gl.glEnable(GL2.GL_TEXTURE_2D);
				fTexture.bind(gl);
				bEnabled = true;
			} else if (bEnabled) {
				gl.glDisable(GL2.GL_TEXTURE_2D);
				bEnabled = false;
			}
			/* Draw triangle vertex data. */
			gl.glDrawArrays(GL2.GL_TRIANGLES, offset + Box3D.ONE_FACE_TRIANGLE_VERTEX_COUNT, Box3D.ONE_FACE_TRIANGLE_VERTEX_COUNT); // 2 triangles, 6
																// vertices
	
				if (lrTexture != null) {
					if (!bEnabled)
						gl.glEnable(GL2.GL_TEXTURE_2D);

					lrTexture.bind(gl);
					bEnabled = true;
				} else if (bEnabled) {
					gl.glDisable(GL2.GL_TEXTURE_2D);
					bEnabled = false;
				}
				/* Draw triangle vertex data. */
				gl.glDrawArrays(GL2.GL_TRIANGLES, offset + Box3D.FACE_TRIANGLE_VERTEX_COUNT, Box3D.FACE_TRIANGLE_VERTEX_COUNT); // sides, 4
																	// triangles,
																	// 12
				// vertices
		
				
				// Below and Above
				if (baTexture != null) {
					if (!bEnabled)
						gl.glEnable(GL2.GL_TEXTURE_2D);

					baTexture.bind(gl);
					bEnabled = true;
				} else if (bEnabled) {
					gl.glDisable(GL2.GL_TEXTURE_2D);
					bEnabled = false;
				}
				// Top and bottom take 12 vertices from offset 24, which ends the 36 vertex block.
				gl.glDrawArrays(GL2.GL_TRIANGLES, offset + 2 * Box3D.FACE_TRIANGLE_VERTEX_COUNT, Box3D.FACE_TRIANGLE_VERTEX_COUNT); // Below
																				// and
																				// top,
																				// 12
				// vertices
				if (bEnabled)
					gl.glDisable(GL2.GL_TEXTURE_2D);
	}

	@Override
	public void drawLineVertexArray(final GL2 gl, final int offset,
			final float lineWidthScale) {
		// The 24 line vertices make 12 edges, 2 vertices each. This count must match what putBox
		// writes into the line buffer.
		gl.glDrawArrays(GL2.GL_LINES, offset, Box3D.LINE_VERTEX_COUNT);

	}
}
