import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ConditionalEnterKeyAdapter extends KeyAdapter {

    private final DownloadDialog2 owner;

    ConditionalEnterKeyAdapter(DownloadDialog2 owner) {
        this.owner = owner;
    }

    /**
     * Enter reaches onCancel only when the event comes from the cancel button. Other keys and
     * sources are ignored.
     */
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            if (owner.isFromCancelButton(event)) {
                owner.onCancel(event);
            }
        }
    }
}
