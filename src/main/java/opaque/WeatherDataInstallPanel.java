/*
 * Lays out a weather-data install screen from parts the caller supplies: instructions at the top,
 * a centered row with the browse button, then a row pairing a label-over-paste-button column with
 * the source text area. The panel adds no listeners, so the buttons' behaviour stays with the
 * caller.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

final class WeatherDataInstallPanel extends JPanel {
		WeatherDataInstallPanel(final String instructionsText, final int instructionsRowCount, final int instructionsColumnCount, 
				final String sourceLabelText, final JButton browseButton, final JButton pasteLinkButton, final JTextArea weatherDataSourceTextArea)
		{
			super(new BorderLayout());
			
	         final InstructionTextArea instructionsTextArea = 
	         	new InstructionTextArea(instructionsText, instructionsRowCount,instructionsColumnCount);

	         JLabel sourceLabel = new JLabel(sourceLabelText, JLabel.CENTER);
	         JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	         JPanel sourcePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	         JPanel weatherDataSourceLabelAndPasteLinkButtonBox = new JPanel(new BorderLayout());
	         // PAGE_AXIS stacks the three rows from top to bottom in the order they are added
	         // below.
	         Box body = new Box(BoxLayout.PAGE_AXIS);

	         buttonPanel.add(browseButton);
	         weatherDataSourceLabelAndPasteLinkButtonBox.add(sourceLabel, BorderLayout.NORTH);
	         weatherDataSourceLabelAndPasteLinkButtonBox.add(pasteLinkButton, BorderLayout.SOUTH);
	         sourcePanel.add(weatherDataSourceLabelAndPasteLinkButtonBox);
	         sourcePanel.add(weatherDataSourceTextArea);
	         
	         body.add(instructionsTextArea);
	         body.add(buttonPanel);
	         body.add(sourcePanel);
	         
	         // With no constraint, add puts the body in BorderLayout's center, so it takes the
	         // panel's spare space.
	         add(body);

	      }
	}
