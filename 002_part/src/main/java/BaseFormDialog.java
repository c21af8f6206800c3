/*
 * Abstract form dialog holding three label and field pairs for a name, a share and a password.
 * createFields builds them with the inherited helpers and the strings for nShd.1 to nShd.3.
 * layoutFields puts them in a grid at the centre and the inherited button panel below it.
 * createFields must run first, because adding a null component throws.
 */
import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public abstract class BaseFormDialog extends BaseDialog {

    protected JLabel nameLabel;
    protected JTextField shareField;
    protected JPasswordField passwordField;
    protected JLabel passwordLabel;
    protected JTextField nameField;
    protected JLabel shareLabel;

    public BaseFormDialog(AppContext owner, String title) {
        super(owner, title);
    }

    protected void layoutFields() {
        getContentPane().setLayout(new BorderLayout());
        ScaledGridLayout gridlayout = new ScaledGridLayout(3, 2, 4, 5);
        JPanel mainPanel = new JPanel(gridlayout);
        // Components go in as label then field, name first, then share, then password.
        mainPanel.add(nameLabel);
        mainPanel.add(nameField);
        mainPanel.add(shareLabel);
        mainPanel.add(shareField);
        mainPanel.add(passwordLabel);
        mainPanel.add(passwordField);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
    }

    protected void createFields() {
        nameLabel = createLabel(getContext().getString("nShd.1"));
        nameField = createTextField();
        shareLabel = createLabel(getContext().getString("nShd.2"));
        shareField = createTextField();
        passwordLabel = createLabel(getContext().getString("nShd.3"));
        passwordField = createPasswordField();
    }

}
