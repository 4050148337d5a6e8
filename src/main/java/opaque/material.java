/*
 * Models one wall layer: its thermal properties, up to three alternative thicknesses, a drawing
 * pattern and color, and up to two sub-materials held in mat, which are either a PCM core and
 * shell or the contents of a framing cavity. read, readM and readI fill a material from one
 * comma-separated record; readM and readI convert units while parsing. writeData, writeDataI and
 * writeDataM write the same column layout back out, and write emits keyword lines instead. draw
 * renders a 2D section strip and draw3D adds geometry to a SampleModel, both chosen by matPattern,
 * while calculateR gives the layer's thermal resistance.
 */
package opaque;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class material
{
	/**
	 * Display and lookup key: toString returns it and both isMaterial overloads call methods on
	 * it, so it must be set before those are used.
	 */
	String name;
	int ID;
        /**
         * Shared by all instances: holds the ID passed to the most recent material(int) call; the
         * copy constructor leaves it unchanged.
         */
        static int lastID = 0;
	/**
	 * Set by the read methods from their type argument, not from the record text; the "n" case of
	 * field 3 reads it to choose countRThk.
	 */
	int matType;
	boolean bDraw = true;
	/**
	 * When 1, calculateR treats RValue as resistance per unit thickness and multiplies it by the
	 * thickness; when 0, RValue is the whole layer's resistance. Only field 3 of a read record
	 * changes it from its default of 1.
	 */
	int countRThk = 1;
	/**
	 * Marks a PCM composite, whose core is in mat[0] and shell in mat[1]. The copy constructor,
	 * write, draw3D and getCore all rely on that layout when this flag is set.
	 */
	boolean bPCM = false;
	boolean bAddPCM = false;  //user indication to add PCM
	/**
	 * perPCM and csRatio are written by write as PERPCM and CSRATIO, only for non-structural PCM
	 * layers.
	 */
	float perPCM = 0.2f;
	float csRatio = 0.85f;
	boolean bStructuralComp=false;
	/**
	 * Fixed at two slots; nMat counts the filled ones, so a third addMat without a clearMat in
	 * between overruns the array.
	 */
	material [] mat= new material[2];
	int nMat = 0;
	/**
	 * Written by write as FRAMING%; nothing else here reads it.
	 */
	float framingPercent = 1.0f;
	/**
	 * width and spacing describe framing members in the same length unit as thickness. draw uses
	 * width for stud columns, draw3D divides both by mult, and convertMaterial scales them between
	 * unit systems.
	 */
	float width = 2;
	float spacing = 16.0f;
	/**
	 * Written as the y/n scale column by the writeData methods; the read methods set it to false
	 * only when field 3 is "n".
	 */
	boolean bScale = true;

	/**
	 * Up to three alternative thicknesses from record fields 9 to 11. The read methods copy index
	 * 0 into thickness, and the writeData methods emit only the first nThick entries.
	 */
	public float [] thickOption = new float[3];
	public int nThick = 0;
	public float thickness;
	public float density;
	public float RValue;
        /**
         * Starts at -1 and is only copied between materials here; no calculation in this class
         * sets it.
         */
        public float RTotal = -1.0f;
	public float specificHeat;
	public float conductance;
	public String source = null;

	int matStyle;
	/**
	 * Chooses the look in both draw and draw3D: 0 means nothing is drawn, draw handles 1 to 14,
	 * and draw3D handles 1 to 15, printing a message for any other value.
	 */
	int matPattern;
	Color matColor;
	/**
	 * Used in place of matColor as the 3D color whenever bPCM is set.
	 */
	Color PCMColor = new Color(128, 255, 128);

	/**
	 * Besides storing the ID, also records it in the static lastID.
	 */
	public material(int ID)
	{
		this.ID = ID;
                lastID = ID;
	}

	/**
	 * Copies every field except PCMColor, which stays at its default. thickOption and the
	 * sub-materials are copied into new objects, so editing the copy does not change matC's array
	 * entries.
	 */
	public material(material matC)
    {
	   name = matC.name;
	   ID = matC.ID;
	   matType = matC.matType;
	   bDraw = matC.bDraw;
	   bPCM = matC.bPCM;
	   bAddPCM = matC.bAddPCM;
	   perPCM = matC.perPCM;
	   csRatio = matC.csRatio;
	   bStructuralComp = matC.bStructuralComp;
           framingPercent = matC.framingPercent;
           width = matC.width;
           spacing = matC.spacing;
           bScale = matC.bScale;

           for(int i=0;i<3;i++)
	   {
	       thickOption[i] = matC.thickOption[i];
           }
           nThick = matC.nThick;

	   thickness = matC.thickness;
	   density = matC.density;
	   RValue = matC.RValue;
                RTotal = matC.RTotal;
           countRThk = matC.countRThk;
           specificHeat = matC.specificHeat;
           conductance = matC.conductance;

           matStyle = matC.matStyle;
           matPattern = matC.matPattern;
           matColor = matC.matColor;
           source = matC.source;

			nMat = matC.nMat;
           // Deep-copies only the first nMat sub-materials, so slots past nMat stay null in the
           // copy even if matC still holds stale entries there.
           for(int i=0;i<nMat;i++)
	       {
               // For a PCM layer, slot 0 is copied through the PCMMaterial copy constructor. That
               // cast throws ClassCastException if matC.mat[0] is a plain material.
               if(i == 0 && bPCM)
               {
                 mat[i] = new PCMMaterial((PCMMaterial)matC.mat[i]);
               }
               else
               {
                 mat[i] = new material(matC.mat[i]);
               }
           }
     }

	/**
	 * Returns false here; bPCM, not this method, is what the copy constructor, write and draw3D
	 * test.
	 */
	boolean isPCM()
	{
		return false;
	}

    /**
     * Copies the catalogue properties from matC but keeps this layer's own name, thickness,
     * framingPercent, width, spacing, bDraw, bPCM, perPCM, csRatio and sub-materials. Note that
     * nThick and thickOption are replaced while thickness is not.
     */
    public void updateMaterial(material matC)
    {
	   ID = matC.ID;
	   matType = matC.matType;
	   bAddPCM = matC.bAddPCM;
	   bStructuralComp = matC.bStructuralComp;
           bScale = matC.bScale;

           for(int i=0;i<3;i++)
	   {
	       thickOption[i] = matC.thickOption[i];
           }
           nThick = matC.nThick;

	   density = matC.density;
	   RValue = matC.RValue;
                RTotal = matC.RTotal;
           countRThk = matC.countRThk;
           specificHeat = matC.specificHeat;
           conductance = matC.conductance;
           matStyle = matC.matStyle;
           matPattern = matC.matPattern;
           matColor = matC.matColor;
           source = matC.source;
    }

    //convert a material thickness in place (by multiplying by mult)
    public void convertThickness(float mult)
    {
         // Rounds to three decimals: 3.5 with mult 25.4 gives 88.9, because 3.5*25.4*1000 = 88900
         // and 88900/1000 = 88.9.
         thickness = ((float)Math.round(thickness*mult*1000))/1000;
    }

    /**
     * Takes thickOption and the thermal values from matC, which is expected to already be in the
     * target units. It then converts this object's own thickness, width and spacing by 25.4 when
     * bMetric is true, or by 0.03937008 when it is false.
     */
    public void convertMaterial(material matC, boolean bMetric)
    {
	   for(int i=0;i<3;i++)
	   {
	       thickOption[i] = matC.thickOption[i];
          }
          density = matC.density;
	  RValue = matC.RValue;
          RTotal = matC.RTotal;
	  specificHeat = matC.specificHeat;
          conductance = matC.conductance;
          float mult = 25.4f; //convert from field units to SI (inch to mm)
          if(!bMetric) //convert from SI to field units (mm to inch)
          {
                mult = 0.03937008f;
          }
          // Uses the same three-decimal rounding as convertThickness. For example, width 2 with
          // bMetric true becomes 50.8, and spacing 406.4 with bMetric false becomes 16.0.
          thickness = ((float)Math.round(thickness*mult*1000))/1000;
          width = ((float)Math.round(width*mult*1000))/1000;
          spacing = ((float)Math.round(spacing*mult*1000))/1000;
    }

    /**
     * Appends at index nMat. The two-slot array allows two calls between clearMat calls; a third
     * throws ArrayIndexOutOfBoundsException.
     */
    public void addMat(material newMat)
    {
      mat[nMat] = newMat;
      nMat++;
    }

    /**
     * Resets only the count; the old references stay in mat. draw3D checks mat[0] and mat[1] for
     * null rather than checking nMat, so it can still see them.
     */
    public void clearMat()
    {
      nMat = 0;
    }

	public void setName(String name)
	{
	    this.name = name;
	}

    public void setProperties(float density, float specificHeat, float conductance)
    {
       this.density = density;
       this.specificHeat = specificHeat;
       this.conductance = conductance;
    }

   public boolean isStructural()
   {
       return bStructuralComp;
   }

    public void setPCM(boolean bPCM)
    {
	    this.bPCM = bPCM;
    }


	public boolean containsPCM()
	{
		return bPCM;
	}

	public void setperPCM(float perPCM)
	{
		this.perPCM = perPCM;
	}

	public void setcsRatio(float csRatio)
	{
		this.csRatio = csRatio;
	}


	public void setThickness(float thickness)
	{
	    this.thickness = thickness;
	}

	public void setFramingPercent(float framingPercent)
	{
	   this.framingPercent = framingPercent;
	}

	public float getFramingPercent()
	{
		return framingPercent;
	}


   public void setSpacing(float spacing)
   {
       this.spacing= spacing;
   }


	public void setWidth(float width)
	{
	    this.width= width;
	}

    public void setDraw(boolean bDraw)
    {
	    this.bDraw = bDraw;
    }


/**
 * Draws the layer as a strip w pixels wide whose right edge is at x0, spanning y0 to y0+h, with a
 * pattern scaled by scale pixels per length unit. The graphics context is left with this color, a
 * 2-pixel stroke, antialiasing on and the clip set below, so a caller drawing further layers sets
 * its own state.
 */
public void draw(Graphics2D g2, int x0, int y0, int h, float scale)
{
	if (matPattern == 0) //do not draw
	{
	    return;
       }
       // Example: a thickness of 0.5 at a scale of 20 gives w = 10, so the strip covers x0-10 to
       // x0.
       int w = Math.round(thickness*scale);

       g2.setColor(matColor);

       //set up for thicker line
       //first, create a thick stroke object of the size you want
       int strokeSize = 2;
       g2.setStroke(new BasicStroke(strokeSize));
       //Turn on antialiasing to make the strokes nice.
       g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);

       // clipRect intersects with the current clip, so the old clip is cleared first. Without
       // this, the clip left by the previous layer would hide this one.
       g2.setClip(null);
       // Lets patterns draw past the strip by at most one pixel on each side, which keeps the
       // outline's 2-pixel stroke visible while cutting off pattern overflow.
       g2.clipRect(x0-w-1, y0-1, w+2, h+2);
       // A matPattern above 14 matches no case here, so nothing is drawn even though the color,
       // stroke and clip have already been changed. Cases 4, 8 and 9 draw no outline rectangle.
       switch (matPattern) {
           case 1:  //blank
               g2.drawRect(x0-w, y0, w, h);
               g2.fillRect(x0-w, y0, w, h);
               break;

           case 2: //horizontal stripe
               g2.drawRect(x0-w, y0, w, h);
               // Stripe spacing is 0.4 length units converted to pixels and truncated: at scale 20
               // it is 8 pixels, and at scales below 2.5 it is 0.
               pattern.horizontalStripe(g2, x0-w, y0, w, h, (int)(0.4*scale), matColor,strokeSize);
               break;

           case 3: //no pattern
               g2.drawRect(x0-w, y0, w, h);
               break;

           case 4: //"Random"
               pattern.randomStripe(g2, x0-w, y0, w, h, (int)(0.25*scale), matColor,strokeSize);
               break;

           case 5: //"Slanted left"
               g2.drawRect(x0-w, y0, w, h);
               pattern.slanted(g2, x0-w, y0, w, h, (int)(0.25*scale), (int)(0.5*scale), -1, matColor,strokeSize);
               break;

           case 6: //"Slanted right"
               g2.drawRect(x0-w, y0, w, h);
               pattern.slanted(g2, x0-w, y0, w, h, (int)(0.25*scale), (int)(0.5*scale), 1, matColor,strokeSize);
               break;

           case 7: //"Hatch"
               g2.drawRect(x0-w, y0, w, h);
               // The hatch's second size follows the layer's own thickness, half of it in pixels,
               // unlike the fixed sizes used by the other cases.
               pattern.hatch(g2, x0-w, y0, w, h, (int)(0.25*scale), (int)(0.5*thickness*scale), matColor,strokeSize);
               break;

           case 8: //Shingle left
               // Shingle sizes are 1 length unit and four times the thickness, both in pixels; the
               // sign argument picks the lean, -1 for left and 1 for right.
               pattern.shingle(g2, x0-w, y0, w, h, (int)(1.0f*scale), (int)(4.0f*thickness*scale), -1, matColor,strokeSize);
               break;

           case 9: //Shingle right
               pattern.shingle(g2, x0-w, y0, w, h, (int)(1.0f*scale), (int)(4.0f*thickness*scale), 1, matColor,strokeSize);
               break;

           case 10:
               g2.drawRect(x0-w, y0, w, h);
               pattern.grid(g2, x0-w, y0, w, h, (int)(0.25*scale), matColor,strokeSize);
               break;

           case 11:
                 g2.drawRect(x0-w, y0, w, h);
                 // Stud width comes from the width field, so a stud 2 units wide at scale 20 is 40
                 // pixels.
                 pattern.colStuds(g2, x0-w, y0, w, h, (int)(width*scale), 2, matColor, Color.black,strokeSize);
                 break;

           case 12:
                 g2.drawRect(x0-w, y0, w, h);
                 pattern.colIbeam(g2, x0-w, y0, w, h, (int)(3.0*scale), 2, matColor, 3);
                 break;

           case 13: //Aggregate
                g2.drawRect(x0-w, y0, w, h);
                // The aggregate pattern uses fixed arguments that do not depend on scale, and
                // draws with a 1-pixel stroke instead of strokeSize.
                pattern.aggregate(g2, x0-w, y0, w, h, 100, 0.06f, matColor, 1);
                break;

           case 14:
                g2.drawRect(x0-w, y0, w, h);
                // Curve spacing is a quarter of the strip width in pixels, so the pattern always
                // fits about four curves across the layer.
                pattern.colCurves(g2, x0-w, y0, w, h, w/4, matColor,strokeSize);
                break;

       }
    }

 /**
  * Adds one or more wall or frame objects covering the box from minCorner to maxCorner to model,
  * textured from Pattern3D.textureBufferedImage[matPattern]. Framing patterns 11 and 12 also add
  * cavity insulation from the sub-materials. Returns matPattern in every case, including 0 and
  * unrecognized values.
  */
 public int draw3D(SampleModel model, Vector3 minCorner, Vector3 maxCorner, float mult)
 {
 	Vector3 colorVector;

 	if (matPattern == 0) //do not draw
 	{
 	    return matPattern;
        }

 	// Converts 0 to 255 color channels into the 0 to 1 range, for example a red of 128 becomes
 	// about 0.502.
 	if (bPCM)
 	{
 	    colorVector = new Vector3((float)PCMColor.getRed()/255.0f,(float)PCMColor.getGreen()/255.0f,(float)PCMColor.getBlue()/255.0f);
 	}
 	else
 	{
 	    colorVector = new Vector3((float)matColor.getRed()/255.0f,(float)matColor.getGreen()/255.0f,(float)matColor.getBlue()/255.0f);
 	}

        switch (matPattern) {
     	case 1:
     	{
		//set up node & face
		 PlainWall pWall = new PlainWall(minCorner, maxCorner, colorVector);
		 // Pattern 1 gets a plain colored wall with no texture.
		 model.addGeometry(pWall);
		 break;
        }
	case 2: //horizontal stripe
	case 3: //no pattern
	{
	 // Patterns 2 and 3 use a GridWall and put texture slot 0 on both the back/front and
	 // left/right faces.
	 TexturedWall tWall = new GridWall(minCorner, maxCorner, colorVector);
	 tWall.setbaTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][0]);
	 tWall.setlrTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][0]);
 	 model.addGeometry(tWall);
	 break;
	}
 	case 4: // "Random"
	case 13: // "Aggregate"
 	{
 	    // Patterns 4 and 13 use a single texture, slot 0, for every face.
 	    TexturedWall tWall = new TexturedWall(minCorner, maxCorner, Pattern3D.textureBufferedImage[matPattern][0], colorVector);
 	    model.addGeometry(tWall);
	    break;
	}
	case 5: // "Slanted left"
	{
 	    TexturedWall tWall = new TexturedWall(minCorner, maxCorner, Pattern3D.textureBufferedImage[matPattern][0], colorVector);
		tWall.setbaTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][1]);
		tWall.setlrTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][2]);
 	    model.addGeometry(tWall);
 	    break;
	}
	case 6: // "Slanted right"
	{
 	    TexturedWall tWall = new BlockWall(minCorner, maxCorner, Pattern3D.textureBufferedImage[matPattern][0], colorVector);
		tWall.setbaTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][1]);
		tWall.setlrTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][2]);
		tWall.setfTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][3]);
		model.addGeometry(tWall);
		break;
     	}
 	case 7: // "Hatch"
 	{
		TexturedWall tWall = new BlockWall(minCorner, maxCorner, Pattern3D.textureBufferedImage[matPattern][0], colorVector);
		tWall.setbaTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][1]);
		tWall.setlrTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][2]);
		tWall.setfTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][3]);
		model.addGeometry(tWall);
		break;
     	}
	case 8: // "Shingle left"
	{
		TexturedWall tWall = new BlockWall(minCorner, maxCorner, Pattern3D.textureBufferedImage[matPattern][0], colorVector);
		tWall.setbaTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][1]);
		tWall.setlrTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][2]);
		tWall.setfTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][3]);
		model.addGeometry(tWall);
		break;
	}
	case 9: // "Shingle right"
	{
		// Pattern 9 uses a GridWall1 with slots 1 and 0 assigned the opposite way round from the
		// other cases, and it does not read slot 2 or 3.
		TexturedWall tWall = new GridWall1(minCorner, maxCorner, colorVector);
		tWall.setbaTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][1]);
		tWall.setlrTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][0]);
 	   	model.addGeometry(tWall);
		break;
	}
      	case 10:
     	{
		    TexturedWall tWall = new TexturedWall(minCorner, maxCorner, Pattern3D.textureBufferedImage[matPattern][0], colorVector);
		    tWall.setbaTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][1]);
		    tWall.setlrTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][2]);
		    model.addGeometry(tWall);
		    break;
	}
	case 11: // "Column (Wood Frame)"
	case 12: // "Column (Steel I-beam)"
	{
            //scale frame width and spacing by mult
            float wF = width/mult;
            float wW = maxCorner.getX() - minCorner.getX();
            float w = maxCorner.getY() - minCorner.getY();
            float hW = maxCorner.getZ() - minCorner.getZ();
            Vector2 woodFrameDimension = new Vector2(wF, w);
	    float woodFrameCentering = spacing/mult;
            int n = 2; //1 - one center frame, 2 = two frames
            // Places two frames evenly about the box centre. For example, wW 48, wF 2 and a
            // centering of 16 give (48-16-4)/2 + 1 = 15 as the phase.
            float woodFramePhase = (wW - woodFrameCentering - (2*wF))/2 + wF/2;
            // If the spacing is wider than the box, only one frame fits, so it is centred.
            if(woodFrameCentering > wW)
            {
                 n = 1;
                 woodFramePhase = wW/2;
            }
            else if(woodFrameCentering == (wW-wF))
            {
                  // When the spacing equals the box width minus one frame width, the phase drops
                  // to 0.
                  woodFramePhase = 0;
            }
            // Pattern 11 adds a single WoodFrame; pattern 12 adds five MetalFrame objects that
            // share the same dimensions and differ only in their last argument, 1 to 5.
            if(matPattern == 11) //use wood frame
            {
	        WoodFrame woodFrame = new WoodFrame(minCorner, maxCorner, woodFrameDimension, woodFrameCentering, woodFramePhase);
	        model.addGeometry(woodFrame);
           }
           else //use metal frame (i-beam)
           {
              //generate 5 i-beam parts
              MetalFrame woodFrame = new MetalFrame(minCorner, maxCorner, woodFrameDimension, woodFrameCentering, woodFramePhase,1); //structural
              model.addGeometry(woodFrame);
              woodFrame = new MetalFrame(minCorner, maxCorner, woodFrameDimension, woodFrameCentering, woodFramePhase,2); //structural
              model.addGeometry(woodFrame);
              woodFrame = new MetalFrame(minCorner, maxCorner, woodFrameDimension, woodFrameCentering, woodFramePhase,3); //structural
              model.addGeometry(woodFrame);
              woodFrame = new MetalFrame(minCorner, maxCorner, woodFrameDimension, woodFrameCentering, woodFramePhase,4); //structural
              model.addGeometry(woodFrame);
              woodFrame = new MetalFrame(minCorner, maxCorner, woodFrameDimension, woodFrameCentering, woodFramePhase,5); //structural
              model.addGeometry(woodFrame);
            }

            //now add insulation
            int insulPattern = 14; //fiber glass
            float wi=0;
            float y1=0;
            float y2=0;
            boolean bInsulation = false;
			// The first insulation bay runs from the box's left edge, -wW/2, up to the first
			// frame's phase position.
			float x1 = -wW/2;
			float x2 = -wW/2+woodFramePhase;
            // The debug output reads mat[0].name and mat[1].name, so it assumes those
            // sub-materials have names set.
            if(mat[0] != null)
            {
                mainFrame.debugOut("framing insides 0: " + mat[0].name + " " + mat[0].matPattern + " " + mat[0].thickness + " w " + w + " w*mult " + w*mult);
            }
            if(mat[1] != null) mainFrame.debugOut("framing insides 1: " + mat[1].name + " " + mat[1].matPattern + " " + mat[1].thickness);
            if(mat[0] != null) //type of framing
            {
                // A cavity whose first sub-material has pattern 0 takes its insulation from
                // mat[1]. The insulation is mat[1].thickness/mult deep and sits against the box's
                // maxCorner Y face.
                if(mat[0].matPattern == 0 && mat[1] != null) //wood frame
                {
                   wi=mat[1].thickness/mult; //insulation width
                   y1=maxCorner.getY()- wi;
                   y2=maxCorner.getY();
                   bInsulation = true;
                   insulPattern = mat[1].matPattern; //use insulation pattern
                   Color c = mat[1].matColor;
                   colorVector = new Vector3((float)c.getRed()/255.0f,(float)c.getGreen()/255.0f,(float)c.getBlue()/255.0f);
                }
                else if(mat[0].matPattern == 14 || mat[0].matPattern == 15) //fill frame with what framing is
                {
                   wi=mat[0].thickness/mult; //insulation width
                   y1=minCorner.getY();
                   y2=minCorner.getY() + wi;
                   Color c = mat[0].matColor;
                   insulPattern = mat[0].matPattern;
                   colorVector = new Vector3((float)c.getRed()/255.0f,(float)c.getGreen()/255.0f,(float)c.getBlue()/255.0f);
                   bInsulation = true;
                }
             }

            if(bInsulation)
            {
               TexturedWall tWall;
                // Adds n+1 bays between the frames. With wW 48, wF 2, a centering of 16 and a
                // phase of 15, the bays run from -24 to -9, from -7 to 7 and from 9 to 23.
                for(int i=0;i<(n+1);i++)
                {
                     if(insulPattern == 14)
                     {
                          tWall = new TexturedWall(new Vector3(x1, y1, minCorner.getZ()), new Vector3(x2,y2,maxCorner.getZ()), new Vector3(1.0f,1.0f,1.0f));
                     	  tWall.setbaTextureBufferedImage(Pattern3D.textureBufferedImage[insulPattern][0]);
                      	  tWall.setlrTextureBufferedImage(Pattern3D.textureBufferedImage[insulPattern][1]);
                     }
                     else
                     {
                        tWall = new GridWall(new Vector3(x1, y1, minCorner.getZ()),
                                             new Vector3(x2,y2,maxCorner.getZ()), new Vector3(1.0f,1.0f,1.0f));
                      	tWall.setbaTextureBufferedImage(Pattern3D.textureBufferedImage[insulPattern][0]);
                      	tWall.setlrTextureBufferedImage(Pattern3D.textureBufferedImage[insulPattern][1]);
                     }
	     	     model.addGeometry(tWall);
                     x1 = x2 + wF;
                     x2 = x1 + woodFrameCentering - wF;
                     // Stops the last bay at the box's right edge.
                     if(x2 > wW/2) x2 = wW/2;
                }
             }
	     break;
        }


        case 14: //insulation
	{
		// Plain insulation is textured on white unless the layer is PCM, in which case it keeps
		// the PCM color.
		if(!bPCM)
		{
			colorVector = new Vector3(1.0f,1.0f,1.0f);
		}
		TexturedWall tWall = new TexturedWall(minCorner, maxCorner, colorVector);
		tWall.setbaTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][0]);
		tWall.setlrTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][1]);
		model.addGeometry(tWall);
 	   	break;
	}
	case 15: //insulation with foil
	{
		if(!bPCM)
		{
			colorVector = new Vector3(1.0f,1.0f,1.0f);
		}
		TexturedWall tWall = new GridWall(minCorner, maxCorner, colorVector);
		tWall.setbaTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][0]);
		tWall.setlrTextureBufferedImage(Pattern3D.textureBufferedImage[matPattern][1]);
		model.addGeometry(tWall);
		break;
	}
 	// Only reports an unknown pattern; no geometry is added and the pattern number is still
 	// returned.
 	default:
 	     System.out.println("Don't recognize material pattern: " + matPattern);
        }
	return matPattern;
 }

 /**
  * Returns String.compareTo's result, so 0 means an exact, case-sensitive match and any other
  * value is a mismatch. It throws if name is null.
  */
 public int isMaterial(String mName)
 {
    return name.compareTo(mName);
 }
 
 /**
  * Compares only the first n characters of name. For example, "Gypsum Board" with n 6 matches
  * "Gypsum"; a name shorter than n returns -1.
  */
 public int isMaterial(String mName, int n)
 {
    if(name.length()< n)
    {
    	return -1;
    }
    String subName = name.substring(0,n);
 	
    return subName.compareTo(mName);
 }
 
 /**
  * fieldNum must be 9, 10 or 11, which map to indexes 0, 1 and 2. nThick counts the values read,
  * not the highest index filled.
  */
 public void readAltProperties(int fieldNum, String field)
 {
	thickOption[fieldNum-9] = Float.parseFloat(field);
	nThick++;
 }
 
 /**
  * Rounds value*mult to 1/iplaces. For example, 3.5 with mult 25.4 and iplaces 1000 gives 88.9.
  */
 public void readAltProperties(int fieldNum, String field, float mult, int iplaces)
 {
   float value = Float.parseFloat(field);
   thickOption[fieldNum-9] = ((float)Math.round(value*mult*iplaces))/iplaces;
   nThick++;
 }

 /**
  * Parses one comma-separated record with no unit conversion. Fields are numbered from 1 when the
  * line starts with a comma, the layout the writeData methods produce: 1 name, 2 type, 3 scale
  * flag, 4 add-PCM flag, 5 pattern, 6 to 8 red, green and blue, 9 to 11 thicknesses, 12
  * conductance, 13 density, 14 specific heat, 15 R value, 16 source.
  */
 public void read(String line, int type)  //SI Units
 {
    int r = 0;
    int b = 0;
    int g = 0;
    String lastField = ","; //recognizes at this point there is an empty field
	
    System.out.println(line);
    // Because the commas are returned as tokens, an empty field shows up as two commas in a row
    // and can be counted.
    StringTokenizer tok = new StringTokenizer(line, ",", true);
	 int fieldNum = 0;
    while(tok.hasMoreTokens())
    {
        String field = tok.nextToken();
        // Two consecutive "," tokens mean an empty field, so the position moves on. Since
        // lastField starts as ",", a leading comma moves fieldNum to 1 before the name. Without
        // that leading comma, the first value arrives as field 0 and is only reported.
        if(field.compareTo(lastField) == 0) //two sequential tokenizer return the same string - empty field
        {
	       fieldNum++;
        }
        lastField = field;

        if(field.compareTo(",") != 0) //field was entered
        {
            // A field past 16 matches no case and is ignored.
            switch (fieldNum){
                case 0:
                    System.out.println("FieldNum 0 shouldn't happen");
                    break;
     	 	case 1: //Name
         	    name = field;
                    break;

     	 	case 2: //Type
                    // Stores the caller's type argument whenever field 2 holds any text; the text
                    // itself is discarded.
                    matType = type;
                    break;

                case 3:
                    if(field.compareTo("n") == 0)
		       {
		           bScale = false;
                        // This check needs matType from field 2; if field 2 was empty, matType
                        // keeps its earlier value.
                        if(matType == 0)
                        {
                            countRThk = 0;
                        }
                        else
                        {
                            countRThk = 1;
                        }
		       }
                   break;

                case 4:
        		   if(field.compareTo("y") == 0)
        		   {
                   	bAddPCM = true;
                   }
                   break;

            case 5: //Pattern
                // Integer.parseInt and Float.parseFloat throw NumberFormatException on text that
                // is not a number, and that stops the whole parse.
                matPattern = Integer.parseInt(field);
                break;

            case 6: //Red

                r =Integer.parseInt(field);
                break;

            case 7: //Green

                g =Integer.parseInt(field);
                break;

            case 8: //Blue
		 b =Integer.parseInt(field);
                break;
		
		//alternative thickness and properties
	    case 9: //Alt thickness 1
	    case 10:
	    case 11:  //Alt thickness 3
                // Stores the three thicknesses unchanged, in the record's own units.
                readAltProperties(fieldNum, field);
                break;
                    //up to 3 alternative thicknesses
                          
            case 12: //Conductance
                conductance = Float.parseFloat(field);
                break;

            case 13: //Density
                density = Float.parseFloat(field);
                break;

            case 14: //Specific Heat
                specificHeat = Float.parseFloat(field);
                break;

            case 15: //R Value
                RValue = Float.parseFloat(field);
                break;

            case 16: //Source
                source = field;
                break;

            }
	        // Each value moves to the next position, so the comma after it is not counted again.
	        fieldNum++;
        }
    }
       // Color channels missing from the record stay 0. Values outside 0 to 255 make the Color
       // constructor throw IllegalArgumentException.
       matColor = new Color(r,g,b);
       // The first alternative thickness becomes the working thickness; it stays 0 if field 9 was
       // empty.
       thickness = thickOption[0];
 }
 
 /**
  * Example: convert("2", 16.0185f, 1000) gives 2*16.0185*1000 = 32037, which rounds to 32.037.
  */
 public float convert(String field, float factor, int iplaces)
 {
   float value = Float.parseFloat(field);
   return ((float)Math.round(value*factor*iplaces))/iplaces;
 }

 /**
  * Uses the same field layout as read but converts the record into metric while parsing:
  * thicknesses are multiplied by 25.4 and rounded to three decimals, and the thermal values are
  * scaled by the factors below.
  */
 public void readM(String line, int type)  //read Metric Units
 {
    int r = 0;
    int b = 0;
    int g = 0;
    String lastField = ","; //recognizes at this point there is an empty field

    StringTokenizer tok = new StringTokenizer(line, ",", true);
	 int fieldNum = 0;
    while(tok.hasMoreTokens())
    {
        String field = tok.nextToken();
        if(field.compareTo(lastField) == 0) //two sequential tokenizer return the same string - empty field
        {
	       fieldNum++;
        }
        lastField = field;

        if(field.compareTo(",") != 0) //field was entered
        {
            switch (fieldNum){
                case 0:
                    System.out.println("FieldNum 0 shouldn't happen");
                    break;
     	 	case 1: //Name
         	    name = field;
                    break;

     	 	case 2: //Type
                    matType = type;
                    break;

                case 3:
                    if(field.compareTo("n") == 0)
		       {
		           bScale = false;
                        if(matType == 0)
                        {
                            countRThk = 0;
                        }
                        else
                        {
                            countRThk = 1;
                        }
		       }
                   break;

                case 4:
        		   if(field.compareTo("y") == 0)
        		   {
                   	bAddPCM = true;
                   }
                   break;

            case 5: //Pattern
                matPattern = Integer.parseInt(field);
                break;

            case 6: //Red
                r =Integer.parseInt(field);
                break;

            case 7: //Green
                g =Integer.parseInt(field);
                break;

            case 8: //Blue
		 b =Integer.parseInt(field);
                break;
		
		//alternative thickness and properties
	    case 9: //Alt thickness 1
	    case 10:
	    case 11:  //Alt thickness 3
                // Example: an alternative thickness of 0.5 is stored as 12.7.
                readAltProperties(fieldNum, field, 25.4f, 1000);
                break;
                    //up to 3 alternative thicknesses
                          
            case 12: //Conductance Btu per sqft hr F --> W/m2
                conductance = convert(field, 0.144225f, 1000);
                break;

            case 13: //Density  (lb/cuft) --> (Kg/m3)
                density = convert(field, 16.0185f, 1000);
                break;

            case 14: //Specific Heat (Btu/lbF) --> (kJ/kgK)
                specificHeat = convert(field, 4.1868f, 1000);
                break;

            case 15: //R Value  (ftF hr)/(Btu in) ---> m2K/W
            	// Which factor applies depends on conductance, which was parsed from field 12
            	// earlier in the same line. The record order therefore matters, and an empty field
            	// 12 leaves any earlier conductance value in place.
            	if(Math.abs(conductance - 0) > 0.0001f) //reverse of conductance conversion for R
            	{
            		RValue = convert(field, 6.9336104f, 10000);
            	}
            	else
            	{
            		RValue = convert(field, 0.17611018f, 10000);
            	}
                break;

            case 16: //Source
                source = field;
                break;

            }
	        fieldNum++;
        }
    }
	matColor = new Color(r,g,b);
    thickness = (thickOption[0]);
 }

 /**
  * Mirrors readM in the other direction: thicknesses are multiplied by 0.03937008 and the thermal
  * values converted with the factors given, each rounded to three decimals, with R values rounded
  * to four.
  */
 public void readI(String line, int type) //read Imperial format
 {
    int r = 0;
    int b = 0;
    int g = 0;
    String lastField = ","; //recognizes at this point there is an empty field

    StringTokenizer tok = new StringTokenizer(line, ",", true);
	 int fieldNum = 0;
    while(tok.hasMoreTokens())
    {
        String field = tok.nextToken();
        if(field.compareTo(lastField) == 0) //two sequential tokenizer return the same string - empty field
        {
	       fieldNum++;
        }
        lastField = field;

        if(field.compareTo(",") != 0) //field was entered
        {
            switch (fieldNum){
                case 0:
                    System.out.println("FieldNum 0 shouldn't happen");
                    break;
     	 	case 1: //Name
         	    name = field;
                    break;

     	 	case 2: //Type
                    matType = type;
                    break;

                case 3:
                    if(field.compareTo("n") == 0)
		       {
		           bScale = false;
                        if(matType == 0)
                        {
                            countRThk = 0;
                        }
                        else
                        {
                            countRThk = 1;
                        }
		       }
                   break;

                case 4:
        		   if(field.compareTo("y") == 0)
        		   {
                   	bAddPCM = true;
                   }
                   break;

            case 5: //Pattern
                matPattern = Integer.parseInt(field);
                break;

            case 6: //Red
                r =Integer.parseInt(field);
                break;

            case 7: //Green
                g =Integer.parseInt(field);
                break;

            case 8: //Blue
		 b =Integer.parseInt(field);
                break;
		
		//alternative thickness and properties
	    case 9: //Alt thickness 1
	    case 10:
	    case 11:  //Alt thickness 3
                // Example: 88.9 becomes 3.5, since 88.9*0.03937008*1000 rounds to 3500.
                readAltProperties(fieldNum, field, 0.03937008f, 1000);
                break;
                    //up to 3 alternative thicknesses
                          
            case 12: //Conductance W/m2 --> Btu per sqft hr F
                conductance = convert(field, 6.9336104f, 1000);
                break;

            case 13: //Density  (Kg/m3) --> (lb/cuft)
                density = convert(field, 0.06242782f, 1000);
                break;

            case 14: //Specific Heat (kJ/kgK) --> (Btu/lbF)
                specificHeat = convert(field, 0.2388459f, 1000);
                break;

            case 15: //R Value  m2K/W ---> (ftF hr)/(Btu in)
            	// As in readM, the R factor depends on whether field 12 already set a non-zero
            	// conductance.
            	if(Math.abs(conductance - 0) > 0.0001f) //Conductance W/m2 --> Btu per sqft hr F -- reverse for R
            	{
            		RValue = convert(field, 0.144225f, 10000);
            	}
            	else
            	{
            		RValue = convert(field, 5.678263f, 10000); //m2K/W ---> (ftF hr)/(Btu in)
            	}
                break;

            case 16: //Source
                source = field;
                break;

            }
	        fieldNum++;
        }
    }
	matColor = new Color(r,g,b);
    thickness = (thickOption[0]);
 }


         
    /**
     * Writes keyword lines rather than the comma-separated record layout. STRUCTURE, WIDTH and
     * SPACING are written for structural layers; otherwise, for PCM layers, the PCM fraction,
     * ratio and core and shell names follow.
     */
    public void write(PrintWriter output)
    {
	//variable labels in capitals
        //variable values in system case
	String outName = name;
	if(bPCM)
	{
		// Writes the name without its trailing "+ PCM" and the character before it; the layer
		// keeps its name. Names shorter than 5 characters would throw here.
		int l = name.length();
		if(name.substring(l-5).compareTo("+ PCM") == 0)
		{
    	       outName = name.substring(0,l-6);
       	}
    	}
       output.println("MATERIAL " + outName);
       output.println("THICKNESS " + thickness);
       output.println("FRAMING% " + framingPercent);
       if(bDraw)
       {
           output.println("DRAW 1");
       }
       else
       {
            output.println("DRAW 0");
       }
       if(!bPCM)
       {
          output.println("PCM 0");
       }
       else
       {
          output.println("PCM 1");
       }

       // The structural branch takes priority: a structural layer that is also PCM gets no PERPCM,
       // CSRATIO, CORE or SHELL lines.
       if(bStructuralComp)
	   {
           output.println("STRUCTURE " + nMat);
           output.println("WIDTH " + width);
           output.println("SPACING " + spacing);
       }
       else if(bPCM)
       {
           output.println("PERPCM " + perPCM);
           output.println("CSRATIO " + csRatio);
           // Needs both mat[0] and mat[1] to be set for a PCM layer; a null slot throws
           // NullPointerException here.
           output.println("CORE " + mat[0].name);
           output.println("SHELL " + mat[1].name);
       }
    }

    /**
     * Locale.ROOT keeps "." as the decimal separator whatever the machine's default locale is.
     */
    public String format(float value, int decimals)
    {
 		// Rounds to the given number of decimals, for example 2.5 with 2 gives "2.50".
 		return String.format(java.util.Locale.ROOT, "%." + decimals + "f", value);
    }

    /**
     * Writes one record in the layout the read methods parse: a leading comma, name, typeCode, y/n
     * scale, y/n add-PCM, pattern, color, three thickness columns, conductance, density, specific
     * heat, R value and source. Values are written as stored, with no unit change.
     */
    public void writeData(PrintWriter output, String typeCode)
    {
	    //variable labels in capitals
           //variable values in system case
        String out = "," + name + "," + typeCode + ",";
        if(bScale)
        {
            out = out + "y,";
        }
		 else
		 {
		 	out = out + "n,";
		 }
        if(bAddPCM)
        {
            out = out + "y,";
        }
		 else
		 {
		 	out = out + "n,";
		 }

        out = out + matPattern + ",";

		out = out + matColor.getRed()+ "," + matColor.getGreen() + "," +  matColor.getBlue() + ",";

        // Writes the stored thicknesses, then pads with empty columns so there are always three
        // thickness columns. For example, one thickness of 3.5 gives "3.5,,," so conductance still
        // lands in field 12.
        for(int i=0;i<nThick;i++)
		{
		   out = out + thickOption[i] + ",";
        }

		for(int i=nThick;i<3;i++)
		{
		   out = out + ",";
        }

		out = out + conductance + ",";
		out = out + density + ",";
		out = out + specificHeat + ",";
		out = out + RValue + ",";
		// A null source leaves the line ending in a comma after the R value.
		if(source != null)
		{
			out = out + source;
		}
		output.println(out);
    }
    
    /**
     * Same layout as writeData, with thicknesses divided by 25.4 and the thermal values scaled as
     * noted. These use double arithmetic and are not rounded.
     */
    public void writeDataI(PrintWriter output, String typeCode) // Imperial
    {
	    //variable labels in capitals
           //variable values in system case
        String out = "," + name + "," + typeCode + ",";
        if(bScale)
        {
            out = out + "y,";
        }
		 else
		 {
		 	out = out + "n,";
		 }
        if(bAddPCM)
        {
            out = out + "y,";
        }
		 else
		 {
		 	out = out + "n,";
		 }

        out = out + matPattern + ",";

		out = out + matColor.getRed()+ "," + matColor.getGreen() + "," +  matColor.getBlue() + ",";

        for(int i=0;i<nThick;i++)
		{
		   // Example: 88.9 is written as about 3.5; the exact digits are whatever the double
		   // division produces.
		   out = out + (thickOption[i]/25.4) + ",";
        }

		for(int i=nThick;i<3;i++)
		{
		   out = out + ",";
        }

		// When conductance is positive, the R column is written as the reciprocal of the converted
		// conductance and the stored RValue is ignored. Otherwise RValue is scaled directly.
		if(conductance > 0)
		{
			out = out + (conductance*12f/1.7307) + ","; //Conductance W/m2 --> Btu per sqft hr F
			out = out + (density/16.0185) + ","; //  (Kg/m3) --> (lb/cuft) or (lb/ft3)
			out = out + (specificHeat/4.1868) + ","; //(kJ/kgK) --> (Btu/lbF)
			out = out + (1.0/(conductance*12f/1.7307)) + ",";  //m2K/W ---> (ftF hr)/(Btu in)
		}
		else
		{
			out = out + (conductance*12f/1.7307) + ",";
			out = out + (density/16.0185) + ",";
			out = out + (specificHeat/4.1868) + ",";
			out = out + (RValue*5.678263) + ",";
		}
		if(source != null)
		{
			out = out + source;
		}
		output.println(out);
    }

    /**
     * Same layout as writeData, with thicknesses multiplied by 25.4 and the thermal values scaled
     * the opposite way to writeDataI.
     */
    public void writeDataM(PrintWriter output, String typeCode) // Metric
    {
	    //variable labels in capitals
           //variable values in system case
        String out = "," + name + "," + typeCode + ",";
        if(bScale)
        {
            out = out + "y,";
        }
		 else
		 {
		 	out = out + "n,";
		 }
        if(bAddPCM)
        {
            out = out + "y,";
        }
		 else
		 {
		 	out = out + "n,";
		 }

        out = out + matPattern + ",";

		out = out + matColor.getRed()+ "," + matColor.getGreen() + "," +  matColor.getBlue() + ",";

        for(int i=0;i<nThick;i++)
		{
		   out = out + (thickOption[i]*25.4) + ",";
        }

		for(int i=nThick;i<3;i++)
		{
		   out = out + ",";
        }

		if(conductance > 0)
		{
			out = out + (conductance*1.7307/12f) + ","; //Conductance Btu per sqft hr F --> W/m2
			out = out + (density*16.0185) + ","; //  (lb/cuft) --> (Kg/m3)
			out = out + (specificHeat*4.1868) + ","; //(Btu/lbF) --> (kJ/kgK)
			// Like writeDataI, a positive conductance makes the R column its converted reciprocal
			// instead of using RValue.
			out = out + (1.0/(conductance*1.7307/12f)) + ",";  //(ftF hr)/(Btu in) ---> m2K/W
		}
		else
		{
			out = out + (conductance*1.7307/12f) + ",";
			out = out + (density*16.0185) + ",";
			out = out + (specificHeat*4.1868) + ",";
			out = out + (RValue*0.17611018f) + ",";
		}
		if(source != null)
		{
			out = out + source;
		}
		output.println(out);
    }

 	/**
 	 * Prints to standard output; matColor must be set, or the color line throws
 	 * NullPointerException.
 	 */
 	public void print()
   {
        System.out.println("Name: " + name);
        System.out.println("Type: " + matType);
        System.out.println("# Thickness Options " + nThick);
		for(int i=0;i<nThick;i++)
		{
           System.out.println("Option " + i + " thickness " + thickOption[i]);
		}
		System.out.println("Thickness: " + thickness);
        System.out.println("Density: " + density);
        System.out.println("RValue: " + RValue);
        System.out.println("Count R Thickness: " + countRThk);

        System.out.println("Specific Heat: " + specificHeat);
        System.out.println("Conductance: " + conductance);
        System.out.println("Framing %: " + framingPercent);
        System.out.println("Color: r " + matColor.getRed() + " g " + matColor.getGreen() + " b " + matColor.getBlue());
        System.out.println("Pattern " + matPattern);
    }

	@Override
	public String toString()
	{
		// Returns the bare name, so a material with no name shows as null in lists.
		return name;
	}

    /**
     * Starts from RValue as the layer total, and replaces it with thickness times RValue when
     * countRThk is 1.
     */
    public float calculateR(boolean bMetric)    //not PCM unless overridden
    {
        float totalR = RValue;
	mainFrame.debugOut("material calculateR " + name);
        if(countRThk == 1)
        {
            // Example: with bMetric true, a thickness of 89 and an RValue of 25 give 0.089*25 =
            // 2.225.
            totalR = getThickness(bMetric)*RValue;
        }
        return totalR;
    }


    /**
     * With bMetric true the stored thickness is divided by 1000, so 89 becomes 0.089; otherwise it
     * is returned as stored.
     */
    public float getThickness(boolean bMetric)
    {
        if(bMetric)
        {
           return thickness/1000f;
        }

        return thickness;
    }

    /**
     * Casts slot 0 to PCMMaterial, which throws ClassCastException if a plain material is stored
     * there.
     */
    public PCMMaterial getCore()
    {
       return (PCMMaterial)mat[0];
    }

    public material getShell()
    {
       return mat[1];
    }
 }
