/*
 * A JTextArea that both constructors set to wrap long lines at word boundaries instead of
 * scrolling sideways.
 */
package opaque;

import javax.swing.JTextArea;

class DialogTextArea extends JTextArea {

    private void setupUI() {
        setLineWrap(true);
        setWrapStyleWord(true);
    }

    DialogTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
        setupUI();
    }

    DialogTextArea(int rows, int columns) {
        super(rows, columns);
        setupUI();
    }
}
