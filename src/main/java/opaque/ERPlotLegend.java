package opaque;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * <p>Legend panel controlling the Average Daily Energy Reduction plot.</p>
 */
public class ERPlotLegend extends legendPanel {
  JPanel PCMPanel;

  JPanel typePanel;
  
  /**Checkboxes for %PCM */
  JCheckBox[] PCMBox;
  /**Whether each indicated %PCM is enabled*/
  boolean[] bPCM = new boolean[4];
  /**Strings representing %PCM */
  String[] PCMPer = {"5%","10%","15%","20%"};

  /**Radio buttons for deciding between viewing all %PCMs, or just a subset */
  JRadioButton[] PCMButton;
  /**Strings for labelling %PCM types in radio button chooser */
  String[] PCMButtonText = {"All","Subset"};
  int iPCM = 0;
  ButtonGroup PCMGroup;

  /**Radio buttons determining type of plot should be generated*/
  JRadioButton[] plotTypeButton;
  /**Text indicating possible plot types */
  String[] plotTypeText = {"Stacked Bar","Clustered Bar"};
  /**int selecting whether to generate stacked bar chart (if 0), or clustered bar chart (if 1) */
  int iType = 0;
  /**true if stacked bar chart selected, false if clustered bar chart selected */
  boolean bStack = true;
  ButtonGroup typeGroup;
  /**Colors used to fill bars in each %PCM*/
  Color[] barColor = {new Color(204,229,255),new Color(102,178,255),
          new Color(0,128,255),new Color(0,76,153)};
  /**Checkbox for scaling the plot to the maximum value */
  JCheckBox scaleBox;
  /** Checkbox for creating extra space between bars of each month*/
  JCheckBox spaceBox;
  /**true if scaling is checked*/
  boolean bScale  = false;
  /**true if space between monthly bars is checked*/
  boolean bSpace = false;
  
  JButton nextPlotButton;
  JButton prevPlotButton;
  JButton returnButton;

  public ERPlotLegend(Font dialogFont, Font plotFont, JPanel partnerPanel) {
    super(dialogFont, plotFont, partnerPanel);
    this.setLayout(new BorderLayout());

    JPanel topPanel = new JPanel();
    topPanel.setBorder(BorderFactory.createEmptyBorder(15,20,15,20));
    topPanel.setLayout(new BoxLayout(topPanel,BoxLayout.Y_AXIS));
    
    //Build panel for PCM
    PCMPanel = new JPanel();
    PCMPanel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder("Percent PCM"),
        BorderFactory.createEmptyBorder(5,5,5,5)));
    // Four rows match the four %PCM entries; a longer PCMPer would need more rows here and
    // matching entries in barColor and bPCM.
    PCMPanel.setLayout(new GridLayout(4,1));
    PCMBox = new JCheckBox[PCMPer.length];
    for(int i = 0; i<PCMPer.length; i++) {
      PCMBox[i] = new JCheckBox(PCMPer[i]);
      PCMBox[i].addItemListener(this);
      PCMBox[i].setBackground(barColor[i]);
      // The last two bar colors are dark, so their labels are drawn in the lightest bar color to
      // stay readable.
      if(i>2) {
        PCMBox[i].setForeground(barColor[0]);
      }
      PCMPanel.add(PCMBox[i]);
    }
    // Every %PCM starts enabled. setSelected fires itemStateChanged here, so changeInput runs
    // during construction and partnerPanel must already be an ERPlotPanel.
    for(int i=0; i<PCMPer.length; i++) {
      bPCM[i] = true;
      PCMBox[i].setSelected(bPCM[i]);
    }
    topPanel.add(PCMPanel);
    
    //Build panel for plot type selection and panel for checkboxes
    JPanel sidePanel = new JPanel();
    sidePanel.setLayout(new BoxLayout(sidePanel,BoxLayout.Y_AXIS));
    
    typePanel = new JPanel();
    typePanel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder("Chart Type"),
        BorderFactory.createEmptyBorder(5,5,5,0)));
    typePanel.setLayout(new GridLayout(2,1));
    plotTypeButton = new JRadioButton[plotTypeText.length];
    typeGroup = new ButtonGroup();
    // Only the two chart types exist; iType must be 0 or 1 to index plotTypeButton below.
    for(int i = 0; i<2; i++) {
      plotTypeButton[i] = new JRadioButton(plotTypeText[i]);
      plotTypeButton[i].addActionListener(this);
      typePanel.add(plotTypeButton[i]);
      typeGroup.add(plotTypeButton[i]);
    }
    // Setting the selection programmatically fires no ActionEvent, so bStack keeps its initial
    // true, which matches iType 0.
    plotTypeButton[iType].setSelected(true);
    sidePanel.add(typePanel);
    sidePanel.add(Box.createVerticalGlue());

    topPanel.add(Box.createRigidArea(new Dimension(10,5)));
    topPanel.add(sidePanel);
    
    JPanel checkBoxPanel = new JPanel();
    checkBoxPanel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder("Chart Format"),
        BorderFactory.createEmptyBorder(5,5,5,5)));
    checkBoxPanel.setLayout(new GridLayout(2,1));
    
    scaleBox = new JCheckBox("Scale to Fit");
    scaleBox.addItemListener(this);
    // Setting the initial false value fires no item event, so changeInput is not called from here.
    scaleBox.setSelected(bScale);
    checkBoxPanel.add(scaleBox);

    spaceBox = new JCheckBox("Space between Months");
    spaceBox.addItemListener(this);
    spaceBox.setSelected(bSpace);
    checkBoxPanel.add(spaceBox);

    topPanel.add(Box.createRigidArea(new Dimension(10,5)));
    topPanel.add(checkBoxPanel);
    
    //Build bottom panel with buttons to move between graphs and return to section plot 
    JPanel bottomPanel = new JPanel();
    bottomPanel.setBorder(emptyBorder5);
    bottomPanel.setLayout(new GridLayout(2,1,0,0));
    {
      JPanel bottomPanel1 = new JPanel();
      bottomPanel1.setLayout(new FlowLayout(FlowLayout.CENTER));
      prevPlotButton = new JButton("< Previous");
      prevPlotButton.addActionListener(this);
      nextPlotButton = new JButton("Next >");
      nextPlotButton.addActionListener(this);
      // Next starts disabled; actionPerformed has no branch for it, so enabling it alone would do
      // nothing.
      nextPlotButton.setEnabled(false);
      returnButton = new JButton("Return to 3D Section");
      returnButton.addActionListener(this);
      bottomPanel1.add(prevPlotButton);
      bottomPanel1.add(nextPlotButton);
      bottomPanel.add(bottomPanel1);
      JPanel bottomPanel2 = new JPanel();
      bottomPanel2.setLayout(new FlowLayout(FlowLayout.CENTER));
      bottomPanel2.add(returnButton);
      bottomPanel.add(bottomPanel2);
    }
    topPanel.add(bottomPanel);
    this.add(topPanel, BorderLayout.NORTH);
  }

  /**
   * Left empty; this legend has a single view, so the requested plot index is ignored.
   */
  public void setPlot(int whichPlot) {
    
  }
  
/**
 * <p>Alerts graphPanel that input has changed so that it can regenerate the
 * plot and pass essential input data.</p>
 */
  public void changeInput() {
    ((ERPlotPanel)partnerPanel).setInput(bPCM,bStack,bScale,bSpace);
  }
  
  /**
   * <p>Changes user input according to which checkboxes are selected and
   * passes resulting data to the graphPanel as input.</p>
   * @param e ItemEvent being captured
   */
  public void itemStateChanged(ItemEvent e) {
    // Each branch copies the selected state of the source box into its flag; all paths then push
    // the full state to the plot.
    if (e.getSource()==scaleBox) {
      if (scaleBox.isSelected()) {
        bScale = true;
      } else {
        bScale = false;
      }
    } else if(e.getSource()==spaceBox) {
      if(spaceBox.isSelected()) {
        bSpace = true;
      } else {
        bSpace = false;
      }
    }
    else {
      // An event from an unknown source leaves every flag unchanged but still triggers a repaint
      // through changeInput.
      for (int i = 0; i < PCMBox.length; i++) {
        if (e.getSource() == PCMBox[i]) {
          if (PCMBox[i].isSelected()) {
            bPCM[i] = true;
          } else {
            bPCM[i] = false;
          }
        }
      }
    }
    changeInput();
  }

  /**
   * <p>Captures ActionEvents fired by radio buttons and passes the resulting
   * input data to the graphPanel as input, and passes commands fired by
   * the navigation buttons to the graphPanel telling it which view to show.</p>
   * @param e ActionEvent being captured
   */
  public void actionPerformed(ActionEvent e) {
    // Any action, including navigation buttons, resends the current input before the view switch
    // below.
    if(e.getSource() == plotTypeButton[0]) {
      bStack = true;
    } else if(e.getSource() == plotTypeButton[1]) {
      bStack = false;
    }
    changeInput();
    // Previous asks the main frame for plot 12; see ERPlotPanel.showPlot.
    if(e.getSource()==prevPlotButton) {
      ((ERPlotPanel)partnerPanel).showPlot();
    } else if(e.getSource()==returnButton) {
      ((ERPlotPanel)partnerPanel).showSection();
    }
  }
}
