/*
 * Paints a white panel with a bold title followed by paragraphs of lines, each paragraph after the
 * first opened by a half-line gap and an optional bold heading. A single routine, draw, both
 * paints and measures: getMaxHeight runs it without painting to get the height, and paintComponent
 * runs it with painting. getMaxLine gives the widest of the title and the sentences, so a
 * container can size the panel before it is painted.
 */
package opaque;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Paints a title and paragraphs of sentences; paraTitle[k] is the heading drawn between paragraph
 * k and k+1 (null leaves a plain gap). The three ints enlarge the body, heading and title fonts.
 */
public class textPanel extends JPanel {
	protected Font dialogFont, plainFont, midFont, largeFont, titleFont;
	String title;
	String[] sentence;
	int[] nSentence;
	int nPara;
	String[] paraTitle;

	public textPanel(Font df, Font pf, String title, String[] sentence, int[] nSentence, int nPara,
			String[] paraTitle, int mid, int large, int titleSize) {
		dialogFont = df;
		plainFont = pf;
		this.title = title;
		this.sentence = sentence;
		this.nSentence = nSentence;
		this.nPara = nPara;
		this.paraTitle = paraTitle;
		String fontFamily = dialogFont.getFamily();
		// All three fonts keep the dialog font's family and add their offset to its size, so a 12
		// pt dialog font with mid = 2 gives a 14 pt plain body font.
		midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() + mid);
		largeFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize() + large);
		titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize() + titleSize);
		setBackground(Color.WHITE);
	}

	public int getMaxLine(Graphics g) {
		int maxL = g.getFontMetrics(titleFont).stringWidth(title);
		for (int i = 0; i < sentence.length; i++)
			maxL = Math.max(maxL, g.getFontMetrics(midFont).stringWidth("" + sentence[i]));
		return maxL;
	}

	public int getMaxHeight(Graphics g) {
		return draw(g, false) + 20;
	}

	// paints (or only measures) the text and returns the height used
	int draw(Graphics g, boolean bPaint) {
		int lineH = g.getFontMetrics(midFont).getHeight();
		int headH = g.getFontMetrics(largeFont).getHeight();
		// y is always a text baseline; the title's baseline sits 20 px below the top plus the
		// title font's ascent.
		int y = 20 + g.getFontMetrics(titleFont).getAscent();
		g.setColor(Color.BLACK);
		if (bPaint) {
			g.setFont(titleFont);
			g.drawString(title, 20, y);
		}
		y += lineH;
		int k = 0;
		for (int p = 0; p < nPara; p++) {
			if (p > 0) {
				y += lineH / 2;
				// Headings are indexed p - 1, so paraTitle needs at least nPara - 1 entries.
				if (paraTitle[p - 1] != null) {
					y += headH;
					if (bPaint) {
						g.setFont(largeFont);
						g.drawString(paraTitle[p - 1], 20, y);
					}
				}
			}
			// k runs on across paragraphs, so the sentences are consumed in order, and a paragraph
			// stops early once the array is used up, even if nSentence asks for more.
			for (int i = 0; i < nSentence[p] && k < sentence.length; i++, k++) {
				y += lineH;
				if (bPaint) {
					g.setFont(midFont);
					g.drawString("" + sentence[k], 20, y);
				}
			}
		}
		// The result is the last baseline, so the last line's descent is not counted; getMaxHeight
		// adds a 20 px margin for it.
		return y;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		draw(g, true);
	}
}
