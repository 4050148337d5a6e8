/*
 * Shows an About dialog made of a text panel and an OK button that disposes the dialog. The text
 * comes from a fixed array of sentences grouped into paragraphs; its last four entries are filled
 * at build time with the operating system, Java runtime, OpenGL and graphics-library version
 * strings. The constructor stores the fonts and parent frame before calling jbInit, which fills
 * those entries, sizes the text panel from the parent's Graphics and lays out both panels.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class mainFrame_AboutBox extends JDialog implements ActionListener {
     /**
      * The last four entries are blank placeholders that jbInit overwrites, so new text must go
      * before them.
      */
     String[] sentence =
     {"OPAQUE 3 was developed by Alex Morgan and Jordan Blake of the Northfield University Building Software Lab",
      "with technical support from Sam Rivera and Chris Walden (3-D graphics are based on software",
      "developed by Chris Walden).",
      "Algorithms for including Phase Change Materials were developed by Taylor J. Quinn, Pat",
      "Ellison, and Casey Hart, Faculty of Technical Studies, Northfield University.",
      "Prior versions of OPAQUE were developed with Dana Kessler (1997), Lee Varga (1989),",
      "and Noel Brandt (SOLAR-6, 1986).",
      "This version of OPAQUE 3 was developed with support from the California Energy Commission",
      "PIER Program (Public Interest Energy Research) which is funded by California Utility Ratepayers.",
      "We deeply appreciate the unique contribution of the many graduate students in the Northfield University Department of ",
      "Architecture who have been employed as Research Assistants.  In some cases we were also able to help",
      "support their Thesis Projects.  The Bibliography at www.buildingsoftware.example shows that",
      "many of them have jointly-authored technical papers describing our various Building Software tools.",
      "If you encounter problems or have comments please email to: support@buildingsoftware.example"," "," "," "," "};
     /**
      * The entries sum to 18, the length of sentence, and are passed with nPara to textPanel;
      * changing the sentence count means changing these counts too.
      */
     int[] nSentence = {3,2,2,2,4,1,4};
     int nPara = 7;
 /**
  * The instance initializer sets only slots 3 and 4, so every other slot stays null.
  */
 String[] paraTitle = new String[6]; {
 	paraTitle[3]="ACKNOWLEDGEMENTS";
 	paraTitle[4]="FEEDBACK";
 }
    textPanel panel1;
    JPanel panel2 = new JPanel();
    Font dialogFont, plainFont;
    JButton button1 = new JButton();
    Frame parent;

    //Construct the dialog
    public mainFrame_AboutBox(Frame parent, Font df, Font pf) {
        super(parent);
        dialogFont = df;
        plainFont  = pf;
        this.parent = parent;
        // An exception from jbInit is printed and not rethrown, so the caller may get a partly
        // built dialog.
        try { 
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception  {
    	   // With 18 sentences, k-4 to k-1 are indices 14 to 17, the four trailing placeholders.
    	   int k = sentence.length;
    	   sentence[k-4] = "Operating System : " + System.getProperty("os.name") 
    	   + ", version" + System.getProperty("os.version");
    	         sentence[k-3] = "Java JRE Version : " + System.getProperty("java.version");
    	   sentence[k-2] = "OpenGL Version : " + mainFrame.glVersion;
    	   sentence[k-1] = mainFrame.joglSpecTitle + " : version " + mainFrame.joglVersion;
        setTitle("About");
        this.getContentPane().setLayout(new BorderLayout());

        panel1 = new textPanel(dialogFont, plainFont,
        	"ABOUT", sentence, nSentence, nPara, paraTitle, 2, 3, 9);
        // getGraphics returns null while the parent is not displayable, so the parent must be
        // shown before this dialog is built; the context is disposed right after measuring.
        Graphics g = parent.getGraphics();
        // The width adds a 40-pixel margin to the widest measured line.
        int width = panel1.getMaxLine(g)+40, height = panel1.getMaxHeight(g);
        g.dispose();
        panel1.setPreferredSize(new Dimension(width,height));

        panel2.setLayout(new FlowLayout());
        button1.setText("OK");
        button1.addActionListener(this);
        panel2.add(button1);
        this.getContentPane().add(panel1, BorderLayout.NORTH);
       this.getContentPane().add(panel2, BorderLayout.SOUTH);
        setResizable(true);
    }
    //Close the dialog on a button event
    public void actionPerformed(ActionEvent actionEvent) {
        // Only the OK button closes the dialog.
        if (actionEvent.getSource() == button1) {
        	dispose();
        }
    }
}
