/*
 * Lets the user build a wall or ceiling section inside a wizard card: a material database tree on
 * the left feeds a fixed 20-row table on the right. The constructor only builds the layout, and
 * fillValues must run before use because it loads composite from the current scheme and rebuilds
 * the tree. Tree selection sets matSelected, table selection sets selectedRow, and actionPerformed
 * dispatches every button. Additions go through addMaterial or insertMaterial, which read the
 * thickness field, write the table, update composite, recalculate it and refresh the labels. The
 * framing and PCM dialogs call back into addFMaterial, addIMaterial and addPCM, and iAction tells
 * the first two whether Add or Insert started them.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Wizard card for building the current scheme's section: materials picked from the database tree
 * on the left are listed as rows in the table on the right, and table row i mirrors material i of
 * composite, so every row change must be matched by the same change in composite.
 */
public class sectionBuilderPanel extends JPanel
                           implements TreeSelectionListener, TableModelListener,
                           ListSelectionListener,
                           ActionListener {
    /**
     * Cast to mainFrame in changeSectionProperties, so it must be a mainFrame or a
     * ClassCastException follows on the first property refresh.
     */
    JFrame parent;
    /**
     * Wizard controller; Next calls switchCard(1), Back calls switchCard(-1), and Cancel hides it
     * and calls cancel.
     */
    controlDialog dlg;
    JTree matTree;
    /**
     * matDB supplies the tree, the inside air films and the framing insulation list; matDBPCM
     * supplies only the core and shell lists for the PCM dialog.
     */
    materialDataBase matDB, matDBPCM;
    project newProject;
    scheme sectionScheme;
    /**
     * Section shown in the table, taken from the current scheme by fillValues; it is null until
     * then.
     */
    section composite;
    /**
     * Last material leaf picked in the tree; it stays null until a leaf is chosen, which the Add
     * branch checks.
     */
    material matSelected = null;
    material compMatSelected = null;
    /**
     * Refreshed each time the framing dialog opens; addIMaterial later reads it by index, so it
     * must hold the list that dialog was given.
     */
    materialList insulList = null;
    /**
     * Last button pressed: 0 add, 1 insert, 2 delete, 3 clear, 4 update; only 0 and 1 change what
     * the framing callbacks do.
     */
    int iAction = 0;
    /**
     * Table index of the selected row, or -1 when none; handlers check it against nRow before
     * using it.
     */
    int selectedRow = -1;
    JTable table;
    JButton addButton, insertButton, deleteButton, clearButton, calcButton, updateButton;
    JButton nextButton, backButton, cancelButton, pcmButton;
    JTextField thickField;
    JLabel thickLabel;
    JLabel RLabel, ULabel, decLabel, timeLagLabel;
    /**
     * Last value parsed from thickField, applied to each added, inserted or updated material.
     */
    float thickness = 0;
    String [] columnNames = {"Material Name", "R Val/Inch", "Thickness", "R Val"};
    /**
     * Fixed backing store for the table, so the section can hold at most 20 rows; capacity checks
     * compare nRow with data.length.
     */
    Object[][] data = new Object[20][columnNames.length];
    /**
     * Number of filled rows at the top of data; rows from nRow to 19 are blank.
     */
    int nRow = 0;
    
  /**
   * Stores the shared references and builds the widgets; an exception during layout is only
   * printed, and composite stays unset until fillValues runs.
   */
  public sectionBuilderPanel(JFrame parent, controlDialog dlg, Font dialogFont, project newProject, materialDataBase matDB, materialDataBase matDBPCM) {
      this.parent = parent;
      this.dlg = dlg;
      this.matDB = matDB;
      this.matDBPCM = matDBPCM;
      this.newProject = newProject;
      
      try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
  }
    
  /**
   * Places the tree in WEST, the table, thickness row, edit buttons and properties in EAST, the
   * Add button in CENTER and the wizard buttons in SOUTH.
   */
  private void jbInit() throws Exception {
      setBorder(BorderFactory.createTitledBorder("Section Builder"));
 // create borders for panels      
      Border etchedCellBorder = BorderFactory.createEtchedBorder();
      Border emptyCellBorder = BorderFactory.createEmptyBorder(0,5,0,5);
      Border cellBorder = BorderFactory.createCompoundBorder(etchedCellBorder, emptyCellBorder);
      
      setLayout(new BorderLayout());
    // create left panel for a material database tree 
      JPanel leftPanel = new JPanel();
      leftPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,5));
      
      leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS)); 
      leftPanel.setLayout(new BorderLayout());
      
      // Placeholder root; fillValues replaces the whole model with one built from matDB.
      matTree = new JTree(new DefaultMutableTreeNode("Section Materials"));
      matTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      matTree.addTreeSelectionListener(this);
      matTree.addFocusListener(new MyFocusListener());

      // Hiding the root and showing root handles makes the material categories the visible top
      // level.
      matTree.setRootVisible(false);
      matTree.setShowsRootHandles(true);
      
      JScrollPane treeView = new JScrollPane(matTree);

      leftPanel.add(new JLabel("Material DataBase: "), BorderLayout.NORTH);
      leftPanel.add(treeView, BorderLayout.CENTER);
      
      add(leftPanel, BorderLayout.WEST);

 //******************************************************************************
 //******************************************************************************
    // create right panel for a material table
      JPanel rightPanel = new JPanel();
      rightPanel.setBorder(BorderFactory.createEmptyBorder(10,5,10,10));
      rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
        
    // create table for display 
        for (int i = 0; i < data.length; i++ ) {
            for (int j = 0; j < columnNames.length; j++ ) {
                data[i][j] = new Object();
                data[i][j] = "";
            }
        }

	// Cells are read-only; thickness changes go through thickField and the Update button instead.
	table = new JTable(data,columnNames) {
            @Override
            public boolean isCellEditable(int rowIndex, int vColIndex) {
                return false;
            }
            
            @Override
            public Component prepareRenderer(
                            TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);

                // framing component rows are shown in gray
                if (!isRowSelected(row)) {
                    c.setForeground(Color.black);
                    int modelRow = convertRowIndexToModel(row);
                    
                    // Blank rows below the section are expected to give null here and stay black.
                    material mat = composite.getMat(modelRow);
                    if (mat != null) {
                        if ( !mat.bDraw ) {
                            c.setForeground(Color.gray);
                        }
                        
                    }
                }

                return c;
            }            
        };
        
      Font dlgFont = getFont();
      // L is the pixel width of the longest material name, used for the name column.
      int L = matDB.matList.getMaxNameLength(getFontMetrics(dlgFont));

    // set preferred column widths
        int W = getFontMetrics(dlgFont).stringWidth(columnNames[1]);

        TableColumn column = null;
        for (int i = 0; i < columnNames.length; i++) {
            column = table.getColumnModel().getColumn(i);
            if ( i == 0 ) {
                column.setPreferredWidth(L);
            }
            else {
                column.setPreferredWidth(W);            
            }
        }

      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.addFocusListener(new MyFocusListener());
      table.getModel().addTableModelListener(this);
      table.setRowSelectionAllowed(true);
    
      ListSelectionModel rowSM = table.getSelectionModel();
      rowSM.addListSelectionListener(this);

      // Only columns 1 to 3 are centred; the name column keeps the default left alignment.
      DefaultTableCellRenderer renderer =  new DefaultTableCellRenderer();  
      renderer.setHorizontalAlignment(SwingConstants.CENTER);  
      for (int i = 1; i < columnNames.length; i++) {
            TableColumn tc = table.getColumn(columnNames[i]);  
            tc.setCellRenderer(renderer);  
      }

      // Sized so that all 20 rows are visible; with a 16-pixel row height the viewport is 320
      // pixels tall and L+3W wide.
      int h = table.getRowHeight()*data.length; 
      table.setPreferredScrollableViewportSize(new Dimension(L+3*W, h));
      table.setFillsViewportHeight(true);
      table.setShowGrid(false);
        
      JScrollPane tablePane = new JScrollPane(table);
      
      rightPanel.add(tablePane);
 //******************************************************************************
 //******************************** thickness panel *****************************
      JPanel thickPanel = new JPanel();
      thickPanel.setBorder(BorderFactory.createEmptyBorder(5,20,5,10));
      thickPanel.setLayout(new BoxLayout(thickPanel, BoxLayout.X_AXIS));
        thickLabel = new JLabel("<html><b>Thickness:</b><br>(inches)</html>");
        thickPanel.add(thickLabel); 
        
        // With thickness still 0 the field first shows "0.0".
        thickField = new JTextField(""+thickness, 5);
        thickField.setHorizontalAlignment(SwingConstants.RIGHT);
        thickField.addActionListener(this);
        thickField.setEditable(true);
        thickField.setMaximumSize(thickField.getPreferredSize());
        thickPanel.add(thickField);
        
        thickPanel.add(javax.swing.Box.createRigidArea(new Dimension( 10, 0 )));
        
        updateButton = new JButton("Update");
        updateButton.addActionListener(this);
        thickPanel.add(updateButton);
  
        thickPanel.add(Box.createHorizontalGlue());
        
      rightPanel.add(thickPanel);
 //******************************* lower right panel ********************************
      JPanel lowPanel = new JPanel();
      lowPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,10));
      lowPanel.setLayout(new BoxLayout(lowPanel, BoxLayout.X_AXIS));
    // lowButtonPanel
        JPanel lowButtonPanel = new JPanel();
        lowButtonPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,5));
        // One grid row for each of Insert, Delete, Clear All and PCM.
        lowButtonPanel.setLayout(new GridLayout(4,1,0,5));
        
        deleteButton = new JButton("Delete");
        deleteButton.addActionListener(this);
        
        insertButton = new JButton("Insert");
        insertButton.addActionListener(this);
        
  	clearButton = new JButton("Clear All");
        clearButton.addActionListener(this);
        
        lowButtonPanel.add(insertButton);
        lowButtonPanel.add(deleteButton);
        lowButtonPanel.add(clearButton);
        pcmButton = new JButton("PCM...");
        pcmButton.addActionListener(this);
        lowButtonPanel.add(pcmButton);
        
      lowPanel.add(lowButtonPanel);
  // Properties Panel
        JPanel propertiesPanel = new JPanel();
        propertiesPanel.setBorder(BorderFactory.createTitledBorder("Section Properties"));
        // Four label and value pairs, filled by changeSectionProperties.
        propertiesPanel.setLayout(new GridLayout(4,2,0,5));
        
        propertiesPanel.add(new JLabel("Total R Value:"));
        RLabel = new JLabel("", JLabel.CENTER);
        propertiesPanel.add(RLabel);
        
        propertiesPanel.add(new JLabel("Total U Value:"));
        ULabel = new JLabel("", JLabel.CENTER);
        propertiesPanel.add(ULabel);

        propertiesPanel.add(new JLabel("Decrement Factor:")); 
        decLabel = new JLabel("", JLabel.CENTER);
        propertiesPanel.add(decLabel);

        propertiesPanel.add(new JLabel("Time Lag:"));
        timeLagLabel = new JLabel("", JLabel.CENTER);
        propertiesPanel.add(timeLagLabel);  
      lowPanel.add(propertiesPanel);
      rightPanel.add(lowPanel);        
//******************************************************************************
    add(rightPanel, BorderLayout.EAST);
 //******************************* panel forward button ********************************
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(75,0,50,0));
    
       addButton = new JButton("Add >>");
       addButton.addActionListener(this);
       calcButton = new JButton("Calculate");
       calcButton.addActionListener(this);
 
       buttonPanel.add(addButton);
       buttonPanel.add(Box.createVerticalGlue());
    
    add(buttonPanel, BorderLayout.CENTER);
 //******************************* wizard buttons ********************************
    JPanel bottomPanel = new JPanel(new BorderLayout());
    JPanel wizardPanel = new JPanel(new GridLayout(1,3,4,0));
    backButton = new JButton("< Back");
    nextButton = new JButton("Next >");
    cancelButton = new JButton("Cancel");
    // Wizard buttons share this panel as listener and are told apart by source in actionPerformed.
    for (JButton b : new JButton[] {backButton, nextButton, cancelButton}) {
        b.addActionListener(this);
        wizardPanel.add(b);
    }
    bottomPanel.add(wizardPanel, BorderLayout.EAST);
    add(bottomPanel, BorderLayout.SOUTH);
    }

    /**
     * Shows the current scheme's section; an empty one starts with the inside air film of the
     * scheme's type.
     */
    public void fillValues(boolean bNew) {
      // Scheme and section are read again on every call so the panel follows whichever scheme is
      // current.
      sectionScheme = newProject.getCurrentScheme();
      composite = sectionScheme.composite;
      DefaultMutableTreeNode top = new DefaultMutableTreeNode("Section Materials");
      createNodes(top);
      matTree.setModel(new DefaultTreeModel(top));
      expandTree(matTree, true);
      // The thickness unit label follows project.bMetric; the number in the field is used as
      // typed.
      thickLabel.setText("<html><b>Thickness:</b><br>" + (project.bMetric ? "(mm)" : "(inches)") + "</html>");
      table.clearSelection();
      selectedRow = -1;
      // nRow is raised to the full capacity so that clearTable blanks all 20 rows, whatever was
      // shown before, and is then reset before refilling.
      nRow = data.length;
      clearTable();
      nRow = 0;
      // Row i receives material i, which sets up the row-to-material mirror the other handlers
      // rely on.
      for (int i = 0; i < composite.nMaterials; i++)
          setTableRow(composite.getMat(i), nRow++);
      // An empty section is started with the inside air film; its thickness goes into the field
      // first because addMaterial takes its thickness from there.
      if (nRow == 0) {
          material film = matDB.getMat(sectionScheme.iType == 0 ? "Inside Air Film (wall)" : "Inside Air Film (ceiling)");
          thickField.setText("" + film.thickness);
          addMaterial(new material(film), 0);
      }
      else {
          // The non-empty path recalculates here; the empty path gets the same work through
          // addMaterial.
          composite.calculate();
          changeSectionProperties();
      }
    }
    
    /**
     * Adds one node per material type, then files each material under category[M.matType], so
     * every matType must lie in 0 to nTypes-1.
     */
    private void createNodes(DefaultMutableTreeNode top) {

	DefaultMutableTreeNode[] category = new DefaultMutableTreeNode[matDB.nTypes];
        DefaultMutableTreeNode mat = null;

// add material type nodes
        material M;
    	for (int i = 0; i <  matDB.nTypes; i++) {
            category[i] = new DefaultMutableTreeNode(matDB.typeName[i]);
            top.add(category[i]);
        }
           
     // add material nodes
        Enumeration elements = matDB.matList.elements();
        while ( elements.hasMoreElements() ){
            M = (material)elements.nextElement();
            mat = new DefaultMutableTreeNode(M);
            category[M.matType].add(mat);
        }
    }

    /**
     * Only material leaves change matSelected; clicking a category keeps the previous choice and
     * leaves the field as it was.
     */
    public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                             matTree.getLastSelectedPathComponent();

        if (node == null) return;

        Object nodeInfo = node.getUserObject();
        // A category with no materials is a leaf too, but holds its name.
        if (node.isLeaf() && nodeInfo instanceof material) {
            matSelected = (material)nodeInfo;
            thickField.setText(""+matSelected.thickness);
        } 

    }
    
    /**
     * Required by TableModelListener; table changes need no extra handling here.
     */
    public void tableChanged(TableModelEvent e) {
    } 
    
    /**
     * Adjusting events are skipped so that only the final selection is handled; an empty selection
     * leaves selectedRow unchanged.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            return;
        }

        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        if (lsm.isSelectionEmpty()) {
            System.out.println("No rows are selected.");
        } 
        else {
            selectedRow = lsm.getMinSelectionIndex();
            
            compMatSelected = composite.getMat(selectedRow);
            // A blank row below the section holds no material.
            if (compMatSelected != null) thickField.setText(""+compMatSelected.thickness);
        } 
    }
    
    public void actionPerformed(ActionEvent e) { 
        // Add appends at row nRow; a structural component opens the framing dialog, whose
        // callbacks use iAction 0 to append the frame and its parts.
        if(e.getSource()== addButton ){ // Add button pressed
            iAction = 0;
            if ( matSelected == null ) {  // no material selected
                JOptionPane.showMessageDialog(this,
                    "Material must be selected from list on left",                    
                    "Error -- No Material Selected",
                    JOptionPane.ERROR_MESSAGE);
                return;
                
            }
            if ( matSelected.bStructuralComp ) {  // SC selected
                frameMaterial newMat = new frameMaterial(matSelected, project.bMetric);     
                insulList = matDB.getSubMatList(6);
                framingDialogNew fdlg = new framingDialogNew(parent, this, newMat, nRow, sectionScheme.iType, insulList, matDB, project.bMetric);
                fdlg.pack();
                fdlg.setLocationRelativeTo(this);
	        fdlg.setVisible(true);
            }
            else {
                material newMat = new material(matSelected);             
                addMaterial(newMat, nRow);
            }
        
        }
        else if(e.getSource()==insertButton ){ // Insert button pressed
            iAction = 1;
            // Insert needs a filled row and puts the new material before it, pushing that row and
            // all later rows down one.
            if ( selectedRow < 0 || selectedRow > (nRow-1) ){ // no material selected
                JOptionPane.showMessageDialog(this,
                    "Material must be selected on section list.",                    
                    "Error -- No Material Selected",
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
            compMatSelected = composite.getMat(selectedRow);
            // Rows with bDraw false belong to a framing group, and inserting between them would
            // split the group.
            if ( compMatSelected.bDraw == false ) {
                JOptionPane.showMessageDialog(this,
                    "Cannot insert new material into framing group.",                    
                    "Error -- Cannot Insert",
                    JOptionPane.ERROR_MESSAGE);
                return;           
            }
            if ( matSelected.bStructuralComp ) {  // SC selected
                frameMaterial newMat = new frameMaterial(matSelected, project.bMetric);
                insulList = matDB.getSubMatList(6);
                framingDialogNew fdlg = new framingDialogNew(parent, this, newMat, selectedRow,  sectionScheme.iType, insulList, matDB, project.bMetric);
                fdlg.pack();
                fdlg.setLocationRelativeTo(this);
	        fdlg.setVisible(true);
            }
            else {
                material newMat = new material(matSelected);        
                insertMaterial(newMat, selectedRow);
            }
            
        }
        else if(e.getSource()==deleteButton ){ // Delete button pressed
            iAction = 2;
            if ( selectedRow < 0 || selectedRow > (nRow-1) ) {
                JOptionPane.showMessageDialog(this,
                    "Material must be selected on section list.",                    
                    "Error -- No Material Selected",
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
            compMatSelected = composite.getMat(selectedRow);
            if ( compMatSelected.bDraw == false ) {  // cannot delete from framing group
                JOptionPane.showMessageDialog(this,
                    "Material part of framing, cannot be deleted.",                    
                    "Error -- Cannot be Deleted",
                    JOptionPane.ERROR_MESSAGE);
                return;           
            }
            
            // The selected row is removed, then deleteMat reports how many further rows belong
            // with it; deleting a frame with two parts returns 2, so three rows go in total. Each
            // removal shifts later rows up, so selectedRow stays the index to delete, and nRow is
            // lowered after each call because deleteRow relies on it.
            deleteRow(selectedRow);
            nRow--;
            int ndelete = composite.deleteMat(selectedRow);
            for (int i = 0; i < ndelete; i++) {
                deleteRow(selectedRow);
                nRow--;
            }            
            table.clearSelection();
            selectedRow = -1;
            // Recalculation is skipped on an empty section; changeSectionProperties then blanks
            // the labels.
            if (composite.nMaterials > 0)
                composite.calculate();
            changeSectionProperties();

        }
        else if(e.getSource()==clearButton){ // Clear button pressed
            iAction = 3;
            // clearTable walks the first nRow rows, so it must run before nRow is reset.
            clearTable();
            nRow = 0;
            composite.clear();
            changeSectionProperties();

        }
        else if(e.getSource()==updateButton){ // Update button pressed
            iAction = 4;
            // Without a valid row this only recalculates; a non-numeric field throws
            // NumberFormatException from getThickness before the framing check.
            if ( selectedRow >= 0 && selectedRow <= (nRow-1) ) {
                thickness = getThickness();
                compMatSelected = composite.getMat(selectedRow);
                if ( compMatSelected.bDraw == false ) {  // cannot update within framing group
                    JOptionPane.showMessageDialog(this,
                        "Material part of framing, cannot be updated individually.",                    
                        "Error -- Cannot be Updated",
                        JOptionPane.ERROR_MESSAGE);
                    return;           
                }
                
                compMatSelected.setThickness(thickness);
                // The row is redrawn because the R Val column depends on the new thickness.
                setTableRow(compMatSelected, selectedRow);
            }
            if (composite.nMaterials > 0)
                composite.calculate();
            changeSectionProperties();

        }    
        else if(e.getSource()==pcmButton){ // PCM button pressed
            // Short-circuit order matters: getMat is reached only for a filled row, and only a
            // layer with bAddPCM may open the dialog.
            if ( selectedRow < 0 || selectedRow > (nRow-1) || !composite.getMat(selectedRow).bAddPCM ) {
                JOptionPane.showMessageDialog(this,
                    "Select a layer whose material allows phase change material.",
                    "Error -- No PCM Layer Selected",
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
            materialList coreList = matDBPCM.getSubMatList("Phase Change Material");
            materialList shellList = matDBPCM.getSubMatList(1);
            phaseChangeDialog pdlg = new phaseChangeDialog(parent, this, composite.getMat(selectedRow), selectedRow,
                sectionScheme.iType, coreList, shellList, matDBPCM, project.bMetric);
            pdlg.pack();
            pdlg.setLocationRelativeTo(this);
            pdlg.setVisible(true);
        }
        else if(e.getSource()==nextButton){
            // Next refuses an empty section; Back has no such check.
            if (nRow == 0) {
                JOptionPane.showMessageDialog(this,
                    "The section needs at least one material.",
                    "Error -- Empty Section",
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
            dlg.switchCard(1);
        }
        else if(e.getSource()==backButton){
            dlg.switchCard(-1);
        }
        else if(e.getSource()==cancelButton){
            dlg.setVisible(false);
            dlg.cancel();
        }
    }
    
    /**
     * Copies rows from the bottom up, from nRow-1 down to row, so no row is overwritten before it
     * is moved. With nRow 3 and row 1, row 3 takes row 2, row 2 takes row 1, and row 1 is
     * rewritten. The caller must make sure nRow is below capacity.
     */
    public void insertRow(material M, int row) {        
        TableModel model = table.getModel();
        
        for (int i = nRow; i > row; i--) {
            for (int j = 0; j < columnNames.length; j++ ) {
                model.setValueAt(model.getValueAt(i-1, j), i, j);
            }
        }

        setTableRow(M, row);

    }
    
    /**
     * Shifts rows row+1 to nRow-1 up by one, then blanks the old last row; with nRow 3 and row 0,
     * row 0 takes row 1, row 1 takes row 2, and row 2 is cleared. The caller lowers nRow
     * afterwards.
     */
    public void deleteRow(int row) {        
        TableModel model = table.getModel();
        
        for (int i = row; i < (nRow-1); i++) {
            for (int j = 0; j < columnNames.length; j++ ) {
                model.setValueAt(model.getValueAt(i+1, j), i, j);
            }
        }

        clearTableRow(nRow-1);

    }
    
    
    /**
     * Writes name, R value and thickness as stored. The R Val column scales RValue by the
     * thickness only when countRThk is 1, and always by framingPercent; for example RValue 3.5,
     * thickness 2 and framingPercent 0.25 give 1.75.
     */
    public void setTableRow(material M, int row) {
        table.setValueAt(M.name, row, 0);
        table.setValueAt(M.RValue, row, 1);
        table.setValueAt(M.thickness, row, 2);
        if ( M.countRThk == 1 ) { 
            table.setValueAt(format(M.RValue * M.getThickness(project.bMetric) * M.framingPercent, 2), row, 3);
        }
        else {
            table.setValueAt(format(M.RValue * M.framingPercent, 2), row, 3);
        }
    }
    
    /**
     * Float.valueOf throws NumberFormatException on text that is not a number, and the exception
     * reaches the calling button handler.
     */
    public float getThickness() {
        
        float fThickness = 0;
        String s = thickField.getText();
        fThickness=Float.valueOf(s).floatValue();
        return fThickness;       
    }
    
    public void clearTableRow(int row) {
        for (int j = 0; j < columnNames.length; j++ ) {
            table.setValueAt("", row, j);
        }
    }
    
    /**
     * Blanks only the first nRow rows, so nRow must still hold the count that was last filled.
     */
    public void clearTable() {
        for (int i = 0; i < nRow; i++) {
            clearTableRow(i);
        }
    }
    

    
    /**
     * The scale is fixed at 100, so the result always has two decimals, whatever nPlaces is;
     * 3.14159 becomes 314 and then 3.14.
     */
    public float format(double value, int nPlaces) { 
// round to two decimal places
        long lvalue = Math.round(value*100);
        return (float)lvalue/(float)100;
    } 

    /**
     * An empty section blanks the four labels and returns without notifying the main frame;
     * otherwise it shows the rounded values and calls updateSection on parent.
     */
    public void changeSectionProperties() {
        if (composite.nMaterials == 0) {
            RLabel.setText("");
            ULabel.setText("");
            decLabel.setText("");
            timeLagLabel.setText("");
            return;
        }
        RLabel.setText(""+format(composite.RValue, 2));
        ULabel.setText(""+format(composite.UValue, 2));
        decLabel.setText(""+format(composite.decrementFactor, 2));
        timeLagLabel.setText(""+format(composite.timeLag, 2));
        ((mainFrame)parent).updateSection();
    } 
    
// Change tree expansion status of all rows
    private void expandTree(JTree tree, boolean expand) {
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        // Traverse tree from root
        expandAll(tree, new TreePath(root), expand);
    }

    /**
     * Depth first: it visits every child subtree before expanding or collapsing the node's own
     * path.
     */
    private void expandAll(JTree tree, TreePath path, boolean expand) {
        TreeNode node = (TreeNode) path.getLastPathComponent();
        if (node.getChildCount() >= 0) {
            for (Enumeration enumeration = node.children(); enumeration.hasMoreElements();) {
                TreeNode n = (TreeNode) enumeration.nextElement();
                TreePath p = path.pathByAddingChild(n);
                expandAll(tree, p, expand);
            }
        }

        if (expand) {
            tree.expandPath(path);
        } else {
            tree.collapsePath(path);
        }
    }
 
// Inner class for handling Focus
    public class MyFocusListener extends FocusAdapter{
	public void focusGained(FocusEvent e) {
	}
	public void focusLost(FocusEvent e) {
	}    
    }	
    
    /**
     * Table row is written at row, but composite.addMat appends, so callers must pass row equal to
     * nRow to keep row i matching material i. The material's thickness is overwritten with the
     * value in thickField.
     */
    public void addMaterial(material newMat, int row) {
// check that the table has room for another material
        if ( nRow >= data.length) {
            JOptionPane.showMessageDialog(this,
                    "No more materials can be added",
                    "Error -- Maximum Number of Materials",
                    JOptionPane.ERROR_MESSAGE);
        }
        else {
            thickness = getThickness();
            newMat.setThickness(thickness);
            setTableRow(newMat, row);    
            nRow++;
            composite.addMat(newMat);
            composite.calculate();
            changeSectionProperties();
        }
    }

    /**
     * The layer at row gained (bPCM) or lost its phase change material.
     */
    public void addPCM(material M, int row) {
        // Removes a trailing " + PCM" (six characters) before adding it back when bPCM is set, so
        // repeated calls never stack the suffix; "Brick + PCM" with bPCM false becomes "Brick".
        if (M.name.endsWith(" + PCM"))
            M.name = M.name.substring(0, M.name.length() - 6);
        if (M.bPCM)
            M.name = M.name + " + PCM";
        setTableRow(M, row);
        changePCM();
    }

    /**
     * Recalculates and refreshes the labels without touching the table rows.
     */
    public void changePCM() {
        composite.calculate();
        changeSectionProperties();
    }

    /**
     * Frame row first, then part i at row+1+i, so a frame at row 2 with two parts fills rows 2 to
     * 4 in order. thickField is set before each call because addMaterial and insertMaterial read
     * the thickness from it. Values of iAction other than 0 or 1 add nothing.
     */
    public void addFMaterial(frameMaterial newMat, int row, float thickness) {
// add a frame material and its component material rows to table 
        thickField.setText(""+thickness);
        if ( iAction == 0 ) { // add
            addMaterial(newMat, row);
            for ( int i = 0; i < newMat.nMat; i++ ) {
                thickField.setText(""+newMat.mat[i].thickness);
                addMaterial(newMat.mat[i], row+1+i);
            }
        }
        else if ( iAction == 1 ) { // insert
            insertMaterial(newMat, row);
            for ( int i = 0; i < newMat.nMat; i++ ) {
                thickField.setText(""+newMat.mat[i].thickness);
                insertMaterial(newMat.mat[i], row+1+i);
            }
        }
    }
        
    /**
     * Builds a new material from insulList at insulIndex and scales its R Val column by
     * insulPercent through framingPercent; insulList must be the one the framing dialog was opened
     * with.
     */
    public void addIMaterial(int insulIndex, int row, float thickness, float insulPercent) {
// add insulation material to table 
        thickField.setText(""+thickness);
        material newMat = new material((material)insulList.get(insulIndex));
        newMat.setFramingPercent(insulPercent);
        if ( iAction == 0 ) { // add
            addMaterial(newMat, row);
        }
        else if ( iAction == 1 ) { // insert
            insertMaterial(newMat, row);
        }
    }
    
    /**
     * Shifts the table rows and inserts into composite at the same index, so both move together;
     * at capacity only the message is shown.
     */
    public void insertMaterial(material newMat, int row) {
// check that the table has room for another material
        if ( nRow >= data.length) {
            JOptionPane.showMessageDialog(this,
                    "No more materials can be added",
                    "Error -- Maximum Number of Materials",
                    JOptionPane.ERROR_MESSAGE);
        }
        else{
            thickness = getThickness();
            newMat.setThickness(thickness);
            insertRow(newMat, row);    
            nRow++;
            composite.insertMat(newMat, row);
            composite.calculate();
            changeSectionProperties();
        }
    }

}
