/*
 * Builds the Swing wizard page where a project's name, unit system, main material database and PCM
 * material database are chosen, and applies those choices to the shared project and database
 * objects. The constructor lays out the widgets once, and fillValues refreshes them from the
 * project each time the page is shown, rescanning the database directory into two combo boxes
 * backed by parallel name arrays. Combo and radio events only record indices, except a unit
 * change, which can immediately convert location data and reload the database. Pending database
 * choices are committed when Next is pressed, through readMaterialDatabase and
 * readPCMMaterialDatabase. Those methods clear and refill the shared materialDataBase objects in
 * place and revert the selection on cancel or missing materials. Navigation is delegated to the
 * parent controlDialog.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel is its own item, action, document and key listener, so every handler below branches on
 * the event source to tell the widgets apart.
 */
public class newProjectPanel extends JPanel implements ItemListener, ActionListener, DocumentListener, KeyListener {
	/**
	 * Index 0 is Imperial and 1 is Metric, matching the values of measureChoice.
	 */
	JRadioButton[] measureRadio=new JRadioButton[2];
	JRadioButton[] dataBaseRadio=new JRadioButton[2];
	JRadioButton[] dataRadio=new JRadioButton[3];
	ButtonGroup dataGroup;
	ButtonGroup measureGroup;
	ButtonGroup dataBaseGroup;
	/**
	 * measureChoice mirrors the selected unit radio (0 imperial, 1 metric) and lets the item
	 * handler ignore re-selection of the current one.
	 */
	int dataBaseChoice=0,measureChoice=0;
	String pathDB;
	JComboBox fileListBox=null;
	JComboBox PCMfileListBox=null;
	/**
	 * Parallel to fileListBox: combo index i shows fileNames[i], with the .csv extension removed,
	 * for up to 50 entries.
	 */
	String[] fileNames=new String[50];
	/**
	 * fileChoice follows the combo selection; projectFileChoice is the index the project currently
	 * uses, and the two differ only while a pick is pending until Next commits or reverts it.
	 */
	int fileChoice=0;
	String[] PCMfileNames=new String[50];
	int PCMfileChoice=0;
	int projectFileChoice=0;
	int projectPCMFileChoice=0;
	/**
	 * Panel-level unit flag; the project-wide flag is the static project.bMetric, which the unit
	 * handler writes back.
	 */
	boolean bMetric;
	/**
	 * bConvert records whether the last load converted units; bNew selects the new-project flow
	 * (Back shown, Next goes to card 1) over the existing-project flow.
	 */
	boolean bConvert=false,bNew=true;
	int dataChoice=1;
	controlDialog parent;
	JFrame mainParent;
	/**
	 * Both databases are shared with the caller and are cleared and re-read in place, never
	 * replaced.
	 */
	materialDataBase matDB;
	materialDataBase matDBPCM;
	Font dialogFont,midFont,largeFont;
	String fontFamily;	
	JPanel centerPanel,buttonPanel;
	String projectName;
	JTextField nameField;
	JButton nextButton, backButton, cancelButton;
	/**
	 * latLabel, latitude and projLoc are filled only by readWeather.
	 */
	String latLabel; 
	float latitude;
	locationData projLoc;
	project newProject;
	JButton weatherButton,dataBaseButton;
	
	/**
	 * Stores the shared references before building the UI, because jbInit reads newProject; an
	 * exception during construction is only printed, leaving the panel possibly half built.
	 */
	public newProjectPanel(JFrame mainParent, controlDialog parent, Font dialogFont,project newProject
			,materialDataBase matDB,materialDataBase matDBPCM) {
		super();
		this.mainParent=mainParent;
		this.parent=parent;
		this.dialogFont=dialogFont;
		this.newProject=newProject;
		this.matDB=matDB;
		this.matDBPCM=matDBPCM;
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stacks the name, units and database sections plus the hidden weather button in a vertical
	 * box, centred by a FlowLayout, with Back/Next/Cancel at the bottom right.
	 */
	private void jbInit() throws Exception {
		final Border etchedBorder = BorderFactory.createEtchedBorder();
		Border emptyBorder=BorderFactory.createEmptyBorder(20,20,10,20);
		Border emptyBorder1=BorderFactory.createEmptyBorder(5,10,10,10);
		Border emptyBorder2=BorderFactory.createEmptyBorder(10,10,10,10);
		
		Border compound= BorderFactory.createCompoundBorder(etchedBorder,emptyBorder);
		Border compound1= BorderFactory.createCompoundBorder(etchedBorder,emptyBorder1);
		Border compound2= BorderFactory.createCompoundBorder(etchedBorder,emptyBorder2);

		this.setBorder(compound);
		setLayout(new BorderLayout());
		JPanel mainPanel=new JPanel();
		mainPanel.setLayout(new FlowLayout());		
		
		JPanel namePanel=new JPanel();
		namePanel.setLayout(new GridLayout(2,1));
		namePanel.setBorder(compound1);
	    namePanel.setBackground(Color.white);
	    JLabel nameTitle = new JLabel("PROJECT NAME:");
	    nameTitle.setHorizontalAlignment(SwingConstants.LEFT);
	    nameTitle.setFont(dialogFont);
		namePanel.add(nameTitle);
		nameField=new JTextField(newProject.name);
		// The document listener clears the default button when text is deleted, and the key
		// listener restores it on Enter.
		nameField.getDocument().addDocumentListener(this);
		nameField.addKeyListener(this);
	    namePanel.add(nameField);
	    
		JPanel topPanel=new JPanel();
		topPanel.setLayout(new GridLayout(2,1));
		topPanel.setBorder(compound1);
	    topPanel.setBackground(Color.white);
	    
	    JLabel measureTitle = new JLabel("SELECT UNITS:");
	    measureTitle.setHorizontalAlignment(SwingConstants.LEFT);
	    measureTitle.setFont(dialogFont);
		topPanel.add(measureTitle);
		
	    JPanel mButtonPanel=new JPanel();
	    mButtonPanel.setLayout(new GridLayout(1,2));
	    mButtonPanel.setBorder(etchedBorder);
	    mButtonPanel.setBackground(Color.white);
	    measureGroup=new ButtonGroup();
	    measureRadio[0]=new JRadioButton("Imperial");	    
	    measureRadio[1]=new JRadioButton("Metric");
	    
	    for(int i=0;i<=1;i++){
	    	measureRadio[i].setBackground(Color.white);
	    	mButtonPanel.add(measureRadio[i]);
	    	// Listeners are attached before any radio is selected, so the setSelected call later
	    	// in this method fires itemStateChanged; measureChoice is already set by then, so the
	    	// handler returns early.
	    	measureRadio[i].addItemListener(this);
	    	measureGroup.add(measureRadio[i]);
	    }
	    // Reads the static project flag because the bMetric field is not set until fillValues
	    // runs.
	    if(project.bMetric)measureChoice=1;
	    else measureChoice=0;
		topPanel.add(mButtonPanel);		
		
		JPanel dataBasePanel=new JPanel();
		dataBasePanel.setLayout(new GridLayout(4,1));
		dataBasePanel.setBorder(compound1);
	    dataBasePanel.setBackground(Color.white);
	    
	    JLabel dataBaseTitle = new JLabel("SELECT MATERIAL DATABASE:");
	    dataBaseTitle.setHorizontalAlignment(SwingConstants.LEFT);
	    dataBaseTitle.setFont(dialogFont);
		dataBasePanel.add(dataBaseTitle);
		
		pathDB=null;
		
		// Database files live in a helper-supplied folder on macOS and in the working directory
		// elsewhere.
		if(CCMacUtils.isMacOSX()==true){
			pathDB=CCMacUtils.getDatabasePath();
		}
		else{
			pathDB=System.getProperty("user.dir");
		}
		fileListBox= new JComboBox();
		// Attaching the listener before filling means the first addItem, which selects it in an
		// empty combo, and the later setSelectedIndex both update fileChoice through
		// itemStateChanged.
		fileListBox.addItemListener(this);
				
		dataBasePanel.add(fileListBox);

		// Besides filling the combo, this sets fileChoice and projectFileChoice to the entry
		// naming newProject.matDBName.
		listCSVFiles(pathDB);
		dataBasePanel.setVisible(true);
		
	    JLabel PCMdataBaseTitle = new JLabel("SELECT PCM DATABASE:");
	    PCMdataBaseTitle.setHorizontalAlignment(SwingConstants.LEFT);
	    PCMdataBaseTitle.setFont(dialogFont);
		dataBasePanel.add(PCMdataBaseTitle);
		
		pathDB=null;
		
		if(CCMacUtils.isMacOSX()==true){
			pathDB=CCMacUtils.getDatabasePath();
		}
		else{
			pathDB=System.getProperty("user.dir");
		}
		PCMfileListBox= new JComboBox();
		PCMfileListBox.addItemListener(this);
				
		dataBasePanel.add(PCMfileListBox);

		listPCMCSVFiles(pathDB);
		dataBasePanel.setVisible(true);
			
		measureRadio[measureChoice].setSelected(true);		
		fontFamily=dialogFont.getFamily();
		largeFont=new Font(fontFamily,Font.BOLD,dialogFont.getSize()+2);
		
		JPanel comboTopPanel = new JPanel();
		comboTopPanel.setLayout(new BoxLayout(comboTopPanel, BoxLayout.Y_AXIS));
		comboTopPanel.setBackground(Color.WHITE);
		comboTopPanel.setBorder(compound2);
		comboTopPanel.add(namePanel);
		comboTopPanel.add(topPanel);
		comboTopPanel.add(dataBasePanel);
		comboTopPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		weatherButton = new JButton("Change Weather Data");
		weatherButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		// The weather button takes the combo's width and stays hidden until fillValues(false)
		// shows it for an existing project.
		weatherButton.setPreferredSize(PCMfileListBox.getPreferredSize());
		comboTopPanel.add(weatherButton);
		weatherButton.addActionListener(this);
		weatherButton.setVisible(false);
		comboTopPanel.setSize(new Dimension(200,comboTopPanel.getPreferredSize().height));
		
		mainPanel.add(comboTopPanel);

		add(mainPanel,BorderLayout.CENTER);
		
		JPanel bottomPanel=new JPanel();
		bottomPanel.setLayout(new BorderLayout());
		
		JPanel buttonPanel=new JPanel();
		buttonPanel.setLayout(new GridLayout(1,3,4,0));
	    
	    backButton = new JButton("< Back");
	    backButton.addActionListener(this);
	    buttonPanel.add(backButton);
	    
	    nextButton = new JButton("Next >");
	    nextButton.addActionListener(this);
	    buttonPanel.add(nextButton);
 	    
	    cancelButton = new JButton("Cancel");
	    cancelButton.addActionListener(this);
	    buttonPanel.add(cancelButton);
	    
	    bottomPanel.add(buttonPanel,BorderLayout.EAST);

	    add(bottomPanel,BorderLayout.SOUTH);
	}
	
    /**
     * Counts regular files whose lower-cased names end in "csv" and do not start with "template",
     * so "Walls.CSV" counts and "Template1.csv" does not; a null path or a non-directory yields 0.
     */
    public int countCSVFiles(String userdir) {
    	int countFiles=0;
    	if(userdir==null)return 0;   	
    	File f=new File(userdir);
    	if(f==null) return 0;    	
		if(f.isDirectory()){
			mainFrame.debugOut("newprojectpanel directory "+f.getName());
			String path=f.getPath();
			String files[]=f.list();
			  // loop through files...
			for (int i=0;i<files.length; ++i){
				File f2=new File(path,files[i]);
				if(f2.isFile()){
					String fileName=f2.getName();	
					if(fileName.toLowerCase().endsWith("csv")!=true)continue;
					if(fileName.toLowerCase().startsWith("template")!=true){
						mainFrame.debugOut("newprojectpanel database file "+fileName);
						++countFiles;
					}
				}
			}
			return countFiles;
		}
		else{
			mainFrame.debugOut("newprojectpanel not directory "+f.getName());
		}
    	return countFiles;
    }
    
    /**
     * Rebuilds fileListBox with the two built-in names at indices 0 and 1, then each directory
     * file ending in matdb.csv that is neither a PCM database nor a template, and returns the
     * entry count.
     */
    public int listCSVFiles(String userdir) {
    	int countFiles=0;
    	if(fileListBox.getComponentCount()>0)fileListBox.removeAllItems();
    	String defaultName=mainFrame.matDBdefaultNameM;
    	String defaultName1=mainFrame.matDBdefaultName;
    	
    	if(!bMetric) {
    		defaultName=mainFrame.matDBdefaultNameM;
    		defaultName1=mainFrame.matDBdefaultName;
    	}
    	else {
    		defaultName=mainFrame.matDBdefaultNameM;
    		defaultName1=mainFrame.matDBdefaultName;
       	}

    	fileListBox.addItem(defaultName);
		fileNames[0]=defaultName;
		++countFiles;
    	fileListBox.addItem(defaultName1);
		fileNames[1]=defaultName1;
		++countFiles;
    	// With no directory only the two built-ins are listed, and the selection is not matched to
    	// the project's database name.
    	if(userdir==null)return countFiles;   	
    	File f=new File(userdir);
    	if(f==null) return countFiles;
    	
		if(f.isDirectory()){
			mainFrame.debugOut.println("directory "+f.getName());
			String path=f.getPath();
			String files[]=f.list();
			  // loop through files...
			fileNames[0]=defaultName;
			for (int i=0;i<files.length; ++i){
				File f2=new File(path,files[i]);
				if(f2.isFile()){
					String fileName=f2.getName();	
					if(fileName.toLowerCase().endsWith("matdb.csv")!=true)continue;
					if(fileName.toLowerCase().endsWith("pcm.matdb.csv")==true)continue;
					if(fileName.toLowerCase().startsWith("template")!=true){
						// Drops the last four characters (".csv"), so "Walls.matdb.csv" is listed
						// as "Walls.matdb"; the loaders append ".csv" again.
						fileName=fileName.substring(0,fileName.length()-4);
						// A file whose trimmed name equals defaultName is skipped so that name
						// appears only once.
						if(fileName.compareTo(defaultName)==0)continue;
						fileNames[countFiles]=fileName;
						fileListBox.addItem(fileName);
						++countFiles;
					}
				}
			}
			// Each match sets the selection and both indices, so a freshly listed combo has no
			// pending change; if names repeat, the last match wins.
			for(int i=0;i<countFiles;++i) {
				if(fileNames[i].compareTo(newProject.matDBName)==0) {
					fileListBox.setSelectedIndex(i);
					fileChoice=i;
					projectFileChoice=i;
				}
			}
			return countFiles;
		}
		else{
			mainFrame.debugOut.println("newprojectpaanel not directory "+f.getName());
		}
    	return countFiles;
    }

    /**
     * PCM counterpart of listCSVFiles: one built-in name at index 0, followed by every
     * pcm.matdb.csv file that is not a template.
     */
    public int listPCMCSVFiles(String userdir) {
    	int countFiles=0;
    	if(PCMfileListBox.getComponentCount()>0)PCMfileListBox.removeAllItems();
    	String defaultName=mainFrame.matDBPCMdefaultName;

    	PCMfileListBox.addItem(defaultName);
		PCMfileNames[0]=defaultName;
		++countFiles;
    	if(userdir==null)return countFiles;   	
    	File f=new File(userdir);
    	if(f==null) return countFiles;
    	
		if(f.isDirectory()){
			mainFrame.debugOut.println("newprojectpanel directory "+f.getName());
			String path=f.getPath();
			String files[]=f.list();
			  // loop through files...
			PCMfileNames[0]=defaultName;
			for (int i=0;i<files.length; ++i){
				File f2=new File(path,files[i]);
				if(f2.isFile()){
					String fileName=f2.getName();	
					if(fileName.toLowerCase().endsWith("pcm.matdb.csv")!=true)continue;
					if(fileName.toLowerCase().startsWith("template")!=true){
						fileName=fileName.substring(0,fileName.length()-4);
						if(fileName.compareTo(defaultName)==0)continue;
						PCMfileNames[countFiles]=fileName;
						PCMfileListBox.addItem(fileName);
						++countFiles;
					}
				}
			}	
			// Aligns PCMfileChoice and projectPCMFileChoice with newProject.matDBPCMName so Next
			// sees no pending PCM change.
			for(int i=0;i<countFiles;++i) {
				if(PCMfileNames[i].compareTo(newProject.matDBPCMName)==0) {
					PCMfileListBox.setSelectedIndex(i);
					PCMfileChoice=i;
					projectPCMFileChoice=i;
				}
			}
			return countFiles;
		}
		else{
			mainFrame.debugOut.println("not directory "+f.getName());
		}
    	return countFiles;
    }

	
    
	public void setFocus() {
	}
	
	/**
	 * Makes Enter trigger Next; this requires that the panel already sits inside a root pane.
	 */
	public void setNextDefault() {
		this.getRootPane().setDefaultButton(nextButton);
		nextButton.requestFocusInWindow();
	}

	/**
	 * Re-syncs the page with the project every time it is shown: name, units, the
	 * new-versus-existing button set and both database lists.
	 */
	public void fillValues(boolean bNew) {
		nameField.setText(newProject.name);
		bMetric=project.bMetric;
		// measureChoice is set before setSelected, so the item event this may fire returns early
		// and does not run the unit-change logic.
		if(project.bMetric)measureChoice=1;
		else measureChoice=0;
		measureRadio[measureChoice].setSelected(true);
				
	    this.bNew=bNew;
	    // A new project shows Back and hides the weather button; an existing one does the reverse.
	    if(bNew){
	    	weatherButton.setVisible(false);
	    	backButton.setVisible(true);
	    	nextButton.setText("Next >");
	    }
	    else{
	    	weatherButton.setVisible(true);
    		backButton.setVisible(false);
	    	nextButton.setText("Next >");    	
	    }
		String path=null;
	    if(CCMacUtils.isMacOSX()==true){
	    	path=CCMacUtils.getDatabasePath();
	    }
	    else{
	    	path=System.getProperty("user.dir");
	    }
	    // Rescanning also reselects the entries naming the project's current databases, which
	    // discards any pending pick.
	    listCSVFiles(path);	
	    listPCMCSVFiles(path);	
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		    // Combos only record the index; both the deselect and select events read the current
		    // selection, and loading waits for Next.
		    if (e.getSource() == fileListBox) {
		    	fileChoice = fileListBox.getSelectedIndex();
		    	return;
		    }
		    if (e.getSource()==PCMfileListBox){
		        PCMfileChoice = PCMfileListBox.getSelectedIndex();
		        return;
		    }
		    // The ButtonGroup fires a deselect event for the old radio and a select event for the
		    // new one; only the select of a radio different from measureChoice gets past the
		    // checks.
		    for(int i=0;i<2;i++){
		    	if(e.getSource()==measureRadio[i]){
		    		if(measureRadio[i].isSelected()!=true){
		    			return;
		    		}
		    		if(i==measureChoice)return;
		    		measureChoice=i;
		    		if(measureChoice==0){
		    			bMetric=false;
		    			// In the existing-project branch with schemes, the user confirms, the
		    			// location data is converted, and the current database is reloaded with
		    			// unit conversion. Cancel, or closing the message, puts the radio back.
		    			if(newProject.nSchemes>0&&bMetric != project.bMetric) {
		    				int res=JOptionPane.showConfirmDialog(this, 
		    					"Changing Units will apply to all project schemes and  \n"
		    					+"will convert the current Material Data Base units."
		    					,"Alert", JOptionPane.OK_CANCEL_OPTION);
		    				if(res!=JOptionPane.OK_OPTION) {
		    					bMetric=true;
				    			measureRadio[1].setSelected(true);
		    					return;
		    				}
		    				// project.bMetric is written before the reload because
		    				// readMaterialDatabase(String) converts materials to project.bMetric.
		    				project.bMetric=bMetric;
		    				newProject.locData.convertUnits();
		    				readMaterialDatabase(newProject.matDBName);
		    			}
		    			else{
		    				project.bMetric=bMetric;
		    				if(newProject.matDBName.compareTo(mainFrame.matDBdefaultNameM)==0) {
		    					newProject.matDBName=mainFrame.matDBdefaultName;
		    					int nItems=fileListBox.getItemCount();
		    					for(int j=0;j<nItems;j++) {
		    						String fName=(String)fileListBox.getItemAt(j);
		    						if(fName.compareTo(newProject.matDBName)==0) {
		    							// setSelectedIndex fires the combo's item event, which
		    							// sets fileChoice to j, so the following
		    							// readMaterialDatabase() loads this entry, with no prompt
		    							// when there are no schemes.
		    							fileListBox.setSelectedIndex(j);
		    							projectFileChoice=j;
		    						}
		    					}
		    					readMaterialDatabase();
		    				}
		    			}
		    		}
		    		else{
		    			// Mirror of the imperial branch: switches to metric, confirming and
		    			// converting when schemes exist, or swapping the imperial built-in for the
		    			// metric one.
		    			bMetric=true;
		    			if(newProject.nSchemes>0&&bMetric != project.bMetric) {
		    				int res=JOptionPane.showConfirmDialog(this, 
		    					"Changing Units will apply to all project schemes and  \n"
		    					+"will convert the current Material Data Base units."
		    					,"Alert", JOptionPane.OK_CANCEL_OPTION);
		    				if(res!=JOptionPane.OK_OPTION) {
		    					bMetric=false;
				    			measureRadio[0].setSelected(true);
		    					return;
		    				}
		    				project.bMetric=bMetric;
		    				newProject.locData.convertUnits();
		    				readMaterialDatabase(newProject.matDBName);
		    			}
		    			else {
		    				project.bMetric=bMetric;
		    				if(newProject.matDBName.compareTo(mainFrame.matDBdefaultName)==0) {
		    					newProject.matDBName=mainFrame.matDBdefaultNameM;
		    					int nItems=fileListBox.getItemCount();
		    					for(int j=0;j<nItems;j++) {
		    						String fName=(String)fileListBox.getItemAt(j);
		    						if(fName.compareTo(newProject.matDBName)==0) {
		    							fileListBox.setSelectedIndex(j);
		    							projectFileChoice=j;
		    						}
		    					}
		    					readMaterialDatabase();
		    				}	    				
		    			}
		    		}
		    		// Every path through the unit branch that did not return ends with the project
		    		// flag matching the panel's.
		    		project.bMetric=bMetric;
		    		return;
		    	}
		    }
		    for(int i=0;i<2;i++){
		    	if(e.getSource()==dataBaseRadio[i]){
		    		dataChoice=i;
		    		return;
		    	}
		    }
		    for(int i=0;i<=2;i++){
		    	if(e.getSource()==dataRadio[i]){
		    		dataBaseChoice=i;
		    		return;
		    	}
		    }				
	}
	
	/**
	 * Loads the named database without asking, converting it when its file units differ from
	 * bMetric; recalcSchemes and changeMatDB run only when convertMaterials finds every material,
	 * otherwise only the dialog is shown. It always returns true.
	 */
	public boolean readMaterialDatabase(String fileName){	
		boolean bDefault=false;
		String matFileName;
		// Built-in names stay bare, as in "name.csv", because isSameUnits and read open them as
		// classpath resources rather than from the database folder.
		if(isDefaultDataBase(fileName)){
			matFileName=fileName+".csv";
			bDefault=true;
		}
		else{
			String path=null;
			if(CCMacUtils.isMacOSX()){
				path=CCMacUtils.getDatabasePath();
			}
			else{
				path=System.getProperty("user.dir");
			}
			matFileName=path+System.getProperty("file.separator")+fileName+".csv";				
		}
		mainFrame.debugOut("newProjectPanel ReadMaterialDatabase1 "+matFileName);
		bConvert=false;
		if(!isSameUnits(matFileName,bMetric,bDefault)){
			bConvert=true;
		}		
		matDB.clear();
		matDB.read(matFileName,bConvert,bDefault);
				
		String matName=newProject.convertMaterials(matDB,project.bMetric);
		if(matName != null) {    			
			JOptionPane.showConfirmDialog(this,   		
				"The following material is not found in the Material Database: "+matName+
				"\nMaterial database returned to original for project."
			    ,"Alert", JOptionPane.YES_NO_OPTION);
		}
		else{
			newProject.recalcSchemes(matDB);
			parent.changeMatDB();
		}
		return true;
	}
	/**
	 * Loads the database at fileChoice after confirmations. Returns false if the user cancels, and
	 * the combo is then reset to projectFileChoice. If a project material is missing, it falls
	 * back to projectFileChoice and reloads that database, converted to the project units.
	 */
	public boolean readMaterialDatabase(){	
		// res starts at 0, the value of JOptionPane.OK_OPTION, so with no schemes the load
		// proceeds without a dialog.
		int res=0;
		if(newProject.nSchemes>0) {
			res=JOptionPane.showConfirmDialog(this, 
				"Changing Material Database will apply to all project schemes."
				,"Alert", JOptionPane.OK_CANCEL_OPTION);
		}
		if(res==JOptionPane.OK_OPTION) {
			String path=null;
			if(CCMacUtils.isMacOSX()){
				path=CCMacUtils.getDatabasePath();
			}
			else{
				path=System.getProperty("user.dir");
			}	
			boolean bDefault=false;
			String matFileName;
			if(isDefaultDataBase(fileNames[fileChoice])){
				matFileName=fileNames[fileChoice]+".csv";
				bDefault=true;
			}
			else{
				matFileName=path+System.getProperty("file.separator")+fileNames[fileChoice]+".csv";				
			}
			mainFrame.debugOut("newProjectPanel ReadMaterialDatabase2 "+matFileName);
			mainFrame.debugOut.println("newprojectpanel change data base name "+matFileName+" bMetric "+bMetric);
			bConvert=false;
			// Each load compares the file's unit tag with the panel's bMetric, not the project
			// flag.
			if(!isSameUnits(matFileName,bMetric,bDefault)){
				res=JOptionPane.showConfirmDialog(this,   		
					"Measurement units of the selected Material Database do not match your project units."+
					"\nThe program will convert the database units to project units if you select \"OK\" to continue."
					,"Alert", JOptionPane.OK_CANCEL_OPTION);
				// Cancel or a closed dialog loads nothing and puts the combo back.
				if(res!=JOptionPane.OK_OPTION) {
					fileListBox.setSelectedIndex(projectFileChoice);
					return false;
				}
				if(res==JOptionPane.OK_OPTION){
					bConvert=true;
				}
			}
			// The name is committed before the material check and is overwritten again if the
			// fallback runs.
			newProject.matDBName=fileNames[fileChoice];
			matDB.clear();
			matDB.read(matFileName,bConvert,bDefault);
			String matName=newProject.checkMaterials(matDB);
			if(matName != null) {    			
				// The answer is not read; the dialog only informs the user.
				res=JOptionPane.showConfirmDialog(this,   		
						"The following material is not found in the Material Database: "+matName+
						"\nMaterial database returned to original for project."
				    ,"Alert", JOptionPane.YES_NO_OPTION);
				// Fallback to the database the project had, with conversion recomputed for that
				// file; resetting the combo fires its item event, which keeps fileChoice in step.
				fileChoice=projectFileChoice;
				bDefault=false;
				if(isDefaultDataBase(fileNames[fileChoice])){
					matFileName=fileNames[fileChoice]+".csv";
					bDefault=true;
				}
				else{
					matFileName=path+System.getProperty("file.separator")+fileNames[fileChoice]+".csv";				
				}
				newProject.matDBName=fileNames[fileChoice];
				matDB.clear();
				matDB.read(matFileName,!isSameUnits(matFileName,bMetric,bDefault),bDefault);
				fileListBox.setSelectedIndex(fileChoice);
			}
			else{
				newProject.recalcSchemes(matDB);
				parent.changeMatDB();
				// Commits the new index so a later Next does not reload the same database.
				projectFileChoice=fileChoice;
			}
			return true;
		}
		else{
			fileListBox.setSelectedIndex(projectFileChoice);
			return false;
		}
	}
	/**
	 * PCM version of readMaterialDatabase(): the same confirm, load, check and fall-back flow, but
	 * with no unit check and no conversion argument to read; on success recalcSchemes and
	 * changeMatDB run as in the main-database path.
	 */
	public boolean readPCMMaterialDatabase(){	
		int res=0;
		// As in the main loader, res stays 0 (OK_OPTION) when there are no schemes, so no dialog
		// appears.
		if(newProject.nSchemes>0) {
			res=JOptionPane.showConfirmDialog(this, 
				"Changing PCM Material Database will apply to all project schemes."
				,"Alert", JOptionPane.OK_CANCEL_OPTION);
		}
		if(res==JOptionPane.OK_OPTION) {
			String path=null;
			if(CCMacUtils.isMacOSX()){
				path=CCMacUtils.getDatabasePath();
			}
			else{
				path=System.getProperty("user.dir");
			}	
			boolean bDefault=false;
			String matFileName;
			// matDBPCMdefaultName is one of the built-in names, so the default PCM database also
			// loads as a classpath resource.
			if(isDefaultDataBase(PCMfileNames[PCMfileChoice])){
				matFileName=PCMfileNames[PCMfileChoice]+".csv";
				bDefault=true;
			}
			else{
				matFileName=path+System.getProperty("file.separator")+PCMfileNames[PCMfileChoice]+".csv";				
			}
			mainFrame.debugOut.println("newprojectpanel change PCM data base name "+matFileName+" bMetric "+bMetric);

			newProject.matDBPCMName=PCMfileNames[PCMfileChoice];
			matDBPCM.clear();
			matDBPCM.read(matFileName,bDefault);
			String matName=newProject.checkPCMMaterials(matDBPCM);
			if(matName != null) {    			
				res=JOptionPane.showConfirmDialog(this,   		
						"The following material is not found in the PCM Material Database: "+matName+
						"\nPCM Material database returned to original for project."
				    ,"Alert", JOptionPane.YES_NO_OPTION);
				// Restores the previous PCM database and puts the PCM combo back on it.
				PCMfileChoice=projectPCMFileChoice;
				bDefault=false;
				if(isDefaultDataBase(PCMfileNames[PCMfileChoice])){
					matFileName=PCMfileNames[PCMfileChoice]+".csv";
					bDefault=true;
				}
				else{
					matFileName=path+System.getProperty("file.separator")+PCMfileNames[PCMfileChoice]+".csv";				
				}
				newProject.matDBPCMName=PCMfileNames[PCMfileChoice];
				matDBPCM.clear();
				matDBPCM.read(matFileName,bDefault);
				PCMfileListBox.setSelectedIndex(PCMfileChoice);
			}
			else{
				newProject.recalcSchemes(matDB);
				parent.changeMatDB();
				projectPCMFileChoice=PCMfileChoice;
			}
			return true;
		}
		else{
			PCMfileListBox.setSelectedIndex(projectPCMFileChoice);
			return false;
		}
	}
	
	/**
	 * Matches any built-in name exactly; fileName must not be null.
	 */
	public boolean isDefaultDataBase(String fileName){
		if(fileName.compareTo(mainFrame.matDBdefaultName)!=0&&
				fileName.compareTo(mainFrame.matDBdefaultNameM)!=0&&
				fileName.compareTo(mainFrame.matDBPCMdefaultName)!=0)return false;
		else return true;
	}
    /**
     * Returns whether the file's unit system equals bMetricChoice; built-in files are read as
     * resources next to the opaque_2 class and other files from disk.
     */
    public boolean isSameUnits(String fileName,boolean bMetricChoice,boolean bDefault){
    	mainFrame.debugOut("newProjectPanel isSameUnits "+fileName+" "+bDefault );
    	InputStream fi=null;
    	// Starts as metric, so if reading fails with an IOException a metric choice is reported as
    	// matching.
    	boolean bMetricFile=true;
    	if(bDefault) {
    		fi=opaque_2.class.getResourceAsStream(fileName);
    	}
    	BufferedReader fr=null;
		try {
			if(!bDefault) {
				fr = new BufferedReader(new FileReader(fileName));
			}
			else {
				fr = new BufferedReader(new InputStreamReader(fi));
			}
			// the units tag is taken from the first line of the database file
			String line=fr.readLine();
	    	mainFrame.debugOut("newProjectPanel isSameUnits line "+line );
			// Characters 6 to 8 of the first line form the tag; only "MET" means metric, and any
			// other three characters mean imperial.
			String units=line.substring(6, 9);
			bMetricFile=false;
			if(units.compareTo("MET")==0) bMetricFile=true;
			fr.close();
		} catch (IOException ex) {
			mainFrame.debugOut.println("isSameUnits Can't read material database units.");
		}
    	if(bMetricFile==bMetricChoice) return true;
    	else return false;
    			
    }

	/**
	 * Routes button clicks: weather, Next, Back and Cancel each act through the parent dialog
	 * after any needed checks.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Weather data can be changed only with a non-empty name; the name is stored first, and
		// with schemes present the user must confirm before card 2 is shown.
		if(e.getSource()==weatherButton){
			projectName=nameField.getText();
			if(projectName.isEmpty()){
				JOptionPane.showMessageDialog(this, "Please enter a project name to continue.",
						"Project Name", JOptionPane.PLAIN_MESSAGE);
				return;
			}	
			newProject.setName(projectName);
			int res=0;
			if(newProject.nSchemes>0) {
				res=JOptionPane.showConfirmDialog(this, 
					"Changing weather data will apply to all project schemes."
					,"Alert", JOptionPane.OK_CANCEL_OPTION);
			}
			// With no schemes res stays 0, equal to OK_OPTION, so card 2 opens directly.
			if(res==JOptionPane.OK_OPTION) {
				parent.showCard(2, false);
			}
			return;			
		}
		if(e.getSource()==dataBaseButton){
			int res=JOptionPane.showConfirmDialog(this, 
					"Changing Material Database will apply to all project schemes."
					,"Alert database button", JOptionPane.OK_CANCEL_OPTION);
			if(res==JOptionPane.OK_OPTION) {
				parent.changeMatDB();
			}
			return;
		}
		// Next commits pending choices in order: main database, then PCM database; a cancel in
		// either stops the move, though a main database change already applied is kept.
		if(e.getSource()==nextButton){
			projectName=nameField.getText();
			if(projectName.isEmpty()){
				JOptionPane.showMessageDialog(this, "Please enter a project name to continue.",
						"Project Name", JOptionPane.PLAIN_MESSAGE);
				return;
			}			
			boolean bNewMDB=true;
			if(fileChoice!=projectFileChoice) {				
				bNewMDB=readMaterialDatabase();
			}
			if(!bNewMDB) return;
			if(PCMfileChoice!=projectPCMFileChoice) {				
				bNewMDB=readPCMMaterialDatabase();
			}
			if(!bNewMDB) return;
			newProject.setName(projectName);
			// A new project goes to card 1 and an existing one to card 2; mainParent must be a
			// mainFrame for the title refresh cast.
			if(bNew){
				parent.switchCard(1);
		    	((mainFrame) mainParent).updateTitlePanel();
			}
			else{
				parent.switchCard(2);
		    	((mainFrame) mainParent).updateTitlePanel();
			}
		}
		else if(e.getSource()==backButton){
			parent.switchCard(-1);
		}
		else if(e.getSource()==cancelButton) {
			// The dialog is hidden before parent.cancel() runs.
			parent.setVisible(false);
			parent.cancel();
		}		
	}


	/**
	 * Lets the user pick an EPW weather file, with the macOS helper or a JFileChooser filtered to
	 * .epw in the working directory, parses it and stores a new locationData in projLoc;
	 * cancelling or a failed parse leaves projLoc unchanged.
	 */
	public void readWeather(){
		String EPWFileName="";
		File wFile=null;
		if(CCMacUtils.isMacOSX()){
			wFile=CCMacUtils.getClimateFileChoice(this);
			if(wFile==null){
				return;
			}
			EPWFileName=wFile.getAbsolutePath();
		}
		else{				
			String path=System.getProperty("user.dir");
			JFileChooser fc=new JFileChooser(path);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.setAcceptAllFileFilterUsed(false);
			ExampleFileFilter filter=new ExampleFileFilter("epw","EPW files");
			fc.addChoosableFileFilter(filter);
			fc.setDialogTitle("Open EPW Weather File: Double click on any file that ends in .epw");
			fc.setPreferredSize(new Dimension(850, 400));
			int res=fc.showOpenDialog(this);
			if(res==JFileChooser.APPROVE_OPTION){
				wFile=fc.getSelectedFile();
				EPWFileName=wFile.getAbsolutePath();
			}
			else if(res==JFileChooser.CANCEL_OPTION){
				return;
			}
		}
		// Also covers a chooser closed with an error result, which leaves wFile null.
		if(wFile==null)return;
		ReadEPW reader=new ReadEPW(wFile.getAbsolutePath());
		// The wait cursor is restored on both the parse-failure return and the normal end.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		EPWData data=reader.read();
		if(data==null){		
			setCursor(Cursor.getDefaultCursor());
			return;
		}
		EPWLocationData ld=new EPWLocationData();				
		ld=data.getLocationData();
		latitude=ld.getLatitude();
		float longitude=ld.getLongitude();
		// Time-zone hours times 15 degrees per hour, made positive: a zone of -5 gives 75.
		float standardLong=Math.abs(ld.getTimeZone()*15);
		String location=ld.getCity()+", "+ld.getState()+", "+ld.getCountry();
		
		String elevUnits=" ft";
		if(bMetric) elevUnits=" m";
		
		String latDir=" North ";
		if(ld.getLatitude()<0.) latDir=" South ";
		String longDir=" East, ";
		if(ld.getLongitude()<0.) longDir=" West, ";

		// The label shows the absolute latitude with a degree entity and a hemisphere word, so
		// -33.9 becomes "33.9&#176 South ".
		latLabel="<html>"+Math.abs(ld.getLatitude())+"&#176"+latDir+"</html>";
		float elev=ld.getElevation();
		
		// The location text is "city, state, country", built from the EPW header fields.
		projLoc=new locationData(EPWFileName, location, latitude, newProject);
		projLoc.setWeatherData(data);
		setCursor(Cursor.getDefaultCursor());
	}

	@Override
	public void insertUpdate(DocumentEvent ev) {
		
	}
	/**
	 * Deleting text removes the default button so Enter does nothing until keyReleased restores
	 * it.
	 */
	@Override
	public void removeUpdate(DocumentEvent ev) {
		this.getRootPane().setDefaultButton(null);
		
	}
	@Override
	public void changedUpdate(DocumentEvent ev) {
	}
	@Override
	public void keyTyped(KeyEvent e) {
		
	}
	@Override
	public void keyPressed(KeyEvent e) {
		
	}
	/**
	 * Enter released in the name field hands focus and the default-button role back to Next, so
	 * the following Enter triggers it.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		int key=e.getKeyCode();
		if(e.getSource()==nameField && key==KeyEvent.VK_ENTER) {
			nextButton.requestFocusInWindow();
			this.getRootPane().setDefaultButton(nextButton);			
		}
	}
}
