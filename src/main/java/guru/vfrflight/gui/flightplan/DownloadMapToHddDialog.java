/*
 * Lets the user mark a possibly rotated area on the shared map viewer and pick a zoom range and
 * output directory, then downloads the covered map tiles on a background thread. The constructor
 * builds the form, registers the dialog with the viewer as its selection mode dialog, and adds a
 * global key dispatcher so the arrow keys pan the map. init then switches the viewer into
 * rotatable rectangle drawing. The viewer reports the user's selection back through
 * selectionChanged or rotatedSelectionChanged, which okAction reads. closeWindowAction undoes each
 * of these viewer and keyboard settings.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.combo.NumericComboBox;
import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.core.map.MapMode;
import main.java.guru.vfrflight.gui.swing.panel.file.FileChooserPanel;
import main.java.guru.vfrflight.gui.task.DownloadMapToHddTask;

public class DownloadMapToHddDialog extends SelectionModeDialog implements KeyListener {

	private static final long serialVersionUID = 6694730531966855448L;

	/**
	 * Passed unchanged to DownloadMapToHddTask as its last argument on every download.
	 */
	private static final boolean WITH_RANDOM_DELAY = true;

	/**
	 * Latest selection, set by the viewer callbacks or setSelectionArea; null until the user draws
	 * an area and again after clearAction, which makes doValidate fail.
	 */
	private RotatedGpsArea selectionArea;

	private NumericComboBox zoomFromComboBox;

	private NumericComboBox zoomToComboBox;

	private FileChooserPanel outputDirectoryPanel;

	/**
	 * Kept so closeWindowAction can remove the same dispatcher instance that the constructor
	 * added.
	 */
	private KeyEventDispatcher keyEventDispatcher;

	public DownloadMapToHddDialog(JFrame frame, int mapZoom) {
		super(frame);

		setResizable(false);

		// Closing through the window frame also calls updateMap after the viewer settings are
		// restored, which the Cancel button does not do.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				closeWindowAction();

				MapFrame.getInstance().updateMap();

				DownloadMapToHddDialog.this.setVisible(false);
			}
		});

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		JPanel mainPanel = new JPanel();
		getContentPane().add(mainPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));

		JPanel titleSelectionPanel = new JPanel();
		mainPanel.add(titleSelectionPanel, BorderLayout.NORTH);
		titleSelectionPanel.setLayout(new BorderLayout(0, 0));

		JPanel infoPanel = new JPanel();
		infoPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(1, null, null), "",
				TitledBorder.LEADING, TitledBorder.TOP, null, null), new EmptyBorder(0, 10, 0, 10)));
		titleSelectionPanel.add(infoPanel);
		infoPanel.setLayout(new BorderLayout(0, 0));

		JPanel labelPanel = new JPanel();
		labelPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		infoPanel.add(labelPanel, BorderLayout.CENTER);

		JLabel infoLabel = new JLabel(
				Messages.getInstance().get("download_map_to_hdd_dialog_info_label"));
		labelPanel.add(infoLabel);
		infoLabel.setHorizontalAlignment(SwingConstants.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EtchedBorder(1, null, null));
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		JButton startButton = new JButton(Messages.getInstance().get("ok_button"));
		startButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				okAction();
			}
		});
		buttonPanel.add(startButton);

		JButton clearButton = new JButton(Messages.getInstance().get("clear_selection"));
		clearButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				clearAction();
			}
		});
		buttonPanel.add(clearButton);

		JButton cancelButton = new JButton(Messages.getInstance().get("cancel_button"));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				closeWindowAction();
			}
		});
		buttonPanel.add(cancelButton);

		JPanel contentPanel = new JPanel();
		contentPanel.setBorder(new EtchedBorder(1, null, null));
		mainPanel.add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));

		JPanel northPanel = new JPanel();
		contentPanel.add(northPanel, BorderLayout.NORTH);
		northPanel.setLayout(new BorderLayout(0, 0));

		JPanel zoomPanel = new JPanel();
		northPanel.add(zoomPanel, BorderLayout.NORTH);

		JLabel zoomFromLabel = new JLabel(
				Messages.getInstance().get("download_map_to_hdd_dialog_zoom_from"));
		zoomPanel.add(zoomFromLabel);

		// Both combo boxes are built from this one array, so they offer the same zoom levels.
		NumericComboBoxItem items[] = createZoomValues();

		zoomFromComboBox = new NumericComboBox(items);
		// Both ends start at the current map zoom, so doValidate rejects the form until the user
		// changes at least one of them.
		zoomFromComboBox.setSelectedValue(mapZoom);
		zoomPanel.add(zoomFromComboBox);

		JLabel zoomToLabel = new JLabel(
				Messages.getInstance().get("download_map_to_hdd_dialog_zoom_to"));
		zoomPanel.add(zoomToLabel);

		zoomToComboBox = new NumericComboBox(items);
		zoomToComboBox.setSelectedValue(mapZoom);
		zoomPanel.add(zoomToComboBox);

		outputDirectoryPanel = new FileChooserPanel(
				Messages.getInstance().get("download_map_to_hdd_dialog_output_dir"), false);
		northPanel.add(outputDirectoryPanel, BorderLayout.CENTER);

		setPreferredSize(new Dimension(600, 280));
		pack();

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog: on a 1920-pixel-wide screen a 600-pixel dialog gets x = 960 - 300 =
		// 660.
		setLocation(dim.width / 2 - this.getSize().width / 2,
				dim.height / 2 - this.getSize().height / 2);

		// From here on, the viewer reports selections drawn by the user to this dialog's
		// callbacks.
		MapFrame.getInstance().getMapViewer().setSelectionModeDialog(this);

		// Registered with the global focus manager, so the arrow keys pan the map even when a
		// combo box or the file panel has the focus.
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.addKeyEventDispatcher(keyEventDispatcher = new KeyEventDispatcher() {
					@Override
					public boolean dispatchKeyEvent(KeyEvent e) {
						boolean keyHandled = false;
						// Only KEY_PRESSED is forwarded, and it goes to keyReleased, so a held
						// arrow key keeps panning with each auto-repeat. The method returns false,
						// so the event still reaches the focused component.
						if (e.getID() == KeyEvent.KEY_PRESSED) {
							keyReleased(e);
						}
						return keyHandled;
					}
				});

		init();

		ImageIcon img = new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());
	}

	/**
	 * Builds one item per level from the tile factory's minimum to maximum zoom, both inclusive;
	 * for example, min 1 and max 3 give items labelled "1", "2" and "3".
	 */
	private NumericComboBoxItem[] createZoomValues() {
		int minZoom = MapFrame.getInstance().getMapViewer().getTileFactory().getInfo()
				.getMinimumZoomLevel();
		int maxZoom = MapFrame.getInstance().getMapViewer().getTileFactory().getInfo()
				.getMaximumZoomLevel();
		List<NumericComboBoxItem> values = new ArrayList<>();
		for (int i = minZoom; i <= maxZoom; i++) {
			values.add(new NumericComboBoxItem(String.valueOf(i), i));
		}
		return values.toArray(new NumericComboBoxItem[values.size()]);
	}

	private void init() {
		MapFrame.getInstance().getMapViewer().setMapMode(MapMode.RECTANGLE_DRAW);

		MapFrame.getInstance().getMapViewer().setDrawSelectionMode(true);
		MapFrame.getInstance().getMapViewer().setAllowRotationInRectangleDrawMode(true);

		// Redraws a selection that was already set, for example through setSelectionArea before
		// init ran.
		if (selectionArea != null) {
			MapFrame.getInstance().getMapViewer().setRotatedSelectionArea(selectionArea);
			MapFrame.getInstance().getMapViewer().repaint();
		}
	}

	/**
	 * Reverses the setup done by the constructor and init. If the key dispatcher were not removed,
	 * the arrow keys would go on moving the map after the dialog is hidden.
	 */
	private void closeWindowAction() {
		MapFrame.getInstance().getMapViewer().setMapMode(MapMode.DEFAULT);

		MapFrame.getInstance().getMapViewer().setAllowRotationInRectangleDrawMode(false);
		MapFrame.getInstance().getMapViewer().setSelectionModeDialog(null);
		MapFrame.getInstance().getMapViewer().setDrawSelectionMode(false);
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.removeKeyEventDispatcher(keyEventDispatcher);

		this.setVisible(false);
	}

	/**
	 * The viewer's copy and the field are both cleared, so the drawing and the value okAction
	 * reads stay in step.
	 */
	private void clearAction() {
		MapFrame.getInstance().getMapViewer().setRotatedSelectionArea(null);
		selectionArea = null;

		MapFrame.getInstance().updateMap();
	}

	/**
	 * Runs only after doValidate passes, so selectionArea is non-null here. The task receives the
	 * bounding rectangle around the possibly rotated area, not the rotated shape itself.
	 */
	private void okAction() {
		if (doValidate()) {
			new Thread(new DownloadMapToHddTask(this, MapFrame.getInstance().getMapViewer(),
					selectionArea.getRectangleOver(), outputDirectoryPanel.getChosenPath(),
					zoomFromComboBox.getSelectedValue(), zoomToComboBox.getSelectedValue(),
					WITH_RANDOM_DELAY)).start();
		}
	}

	/**
	 * Called by the download task when it ends; an interrupted run ends silently, and only a
	 * completed run shows the success message.
	 */
	public void downloadFinishedAction(boolean wasInterrupted) {
		if (!wasInterrupted) {
			JOptionPane.showMessageDialog(this,
					Messages.getInstance().get("download_map_to_hdd_dialog_download_success"), "",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Checks every rule before reporting and shows all failures together in one message, one per
	 * HTML line break.
	 */
	private boolean doValidate() {
		List<String> errors = new ArrayList<>();

		if (selectionArea == null) {
			errors.add(Messages.getInstance().get("terrain_layer_dialog_no_area_selected"));
		}
		// The range must rise strictly: from 10 to 12 passes, while 12 to 12 or 13 to 12 adds an
		// error.
		if (zoomFromComboBox.getSelectedValue() >= zoomToComboBox.getSelectedValue()) {
			errors.add(
					Messages.getInstance().get("download_map_to_hdd_dialog_invalid_zoom_range"));
		}

		if (!outputDirectoryPanel.isPathSelected()) {
			errors.add(Messages.getInstance()
					.get("download_map_to_hdd_dialog_output_directory_is_empty"));
		}

		if (errors.size() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			for (String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			sb.append("</html>");

			JOptionPane.showMessageDialog(this, sb.toString(),
					Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}

		return (errors.size() == 0);
	}

	/**
	 * A plain GpsArea from the viewer is wrapped as a RotatedGpsArea, so okAction always works
	 * with one type.
	 */
	@Override
	public void selectionChanged(GpsArea area) {
		this.selectionArea = new RotatedGpsArea(area);
	}

	// arrow keys are handled through the KeyEventDispatcher registered in the constructor
	@Override
	public void keyPressed(KeyEvent e) {
		// nothing to do
	}

	/**
	 * Each arrow moves the map by 100 in the matching direction: left and up pass negative
	 * offsets, right and down pass positive ones.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			MapFrame.getInstance().getMapViewer().moveMap(-100, 0);
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			MapFrame.getInstance().getMapViewer().moveMap(0, 100);
		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
			MapFrame.getInstance().getMapViewer().moveMap(100, 0);
		} else if (e.getKeyCode() == KeyEvent.VK_UP) {
			MapFrame.getInstance().getMapViewer().moveMap(0, -100);
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// nothing to do
	}

	public RotatedGpsArea getSelectionArea() {
		return selectionArea;
	}

	public void setSelectionArea(RotatedGpsArea selectionArea) {
		this.selectionArea = selectionArea;
	}

	/**
	 * Rotated selections are stored as given, with no wrapping.
	 */
	@Override
	public void rotatedSelectionChanged(RotatedGpsArea area) {
		this.selectionArea = area;
	}

	@Override
	public boolean isRotationEnabled() {
		return true;
	}

}
