/*
 * Lets the user pick an image file and shows it in an ImageViewerPanel while the MapFrame
 * singleton is hidden and locked. Construct the frame first, which takes its size, position and
 * maximized state from SettingsBean, then call start(). start() opens the chooser and shows the
 * frame only for an approved file that exists. The center button and closing the window both end
 * in closeWindowAction, which hides this frame and unlocks and shows MapFrame again, undoing what
 * start() did.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.ExtensionFileFilter;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.sql.IntToGpsMap;
import main.java.guru.vfrflight.gui.swing.panel.image.ImageViewerPanel;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.VfrUtil;

/**
 * Frame to display image as a map (so-called image layer).
 * 
 */
public class ImageLayerFrame extends JFrame {

	private static final long serialVersionUID = 4352541330703105234L;

	private ImageViewerPanel imagePanel;
	/**
	 * Absolute path of the image loaded by start(); it stays null until start() loads a file or
	 * setFilePath is called.
	 */
	private String filePath;

	/**
	 * Default constructor.
	 */
	public ImageLayerFrame() {
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeWindowAction();
			}
		});
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		JPanel panel_1 = new JPanel();
		getContentPane().add(panel_1);
		panel_1.setLayout(new BorderLayout(0, 0));

		JPanel panel_2 = new JPanel();
		panel_1.add(panel_2, BorderLayout.SOUTH);
		panel_2.setLayout(new BorderLayout(0, 0));

		JPanel centerPanel = new JPanel();
		panel_2.add(centerPanel, BorderLayout.CENTER);
		centerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		JPanel centerPanel_2 = new JPanel();
		centerPanel_2.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

		JButton centerButton = new JButton(Messages.getInstance().get("map_frame_center"));
		centerButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadImageAction();
			}
		});
		centerPanel_2.add(centerButton);
		centerPanel.add(centerPanel_2);

		// The red offline label is added only in offline mode; otherwise the west side of the
		// bottom bar stays empty.
		if (SettingsBean.getInstance().isOfflineMode()) {
			JPanel leftPanel = new JPanel();
			panel_2.add(leftPanel, BorderLayout.WEST);

			JLabel offlineModeLabel = new JLabel(Messages.getInstance().get("map_frame_offline_mode"));
			offlineModeLabel.setFont(new Font("Tahoma", Font.BOLD, 15));
			offlineModeLabel.setForeground(Color.RED);
			leftPanel.add(offlineModeLabel);
		}

		imagePanel = new ImageViewerPanel();

		// A null layout means any children of the viewer panel are placed by absolute coordinates
		// rather than by a layout manager.
		imagePanel.setLayout(null);

		panel_1.add(imagePanel);

		// Size and position
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); // only on
																		// main
																		// monitor

		if (SettingsBean.getInstance().getInitMapFrameSize() == null) {
			// With no saved size, the frame takes 80% of each screen dimension, for example
			// 1536x864 on a 1920x1080 screen.
			setSize((int) Math.round(dim.width * 0.8), (int) Math.round(dim.height * 0.8));
		} else {
			setSize((int) SettingsBean.getInstance().getInitMapFrameSize().getWidth(), (int) SettingsBean.getInstance()
					.getInitMapFrameSize().getHeight());
		}

		if (SettingsBean.getInstance().getInitMapFramePosition() == null) {
			// With no saved position, the frame is centred: (1920/2 - 1536/2, 1080/2 - 864/2) =
			// (192, 108) for the example above.
			setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
		} else {
			int x = (int) SettingsBean.getInstance().getInitMapFramePosition().getX();
			int y = (int) SettingsBean.getInstance().getInitMapFramePosition().getY();

			// A saved position is pulled back so the frame does not run past the right or bottom
			// edge. For example, with a saved x of 1000, a width of 1536 and a screen width of
			// 1920, x becomes 384. Negative coordinates are left as they are.
			if (x > (int) (dim.width - this.getSize().getWidth())) {
				x = (int) (dim.width - this.getSize().getWidth());
			}
			if (y > (int) (dim.height - this.getSize().getHeight())) {
				y = (int) (dim.height - this.getSize().getHeight());
			}

			setLocation(x, y);
		}

		if (SettingsBean.getInstance().isInitMapFrameFullScreen()) {
			// Maximizing happens after setSize and setLocation, so those values still serve as the
			// bounds when the frame is restored.
			setExtendedState(JFrame.MAXIMIZED_BOTH);
		}

		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
	}

	/**
	 * Starts frame.
	 */
	public void start() {
		JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("open_file"), Messages.getInstance()
				.get("open"));
		chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("vfrflight_flight_plans"), VfrUtil
				.getSupportedImageTypes()));

		if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getFile())) {
			// Preselects the current flight plan's file in the chooser when one is set.
			chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getFile()));
		}

		int returnVal = chooser.showOpenDialog(MapFrame.getInstance());

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// A selection that does not exist on disk leaves everything unchanged: the frame stays
			// hidden and MapFrame stays unlocked.
			if (new File(chooser.getSelectedFile().getPath()).exists()) {
				// Set directory
				SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());

				filePath = chooser.getSelectedFile().getAbsolutePath();

				imagePanel.loadImage(filePath);

				setTitle(filePath);
				setVisible(true);
				// MapFrame is hidden and locked only once the image is shown; closeWindowAction
				// reverses both steps.
				MapFrame.getInstance().hidePanel();
				MapFrame.getInstance().lock();
			}
		}
	}

	/**
	 * Loads image.
	 */
	private void loadImageAction() {
		// Image-to-GPS reference points
		List<IntToGpsMap> map = new ArrayList<IntToGpsMap>();
		map.add(new IntToGpsMap(569.0, 268.0, 54.28308, 19.40553)); // 0
		map.add(new IntToGpsMap(491.0, 425.0, 53.90463, 18.88659)); // 1
		map.add(new IntToGpsMap(358.0, 83.0, 54.83258, 18.33625)); // 2
		map.add(new IntToGpsMap(101.0, 212.0, 54.58872, 16.85275)); // 3

		// Update data
		MapFrame.getInstance().updateMap();

		closeWindowAction();
	}

	/**
	 * Executes dialog close action.
	 */
	private void closeWindowAction() {
		// Shared by the close button and the center button, so MapFrame is always shown and
		// unlocked again whenever this frame is hidden.
		setVisible(false);

		MapFrame.getInstance().showPanel();
		MapFrame.getInstance().unlock();
	}

	/**
	 * Returns image path.
	 * 
	 * @return Image path.
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * Sets image path.
	 * 
	 * @param filePath
	 *            Image path.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
