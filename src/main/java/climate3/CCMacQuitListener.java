package climate3;

import com.apple.eawt.AppEvent;
import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;
import com.apple.eawt.QuitHandler;
import com.apple.eawt.QuitResponse;

/**
 * CCMacQuitListener registers either a QuitHandler (on OS X versions that support it)
 * or an ApplicationListener (on older Mac systems) to listen for
 * the Quit command and control "Command-Q".<p/>
 */
public class CCMacQuitListener {

    /**
     * Array index for most-significant OS X version component (EX: "10", the "10" in 10.8.2)
     */
    private final static int VERSION_MAJOR_INDEX = 0;

    /**
     * Array index for less-significant OS X version component (EX: "8", the "8" in 10.8.2)
     */
    private final static int VERSION_MINOR_INDEX = 1;

    /**
     * Array index for least-significant OS X version component (EX: "2", the "2" in 10.8.2)
     */
    private final static int VERSION_UPDATE_INDEX = 2;


    /**
     * Parse the current Java "os.version" system property into an array of integer-valued numeric components
     * that comprise the OS X system version.
     * @return The components of the current OS X version, as an int[] array
     */
    private static final int[] osVersionComponents() {
        // Each part must be a plain integer; a suffix such as "10.8.2b" makes Integer.parseInt
        // throw NumberFormatException.
        String[] versionComponentStrings = System.getProperty("os.version").split("\\.");  // NB: must escape dots
        int[] versionComponents = new int[versionComponentStrings.length];
        for (int componentString = 0; componentString < versionComponentStrings.length; componentString++)
            versionComponents[componentString] = Integer.parseInt(versionComponentStrings[componentString]);  // NB: might throw NumberFormatException if String unparseable
        return versionComponents;
    }


    /**
     * Test whether the current OS X system supports the new "com.apple.eawt" package that contains
     * the QuitHandler.
     * @return Whether the current OS X system supports the QuitHandler
     */
    private final static boolean haveNewEAWT() {
        int[] osVersion = osVersionComponents();
        // Reads index 1 whenever the major part is 10, so a bare "10" would throw
        // ArrayIndexOutOfBoundsException, which listenWith wraps and rethrows.
        return (osVersion[VERSION_MAJOR_INDEX] > 10) ||
               ((osVersion[VERSION_MAJOR_INDEX] == 10) &&
                    ((osVersion[VERSION_MINOR_INDEX] > 6) ||
                     ((osVersion[VERSION_MINOR_INDEX] == 6) && (osVersion.length > 2) && (osVersion[VERSION_UPDATE_INDEX] >= 3)) ||
                     ((osVersion[VERSION_MINOR_INDEX] == 5) && (osVersion.length > 2) && (osVersion[VERSION_UPDATE_INDEX] >= 8))));
    }


    /**
     * Register a QuitHandler or ApplicationListener to listen for the Quit event.
     * @param quitChecker A CCMacQuitChecker object whose shouldQuit() method returns the value
     *                    that this method uses to cancel (if the returned value is false) or
     *                    continue (if the returned value is true) with the Quit event.
     */
    public final static void listenWith(final CCMacQuitChecker quitChecker) {
        try {
            if (haveNewEAWT()) {  // Use QuitHandler
                // setQuitHandler replaces any handler set earlier, while the listener branch adds
                // one, so repeated calls behave differently per branch.
                Application.getApplication().setQuitHandler(new QuitHandler() {
                    @Override
                    public final void handleQuitRequestWith(final AppEvent.QuitEvent event, final QuitResponse response) {
                        // Exactly one of performQuit or cancelQuit must run, otherwise the quit
                        // request stays pending.
                        if (quitChecker.shouldQuit())
                            response.performQuit();
                        else
                            response.cancelQuit();
                    }
                });
            } else {  // Use ApplicationListener
                Application.getApplication().addApplicationListener(new ApplicationAdapter() {
                    @Override
                    public final void handleQuit(final ApplicationEvent event) {
                        // Returning without exiting leaves the application running; there is no
                        // response object here, so exit must be called explicitly.
                        if (quitChecker.shouldQuit())
                            System.exit(0);
                    }
                });
            }
        } catch (Exception e) {
            // Any parse or registration failure is printed and rethrown unchecked, so a caller
            // that does not catch it fails at startup.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

}
