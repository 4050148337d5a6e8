package opaque;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class grid {
	protected int xLeft;
	protected int yTop;
	protected int nRows;
	protected int nCols;
	protected int width;
	protected int height;
	protected int maxValue, minValue;
	protected int interval;
	protected float maxValueF, minValueF;
	protected float intervalF;
	protected int maxValue2, minValue2;
	protected int interval2;

	protected Color backGround, foreGround;
	protected float cellWidth, cellHeight;
	protected boolean bVertical = true;
	protected boolean bHorizontal = true;
	protected Font dialogFont;
	String months[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug","Sep", "Oct", "Nov", "Dec"} ;

	
	public grid(Font df, int x1, int y1, int w, int h, int rows, int cols, int minV, int maxV, Color b, Color f) {
		this.xLeft = x1;
		this.yTop = y1;
		this.nRows = rows;
		this.nCols = cols;
		this.backGround = b;
		this.foreGround = f;
		this.dialogFont = df;
		this.maxValue = maxV;
		this.minValue = minV;
		this.width = w;
		this.height = h;
		// Integer division truncates, so the rows may not reach maxV; setMinMax rounds up instead.
		// A zero row count throws ArithmeticException here.
		this.interval = (maxValue-minValue)/nRows;
		// Cell sizes are floats so that line positions are computed as i*cellWidth and not as an
		// accumulated rounded step. This keeps the last line on the right or bottom edge.
		this.cellWidth = w/(float)nCols;
		this.cellHeight = h/(float)nRows;
		}

	public grid(Font df, int x1, int y1, int w, int h, int rows, int cols, Color b, Color f) {
		this.xLeft = x1;
		this.yTop = y1;
		this.nRows = rows;
		this.nCols = cols;
		this.backGround = b;
		this.foreGround = f;
		this.dialogFont = df;
		this.width = w;
		this.height = h;
		// This constructor takes no value range, so maxValue and minValue are still 0 and the
		// interval is 0 until setMinMax is called. A zero row count still throws here.
		this.interval = (maxValue-minValue)/nRows;
		this.cellWidth = w/(float)nCols;
		this.cellHeight = h/(float)nRows;
		}

	public grid(Font df, int x1, int y1, int w, int h, int rows, int cols, int minV, int maxV, int minV2, int maxV2, Color b, Color f) {
		this.xLeft = x1;
		this.yTop = y1;
		this.nRows = rows;
		this.nCols = cols;
		this.backGround = b;
		this.foreGround = f;
		this.dialogFont = df;
		this.maxValue = maxV;
		this.minValue = minV;
		this.maxValue2 = maxV2;
		this.minValue2 = minV2;
		this.width = w;
		this.height = h;
		this.interval = (maxValue-minValue)/nRows;
		this.interval2 = (maxValue2-minValue2)/nRows;
		this.cellWidth = w/(float)nCols;
		this.cellHeight = h/(float)nRows;
		}
	/** Set minimum and maximum values for Y axes***/
	public void setMinMax(int minV, int maxV, int minV2, int maxV2) {
		this.maxValue = maxV;
		this.minValue = minV;
		this.maxValue2 = maxV2;
		this.minValue2 = minV2;
		//Always round up to nearest multiple
		this.interval = (int) Math.ceil((float)(maxValue-minValue)/(float)nRows);
		this.maxValue = minValue + nRows*interval;
		// The second axis gets the same treatment on its own range, so both axes share the row
		// lines but not their step values.
		this.interval2 = (int) Math.ceil((float)(maxValue2-minValue2)/(float)nRows);
		this.maxValue2 = minValue2 + nRows*interval2;
		} 
		
	public void setMinMax(int minV, int maxV) {
	this.maxValue = maxV;
	this.minValue = minV;
	// Same round-up as the four-value form: min 10, max 100, 4 rows gives interval 23 and maxValue
	// 102. If maxV is below minV, the step is zero or negative and the labels count upward.
	this.interval = (int)Math.ceil((float)(maxValue-minValue)/(float)nRows);
	this.maxValue = minValue + nRows*interval;
	}

	public void setMinMaxF(int minV, int maxV) {
	this.maxValueF = maxV;
	this.minValueF = minV;
	// The float step is not rounded, so the top of the scale stays at maxV apart from float error.
	// hashMarks uses this step to choose between integer and one-decimal labels.
	this.intervalF = (maxValueF -minValueF)/(float)nRows;
	this.maxValueF = minValueF + nRows*intervalF;
	} 
	
	public void paint(Graphics g) {
		drawGridMinor(g);
		drawOutline(g);
	}

	public void drawGridMinor(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		// Dashed stroke for grid lines (built but not applied).
		float dash1[] = { 5.0f };
		BasicStroke dashed = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE,
		BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);

		g2.setColor(foreGround);
		if (bHorizontal) {
			int x = xLeft;
			// Draws nRows+1 lines, including both edges; each offset is truncated on its own, so
			// rounding error never builds up.
			for (int i = 0; i <= nRows; i++) {
				int y = yTop + (int)(i*cellHeight);
				g2.drawLine(x, y, x + width, y);
				}
		}
		if (bVertical) {
			int y = yTop;
			for (int i = 0; i <= nCols; i++) {
				int x = xLeft + (int)(i*cellWidth);
				g2.drawLine(x, y, x, y + height);
				}
		}
		
	}
	
	public void drawOutline(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		// Draw outline with a solid stroke
		g2.setStroke(new BasicStroke(1.0f));
		g2.setColor(foreGround);
		
		// Black replaces the foreground color, so the outline is always black.
		g2.setColor(Color.black);
		g2.drawLine( xLeft, yTop, xLeft+width, yTop); //top
		g2.drawLine( xLeft, yTop+height, xLeft+width, yTop+height); //bottom
		g2.drawLine( xLeft, yTop, xLeft, yTop+height); //left
		g2.drawLine( xLeft+width, yTop, xLeft+width, yTop+height); //right

	}


	public void drawGridMajor(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		g2.setColor(foreGround);
		if (bHorizontal) {
			int x = xLeft;
			for (int i = 0; i <= nRows; i++) {
				int y = yTop + (int)(i*cellHeight);
				g2.drawLine(x, y, x + width, y);
				}
		}
		if (bVertical) {
			int y = yTop;
			for (int i = 0; i <= nCols; i++) {
				int x = xLeft + (int)(i*cellWidth);
				g2.drawLine(x, y, x, y + height);
				}
		}
		
	}

	public void setVertical(boolean bV) {bVertical = bV;}
	public void setHorizontal(boolean bH) {bHorizontal = bH;}

	public void drawYLabels(Graphics g, String[] s, Color c) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(c);
		int iXPosition = xLeft + width + 2;
		int iYPosition = yTop;
		// Needs nRows+1 labels, ordered from the top line down; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i<nRows+1; i++) {
			int xL = iXPosition;
			centerStringV(g2, s[i], xL, iYPosition + (int)(i*cellHeight)-2);
			}
		
	}

	public void drawYHours(Graphics g, Color c) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(c);
		// Reserves room for a two-digit hour, so the right-justified numbers line up on one right
		// edge before the am/pm text.
		int sWidth = g.getFontMetrics().stringWidth("12");
		int iXPosition = xLeft + width + sWidth +6;
		int iYPosition = yTop;
		int h = 0;
		String ampm = "a.m.";
		for (int i = 0; i<nRows+1; i++) {
			int xL = rightJustify(g2, h + "", iXPosition);
			centerStringV(g2, h+"", xL, iYPosition + (int)(i*cellHeight)-2);
			String after = ampm;
			// The first 12 is labelled noon and switches the suffix to p.m.; after that the hour
			// wraps 12 -> 2. With 12 rows this gives 0..12 a.m./noon, then 2..12 p.m.
			if (h==12 && ampm.compareTo("a.m.")==0) {
				after = "noon"; ampm = "p.m.";
				}
			centerStringV(g2, after, iXPosition+6, iYPosition + (int)(i*cellHeight)-2);
			h = h+2;
			if (h>12) h = 2;
			}
	}

	// Center string horizontally about a given x
	public void centerStringH(Graphics2D g, String s, int x, int y) {
		int sWidth = g.getFontMetrics().stringWidth(s);
		int sHeight = g.getFontMetrics().getHeight();
		int xLeft = x - (sWidth/2);
		// y is the baseline of the label
		g.drawString(s, xLeft, y);
	}

	// Center string vertically about a given y
	public void centerStringV(Graphics2D g, String s, int x, int y) {
		int sWidth = g.getFontMetrics().stringWidth(s);
		int sHeight = g.getFontMetrics().getAscent();
		// Center y vertically to this line. Note that we 
		// need to add the height of the line to the baseline
		// which is only ascent above this line.
		int yTop = y + sHeight/2;
		g.drawString(s, x, yTop);
	}

	// Right justify string to a given x
	public int rightJustify(Graphics2D g, String s, int x) {
		int xL = 0;
		int sWidth = g.getFontMetrics().stringWidth(s);
		xL = x - sWidth;
		return xL;
	}
	
	public void writeDays(Graphics g, int nDays) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		// Spreads nDays labels across one cell only. Labels come from the month names, so nDays
		// above 12 overruns the array, and zero divides a float to infinity.
		int inc = (int)(cellWidth/nDays);
		int iXPosition = xLeft;
		for (int i = 0; i<nDays; i++) {
			centerStringH(g2, months[i], iXPosition+ i*inc, yTop + height + g2.getFontMetrics().getHeight());
			}
	}

	public void writeMonths(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		// iXPosition is the x value for the center of the first column of labels
		int iXPosition = xLeft + (int)(cellWidth /2);
		// Always writes all 12 names, one per column, whatever nCols is.
		for (int i = 0; i<months.length; i++) {
			centerStringH(g2, months[i], iXPosition+ (int)(i*cellWidth), yTop + height + g2.getFontMetrics().getHeight());
			}
	}

	public void writeMonths(Graphics g, int d) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		// iXPosition is the x value for the center of the first column of labels
		int iXPosition = xLeft + (int)(cellWidth /2);
		for (int i = 0; i<months.length; i++) {
			centerStringH(g2, months[i], iXPosition+ (int)(i*cellWidth), yTop + height + d*g2.getFontMetrics().getHeight());
			}
	}

	public void writeMonths(Graphics g, int d, int iMonth) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		int iXPosition = xLeft + (int)(cellWidth /2);
		int i = iMonth;
		// Only the name for iMonth is drawn, at the first column; iMonth must be 0..11.
		centerStringH(g2, months[i], iXPosition, yTop + height + d*g2.getFontMetrics().getHeight());
	}

	public void writeMonths(Graphics g, int d, int iMonth, String label) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		int iXPosition = xLeft + (int)(cellWidth /2);
		int i = iMonth;
		centerStringH(g2, months[i]+label, iXPosition, yTop + height + d*g2.getFontMetrics().getHeight());
	}

	public void writeMonths(Graphics g, Color c) {
		Color tempColor = foreGround;
		// Swaps the foreground in and out around the call, so the grid's own color is left as it
		// was afterwards.
		foreGround = c;
			writeMonths(g);
		foreGround = tempColor;	
	}
/**
 * This method writes values along the bottom (x axis) of the graph,
 * reflecting the starting, minimum x value and the last, maximum value
 * that is displayed. This method can also be used to
 * write days or any other kind of data (by converting data to a string
 * and displaying it on the x axes.
 * @param g
 * @param minXV -- minimum Xvalue (write value on left)
 * @param maxXV -- maximum Xvalue (write value on right) 
 * @param incXV -- value increment along the x axis
 */
	public void writeXScale(Graphics g, int minXV, int maxXV, int incXV) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		// (maxXV-minXV)/incXV is integer division; a zero increment throws, and a zero step count
		// makes xInc infinite. Example: 0..30 step 5 gives 7 labels, 1/6 of the width apart.
		int n = (maxXV - minXV)/incXV;
		float xInc = (float)width/(float)n;
		int value = minXV;
		for (int i = 0; i<=n; i++) {
			// Negative values are written without their sign.
			centerStringH(g2, Math.abs(value)+"", xLeft + (int)(i*xInc), 
						yTop + height + g2.getFontMetrics().getHeight());
			value += incXV;
			}
	}

	public void writeHours(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		int iXPosition = xLeft;
		// Integer step, so 24 hours split into nCols columns; with 5 columns the step is 4 and the
		// last label is 20 rather than 24.
		int inter = 24/nCols;
		int hour = 0;
		for (int i = 0; i<=nCols; i++) {
			centerStringH(g2, hour+"", iXPosition+ (int)(i*cellWidth), yTop + height + g2.getFontMetrics().getHeight());
			hour += inter;
			}
	}

	public void labelAxisLeft(Graphics g, String axisLabel) {
		Graphics2D g2 = (Graphics2D) g;
		centerStringH(g2, axisLabel, xLeft, yTop - 10);
	}
	
	public void labelAxisRight(Graphics g, String axisLabel) {
		Graphics2D g2 = (Graphics2D) g;
		centerStringH(g2, axisLabel, xLeft + width, yTop - 10);
	}
	
	public void centerStringV90(Graphics g0, String s, float inc) {
		Graphics2D g = (Graphics2D) g0;
		int sWidth = g.getFontMetrics().stringWidth(s);
		int sHeight = g.getFontMetrics().getAscent();
		int charWidth = g.getFontMetrics().charWidth('3');
		// The rotated text's baseline sits three digit widths plus one ascent to the right of the
		// grid, clear of the right-hand value labels.
		int ix = xLeft + width + 3*charWidth + sHeight;
		// Offsetting by half the string width centers the text on the grid's middle once it is
		// rotated to read bottom to top.
		int iy = yTop + height/2 + sWidth/2;

		// Move the origin to where we want the text to appear
		g.translate(ix , iy);
		// Rotate the coordinate system by the indicated value.
		g.rotate(-Math.PI/2);
		g.drawString(s, 0, 0);
		// Rotate it back so future text won't be messed with
		g.rotate(Math.PI/2);
		// Put the origin back where it was
		g.translate(-ix, -iy);
	}

	/** Derive labels for hash marks ****/
	public void hashMarks(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		
		// intervalF is set only by setMinMaxF; if it is not above 1 the float labels are used, and
		// those are truncated to one decimal, not rounded.
		if (intervalF > 1.0f) {
			int MaxV = maxValue;
			int iXPosition = xLeft-5;
			int iYPosition = yTop;
			for (int i = 0; i<nRows+1; i++) {
				int xL = rightJustify(g2, MaxV+"", iXPosition);
				centerStringV(g2, MaxV+"", xL, iYPosition + (int)(i*cellHeight));
				// Labels count down from maxValue, so the top line shows the largest value.
				MaxV -= interval;
				}
			} 
		else {
			float MaxVF = maxValueF; 
			int iXPosition = xLeft-5;
			int iYPosition = yTop;
			for (int i = 0; i<nRows+1; i++) {
				float MaxVF1 = (int)(MaxVF*10f)/10f;
				int xL = rightJustify(g2, ""+MaxVF1, iXPosition);
				centerStringV(g2, MaxVF1+"", xL, iYPosition + (int)(i*cellHeight));
				MaxVF -= intervalF;
				}
			}	
	}

	/** Derive labels for hash marks ****/
	public void hashMarks_Per(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		
		int MaxV = maxValue; 
		int sWidth = g.getFontMetrics(dialogFont).stringWidth(MaxV + "%");
		
		int iXPosition = xLeft-5;
		int iYPosition = yTop;
				
		for (int i = 0; i<nRows+1; i++) {
			int xL = rightJustify(g2, MaxV+"%", iXPosition);
			centerStringV(g2, MaxV+"%", xL, iYPosition + (int)(i*cellHeight));
			MaxV -= interval;
			}
		
	}

	/** Derive labels for hash marks on the right 'axis' ***/
	public void hashMarksRight(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		
		int MaxV = maxValue; 
		int iXPosition = xLeft + width + 5;
		int iYPosition = yTop;
				
		for (int i = 0; i<nRows+1; i++) {
			int xL = iXPosition;
			// The bottom label (minValue) is skipped on this axis.
			if (i < nRows) 
			centerStringV(g2, MaxV+"", xL, iYPosition + (int)(i*cellHeight)-2);
			MaxV -= interval;
			}
	}

	public void hashMarksRightAlt(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		
		int MaxV = maxValue2; 
		int iXPosition = xLeft + width + 5;
		int iYPosition = yTop;
				
		for (int i = 0; i<nRows+1; i++) {
			int xL = iXPosition;
			centerStringV(g2, MaxV+"", xL, iYPosition + (int)(i*cellHeight)-2);
			MaxV -= interval2;
			}
	}
	
	public void hashMarksRightRight(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		
		int MaxV = maxValue2; 
		// Uses the width of the top value as the column's right edge, so smaller values
		// right-justify under it.
		int iXPosition = xLeft + width + g2.getFontMetrics().stringWidth(MaxV+"");
		int iYPosition = yTop;
				
		for (int i = 0; i<nRows+1; i++) {
			int xL = rightJustify(g2, MaxV+"", iXPosition);
			centerStringV(g2, MaxV+"", xL + 5, iYPosition + (int)(i*cellHeight)-2);
			MaxV -= interval2;
			}
	}
	
	/** Derive labels for hash marks, centered horizontally in the grid ***/
	public void hashMarksCenter(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		String prefix = "";
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		
		int MaxV = maxValue; 
		int iXPosition = xLeft + width/2 ;
		int iYPosition = yTop;
				
		for (int i = 0; i<nRows+1; i++) {
			int xL = iXPosition;
			// Padding values below 10 with spaces shifts single digits so they line up with wider
			// labels when centered.
			if (MaxV < 10) prefix = "   "; else prefix =""; 
			centerStringH(g2, prefix+MaxV , xL, iYPosition + (int)(i*cellHeight)-2);
			MaxV -= interval;
			}
	}

	/** Write X Graph Title ****/
	public void xTitle(Graphics g, String title) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		
		centerStringH(g2, title, xLeft + width/2, yTop + height + 2*g2.getFontMetrics().getHeight());
		
	}

	/** Write X Graph Title ****/
	public void xTitle2(Graphics g, String title) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		
		centerStringH(g2, title, xLeft + width/2, yTop + height + 4*g2.getFontMetrics().getHeight());
		
	}
	
 	public void subTitle(Graphics g, String subTitle, int col) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		
		centerStringH(g2, subTitle, xLeft + (int)(col*cellWidth), yTop + height + 3*g2.getFontMetrics().getHeight());
				
	}

	public void writeGraphTitle(Graphics g, String title) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setFont(dialogFont);
		g2.setColor(foreGround);
		
		centerStringH(g2, title, xLeft + width/2, yTop - g2.getFontMetrics().getHeight());
				
	
	}

	public float getCellWidth() {return cellWidth;}
	public float getCellHeight() {return cellHeight;}

	/** Move the grid specified amount
	 * with respect to current position
	 * @param deltaX -- amount to move in X direction
	 * @param deltaY -- amount to move in Y direction
	 */
		
	public void move(int deltaX, int deltaY) {
		// Only the origin moves; size, cells and scale stay the same.
		xLeft += deltaX;
		yTop += deltaY;
	}
	
}
