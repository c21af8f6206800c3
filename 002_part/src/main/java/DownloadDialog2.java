/*
 * Runs an upload of a local file behind a small dialog that holds a read-only log area, a progress
 * bar and a cancel button. startUpload first checks, through canUpload, that the file named by the
 * "LocalFileNamePath" setting exists and fits the owner's upload limit. Only then does it show the
 * dialog and start a DownloadWorker thread that is given this dialog. finish and hideDialog both
 * end the run: they hide the dialog, clear the owner's busy state, record FileName in the shared
 * settings table and dispose the dialog. computeBufferSize picks a transfer buffer size from the
 * file length.
 */
import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Hashtable;

import javax.accessibility.AccessibleContext;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// ******************************************************************
// DownloadDialog2
// upload dialog
//
// ******************************************************************
public class DownloadDialog2 extends JDialog
{

   // constants
   private static int minBufferSize = 8 * 1024;
   /**
    * computeBufferSize keeps every result inside the range from minBufferSize (8 KiB) to this
    * value (128 KiB).
    */
   private static int maxBufferSize = 128 * 1024;
   private JButton cancelButton;


   // some variables
   boolean cancelled = false;
   /**
    * Set in startUpload and cleared in finish.
    */
   Thread worker;
   /**
    * While this is null, saveSettings returns at once and writes nothing into settings.
    */
   String FileName = null;
   /**
    * Shared key table: canUpload reads "LocalFileNamePath" from it and saveSettings writes
    * "FileName" into it.
    */
   Hashtable settings;

   // properties
   AppContext owner;
   private JPanel centerPanel;
   private JScrollPane scrollPane;
   JTextArea logArea;
   JProgressBar progressBar;
   private JPanel buttonPanel;
   ConditionalEnterKeyAdapter keyHandler;

   // convenience function
   final boolean isFromCancelButton (AWTEvent e)
   {
      return DialogUtils.isSourceButton (e, cancelButton);
   }

   // constructor
   public DownloadDialog2 (AppContext owner, boolean modal,
                           Hashtable settings)
   {
      // call superclass
      super (owner, modal);

      // save params
      this.owner = owner;
      this.settings = settings;
      // Created before initComponents, because initComponents attaches this handler to the cancel
      // button.
      keyHandler = new ConditionalEnterKeyAdapter (this);

      // initialize components
      initComponents ();
   } // constructor

   // set names for accessibility
   private void setAccessibleNames()
   {
       // The names and descriptions come from the owner's resource strings, so progressBar and
       // cancelButton must already exist.
       AccessibleContext accessible;
      accessible = progressBar.getAccessibleContext();
      accessible.setAccessibleName (owner.getString("nup.508.1"));
      accessible.setAccessibleDescription (owner.getString("nup.508.2"));
      accessible = cancelButton.getAccessibleContext();
      accessible.setAccessibleName (owner.getString("nup.508.3"));
      accessible.setAccessibleDescription (owner.getString("nup.508.4"));
   } // setAccessibleNames

   // start the upload
   public void startUpload()
   {
      // can upload ?
      if (canUpload ())
      {
         // When canUpload is false nothing is shown and no worker starts.
         show ();
         // The thread is kept in worker so that finish can clear the reference once the run ends.
         worker = new DownloadWorker (this);
         worker.start ();
      }
   } // startUpload


   // save settings
   private void saveSettings()
   {
      // if nothing was uploaded, return
      if (FileName == null)
         return;
      // put settings
      NetFileOperations netFile = new NetFileOperations ();

      // Removing and then putting leaves exactly one "FileName" entry holding the latest name.
      settings.remove ("FileName");
      settings.put ("FileName", FileName);
      // if failed to save settings
      if (!netFile.checkPermission (owner, settings))
      {
         // The error is shown after settings already hold the new FileName, so that entry stays
         // even when the check fails.
         DialogUtils.showError (owner, owner.getString ("nup.4"));
         return;
      }
   } // saveSettings


   // finish upload
   final void finish()
   {
      // This flag is set on every finish, including a normal end, and not only on cancel.
      cancelled = true;
      setVisible (false);
      // save settings
      saveSettings ();
      // clear busy
      ActionUtil.clearBusy (owner);
      // The reference is dropped only after the busy state is cleared; the thread object itself is
      // not stopped here.
      worker = null;
      // dispose
      dispose ();
   } // finish

   private void initComponents()
   {
      // Places the top-left corner 50 pixels up and left of the owner's centre; for example, an
      // owner centred at (400, 300) puts the dialog at (350, 250).
      setLocation (
         (int) owner.getBounds().getCenterX()-50,
         (int) owner.getBounds().getCenterY()-50);
      // The later pack call resizes the dialog from the preferred sizes, so this size does not
      // last.
      setSize (360, 200);
      centerPanel = new JPanel();
      logArea = new JTextArea();
      scrollPane = new JScrollPane();
      progressBar = new JProgressBar();
      buttonPanel = new JPanel();
      cancelButton = new JButton();

      getContentPane().setLayout(new GridBagLayout());

      setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      setTitle(owner.getString ("nup.1"));
      setName(owner.getString ("nup.2"));
      setResizable(false);
      addWindowListener(new ClosingWindowAdapter (this));

      centerPanel.setLayout(new GridBagLayout());

      scrollPane.setViewportView(logArea);

      logArea.setEditable(false);
      logArea.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 12));
      logArea.setBackground(java.awt.Color.white);
      logArea.setForeground(java.awt.Color.black);
      logArea.setSelectionColor(java.awt.Color.blue);
      logArea.setSelectedTextColor(java.awt.Color.white);
      // With word wrap style off, long lines break at any character instead of at word boundaries.
      logArea.setLineWrap(true);
      logArea.setWrapStyleWord(false);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setPreferredSize(new Dimension(280, 100));

      GridBagConstraints gridBagConstraints1;
      gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagConstraints1.insets = new Insets(4, 4, 6, 4);
      gridBagConstraints1.anchor = GridBagConstraints.NORTH;
      gridBagConstraints1.weightx = 0.9;
      // A weight of 0.9 against the progress bar's 0.1 gives the log area most of the extra space
      // inside centerPanel.
      gridBagConstraints1.weighty = 0.9;
      centerPanel.add(scrollPane, gridBagConstraints1);

      progressBar.setPreferredSize(new Dimension(300, 30));

      gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagConstraints1.insets = new Insets(6, 4, 4, 4);
      gridBagConstraints1.weightx = 0.1;
      gridBagConstraints1.weighty = 0.1;
      centerPanel.add(progressBar, gridBagConstraints1);

      GridBagConstraints gridBagConstraints2;
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weightx = 0.8;
      gridBagConstraints2.weighty = 0.8;
      // centerPanel fills row 0 of the content pane with weight 0.8, and buttonPanel takes row 1
      // with 0.2.
      getContentPane().add(centerPanel, gridBagConstraints2);

      cancelButton.setText(owner.getString ("common.2"));
      cancelButton.setToolTipText(owner.getString ("nup.3"));
      cancelButton.addActionListener(new ButtonActionListener2(this));
      cancelButton.addKeyListener (keyHandler);
      cancelButton.requestFocus ();
      buttonPanel.add(cancelButton);

      gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagConstraints1.weightx = 0.2;
      gridBagConstraints1.weighty = 0.2;
      getContentPane().add(buttonPanel, gridBagConstraints1);

      pack();
      // Must run after progressBar and cancelButton exist.
      setAccessibleNames();
   } // initComponents


   // compute buffer size

   final int computeBufferSize (long fileSize)
   {
      // start with maxBufferSize
      int bufferSize = maxBufferSize;

      // divide by 8
      long bitsize = fileSize >> 3;
      // if at least maxBufferSize
      if (bitsize >= bufferSize)
         return bufferSize;

      // if at most minBufferSize
      if (bitsize <= minBufferSize)
      {
         bufferSize = minBufferSize;
         return bufferSize;
      }
      // Here bitsize lies strictly between 8192 and 131072, so the loop ends and returns the
      // largest power of two not above it; for example, a file of 300000 bytes gives bitsize
      // 37500, fifteen halvings, and a buffer of 32768.
      bufferSize = 1;
      // largest power of two not above bitsize
      while (bitsize != 1)
      {
         bufferSize = bufferSize << 1;
         bitsize = bitsize >> 1;
      }
      return bufferSize;
   } // computeBufferSize

   // hide dialog
   final void hideDialog (boolean ok)
   {
      // Unlike finish, this leaves cancelled and worker unchanged, clears the busy state before
      // saving settings, and lets ok choose whether the dialog stays visible until dispose.
      setVisible (ok);
      // clear busy
      ActionUtil.clearBusy (owner);
      // save settings
      saveSettings ();
      // dispose
      dispose ();
   } // hideDialog

   // hit cancel
   final void onCancel (AWTEvent evt)
   {
      // A cancel goes through the same teardown as a finished run.
      finish ();
   } // onCancel

   // can upload ?
   private boolean canUpload ()
   {
      try
      {
         // get size of local file
         File localFile = new File
            ((String) settings.get ("LocalFileNamePath"));
         // A missing file refuses the upload without showing any message.
         if (!localFile.exists ())
            return false;
         // get max file size
         Integer size = owner.getSettings ().getFileUploadLimit ();
         // The limit is in MiB, and 1024L makes the product a long so that large limits cannot
         // overflow int; for example, a limit of 10 allows 10485760 bytes.
         if (localFile.length () > size.intValue()*1024L*1024)
         {
            // no, file too big, sorry !
              MessageOptionPane pane = new MessageOptionPane (this, owner.getString("nup.5") + owner.getString("nup.6"),
                    JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
            // The error pane, titled with "common.3", is shown before the refusal is returned.
            pane.showDialog (owner, owner.getString("common.3"));
            return false;
         }
         return true;
      }
      catch (Exception ex)
      {
         // A null path or a null limit throws here, so the upload is refused.
         ex.printStackTrace();
      }
      // Any exception, after its stack trace, means no upload.
      return false;
   } // canUpload


} // class DownloadDialog2
