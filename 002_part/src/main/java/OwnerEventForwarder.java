/*
 * Forwards each action event it receives to the owning progress dialog's onEnterKey method and
 * keeps no state of its own.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the progress dialog
 *
 */
class OwnerEventForwarder implements ActionListener {
  private final ProgressDialog owner;

  public void actionPerformed(ActionEvent event) {
    owner.onEnterKey(event);
  }

    OwnerEventForwarder(ProgressDialog owner) {
        this.owner = owner;
  }
}
