import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

// *********************************************************************
// SelectionDialog
// select an item from the list
//
// *********************************************************************
public class SelectionDialog extends JDialog
{
   private AppContext resources;
   private KeyNavigator keyHandler;
   private NetworkTree folderTree;
   private JButton okButton;
   private JButton cancelButton;
   private JTextField resultField;

   // convenience function
   final boolean isFromCancelButton (AWTEvent e)
   {
      // True only when the event came from this dialog's cancel button.
      return DialogUtils.isSourceButton (e, cancelButton);
   }

   // build the UI
   private void buildLayout ()
   {
         // set layout manager
      getContentPane ().setLayout (new GridBagLayout ());
      // Both the close operation and CloseAdapter act on window close, so closing from the title
      // bar also disposes the dialog.
      setDefaultCloseOperation (JDialog.DISPOSE_ON_CLOSE);
      setResizable    (false);
      addWindowListener (new CloseAdapter (this));

      // build content pane
      JPanel content = new JPanel (new GridBagLayout ());
       // Fixes the dialog at 360x500 once pack runs; it cannot be resized.
       content.setPreferredSize (new Dimension (360, 500));

      // scroll pane
      JScrollPane listPane = new JScrollPane (folderTree);
      // Fill BOTH with weights lets the list grow well beyond this 96x68 preference inside the
      // 360x500 panel.
      listPane.setPreferredSize (new Dimension (96, 68));
      listPane.setAutoscrolls (true);

      // OK button
      okButton = new JButton (resources.getString ("common.1"));
     okButton.setPreferredSize (new Dimension (72, 28));
       okButton.addKeyListener (keyHandler);
     okButton.addActionListener
            (new ForwardingActionListener (this));

      // cancel button
      cancelButton = new JButton (resources.getString ("common.2"));
      cancelButton.setPreferredSize (new Dimension (72, 28));
      cancelButton.addKeyListener (keyHandler);
      cancelButton.addActionListener (new ForwardActionListener (this));

      // finish main panel
      content.add (listPane,    new GridBagConstraints (0, 0, 2, 1, 1.0, .1, GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.BOTH, new Insets (4, 3, 5, 5), 0, 0));
      // Row 0 is the list and row 1 the separator, both spanning two columns; row 2 holds OK
      // in column 0 and Cancel in column 1, each 50 pixels in.
      content.add (new JSeparator (), new GridBagConstraints (0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                          GridBagConstraints.BOTH, new Insets (5, 4, 5, 4), 0, 0));
      content.add ( okButton,         new GridBagConstraints (0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, new Insets (10, 50, 5, 0), 6, 0));
      content.add ( cancelButton ,            new GridBagConstraints (1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                          GridBagConstraints.NONE, new Insets (10, 50, 5, 0), 6, 0));
      // add content
      getContentPane ().add (content,    new GridBagConstraints (0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                          GridBagConstraints.BOTH, new Insets (1, 0, 1, 0), 0, 0));
      pack ();
      // Initial focus goes to OK, not Cancel, after the layout is packed.
      DialogUtils.requestFocusLater (okButton);
   } // buildLayout

   // handle OK
   final void acceptSelection(AWTEvent e)
   {
      // Only a ServerNode selection is accepted; no selection fails this test too, since null is
      // never an instance.
      if (folderTree.getSelectedItem () instanceof ServerNode)
      {
         String path = ((ServerNode)folderTree.getSelectedItem()).getPath();
         // The caller's text field is the only place the chosen path is returned.
         resultField.setText (path);
         closeDialog (e);
         return;
      }
     // On a bad selection the error shows and the dialog stays open.
     JOptionPane.showMessageDialog (this, resources.getString ("nfsd.2"),
                                             resources.getString ("nfsd.3"),
                                             JOptionPane.ERROR_MESSAGE);
   } // acceptSelection

   // hit cancel
   final void onCancel (AWTEvent evt)
   {
      closeDialog (evt);
   } // onCancel

   // close the dialog
   final void closeDialog (AWTEvent evt)
   {
      // Hidden first, then its resources released; the dialog cannot be reused.
      setVisible (false);
      dispose ();
   } // closeDialog

   // ***
   // SelectionDialog
   // ***
   public SelectionDialog (OwnerFrame parent,
                           AppContext resources,
                           NetworkTree tree,
               JTextField resultField)
   {
      // call superclass
      // we want to block parent, so use (parent, title, block) version
      super (parent, resources.getString ("nfsd.1"), true);

      // copy params
      this.resources = resources;
      // Every field read by buildLayout, including keyHandler and folderTree below, must be
      // assigned before that call.
      this.resultField = resultField;
      // create key handler
      keyHandler = new KeyNavigator (this);
      folderTree = tree;

      // build GUI
      buildLayout ();
   } // constructor
} // class SelectionDialog
