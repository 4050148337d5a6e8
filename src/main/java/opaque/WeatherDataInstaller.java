/*
 * Shows a modal dialog where the user picks a weather data link and then installs it on a
 * background thread. The link can be typed, pasted from the clipboard, or found on the provider's
 * web site. createDialog wires the dialog's buttons, text area and a shared clipboard model to two
 * fields. _epwDataSource is rebuilt from the text on every edit and is what Install uses.
 * _clipboardModelEPWDataSource is fed by the clipboard observer and is what Paste Link offers.
 * showDialog runs showDialogInternal on the event dispatch thread, which blocks until the modal
 * dialog closes and then reports and rethrows any failure the dialog recorded.
 */
package opaque;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public final class WeatherDataInstaller
        implements OSConstants {
    /**
     * Every message and label here and in the dialog is read from this bundle by key. A missing
     * key makes getString throw MissingResourceException, so a caller-supplied bundle needs all
     * those keys.
     */
    private final ResourceBundle _resourceBundle;
    /**
     * Turns trimmed text from the source box into a data source and supplies the site URL that
     * Browse opens.
     */
    private final EPWDataProvider _epwDataProvider;
    /**
     * One clipboard model serves every dialog this installer creates; each dialog adds an observer
     * and removes all observers when it closes.
     */
    private final ClipboardModel _clipboardModel;
    /**
     * Source that the Install button uses. It is written on the event dispatch thread by text
     * edits and read on the install thread.
     */
    private EPWDataSource _epwDataSource;
    /**
     * Latest source reported by the clipboard observer; Paste Link copies it into the text area.
     */
    private EPWDataSource _clipboardModelEPWDataSource;

    /**
     * The instruction text uses %n because the dialog passes it through String.format, so a
     * literal percent sign would have to be written %%. The message formats use MessageFormat {0}
     * and {1} slots, where a single quote must be doubled to print. The row and column counts are
     * parsed as integers by the dialog.
     */
    private static ResourceBundle createDefaultResourceBundle() {
        return new ListResourceBundle() {
            private final String[][] contents
                    = new String[][]{
                {"WeatherDataInstaller.dialogTitleText",
                        "Install Weather Data"},
                {"WeatherDataInstaller.instructionsText",
                        "Climate Consultant can now install EPW Weather Data files directly from the Energy Plus " +
                                "web site.%n" +
                                "%n" +
                                "Follow these steps to install a weather data file:%n" +
                                "%n" +
                                "1. Click the Install from Weather Data Site button below%n" +
                                "%n" +
                                "2. When the Weather Data web page opens, find the location whose data you want " +
                                "to install and RIGHT-CLICK on the \"epw\" link (do not Left-Click).%n" +
                                "%n" +
                                "3. Choose the Copy Link command from the pop-up menu (the command may be named " +
                                "Copy Link, Copy Link Location, Copy Shortcut, or something similar).%n" +
                                "%n" +
                                "4. Close your browser to return to Climate Consultant, then click the Paste Link " +
                                "button below to paste the link into the Weather Data box.%n" +
                                "%n" +
                                "5. Click the Install button and Climate Consultant will do the rest."},
                {"WeatherDataInstaller.instructionsRowCount", OSConstants.HAVE_MAC_OS_X ? "18" : "19"},
                {"WeatherDataInstaller.instructionsColumnCount", OSConstants.HAVE_MAC_OS_X ? "40" : "40"},
                {"WeatherDataInstaller.browseButtonText",
                        "Install from Weather Data Site"},
                {"WeatherDataInstaller.pasteLinkButtonText",
                        "Paste Link"},
                {"WeatherDataInstaller.sourceLabelText",
                        "Weather Data: "},
                {"WeatherDataInstaller.cancelButtonText",
                        "Cancel"},
                {"WeatherDataInstaller.installButtonText",
                        "Install"},
                {"WeatherDataInstaller.fileFilterDescriptionText",
                        "Weather Data"},
                {"WeatherDataInstaller.failureMessageFormatText",
                        "<html>The weather data for {0} could not be installed because:<br>{1}.</html>"},
                {"WeatherDataInstaller.progressMonitorMessageText",
                        "Downloading Weather Data..."},
                {"WeatherDataInstaller.noEPWEntriesMessageFormatText",
                        "No EPW Entries found in file {0}."},
                {"WeatherDataInstaller.textFileInstalledMessageFormatText",
                        "The file {0} is installed."},
                {"WeatherDataInstaller.weatherDataFileInstalledMessageFormatText",
                        "The weather data file {0} is ready to use. Go to Select Units to select it"}
            };

            public final Object[][] getContents() {
                return contents;
            }
        };
    }

    /**
     * The button must already sit in a root pane; getRootPane returns null otherwise and this call
     * fails.
     */
    private static void makeButtonDefault(JButton button) {
        button.getRootPane().setDefaultButton(button);
    }

    /**
     * Runs the runnable on the event dispatch thread and blocks until it finishes, so it must be
     * called from another thread, because EventQueue.invokeAndWait throws an Error on the dispatch
     * thread. An exception from the runnable arrives as InvocationTargetException and is rethrown
     * wrapped in a RuntimeException.
     */
    private static void invokeAndWait(Runnable runnable) {
        try {
            EventQueue.invokeAndWait(runnable);
        } catch (InterruptedException interruptedException) {
            // An interrupt only ends the wait; the queued message can still appear afterwards.
            Logger.throwing(interruptedException);
            // Restore interrupted state.
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException invocationTargetException) {
            throw new RuntimeException(invocationTargetException);
        }
    }

    /**
     * Shows an information dialog naming the installed file by its name only, not its path, and
     * blocks the calling thread until the user dismisses it. The title is the look and feel's own
     * message-dialog title.
     */
    private static void showWeatherDataFileInstalledMessage(final Frame parent,
                                                            final File file,
                                                            final String messageFormatText) {
        final String messageDialogTitleText
                = UIManager.getString("OptionPane.messageDialogTitle");
        invokeAndWait
                (new Runnable() {
                    public final void run() {
                        JOptionPane.showMessageDialog(parent,
                                MessageFormat.format(messageFormatText, file.getName()),
                                messageDialogTitleText,
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                });
    }

    /**
     * Same blocking information dialog, fed with the text-file format, so a file named notes.txt
     * yields "The file notes.txt is installed."
     */
    private static void showTextFileInstalledMessage(final Frame parent,
                                                     final File file,
                                                     final String messageFormatText) {
        final String messageDialogTitleText
                = UIManager.getString("OptionPane.messageDialogTitle");
        invokeAndWait
                (new Runnable() {
                    public final void run() {
                        JOptionPane.showMessageDialog(parent,
                                MessageFormat.format(messageFormatText, file.getName()),
                                messageDialogTitleText,
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                });
    }

    /**
     * Shows the error dialog directly on the calling thread; both callers here run on the event
     * dispatch thread. The throwable fills slot {1} through its toString, giving its class name
     * and message, and the source text fills {0}.
     */
    private static void showFailureMessage(Frame parent,
                                           String weatherDataSourceText,
                                           Throwable throwable,
                                           String messageFormatText) {
        String messageDialogTitleText
                = UIManager.getString("OptionPane.messageDialogTitle");
        JOptionPane.showMessageDialog(parent,
                MessageFormat.format(messageFormatText,
                        weatherDataSourceText,
                        throwable),
                messageDialogTitleText,
                JOptionPane.ERROR_MESSAGE);
    }

    private void setEPWDataSource(EPWDataSource epwDataSource) {
        _epwDataSource = epwDataSource;
    }

    /**
     * Install is enabled whenever a source is set, and Paste Link only when the clipboard holds a
     * source that differs by equals from the current one. The default button follows the same
     * order. With an empty box and a link on the clipboard, Paste Link is the default. After
     * pasting, the two sources are equal, so Paste Link turns off and Install becomes the default.
     * With neither, Browse is the default.
     */
    private void updateDialogButtons(WeatherDataInstallerDialog dialog) {
        boolean canInstall = _epwDataSource != null;
        boolean canPasteLink =
                _clipboardModelEPWDataSource != null
                        && !_clipboardModelEPWDataSource.equals(_epwDataSource);
        JButton installButton = dialog.getInstallButton();
        JButton pasteLinkButton = dialog.getPasteLinkButton();
        installButton.setEnabled(canInstall);
        pasteLinkButton.setEnabled(canPasteLink);
        JButton defaultButton;
        if (canInstall) {
            defaultButton = installButton;
        } else if (canPasteLink) {
            defaultButton = pasteLinkButton;
        } else {
            defaultButton = dialog.getBrowseButton();
        }
        makeButtonDefault(defaultButton);
    }

    /**
     * Shows the current source's URL in the text area, or empty text when there is no source.
     */
    private void updateWeatherDataSourceText(WeatherDataInstallerDialog dialog) {
        JTextArea weatherDataSourceTextArea
                = dialog.getWeatherDataSourceTextArea();
        String oldText = weatherDataSourceTextArea.getText();
        String newText
                = _epwDataSource != null
                ? _epwDataSource.urlAsString()
                : "";
        // Setting the text fires the document listener, which rebuilds _epwDataSource from the new
        // text. The source Install uses is therefore the one parsed back from the shown URL.
        // Skipping equal text avoids that round trip and a needless focus change.
        if (!oldText.equals(newText)) {
            weatherDataSourceTextArea.setText(newText);
            weatherDataSourceTextArea.requestFocusInWindow();
        }
    }

    /**
     * Builds a fresh dialog and attaches all its listeners. The install thread reads
     * _epwDataSource and records failures on the dialog; every other listener runs from Swing
     * events.
     */
    private WeatherDataInstallerDialog createDialog(final Frame parent,
                                                    final File epwDirectory,
                                                    final FileInstalledNotificationDelegate delegate) {
        final WeatherDataInstallerDialog dialog
                = new WeatherDataInstallerDialog(parent, _resourceBundle, _clipboardModel);
        if (OSConstants.HAVE_MAC_OS_X) {
            MacSheetSupport.enableDocumentModalSheet(dialog);
        }
        dialog.setEscapeAction
                (new AbstractAction() {
                    public final void actionPerformed(ActionEvent actionEvent) {
                        dialog.dispose();
                    }
                });
        dialog.addWindowListener
                (new WindowAdapter() {
                    @Override
                    public final void windowActivated(WindowEvent event) {
                        // Refreshes the clipboard state each time the dialog regains focus, such
                        // as after the user copies a link in the browser, so Paste Link reflects
                        // it.
                        _clipboardModel.update();
                    } // windowActivated

                    @Override
                    public final void windowClosed(WindowEvent event) {
                        // Only the dialog shown holds an observer; a closed one drops it.
                        _clipboardModel.deleteObservers();
                    } // windowClosed
                }); // WindowAdapter
        dialog.getInstallButton().addActionListener
                (new ActionListener() {
                    public final void actionPerformed(ActionEvent event) {
                        // Cancel is disabled once the install starts, so the dialog is closed only
                        // by the finally block below, and a second click starts no second install.
                        if (!dialog.getCancelButton().isEnabled()) return;
                        dialog.getCancelButton().setEnabled(false);
                        dialog.getInstallButton().setEnabled(false);
                        // The install runs off the event dispatch thread so the modal dialog stays
                        // responsive; parent and the delegate are handed on to the data source.
                        Thread installThread
                                = new Thread
                                (new Runnable() {
                                    public final void run() {
                                        try {
                                            _epwDataSource.installWeatherData
                                                    (parent,
                                                            epwDirectory,
                                                            delegate);
                                        } catch (IOException ioException) {
                                            // IOException is checked, so it is wrapped to leave
                                            // run; the uncaught handler then records that wrapper
                                            // over it.
                                            Logger.throwing(ioException);
                                            dialog.setThrowable(ioException);
                                            throw new RuntimeException(ioException);
                                        } catch (RuntimeException | Error throwable) {
                                            // Recorded before the finally block queues the
                                            // dispose, so the dialog has it when it returns.
                                            dialog.setThrowable(throwable);
                                            throw throwable;
                                        } finally {
                                            // Dispose of the dialog on the
                                            // AWT Event Dispatch Thread.
                                            EventQueue.invokeLater
                                                    (new Runnable() {
                                                        public final void run() {
                                                            dialog.dispose();
                                                        }
                                                    });
                                        }
                                    } // run
                                }); // Runnable
                        // Any failure is recorded on the dialog, by the catch blocks above and
                        // here, instead of escaping the thread. showDialogInternal reports it
                        // after the modal dialog returns.
                        installThread.setUncaughtExceptionHandler
                                (new Thread.UncaughtExceptionHandler() {
                                    public final void uncaughtException(Thread thread,
                                                                        Throwable throwable) {
                                        dialog.setThrowable(throwable);
                                    } // uncaughtException
                                }); // UncaughtExceptionHandler
                        installThread.start();
                    } // actionPerformed
                }); // ActionListener
        // Sets the clipboard source first so updateWeatherDataSourceText shows its URL. The text
        // change then fires the document listener, which replaces the source with the one parsed
        // from that URL and refreshes the buttons.
        dialog.getPasteLinkButton().addActionListener
                (new ActionListener() {
                    public final void actionPerformed(ActionEvent event) {
                        setEPWDataSource
                                (_clipboardModelEPWDataSource);
                        updateWeatherDataSourceText(dialog);
                    } // actionPerformed
                }); // ActionListener
        dialog.getBrowseButton().addActionListener
                (new ActionListener() {
                    public final void actionPerformed(ActionEvent event) {
                        // Opens the provider's site in the browser so the user can copy a data
                        // link there.
                        try {
                            URLHandler.openURL
                                    (_epwDataProvider.getSiteURL());
                        } catch (Exception exception) {
                            Logger.throwing(exception);
                            String messageFormatText
                                    = _resourceBundle.getString("WeatherDataInstaller.failureMessageFormatText");
                            showFailureMessage
                                    (parent,
                                            null,
                                            exception,
                                            messageFormatText);
                            // Recording the exception makes showDialogInternal rethrow it once the
                            // dialog has closed.
                            dialog.setThrowable(exception);
                            dialog.dispose();
                        } // try-catch
                    } // actionPerformed
                }); // ActionListener
        dialog.getCancelButton().addActionListener
                (new ActionListener() {
                    public final void actionPerformed(ActionEvent event) {
                        dialog.dispose();
                    } // actionPerformed
                }); // ActionListener
        // Every text change, whether typed, pasted or set by code, rebuilds the data source from
        // the whole text.
        dialog.getWeatherDataSourceTextArea().getDocument().addDocumentListener
                (new DocumentListener() {
                    private void documentChanged(Document document) {
                        String urlSpec;
                        int length = document.getLength();
                        try {
                            urlSpec = document.getText(0, length);
                        } catch (BadLocationException badLocationException) {
                            Logger.throwing(badLocationException);
                            throw new RuntimeException(badLocationException);
                        }
                        // Whitespace and line breaks around a pasted link are dropped before
                        // parsing.
                        String trimmedURLSpec = urlSpec.trim();
                        // A null result leaves Install disabled until a later edit yields a
                        // source.
                        EPWDataSource epwDataSource
                                = _epwDataProvider.epwDataSourceForURLSpec(trimmedURLSpec);
                        // Always update Weather Data source.
                        setEPWDataSource(epwDataSource);
                        updateDialogButtons(dialog);
                    } // documentChanged

                    public void changedUpdate(DocumentEvent event) {
                        documentChanged(event.getDocument());
                    } // changedUpdate

                    public void insertUpdate(DocumentEvent event) {
                        documentChanged(event.getDocument());
                    } // insertUpdate

                    public void removeUpdate(DocumentEvent event) {
                        // Refresh the clipboard model before re-evaluating
                        // the text.
                        _clipboardModel.update();
                        documentChanged(event.getDocument());
                    } // removeUpdate
                }); // DocumentListener
        // The model passes its current clipboard source as the notification argument. Anything
        // other than an EPWDataSource or null would fail the cast. Each notification re-evaluates
        // the buttons.
        _clipboardModel.addObserver
                (new Observer() {
                    public void update(Observable observable, Object object) {
                        _clipboardModelEPWDataSource = (EPWDataSource) object;
                        updateDialogButtons(dialog);
                    } // update
                }); // Observer
        return dialog;
    }

    /**
     * Runs on the event dispatch thread. The dialog is modal, so setVisible blocks here until the
     * dialog is disposed by Cancel, Escape, the close box, a Browse failure or the end of
     * installation. Only then is the recorded throwable checked.
     */
    private void showDialogInternal(final Frame parent,
                                    final File epwDirectory,
                                    final FileInstalledNotificationDelegate delegate) {
        WeatherDataInstallerDialog dialog
                = createDialog(parent, epwDirectory, delegate);
        updateDialogButtons(dialog);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        // After the dialog is dismissed, check to see if there was an
        // exception and re-throw if so.
        Throwable throwable = dialog.throwable();
        // A failure is shown with the text still in the source box, logged, and rethrown wrapped
        // in a RuntimeException, so the caller learns the install did not succeed.
        if (throwable != null) {
            String messageDialogTitleText
                    = UIManager.getString("OptionPane.messageDialogTitle");
            String messageFormatText
                    = _resourceBundle.getString("WeatherDataInstaller.failureMessageFormatText");
            showFailureMessage
                    (parent,
                            dialog.getWeatherDataSourceTextArea().getText(),
                            throwable,
                            messageFormatText);
            Logger.throwing(throwable);
            RuntimeException runtimeException
                    = new RuntimeException(throwable);
            Logger.throwing(runtimeException);
            throw runtimeException;
        }
    }

    /**
     * Builds the data provider from the same bundle, and a clipboard model that reads the system
     * clipboard through that provider. Both source fields start null and keep their values across
     * later dialogs shown by this installer.
     */
    public WeatherDataInstaller(ResourceBundle resourceBundle) {
        _resourceBundle = resourceBundle;
        _epwDataProvider = new EnergyPlusEPWDataProvider(resourceBundle);
        _clipboardModel
                = new ClipboardModel
                (Toolkit.getDefaultToolkit().getSystemClipboard(),
                        _epwDataProvider);
        _clipboardModelEPWDataSource = null;
        _epwDataSource = null;
    }

    /**
     * Uses the built-in English texts.
     */
    public WeatherDataInstaller() {
        this(createDefaultResourceBundle());
    }

    /**
     * Callable from any thread. On the event dispatch thread it runs directly and a failure
     * propagates as the RuntimeException itself. Otherwise it blocks in invokeAndWait until the
     * dialog closes, and a failure arrives as InvocationTargetException and is rethrown wrapped in
     * a RuntimeException.
     */
    public void showDialog(final Frame parent,
                           final File epwDirectory,
                           final FileInstalledNotificationDelegate delegate) {
        if (EventQueue.isDispatchThread()) {
            showDialogInternal(parent, epwDirectory, delegate);
        } else {
            try {
                EventQueue.invokeAndWait
                        (new Runnable() {
                            public final void run() {
                                showDialogInternal
                                        (parent,
                                                epwDirectory,
                                                delegate);
                            } // run
                        }); // Runnable
            } catch (InterruptedException interruptedException) {
                // An interrupt ends the wait, not the dialog; the flag is set again and the method
                // returns.
                Logger.throwing(interruptedException);
                // Handle interrupted state.
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException invocationTargetException) {
                Logger.throwing(invocationTargetException);
                throw new RuntimeException(invocationTargetException);
            } catch (RuntimeException runtimeException) {
                // Covers runtime exceptions thrown by invokeAndWait itself, wrapped once more.
                Logger.throwing(runtimeException);
                throw new RuntimeException(runtimeException);
            }
        }
    }

    /**
     * Installs with a delegate that logs each installed file and shows a message naming it. It
     * uses one format for weather data files and another for text files.
     */
    public void showDialog(final Frame parent,
                           final File epwDirectory) {
        FileInstalledNotificationDelegate delegate
                = new FileInstalledNotificationDelegate() {
            public void weatherDataFileInstalled(File file) {
                Logger.finer("Installed: {0}", file);
                String weatherDataFileInstalledMessageFormatText
                        = _resourceBundle.getString
                        ("WeatherDataInstaller.weatherDataFileInstalledMessageFormatText");
                showWeatherDataFileInstalledMessage
                        (parent,
                                file,
                                weatherDataFileInstalledMessageFormatText);
            } // weatherDataFileInstalled

            public void textFileInstalled(File file) {
                Logger.finer("Installed: {0}", file);
                String textFileInstalledMessageFormatText
                        = _resourceBundle.getString
                        ("WeatherDataInstaller.textFileInstalledMessageFormatText");
                showTextFileInstalledMessage
                        (parent,
                                file,
                                textFileInstalledMessageFormatText);
            } // textFileInstalled
        }; // FileInstalledNotificationDelegate
        showDialog(parent, epwDirectory, delegate);
    }
}
