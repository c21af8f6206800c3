/*
 * Maps Escape to the dialog's onCancel and Enter to onCancel or onConfirm; all other keys are
 * ignored.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterEscapeKeyAdapter2 extends KeyAdapter {
    private final BaseDialog target;

    /**
     * Enter cancels when the cancel control has focus and confirms otherwise.
     */
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            target.onCancel(event);
        } else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            // The dialog decides from the event whether its cancel control has focus.
            if (target.isCancelFocused(event)) {
                target.onCancel(event);
            } else {
                target.onConfirm(event);
            }
        }
    }

    EnterEscapeKeyAdapter2(BaseDialog form) {
        target = form;
    }
}
