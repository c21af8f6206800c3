import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the main action handler
 */
class ControllerActionListener implements ActionListener {
  private final MainActionHandler owner;

  ControllerActionListener(MainActionHandler owner) {
    this.owner = owner;
  }

  /**
   * The event is dropped, because onAction takes no arguments, so every source looks the same.
   */
  public void actionPerformed(ActionEvent event) {
    owner.onAction();
  }
}
