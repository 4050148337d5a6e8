/*
 * Builds the modal installer dialog and exposes its components so WeatherDataInstaller can attach
 * listeners. The upper panel holds the instructions and the source text area with Browse and Paste
 * Link; Install and Cancel sit in a row below. All texts and the instruction area's size come from
 * the bundle. The dialog also carries one throwable, written by whichever thread fails and read
 * after the modal dialog returns.
 */
package opaque;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

final class WeatherDataInstallerDialog
        extends JDialog
        implements OSConstants {
    /**
     * Size of the source box, in text rows and columns.
     */
    private static final int SOURCE_FIELD_ROWS = 4;
    private static final int SOURCE_FIELD_COLUMNS = 30;
    /**
     * Used as the height, in pixels, of the gap between the panel and the buttons on Mac OS X.
     */
    private static final int MAC_OS_X_VERTICAL_STRUT_WIDTH = 3;
    private static final KeyStroke ESCAPE_KEY_STROKE
            = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    private static final String ESCAPE_ACTION_MAP_KEY
            = "ESCAPE_ACTION_MAP_KEY";
    private final JButton _installButton;
    private final JButton _pasteLinkButton;
    private final JButton _browseButton;
    private final JButton _cancelButton;
    private final JTextArea _weatherDataSourceTextArea;
    /**
     * Volatile because the install thread and its uncaught-exception handler write it while the
     * event dispatch thread reads it; a later write replaces an earlier one.
     */
    private volatile Throwable _throwable;

    final Throwable throwable() {
        return _throwable;
    }

    final void setThrowable(Throwable throwable) {
        _throwable = throwable;
    }

    /**
     * Binds Escape in the WHEN_IN_FOCUSED_WINDOW map, so it fires whichever component has focus.
     * The shared key string links the keystroke to the action, and a second call replaces the
     * action.
     */
    final void setEscapeAction(AbstractAction action) {
        JRootPane rootPane = getRootPane();
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ESCAPE_KEY_STROKE, ESCAPE_ACTION_MAP_KEY);
        rootPane.getActionMap().put(ESCAPE_ACTION_MAP_KEY, action);
    }

    WeatherDataInstallerDialog(Frame parent,
                               ResourceBundle resourceBundle,
                               ClipboardModel clipboardModel) {
        // The true flag makes the dialog modal, so setVisible(true) blocks its caller until the
        // dialog is hidden or disposed.
        super(parent,
                resourceBundle.getString
                        ("WeatherDataInstaller.dialogTitleText"),
                true);
        _installButton
                = new JButton
                (resourceBundle.getString
                        ("WeatherDataInstaller.installButtonText"));
        _pasteLinkButton
                = new JButton
                (resourceBundle.getString
                        ("WeatherDataInstaller.pasteLinkButtonText"));
        _browseButton
                = new JButton
                (resourceBundle.getString
                        ("WeatherDataInstaller.browseButtonText"));
        _cancelButton
                = new JButton
                (resourceBundle.getString
                        ("WeatherDataInstaller.cancelButtonText"));
        _weatherDataSourceTextArea
                = new DataSourceTextArea
                (SOURCE_FIELD_ROWS,
                        SOURCE_FIELD_COLUMNS,
                        clipboardModel);
        // Formatting with no arguments expands %n to the platform line separator; an unescaped
        // percent sign in the text can make it throw.
        String instructionsText
                = String.format
                (resourceBundle.getString("WeatherDataInstaller.instructionsText"));
        // Both counts must parse as integers, or NumberFormatException ends construction.
        int rowCount
                = Integer.parseInt
                (resourceBundle.getString
                        ("WeatherDataInstaller.instructionsRowCount"));
        int columnCount
                = Integer.parseInt
                (resourceBundle.getString
                        ("WeatherDataInstaller.instructionsColumnCount"));
        String sourceLabelText
                = resourceBundle.getString("WeatherDataInstaller.sourceLabelText");
        WeatherDataInstallPanel weatherDataInstallPanel
                = new WeatherDataInstallPanel
                (instructionsText,
                        rowCount,
                        columnCount,
                        sourceLabelText,
                        _browseButton,
                        _pasteLinkButton,
                        _weatherDataSourceTextArea);
        Box mainPanel = new Box(BoxLayout.PAGE_AXIS);
        Box buttonPanel = new Box(BoxLayout.LINE_AXIS);
        // On Mac OS X both buttons take the wider one's preferred size, so widths 80 and 70 both
        // become 80, and they sit right-aligned with Cancel first. Elsewhere, Install then Cancel
        // are centred between two glues.
        if (OSConstants.HAVE_MAC_OS_X) {
            Dimension installButtonPreferredSize
                    = _installButton.getPreferredSize();
            Dimension cancelButtonPreferredSize
                    = _cancelButton.getPreferredSize();
            Dimension widerPreferredSize
                    = installButtonPreferredSize.width > cancelButtonPreferredSize.width
                    ? installButtonPreferredSize
                    : cancelButtonPreferredSize;
            _installButton.setPreferredSize(widerPreferredSize);
            _cancelButton.setPreferredSize(widerPreferredSize);
            buttonPanel.add(Box.createHorizontalGlue());
            buttonPanel.add(_cancelButton);
            buttonPanel.add(Box.createHorizontalStrut(4));
            buttonPanel.add(_installButton);
        } else {
            buttonPanel.add(Box.createHorizontalGlue());
            buttonPanel.add(_installButton);
            buttonPanel.add(_cancelButton);
            buttonPanel.add(Box.createHorizontalGlue());
        }
        mainPanel.add(weatherDataInstallPanel);
        if (OSConstants.HAVE_MAC_OS_X) {
            mainPanel.add(Box.createVerticalStrut(MAC_OS_X_VERTICAL_STRUT_WIDTH));
        }
        mainPanel.add(buttonPanel);
        // Borders looked up under the option pane keys give the dialog the spacing of the look and
        // feel's own option panes.
        weatherDataInstallPanel.setBorder(UIManager.getBorder("OptionPane.messageAreaBorder"));
        buttonPanel.setBorder(UIManager.getBorder("OptionPane.buttonAreaBorder"));
        mainPanel.setBorder(UIManager.getBorder("OptionPane.border"));
        // Closing the window disposes it, which ends the modal wait and fires windowClosed for the
        // installer's listener.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setLayout(new BorderLayout());
        add(mainPanel);
        setResizable(true);
    }

    final JButton getInstallButton() {
        return _installButton;
    }

    final JButton getPasteLinkButton() {
        return _pasteLinkButton;
    }

    final JButton getBrowseButton() {
        return _browseButton;
    }

    final JButton getCancelButton() {
        return _cancelButton;
    }

    final JTextArea getWeatherDataSourceTextArea() {
        return _weatherDataSourceTextArea;
    }
}
