/*
 * Passes each action event unchanged to the owning dialog's handleAction method, which decides the
 * response.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ControllerEventForwarder implements ActionListener {

  private final BaseDialog owner;

  ControllerEventForwarder(BaseDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    owner.handleAction(event);
  }
   }
