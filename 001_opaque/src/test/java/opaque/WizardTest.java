package opaque;

import static opaque.TestSupport.answering;
import static opaque.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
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
		System.setProperty("user.dir", tmp.getRoot().getPath());
		onEdt(() -> {
			frame = new mainFrame();
			frame.setSize(1024, 820);
			frame.setVisible(true);
			frame.setControlDialog(frame.getSize(), 0, 0);
		});
		dlg = frame.controlDlg;
	}

	@After
	public void close() {
		onEdt(() -> {
			dlg.dispose();
			frame.dispose();
		});
	}

	void addLayer(String name, float thickness) {
		onEdt(() -> {
			dlg.sectionCard.matSelected = frame.matDB.getMat(name);
			dlg.sectionCard.thickField.setText("" + thickness);
			dlg.sectionCard.addButton.doClick();
		});
	}

	@Test
	public void newProjectFromTheWelcomeCardToThe3DView() throws Exception {
		File epw = TestSupport.epw(tmp.getRoot(), "w.epw", 34, null, true);
		start();
		assertTrue(dlg.isVisible());
		onEdt(() -> dlg.welcomeCard.nextButton.doClick());
		assertSame(dlg.optionCard, dlg.card[dlg.currentCard]);
		assertFalse(dlg.optionCard.dataRadio[0].isEnabled());
		assertFalse(dlg.optionCard.dataRadio[2].isEnabled());
		onEdt(() -> dlg.optionCard.nextButton.doClick());
		onEdt(() -> dlg.projectCard.nameField.setText(""));
		List<String> said = answering(() -> onEdt(() -> dlg.projectCard.nextButton.doClick()));
		assertEquals("Please enter a project name to continue.", said.get(0));
		assertSame(dlg.projectCard, dlg.card[dlg.currentCard]);
		onEdt(() -> {
			dlg.projectCard.nameField.setText("Test House");
			dlg.projectCard.measureRadio[1].doClick();
			dlg.projectCard.nextButton.doClick();
		});
		assertTrue(project.bMetric);
		assertSame(dlg.weatherCard, dlg.card[dlg.currentCard]);
		onEdt(() -> dlg.weatherCard.dataRadio[1].doClick());
		answering(epw, () -> onEdt(() -> dlg.weatherCard.nextButton.doClick()));
		assertSame(dlg.schemeCard, dlg.card[dlg.currentCard]);
		assertEquals("Testville, CA, USA", frame.currentProject.locData.name);
		onEdt(() -> dlg.schemeCard.nameField.setText(""));
		said = answering(() -> onEdt(() -> dlg.schemeCard.nextButton.doClick()));
		assertEquals("Please enter a Scheme name to continue.", said.get(0));
		onEdt(() -> {
			dlg.schemeCard.nameField.setText("South Wall");
			dlg.schemeCard.nextButton.doClick();
		});
		assertSame(dlg.sectionCard, dlg.card[dlg.currentCard]);
		section composite = frame.currentProject.getCurrentScheme().composite;
		assertEquals("Inside Air Film (wall)", composite.getMat(0).name);
		addLayer("Concrete", 200);
		addLayer("Outside Air Film", 0);
		assertEquals(3, composite.nMaterials);
		assertEquals("" + dlg.sectionCard.format(composite.UValue, 2), dlg.sectionCard.ULabel.getText());
		onEdt(() -> dlg.sectionCard.nextButton.doClick());
		assertFalse(dlg.isVisible());
		assertEquals(0, frame.view);
		assertTrue(frame.cp.graphics instanceof section3DPanel);
		assertSame(composite, ((section3DPanel) frame.cp.graphics).getComposite());
		assertEquals("Scheme: South Wall", frame.schemeLabel.getText());
		assertEquals("Location: Testville, CA, USA", frame.locLabel.getText());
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
			frame.writeResumeFile();
			p.clear();
		});
		assertEquals(0, frame.readTextFile(true));
		assertEquals(2, p.nSchemes);
		assertEquals("S1", p.getScheme(1).name);
		assertEquals(3, p.getScheme(1).composite.nMaterials);
		// the open option with its chooser cancelled keeps the wizard on its card
		new File(tmp.getRoot(), "x.opq").createNewFile();
		onEdt(() -> {
			dlg.optionCard.dataRadio[2].setEnabled(true);
			dlg.optionCard.dataRadio[2].doClick();
			dlg.switchCard(1);
		});
		answering(null, () -> onEdt(() -> dlg.optionCard.nextButton.doClick()));
		assertTrue(dlg.isVisible());
		assertSame(dlg.optionCard, dlg.card[dlg.currentCard]);
	}
}
