/*
 * Dialog that lets the user pick a climate zone, either by clicking the scaled map in
 * calImagePanel or by typing a ZIP code that climateZoneData.matchZipCode resolves. Both paths
 * store the zone string in z and enable OPEN FILE. Opening builds an EPW file name from the zone,
 * hands it to the parent weatherDataPanel's readWeather, and disposes the dialog. If the image
 * cannot be loaded, jbInit returns before building any widgets or zoneData.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Contains widgets to get zip code, look up climate zone and open the chosen EPW file
 */
public class calZoneDialog extends JDialog implements ActionListener,ItemListener,MouseListener{
    BufferedImage calImage;
    calImagePanel imageP;
    JPanel rightPanel;
    JPanel inputPanel;
    JTextField zipCode;
    JTextField zoneNumber;
    /**
     * z holds the selected zone as text. OPEN FILE is enabled only after z has been set.
     */
    String z;
    JButton openButton;
    JButton cancelButton;
    JButton searchButton;
    Font dialogFont;
    Font midFont;
    int xPos,yPos;
    int click = 0;

    /**
     * The same factor scales the image panel's drawing, its hit-testing and its preferred size, so
     * the circles stay aligned with the picture.
     */
    float factor = 0.9f;//scale of the climate zone image in the dialog
    int calZone;

    climateZoneData zoneData;
    JPanel parent;

    public calZoneDialog(JFrame mainParent, JPanel parent, Font df,Font pf) {
        super(mainParent);
        this.parent = parent;
        dialogFont = df;
        midFont = pf;
        // Exceptions from building the widgets are only printed; the dialog object is still
        // created.
        try  {
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jbInit();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setTitle("Select California Climate Zone");

        calImage = null;
        try {
            String path = System.getProperty("user.dir");
            String a =  path + System.getProperty("file.separator")+ "building_climate_zones.gif";
    		// The image is looked up as a class resource next to the opaque class. A missing
    		// resource returns null rather than throwing, which is why the null check follows.
    		URL guideURL = opaque.class.getResource("building_climate_zones.gif");
    	    if (guideURL != null) {
    	    	calImage = ImageIO.read(guideURL);
    	    	
    	    } 
    	    if (calImage == null){
    	    	System.out.println("Cal Imge is null");
    	    }
        }
        catch(IOException e) {
            System.out.println("ERROR READING CLIMATE ZONE IMAGE ");
            JOptionPane.showMessageDialog(null,"Error reading climate zone image ","No Climate Zone Image",
                                JOptionPane.INFORMATION_MESSAGE);
        }
        //Return without showing the dialog if there is no image
        if(calImage == null) {
            return;
        }

        Border etchedCellBorder = BorderFactory.createEtchedBorder();
        // The large bottom inset adds space under the instructions inside the right panel.
        Border emptyCellBorder = BorderFactory.createEmptyBorder(20,20,200,20);
        Border compoundCell = BorderFactory.createCompoundBorder(etchedCellBorder,emptyCellBorder);
        getContentPane().setLayout(new BorderLayout());

        imageP = new calImagePanel(this,calImage,factor,factor,dialogFont);
        //the panel size is set to the scaled image size
        imageP.setPreferredSize(new Dimension((int)(calImage.getWidth()*factor),
                                              (int)(calImage.getHeight()*factor)));
        getContentPane().add("West",imageP);

        rightPanel = new JPanel();
        rightPanel.setLayout(new BorderLayout());
        rightPanel.setBorder(compoundCell);

        JTextArea par1 = new JTextArea();
        par1.setBackground(Color.white);
        par1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                                                          BorderFactory.createEmptyBorder(5,15,5,5)));
        par1.setFont(midFont);

        int charH = par1.getFontMetrics(midFont).getHeight();
        int k = par1.getFontMetrics(midFont).stringWidth("Select California Climate Zone by clicking");
        // The text area is sized from the measured width of one instruction phrase plus padding,
        // and to about seven lines of midFont.
        par1.setPreferredSize(new Dimension(k+25,7*charH+15));
        par1.setEditable(false);
        par1.setLineWrap(true);
        par1.setWrapStyleWord(true);
        par1.append("Select a California Climate Zone by clicking a zone number on the map or by entering "
                     +"your ZIP Code in the box below and clicking SEARCH.  When the correct zone number is "
                     +"displayed click OPEN FILE and the requested EPW data file will open automatically. ");

        rightPanel.add("North",par1);

        //zip code and zone input panel
        inputPanel = new JPanel();
        // The grid fills row by row: ZIP label, ZIP field, SEARCH; zone label, zone field, OPEN
        // FILE; two empty labels, then CANCEL in the last cell.
        inputPanel.setLayout(new GridLayout(3,3,10,10));
        inputPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                                                          BorderFactory.createEmptyBorder(5,15,5,15)));


        inputPanel.add(new JLabel("Enter ZIP Code: "));
        zipCode = new JTextField("",5);
        zipCode.setHorizontalAlignment(JTextField.LEFT);
        zipCode.addActionListener(this);
        zipCode.setEditable(true);
        inputPanel.add(zipCode);
        searchButton = new JButton("SEARCH");
        searchButton.addActionListener(this);
        inputPanel.add(searchButton);

        inputPanel.add(new JLabel("Climate Zone: "));
        zoneNumber = new JTextField("",2);
        zoneNumber.setHorizontalAlignment(JTextField.LEFT);
        zoneNumber.addActionListener(this);
        // The zone field is read-only; only a successful search or setZone fills it.
        zoneNumber.setEditable(false);
        inputPanel.add(zoneNumber);
        openButton = new JButton("OPEN FILE");
        // OPEN FILE starts disabled, so Integer.parseInt never runs before z has a value.
        openButton.setEnabled(false);
        openButton.addActionListener(this);
        getRootPane().setDefaultButton(openButton);
        inputPanel.add(openButton);

        inputPanel.add(new JLabel(""));
        inputPanel.add(new JLabel(""));

        cancelButton = new JButton("CANCEL");
        cancelButton.addActionListener(this);
        inputPanel.add(cancelButton);

        inputPanel.setPreferredSize(new Dimension(k+25,3*((charH+15))));
        inputPanel.setSize(new Dimension(inputPanel.getPreferredSize().width,
                                         inputPanel.getPreferredSize().height));
        rightPanel.add("South",inputPanel);

        getContentPane().add("East",rightPanel);
        setResizable(false);

        zoneData = new climateZoneData();
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // Enter in the ZIP field searches as SEARCH does.
        if(actionEvent.getSource() == searchButton || actionEvent.getSource() == zipCode) {
            String s = zipCode.getText();
            // The string "error" is the lookup's signal for an unknown ZIP code. Any other result
            // is shown as the zone.
            z = zoneData.matchZipCode(s);
            if(z.equals("error")) {
                zoneNumber.setText("");
                openButton.setEnabled(false);
                JOptionPane.showMessageDialog(this,"Invalid ZIP Code, try again.","Error",
                                              JOptionPane.ERROR_MESSAGE);
            } else {
                zoneNumber.setText(z);
                openButton.setEnabled(true);
            }
        } else if(actionEvent.getSource() == openButton) {
            String path = null;
            if(CCMacUtils.isMacOSX()) {
                path = CCMacUtils.getClimatePath();
            }
            else
                path = System.getProperty("user.dir");
            int n = Integer.parseInt(z);
			String textZone = z;
			// The zone is padded to two digits: zone 5 gives CZ05RV2.epw and zone 12 gives
			// CZ12RV2.epw.
			if(n < 10) textZone = "0" + z;
			String EPWFileName = path + System.getProperty("file.separator")
			                                               + "CZ" + textZone + "RV2.epw";
			File wFile = null;
			wFile = new File(EPWFileName);
			if(wFile.exists()) {
			    ((weatherDataPanel) parent).readWeather(EPWFileName);
		        dispose();
	        }
	        else {
	            JOptionPane.showMessageDialog(this,"File does not exist: "+EPWFileName,"Error",
	                                          JOptionPane.ERROR_MESSAGE);
	            // If the file is missing, the selection is cleared and OPEN FILE is disabled, so
	            // the user must choose a zone again.
	            zoneNumber.setText("");
	            openButton.setEnabled(false);
	        }
        } else if(actionEvent.getSource() == cancelButton) {
            dispose();
        }
    }

    public void itemStateChanged(ItemEvent e) {
    }

    /**
     * Called from the map panel on a hit. Clearing the ZIP field keeps it from showing a code that
     * disagrees with the zone picked on the map.
     */
    public void setZone(int zone) {
        calZone = zone;
        z = "" + calZone;
        zoneNumber.setText(""+calZone);
        openButton.setEnabled(true);
        zipCode.setText("");
    }

    public void mouseClicked(MouseEvent me) {
        click++;
        xPos = me.getX();
        yPos = me.getY();

    }

    public void mouseEntered(MouseEvent me){}
    public void mousePressed(MouseEvent me){}
    public void mouseReleased(MouseEvent me){}
    public void mouseExited(MouseEvent me){}
}
