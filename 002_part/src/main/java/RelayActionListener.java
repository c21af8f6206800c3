import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionListener implements ActionListener {
    private final MainActionHandler owner;

    RelayActionListener(MainActionHandler owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.handleAction(event);
    }
}
