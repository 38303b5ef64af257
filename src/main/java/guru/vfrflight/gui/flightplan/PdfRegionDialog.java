/*
 * Lets the user draw and rotate a selection rectangle on the shared map viewer, then pick a zoom
 * level and compass-rose options for a PDF, PNG or flight-plan export. The constructor builds the
 * form and seeds the zoom choice from the route's stored PDF zoom or the map's current zoom. It
 * then registers the dialog with the map viewer and installs a global arrow-key dispatcher before
 * switching the map into rectangle-draw mode. As the user draws, the viewer calls selectionChanged
 * or rotatedSelectionChanged, which rebuild the zoom list. Both the Select path and the window
 * close go through closeWindowAction, which undoes the map mode, the registration and the
 * dispatcher.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.core.map.MapMode;
import main.java.guru.vfrflight.pdf.util.PdfUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;

public class PdfRegionDialog extends SelectionModeDialog implements KeyListener {

	private static final long serialVersionUID = 8186184484560238388L;
	
	/**
	 * Chosen once in the constructor; selectAction branches on it. MODE_EXPORT_XML only closes the
	 * dialog.
	 */
	public static final int MODE_FLIGHT_PLAN_PDF = 0;
	public static final int MODE_EXPORT_MAP_TO_PDF = 1;
	public static final int MODE_EXPORT_MAP_TO_PNG = 2;
	public static final int MODE_EXPORT_XML = 3;
	
	/**
	 * Current selection; null means nothing is selected and the zoom list is empty. The viewer
	 * callbacks replace it, and clearAction nulls it.
	 */
	private RotatedGpsArea selectionArea;
	/**
	 * Stays null until Select is pressed while the zoom combo has a selected item.
	 */
	private Integer selectedZoom = null;
	
	private CalculationResultDialog mainDialog;
	private JComboBox<NumericComboBoxItem> zoomComboBox;
	private JPanel northDetailsPanel;
	private final int mode;
	private JCheckBox includeCompassRoseCheckBox;
	private JComboBox<NumericComboBoxItem> compassRoseLocationComboBox;
	/**
	 * Kept in a field so closeWindowAction can remove the same instance it added.
	 */
	private KeyEventDispatcher arrowKeyDispatcher;

	public PdfRegionDialog(JFrame frame, CalculationResultDialog mainDialog, RotatedGpsArea selectionArea, final int mode) {
		super(frame);
		this.setResizable(false);
		// Closing is handled only here, because the default close operation is set to do nothing.
		// The map is restored and refreshed before the dialog hides.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				closeWindowAction();
				MapFrame.getInstance().updateMap();
				setVisible(false);
			}
		});
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		this.selectionArea = selectionArea;
		this.mainDialog = mainDialog;
		this.mode = mode;

		JPanel panel_3 = new JPanel();
		getContentPane().add(panel_3);
		panel_3.setLayout(new BorderLayout(0, 0));
		
		JPanel vorSelectionPanel = new JPanel();
		vorSelectionPanel.setBorder(new EmptyBorder(0, 30, 0, 30));
		panel_3.add(vorSelectionPanel, BorderLayout.NORTH);
		
		GridBagLayout gbl_vorSelectionPanel = new GridBagLayout();
		gbl_vorSelectionPanel.columnWidths = new int[]{382};
		gbl_vorSelectionPanel.rowHeights = new int[]{68};
		gbl_vorSelectionPanel.columnWeights = new double[]{0.0};
		gbl_vorSelectionPanel.rowWeights = new double[]{0.0};
		vorSelectionPanel.setLayout(gbl_vorSelectionPanel);
		
		JPanel infoPanel = new JPanel();
		infoPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "", TitledBorder.LEADING, TitledBorder.TOP, null, null), new EmptyBorder(0, 10, 0, 10)));
		GridBagConstraints gbc_infoPanel = new GridBagConstraints();
		gbc_infoPanel.fill = GridBagConstraints.BOTH;
		gbc_infoPanel.gridx = 0;
		gbc_infoPanel.gridy = 0;
		vorSelectionPanel.add(infoPanel, gbc_infoPanel);
		infoPanel.setLayout(new BorderLayout(0, 0));
		JLabel label = new JLabel(Messages.getInstance().get("pdf_region_dialog_info_label"));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		infoPanel.add(label, BorderLayout.CENTER);

		final JPanel namePanel = new JPanel();
		namePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel_3.add(namePanel, BorderLayout.SOUTH);
		
		JButton loadButton = new JButton(Messages.getInstance().get("select"));
		loadButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				selectAction();
			}
		});
		namePanel.add(loadButton);
		
		JButton clearButton = new JButton(Messages.getInstance().get("clear_selection"));
		clearButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				clearAction();
			}
		});
		namePanel.add(clearButton);
		
		JPanel detailsPanel = new JPanel();
		detailsPanel.setBorder(new CompoundBorder(new EmptyBorder(0, 10, 0, 10), new EtchedBorder(EtchedBorder.LOWERED, null, null)));
		panel_3.add(detailsPanel, BorderLayout.CENTER);
		detailsPanel.setLayout(new BorderLayout(0, 0));
		
		northDetailsPanel = new JPanel();
		detailsPanel.add(northDetailsPanel, BorderLayout.NORTH);
		JLabel lblNewLabel = new JLabel(Messages.getInstance().get("pdf_region_dialog_resolution_label"));
		northDetailsPanel.add(lblNewLabel);
		
		
		JPanel middlePanel = new JPanel();
		detailsPanel.add(middlePanel, BorderLayout.CENTER);
		
		includeCompassRoseCheckBox = new JCheckBox(Messages.getInstance().get("pdf_region_dialog_include_north_designator"), SettingsBean.getInstance().getPdfConfigBean().isWithCompassRose());
		includeCompassRoseCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				includeCompassRoseAction();
			}
		});
		
		middlePanel.add(includeCompassRoseCheckBox);
		JLabel compassRoseLocationLabel = new JLabel(Messages.getInstance().get("pdf_region_dialog_north_designator_location"));
		middlePanel.add(compassRoseLocationLabel);
		
		List<NumericComboBoxItem> compassRoseLocationCombo = new ArrayList<>();
		compassRoseLocationCombo.add(new NumericComboBoxItem(Messages.getInstance().get("top_left"), GraphicsUtil.TOP_LEFT_CORNER));
		compassRoseLocationCombo.add(new NumericComboBoxItem(Messages.getInstance().get("top_right"), GraphicsUtil.TOP_RIGHT_CORNER));
		compassRoseLocationCombo.add(new NumericComboBoxItem(Messages.getInstance().get("bottom_left"), GraphicsUtil.BOTTOM_LEFT_CORNER));
		compassRoseLocationCombo.add(new NumericComboBoxItem(Messages.getInstance().get("bottom_right"), GraphicsUtil.BOTTOM_RIGHT_CORNER));
		
		compassRoseLocationComboBox = new JComboBox<>();
		compassRoseLocationComboBox.setModel(new DefaultComboBoxModel<>(compassRoseLocationCombo.toArray(new NumericComboBoxItem[compassRoseLocationCombo.size()])));
		compassRoseLocationComboBox.setEnabled(SettingsBean.getInstance().getPdfConfigBean().isWithCompassRose());
		
		// Preselects the stored corner. If no value matches, the combo keeps its model's first
		// item, top left.
		for (int i = 0; i < compassRoseLocationCombo.size(); i++) {
			if (compassRoseLocationCombo.get(i).getValue() == SettingsBean.getInstance().getPdfConfigBean().getCompassRoseLocation()) {
				compassRoseLocationComboBox.setSelectedIndex(i);
				break;
			}
		}
		
		middlePanel.add(compassRoseLocationComboBox);
		
		// -1 matches no zoom level, so with no selection nothing is explicitly preselected.
		int selZoom = -1;
		
		if (selectionArea != null) {
			if (FlightPlanBean.getInstance().getRoute().getPdfMapZoom() == null) {
				selZoom = MapFrame.getInstance().getMapViewer().getZoom();
			} else {
				selZoom = FlightPlanBean.getInstance().getRoute().getPdfMapZoom();
			}
		}
		
		// The second call reads the item the first call selected and rebuilds the list with that
		// same zoom. With a null selection both calls leave an empty, disabled combo.
		recreateZoomLevelCombo(selZoom);
		zoomLevelChanged();
		
		// Fixed 410x220 size, centred by subtracting half the packed size from half the screen
		// size.
		this.setPreferredSize(new Dimension(410, 220));
		this.pack();
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
		
		// From here on, the map viewer reports drawing changes to this dialog through the
		// selection callbacks.
		MapFrame.getInstance().getMapViewer().setSelectionModeDialog(this);
		// Arrow keys pan the map while the dialog is open
		arrowKeyDispatcher = new KeyEventDispatcher() {
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				// Always returns false, so the event still reaches its normal target. The
				// dispatcher sits on the global focus manager, so arrow presses pan the map
				// whichever application window has focus. Presses are forwarded to keyReleased,
				// which holds the panning logic.
				boolean keyHandled = false;
				if (e.getID() == KeyEvent.KEY_PRESSED) {
					keyReleased(e);
				}
				return keyHandled;
			}
		};
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(arrowKeyDispatcher);
		
		// Runs after the dispatcher is installed, so the map only enters rectangle-draw mode once
		// the dialog is fully wired.
		init();
		ImageIcon img =new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());
	}

	protected void includeCompassRoseAction() {
		compassRoseLocationComboBox.setEnabled(includeCompassRoseCheckBox.isSelected());
	}

	/**
	 * Discards the old combo and builds a new one rather than updating its model. For each zoom
	 * from the tile factory's minimum to maximum, it computes the selection's pixel size and its
	 * DPI on an A4 page at scale 1.0. Only zooms with DPI between 25 and 400 are kept, labelled
	 * like "1200x800 [150dpi]".
	 */
	private void recreateZoomLevelCombo(int selectedZoomLevel) {
		if (zoomComboBox != null) {
			northDetailsPanel.remove(zoomComboBox);
			zoomComboBox = null;
		}
		
		List<NumericComboBoxItem> zoomLevelCombo = new ArrayList<>();
		int selIdx = -1;
		
		if (selectionArea != null) {
			int zoomMin = MapFrame.getInstance().getMapViewer().getTileFactory().getInfo().getMinimumZoomLevel();
			int zoomMax = MapFrame.getInstance().getMapViewer().getTileFactory().getInfo().getMaximumZoomLevel();
			int i = 0;
			for (int zoom = zoomMin; zoom <= zoomMax; zoom++) {
				Dimension size = selectionArea.getSize(MapFrame.getInstance().getMapViewer(), zoom);
				int dpi = PdfUtil.calculateDpiForA4Page(selectionArea, zoom, 1.0);
				if (dpi >= 25 && dpi <= 400) {
					zoomLevelCombo.add(new NumericComboBoxItem((int) Math.round(size.getWidth()) + "x" + (int) Math.round(size.getHeight()) +
							" [" + dpi + "dpi]", zoom));
					
					// i counts only kept entries, so selIdx is a combo index, not a zoom. If zoom
					// 5 is the first level passing the DPI filter, it gets index 0.
					if (zoom == selectedZoomLevel) {
						selIdx = i;
					}
					i++;
				}
			}
		}
		
		zoomComboBox = new JComboBox<>();
		northDetailsPanel.add(zoomComboBox);
		zoomComboBox.setModel(new DefaultComboBoxModel<>(zoomLevelCombo.toArray(new NumericComboBoxItem[zoomLevelCombo.size()])));
		// If the wanted zoom was filtered out, the model's default first item stays selected.
		if (selIdx >= 0) {
			zoomComboBox.setSelectedIndex(selIdx);
		}
		
		// Attached only after the initial setSelectedIndex. That call fires action events, and a
		// listener already in place would call zoomLevelChanged and rebuild the combo from inside
		// its own construction.
		zoomComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				zoomLevelChanged();
			}
		});
		
		// Disabled when no selection exists or no zoom level gives a DPI in range.
		zoomComboBox.setEnabled(zoomLevelCombo.size() > 0);
		
		// Needed because a component was removed and added after the panel was laid out.
		northDetailsPanel.revalidate();
		northDetailsPanel.repaint();
	}

	/**
	 * Rebuilds the list for the current selection, keeping the chosen zoom if it still passes the
	 * DPI filter. This runs on every user pick as well as on each selection change.
	 */
	private void zoomLevelChanged() {
		if (zoomComboBox == null) {
			recreateZoomLevelCombo(-1);
		} else {
			NumericComboBoxItem sel = (NumericComboBoxItem) zoomComboBox.getSelectedItem();
			recreateZoomLevelCombo(sel != null ? sel.getValue() : -1);
		}
	}

	/**
	 * Turns on rectangle drawing with rotation and shows any area passed to the constructor.
	 */
	private void init() {
		MapFrame.getInstance().getMapViewer().setMapMode(MapMode.RECTANGLE_DRAW);
		MapFrame.getInstance().getMapViewer().setDrawSelectionMode(true);
		MapFrame.getInstance().getMapViewer().setAllowRotationInRectangleDrawMode(true);
		if (selectionArea != null) {
			MapFrame.getInstance().getMapViewer().setRotatedSelectionArea(selectionArea);
			MapFrame.getInstance().getMapViewer().repaint();
		}
	}

	/**
	 * Reverses everything the constructor and init set on the map viewer and the focus manager,
	 * then reshows the calling dialog if one was given.
	 */
	private void closeWindowAction() {
		MapFrame.getInstance().getMapViewer().setMapMode(MapMode.DEFAULT);
		MapFrame.getInstance().getMapViewer().setAllowRotationInRectangleDrawMode(false);
		MapFrame.getInstance().getMapViewer().setSelectionModeDialog(null);
		MapFrame.getInstance().getMapViewer().setDrawSelectionMode(false);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(arrowKeyDispatcher);
		if (mainDialog != null) {
			mainDialog.setVisible(true);
		}
		this.setVisible(false);
	}

	/**
	 * Clears the area both in the viewer and locally, which leaves the zoom combo empty and
	 * disabled.
	 */
	private void clearAction() {
		MapFrame.getInstance().getMapViewer().setRotatedSelectionArea(null);
		selectionArea = null;
		recreateZoomLevelCombo(-1);
		MapFrame.getInstance().updateMap();
	}

	/**
	 * doValidate checks the viewer's selection, not the local field. If the combo is empty,
	 * selectedZoom keeps its earlier value, possibly null.
	 */
	private void selectAction() {
		if (doValidate()) {
			NumericComboBoxItem sel = (NumericComboBoxItem) zoomComboBox.getSelectedItem();
			if (sel != null) {
				selectedZoom = sel.getValue();
			}
			
			// Used as the compass-rose location when the location combo has no selected item.
			int location = 0;
			
			NumericComboBoxItem locSel = (NumericComboBoxItem) compassRoseLocationComboBox.getSelectedItem();
			if (locSel != null) {
				location = locSel.getValue(); 
			}
			
			
			// Flight-plan mode stores region, zoom and compass settings and flags the route as
			// having a resolution and area chosen. The export modes restore the map state first
			// and then pass the values to the map frame's export.
			if (mode == MODE_FLIGHT_PLAN_PDF) {
				FlightPlanBean.getInstance().getRoute().setPdfMapRegion(selectionArea);
				FlightPlanBean.getInstance().getRoute().setPdfMapZoom(selectedZoom);
				SettingsBean.getInstance().getPdfConfigBean().setWithCompassRose(includeCompassRoseCheckBox.isSelected());
				SettingsBean.getInstance().getPdfConfigBean().setCompassRoseLocation(location);
				FlightPlanBean.getInstance().getRoute().setMapResolutionAndAreaSelected(true);
				closeWindowAction();
			} else if (mode == MODE_EXPORT_MAP_TO_PDF) {
				closeWindowAction();
				MapFrame.getInstance().exportMapAsPdfFinish(selectionArea, selectedZoom, includeCompassRoseCheckBox.isSelected(),
						location);
			} else if (mode == MODE_EXPORT_MAP_TO_PNG) {
				closeWindowAction();
				MapFrame.getInstance().exportMapAsPngFinish(selectionArea, selectedZoom, includeCompassRoseCheckBox.isSelected(),
						location);
			} else if (mode == MODE_EXPORT_XML) {
				closeWindowAction();
			}
		}
	}

	/**
	 * Collects messages and shows them in one HTML error dialog, one per line via <br/>. Returns
	 * true only when the list stays empty; currently the only check is for a missing selection
	 * area.
	 */
	private boolean doValidate() {
		List<String> errors = new ArrayList<>();
		if (MapFrame.getInstance().getMapViewer().getSelectionArea() == null) {
			errors.add(Messages.getInstance().get("terrain_layer_dialog_no_area_selected"));
		}
		if (errors.size() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			for (String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			sb.append("</html>");
			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}
		return errors.size() == 0;
	}

	@Override
	public void selectionChanged(GpsArea area) {
		this.selectionArea = new RotatedGpsArea(area);
		zoomLevelChanged();
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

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
	}

	public RotatedGpsArea getSelectionArea() {
		return selectionArea;
	}

	/**
	 * Only replaces the field. It neither rebuilds the zoom combo nor updates the map viewer.
	 */
	public void setSelectionArea(RotatedGpsArea selectionArea) {
		this.selectionArea = selectionArea;
	}

	@Override
	public void rotatedSelectionChanged(RotatedGpsArea area) {
		this.selectionArea = area;
		zoomLevelChanged();
	}

	@Override
	public boolean isRotationEnabled() {
		return true;
	}

	/**
	 * Null until selectAction has taken a zoom from the combo.
	 */
	public Integer getSelectedZoom() {
		return selectedZoom;
	}

	public void setSelectedZoom(Integer selectedZoom) {
		this.selectedZoom = selectedZoom;
	}
}
