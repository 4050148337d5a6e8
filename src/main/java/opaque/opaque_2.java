/*
 * Starts the program. main allows only one running copy through a lock taken in the temp
 * directory. It then sets the system look and feel on the Swing event thread and builds opaque_2,
 * whose constructor creates the mainFrame, fits it to the usable screen and shows it. The final
 * size and position are then handed to the frame's control dialog and content panel.
 */
package opaque;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.nio.channels.FileLock;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class opaque_2 {
	/**
	 * Static, so the lock stays reachable for the program's whole run.
	 */
	public static FileLock singleApplicationInstanceLock;

	boolean packFrame = false;

	public opaque_2() {
		mainFrame frame = new mainFrame();
		frame.setSize(1024, 820);
		//Validate frames that have preset sizes
		//Pack frames that have useful preferred size info, e.g. from their layout
		if (packFrame) {
			frame.pack();
		}
		else {
			frame.validate();
		}
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    mainFrame.debugOut("screensize "+screenSize.width+" "+screenSize.height);
	    GraphicsConfiguration gc = frame.getGraphicsConfiguration();
	    //find size of Windows task bar on side or bottom of screen
	    Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
	    mainFrame.debugOut("insets "+screenInsets.top+" "+screenInsets.bottom);
	    Dimension frameSize = frame.getSize();
	    int frameX = (screenSize.width - frameSize.width) / 2;
	    // Centers the frame within the screen height left after the top and bottom insets. For
	    // example, a 1280x800 screen with a 40-pixel bottom bar gives frameX (1280-1024)/2 = 128
	    // and frameY (800-40-820)/2 = -30.
	    int frameY = (screenSize.height - screenInsets.bottom - screenInsets.top - frameSize.height) / 2;

	    //Shrink to fit the screen
	    if (frameSize.height > screenSize.height -screenInsets.bottom -screenInsets.top)
	    {
	      frameSize.height = screenSize.height -screenInsets.bottom -screenInsets.top;
	      frameY = 0;
	    }
	    if (frameSize.width > screenSize.width)
	    {
	      frameSize.width = screenSize.width;
	      frameX = 0;
	    }
	    frame.setLocation(frameX, frameY);
	    frame.setSize(frameSize.width, frameSize.height);
	    frame.setVisible(true);

	    // These run after setVisible and use the adjusted size, so the dialog and panel match the
	    // frame as shown.
	    frame.setControlDialog(frameSize, frameX, frameY);
	    frame.setContentPanelSize(frameSize);
	}

	public void maximize(mainFrame frame) {
	    int state = frame.getExtendedState();


	    // OR keeps the other state bits while adding both maximized flags.
	    state |= Frame.MAXIMIZED_BOTH;

	    frame.setExtendedState(state);

	}
	  public static void main(String[] args)
	  {
			File dataDirectory = new File(System.getProperty("java.io.tmpdir") );
			singleApplicationInstanceLock = SingleApplicationInstanceLock.tryLock(dataDirectory); // returns null if already one instance running
			if( singleApplicationInstanceLock==null){
				// Message type 2 is JOptionPane.WARNING_MESSAGE; the exit happens before any frame
				// is created.
				JOptionPane.showMessageDialog(null, "An instance of Opaque is already running.  You must close\n" +
						"Opaque if you wish to open a new instance.","Only One Instance Allowed",2);			
				System.exit(0);
			}

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {	
						UIManager.setLookAndFeel(
								UIManager.getSystemLookAndFeelClassName());
						System.setProperty("sun.awt.noerasebackground", "true");
					} catch (Exception exception) {
						exception.printStackTrace();
					}
					new opaque_2();

				}	        
			});
	  }
}
