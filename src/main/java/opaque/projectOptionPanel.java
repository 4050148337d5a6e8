/*
 * Builds the first page of the startup dialog, where the user picks resuming the last session,
 * starting a new project or opening a saved project file. Radio button events store the choice in
 * dataChoice, and Next acts on it. A new project moves to the next card, while each load choice
 * asks mainFrame to read a file and closes the dialog only when that read returns 0. At
 * construction the panel disables resuming when opaquedata.txt cannot be opened, and disables
 * opening when the project folder has no files ending in opq.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

//A controlDialog sub panel to allow project options at startup.
//options: continue the previous session, start a new project, or open a saved one.
public class projectOptionPanel extends JPanel implements ItemListener, ActionListener {
/**
 * dataChoice indexes this array: 0 resumes, 1 starts a new project, 2 opens a saved file.
 */
JRadioButton[] dataRadio = new JRadioButton[3];
ButtonGroup dataGroup;
int dataChoice = 0;
controlDialog parent;
JFrame mainParent;
Font dialogFont;
JButton nextButton, backButton, cancelButton;

/**
 * The frame must be a mainFrame, since actionPerformed casts it to call readTextFile and
 * finishSection.
 */
public projectOptionPanel(JFrame f, controlDialog dlg, Font df) {
	parent = dlg;
	mainParent = f;
	dialogFont = df;
	// Exceptions while building are printed rather than thrown, which can leave a partly built
	// panel.
	try {
		jbInit();
	} catch (Exception exception) {
		exception.printStackTrace();
	}
}

private void jbInit() throws Exception {
	Border etchedBorder = BorderFactory.createEtchedBorder();
	Border emptyBorder = BorderFactory.createEmptyBorder(20,20,10,20);
	Border emptyBorder2 = BorderFactory.createEmptyBorder(10,20,20,20);
	Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
	Border compound2 = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder2);
	Border border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.gray);
	Border compoundBorder = BorderFactory.createCompoundBorder(border1, BorderFactory.createCompoundBorder(
			BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.gray, Color.white),
			emptyBorder));
	this.setBorder(compound);
	this.setLayout(new BorderLayout());
	JPanel topPanel = new JPanel();
	topPanel.setLayout(new FlowLayout());
	JPanel midPanel = new JPanel();
	midPanel.setLayout(new GridLayout(1,1));
	midPanel.setBackground(Color.white);
	midPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
	JLabel dataTitle = new JLabel("SELECT PROJECT OPTION:");
	dataTitle.setHorizontalAlignment(SwingConstants.LEFT);
	dataTitle.setFont(dialogFont);
	int pHeight = dataTitle.getFontMetrics(dialogFont).getHeight()+20;
	midPanel.add(dataTitle);
	midPanel.setSize(new Dimension(200, midPanel.getPreferredSize().height));
	JPanel dButtonPanel = new JPanel();
	dButtonPanel.setLayout(new GridLayout(3,1, 5, 5));
	dButtonPanel.setBorder(BorderFactory.createCompoundBorder(etchedBorder, BorderFactory.createEmptyBorder(5,5,5,5)));
	dButtonPanel.setBackground(Color.white);
	dataGroup = new ButtonGroup();
	dataRadio[0] = new JRadioButton("Continue Previous Session");
	dataRadio[1] = new JRadioButton("Start a New Project");
	dataRadio[2] = new JRadioButton("Open Saved Project File");
	for(int i=0;i<=2;i++){
		dButtonPanel.add(dataRadio[i]);
		dataRadio[i].setBackground(Color.white);
		dataRadio[i].addItemListener(this);
		dataRadio[i].setEnabled(true);
		dataGroup.add(dataRadio[i]);
	}
	// Selects the initial choice; the file check below can move it to the new-project option.
	dataRadio[dataChoice].setSelected(true);
	dButtonPanel.setSize(new Dimension(200, dButtonPanel.getPreferredSize().height));
	JPanel comboTopPanel = new JPanel();
	comboTopPanel.setLayout(new BoxLayout(comboTopPanel, BoxLayout.Y_AXIS));
	comboTopPanel.setBackground(Color.WHITE);
	comboTopPanel.setBorder(compound2);
	comboTopPanel.add(midPanel);
	comboTopPanel.add(dButtonPanel);
	comboTopPanel.setSize(new Dimension(200, comboTopPanel.getPreferredSize().height));
	topPanel.add(comboTopPanel);
	this.add(topPanel, BorderLayout.CENTER);
	JPanel bottomPanel = new JPanel();
	bottomPanel.setLayout(new BorderLayout());
	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new GridLayout(1,3,4,0));
	backButton = new JButton("< Back");
	backButton.setEnabled(true);
	backButton.addActionListener(this);
	buttonPanel.add(backButton);
	nextButton = new JButton("Next >");
	nextButton.addActionListener(this);
	buttonPanel.add(nextButton);
	cancelButton = new JButton("Cancel");
	cancelButton.addActionListener(this);
	buttonPanel.add(cancelButton);
	bottomPanel.add(buttonPanel, BorderLayout.EAST);
	this.add(bottomPanel, BorderLayout.SOUTH);
	//Check if opaquedata txt file exists, and disable options accordingly
	String path = null;
	if(CCMacUtils.isMacOSX()){
		path = CCMacUtils.getResumePath();
	} else{
		path = System.getProperty("user.dir");
	}
	BufferedReader fr = null;
	try
	{
		// The file is opened only to test that it exists and is readable, then closed at once.
		fr = new BufferedReader(new FileReader(path+System.getProperty("file.separator")+"opaquedata.txt"));
		fr.close();
	} catch(IOException ex){
		System.out.println("projectoptions opaquedata.txt does not exist "+ex);
		// Resume is disabled and the selection moves to new project; dataChoice is also set
		// directly, so it holds 1 without waiting for an item event.
		dataRadio[0].setEnabled(false);
		dataChoice = 1;
		dataRadio[1].setSelected(true);
	}
	//Check if any opaque files exist in project folder
	path = null;
	if(CCMacUtils.isMacOSX()){
		path = CCMacUtils.getProjectPath();
	} else{
		path = System.getProperty("user.dir");
	}
	// Opening a saved file is disabled when the project folder has no matching files; the
	// selection is left unchanged.
	if(this.countOPQFiles(path) == 0){
		dataRadio[2].setEnabled(false);
	}
}

/**
 * getRootPane returns null until this panel sits inside a window, so call this only after the
 * dialog holds the panel.
 */
public void setNextDefault(){
	this.getRootPane().setDefaultButton(nextButton);
}

/**
 * Counts regular files whose lower-cased name ends with opq, with no check for a dot, so both
 * a.OPQ and xopq count; a null path or a non-directory gives 0.
 */
public int countOPQFiles(String userdir){
	int countFiles = 0;
	if(userdir == null)
		return(0);
	File f = new File(userdir);
	if(f == null){
		return(0);
	}
	if(f.isDirectory()) {
    	String path = f.getPath();
    	String[] files = f.list();
    	for(int i = 0; i < files.length; i++) {
    		File f2 = new File(path, files[i]);
    		if (f2.isFile()){
    			String fileName = f2.getName();
    			if (fileName.toLowerCase().endsWith("opq")){
    				countFiles++;
    			}
    		}
    	}
    	return(countFiles);
	} else {
		System.out.println("projectoptions not directory "+f.getName());
		return(countFiles);
	}
}

@Override
public void itemStateChanged(ItemEvent e) {
	// Fires on both deselection and selection; the group clears the old button first, so the last
	// event comes from the new button and leaves dataChoice at its index.
	for(int i=0;i<=2;i++){
		if(e.getSource() == dataRadio[i]){
			dataChoice = i;
		}
	}
}

@Override
public void actionPerformed(ActionEvent e) {
	if(e.getSource() == nextButton){
		if(dataChoice == 1){
			// A new project goes on to the next card without reading any file.
			parent.switchCard(1);
		} else if(dataChoice == 0){
			//restore previous session using opaquedata.txt
			int res = ((mainFrame)mainParent).readTextFile(true);
			// Any nonzero result from the read keeps the dialog open on this page.
			if(res == 0){
				//Materials database change notice and dialog
				//if appropriate.
                parent.changeMatDB();
                ((mainFrame)mainParent).finishSection();
                parent.setVisible(false);
			}
		} else if(dataChoice == 2){
			//open saved opq file
			if(((mainFrame)mainParent).readTextFile(false) == 0){
				//Materials database change notice and dialog
				//if appropriate.
				parent.changeMatDB();
				((mainFrame)mainParent).finishSection();
				parent.setVisible(false);
			}
		}
	}
	// Back and Cancel are checked apart from Next; Cancel hides the dialog before calling
	// controlDialog's cancel.
	if(e.getSource() == backButton){
		parent.switchCard(-1);
	} else if(e.getSource() == cancelButton){
		parent.setVisible(false);
		parent.cancel();
	}
}
}
