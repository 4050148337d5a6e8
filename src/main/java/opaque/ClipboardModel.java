/*
 * Watches the system clipboard for new text and tells observers which EPW data source, if any,
 * that text names. update reads the trimmed text; only when it differs from the cached text does
 * it ask the provider for a source and notify observers with it, or with null when the clipboard
 * holds no string.
 */
package opaque;

class ClipboardModel extends java.util.Observable {

  private final java.awt.datatransfer.Clipboard _clipboard;

  private final EPWDataProvider _epwDataProvider;

  private String _cachedClipboardText;

  private static String getClipboardText(java.awt.datatransfer.Clipboard clipboard) {
    try {
      // Returns null, not an empty string, when no text is on the clipboard; an unavailable
      // clipboard raises IllegalStateException, which is rethrown unchecked.
      if (!clipboard.isDataFlavorAvailable(java.awt.datatransfer.DataFlavor.stringFlavor)) {
        return null;
      }

      try {
        return ((String) clipboard.getData(java.awt.datatransfer.DataFlavor.stringFlavor)).trim();
      } catch (java.awt.datatransfer.UnsupportedFlavorException ex) {
        Logger.throwing(ex);
        throw new RuntimeException(ex);
      } catch (java.io.IOException ex) {
        Logger.throwing(ex);
        throw new RuntimeException(ex);
      }
    } catch (IllegalStateException ex) {
      Logger.throwing(ex);
      throw new RuntimeException(ex);
    }
  }

  @Override
  public String toString() {
    return new StringBuilder(super.toString()).append("[").append("clipboard=").append(_clipboard).append(",").append("epwDataProvider=").append(_epwDataProvider).append(",").append("cachedClipboardText=").append(_cachedClipboardText).append("]").toString();
  }

  ClipboardModel(java.awt.datatransfer.Clipboard clipboard, EPWDataProvider epwDataProvider) {
    _clipboard = clipboard;
    _epwDataProvider = epwDataProvider;

    _cachedClipboardText = null;
  }

  final void update() {
    String clipboardText = getClipboardText(_clipboard);
    // Null-safe compare: copying the same text twice leaves the second update silent, while going
    // from text to no text counts as a change.
    boolean isEqual = _cachedClipboardText == null ? clipboardText == null : _cachedClipboardText.equals(clipboardText);
    if (!isEqual) {
      _cachedClipboardText = clipboardText;
      EPWDataSource epwDataSource = clipboardText == null ? null : _epwDataProvider.epwDataSourceForURLSpec(clipboardText);
      setChanged();
      notifyObservers(epwDataSource);
    }
  }
}
