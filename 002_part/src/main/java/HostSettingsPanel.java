/*
 * Serves as the abstract base for host settings dialogs. It creates labelled inputs for system
 * name, domain, user, password, system type and encoding, lays them out above the button panel,
 * and fills both combo boxes. Subclasses supply the list of system types. Encoding names are
 * loaded from the session in the constructor. createFields must run before layoutFields and
 * populateChoices, which use the components it creates.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public abstract class HostSettingsPanel extends BaseDialog {
    private JLabel encodingLabel;
    private JLabel sysTypeLabel;
    private JLabel userLabel;
    protected JPasswordField passwordField;
    protected JComboBox encodingCombo;
    protected JComboBox sysTypeCombo;
    private JLabel passwordLabel;
    protected JTextField domainField;
    /**
     * Filled in the constructor and used as the encoding combo's model.
     */
    protected String[] encodingNames;
    protected JTextField userField;
    protected JTextField systemField;
    private JLabel systemLabel;
    private JLabel domainLabel;

    protected void createFields() {
        systemLabel = createLabel(getContext().getString("nhd.7"));
        systemField = createTextField();
        domainLabel = createLabel(getContext().getString("nhd.8"));
        domainField = createTextField();
        userLabel = createLabel(getContext().getString("nhd.9"));
        userField = createTextField();
        passwordLabel = createLabel(getContext().getString("nhd.10"));
        passwordField = createPasswordField();
        sysTypeLabel = createLabel(getContext().getString("nhd.11"));
        sysTypeCombo = new JComboBox();
        encodingLabel = createLabel(getContext().getString("nhd.12"));
        encodingCombo = new JComboBox();
    }

    protected abstract List getSystemTypes();

    /**
     * Collects the map's values, not its keys, in key-set iteration order, so the list is unsorted
     * and follows HashMap order.
     */
    private String[] loadEncodings() {
        HashMap encodingList = getContext().getSession().getEncodingList();
        int size = encodingList.size();
        String[] names = new String[size];
        Iterator iterator = encodingList.keySet().iterator();
        for (int index = 0; index < size; index++) {
            names[index] = (String) encodingList.get(iterator.next());
        }
        return names;
    }

    protected void layoutFields() {
        getContentPane().setLayout(new BorderLayout());
        // Components are added in label-and-field pairs: system, type, domain, encoding, user,
        // password.
        ScaledGridLayout layout = new ScaledGridLayout(6, 2, 4, 5);
        Container container = new JPanel(layout);
        container.add(systemLabel);
        container.add(systemField);
        container.add(sysTypeLabel);
        container.add(sysTypeCombo);
        container.add(domainLabel);
        container.add(domainField);
        container.add(encodingLabel);
        container.add(encodingCombo);
        container.add(userLabel);
        container.add(userField);
        container.add(passwordLabel);
        container.add(passwordField);
        getContentPane().add(container, "Center");
        // The panel from createButtonPanel goes below the grid.
        getContentPane().add(createButtonPanel(), "South");
    }

    protected void populateChoices() {
        List systems = getSystemTypes();
        // The domain field is cleared and locked unless the exact string "WIN" is among the types.
        if (!systems.contains("WIN")) {
            domainField.setEditable(false);
            domainField.setEnabled(false);
            domainField.setText("");
        }
        // When the config forbids domain changes, it is locked too but keeps its text.
        if (!getContext().getConfig().isChangeDomainAllowed()) {
            domainField.setEditable(false);
            domainField.setEnabled(false);
        }
        // System type codes are shown localized. The item listener is added on every call, so
        // calling this twice registers it twice.
        String[] localizedNames = FileSystemTypes.toLocalizedAll((String[]) systems.toArray(new String[0]));
        sysTypeCombo.setModel(new DefaultComboBoxModel(localizedNames));
        sysTypeCombo.addItemListener(new FileSystemItemListener(this));
        encodingCombo.setModel(new DefaultComboBoxModel(encodingNames));
    }

    public HostSettingsPanel(AppContext context, String title) {
        super(context, title);
        encodingNames = loadEncodings();
    }

    /**
     * Returns false when checkRequired rejects the system field, using nhd.13 as that field's
     * message.
     */
    protected boolean checkSystemField() {
        if (!DialogUtils.checkRequired(systemField, getContext().getString("nhd.13"), this, getContext())) {
            return false;
        }
        return true;
    }
}
