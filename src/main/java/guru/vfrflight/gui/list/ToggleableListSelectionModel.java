/*
 * Toggles list rows on and off with each click, instead of replacing the selection. A row already
 * selected is removed, a new row is added, or it replaces the selection in single-selection mode.
 * Later calls in the same drag are ignored until adjusting ends.
 */
package main.java.guru.vfrflight.gui.list;

import javax.swing.DefaultListSelectionModel;

public class ToggleableListSelectionModel extends DefaultListSelectionModel {

    private static final long serialVersionUID = -662093173357638172L;
    private boolean mGestureStarted = false;

    @Override
    public void setSelectionInterval(int pIndex0, int pIndex1) {
        // Only the first call of a gesture acts, so dragging across rows does not toggle each row
        // it passes.
        if (!mGestureStarted) {
            if (isSelectedIndex(pIndex0)) {
                super.removeSelectionInterval(pIndex0, pIndex1);
            } else if (getSelectionMode() == SINGLE_SELECTION) {
                super.setSelectionInterval(pIndex0, pIndex1);
            } else {
                super.addSelectionInterval(pIndex0, pIndex1);
            }
        }
        // Stays true while the value is adjusting (a drag); reset by setValueIsAdjusting(false).
        mGestureStarted = getValueIsAdjusting();
    }

    @Override
    public void setValueIsAdjusting(boolean pIsAdjusting) {
        super.setValueIsAdjusting(pIsAdjusting);
        if (!pIsAdjusting) {
            mGestureStarted = false;
        }
    }
}
