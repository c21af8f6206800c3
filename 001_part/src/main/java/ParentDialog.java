import java.awt.Dialog;
import java.awt.Frame;

/**
 * A dialog of the helpers; it has no frame of its own to belong to.
 */
class ParentDialog extends Dialog {
    ParentDialog(String title) {
        super((Frame)null, title);
    }
}
