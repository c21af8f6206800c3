import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;
import javax.swing.JTable;

class TabFocusManager extends DefaultFocusManager
{
   // data
   private final AppContext context;


   // private method for compound components
   private void moveFocus (KeyEvent k, Component previous, Component next)
   {
      // process as needed
      boolean shiftDown = (k.getModifiers() & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK;
      // shift down ?
      if (shiftDown)
         previous.requestFocus();
      else
         next.requestFocus ();
      // Shift+Tab goes to previous and plain Tab to next before the event is consumed.
      k.consume ();
   } // moveFocus

   // process key event
   public void processKeyEvent (Component t, KeyEvent k)
   {
      // if TAB event
      if (k.getKeyCode() == KeyEvent.VK_TAB &&
          k.getID() == KeyEvent.KEY_PRESSED)
      {
         // do some work
         if (t instanceof FileTable)
         {
            // FileTable is tested first, so it never falls into the generic JTable branch.
            moveFocus (k, context.fileTable.getFocusTarget (),
                          context.netTree.getFocusTarget ());
         }
         else
         if (t instanceof JTable)
         {
           // Any other table sends Shift+Tab to the stop button and Tab to the path field.
           moveFocus (k, FileSearchDialog.findStopButton ((JTable)t),
                         FileSearchDialog.findPathField ((JTable)t));
         }
      }

      // do default processing
      super.processKeyEvent (t, k);

   } // processKeyEvent

   // constructor
   TabFocusManager (AppContext context)
   {
      this.context = context;
   }
} // class TabFocusManager
