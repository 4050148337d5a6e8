/*
 * Renders a building section in 3D in a JOGL view, using a GLJPanel on macOS and a GLCanvas
 * elsewhere, both driven by one SampleModel that holds rotations and geometry and one
 * SampleOverlay that draws the temperature scale and date label. update loads the section and
 * location data from a scheme. paintComponent refits content height to the panel's shape, calls
 * drawModel to push geometry and temperatures into the model and overlay, then asks the canvas to
 * display. While animating, run steps month, day and hour every half second and stores the outdoor
 * temperature that drawModel reads on the next repaint.
 */
package opaque;

import com.jogamp.opengl.awt.GLCanvas;
import com.jogamp.opengl.awt.GLJPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.event.MouseInputAdapter;

public class section3DPanel extends graphPanel implements Runnable {
	/**
	 * Holds the running animation thread; run loops only while this field still holds its own
	 * thread, so clearing or replacing it ends the loop.
	 */
	private volatile Thread animate = null;
	/**
	 * bAnimate picks the dated label over the design-low label, bSuspend freezes stepping while
	 * repaints go on, and bDaily steps day by day instead of by monthly averages.
	 */
	boolean bAnimate = false;
	boolean bSuspend = false;
	boolean bDaily = false;
	int month = 0;
	int hour = 0;
	int day = 0;
	/**
	 * Days per month without leap days, used as the day bound in daily animation.
	 */
	int nDays[] = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	String months[] = { "JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY",
		"JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER",
		"NOVEMBER", "DECEMBER" };

	public section composite = null;
	locationData locData;

	/**
	 * Content width in model units; the height is derived from it to keep the panel's aspect ratio.
	 */
	private float CONTENT_WIDTH = 56f;

	/**
	 * Initial content height; recomputed from the panel's aspect ratio when the size changes.
	 */
	private float CONTENT_HEIGHT = 47f;

	private static final KeyStroke F1_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);

	private static final String F1_ACTION_MAP_KEY = "F1_ACTION_MAP_KEY";


	GLJPanel canvas;
	GLCanvas canvasPC;

	SampleModel model;

	SampleOverlay overlay;
	section stest = null;
	SampleGLEventListener glEventListener;
	SampleModel.Delegate delegate;
	MouseInputAdapter mouseInputAdapter;
	boolean bStepped = false;
	int viewChoice = 0;
	/**
	 * Starting view angles; setInput and drawModel overwrite them when the view choice or section
	 * type calls for a flat section view.
	 */
	float XRotate = -60.0F;
	float ZRotate = 45.0F;
	/**
	 * Default to the winter design low and summer design high; outdoorTemp is replaced by hourly
	 * readings while animating.
	 */
	float outdoorTemp = 30.0F;
	float outdoorTempH = 80.0F;

	/**
	 * Last size for which content dimensions were computed; the first paint at a nonzero size
	 * triggers the computation.
	 */
	int oldW = 0;
	int oldH = 0;

	public section3DPanel(JFrame parent, Font dialogFont, Font plainFont) {
		super(parent, dialogFont, plainFont);
		setLayout(new BorderLayout());

		model = new SampleModel(XRotate, ZRotate);

		// Model callbacks repaint whichever canvas exists on this platform; a geometry change
		// notifies the GL listener before the repaint.
		delegate = new SampleModel.Delegate() {
			@Override
			public final void worldTransformChanged() {
				if (CCMacUtils.isMacOSX()) {
					canvas.repaint();
				} else {
					canvasPC.repaint();
				}
			}

			@Override
			public final void geometryChanged() {
				glEventListener.geometryChanged();
				if (CCMacUtils.isMacOSX()) {
					canvas.repaint();
				} else {
					canvasPC.repaint();
				}
			}
		};

		mouseInputAdapter = new SampleMouseInputAdapter(model);

		// Builds the pattern texture image up front
		Pattern3D.makeTextureBufferedImage(256);
		// Only one of canvas and canvasPC is created, and every later use repeats the same
		// platform test, so the other one is never touched.
		if (CCMacUtils.isMacOSX())
			canvas = new GLJPanel();
		else
			canvasPC = new GLCanvas();

		model.setDelegate(delegate);

		if (CCMacUtils.isMacOSX()) {
			canvas.addMouseListener(mouseInputAdapter);
			canvas.addMouseMotionListener(mouseInputAdapter);
			canvas.addMouseWheelListener(mouseInputAdapter);

			overlay = new SampleOverlay(canvas,  CONTENT_WIDTH, CONTENT_HEIGHT, dialogFont, getWidth(), getHeight());
			glEventListener = new SampleGLEventListener(model, CONTENT_WIDTH, CONTENT_HEIGHT, overlay);
			canvas.addGLEventListener(glEventListener);
			canvas.setSize(getWidth(), getHeight());

			PrintableGLCanvasPanel panel = new PrintableGLCanvasPanel(canvas);
			add(panel, BorderLayout.CENTER);
		} else {
			canvasPC.addMouseListener(mouseInputAdapter);
			canvasPC.addMouseMotionListener(mouseInputAdapter);
			canvasPC.addMouseWheelListener(mouseInputAdapter);

			overlay = new SampleOverlay(canvasPC,  CONTENT_WIDTH, CONTENT_HEIGHT, dialogFont, getWidth(), getHeight());
			glEventListener = new SampleGLEventListener(model, CONTENT_WIDTH, CONTENT_HEIGHT, overlay);
			canvasPC.addGLEventListener(glEventListener);
			canvasPC.setSize(getWidth(), getHeight());

			PrintableGLCanvasPanelPC panel = new PrintableGLCanvasPanelPC(canvasPC);
			add(panel, BorderLayout.CENTER);
		}
	}

	// Unhook from the model and the canvas when being removed from the hierarchy.

	@Override
	public void removeNotify() {
		super.removeNotify();
		destruct();
	}

	/**
	 * Reverses the hookups made in the constructor; with the delegate cleared, model changes no
	 * longer repaint the canvas.
	 */
	void destruct() {
		model.setDelegate(null);

		if (CCMacUtils.isMacOSX()) {
			canvas.removeMouseListener(mouseInputAdapter);
			canvas.removeMouseMotionListener(mouseInputAdapter);
			canvas.removeMouseWheelListener(mouseInputAdapter);
			canvas.removeGLEventListener(glEventListener);
		} else {
			canvasPC.removeMouseListener(mouseInputAdapter);
			canvasPC.removeMouseMotionListener(mouseInputAdapter);
			canvasPC.removeMouseWheelListener(mouseInputAdapter);
			canvasPC.removeGLEventListener(glEventListener);
		}
	}


	private void drawModel() {
		if (composite != null) {
			// With mult at 1, the world scale stays 1 and the overlay and drawing scale is 30.
			float mult = 1;
			model.setWorldScale(1.0F / mult);
			overlay.setScale(30.0F * mult, 30.0F * mult, getWidth(), getHeight());
			// The high rounds to the nearest 10; the low truncates toward zero to a multiple of 10
			// and drops another 10 when negative, e.g. max 97.3 gives 100 and min -12.4 gives -10
			// then -20.
			int highTemp = Math.round(locData.maxYearlyTemp / 10.0F) * 10;
			int lowTemp = (int) locData.minYearlyTemp / 10 * 10;
			if (locData.minYearlyTemp < 0.0F)
				lowTemp -= 10;
			int inc = 5;
			// A range of 100 minus -20 is 120, and 120 / 5 = 24 is over 20, so the step widens to
			// 10.
			if ((highTemp - lowTemp) / inc > 20)
				inc = 10;
			overlay.setTempScale(lowTemp, highTemp, inc);			
			String date = " ";
			if (bAnimate) {
				if (bDaily)
					 date = months[month] + " " + (day + 1) + ": ";
				else
					date = months[month] + ": ";
				// The hour index names the hour that ends: 0 shows 1 A.M., 11 NOON, 12 1 P.M., 22
				// 11 P.M., 23 MIDNIGHT.
				if (hour == 23)
					date += "MIDNIGHT";
				else if (hour == 11)
					date += "NOON";
				else if (hour >= 12)
					date += (hour - 11) + " P.M.";
				else date += (hour + 1) + " A.M.";
			} else date = "Winter Design Low";
			overlay.setTemp(outdoorTemp, outdoorTempH, locData.getComfortTemp(), date, bAnimate);
			overlay.setSection(composite);
			// Section type 0 draws Z-up with draw3D, 1 draws Y-up as a roof, 2 draws Y-up as a
			// floor, and any other type draws nothing; in view 1, types 0 and 1 reset the rotation
			// on every paint.
			if (composite.parent.iType == 0) {
				WorldOrientation newOrientation = WorldOrientation.Z_UP;
				model.setWorldOrientation(newOrientation);
				if (viewChoice == 1) {
					XRotate = 0.0F;
					ZRotate = 90.0F;
					model.setWorldRotations(XRotate, ZRotate);
				}
				composite.draw3D(model, 30.0F * mult, 30.0F * mult, bStepped);
			} else
				if (composite.parent.iType == 1) {
					WorldOrientation newOrientation = WorldOrientation.Y_UP;
					model.setWorldOrientation(newOrientation);
					if (viewChoice == 1) {
						XRotate = -90.0F;
						ZRotate = 0.0F;
						model.setWorldRotations(XRotate, ZRotate);
					}
					composite.draw3DRoof(model, 30.0F * mult, 30.0F * mult, bStepped);
				} else
					if (composite.parent.iType == 2) {
						WorldOrientation newOrientation = WorldOrientation.Y_UP;
						model.setWorldOrientation(newOrientation);
						composite.draw3DFloor(model, 30.0F * mult, 30.0F * mult, bStepped);
					}
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g); {
		int w = getWidth();
		int h = getHeight();
		if (w != oldW || h != oldH) {
			// must maintain aspect ratio
			CONTENT_HEIGHT = getHeight() / (getWidth()  / CONTENT_WIDTH);
			mainFrame.debugOut("sectio3DP paintComponent CONTENT_HEIGHT " + Float.toString(CONTENT_HEIGHT) + " height " + getHeight() + " width " + getWidth());
			glEventListener.setContentDimensions(CONTENT_WIDTH,  CONTENT_HEIGHT);
			overlay.setContentDimensions(CONTENT_WIDTH,  CONTENT_HEIGHT);
			oldW = w;
			oldH = h;
		}
		// Geometry is rebuilt before display so the GL listener renders this paint's state.
		drawModel();
		if (CCMacUtils.isMacOSX())
			canvas.display();
		else
			canvasPC.display();
		}
	}

	@Override
	public void update(scheme currentScheme) {
		// Clears the old geometry so the next drawModel rebuilds from the new section, and the
		// temperatures go back to the design values.
		model.removeAllGeometry();
		composite = currentScheme.composite;
		locData = currentScheme.locData;
		outdoorTemp = locData.winterDesignLow;
		outdoorTempH = locData.summerDesignHigh;
		partner.update();
		if (viewChoice == 1)
			overlay.invalidate();
		repaint();
	}

	@Override
	public void clear() {
		// With composite null, drawModel does nothing and the view stays empty.
		partner.reset();
		composite = null;
		repaint();
	}

	public section getComposite() {
		return composite;
	}


	@Override
	public void setInput(boolean bStepped, int viewChoice, boolean bResetView) {
		this.bStepped = bStepped;
		//set initial viewpoint
		model.removeAllGeometry();
		// Returning here leaves viewChoice unchanged, so a later call with a section loaded still
		// applies the new view's angles.
		if (composite == null) return;
		if (viewChoice != this.viewChoice) {
			// View 0 hides the overlay and uses the same angled view for every section type; any
			// other view shows the overlay and a flat view, face-on for type 0 and from above for
			// the others.
			if (viewChoice == 0) {
				overlay.setDraw(false);
				model.setSection(false);
				if (composite.parent.iType == 0) {
					XRotate = -60.0F;
					ZRotate = 45.0F;
				} else
					if (composite.parent.iType >= 1) {
						XRotate = -60.0F;
						ZRotate = 45.0F;
					}
			} else {
				overlay.setDraw(true);
				model.setSection(true);
				if (composite != null) {
					if (composite.parent.iType == 0) {
						XRotate = 0.0F;
						ZRotate = 90.0F;
					} else
						if (composite.parent.iType >= 1) {
							XRotate = -90.0F;
							ZRotate = 0.0F;
						}
				}
			}
			model.setWorldRotations(XRotate, ZRotate);
			this.viewChoice = viewChoice;
		}
		// Reapplies the stored angles, undoing any rotation made with the mouse.
		if (bResetView)
			model.setWorldRotations(XRotate, ZRotate);
		repaint();
	}


	@Override
	public void run() {
		// h0 counts hours 0 to eh, d0 counts days, and ed is the day count of the current month,
		// used only when daily; e.g. after hour 23 of 31 January, d0 reaches 31, so d0 returns to
		// 0, month becomes 1 and ed becomes 28.
		int h0 = 0;
		int eh = 23;
		int d0 = 0;
		int ed = 0;
		if (bDaily) ed = nDays[month];
		Thread thisThread = Thread.currentThread();
		while (animate == thisThread) {
			overlay.setDraw(true);
			repaint();
			// An interrupt is swallowed, and the loop relies only on the animate field to stop.
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {}
			// Rechecked after the sleep so a stop, or a restart with a new thread, during the
			// half-second wait skips the temperature step instead of advancing one more hour.
			if (animate != thisThread) {
				break;
			}
			// While suspended, the loop still repaints every half second with the values
			// unchanged.
			if (!bSuspend) {
				h0++;
				if (h0 > eh) {
					h0 = 0;
					if (bDaily) {
						d0++;
						if (d0 >= ed) {
							d0 = 0;
							month++;
						}
						if (month > 11)
							month = 0;
						ed = nDays[month];
					} else {
						month++;
						if (month > 11)
							month = 0;
					}
				}
				// The first weather dataset supplies the readings: one day's hour in daily mode,
				// or that hour averaged over the month otherwise.
				if (bDaily)
					outdoorTemp = locData.EPWdataList[0].getValue(composite.isMetric(), month, d0, h0);
				else
					outdoorTemp = locData.EPWdataList[0].getAveHour(composite.isMetric(), month, h0);
				// Read and published after the step, so the label drawn on the next repaint names the
				// hour and day of the temperature shown.
				hour = h0;
				day = d0;
			}
		}
	}


	/**
	 * animateChoice 1 selects daily stepping, and any other value selects monthly averages; m must
	 * be a month index from 0 to 11.
	 */
	public void startAnimate(int m, int animateChoice) {
		bAnimate = true;
		bSuspend = false;
		bDaily = false;
		if (animateChoice == 1)
			bDaily = true;
		month = m;
		// The first frame shows hour 0 of the first day or of the month average, as run reads them.
		outdoorTemp = bDaily ? locData.EPWdataList[0].getValue(composite.isMetric(), m, 0, 0)
				: locData.EPWdataList[0].getAveHour(composite.isMetric(), m, 0);
		hour = 0;
		day = 0;
		// A new thread is created and started only when none is running; a running one goes on
		// from the month set here.
		if ( animate == null ) {
			animate = new Thread(this);
			animate.start();
		}
	}

	/**
	 * Only gates the stepping in run; the thread and its repaints keep going.
	 */
	public void pauseAnimate(boolean bPause) {
		if (bPause)
			bSuspend = true;
		else
			bSuspend = false;
	}


	/**
	 * Clearing animate makes run exit after its current sleep, and with bAnimate false the next
	 * paint shows the design low and its label again.
	 */
	public void stopAnimate() {
		if (animate == null) {
			return;
		}
		bAnimate = false;
		animate = null;
		outdoorTemp = locData.winterDesignLow;
		outdoorTempH = locData.summerDesignHigh;
		overlay.invalidate();
		repaint();
	}


	/**
	 * Unlike stopAnimate, this keeps the last animated temperature, does not repaint, and also
	 * stops the legend partner, which this cast requires to be a sectionLegend.
	 */
	public void quitAnimate() {
		if (animate == null) {
			return;
		}
		bAnimate = false;
		animate = null;
		((sectionLegend) partner).stopAnimate();
	}


}
