/*
 * Holds one material layer's thermal and drawing values. They are loaded either by copying from a
 * material object or by read from a line-oriented text file. draw renders the layer as a box that
 * ends at x0 and fills it with a pattern helper chosen by ID. calculateR turns RValue into the
 * layer's total resistance, while print, toString and isMaterial expose the name and values. read
 * must start at the layer's first line, since it consumes a fixed number of lines.
 */
package opaque;

public class oldMaterial 
{
	// material types
	// solid - 1
	// solid with thermal resistance 2
	// non homogeneous - i.e. wall cavity 3
	// multiple material 4
	String name;
	int ID;
	int matType;
	boolean bDraw = true;
	/**
	 * When 1, calculateR treats RValue as per unit of thickness and multiplies it by thickness;
	 * any other value makes calculateR return RValue unchanged.
	 */
	int countRThk = 1;
	boolean bStructuralComp;
	material[] mat = new material[2];
	int nMat = 0;
	float framingPercent = 1;
	/**
	 * Read only by draw for IDs 11 and 23, where width*scale sets each stud's drawn height.
	 */
	float width = 2;  // default framing width in inches
	
	public float thickness;
	public float density;
	public float RValue;
	public float specificHeat;		
	public float conductance;
	
	int matStyle;
	int matPattern;
	java.awt.Color matColor;
	
	public oldMaterial(int ID)
	{
		this.ID = ID;
	}
	/**
	 * Copies the shared fields one by one; bDraw, width, mat and nMat keep their field defaults.
	 */
	public oldMaterial(material mat)
	{
		name = mat.name;
		ID = mat.ID;
		matType = mat.matType;
		bStructuralComp = mat.bStructuralComp;
		framingPercent = mat.framingPercent;
		thickness = mat.thickness;
		density = mat.density;
		RValue = mat.RValue;
		countRThk = mat.countRThk;
		specificHeat = mat.specificHeat;
		conductance = mat.conductance;
		matStyle = mat.matStyle;
		matPattern = mat.matPattern;
		matColor = mat.matColor;
	}
	public void setThickness(float thickness)
	{
		this.thickness = thickness;
	}
	public void setFramingPercent(float framingPercent)
	{
		this.framingPercent = framingPercent;
	}
	public void setDraw(boolean bDraw)
	{
		this.bDraw = bDraw;
	}
	/**
	 * Draws the layer in the band from x0-w to x0, where w is thickness*scale rounded. For
	 * example, thickness 0.5 at scale 40 gives a box 20 pixels wide from x0-20 to x0, and h pixels
	 * tall from y0. The pattern follows ID rather than matPattern. The Graphics2D is left with the
	 * material color, a 2-pixel stroke and a clip set.
	 */
	public void draw(java.awt.Graphics2D g2, int x0, int y0, int h, float scale)
	{
		// IDs of 1 or less draw nothing.
		if (ID <= 1)
			return;
		int w = Math.round(thickness*scale);
		
	    g2.setColor(matColor);
	    int strokeSize = 2; 
	    g2.setStroke(new java.awt.BasicStroke(strokeSize));
	    
	    g2.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING,java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
	    // The clip is cleared first because clipRect intersects with any existing clip. The extra
	    // pixel on each side keeps the 2-pixel outline whole, while pattern lines that overrun the
	    // box are cut off.
	    g2.setClip(null);
	    g2.clipRect(x0-w-1,y0-1, w+2, h+2);
	    
    	//  pattern 1 -- built up roof plus gravel
    	//  pattern 2 -- rigid insulation
    	//  pattern 3 -- mineral wool, aggregate
    	//  pattern 4 -- reinforced concrete
    	//  pattern 5 -- metal roofing
    	//  pattern 6 -- fiberglass, batt
    	//  pattern 7 -- asphalt shingles
    	//  pattern 8 -- gypsum board
    	//  pattern 9 -- sheathing
    	//  pattern 10 -- plywood
    	//  pattern 11 -- metal framing
    	//  pattern 12 -- air/vapor barrier
    	//  pattern 13 -- nonreinforced concrete
    	//  pattern 14 -- plaster
    	//  pattern 15 -- siding horizontal wide
    	//  pattern 16 -- siding horizontal medium
    	//  pattern 17 -- loose fill, aggregate
    	//  pattern 18 -- particle board
    	//  pattern 19 -- flashing
    	//  pattern 20 -- furring-mineral wool, aggregate
    	//  pattern 21 -- furring-metal framing
    	//  pattern 22 -- air film 1
    	//  pattern 23 -- air film 2
		System.out.println("drawing material "+ID);
	   
	    // Every case draws the outline with drawRect except 7, 9 and 22, which draw only their
	    // pattern; 14 draws only the outline, and unlisted IDs draw nothing.
	    switch (ID) {
        case 3:
        case 17:  // aggregate
	        g2.drawRect(x0-w,y0,w,h);
		     pattern.aggregate(g2, x0-w, y0, w, h, 100, 0.06f, matColor, 1);
			  break;
        case 4:  // reinforced concrete
        	g2.drawRect(x0-w,y0,w,h);
        	pattern.colIbeam(g2, x0-w, y0, w, h,  (int) (3*scale), 2, matColor, 3);
			  	break;
        case 19:
        case 6:  // fiberglass
        	g2.drawRect(x0-w,y0,w,h);
        	pattern.horizontalStripe(g2, x0-w, y0, w, h, (int) (0.40*scale), matColor, strokeSize);
			  break;
        case 5:  // metal roofing
        	g2.drawRect(x0-w,y0,w,h);
        	int inc = (int)(0.25*scale);
        	pattern.slanted(g2, x0-w, y0, w, h, inc, (int)(0.5*scale), -1, matColor, strokeSize);
			  	break;
        case 12:  // air/vapor barrier 
        	g2.drawRect(x0-w,y0,w,h);
        	pattern.horizontalStripe(g2, x0-w, y0, w, h, (int) (0.4*scale), matColor, strokeSize);
			  	break;
        case 13: // slanted lines positive gradient
        	g2.drawRect(x0-w,y0,w,h);
	        pattern.slanted(g2, x0-w, y0, w, h, (int) (0.25*scale), (int) (0.5*scale), 1, matColor, strokeSize);
			  	break;		
        case 7:  // asphalt shingles
        	// Because w is also thickness*scale, each shingle line drops about four pixels per
        	// pixel across, whatever the thickness.
        	int shift = (int)(4*thickness*scale);
        	pattern.shingle(g2, x0-w, y0, w, h, (int) (1*scale), shift, -1, matColor, strokeSize);
        	break;
        case 9:
	       pattern.shingle(g2, x0-w, y0, w, h, (int) (1*scale), (int) (4*(thickness*scale)), -1, matColor, strokeSize);
		   break;
        case 10:  // hatch
        	g2.drawRect(x0-w,y0,w,h);
        	pattern.hatch(g2, x0-w, y0, w, h, (int) (0.25*scale), (int)(.5*thickness*scale), matColor, strokeSize);
			  	break;
        case 15: // convex curves 
        case 16:
        	g2.drawRect(x0-w,y0,w,h);
	        pattern.colCurves(g2, x0-w, y0, w, h, w/4, matColor, strokeSize);
			  	break;		
        case 8:  // grid
        case 20:
        case 21:
        case 18: // particle board
        	g2.drawRect(x0-w,y0,w,h);
        	pattern.grid(g2, x0-w, y0, w, h, (int) (0.25*scale), matColor, strokeSize);
			  	break;
        case 11:  // metal framing  W (stud) to I (stud) to I (beam)
        case 23:
        	g2.drawRect(x0-w,y0,w,h);
        	// With n=2 the studs are centered at a quarter and three quarters of h.
        	pattern.colStuds(g2, x0-w, y0, w, h, (int) (width*scale), 2, matColor, java.awt.Color.black, strokeSize);
			  	break;
        case 22:  // air film U s-shape
        	pattern.randomStripe(g2, x0-w, y0, w, h, (int) (0.25*scale), matColor, strokeSize);
		    break;
        case 14:
        	g2.drawRect(x0-w,y0,w,h);
        	break;
        default:
        	break;
        }	
	}
	/**
	 * Returns String.compareTo of the names, so 0 means an exact case-sensitive match and the sign
	 * gives sort order; a null name throws NullPointerException.
	 */
	public int isMaterial(String mName)
	{
		return name.compareTo(mName);
	}

	/**
	 * Each value sits on its own line behind a label, which substring strips by character count,
	 * so label lengths must match exactly. Only IOException is caught. At end of file readLine
	 * returns null and substring throws NullPointerException, and a malformed number throws
	 * NumberFormatException; both reach the caller.
	 */
	public void read(java.io.BufferedReader fr)
	{
		String line = null;
		try {
			line = fr.readLine();
			name = line.substring(13);
			line = fr.readLine();
			matType = Integer.parseInt(line.substring(5));
			line = fr.readLine();
			thickness = Float.parseFloat(line.substring(10));
			line = fr.readLine();
			density = Float.parseFloat(line.substring(8));
			line = fr.readLine();
			RValue = Float.parseFloat(line.substring(7));
			line = fr.readLine();
			countRThk = Integer.parseInt(line.substring(10));
			System.out.println("Material "+name+" count "+countRThk);
			line = fr.readLine();
			specificHeat = Float.parseFloat(line.substring(7));
			line = fr.readLine();
			conductance = Float.parseFloat(line.substring(12));
			line = fr.readLine();
			int is = Integer.parseInt(line.substring(9));
			bStructuralComp = false;
			// Any positive value marks the layer structural; zero or negative leaves it false.
			if (is > 0)
				bStructuralComp = true;	
			// The five lines after the structural flag are read and discarded; the sixth holds the
			// color.
			line = fr.readLine();
			line = fr.readLine();
			line = fr.readLine();
			line = fr.readLine();
			line = fr.readLine();
			line = fr.readLine();
			System.out.println(line);
			// After the 6-character label the text must be r,g,b. For example, 200,150,100 gives
			// Color(200,150,100); parts outside 0 to 255 make the Color constructor throw.
			line = line.substring(6);
			int r, g, b, l;
			l = line.indexOf(",");
			r = Integer.parseInt(line.substring(0, l));
			System.out.println("r "+r);
			line = line.substring(l+1);
			l = line.indexOf(",");
			g = Integer.parseInt(line.substring(0, l));
			System.out.println("g "+g);
			b = Integer.parseInt(line.substring(l+1));
			System.out.println("b "+b);
			matColor = new java.awt.Color(r, g, b);
			// The two lines after the color are read and discarded.
			line = fr.readLine();
			line = fr.readLine();
		} catch (java.io.IOException ex) {
			System.out.println("Can't read material");
		}
	}
	public void write()
	{
	}
	
	public void print()
	{
		System.out.println("Material");
		System.out.println("Name: "+name);
		System.out.println("Type: "+matType);
		System.out.println("Thickness: "+thickness);
		System.out.println("Density: "+density);
		System.out.println("RValue: "+RValue);
		System.out.println("Count R Thickness: "+countRThk);
		System.out.println("Specific Heat: "+specificHeat);
		System.out.println("Conductance: "+conductance);
		System.out.println("Framing %: "+framingPercent);
		// Needs matColor set, as read and the copy constructor do; the int constructor leaves it
		// null.
		System.out.println("Color: r "+matColor.getRed()+" g "+matColor.getGreen()+" b "+matColor.getBlue());
	}
	
	public String toString()
	{
		return name;
	}
	// this method returns total R value of layer
	public float calculateR()
	{
		float totalR = RValue;
	
		System.out.println("material calculate "+name);
		if (countRThk == 1)
			totalR = thickness * RValue;	
		return totalR;
	}

}
