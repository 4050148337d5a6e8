/*
 * Builds a Swing dialog that edits the phase-change settings of one material. It lists core and
 * shell candidates from two material lists, shows three read-only properties of the chosen core,
 * and lets the user pick a volume fraction and type a core-to-shell ratio. jbInit builds every
 * panel once from the material's current state, preselecting its existing core and shell by name
 * when bPCM is set. itemStateChanged keeps the choices and read-only fields in step with the combo
 * boxes. actionPerformed writes the choices back into the material, reports to the owning panel
 * (cast to sectionBuilderPanel) and disposes the dialog.
 */
package opaque;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class phaseChangeDialog extends JDialog implements ItemListener, ActionListener {
  JFrame parent;
  JPanel panelParent;
  int row;
  material mMaterial;
  int iType;
  materialList coreList;
  materialList shellList;

  materialDataBase matDB;

  JComboBox coreBox;
  JComboBox shellBox;
  JComboBox volBox;
  int volChoice;
  /**
   * Parallel arrays: the label at each index of volOptions matches the fraction stored from
   * fVolOptions at the same index.
   */
  String []volOptions = {"0.05", "0.10", "0.15", "0.20"};
  float []fVolOptions = {0.05F, 0.1F, 0.15F, 0.2F};
  JTextField matBox;

  /**
   * Rows 0 to 2 show core properties 1 to 3 read-only, row 3 is shown as volBox instead, and row 4
   * holds the editable core-to-shell ratio; the order matches propName and unitsName.
   */
  JTextField [] propField  = new JTextField[5];
  String []propName = {"Phase Change Temperature", "Phase Change Temperature Window",
                       "PCM Latent Heat of Fusion", "PCM Volume Fraction", "Volume Ratio of Core to Shell"};
  String []unitsName = {"degrees C", "degrees C",
                       "kJ/kg", " ", " "};

  /**
   * Indexes into coreList and shellList; each stays 0, the first entry, unless jbInit finds the
   * material's current core or shell by name.
   */
  int coreChoice = 0;
  PCMMaterial coreMat;
  int shellChoice = 0;
  material shellMat;

  JButton OKButton;
  JButton cancelButton;
  JButton removeButton;


  boolean bMetric;

  public phaseChangeDialog(JDialog parent, material mMaterial, int row, int iType,
                           materialList coreList, materialList shellList, materialDataBase matDB) {
    super(parent);
    this.row = row;
    this.mMaterial = mMaterial;
    this.iType = iType;
    this.coreList = coreList;
    this.shellList = shellList;
    this.matDB = matDB;

    // Any exception while building the widgets is rethrown unchecked, so construction fails rather
    // than returning a half-built dialog.
    try {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
    } catch(Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public phaseChangeDialog(JFrame parent, JPanel panelParent, material mMaterial, int row, int iType,
                           materialList coreList, materialList shellList, materialDataBase matDB, boolean bMetric) {
    super(parent);
    this.parent = parent;
    this.panelParent = panelParent;
    this.row = row;
    this.mMaterial = mMaterial;
    this.iType = iType;
    this.coreList = coreList;
    this.shellList = shellList;
    this.matDB = matDB;
    this.bMetric = bMetric;

    try {
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
    } catch(Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Multiplies by 25.4 and rounds when bMetric is set, e.g. 2 becomes round(50.8) = 51; otherwise
   * returns the value unchanged.
   */
  private int scale(int value) {
    if(bMetric) {
      return Math.round( (float) value * 25.4F);
    }
    else {
     return value;
   }
 }

  private void jbInit() throws Exception {
    int i;
    JPanel panel1;
    JPanel panel3;
    JPanel panel4;

    this.setTitle("Phase Change Properties");

    this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
    panel1 = new JPanel();
    panel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panel1.setLayout(new GridLayout(3, 2, 5, 5));

    panel1.add(new JLabel("Matrix Material"));
    matBox = new JTextField(mMaterial.name);
    matBox.setEditable(false);
    panel1.add(matBox);

    panel1.add(new JLabel("Core Material"));

    coreBox = new JComboBox();
    // The core and shell are looked up only when bPCM is set; getCore's result is cast to material
    // to reach its name.
    if(mMaterial.bPCM) {
      System.out.println("phasechangedialog matcore " + ((material) mMaterial.getCore()).name +"coreChoice " + coreChoice );
    }
    Enumeration pcmEnumeration = coreList.elements();
    material pcmMat;
    i = 0;
    // Names are added in list order, so a combo index equals a coreList index; if several entries
    // share the material's core name, the last match wins.
    while(pcmEnumeration.hasMoreElements()) {
      pcmMat = (material) pcmEnumeration.nextElement();
       if(mMaterial.bPCM && (((material) mMaterial.getCore()).name.compareTo(pcmMat.name) == 0)) {
         coreChoice = i;
       }
      coreBox.addItem(pcmMat.name);

      i++;
    }
    coreBox.addItemListener(this);

    panel1.add(coreBox);

    panel1.add(new JLabel("Shell Material"));

    shellBox = new JComboBox();

    // Same matching for the shell, against the name returned by getShell.
    pcmEnumeration = shellList.elements();
    i = 0;
    while(pcmEnumeration.hasMoreElements()) {
      pcmMat = (material) pcmEnumeration.nextElement();
      if(mMaterial.bPCM && (mMaterial.getShell().name.compareTo(pcmMat.name) == 0)) {
        shellChoice = i;
      }
      shellBox.addItem(pcmMat.name);
      i++;
    }
    shellBox.addItemListener(this);
    panel1.add(shellBox);

    this.getContentPane().add(panel1);

    panel4 = new JPanel();
    panel4.setLayout(new BoxLayout(panel4, BoxLayout.X_AXIS));
    panel4.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));

    JPanel panel4a = new JPanel();
    panel4a.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
    panel4a.setLayout(new GridLayout(5,1,0 , 5));
    for(i=0; i < propName.length; i++) {
     panel4a.add(new JLabel(propName[i]));
    }
    panel4.add(panel4a);


    JPanel panel4b = new JPanel();
    panel4b.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
    panel4b.setLayout(new GridLayout(5,1, 0, 5));
    // The read-only rows are filled from the core chosen above, so an existing core's properties
    // show on opening.
    PCMMaterial coreMat = (PCMMaterial) (coreList.getMat(coreChoice));

    volBox = new JComboBox(volOptions);
    // Maps the stored fraction back to a combo index, e.g. 0.15 / 0.05 = 3, rounded to 3, minus 1
    // gives index 2, "0.15"; perPCM must be one of the four listed fractions for the index to fall
    // inside volOptions.
    volChoice = Math.round(mMaterial.perPCM/0.05F) - 1;
    volBox.setSelectedIndex(volChoice);

    for(i=0; i < propName.length; i++) {
      if(i < 3) {
        // Core properties 1 to 3 fill rows 0 to 2, turned into text by string concatenation.
        propField[i] = new JTextField(coreMat.getProperty(i + 1) + "");
        propField[i].setEnabled(false);
      }
      else {
        if(i == 3) {
          propField[i] = new JTextField(mMaterial.perPCM + "");
        }
        else {
          propField[i] = new JTextField(mMaterial.csRatio + "");
        }
        propField[i].setEnabled(true);
        propField[i].addActionListener(this);
      }
      propField[i].setColumns(6);
      propField[i].setHorizontalAlignment(JTextField.RIGHT);
      propField[i].setMinimumSize(new Dimension(300, (int) propField[i].getPreferredSize().getHeight()));
      propField[i].setMaximumSize(new Dimension(400, (int) propField[i].getPreferredSize().getHeight()));
      // the volume fraction row shows the combo box instead of its text field
      if(i != 3) {
       panel4b.add(propField[i]);
      }
      else {
        panel4b.add(volBox);
      }
    }
    panel4.add(panel4b);

    JPanel panel4c = new JPanel();
   panel4c.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
   panel4c.setLayout(new GridLayout(5,1,0 ,5));
   for(i=0; i < propName.length; i++) {
     panel4c.add(new JLabel(unitsName[i]));
   }
   panel4.add(panel4c);

    this.getContentPane().add(panel4);

    panel3 = new JPanel();
    panel3.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));

    removeButton = new JButton("Remove");
    removeButton.addActionListener(this);
    if(!mMaterial.bPCM) {
      removeButton.setEnabled(false);
    }
    else {
      removeButton.setEnabled(true);
    }
    panel3.add(removeButton);

    if(!mMaterial.bPCM) {
      OKButton = new JButton("  Add  ");
    }
    else {
      OKButton = new JButton(" Change ");
    }
    OKButton.addActionListener(this);
    panel3.add(OKButton);

    cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(this);
    panel3.add(cancelButton);

    this.getContentPane().add(panel3);

    // Selection is set last, after both listeners are attached, so moving off the default first
    // item fires itemStateChanged.
    coreBox.setSelectedIndex(coreChoice);
    shellBox.setSelectedIndex(shellChoice);
  }


 /**
  * A combo box sends a deselect and a select event for each change; both branches just re-read the
  * current index, so handling two events gives the same result.
  */
 public void itemStateChanged(ItemEvent e) {
   int i;
   if(e.getSource() ==  coreBox) {

       coreChoice = coreBox.getSelectedIndex();
       // Refreshes only the three read-only rows; the volume fraction and ratio stay as the user
       // left them.
       coreMat =  (PCMMaterial) coreList.getMat(coreChoice);
       for(i=0; i<3; i++) {
        propField[i].setText(coreMat.getProperty(i+1) + "");
       }
   }
   else {
     if(e.getSource() == shellBox) {
       // The shell choice is only stored here; it takes effect when OK is pressed.
       shellChoice = shellBox.getSelectedIndex();
    }
   }
 }

 public void actionPerformed(ActionEvent e) {
   if( (e.getSource() == OKButton)) {
       // The ratio is read once before anything is changed, so text that is not a number leaves
       // the layer as it was.
       try {
         getValue(propField[4]);
       } catch(NumberFormatException ex) {
         JOptionPane.showMessageDialog(this, "The core to shell ratio must be a number.",
             "Warning -- Ratio Not a Number", JOptionPane.WARNING_MESSAGE);
         return;
       }
       // The index maps straight into fVolOptions, e.g. index 1 stores 0.1F.
       volChoice = volBox.getSelectedIndex();
       mMaterial.perPCM = fVolOptions[volChoice];
       mMaterial.csRatio = getValue(propField[4]);
       coreMat =  (PCMMaterial) coreList.getMat(coreChoice);
       shellMat =  shellList.getMat(shellChoice);
       // Whatever the material held is cleared before the chosen core and then the shell are
       // added.
       mMaterial.clearMat();
       mMaterial.addMat(coreMat);
       mMaterial.addMat(shellMat);
       // A material not yet marked as phase-change is marked and passed to addPCM with its row;
       // one already marked only triggers changePCM.
       if(!mMaterial.bPCM) {
         mMaterial.bPCM = true;
         ((sectionBuilderPanel)panelParent).addPCM(mMaterial, row);
       }
       else {
         ((sectionBuilderPanel)panelParent).changePCM();
       }
       dispose();
   }
   else {
     if(e.getSource() == removeButton) {
         // Removal resets the flag and clears the core and shell, then calls addPCM with the same
         // row, the same call used when a phase change is first added.
         mMaterial.bPCM = false;
         mMaterial.clearMat();
          ((sectionBuilderPanel)panelParent).addPCM(mMaterial, row);
         dispose();
     }
     else {
       if(e.getSource() == cancelButton) {
         dispose();
       }
     }
   }
 }

  /**
   * Float.valueOf trims surrounding whitespace and throws NumberFormatException for other
   * non-numeric text, which the OK handler catches on its first read.
   */
  public float getValue(JTextField field) {
     String s;

     s = field.getText();
     return Float.valueOf(s).floatValue();
 }
}
