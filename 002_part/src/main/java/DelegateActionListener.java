import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelegateActionListener implements ActionListener {

    private final MainActionHandler owner;

    DelegateActionListener(MainActionHandler owner) {
        this.owner = owner;
    }

    /**
     * Forwards every action to the handler's handleCommand.
     */
    public void actionPerformed(ActionEvent event) {
        owner.handleCommand(event);
    }
}
