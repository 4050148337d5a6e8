/*
 * Drives the project wizard and the main window's project files on the event thread, as a user
 * would. start() builds a main window and its control dialog, then each test clicks card buttons
 * through onEdt and checks the shown card as dlg.card[dlg.currentCard]. Message boxes and file
 * choosers opened along the way are answered by TestSupport.answering, and the messages it returns
 * are asserted. close() disposes both windows after each test.
 */
package opaque;

import static opaque.TestSupport.answering;
import static opaque.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The wizard driven through its cards and the main window's project files, under a display. */
public class WizardTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	mainFrame frame;
	controlDialog dlg;

	void start() {
		// Points the working folder at the temporary folder, where the tests put their weather,
		// database and project files.
		System.setProperty("user.dir", tmp.getRoot().getPath());
		onEdt(() -> {
			frame = new mainFrame();
			frame.setSize(1024, 820);
			frame.setVisible(true);
			frame.setControlDialog(frame.getSize(), 0, 0);
		});
		// Read after onEdt has returned, so the dialog made by setControlDialog already exists.
		dlg = frame.controlDlg;
	}

	@After
	public void close() {
		// JUnit runs this after a failing test too, so no window is left open for the next test.
		onEdt(() -> {
			dlg.dispose();
			frame.dispose();
		});
	}

	void addLayer(String name, float thickness) {
		onEdt(() -> {
			// Fills the section card's chosen material and thickness directly, then clicks Add,
			// which adds that material with the typed thickness.
			dlg.sectionCard.matSelected = frame.matDB.getMat(name);
			dlg.sectionCard.thickField.setText("" + thickness);
			dlg.sectionCard.addButton.doClick();
		});
	}

	@Test
	public void newProjectFromTheWelcomeCardToThe3DView() throws Exception {
		// Latitude 34, with swinging temperatures and sun while it is up.
		File epw = TestSupport.epw(tmp.getRoot(), "w.epw", 34, null, true);
		start();
		assertTrue(dlg.isVisible());
		onEdt(() -> dlg.welcomeCard.nextButton.doClick());
		assertSame(dlg.optionCard, dlg.card[dlg.currentCard]);
		// On a fresh start, the first and third data options are disabled.
		assertFalse(dlg.optionCard.dataRadio[0].isEnabled());
		assertFalse(dlg.optionCard.dataRadio[2].isEnabled());
		onEdt(() -> dlg.optionCard.nextButton.doClick());
		onEdt(() -> dlg.projectCard.nameField.setText(""));
		// A blank name is refused with a message, and the wizard stays on the project card.
		List<String> said = answering(() -> onEdt(() -> dlg.projectCard.nextButton.doClick()));
		assertEquals("Please enter a project name to continue.", said.get(0));
		assertSame(dlg.projectCard, dlg.card[dlg.currentCard]);
		onEdt(() -> {
			dlg.projectCard.nameField.setText("Test House");
			// The second measure button selects metric units, as the bMetric check below confirms.
			dlg.projectCard.measureRadio[1].doClick();
			dlg.projectCard.nextButton.doClick();
		});
		assertTrue(project.bMetric);
		assertSame(dlg.weatherCard, dlg.card[dlg.currentCard]);
		onEdt(() -> dlg.weatherCard.dataRadio[1].doClick());
		// The second weather option opens a file chooser, which is answered with the synthetic
		// file. The location name comes from its LOCATION row.
		answering(epw, () -> onEdt(() -> dlg.weatherCard.nextButton.doClick()));
		assertSame(dlg.schemeCard, dlg.card[dlg.currentCard]);
		assertEquals("Testville, CA, USA", frame.currentProject.locData.name);
		onEdt(() -> dlg.schemeCard.nameField.setText(""));
		said = answering(() -> onEdt(() -> dlg.schemeCard.nextButton.doClick()));
		assertEquals("Please enter a Scheme name to continue.", said.get(0));
		// a temperature that is not a number is refused; one typed after the old value is kept
		onEdt(() -> {
			dlg.schemeCard.nameField.setText("South Wall");
			dlg.schemeCard.comfortField.setText("warm");
		});
		said = answering(() -> onEdt(() -> dlg.schemeCard.nextButton.doClick()));
		assertTrue(said.get(0).contains("numbers"));
		assertSame(dlg.schemeCard, dlg.card[dlg.currentCard]);
		onEdt(() -> {
			dlg.schemeCard.comfortField.setText("20");
			// Appends "5" to whatever design low the card filled in. The assertion reads the field
			// back because the resulting value depends on that text.
			javax.swing.text.Document low = dlg.schemeCard.designLowField.getDocument();
			try {
				low.insertString(low.getLength(), "5", null);
			} catch (javax.swing.text.BadLocationException e) {
				throw new RuntimeException(e);
			}
			dlg.schemeCard.nextButton.doClick();
		});
		assertEquals(Float.parseFloat(dlg.schemeCard.designLowField.getText()), frame.currentProject.locData.winterDesignLow, 1e-4);
		assertSame(dlg.sectionCard, dlg.card[dlg.currentCard]);
		section composite = frame.currentProject.getCurrentScheme().composite;
		assertEquals("Inside Air Film (wall)", composite.getMat(0).name);
		addLayer("Concrete", 200);
		addLayer("Outside Air Film", 0);
		// The starting inside air film, the concrete and the outside air film.
		assertEquals(3, composite.nMaterials);
		assertEquals("" + dlg.sectionCard.format(composite.UValue, 2), dlg.sectionCard.ULabel.getText());
		// a blank row below the section selects nothing
		onEdt(() -> dlg.sectionCard.table.setRowSelectionInterval(5, 5));
		onEdt(() -> dlg.sectionCard.nextButton.doClick());
		assertFalse(dlg.isVisible());
		// Finishing shows view 0, the 3D section of the new scheme.
		assertEquals(0, frame.view);
		assertTrue(frame.cp.graphics instanceof section3DPanel);
		assertSame(composite, ((section3DPanel) frame.cp.graphics).getComposite());
		assertEquals("Scheme: South Wall", frame.schemeLabel.getText());
		assertEquals("Location: Testville, CA, USA", frame.locLabel.getText());
		// a second start while the animation runs goes on with the running one
		onEdt(() -> {
			section3DPanel view = (section3DPanel) frame.cp.graphics;
			view.startAnimate(0, 0);
			view.startAnimate(1, 0);
			view.stopAnimate();
		});
	}

	@Test
	public void databaseMissingAMaterialFallsBackInTheProjectUnits() throws Exception {
		File epw = TestSupport.epw(tmp.getRoot(), "w.epw", 34, null, true);
		try (java.io.InputStream in = opaque_2.class.getResourceAsStream("Imperial.matdb.csv")) {
			// Copies the imperial database without its Concrete row, so loading it must report the
			// missing material.
			String db = new String(in.readAllBytes()).replaceAll("\n,Concrete,[^\n]*", "");
			Files.writeString(new File(tmp.getRoot(), "My.matdb.csv").toPath(), db);
		}
		start();
		project p = frame.currentProject;
		onEdt(() -> {
			project built = TestSupport.project(epw, true, frame.matDB, frame.matDBPCM);
			p.setLocation(built.locData);
			p.matDBName = built.matDBName;
			built.locData.parentProj = p;
			TestSupport.scheme(p, frame.matDB, 0, 0, 90, "Inside Air Film (wall)", 0, "Concrete", 200, "Outside Air Film", 0);
			// Opens the project card in edit mode for a metric project that already has a Concrete
			// wall.
			frame.showDlg(1, false);
		});
		// a database of the other units, its message closed, is not loaded
		List<String> closed = TestSupport.answering(m -> m.startsWith("Measurement") ? javax.swing.JOptionPane.CLOSED_OPTION
				: javax.swing.JOptionPane.OK_OPTION, null, () -> onEdt(() -> {
					dlg.projectCard.fileListBox.setSelectedItem("Imperial.matdb");
					dlg.projectCard.nextButton.doClick();
				}));
		assertTrue(closed.get(closed.size() - 1).startsWith("Measurement"));
		assertEquals(mainFrame.matDBdefaultNameM, p.matDBName);
		assertEquals(mainFrame.matDBdefaultNameM, dlg.projectCard.fileListBox.getSelectedItem());
		assertEquals(101.6f, frame.matDB.getMat("Concrete").thickness, 0.01);
		// Switching to imperial units reloads the database in those units.
		answering(() -> onEdt(() -> dlg.projectCard.measureRadio[0].doClick()));
		assertEquals(0.5f, frame.matDB.getMat("Plywood").thickness, 0.01);
		List<String> said = answering(() -> onEdt(() -> {
			dlg.projectCard.fileListBox.setSelectedItem("My.matdb");
			dlg.projectCard.nextButton.doClick();
		}));
		// The first message is skipped; the second names the missing material. The project keeps
		// its database name and loaded data.
		assertTrue(said.get(1).contains("Concrete"));
		assertEquals(mainFrame.matDBdefaultNameM, p.matDBName);
		assertEquals(0.5f, frame.matDB.getMat("Plywood").thickness, 0.01);
	}

	@Test
	public void sessionSavedAtExitIsContinuedAndOpenCanBeCancelled() throws Exception {
		File epw = TestSupport.epw(tmp.getRoot(), "w.epw", 34, null, true);
		start();
		project p = frame.currentProject;
		onEdt(() -> {
			project built = TestSupport.project(epw, false, frame.matDB, frame.matDBPCM);
			p.setLocation(built.locData);
			built.locData.parentProj = p;
			TestSupport.scheme(p, frame.matDB, 0, 0, 90, "Inside Air Film (wall)", 0, "Concrete", 8, "Outside Air Film", 0);
			TestSupport.scheme(p, frame.matDB, 1, 0, 0, "Inside Air Film (ceiling)", 0, "Built-up Roofing", 0.375f, "Outside Air Film", 0);
			// Saves the session and empties the project, so readTextFile must rebuild both schemes
			// from the resume file.
			frame.writeResumeFile();
			p.clear();
		});
		assertEquals(0, frame.readTextFile(true));
		assertEquals(2, p.nSchemes);
		assertEquals("S1", p.getScheme(1).name);
		assertEquals(3, p.getScheme(1).composite.nMaterials);
		// a project file that fails half-way is shown as read, and Save no longer points at the last one
		File good = new File(tmp.getRoot(), "a.opq"), bad = new File(tmp.getRoot(), "b.opq");
		frame.writeProject(good);
		// Renames a material so it is absent from the database. Reading fails at the second
		// scheme.
		Files.writeString(bad.toPath(), Files.readString(good.toPath()).replace("Built-up Roofing", "Tar Paper"));
		answering(good, () -> onEdt(() -> frame.openItem.doClick()));
		assertEquals(good, frame.projectFile);
		List<String> said = answering(bad, () -> onEdt(() -> frame.openItem.doClick()));
		assertEquals("Section material not in Material Database: Tar Paper", said.get(0));
		// Only the scheme read before the failure remains, and the scheme menu matches it.
		assertEquals(1, p.nSchemes);
		assertEquals(1, frame.schemeMenu.getItemCount());
		assertEquals(null, frame.projectFile);
		// the open option with its chooser cancelled keeps the wizard on its card
		new File(tmp.getRoot(), "x.opq").createNewFile();
		onEdt(() -> {
			dlg.optionCard.dataRadio[2].setEnabled(true);
			dlg.optionCard.dataRadio[2].doClick();
			// Enables the open option by hand, then moves one card from the welcome card, where
			// start left the wizard, to the option card.
			dlg.switchCard(1);
		});
		// A null file cancels the chooser.
		answering(null, () -> onEdt(() -> dlg.optionCard.nextButton.doClick()));
		assertTrue(dlg.isVisible());
		assertSame(dlg.optionCard, dlg.card[dlg.currentCard]);
	}
}
