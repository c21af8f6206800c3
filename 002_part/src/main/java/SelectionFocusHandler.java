/*
 * Switches the file table's selection background between blue while the table has focus and light
 * gray after focus leaves. The selection therefore stays visible in both states but looks
 * different when the table is inactive.
 */
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class SelectionFocusHandler implements FocusListener {

        private final FileTable selectionTarget;

        public void focusLost(FocusEvent event) {
                this.selectionTarget.setSelectionBackground(Color.lightGray);
        }

    SelectionFocusHandler(FileTable selectionTarget) {
        this.selectionTarget = selectionTarget;
    }

    public void focusGained(FocusEvent event) {
                selectionTarget.setSelectionBackground(Color.blue);
        }
}
