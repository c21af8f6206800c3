/*
 * Wraps a JOptionPane built from a message, message type and option type; showMessage shows it in
 * a dialog on the given frame, titled as requested.
 */
import javax.swing.JFrame;
import javax.swing.JOptionPane;

class MessageBox extends JOptionPane
{
   private final NetFileOperations owner;

   public MessageBox (NetFileOperations owner,
                      String message,
                      int msgType, int optionType)
   {
      super (message, msgType, optionType);
      this.owner = owner;
   }

   public void showMessage (JFrame parent, String title)
   {
       createDialog (parent,title).show();
   }
}
