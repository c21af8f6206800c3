/*
 * Forwards Enter and Escape key presses to the dialog's onEnterKey handler; other keys fall
 * through to KeyAdapter's empty defaults and do nothing.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterEscapeKeyAdapter extends KeyAdapter {
    private final AboutDialog controller;

    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER || event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            controller.onEnterKey(event);
        }
    }

    EnterEscapeKeyAdapter(AboutDialog controller) {
        this.controller = controller;
    }
}
