/*
 * Shows the meteo report images of the current flight plan route one at a time, in one shared
 * dialog owned by the map frame, with previous, close and next buttons. imageNum indexes the
 * route's report list, and every change of it goes through updateImage. That method sets the
 * picture, selects the matching report in FlightPlanBean, enables the buttons, sets the title and
 * can center the map. openWindow puts the map into a meteo mode (popups off, points locked, meteo
 * points painted, UI panel locked), and closeWindowAction undoes each of those steps, so the two
 * must stay paired.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.gui.swing.panel.image.ImageFilePanel;

public class MeteoViewDialog extends JDialog {

	private static final long serialVersionUID = -5970335488372607482L;

	/**
	 * Volatile is what makes the double-checked locking in getInstance work: another thread cannot
	 * see the reference before the dialog is fully constructed.
	 */
	private volatile static MeteoViewDialog instance = null;

	private ImageFilePanel imagePanel;
	private JButton nextButton;
	private JButton prevButton;

	/**
	 * Creates the shared dialog lazily. The check outside the lock skips locking once the dialog
	 * exists, and the second check inside the lock stops two threads from both constructing it.
	 */
	public static MeteoViewDialog getInstance() {
		if (instance == null) {
			synchronized (MeteoViewDialog.class) {
				if (instance == null) {
					instance = new MeteoViewDialog(MapFrame.getInstance());
				}
			}
		}

		return instance;
	}

	/**
	 * Disposes the shared dialog and builds a fresh one for the current MapFrame, and does nothing
	 * if none was created yet. Any reference still held to the old dialog, including this object,
	 * then points at a disposed window.
	 */
	public void refreshInstance() {
		if (MeteoViewDialog.instance != null) {
			MeteoViewDialog.instance.dispose();
			MeteoViewDialog.instance = null;
			getInstance();
		}
	}

	/**
	 * Index of the shown report in the route's meteo report list. The navigation actions keep it
	 * within 0..size-1, and updateData resets it to 0.
	 */
	private int imageNum = 0;

	/**
	 * Create the dialog.
	 */
	public MeteoViewDialog(JFrame frame) {
		super(frame);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeWindowAction();
			}
		});
		setResizable(false);
		// Closing from the title bar goes through the window listener to closeWindowAction instead
		// of a plain hide, so the map leaves meteo mode whichever way the dialog is closed.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(0, 0));
		{
			JPanel buttonBarPanel = new JPanel();
			getContentPane().add(buttonBarPanel, BorderLayout.SOUTH);
			JButton closeButton = new JButton(Messages.getInstance().get("close_button"));
			closeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					closeWindowAction();
				}
			});

			buttonBarPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

			// Left direction button
			{
				prevButton = new JButton(Messages.getInstance().get("previous_button"));
				prevButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						previousImageAction();
					}
				});
				{
					buttonBarPanel.add(prevButton);
				}
			}
			buttonBarPanel.add(closeButton);
			// Right direction button
			{
				nextButton = new JButton(Messages.getInstance().get("next_button"));
				nextButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						nextImageAction();
					}
				});
				{
					buttonBarPanel.add(nextButton);
				}
			}
		}
		// Image
		{
			JPanel contentPanel = new JPanel();
			getContentPane().add(contentPanel, BorderLayout.CENTER);
			// With a null layout, imagePanel keeps its fixed 540x660 bounds inside the 550x700
			// dialog, and the rest is left for the button bar. Resizing is disabled so these sizes
			// stay valid.
			contentPanel.setLayout(null);
			imagePanel = new ImageFilePanel();
			imagePanel.setBounds(0, 0, 540, 660);
			contentPanel.add(imagePanel);
		}

		// Window size and position
		setSize(550, 700);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers horizontally and halves the vertical offset, which places the dialog in the
		// upper part of the screen. Example: on a 1920x1080 screen, x = 960 - 275 = 685 and y =
		// (540 - 350) / 2 = 95.
		setLocation(dim.width / 2 - this.getSize().width / 2, (dim.height / 2 - this.getSize().height / 2) / 2);

		// Icon
		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
	}

	/**
	 * Action for change image to previous image
	 */
	private void previousImageAction() {
		if (imageNum > 0) {
			imageNum--;
			// Each step recenters the map on the station of the newly shown report.
			updateImage(true);
		}
	}

	/**
	 * Action for change image to next image
	 */
	private void nextImageAction() {
		// The list size is read on every click, so the bound tracks the current route. Example:
		// with 3 reports, next moves from 0 to 1 and from 1 to 2, then stops at 2.
		if (imageNum < FlightPlanBean.getInstance().getRoute().getMeteoReports().size() - 1) {
			imageNum++;
			updateImage(true);
		}
	}

	/**
	 * Action for close window
	 */
	private void closeWindowAction() {
		// Hides rather than disposes, so the shared dialog can be reopened with openWindow. The
		// calls below reverse openWindow's map changes one by one.
		setVisible(false);
		// Unselect meteo point
		FlightPlanBean.getInstance().selectMeteoReport(-1);
		MapFrame.getInstance().setPopupEnabled(true);
		MapFrame.getInstance().unlockPoints();
		MapFrame.getInstance().setPaintMeteoPoints(false);
		MapFrame.getInstance().updateMap();
		MapFrame.getInstance().getUIPanel().unlockForMeteo();
	}

	/**
	 * Open window.
	 *
	 * @param center
	 *            true for centering of map in meteo station place
	 */
	public void openWindow(boolean center) {
		// The data is loaded before setVisible, so the first image and title appear at once. If
		// the route has no reports, updateData skips updateImage and the image, title and buttons
		// from the previous showing stay.
		updateData(center);
		setVisible(true);
		MapFrame.getInstance().setPopupEnabled(false);
		MapFrame.getInstance().lockPoints();
		MapFrame.getInstance().setPaintMeteoPoints(true);
		MapFrame.getInstance().updateMap();
		MapFrame.getInstance().getUIPanel().lockForMeteo();
	}

	/**
	 * Update all parts of UI
	 *
	 * @param center
	 *            true for centering of map in meteo station place
	 */
	public void updateData(boolean center) {
		imageNum = 0;
		if (FlightPlanBean.getInstance().getRoute().getMeteoReports().size() > 0) {
			updateImage(center);
		}
	}

	/**
	 * Update image
	 *
	 * @param center
	 *            true for centering of map in meteo station place
	 */
	public void updateImage(boolean center) {
		// Needs at least one report and imageNum within range, because get throws
		// IndexOutOfBoundsException otherwise. Selecting the report by the same index keeps the
		// highlight on the map in step with the picture.
		int size = FlightPlanBean.getInstance().getRoute().getMeteoReports().size();
		imagePanel.setImage(FlightPlanBean.getInstance().getRoute().getMeteoReports().get(imageNum).getImage());

		// Select meteo point
		FlightPlanBean.getInstance().selectMeteoReport(imageNum);

		// Buttons
		prevButton.setEnabled(imageNum > 0);
		// Example: with a single report both buttons end up disabled, and with 4 reports at index
		// 3 only previous is enabled.
		nextButton.setEnabled(imageNum < size - 1);
		// Title
		updateTitle();
		// Map
		updateMap(center);
		this.repaint();
	}

	/**
	 * Update title
	 */
	public void updateTitle() {
		int max = FlightPlanBean.getInstance().getRoute().getMeteoReports().size();
		// Same precondition as updateImage. Example: index 1 of 4 reports at a place named X gives
		// "METEO: X (2/4)".
		setTitle("METEO: " + FlightPlanBean.getInstance().getRoute().getMeteoReports().get(imageNum).getPlace().getName()
				+ " (" + (imageNum + 1) + "/" + max + ")");
	}

	/**
	 * Update map
	 *
	 * @param center
	 *            true for centering of map in meteo station place
	 */
	public void updateMap(boolean center) {
		// The map is moved only when center is true, but updateMap below always runs, so a changed
		// report selection is repainted even without centering.
		if (center) {
			MapFrame.getInstance().centerOnPoint(FlightPlanBean.getInstance().getRoute().getMeteoReports().get(imageNum).getPlace(), false);
		}
		MapFrame.getInstance().updateMap();
	}
}
