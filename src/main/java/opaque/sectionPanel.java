package opaque;

import java.awt.Font;

import javax.swing.JFrame;

/**
 * View 1, the 2D section: the 3D section view set to its legend's "Section" projection.
 */
public class sectionPanel extends section3DPanel {

	public sectionPanel(JFrame parent, Font dialogFont, Font plainFont) {
		super(parent, dialogFont, plainFont);
	}

	@Override
	public void update(scheme s) {
		super.update(s);
		((sectionLegend) partner).viewRadio[1].setSelected(true);
	}
}
