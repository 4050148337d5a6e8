/*
 * Drives the material database editor dialog, then reads its saved file into a fresh
 * materialDataBase and compares fields. The first test adds a category through the type dialog and
 * adds a material. A second add under the same name is refused, and Plywood is deleted before
 * saving. The second test adds a PCM core to the PCM database and checks its phase-change values
 * survive the save. fill() types every field on the event thread. It also sets pattern 4 and a
 * fixed colour, both checked after the file is read back.
 */
package opaque;

import static opaque.TestSupport.answering;
import static opaque.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The material database editor's own actions, then the saved file read back. */
public class MaterialEditorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Created on the event thread by each test and used by fill().
	 */
	materialEditorDialog ed;

	void fill(String name, String... values) {
		onEdt(() -> {
			ed.nameField.setText(name);
			// The new material's category follows the category selected in the editor's list box.
			ed.matCategoryBox.setSelectedIndex(ed.categoryBox.getSelectedIndex());
			// values holds three thicknesses, then conductance, density, specific heat and R
			// value; a blank thickness is left out of the count.
			for (int i = 0; i < 3; i++) ed.thickField[i].setText(values[i]);
			ed.kField.setText(values[3]);
			ed.densityField.setText(values[4]);
			ed.shField.setText(values[5]);
			ed.rField.setText(values[6]);
			ed.changePattern(4, true);
			ed.matColor = new Color(10, 20, 30);
		});
	}

	@Test
	public void editedDatabaseIsSavedAndReadBack() throws Exception {
		materialDataBase source = new materialDataBase();
		source.read("Imperial.matdb.csv", false, true);
		// One material is added and one deleted, so the saved count should equal n.
		int n = source.matList.size();
		onEdt(() -> ed = new materialEditorDialog(null, source, false));
		// invokeLater leaves this thread free to find and fill the type dialog the button opens.
		SwingUtilities.invokeLater(() -> ed.addCategoryButton.doClick());
		typeDialog[] type = new typeDialog[1];
		for (int i = 0; i < 100 && type[0] == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof typeDialog && w.isShowing()) type[0] = (typeDialog) w;
		}
		onEdt(() -> {
			type[0].typeName.setText("Test Boards");
			type[0].OKButton.doClick();
		});
		// Gives the category box time to take the new category before it is checked.
		Thread.sleep(200);
		onEdt(() -> assertEquals("Test Boards", ed.categoryBox.getSelectedItem()));
		fill("Test Board", "0.75", "1.5", "", "1.2", "40.0", "0.3", "0.8333");
		onEdt(() -> ed.newButton.doClick());
		// Same name again, so the editor answers with a message instead of adding.
		List<String> said = answering(() -> onEdt(() -> ed.newButton.doClick()));
		assertTrue(said.get(0).contains("already in use"));
		onEdt(() -> {
			ed.categoryBox.setSelectedItem("Boards and Sheathing");
			ed.matJList.setSelectedValue(ed.mDB.getMat("Plywood"), false);
			ed.deleteButton.doClick();
		});
		// Given "mine", the save writes mine.matdb.csv.
		answering(new File(tmp.getRoot(), "mine"), () -> onEdt(() -> ed.saveButton.doClick()));
		onEdt(() -> ed.dispose());

		materialDataBase back = new materialDataBase();
		back.read(new File(tmp.getRoot(), "mine.matdb.csv").getPath(), false);
		assertEquals(n, back.matList.size());
		assertEquals(source.nTypes + 1, back.nTypes);
		// The new category is appended last, and the new material's type points at it.
		assertEquals("Test Boards", back.getType(back.nTypes - 1));
		assertNull(back.getMat("Plywood"));
		material M = back.getMat("Test Board");
		assertEquals(back.nTypes - 1, M.matType);
		// Two thicknesses, since the third field was blank; the first becomes thickness.
		assertEquals(2, M.nThick);
		assertEquals(0.75f, M.thickness, 1e-6);
		assertEquals(1.5f, M.thickOption[1], 1e-6);
		assertEquals(1.2f, M.conductance, 1e-6);
		assertEquals(40f, M.density, 1e-6);
		assertEquals(0.8333f, M.RValue, 1e-6);
		assertEquals(4, M.matPattern);
		assertEquals(new Color(10, 20, 30), M.matColor);
		material C = back.getMat("Concrete");
		// An untouched material keeps its conductance and category.
		assertEquals(source.getMat("Concrete").conductance, C.conductance, 1e-6);
		assertEquals(source.getMat("Concrete").matType, C.matType);
	}

	@Test
	public void newPCMCoreKeepsItsPhaseChangeValues() throws Exception {
		materialDataBase source = new materialDataBase();
		source.read("PCM.pcm.matdb.csv", true);
		onEdt(() -> ed = new materialEditorDialog(null, source, true));
		// For a PCM core the first three fields come back as properties 1 to 3, checked below.
		fill("Wax 21C", "21.0", "2.0", "200.0", "0.25", "850.0", "2.1", "4.0");
		onEdt(() -> ed.newButton.doClick());
		// Given mine.csv, the save writes mine.pcm.matdb.csv, the name read back below.
		answering(new File(tmp.getRoot(), "mine.csv"), () -> onEdt(() -> ed.saveButton.doClick()));
		onEdt(() -> ed.dispose());
		materialDataBase back = new materialDataBase();
		back.read(new File(tmp.getRoot(), "mine.pcm.matdb.csv").getPath(), false);
		PCMMaterial wax = (PCMMaterial) back.getMat("Wax 21C");
		assertEquals(21f, wax.getProperty(1), 1e-6);
		assertEquals(2f, wax.getProperty(2), 1e-6);
		assertEquals(200f, wax.getProperty(3), 1e-6);
		assertEquals(850f, wax.density, 1e-6);
		assertEquals(3, back.getSubMatList("Phase Change Material").size());
	}
}
