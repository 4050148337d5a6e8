package opaque;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Grid that draws monthly and annual bar charts.
 **/

public class ERGrid extends grid {
	//~ Constructors
	// ...........................................................................

	/**
	 * The basic constructor creates a complete grid
	 *
	 * @param df is default font to use
	 * @param x1 X position is left position of grid 
	 **/
	public ERGrid(Font df, int x1, int y1, int w, int h, int rows, int cols, int minV,
	              int maxV, Color b, Color f) {
		super(df, x1, y1, w, h, rows, cols, minV, maxV, b, f);
		bVertical = false;
	}

	//~ Methods
	// ................................................................................

	public void setData(float[][] mon, float[] sum, boolean bs[], boolean s, boolean byCat) {
		// Arrays are kept by reference. paint reads avgMonth[1..4][0..11], avg[1..4] and bs[0..3],
		// so series 1 to 4 sit at index 1 to 4 and row 0 of mon and sum is never drawn. byCat
		// selects defaultSpace pixels of padding per cell; otherwise bars fill the cell.
		avgMonth = mon;
		avg = sum;
		bDisplay = bs;
		bStack = s;

		if (byCat)
			space = defaultSpace;
		else
			space = 0;
	}

	/**
	 * Update graphics for entire grid
	 *
	 * @param g is set of graphics calls in current state
	 **/
	public void paint(Graphics g) {
		Color[] barColor = { new Color(204, 229, 255), new Color(102, 178, 255),
		                     new Color(0, 128, 255), new Color(0, 76, 153) };

		g.setColor(backGround); // clear grid
		g.fillRect(xLeft, yTop, width, height);

		super.paint(g); // draw grid first

		Graphics2D g2 = (Graphics2D) g;
		// The annual column sits at cell nCols + 1, one cell past the grid's columns.
		int x = xLeft + (int) ((nCols + 1) * cellWidth);
		int y;

		g.setColor(backGround);
		g.fillRect(x, yTop, (int) cellWidth, height); // blank for annual data
		g2.setColor(foreGround);

		for (int i = 0; i <= nRows; i++) { // adjust horizontal marks
			y = yTop + (int) (i * cellHeight);
			g2.drawLine(x, y, x + (int) cellWidth, y);
		}

		y = yTop;

		for (int i = 0; i <= 1; i++) { // adjust vertical marks
			x = xLeft + (int) ((nCols + 1) * cellWidth) + (int) (i * cellWidth);
			g2.drawLine(x, y, x, y + height);
		}

		float vScale = 0;

		// When maxValue is at or near zero, vScale stays 0 and every bar has height 0.
		if (maxValue > 0.001f)
			vScale = height / maxValue;

		int countBars = 0;
		float barWidth;

		for (int i = 0; i < 4; i++)
			if (bDisplay[i]) {
				countBars++;
			}

		// Side-by-side bars split the padded cell among the visible series. For example, cellWidth
		// 40, space 8 and four series give 8 pixels each.
		barWidth = (cellWidth - space) / countBars;

		if (bStack)
			barWidth = cellWidth - space;

		int k = 0;

		// Stacked mode draws series 4 down to 1 at the same x from the baseline, so lower-numbered
		// series paint over higher ones. Side-by-side mode runs 1 to 4, left to right.
		for (int i = 4; i > 0; i--) {
			int j = i;

			if (!bStack)
				j = 5 - i;

			if (bDisplay[j - 1]) {
				for (int m = 0; m < 12; m++) {
					g2.setColor(barColor[j - 1]);
					// Bar height is value * vScale * 100. With height 200 and maxValue 100, vScale
					// is 2 and a value of 0.5 gives 100 pixels.
					y = yTop + height - Math.round(avgMonth[j][m] * vScale * 100.0f);

					if (bStack)
						x = xLeft + (int) (m * cellWidth) + space / 2;
					else {
						x = xLeft + (int) (m * cellWidth) + space / 2 + (int) (k * barWidth);
					}

					g2.fillRect(x, y, (int) barWidth, Math.round(avgMonth[j][m] * vScale * 100.0f));
					g2.setColor(Color.black);
					g2.drawRect(x, y, (int) barWidth, Math.round(avgMonth[j][m] * vScale * 100.0f));
				}

				g2.setColor(barColor[j - 1]);
				y = yTop + height - Math.round(avg[j] * vScale * 100.0f);

				if (bStack)
					x = xLeft + (int) ((nCols + 1) * cellWidth) + space / 2;
				else {
					x = xLeft + (int) ((nCols + 1) * cellWidth) + (int) (k * barWidth) + space / 2;
				}

				g2.fillRect(x, y, (int) barWidth, Math.round(avg[j] * vScale * 100.0f));
				g2.setColor(Color.black);
				g2.drawRect(x, y, (int) barWidth, Math.round(avg[j] * vScale * 100.0f));
				// k advances only for displayed series, so hidden series leave no gap.
				k++;
			}
		}
	}

	/**
	 * Write month labels
	 **/
	public void writeMonths(Graphics g) {
		super.writeMonths(g);

		Graphics2D g2 = (Graphics2D) g;

		g2.setFont(dialogFont);

		int xPosition = xLeft + (int) ((nCols + 1) * cellWidth) + (int) (cellWidth / 2.0f);
		// Center the annual label under its column
		centerStringH(g2, "Annual", xPosition, yTop + height + g2.getFontMetrics().getHeight());
	}

	//~ Instance variables
	// .........................................................................
	float[][] avgMonth;
	float[] avg;
	boolean[] bDisplay;
	boolean bStack = true;
	boolean bScale = false;
	int space = 8;
	int defaultSpace = 8; // space between adjacent column items
}
