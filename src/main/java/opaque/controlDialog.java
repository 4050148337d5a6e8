package opaque;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The start-up and editing wizard: one card each for the welcome page, the project options, the
 * project, the weather data, the scheme and its section. Every card has its own Back / Next /
 * Cancel bar and moves through the stack relative to itself; Next past the last card finishes.
 */
public class controlDialog extends JDialog {
	mainFrame parent;
	project newProject;
	CardLayout cards = new CardLayout();
	JPanel cardPanel = new JPanel(cards);
	firstPanel welcomeCard;
	projectOptionPanel optionCard;
	newProjectPanel projectCard;
	weatherDataPanel weatherCard;
	newSchemePanel schemeCard;
	sectionBuilderPanel sectionCard;
	JPanel[] card;
	int currentCard = 0;
	boolean bNew = true;

	public controlDialog(mainFrame parent, Font dialogFont, Font plainFont, project newProject,
			materialDataBase matDB, materialDataBase matDBPCM) {
		super(parent, "Project Wizard", false);
		this.parent = parent;
		this.newProject = newProject;
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		welcomeCard = new firstPanel(parent, this, dialogFont, plainFont);
		optionCard = new projectOptionPanel(parent, this, dialogFont);
		projectCard = new newProjectPanel(parent, this, dialogFont, newProject, matDB, matDBPCM);
		weatherCard = new weatherDataPanel(parent, this, dialogFont, newProject);
		schemeCard = new newSchemePanel(this, dialogFont, newProject, matDB);
		sectionCard = new sectionBuilderPanel(parent, this, dialogFont, newProject, matDB, matDBPCM);
		card = new JPanel[] {welcomeCard, optionCard, projectCard, weatherCard, schemeCard, sectionCard};
		for (int i = 0; i < card.length; i++)
			cardPanel.add(card[i], "" + i);
		getContentPane().add(cardPanel);
	}

	/**
	 * Moves d cards from the one shown; past the last card the wizard finishes.
	 */
	public void switchCard(int d) {
		int n = currentCard + d;
		if (n >= card.length) {
			setVisible(false);
			parent.finishSection();
			return;
		}
		enterCard(Math.max(n, 0));
	}

	/**
	 * Shows card n of the editable cards (1 project, 2 weather, 3 scheme, 4 section), new or edit.
	 */
	public void showCard(int n, boolean bNew) {
		this.bNew = bNew;
		enterCard(n + 1);
		setVisible(true);
	}

	// shows the card at index n of the stack and fills it
	void enterCard(int n) {
		currentCard = n;
		cards.show(cardPanel, "" + n);
		Component c = card[n];
		if (c == projectCard) projectCard.fillValues(bNew);
		else if (c == weatherCard) weatherCard.fillValues(bNew);
		else if (c == schemeCard) schemeCard.fillValues(bNew);
		else if (c == sectionCard) sectionCard.fillValues(bNew);
		if (c == optionCard) optionCard.setNextDefault();
		else if (c == projectCard) projectCard.setNextDefault();
		else if (c == weatherCard) weatherCard.setNextDefault();
		else if (c == schemeCard) schemeCard.setNextDefault();
	}

	/**
	 * Starts the wizard on its welcome card.
	 */
	public void start() {
		bNew = true;
		enterCard(0);
		setVisible(true);
	}

	/**
	 * Gives back the scheme that was current before a new scheme was begun.
	 */
	public void cancel() {
		if (newProject.currentScheme < 0 && newProject.lastScheme >= 0)
			newProject.setCurrentScheme();
		parent.redisplay();
	}

	/**
	 * The project's material databases were reloaded: the main window shows them.
	 */
	public void changeMatDB() {
		parent.redisplay();
	}
}
