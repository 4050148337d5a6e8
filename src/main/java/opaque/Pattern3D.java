/*
 * Builds line-drawn pattern textures as BufferedImages and caches them in two static arrays for a
 * 3D view. makeTextureBufferedImage fills the arrays by calling the make* factories. Each factory
 * gets a white-filled, antialiased canvas from makeBufferedImage and makeGraphics2D, then draws a
 * brick, block, tile, stripe, hatch, insulation or concrete motif with shared helpers such as
 * polygon, fillConcrete, the stripe helpers and slanted. The arrays stay empty or null until
 * makeTextureBufferedImage runs, so it must be called before any slot is read.
 */
package opaque;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Random;

// Makes textures for 3D view using Graphics2D.
// Images are static in Pattern3D BufferedImage s.

public class Pattern3D {


	/**
	 * Texture cache indexed as [pattern][face]: the first index is the same pattern number used
	 * for textureBufferedImageIcon. The second index is 0 facing, 1 top/bottom, 2 left/right and 3
	 * side, per the notes in makeTextureBufferedImage. Slots that are never assigned stay null,
	 * for example rows 0, 1, 11 and 12 and most [x][3] entries.
	 */
	public static BufferedImage[][] textureBufferedImage =  new BufferedImage[16][4]; 
	/**
	 * One 64-pixel preview per pattern number 0 to 15. The preview for pattern n is drawn with the
	 * same factory as textureBufferedImage[n][0] where one exists, but at a smaller size or line
	 * weight.
	 */
	public static BufferedImage[]  textureBufferedImageIcon = new BufferedImage[16]; // for 3D patterns 

	/**
	 * Rebuilds every cached image each time it is called, replacing the previous array entries.
	 * Icons use size 64, while face textures use 64, 128 or 256 depending on how fine the motif
	 * is.
	 */
	public static void makeTextureBufferedImage(int size){
		// Plain icons 0 and 1 differ only in outline color; on the white canvas from
		// makeGraphics2D, the white outline of icon 1 leaves the icon blank white.
		textureBufferedImageIcon[0] = Pattern3D.makePlainTextureBufferedImage(64, Color.lightGray);
		textureBufferedImageIcon[1] = Pattern3D.makePlainTextureBufferedImage(64, Color.white);
		textureBufferedImageIcon[2] = Pattern3D.makeSlantTextureBufferedImage(64, new Color(0,  0,  0), 2); 
		textureBufferedImageIcon[3] = Pattern3D.makeHatchTextureBufferedImage( 64, new Color(0,  0,  0), 2); 
		textureBufferedImageIcon[4] = Pattern3D.makeHorizTextureBufferedImage( 64, new Color(0,  0,  0), false); 
		textureBufferedImageIcon[5] = Pattern3D.makeBrickTextureBufferedImage( 64, new Color(0,  0,  0), 2); 
		// Icons 7 and 6 share one factory: bFill true (index 6) scatters concrete polygons inside
		// the two block cores, and false (index 7) leaves them empty.
		textureBufferedImageIcon[7] = Pattern3D.makeConcreteBlockTextureBufferedImageIcon(64, new Color(0,  0,  0), false); 
		textureBufferedImageIcon[6] = Pattern3D.makeConcreteBlockTextureBufferedImageIcon(64, new Color(0,  0,  0), true); 
		textureBufferedImageIcon[8] = Pattern3D.makeConcreteBlockTextureBufferedImagef(64, new Color(0,  0,  0), 2);
		textureBufferedImageIcon[9] = Pattern3D.makeVerticalTextureBufferedImage(64, new Color(0,  0,  0), false); 
		textureBufferedImageIcon[10] = Pattern3D.makeTileTextureBufferedImage(64, new Color(0,  0,  0), 2); 
		textureBufferedImageIcon[11] = Pattern3D.makeWoodStudTextureBufferedImage(64, new Color(0, 0, 0));
		textureBufferedImageIcon[12] = Pattern3D.makeMetalStudTextureBufferedImage(64, new Color(0, 0, 0));
		textureBufferedImageIcon[13] = Pattern3D.makeConcreteTextureBufferedImage(64, new Color(0, 0, 0));
		textureBufferedImageIcon[14] = Pattern3D.makeInsulationTextureBufferedImage(64, new Color(128, 0, 64));
		textureBufferedImageIcon[15] = Pattern3D.makeGridTextureBufferedImage( 64, new Color(0,  0,  0), false, false);


		// textureBufferedImage[0][x] grey		
		// textureBufferedImage[1][x] white		

		// slant
		textureBufferedImage[2][0]  = Pattern3D.makeSlantTextureBufferedImage(128,  new Color(0,  0,  0), 2); 

		// hatch
		textureBufferedImage[3][0]  = Pattern3D.makeHatchTextureBufferedImage( 128,  new Color(0,  0,  0), 2);

		// wood slats
		textureBufferedImage[4][0] = Pattern3D.makeHorizTextureBufferedImage( 256,   new Color(0,  0,  0), false);

		// bricks
		textureBufferedImage[5][0] = Pattern3D.makeBrickTextureBufferedImage(256,   new Color(0,  0,  0), 4);// fg
		// Bricks: facing gets a 4-row running bond, top/bottom a single row of half-width bricks,
		// and left/right only the horizontal course lines.
		textureBufferedImage[5][1] = Pattern3D.makeBrickTextureBufferedImagetb(256,   new Color(0,  0,  0));// tb
		textureBufferedImage[5][2] = Pattern3D.makeBrickTextureBufferedImagerl(256,   new Color(0,  0,  0));// rl

		// concrete with hole versus without hole for T,B and L,R
		// block
		// facing
		textureBufferedImage[6][0] = Pattern3D.makeConcreteBlockTextureBufferedImagef(256,   new Color(0,  0,  0), 4);// fg
		// top/bottom
		textureBufferedImage[6][1] = Pattern3D.makeConcreteBlockTextureBufferedImagetb(256,   new Color(0,  0,  0), true);// tb
		// left right
		textureBufferedImage[6][2] = Pattern3D.makeConcreteBlockTextureBufferedImagerl(256,   new Color(0,  0,  0));// rl
		// side
		textureBufferedImage[6][3] = Pattern3D.makeConcreteBlockTextureBufferedImage(256,   new Color(0,  0,  0));// side

		// concrete cmu
		// facing
		textureBufferedImage[7][0] = Pattern3D.makeConcreteBlockTextureBufferedImagef(256,   new Color(0,  0,  0), 4);// fg
		// top/bottom
		textureBufferedImage[7][1] = Pattern3D.makeConcreteBlockTextureBufferedImagetb(256,   new Color(0,  0,  0), false);// tb
		// left right
		textureBufferedImage[7][2] = Pattern3D.makeConcreteBlockTextureBufferedImagerl(256,   new Color(0,  0,  0));// rl
		// side
		textureBufferedImage[7][3] = Pattern3D.makeConcreteBlockTextureBufferedImage(256,   new Color(0,  0,  0));// side

		// Tile
		textureBufferedImage[10][0] = Pattern3D.makeTileTextureBufferedImage(256, new Color(0,  0,  0),  4);


		// Concrete Face
		textureBufferedImage[8][0] = Pattern3D.makeConcreteBlockTextureBufferedImagef(256,   new Color(0,  0,  0), 4);// fg

		// top/bottom
		textureBufferedImage[8][1] = Pattern3D.makeConcreteBlockTextureBufferedImagetb(256,   new Color(0,  0,  0), false,false);// tb

		// left right
		textureBufferedImage[8][2] = Pattern3D.makeConcreteBlockTextureBufferedImagerl(256,   new Color(0,  0,  0));// rl
		// side
		textureBufferedImage[8][3] = Pattern3D.makeConcreteBlockTextureBufferedImage(256,   new Color(0,  0,  0));// side

		// wood lap siding
		textureBufferedImage[9][0] = Pattern3D.makeVerticalTextureBufferedImage(64,   new Color(0,  0,  0), false);
		// Index 1 uses horizontal lines and index 0 uses vertical lines, both 8 stripes over 64
		// pixels.
		textureBufferedImage[9][1] = Pattern3D.makeHorizTextureBufferedImage(64,   new Color(0,  0,  0), false);

		// Tile
		textureBufferedImage[10][1] = Pattern3D.makeTileTextureBufferedImageb(256, new Color(0,  0,  0));
		// left
		textureBufferedImage[10][2] = Pattern3D.makeTileTextureBufferedImagel(256,   new Color(0,  0,  0));// rl


		// Concrete
		textureBufferedImage[13][0] = textureBufferedImage[13][1] = Pattern3D.makeConcreteTextureBufferedImage(256, new Color(0, 0, 0));


		// insulation
		textureBufferedImage[14][0] = Pattern3D.makeInsulationHTextureBufferedImage(128, new Color(128, 0, 64));
		// Insulation faces use the narrow H image (32x128) at index 0 and the flat V image
		// (128x32) at index 1, so their aspect ratios differ from the square textures.
		textureBufferedImage[14][1] = Pattern3D.makeInsulationVTextureBufferedImage(128, new Color(128, 0, 64));

		// grid
		textureBufferedImage[15][0] = Pattern3D.makeGridTextureBufferedImage( 128, new Color(128,  0,  64), false, false);
		// Both grid faces are separate but identical images, drawn forward in both directions.
		textureBufferedImage[15][1] = Pattern3D.makeGridTextureBufferedImage( 128, new Color(128,  0,  64), false, false);





	}

	/**
	 * TYPE_3BYTE_BGR has no alpha channel, so every texture is opaque; the white fill in
	 * makeGraphics2D is what shows between lines.
	 */
	private static BufferedImage makeBufferedImage(int w, int h){
		return new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
	}

	/**
	 * Shared canvas setup every factory calls first: antialiasing and quality rendering, a full
	 * white background, black as the default color and the given stroke width. Callers usually
	 * override color and stroke right after.
	 */
	private static Graphics2D makeGraphics2D(BufferedImage image, int strokeWidth){
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		// white background
		g.setColor(Color.WHITE);
		// The fill covers the whole image, so any pixel a factory does not draw on stays white.
		g.fill( new Rectangle ( image.getMinX(),image.getMinY(),image.getWidth(),image.getHeight()));
		// default drawing color
		g.setColor(Color.BLACK);
		// default stroke width
		g.setStroke(new BasicStroke(strokeWidth));
		return g;

	}

	// regular polygon of nSides around (x0, y0)
	private static void polygon(Graphics2D g2D, int x0, int y0, int radius, int nSides, Color c, int lineThickness){
		// Multiplier that turns degrees into radians (about pi/180).
		float rad =   0.01745f;
		g2D.setStroke(new BasicStroke(lineThickness));

		// Despite the name, this is the angle step in radians; for nSides = 4 it is 90 degrees,
		// about 1.57 radians.
		float degrees = rad * (360.0f / nSides);
		float theta =0;
		// Starts at angle 0, the point radius pixels to the right of the center.
		int x1 = x0  + radius;
		int y1 = y0;

		// Draws nSides edges, each from the previous vertex to the next one around the circle.
		// After the last step, theta is about 2*pi, so the final vertex rounds back onto the start
		// point and closes the outline. The c argument is not applied here, so the current
		// Graphics2D color is used.
		for (int i = 1; i <= nSides; i++) {
			theta += degrees;
			int x2 = (int) Math.round(radius * Math.cos(theta)) + x0;
			int y2 = (int) Math.round(radius * Math.sin(theta)) + y0;
			g2D.drawLine(x1, y1, x2, y2);
			x1 = x2;
			y1 = y2;
		}




	}

	/**
	 * Draws only an outline in color c over the white background. The stroke is centered on the
	 * edge at 0 and size, so only half of it lies inside the image on the left and top edges.
	 */
	public static BufferedImage makePlainTextureBufferedImage(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);
		g.setColor(c);
		g.drawRect(0,  0, size, size);
		return image;
	}

	/**
	 * Stud section: a rectangle covering the middle half of the width (size/4 to 3*size/4) and
	 * full height, crossed by both diagonals. For size 64 the box spans x = 16 to 48.
	 */
	public static BufferedImage makeWoodStudTextureBufferedImage(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);
		int lineThickness = 2;
		g.setColor(c);    
		g.setStroke(new BasicStroke(lineThickness));
		g.drawRect(size / 4,  0, size/2, size);
		g.drawLine(size / 4, 0, 3 * size / 4,  size);
		g.drawLine(size / 4,  size, 3 * size / 4, 0);

		return image;
	}



	/**
	 * Steel stud outline built from filled bars: a web of width size/8 on the left, top and bottom
	 * flanges across the middle half, and short lips of height size/4 at the right end. For size
	 * 64, the web is x 16 to 24, the flanges are 8 pixels tall, and the lips sit at x 40 to 48.
	 */
	public static BufferedImage makeMetalStudTextureBufferedImage(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);

		int lineThickness = 2;
		g.setColor(c);    
		g.setStroke(new BasicStroke(lineThickness));
		g.fillRect(size / 4, 0, size / 8, size); 
		g.fillRect(size / 4, 0, size/2, size / 8);
		g.fillRect(size / 4, 7 * size / 8, size/2, size / 8);

		g.fillRect(5 * size / 8, 0, size / 8, size / 4); 
		g.fillRect(5 * size / 8, 3 * size / 4, size / 8, size / 4); 

		return image;
	}




	/**
	 * Scatters size/3 random polygons, which is 85 for size 256. Output differs on every call
	 * because it uses Math.random.
	 */
	public static BufferedImage makeConcreteTextureBufferedImage(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);

		int maxSize = 6;
		int n = (size ) / 3;
		for (int i = 0; i < n; i++) {
			int radius = (int) (Math.random() * maxSize);
			// Math.random()*10 yields 0 to 9; values 0 to 2 are raised to 3, so triangles are the
			// most common shape and sides range from 3 to 9.
			int nSides = (int) (Math.random() * 10);
			if (nSides < 3) nSides = 3;
			// Centers may fall anywhere in the image, so polygons near the edges are clipped by
			// the image bounds.
			int x = (int) (Math.random() * (size));
			int y = (int) (Math.random() * (size));
			polygon(g, x , y, radius, nSides, c, 1);
		}
		return image;
	}


	/**
	 * One wave unit in a flat image size wide by size/4 tall (128x32 for the cached texture): a
	 * left half-ellipse, two right quarter arcs and two lines from the top and bottom near x = w/4
	 * meeting at the right middle.
	 */
	public static BufferedImage makeInsulationVTextureBufferedImage(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size / 4);
		Graphics2D g = makeGraphics2D(image, 4);



		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size / 4;
		int lineThickness = 4;
		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		g.drawArc(x0, y0, w / 2, h, 90, 180);
		// This arc's box starts at y0 - h/2, so only the part inside the image shows.
		g.drawArc(x0 + w / 2, y0 - h / 2, w / 2, h, 270, 90);
		g.drawArc(x0 + w / 2, y0 + h / 2, w / 2, h, 0, 90);
		g.drawLine(x0 + w / 4, y0, x0 + 3 * w / 4, y0 + h / 2);
		g.drawLine(x0 + w / 4, y0 + h, x0 + 3 * w / 4, y0 + h / 2);


		return image;
	}

	/**
	 * Stacks four copies of the insulation wave unit in a square image. Each copy is h = size/4
	 * tall, so for size 64 the units start at y = 0, 16, 32 and 48.
	 */
	public static BufferedImage makeInsulationTextureBufferedImage(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);



		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size / 4;
		int lineThickness = 2;
		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));

		int y = y0;
		for (int i = 0; i < 4; i++){
			g.drawArc(x0, y, w / 2, h, 90, 180);
			g.drawArc(x0 + w / 2, y - h / 2, w / 2, h, 270, 90);
			g.drawArc(x0 + w / 2, y + h / 2, w / 2, h, 0, 90);
			g.drawLine(x0 + w / 4, y, x0 + 3 * w / 4, y + h / 2);
			g.drawLine(x0 + w / 4, y + h, x0 + 3 * w / 4, y + h / 2);
			y += h;

		}


		return image;
	}


	/**
	 * Rotated form of the wave unit in a tall image size/4 wide by size tall (32x128 for size
	 * 128). The stroke of 4 set below replaces the width of 2 passed to makeGraphics2D.
	 */
	public static BufferedImage makeInsulationHTextureBufferedImage(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size / 4, size);
		Graphics2D g = makeGraphics2D(image, 2);



		int x0 = 0;
		int y0 = 0;
		int w = size/ 4;
		int h = size;
		int lineThickness = 4;
		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		g.drawArc(x0, y0 + h / 2, w, h / 2, 180, 180);
		// Box starts at x0 - w/2, so only its right part falls inside the image.
		g.drawArc(x0 - w / 2, y0, w, h / 2, 0, 90);  
		g.drawArc(x0 + w / 2, y0, w, h / 2, 90, 90);
		g.drawLine(x0, y0 + 3* h / 4, x0 + w / 2, y0 + h / 4);
		g.drawLine(x0 + w, y0 + 3 * h / 4, x0 + w / 2, y0 + h / 4);

		return image;
	}





	/**
	 * Scatters max(w, h)/2 random polygons with radius below maxSize inside the box at (x0, y0).
	 * For the icon core of 23x23 that is 11 polygons.
	 */
	public static void fillConcrete(Graphics2D g, int x0, int y0, int w, int h, Color c, int maxSize){

		int n = Math.max(w,  h) / 2;
		int  x, y, radius, nSides;
		for (int i = 0; i < n; i++) {
			radius = (int) (Math.random() * maxSize);
			nSides = (int) (Math.random() * 10);
			if (nSides < 3) nSides = 3;
			// Each center is offset by the radius and then nudged back by one radius if it crosses
			// the bounds. The upper checks compare against w and h, not x0 + w and y0 + h, so the
			// nudge depends on where the box sits.
			x = (int) (Math.random() * w) + x0 + radius;
			if (x + radius > w) x -= radius;
			if (x - radius < x0) x += radius;
			y = (int) (Math.random() * h) + y0 + radius;
			if (y + radius > h) y -= radius;
			if (y - radius < y0) y += radius;
			polygon(g, x , y, radius, nSides, c, 1);			
		}

	}


	/**
	 * Side face: two courses of half-height blocks, each twice as wide as tall. For size 256,
	 * height is 128 and width is 256. Row 0 is offset by half a block, giving one joint at x =
	 * 128; row 1 has joints at 0 and 256. This produces a running bond.
	 */
	public static BufferedImage makeConcreteBlockTextureBufferedImage(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);
		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = 4;
		int nRows = 2;
		int height = h / nRows;
		int width = 2 * height;
		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		int y = y0;
		for (int i = 0; i < nRows; i++) {
			g.drawLine(x0, y,x0 + w,  y);

			int x = x0 ;
			if (i % 2 == 0){
				x += width / 2;

			}
			// Uses <= so a joint on the right edge (x = w) is also drawn.
			for (; x <= x0 + w; x += width){

				g.drawLine(x, y, x, y + h / nRows);
			}
			y += height;
		}
		// After the loop, y equals nRows*height, so this closes the bottom edge.
		g.drawLine(x0, y,x0 + w,  y); 

		return image;
	}



	/**
	 * Same layout as the side face, but the odd row is the offset one: joints at 0 and 256 in the
	 * top course and at 128 in the bottom one for size 256. lineWeight sets the joint stroke.
	 */
	public static BufferedImage makeConcreteBlockTextureBufferedImagef(  int size,  Color c, int lineWeight)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);


		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = lineWeight;
		int nRows = 2;
		int height = h / nRows;
		int width = 2 * height;
		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		int y = y0;
		for (int i = 0; i < nRows; i++) {

			g.drawLine(x0, y,x0 + w, y);

			int x = x0;

			if (i % 2 == 1){
				x += width / 2;

			}
			for (; x <= x0 + w; x += width){

				g.drawLine(x, y, x, y + h / nRows);
			}
			y += height;
		}
		g.drawLine(x0, y,x0 + w, y);



		return image;
	}



	/**
	 * Debug helper that writes a labeled pair of points to standard output.
	 */
	public static void printCoord(String title,  int x1, int y1, int x2, int y2){
		System.out.println(title + " x1 " + x1 + " y1 " +   y1 + " x2 " + x2 + " y2 " + y2);  
	}

	/**
	 * Debug helper that writes a labeled rectangle to standard output.
	 */
	public static void printRect(String title,  int x1, int y1, int w, int h){
		System.out.println(title + " x1 " + x1 + " y1 " +   y1 + " w " + w + " h " + h);  
	}

	// rectangular shape
	public static BufferedImage makeConcreteBlockTextureBufferedImageIcon(  int size,  Color c, boolean bFill)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, Math.round( size * 1.2f / 2.3f));
		Graphics2D g = makeGraphics2D(image, 2);


		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = Math.round( size * 1.2f / 2.3f);

		int lineThickness = 1;
		int nRows = 1;
		int height = h / nRows;
		int width = w;
		// Cores are sized from the width. For size 64, space is 6 and centerW is (64 - 18)/2 = 23,
		// so the cores span x 6 to 29 and 35 to 58, and y 6 to 29 inside the 33-pixel height.
		int space = (int) (width * .10f);
		int centerW = (width - 3 * space) / 2;
		int centerH = centerW;
		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		int y = y0;
		for (int i = 0; i < nRows; i++) {

			g.drawLine(x0, y,x0 + w, y);

			int x = x0;


			// width equals w, so the loop runs only for x = 0 and x = w and draws the two end
			// lines. The cores drawn at x = w fall outside the image.
			for (; x <= x0 + w; x += width){


				g.drawLine(x, y, x, y + height);
				// y following top line
				// height factored in space and centerH
				// width factored in space and CenterW
				if (bFill) fillConcrete(g, x + space, y + space, centerW, centerH, Color.black, 3);
				if (bFill) fillConcrete(g, x + 2 * space + centerW, y + space, centerW, centerH, Color.black, 3);
				// fillConcrete leaves the color and stroke set by polygon, so both are reset
				// before the core outlines are drawn.
				g.setColor(Color.black);
				g.setStroke(new BasicStroke(lineThickness));
				g.drawRect(x + space, y + space, centerW, centerH);
				g.drawRect(x + 2 * space + centerW, y + space, centerW, centerH);



			}
			y += height;

		}
		g.drawLine(x0, y,x0 + w, y);



		return image;
	}


	/**
	 * Top/bottom face of one block with two cores. For size 256, space is 25, centerW is
	 * (int)(256*0.7/2) = 89 and the core height is 256 - 50 = 206. That places the cores at x 25
	 * to 114 and 139 to 228.
	 */
	public static BufferedImage makeConcreteBlockTextureBufferedImagetb(  int size,  Color c, boolean bFill)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);



		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = 4;
		int nRows = 1;
		int height = h / nRows;
		int width = 2 * height;
		int centerW = (int) (height * .7f / 2);
		int space = (int) (height * .1f);
		int centerH = height - 3 * space;
		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		int y = y0;
		for (int i = 0; i < nRows; i++) {

			g.drawLine(x0, y,x0 + w, y);

			int x = x0;

			// width is 2*height, which is wider than the image, so only the x = 0 cell is drawn.
			for (; x <= x0 + w; x += width){

				g.drawLine(x, y, x, y + height);
				// y following top line
				// height factored in space and centerH
				// width factored in space and CenterW
				if (bFill) fillConcrete(g, x + space, y + space, centerW, height - 2 * space, Color.black, 6);
				if (bFill) fillConcrete(g, x + 2 * space + centerW, y + space, centerW, height - 2 * space, Color.black, 6);
				g.setColor(Color.black);
				g.setStroke(new BasicStroke(lineThickness));
				g.drawRect(x + space, y + space, centerW, height - 2 * space);
				g.drawRect(x + 2 * space + centerW, y + space, centerW, height - 2 * space);



			}
			y += height;

		}
		g.drawLine(x0, y,x0 + w, y); 

		return image;
	}


	/**
	 * Overload that draws only the outer lines: top and bottom edges, plus the left edge at x = 0.
	 * The loop stops after one pass because width is twice the image size.
	 */
	public static BufferedImage makeConcreteBlockTextureBufferedImagetb(  int size,  Color c, boolean bFill, boolean bHole)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);



		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = 4;
		int nRows = 1;
		int height = h / nRows;
		int width = 2 * height;
		int centerW = (int) (height * .7f / 2);
		int space = (int) (height * .1f);
		int centerH = height - 3 * space;
		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		int y = y0;
		for (int i = 0; i < nRows; i++) {


			g.drawLine(x0, y,x0 + w, y);

			int x = x0;

			for (; x <= x0 + w; x += width){
				g.drawLine(x, y, x, y + height);

			}

			y += height;

		}
		g.drawLine(x0, y,x0 + w, y);
		return image;
	}

	/**
	 * Left/right face made of course lines only: for size 256, horizontal lines at y = 0, 128 and
	 * 256.
	 */
	public static BufferedImage makeConcreteBlockTextureBufferedImagerl(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);


		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = 4;
		int nRows = 2;
		int height = h / nRows;
		int width = 2 * height;
		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		int y = y0;
		for (int i = 0; i < nRows; i++) {

			g.drawLine(x0, y,x0 + w, y);



			y += height;

		}
		g.drawLine(x0, y,x0 + w, y);


		return image;
	}
	// Brickf near, brickb far, tb top/bottom lr left/right
	public static BufferedImage makeBrickTextureBufferedImage(  int size,  Color c, int lineWeight)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);


		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = lineWeight;
		int nRows = 4;

		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		int y = y0;
		for (int i = 0; i < nRows; i++) {

			g.drawLine(x0, y,x0 + w, y); 

			// compute width of brick
			// vertical line 

			int x = x0 ;

			if (i % 2 == 1){
				x += w / 4 ;

			}
			for (; x <= x0 + w; x += w / 2){

				g.drawLine(x, y, x, y + h / nRows);
			}
			y += h / nRows;

		}
		g.drawLine(x0, y,x0 + w, y);  


		return image;
	}




	/**
	 * Single course with joints every w/2: the outline plus a joint at the center line, so the
	 * face shows two bricks.
	 */
	public static BufferedImage makeBrickTextureBufferedImagetb(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);



		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = 4;
		int nRows = 1;

		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		int y = y0;
		for (int i = 0; i < nRows; i++) {

			g.drawLine(x0, y,x0 + w, y);

			// compute width of brick
			// vertical line 

			int x = x0 ;



			for (; x <= x0 + w; x += w / 2){

				g.drawLine(x, y, x, y + h / nRows);
			}
			y += h / nRows;

		}
		g.drawLine(x0, y,x0 + w, y);

		return image;
	}

	/**
	 * Left/right face of brick: five horizontal lines at y = 0, 64, 128, 192 and 256 for size 256,
	 * and no joints.
	 */
	public static BufferedImage makeBrickTextureBufferedImagerl(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);



		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = 4;
		int nRows = 4;

		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		int y = y0;
		for (int i = 0; i < nRows; i++) {

			g.drawLine(x0, y,x0 + w, y);
			y += h / nRows;

		}
		g.drawLine(x0, y,x0 + w, y);


		return image;
	}


	/**
	 * Unshifted 2x2 grid: two rows, each with verticals at 0, w/2 and w.
	 */
	public static BufferedImage makeTileTextureBufferedImage(  int size,  Color c, int lineWeight)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);


		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = lineWeight;
		int nRows = 2;

		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		int y = y0;
		for (int i = 0; i < nRows; i++) {

			g.drawLine(x0, y,x0 + w, y); 

			// y following the top line
			// compute vertical line positions

			int x = x0 ;


			for (; x <= x0 + w; x += w / 2){

				g.drawLine(x, y, x, y + h / nRows);
			}
			y += h / nRows;

		}
		g.drawLine(x0, y,x0 + w, y);



		return image;
	}

	/**
	 * Left face of tile: horizontal lines at 0, h/2 and h only.
	 */
	public static BufferedImage makeTileTextureBufferedImagel(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);



		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = 4;
		int nRows = 2;

		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		int y = y0;
		for (int i = 0; i < nRows; i++) {

			g.drawLine(x0, y,x0 + w, y);
			y += h / nRows;

		}
		g.drawLine(x0, y,x0 + w, y);


		return image;
	}

	/**
	 * Verticals are drawn only in the top half. y never advances, so the last call redraws the top
	 * edge and the lower half keeps no border.
	 */
	public static BufferedImage makeTileTextureBufferedImageb(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);



		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = 4;
		int nRows = 2;

		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));
		int y = y0;
		g.drawLine(x0, y,x0 + w, y);

		// vertical lines in the top row



		int x = x0;


		for (; x <= x0 + w; x += w / 2){

			g.drawLine(x, y, x, y + h / nRows);
		}


		g.drawLine(x0, y,x0 + w, y);


		return image;
	}



	/**
	 * Draws verticals from the left edge every inc pixels while x < x0 + w. For w = 128 and inc =
	 * 16, that gives lines at 0, 16, ..., 112, and the right edge is not drawn. inc must be
	 * positive or the loop does not end.
	 */
	public static void verticalStripe(Graphics2D g2D, int x0, int y0, int w, int h, int inc, Color c, int lineThickness){

		g2D.setColor(c);    
		g2D.setStroke(new BasicStroke(lineThickness));
		for (int x = x0; x < x0 + w; x += inc){
			g2D.drawLine(x, y0, x, y0 + h);  		    	
		}
	}

	/**
	 * Mirror of verticalStripe counting down from the right edge. For w = 128 and inc = 16, it
	 * draws 128, 112, ..., 16: the right edge is included and the left edge is skipped.
	 */
	public static void verticalStripeB(Graphics2D g2D, int x0, int y0, int w, int h, int inc, Color c, int lineThickness){

		g2D.setColor(c);    
		g2D.setStroke(new BasicStroke(lineThickness));
		for (int x = x0 + w ; x > x0; x -= inc){
			g2D.drawLine(x, y0, x, y0 + h);  		    	
		}
	}

	public static void horizontalStripe(Graphics2D g2D, int x0, int y0, int w, int h, int inc, Color c, int lineThickness){
		// inc0 centers the leftover space: for h = 100 and inc = 16, n is 6, the remainder is 4
		// and inc0 is 2, so lines fall at 2, 18, ..., 98. When h is a multiple of inc, inc0 is 0.
		int n = h / inc;
		int inc0 = (h - n * inc) / 2;
		g2D.setColor(c);    
		g2D.setStroke(new BasicStroke(lineThickness));
		for (int y = y0 + inc0; y < y0 + h; y += inc){
			g2D.drawLine(x0, y, x0 + w, y);
		}
	}

	/**
	 * Counts down from the bottom edge with no centering offset; for h = 128 and inc = 16, lines
	 * fall at 128, 112, ..., 16.
	 */
	public static void horizontalStripeB(Graphics2D g2D, int x0, int y0, int w, int h, int inc, Color c, int lineThickness){
		int n = h / inc;
		int inc0 = (h - n * inc) / 2;
		g2D.setColor(c);    
		g2D.setStroke(new BasicStroke(lineThickness));
		for (int y = y0 + h ; y > y0 ; y -= inc){
			g2D.drawLine(x0, y, x0 + w, y);
		}
	}





	/**
	 * Eight-by-eight grid: inc is size/8 (16 for 128). hB and vB choose the backward helpers,
	 * which move the drawn border from the left/top to the right/bottom.
	 */
	public static BufferedImage makeGridTextureBufferedImage(  int size,  Color c, boolean hB, boolean vB)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);


		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = 2;

		int nRows = 8;
		int inc = size / nRows;

		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));

		if (!vB){
			verticalStripe(g, x0, y0, w, h, inc, c, lineThickness);
		}
		else{
			verticalStripeB(g, x0, y0, w, h, inc, c, lineThickness);			
		}

		if (!hB){
			horizontalStripe(g, x0, y0, w, h, inc, c, lineThickness);
		}
		else{
			horizontalStripeB(g, x0, y0, w, h, inc, c, lineThickness);
		}


		return image;
	}


	/**
	 * Eight horizontal stripes, inc size/8. hB picks the bottom-anchored variant.
	 */
	public static BufferedImage makeHorizTextureBufferedImage(  int size,  Color c, boolean hB)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);


		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = 2;

		int nRows = 8;
		int inc = size / nRows;

		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));



		if (!hB){
			horizontalStripe(g, x0, y0, w, h, inc, c, lineThickness);
		}
		else{
			horizontalStripeB(g, x0, y0, w, h, inc, c, lineThickness);
		}


		return image;
	}


	/**
	 * Eight vertical stripes, inc size/8. vB picks the right-anchored variant.
	 */
	public static BufferedImage makeVerticalTextureBufferedImage(  int size,  Color c, boolean vB)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);


		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = 2;

		int nRows = 8;
		int inc = size / nRows;

		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));

		if (!vB){
			verticalStripe(g, x0, y0, w, h, inc, c, lineThickness);
		}
		else{
			verticalStripeB(g, x0, y0, w, h, inc, c, lineThickness);			
		}


		return image;
	}



	/**
	 * Horizontal lines at random gaps below maxInc. The first gap is not clamped, so the first
	 * line can sit on y0. Later gaps are clamped to at least 1, which keeps the loop moving.
	 */
	public static void randomStripe(Graphics2D g2D, int x0, int y0, int w, int h, int maxInc, Color c, int lineThickness){

		Random r = new Random();

		int inc = (int) (Math.random() * maxInc);

		g2D.setColor(c);    
		g2D.setStroke(new BasicStroke(lineThickness));

		for (int y = y0 + inc; y < y0 + h; y += inc){
			g2D.drawLine(x0, y, x0 + w, y);
			inc = (int) (Math.random() * maxInc);
			if (inc < 1) inc = 1;
		}
		r.nextGaussian();

	}

	// horizontal stripes at random spacing
	public static BufferedImage makeRandomTextureBufferedImage(  int size,  Color c)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);

		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = 1;

		int nRows = 8;
		int inc = size / nRows;

		g.setColor(c);
		g.setStroke(new BasicStroke(lineThickness));

		randomStripe(g, x0, y0, w, h, inc, c, lineThickness);

		return image;
	}

	/**
	 * Parallel lines from (x0, y) to (x0 + w, y + direction*shift). With shift equal to w, they
	 * run at 45 degrees, down-right for direction 1 and up-right for -1. y ranges from y0 - shift
	 * to y0 + h + shift so that the corners are covered.
	 */
	public static void slanted(Graphics2D g2D, int x0, int y0, int w, int h, int inc, int shift, int direction, Color c, int lineThickness){

		g2D.setColor(c);    
		g2D.setStroke(new BasicStroke(lineThickness));

		for (int y = y0 - shift; y < y0 + h + shift; y += inc){

			g2D.drawLine(x0, y, x0 + w, y + direction * shift);  		    	
		}
	}

	/**
	 * Overlays both 45-degree directions to form a diamond crosshatch.
	 */
	public static void hatch(Graphics2D g2D, int x0, int y0, int w, int h, int inc, int shift, Color c, int lineThickness){

		slanted( g2D,  x0,  y0,  w,  h, inc, shift,  1, c, lineThickness);
		slanted( g2D,  x0,  y0,  w,  h, inc, shift,  -1, c, lineThickness);
	}

	/**
	 * Crosshatch at spacing size/4 (16 for 64) with shift equal to size, giving 45-degree lines.
	 */
	public static BufferedImage makeHatchTextureBufferedImage(  int size,  Color c, int lineWeight)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);

		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness = lineWeight;
		int nRows = 4; 
		int inc = size / nRows;
		int shift = size;
		hatch(g, x0, y0, w, h, inc, shift, c, lineThickness) ;

		return image;
	}


	/**
	 * Single-direction slant at spacing size/8. For size 64, y runs from -64 to 120 in steps of 8,
	 * which is 24 lines, and each rises 64 pixels across the width.
	 */
	public static BufferedImage makeSlantTextureBufferedImage(  int size,  Color c, int lineWeight)     {

		// Create a BufferedImage and get the graphics context associated with it
		BufferedImage image = makeBufferedImage(size, size);
		Graphics2D g = makeGraphics2D(image, 2);

		int x0 = 0;
		int y0 = 0;
		int w = size;
		int h = size;
		int lineThickness =  lineWeight;
		int nRows = 8; 
		int inc = size / nRows;
		int shift = size;

		slanted( g,  x0,  y0,  w,  h, inc, shift,  -1, c, lineThickness);

		return image;
	}

}
