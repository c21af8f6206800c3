import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

/**
 * Presses the button of a window that carries the given text, as a user would.
 */
class ActionListenerRunner {
    static void click(Container c, String text) {
        find(c, text).doClick();
    }

    private static AbstractButton find(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton found = find((Container) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
