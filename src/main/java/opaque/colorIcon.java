/*
 * An Icon that paints a filled rectangle in a settable colour, with rounded corners on macOS, and
 * centers its text on it. The text colour, white or black, is chosen from the fill's RGB
 * components for contrast. The font comes only from setFont, and the size is fixed at
 * construction.
 */
package opaque;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

///////////////////////////////////////////////////////////////////////////////////////////////
// colorIcon class used to display colored rectangle with text
///////////////////////////////////////////////////////////////////////////////////////////////
final class colorIcon implements Icon {
    private final int _width;
    private final int _height;
    private Color _color;
    private String _text;
    private Font _font;

    public colorIcon(int width, int height, Color color,String text) {
        _width = width;
        _height = height;
        _color = color;
        _text = text;
    }

    final void setColor(Color color) {
        _color = color;
    }

    final void setFont(Font font)
    {
        _font = font;
    }

    public final int getIconWidth() {
        return _width;
    }

    public final int getIconHeight() {
        return _height;
    }

    public final void paintIcon(final Component component, final Graphics g,
                                final int x, final int y) {
        //antialiasing
        Graphics2D graphics = (Graphics2D) g;
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

        graphics.setColor(_color);
        graphics.setFont(_font);

        if(CCMacUtils.isMacOSX())
            graphics.fillRoundRect(x, y, _width, _height,8,8);
        else
            graphics.fillRect(x, y, _width, _height);
        //if the rectangle is dark (2 or 3 color values at most 150), white is used for text
        //if there is a bright high value (above 225) then black is used
        int count = 0; int countHigh = 0;
        // For example, (100,100,200) has two components at most 150 and none above 225, so it gets
        // white text. (100,100,240) has one component above 225, so it gets black text.
        if(_color.getRed() <=150) count++;
        if(_color.getGreen() <=150) count++;
        if(_color.getBlue() <=150) count++;
        if(_color.getRed() >225) countHigh++;
        if(_color.getGreen() >225) countHigh++;
        if(_color.getBlue() >225) countHigh++;
        if(count >= 2 && countHigh < 1) graphics.setColor(Color.white);
        else graphics.setColor(Color.black);
        // h is the font height minus its descent. Placing the baseline at half of h below the
        // center roughly centers the glyphs vertically, and half the string width left of center
        // centers them horizontally.
        int h = graphics.getFontMetrics().getHeight() - graphics.getFontMetrics().getDescent();
        int w = graphics.getFontMetrics().stringWidth(_text);
        graphics.drawString(_text,x+_width/2-w/2,y+_height/2+h/2);

    }
}
