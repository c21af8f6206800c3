import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Passes the path typed in the dialog's path field to the dialog
class TextSubmitListener implements ActionListener	{

	private final DownloadDialog parent;

	TextSubmitListener(DownloadDialog parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent evt) {
		// The field is read when the action fires, so whatever is typed at that moment is passed.
		parent.chooseDirectory(parent.pathField.getText());
	}
}
