package climate3;

/**
 * Implemented on OS X to decide whether the application should quit.
 *
 */
public interface CCMacQuitChecker {
    /**
     * Returns true when the application may go ahead and quit.
     */
    public boolean shouldQuit();
}
