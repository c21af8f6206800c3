import java.awt.AWTEvent;

// ****************
// NameEntryDialog
// * getting name, password
// ****************
public class NameEntryDialog extends BaseFormDialog
{
   // constructor
   public NameEntryDialog (AppContext owner)
   {
      // The dialog title comes from resource key "nasd.1".
      super (owner, owner.getString ("nasd.1"));
      populateFields ();
   }

   // validate input
   private boolean validateInput()
   {
      // The share field is always required; the name field is required only when the host's system
      // type is not "WIN".
      if (!checkRequired (shareField, requiredLabel))
         return false;
      HostEntry hostEntry = ActionUtil.getHostEntry (getApp ());
      if (!hostEntry.getSysType ().equals ("WIN"))
         if (!checkRequired (nameField, requiredLabel))
            return false;
      // A value that already names a node on this host is rejected, and the dialog stays open.
      if (hostEntry.findNode (shareField.getText ()) != null)
      {
         DialogUtils.showDialogError (this, getApp ().format ("nasd.2", shareField.getText ()), getApp ());
         return false;
      }
      return true;
   } // validateInput

   // populate fields
   private void populateFields()
   {
      HostEntry hostEntry = ActionUtil.getHostEntry (getApp ());
      nameField.setText (hostEntry.getUserId ());
      passwordField.setText (hostEntry.getPassword ());
      // With a stored user id the name is locked and focus skips to the share field.
      if (!hostEntry.getUserId ().equals (""))
      {
         nameField.setEditable (false);
         nameField.setEnabled (false);
         DialogUtils.requestFocusLater (shareField);
      }
      else
         DialogUtils.requestFocusLater (nameField);
      pack ();
   } // populateFields

   protected void onOk (AWTEvent e)
   {
      // On failed validation the dialog stays open and no login runs.
      if (!validateInput ())
         return;
      new LoginRunner (this).start ();
      closeDialog (e);
   } // onOk
} // class NameEntryDialog
