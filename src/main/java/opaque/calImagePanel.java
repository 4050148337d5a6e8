/*
 * Draws a climate-zone image scaled by fX and fY, outlines a circle around each zone label, and
 * overlays a white caption box in the lower-left corner. A mouse click is tested against the same
 * scaled circle positions, and the first hit passes its zone to the owning dialog through setZone.
 * The circle size is computed only in paintComponent, so a click before the first paint matches
 * nothing.
 */
package opaque;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel that displays the climate zone state image in the climate zone dialog
 */
public class calImagePanel extends JPanel implements MouseListener {
    BufferedImage guideImage;
    Font dialogFont;
    int srcX1, srcY1, desX1, desY1;
    int srcX2, srcY2, desX2, desY2;
    /**
     * These are circle centers in unscaled image pixels; both drawing and hit-testing multiply
     * them by fX and fY.
     */
    int[] xCenter = {31,78,138,171,209,269,357,321,291,352,
                   119,159,227,373,387,473,181,339,389};
    int[] yCenter = {190,272,413,436,518,560,609,573,545,569,
                   226,332,426,494,604,557,175,544,577};

    /**
     * calZone gives the zone for each circle by index. Several circles share zone 14 or 16, so
     * different clicks can select the same zone.
     */
    int[] calZone = {1,2,3,4,5,6,7,8,9,10,
                     11,12,13,14,14,15,16,16,16};

    float fX, fY;
    int xPos, yPos;
    int size;//diameter of the circle marking each zone number
    int click = 0;
    calZoneDialog parent;
    public calImagePanel(calZoneDialog parent,BufferedImage guideImage,float fX,float fY,Font df) {
        this.parent = parent;
        this.guideImage = guideImage;
        this.fX = fX;
        this.fY = fY;
        dialogFont = df;
        // The source rectangle covers the whole image and the destination is the image scaled by
        // fX and fY, so drawImage resizes the image on every paint.
        setSize((int)(guideImage.getWidth(this)*fX),
                (int)(guideImage.getHeight(this)*fY));
        desY1 = 0; desX1 = 0;
        srcY1 = 0; srcX1 = 0;
        srcX2 = guideImage.getWidth(this);
        srcY2 = guideImage.getHeight(this);
        desX2 = (int)(guideImage.getWidth(this)*fX);
        desY2 = (int)(guideImage.getHeight(this)*fY);

        addMouseListener(this);
    }

    /**
     * Only the image reference changes here; the drawing rectangles keep the sizes computed from
     * the constructor's image.
     */
    public void setImage(BufferedImage guideImage) {
        this.guideImage = guideImage;
    }

    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        RenderingHints renderHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                                                          RenderingHints.VALUE_ANTIALIAS_ON);
        renderHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        g2.setRenderingHints(renderHints);
        super.paintComponent(g2);
        g2.drawImage(guideImage,desX1,desY1,desX2,desY2,srcX1,srcY1,srcX2,srcY2,null);
        size = (int)(40f*fX);
        for(int i = 0;i<xCenter.length;i++) {
            // Each circle's bounding box starts 20 unscaled pixels up and left of its center, and
            // its diameter is 40 scaled by fX.
            g2.drawArc((int)((xCenter[i]-20)*fX),(int)((yCenter[i]-20)*fY),size,size,0,360);
        }
        String fontFamily = dialogFont.getFamily();
        Font smallFont = new Font(fontFamily,Font.PLAIN,dialogFont.getSize()-2);
        g2.setColor(Color.WHITE);
        g2.setFont(smallFont);
        int charH = g2.getFontMetrics(smallFont).getHeight();
        int k = g2.getFontMetrics(smallFont).stringWidth(" System Assessment & Facilities Siting Division  ");
        // The box width is the measured width of the widest caption line, and its height is five
        // text lines, anchored to the image's bottom edge.
        g2.fillRect(desX1+3, desY2 - 5*charH, k, 5*charH-3);
        g2.setColor(Color.BLACK);
        g2.drawRect(desX1+3, desY2 - 5*charH, k, 5*charH-3);
        g2.drawString(" California Energy Commission", desX1+5, desY2 - 4*charH+3);
        g2.drawString(" System Assessment & Facilities Siting Division", desX1+5, desY2 - 3*charH+3);
        g2.drawString(" Cartograpy Unit", desX1+5, desY2 - 2*charH+3);
        g2.drawString(" www.energy.ca.gov/maps/", desX1+5, desY2 - 1*charH+3);
    }

    /**
     * Selects the zone whose circle contains the click
     *
     * @param me MouseEvent
     */
    public void mouseClicked(MouseEvent me) {
        click++;
        xPos = me.getX();
        yPos = me.getY();
        for(int i = 0;i<xCenter.length;i++) {
            // The hit test is a square of side size around each scaled center. With fX=0.9, size
            // is 36 and the center at 31 maps to 27, so x from 10 to 44 matches.
            if(Math.abs(xPos - (int) (xCenter[i]*fX))<size/2&&Math.abs(yPos - (int) (yCenter[i]*fY))<size/2) {
                parent.setZone(calZone[i]);
                return;
            }
        }
    }

    public void mouseEntered(MouseEvent me){}
    public void mousePressed(MouseEvent me){}
    public void mouseReleased(MouseEvent me){}
    public void mouseExited(MouseEvent me){}

}
