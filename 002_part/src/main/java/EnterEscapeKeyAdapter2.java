import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterEscapeKeyAdapter2 extends KeyAdapter {
    private final BaseDialog target;

    /**
     * 27 and 10 are the key codes for Escape and Enter. Enter cancels when the cancel control has
     * focus and confirms otherwise.
     */
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == 27) {
            target.onCancel(event);
        } else if (event.getKeyCode() == 10) {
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
