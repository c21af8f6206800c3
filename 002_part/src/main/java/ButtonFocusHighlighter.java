import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

/**
 * gets control when a button gains or loses focus
 */
class ButtonFocusHighlighter implements FocusListener {
  /**
   * The background from before the last enabled focus gain, null until then.
   */
  Color savedBackground;
  private final JButton button;

  ButtonFocusHighlighter(JButton button) {
    this.button = button;
    savedBackground = null;
  }

  /**
   * restores button appearance
   * @param event lost focus event that triggered call
   */
  public void focusLost(FocusEvent event) {
    // Restores whatever was saved last, even when the gain was skipped for a disabled button. A
    // null background lets the parent's show through.
    button.setBackground(savedBackground);
    button.setBorderPainted(false);
  }

  /**
   * highlights focused button
   * @param event gained focus event that triggered call
   */
  public void focusGained(FocusEvent event) {
    // Disabled buttons get no highlight and keep the earlier saved color.
    if (button.isEnabled()) {
      savedBackground = button.getBackground();
      button.setBackground(Color.lightGray);
      button.setBorderPainted(true);
    }
  }
}
