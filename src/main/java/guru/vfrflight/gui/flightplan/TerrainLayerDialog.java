/*
 * Builds a dialog that configures how a terrain elevation layer is loaded for an area selected on
 * the map, and writes each control change straight into the shared terrain-layer settings bean.
 * While the dialog is open, the map's side panel is hidden, selection drawing is switched on, the
 * map is locked, the dialog is registered as the viewer's selection-mode dialog, and a global key
 * dispatcher pans the map with the arrow keys; closeWindowAction undoes each of these. New
 * selections arrive through selectionChanged, which recomputes the estimated point count and, when
 * auto scale is on, moves the scale slider toward the optimal count. Loading, 3D viewing and HGT
 * auto-download run on background threads under the shared please-wait dialog, and the public
 * finish methods then continue the flow or close it.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AbstractDocument;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.gui.AutoDownloadFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.swing.DigitsFilter;
import main.java.guru.vfrflight.gui.swing.PositiveDigitsFilter;
import main.java.guru.vfrflight.gui.swing.panel.file.HgtFileChooserPanel;
import main.java.guru.vfrflight.gui.task.HgtFilesDownloaderTask;
import main.java.guru.vfrflight.gui.task.LoadTerrainLayerTask;
import main.java.guru.vfrflight.gui.task.OpenGlTerrainTask;
import main.java.guru.vfrflight.util.ElevationsUtil;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.bean.HgtZipFilesToDownload;

/**
 * KeyListener is implemented for the arrow-key panning in keyReleased, which the global dispatcher
 * calls directly; keyPressed and keyTyped are empty.
 */
public class TerrainLayerDialog extends SelectionModeDialog implements KeyListener, AutoDownloadFrame{
	
	private static final long serialVersionUID = -8687311844912996256L;
	
	private JLabel scaleLabel;
	private JLabel opacityLabel;
	private JSlider scaleSlider;
	private JSlider opacitySlider;
	private JLabel pointsNumberLabel;
	private JCheckBox scaleAutosetCheckbox;
	private JCheckBox maxElevAutoCheckbox;
	private JCheckBox minElevAutoCheckbox;
	/**
	 * Null until an area arrives through selectionChanged; every point-count calculation checks it
	 * first, because getPointsNumber reads its bounds without a check.
	 */
	private GpsArea selectionArea;
	private JTextField maxElevTextField;
	private JTextField minElevTextField;
	private JCheckBox drawWithZeroCheckbox;
	private JRadioButton useAverageValueRadio;
	private JRadioButton useMaximumValueRadio;
	private JTextField optimalElevationsTextField;
	
	private HgtFileChooserPanel hgtPathPanel;
	
	/**
	 * Kept in a field so that closeWindowAction can unregister the same instance; otherwise the
	 * arrow keys would keep panning the map after the dialog is hidden.
	 */
	private KeyEventDispatcher keyEventDispatcher;

	public TerrainLayerDialog(JFrame mainFrame) {
		super(mainFrame);
		setResizable(false);
		
		// Closing the window goes through closeWindowAction, so the map state is restored on that
		// path as well.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeWindowAction();
			}
		});
		
		// The frame does nothing on close by itself, so the teardown runs only through the window
		// listener above, and the dialog is hidden rather than disposed.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		setTitle(Messages.getInstance().get("terrain_layer_dialog_title"));
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		{
			JPanel panel_3 = new JPanel();
			getContentPane().add(panel_3);
			panel_3.setLayout(new BorderLayout(0, 0));
			{
				JPanel contentPanel = new JPanel();
				contentPanel.setBorder(new EmptyBorder(0, 30, 0, 30));
				panel_3.add(contentPanel, BorderLayout.CENTER);
				GridBagLayout gbl_contentPanel = new GridBagLayout();
				// There are six fixed row heights, one for each gridy from 0 to 5 used by the
				// sections below.
				gbl_contentPanel.columnWidths = new int[]{470};
				gbl_contentPanel.rowHeights = new int[]{68, 60, 68, 58, 103, 43};
				gbl_contentPanel.columnWeights = new double[]{0.0};
				gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
				contentPanel.setLayout(gbl_contentPanel);
				
				ButtonGroup buttonGroup = new ButtonGroup();
				
				JPanel infoPanel = new JPanel();
				infoPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "", TitledBorder.LEADING, TitledBorder.TOP, null, null), new EmptyBorder(0, 10, 0, 10)));
				GridBagConstraints gbc_infoPanel = new GridBagConstraints();
				gbc_infoPanel.fill = GridBagConstraints.BOTH;
				gbc_infoPanel.insets = new Insets(0, 0, 5, 0);
				gbc_infoPanel.gridx = 0;
				gbc_infoPanel.gridy = 0;
				contentPanel.add(infoPanel, gbc_infoPanel);
				infoPanel.setLayout(new BorderLayout(0, 0));
				
				JLabel label = new JLabel(Messages.getInstance().get("terrain_layer_dialog_info_label"));
				label.setHorizontalAlignment(SwingConstants.CENTER);
				
				infoPanel.add(label, BorderLayout.CENTER);
				
				// The path starts from the saved setting and is written back to the settings bean
				// only in closeWindowAction.
				hgtPathPanel = new HgtFileChooserPanel(Messages.getInstance().get("terrain_layer_dialog_path_to_hgt_files"), Messages.getInstance().get("hgt_files"), "HGT", false, 30);
				hgtPathPanel.setChosenPath(SettingsBean.getInstance().getTerrainLayerBean().getPathToHgtFiles());
				GridBagConstraints gbc_hgtPathPanel = new GridBagConstraints();
				gbc_hgtPathPanel.fill = GridBagConstraints.BOTH;
				gbc_hgtPathPanel.insets = new Insets(0, 0, 5, 0);
				gbc_hgtPathPanel.gridx = 0;
				gbc_hgtPathPanel.gridy = 1;
				contentPanel.add(hgtPathPanel, gbc_hgtPathPanel);
				
				hgtPathPanel.getAutoDownloadButton().addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						autoDownloadAction();
					}
				});
				
				{
					JPanel scaleMainPanel = new JPanel();
					scaleMainPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
					GridBagConstraints gbc_scaleMainPanel = new GridBagConstraints();
					gbc_scaleMainPanel.fill = GridBagConstraints.BOTH;
					gbc_scaleMainPanel.insets = new Insets(0, 0, 5, 0);
					gbc_scaleMainPanel.gridx = 0;
					gbc_scaleMainPanel.gridy = 2;
					contentPanel.add(scaleMainPanel, gbc_scaleMainPanel);
					scaleMainPanel.setLayout(new BorderLayout(0, 0));
					{
						JPanel findMaxValuePanel = new JPanel();
						scaleMainPanel.add(findMaxValuePanel, BorderLayout.CENTER);
						findMaxValuePanel.setBorder(null);
						findMaxValuePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
						
						// Both radios start from the single findMaxValue flag, so exactly one of
						// them is selected at first; the ButtonGroup below keeps them exclusive
						// after that.
						useAverageValueRadio = new JRadioButton(Messages.getInstance().get("terrain_layer_dialog_use_average_value"), !SettingsBean.getInstance().getTerrainLayerBean().isFindMaxValue());
						useAverageValueRadio.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// Both radio listeners write the same flag, so whichever radio is
								// clicked leaves the setting consistent with the selection.
								SettingsBean.getInstance().getTerrainLayerBean().setFindMaxValue(!useAverageValueRadio.isSelected());
							}
						});
						findMaxValuePanel.add(useAverageValueRadio);
						
						useMaximumValueRadio = new JRadioButton(Messages.getInstance().get("terrain_layer_dialog_use_maximum_value"), SettingsBean.getInstance().getTerrainLayerBean().isFindMaxValue());
						useMaximumValueRadio.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								SettingsBean.getInstance().getTerrainLayerBean().setFindMaxValue(useMaximumValueRadio.isSelected());
							}
						});
						findMaxValuePanel.add(useMaximumValueRadio);
						
						buttonGroup.add(useAverageValueRadio);
						buttonGroup.add(useMaximumValueRadio);
					}
					{
						JPanel scalePanel = new JPanel();
						scaleMainPanel.add(scalePanel, BorderLayout.NORTH);
						scalePanel.setBorder(null);
						scalePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
						{
							// The saved value is applied while the default 0..100 range is still
							// in place, and setMaximum(20) then clamps it to at most 20.
							scaleSlider = new JSlider();
							scaleSlider.setValue(SettingsBean.getInstance().getTerrainLayerBean().getScaleValue());
							scaleSlider.setMaximum(20);
							// The listener is added after the initial value is set, so
							// construction does not trigger it; init calls changeScaleAction
							// explicitly instead.
							scaleSlider.addChangeListener(new ChangeListener() {
								public void stateChanged(ChangeEvent e) {
									changeScaleAction();
								}
							});
						}
						{
							// With this box checked, the slider is disabled and calculateScale
							// picks the slider value from the selection size.
							scaleAutosetCheckbox = new JCheckBox(Messages.getInstance().get("terrain_layer_dialog_auto_set"), SettingsBean.getInstance().getTerrainLayerBean().isAutoSetScale());
							scaleAutosetCheckbox.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									scaleAutoSetAction();
								}
							});
						}
						{
							JLabel lblScale = new JLabel(Messages.getInstance().get("terrain_layer_dialog_scale"));
							scalePanel.add(lblScale);
						}
						scalePanel.add(scaleAutosetCheckbox);
						scalePanel.add(scaleSlider);
						{
							scaleLabel = new JLabel();
							scaleLabel.setFont(new Font("Tahoma", Font.PLAIN, 15));
							scalePanel.add(scaleLabel);
						}
					}
				}
				{
					JPanel pointsPanel = new JPanel();
					pointsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
					GridBagConstraints gbc_pointsPanel = new GridBagConstraints();
					gbc_pointsPanel.anchor = GridBagConstraints.NORTH;
					gbc_pointsPanel.fill = GridBagConstraints.HORIZONTAL;
					gbc_pointsPanel.insets = new Insets(0, 0, 5, 0);
					gbc_pointsPanel.gridx = 0;
					gbc_pointsPanel.gridy = 3;
					contentPanel.add(pointsPanel, gbc_pointsPanel);
					pointsPanel.setLayout(new BorderLayout(0, 0));
					{
						JPanel estimationPanel = new JPanel();
						pointsPanel.add(estimationPanel, BorderLayout.NORTH);
						{
							JLabel lblNumberOfPoints = new JLabel(Messages.getInstance().get("terrain_layer_dialog_est_elev_number"));
							estimationPanel.add(lblNumberOfPoints);
						}
						{
							pointsNumberLabel = new JLabel("0");
							estimationPanel.add(pointsNumberLabel);
							pointsNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
						}
					}
					{
						JPanel panel = new JPanel();
						pointsPanel.add(panel, BorderLayout.CENTER);
						{
							JLabel lblOptimalElevationsNumber = new JLabel(Messages.getInstance().get("terrain_layer_dialog_optimal_elev_number"));
							panel.add(lblOptimalElevationsNumber);
						}
						{
							// The optimal count is stored and shown in thousands; calculateScale
							// multiplies it by 1000 before comparing it with raw point counts.
							optimalElevationsTextField = new JTextField(String.valueOf(SettingsBean.getInstance().getTerrainLayerBean().getOptimalElevationsNum()));
							optimalElevationsTextField.setHorizontalAlignment(SwingConstants.CENTER);
							// Losing focus and pressing Enter both commit the typed value through
							// the same validation.
							optimalElevationsTextField.addFocusListener(new FocusAdapter() {
								@Override
								public void focusLost(FocusEvent e) {
									optimalElevationsNumChangedAction();
								}
							});
							
							optimalElevationsTextField.addKeyListener(new KeyAdapter() {
								@Override
								public void keyPressed(KeyEvent e) {
									if(KeyEvent.VK_ENTER == e.getKeyCode()) {
										optimalElevationsNumChangedAction();
									}
								}
							});
							
							optimalElevationsTextField.setColumns(8);
							
							((AbstractDocument)optimalElevationsTextField.getDocument()).setDocumentFilter(new PositiveDigitsFilter());
							
							panel.add(optimalElevationsTextField);
						}
						{
							JLabel lblThousendsAbbr = new JLabel(Messages.getInstance().get("thousend_abbr"));
							panel.add(lblThousendsAbbr);
						}
					}
				}
				{
					JPanel elevationsPanel = new JPanel();
					elevationsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
					GridBagConstraints gbc_elevationsPanel = new GridBagConstraints();
					gbc_elevationsPanel.anchor = GridBagConstraints.NORTH;
					gbc_elevationsPanel.fill = GridBagConstraints.HORIZONTAL;
					gbc_elevationsPanel.insets = new Insets(0, 0, 5, 0);
					gbc_elevationsPanel.gridx = 0;
					gbc_elevationsPanel.gridy = 4;
					contentPanel.add(elevationsPanel, gbc_elevationsPanel);
					elevationsPanel.setLayout(new BorderLayout(0, 0));
					{
						JPanel drawZeroElevationsPanel = new JPanel();
						elevationsPanel.add(drawZeroElevationsPanel, BorderLayout.CENTER);
						{
							drawWithZeroCheckbox = new JCheckBox(Messages.getInstance().get("terrain_layer_dialog_draw_elev_with_zero_value"), SettingsBean.getInstance().getTerrainLayerBean().isDrawZeroElevations());
							drawWithZeroCheckbox.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent arg0) {
									drawWithZeroAction();
								}
							});
							drawZeroElevationsPanel.add(drawWithZeroCheckbox);
						}
					}
					{
						JPanel elevationRangePanel = new JPanel();
						elevationsPanel.add(elevationRangePanel, BorderLayout.NORTH);
						elevationRangePanel.setBorder(null);
						elevationRangePanel.setLayout(new BorderLayout(0, 0));
						{
							{
								// Despite its name, this row holds the maximum-elevation controls
								// and sits SOUTH, while maximumRangePanel below holds the minimum
								// row in CENTER, so minimum is shown above maximum.
								JPanel minimumRangePanel = new JPanel();
								minimumRangePanel.setBorder(null);
								elevationRangePanel.add(minimumRangePanel, BorderLayout.SOUTH);
								minimumRangePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
								{
									// With auto set checked, the matching text field is disabled
									// and its value is not required by doValidate.
									maxElevAutoCheckbox = new JCheckBox(Messages.getInstance().get("terrain_layer_dialog_auto_set"), SettingsBean.getInstance().getTerrainLayerBean().isAutoSetMaxElev());
									maxElevAutoCheckbox.addActionListener(new ActionListener() {
										public void actionPerformed(ActionEvent arg0) {
											maxElevAutoSetAction();
										}
									});
								}
								{
									JLabel lblMaximumElevation = new JLabel(Messages.getInstance().get("terrain_layer_dialog_maximum_elevation") + UnitUtil.getAltitudeUnit());
									minimumRangePanel.add(lblMaximumElevation);
								}
								minimumRangePanel.add(maxElevAutoCheckbox);
								{
									// The field starts empty unless init fills it from an already
									// loaded terrain layer.
									maxElevTextField = new JTextField();
									maxElevTextField.setHorizontalAlignment(SwingConstants.CENTER);
									minimumRangePanel.add(maxElevTextField);
									((AbstractDocument)maxElevTextField.getDocument()).setDocumentFilter(new DigitsFilter());
									maxElevTextField.setColumns(8);
								}
							}
							{
								JPanel maximumRangePanel = new JPanel();
								maximumRangePanel.setBorder(null);
								elevationRangePanel.add(maximumRangePanel, BorderLayout.CENTER);
								maximumRangePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
								{
									JLabel lblScaleMinimumElevation = new JLabel(Messages.getInstance().get("terrain_layer_dialog_minimum_elevation") + UnitUtil.getAltitudeUnit());
									maximumRangePanel.add(lblScaleMinimumElevation);
								}
								{
									minElevAutoCheckbox = new JCheckBox(Messages.getInstance().get("terrain_layer_dialog_auto_set"), SettingsBean.getInstance().getTerrainLayerBean().isAutoSetMinElev());
									minElevAutoCheckbox.addActionListener(new ActionListener() {
										public void actionPerformed(ActionEvent arg0) {
											minElevAutoSetAction();
										}
									});
									maximumRangePanel.add(minElevAutoCheckbox);
								}
								{
									minElevTextField = new JTextField();
									minElevTextField.setHorizontalAlignment(SwingConstants.CENTER);
									minElevTextField.setColumns(8);
									((AbstractDocument)minElevTextField.getDocument()).setDocumentFilter(new DigitsFilter());
									maximumRangePanel.add(minElevTextField);
								}
							}
						}
					}
				}
				{
					JPanel opacityPanel = new JPanel();
					opacityPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
					GridBagConstraints gbc_opacityPanel = new GridBagConstraints();
					gbc_opacityPanel.fill = GridBagConstraints.BOTH;
					gbc_opacityPanel.gridx = 0;
					gbc_opacityPanel.gridy = 5;
					contentPanel.add(opacityPanel, gbc_opacityPanel);
					opacityPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
					{
						// setMinimum(2) raises a stored value below 2, and setMaximum(20) caps it,
						// so the slider covers 2..20, which getOpacityValue maps to 10%..100%.
						opacitySlider = new JSlider();
						opacitySlider.setValue(SettingsBean.getInstance().getTerrainLayerBean().getOpacityValue());
						opacitySlider.setMinimum(2);
						opacitySlider.setMaximum(20);
						opacitySlider.addChangeListener(new ChangeListener() {
							public void stateChanged(ChangeEvent e) {
								changeOpacityAction();
							}
						});
						{
							JLabel lblOpacity = new JLabel(Messages.getInstance().get("terrain_layer_dialog_opacity"));
							opacityPanel.add(lblOpacity);
						}
						opacityPanel.add(opacitySlider);
					}
					{
						opacityLabel = new JLabel();
						opacityLabel.setFont(new Font("Tahoma", Font.PLAIN, 15));
						opacityPanel.add(opacityLabel);
					}
				}
			}
			{
				JPanel namePanel = new JPanel();
				namePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
				panel_3.add(namePanel, BorderLayout.SOUTH);
				{
					{
						JButton loadButton = new JButton(Messages.getInstance().get("load"));
						loadButton.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// Both load buttons share one handler; the flag decides whether
								// the 3D viewer task follows a successful load.
								loadTerrainLayerAction(false);
							}
						});
						namePanel.add(loadButton);
					}
					{
						JButton loadAndOpenIn3DButton = new JButton(Messages.getInstance().get("terrain_layer_dialog_load_and_open_in_3d_viewer"));
						loadAndOpenIn3DButton.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								loadTerrainLayerAction(true);
							}
						});
						namePanel.add(loadAndOpenIn3DButton);
					}
					{
						JButton removeButton = new JButton(Messages.getInstance().get("remove"));
						removeButton.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// The layer is cleared first, and then the dialog closes, which
								// refreshes the map without the mesh.
								removeTerrainLayerAction();
								closeWindowAction();
							}
						});
						namePanel.add(removeButton);
					}
				}
			}
		}
		
		// Entering selection mode: each of these three calls and setSelectionModeDialog below is
		// reversed in closeWindowAction.
		MapFrame.getInstance().hidePanel();
		
		MapFrame.getInstance().getMapViewer().setDrawSelectionMode(true);
		
		MapFrame.getInstance().lock();
		
		setSize(500, 508);
		
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		
		// Centers the dialog on the screen; on a 1920x1080 screen the 500x508 dialog lands at x =
		// 960 - 250 = 710 and y = 540 - 254 = 286.
		setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
		
		MapFrame.getInstance().getMapViewer().setSelectionModeDialog(this);
		
		// The dispatcher is registered with the global focus manager, so arrow keys pan the map
		// whichever component has focus.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(
			    keyEventDispatcher = new KeyEventDispatcher() {
			        public boolean dispatchKeyEvent(KeyEvent e) {
			            boolean keyHandled = false;
			            // Only KEY_PRESSED events are forwarded to keyReleased; returning false
			            // lets the focus manager continue normal dispatch, so text fields still
			            // receive the keys.
			            if (e.getID() == KeyEvent.KEY_PRESSED) {
			            	keyReleased(e);
			            }

			            return keyHandled;
			        }
			    });
		
		// init runs after all components exist and after the dialog is registered with the viewer,
		// because it reads and updates the sliders, fields and labels.
		init();
		
		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
	}
	
	/**
	 * Does nothing without both a selection and a chosen path; otherwise it asks ElevationsUtil
	 * which zipped HGT files the area needs under that path, and reports an error when the list is
	 * null or empty.
	 */
	protected void autoDownloadAction() {
		if(selectionArea != null && !StringUtil.isEmpty(hgtPathPanel.getChosenPath())) {
			HgtZipFilesToDownload files = ElevationsUtil.getHgtFilesToDownloadForArea(selectionArea, hgtPathPanel.getChosenPath(), SettingsBean.getInstance().getHgtZipFilesMappings());

			if(files != null && files.getFilename() != null && files.getFilename().size() > 0) {
				// The size is converted from bytes to megabytes and rounded to two places; for
				// example, 5,242,880 bytes gives 5.0.
				double sizeInMb = NumberUtil.roundDouble(files.getSize() / 1024d / 1024d, 2);
				
				if(GuiUtil. showConfirmationDialog(this, "", Messages.getInstance().get("terrain_layer_dialog_autodownload_confirm", String.valueOf(files.getFilename().size()), String.valueOf(sizeInMb)))) {
					// After confirmation, the dialog hides, the map locks and the wait dialog
					// starts before the download thread begins; autoDownloadActionFinish reverses
					// these steps.
					setVisible(false);
					MapFrame.getInstance().lock();
					
					PleaseWaitDialog.getInstance().start(true);
					
					HgtFilesDownloaderTask task = new HgtFilesDownloaderTask(this, files.getFilename(), hgtPathPanel.getChosenPath());
					new Thread(task).start();
				}
			}
			else {
				JOptionPane.showMessageDialog(this, Messages.getInstance().get("terrain_layer_dialog_autodownload_nofiles_to_download_error"), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Stops the wait dialog, unlocks the map and shows this dialog again before reporting success.
	 */
	public void autoDownloadActionFinish() {
		PleaseWaitDialog.getInstance().stop();
		
		MapFrame.getInstance().unlock();
		setVisible(true);

		JOptionPane.showMessageDialog(this, Messages.getInstance().get("terrain_layer_dialog_autodownload_success"), Messages.getInstance().get("success"), JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * When a terrain mesh is already loaded, its area becomes the viewer's selection again and the
	 * elevation fields are filled from the viewer's current scale bounds, so reopening the dialog
	 * shows the loaded layer.
	 */
	private void init() {
		if(MapObjectsBean.getInstance().getTerrainMesh() != null) {
			MapFrame.getInstance().getMapViewer().setSelectionArea(MapObjectsBean.getInstance().getTerrainMeshArea());
			MapFrame.getInstance().getMapViewer().setDrawSelectionMode(true);
			
			selectionChanged(MapObjectsBean.getInstance().getTerrainMeshArea());
			
			minElevTextField.setText(String.valueOf(MapFrame.getInstance().getMapViewer().getElevationScaleMin()));
			maxElevTextField.setText(String.valueOf(MapFrame.getInstance().getMapViewer().getElevationScaleMax()));
			
			MapFrame.getInstance().getMapViewer().repaint();
		}
		
		// Runs each action once so that labels, enabled states and the settings bean match the
		// initial slider and checkbox values; scaleAutoSetAction comes last because it may move
		// the slider, which re-triggers changeScaleAction.
		changeScaleAction();
		changeOpacityAction();
		maxElevAutoSetAction();
		minElevAutoSetAction();
		scaleAutoSetAction();
	}
	
	/**
	 * A checked auto box disables manual entry, and the flag is saved at once, so the next dialog
	 * starts in the same mode.
	 */
	private void maxElevAutoSetAction() {
		maxElevTextField.setEnabled(!maxElevAutoCheckbox.isSelected());
		
		SettingsBean.getInstance().getTerrainLayerBean().setAutoSetMaxElev(maxElevAutoCheckbox.isSelected());
	}
	
	private void drawWithZeroAction() {
		SettingsBean.getInstance().getTerrainLayerBean().setDrawZeroElevations(drawWithZeroCheckbox.isSelected());
	}
	
	private void minElevAutoSetAction() {
		minElevTextField.setEnabled(!minElevAutoCheckbox.isSelected());
		
		SettingsBean.getInstance().getTerrainLayerBean().setAutoSetMinElev(minElevAutoCheckbox.isSelected());
	}
	
	/**
	 * Turning auto scale on recomputes the slider immediately; turning it off keeps the current
	 * value and lets the user move it.
	 */
	private void scaleAutoSetAction() {
		scaleSlider.setEnabled(!scaleAutosetCheckbox.isSelected());
		
		if(scaleAutosetCheckbox.isSelected()) {
			calculateScale();
		}
		
		SettingsBean.getInstance().getTerrainLayerBean().setAutoSetScale(scaleAutosetCheckbox.isSelected());
	}
	
	/**
	 * Moves the scale slider toward the setting whose point count is closest to the optimum
	 * without exceeding it where possible. For example, with a 1x1 degree area and an optimum of
	 * 100 (thousand), slider 0 gives 1,442,401 points, slider 1 gives 160,267, and slider 2 gives
	 * 57,696, so the upward loop stops at 2.
	 */
	private void calculateScale() {
		if(selectionArea != null) {
			int pointsNum = getPointsNumber();
			
			int optimalPointsNum = SettingsBean.getInstance().getTerrainLayerBean().getOptimalElevationsNum() * 1000;
			
			// Coarsening: each setValue fires the slider's change listener, so labels and settings
			// follow every step; the loop stops at the first count at or under the optimum, or at
			// the slider maximum.
			if(pointsNum > optimalPointsNum && scaleSlider.getValue() < scaleSlider.getMaximum()) {
				do {
					scaleSlider.setValue(scaleSlider.getValue() + 1);
					
					pointsNum = getPointsNumber();
				}
				while(pointsNum > optimalPointsNum && scaleSlider.getValue() < scaleSlider.getMaximum());
				
				calculatePointsNumber();
			}
			else if(pointsNum < optimalPointsNum && scaleSlider.getValue() > 0 && getPointsNumber(scaleSlider.getValue() - 1) < optimalPointsNum) {
				int newValue = scaleSlider.getValue();
				
				do {
					newValue--;
					
					pointsNum = getPointsNumber(newValue);
				}
				while(pointsNum < optimalPointsNum && newValue > 0);
				
				// The loop stops at the first value that exceeds the optimum, so it steps back
				// one. For example, going down from slider 5 on a 1x1 degree area, slider 1 gives
				// 160,267 points, which is over 100,000, so the result is slider 2.
				if(pointsNum > optimalPointsNum) {
					newValue++;
				}
				
				// The slider is set only once here, so the change listener fires just for the
				// final value, unlike in the upward loop.
				scaleSlider.setValue(newValue);
				
				calculatePointsNumber();
			}
		}
	}
	
	/**
	 * Returns without doing anything while either component is still null; otherwise it shows the
	 * percentage and saves the raw slider value, not the fraction.
	 */
	private void changeOpacityAction() {
		if(opacitySlider != null && opacityLabel != null) {
			opacityLabel.setText(Math.round(getOpacityValue() * 100) + "%");
			
			SettingsBean.getInstance().getTerrainLayerBean().setOpacityValue(opacitySlider.getValue());
		}
	}
	
	/**
	 * Shows the derived scale factor rather than the slider position, updates the estimate and
	 * saves the raw slider value.
	 */
	private void changeScaleAction() {
		if(scaleSlider != null && scaleLabel != null) {
			scaleLabel.setText(String.valueOf(getScaleValue()));
			
			calculatePointsNumber();
			
			SettingsBean.getInstance().getTerrainLayerBean().setScaleValue(scaleSlider.getValue());
			
			// At slider 0 the scale factor is 1, and the average/maximum choice is disabled; any
			// other value enables it again.
			if(scaleSlider.getValue() == 0) {
				useAverageValueRadio.setEnabled(false);
				useMaximumValueRadio.setEnabled(false);
			}
			else {
				useAverageValueRadio.setEnabled(true);
				useMaximumValueRadio.setEnabled(true);
			}
		}
	}
	
	/**
	 * The slider value divided by 20; for example, 10 gives 0.5, which is shown as 50%.
	 */
	public float getOpacityValue() {
		return (float)opacitySlider.getValue() / (float)20;
	}
	
	/**
	 * Maps slider positions to odd factors: 0 gives 1, 1 gives 3, and 20 gives 41.
	 */
	public int getScaleValue() {
		return scaleSlider.getValue() * 2 + 1;
	}
	
	/**
	 * Reverses everything the constructor set up on the map and saves the chosen HGT path; the
	 * dialog is only hidden, so its fields keep their values.
	 */
	private void closeWindowAction() {
		SettingsBean.getInstance().getTerrainLayerBean().setPathToHgtFiles(hgtPathPanel.getChosenPath());
		
		MapFrame.getInstance().getMapViewer().setSelectionModeDialog(null);
		
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyEventDispatcher);
		
		MapFrame.getInstance().showPanel();
		
		MapFrame.getInstance().getMapViewer().setDrawSelectionMode(false);
		
		MapFrame.getInstance().unlock();
		
		MapFrame.getInstance().updateMap();
		
		setVisible(false);
	}
	
	/**
	 * Static, so it needs no dialog instance; it drops the loaded mesh and its area and hides the
	 * viewer's elevation scale.
	 */
	public static void removeTerrainLayerAction() {
		MapObjectsBean.getInstance().setTerrainMesh(null);
		MapObjectsBean.getInstance().setTerrainMeshArea(null);
		MapFrame.getInstance().getMapViewer().setDrawElevationScale(false);
		MapFrame.getInstance().getMapViewer().setElevationScaleMin(null);
		MapFrame.getInstance().getMapViewer().setElevationScaleMax(null);
		
		// Re-enables automatic min and max elevation, so the next load does not reuse the manual
		// bounds of the layer just removed.
		SettingsBean.getInstance().getTerrainLayerBean().setAutoSetMaxElev(true);
		SettingsBean.getInstance().getTerrainLayerBean().setAutoSetMinElev(true);
		
		System.gc();
	}
	
	/**
	 * Commits the optimal-elevations field. Empty text, a value of 0 or less, and numbers too
	 * large for Integer all fall back to the saved value.
	 */
	private void optimalElevationsNumChangedAction() {
		Integer newValue = null;
		
		if(!StringUtil.isEmpty(optimalElevationsTextField.getText())) {
			try {
				newValue = Integer.valueOf(optimalElevationsTextField.getText());
			}
			catch(NumberFormatException e) {}
		}
		
		// For example, typing 0 or 99999999999 restores the previously stored number, and the
		// settings are left unchanged.
		if(newValue == null || newValue <= 0) {
			optimalElevationsTextField.setText(String.valueOf(SettingsBean.getInstance().getTerrainLayerBean().getOptimalElevationsNum()));
		}
		else {
			SettingsBean.getInstance().getTerrainLayerBean().setOptimalElevationsNum(newValue);
			
			// Re-runs selectionChanged with the current area so that the red/black estimate and,
			// with auto scale, the slider reflect the new optimum.
			selectionChanged(selectionArea);
		}
	}
	
	/**
	 * Loads only after doValidate passes; the task receives the viewer's current selection area
	 * rather than the selectionArea field.
	 */
	private void loadTerrainLayerAction(boolean openIn3DViewer) {
		if(doValidate()) {
			LoadTerrainLayerTask task = new LoadTerrainLayerTask(this, MapFrame.getInstance().getMapViewer().getSelectionArea(), openIn3DViewer);
			Thread t = new Thread(task);
			t.start();
			
			PleaseWaitDialog.getInstance().start(task);
		}
	}
	
	/**
	 * Refreshes the UI filter and then either chains straight into the 3D task, handing the
	 * still-open wait dialog to it, or stops the wait dialog and closes this dialog.
	 */
	public void finishedTerrainLoadingTask(boolean openIn3DViewer) {
		MapFrame.getInstance().getUIPanel().updateUIFilter();
		
		if(openIn3DViewer) {
			OpenGlTerrainTask task = new OpenGlTerrainTask(this, MapFrame.getInstance().getMapViewer().getSelectionArea());
			Thread t = new Thread(task);
			t.start();
			
			PleaseWaitDialog.getInstance().setTaskExecuting(task);
		}
		else {
			PleaseWaitDialog.getInstance().stop();
			
			closeWindowAction();
		}
	}
	
	/**
	 * The dialog closes first, and the 3D frame, if one was created, is then shown and brought to
	 * the front.
	 */
	public void finishedOpenGlTerrainTask(JFrame frame) {
		PleaseWaitDialog.getInstance().stop();
		
		closeWindowAction();
		
		if(frame != null) {
			frame.setVisible(true);
			frame.toFront();
		}
	}
	
	/**
	 * Collects every problem before reporting, so the user sees all errors together in one HTML
	 * message with one line per error.
	 */
	private boolean doValidate() {
		List<String> errors = new ArrayList<String>();
		
		if(MapFrame.getInstance().getMapViewer().getSelectionArea() == null) {
			errors.add(Messages.getInstance().get("terrain_layer_dialog_no_area_selected"));
		}
		
		if(StringUtil.isEmpty(hgtPathPanel.getChosenPath())) {
			errors.add(Messages.getInstance().get("terrain_layer_dialog_no_hgt_files_path"));
		}
		
		if(!minElevAutoCheckbox.isSelected() && StringUtil.isEmpty(minElevTextField.getText())) {
			errors.add(Messages.getInstance().get("terrain_layer_dialog_min_elev_empty"));
		}
		
		if(!maxElevAutoCheckbox.isSelected() && StringUtil.isEmpty(maxElevTextField.getText())) {
			errors.add(Messages.getInstance().get("terrain_layer_dialog_max_elev_empty"));
		}
		
		// The range is checked only when both bounds are manual. A value that Short cannot parse
		// stays null and skips the comparison.
		if(!minElevAutoCheckbox.isSelected() && !maxElevAutoCheckbox.isSelected()) {
			Short max = null, min = null;
			try {
				if(!minElevAutoCheckbox.isSelected()) { 	min = Short.valueOf(minElevTextField.getText()); }
			}
			catch(NumberFormatException e) {}
			try {
				if(!maxElevAutoCheckbox.isSelected()) {		max = Short.valueOf(maxElevTextField.getText()); }
			}
			catch(NumberFormatException e) {}
			
			// An empty or inverted range is rejected; for example, min 500 and max 500 fails
			// because max must be strictly greater.
			if(max != null && min != null && max <= min) {
				errors.add(Messages.getInstance().get("terrain_layer_dialog_invalid_elev_range"));
			}
		}
		
		// Shows the errors in one dialog and returns false; with no errors it shows nothing and
		// returns true.
		if(errors.size() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			
			for(String error : errors) {
				sb.append(error);
				
				sb.append("<br/>");
			}
			
			sb.append("</html>");
			
			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}
		
		return errors.size() == 0;
	}

	/**
	 * Also called from init and from optimalElevationsNumChangedAction; it accepts null, in which
	 * case both calculations return without doing anything.
	 */
	public void selectionChanged(GpsArea area) {
		selectionArea = area;

		calculatePointsNumber();
		
		if(scaleAutosetCheckbox.isSelected()) {
			calculateScale();
		}
	}
	
	private int getPointsNumber() {
		return getPointsNumber(null);
	}
	
	/**
	 * A null argument means the current slider; an explicit value is a slider position and is
	 * turned into the same odd factor as in getScaleValue, which lets calculateScale test
	 * positions without moving the slider.
	 */
	private int getPointsNumber(Integer scaleValue) {
		if(scaleValue == null) {
			scaleValue = getScaleValue();
		}
		else {
			scaleValue = scaleValue * 2 + 1;
		}
		
		// Each degree of latitude and longitude counts as 1201 samples, and the product is divided
		// by the factor squared. For example, 1x1 degree at factor 5 gives 1201 * 1201 / 25 =
		// 57,696.
		double latWidth = (selectionArea.getMaxLat() - selectionArea.getMinLat()) * 1201;
		double lonWidth = (selectionArea.getMaxLon() - selectionArea.getMinLon()) * 1201;
		
		return (int)Math.round(latWidth * lonWidth / scaleValue / scaleValue);
	}
	
	/**
	 * Counts above 1000 are shown rounded to thousands and compared with the optimum, which is
	 * also in thousands; smaller counts are shown exactly and always in black.
	 */
	private void calculatePointsNumber() {
		if(selectionArea != null) {
			int pointsNum = getPointsNumber();
			
			String txt = null;
			
			if(pointsNum > 1000) {
				// For example, 57,696 becomes 58, which shows in red when the optimum is 50 and in
				// black when it is 100.
				pointsNum = (int)Math.round((double)pointsNum / 1000d);
				
				txt = String.valueOf(pointsNum) + " " + Messages.getInstance().get("thousend_abbr");
				
				pointsNumberLabel.setForeground(pointsNum > SettingsBean.getInstance().getTerrainLayerBean().getOptimalElevationsNum() ? Color.RED : Color.BLACK);
			}
			else {
				txt = String.valueOf(pointsNum);
				pointsNumberLabel.setForeground(Color.BLACK);
			}
			
			pointsNumberLabel.setText(txt);
		}
	}
	
	/**
	 * These accessors return the live components; a setter replaces only the field, not the
	 * component placed in the layout, so listeners and the on-screen widget stay as built.
	 */
	public JCheckBox getMaxElevAutoCheckbox() {
		return maxElevAutoCheckbox;
	}

	public void setMaxElevAutoCheckbox(JCheckBox maxElevAutoCheckbox) {
		this.maxElevAutoCheckbox = maxElevAutoCheckbox;
	}

	public JCheckBox getMinElevAutoCheckbox() {
		return minElevAutoCheckbox;
	}

	public void setMinElevAutoCheckbox(JCheckBox minElevAutoCheckbox) {
		this.minElevAutoCheckbox = minElevAutoCheckbox;
	}

	public JTextField getMaxElevTextField() {
		return maxElevTextField;
	}

	public void setMaxElevTextField(JTextField maxElevTextField) {
		this.maxElevTextField = maxElevTextField;
	}

	public JTextField getMinElevTextField() {
		return minElevTextField;
	}

	public void setMinElevTextField(JTextField minElevTextField) {
		this.minElevTextField = minElevTextField;
	}

	public HgtFileChooserPanel getHgtPathPanel() {
		return hgtPathPanel;
	}

	public void setHgtPathPanel(HgtFileChooserPanel hgtPathPanel) {
		this.hgtPathPanel = hgtPathPanel;
	}

	public JCheckBox getDrawWithZeroCheckbox() {
		return drawWithZeroCheckbox;
	}

	public void setDrawWithZeroCheckbox(JCheckBox drawWithZeroCheckbox) {
		this.drawWithZeroCheckbox = drawWithZeroCheckbox;
	}

	public JRadioButton getUseMaximumValueRadio() {
		return useMaximumValueRadio;
	}

	public void setUseMaximumValueRadio(JRadioButton useMaximumValueRadio) {
		this.useMaximumValueRadio = useMaximumValueRadio;
	}

	public void keyPressed(KeyEvent e) {}

	/**
	 * Pans the viewer by 100 in the direction of the arrow; up and left use negative offsets.
	 */
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == 37) { //left arrow
			MapFrame.getInstance().getMapViewer().moveMap(-100, 0);
		}
		else if (e.getKeyCode() == 40) { //down arrow
			MapFrame.getInstance().getMapViewer().moveMap(0, 100);
		}
		else if (e.getKeyCode() == 39) { //right arrow
			MapFrame.getInstance().getMapViewer().moveMap(100, 0);
		}
		else if (e.getKeyCode() == 38) { //up arrow
			MapFrame.getInstance().getMapViewer().moveMap(0, -100);
		}
	}

	public void keyTyped(KeyEvent e) {}

	/**
	 * Rotated selections are ignored, because isRotationEnabled below reports false for this
	 * dialog.
	 */
	public void rotatedSelectionChanged(RotatedGpsArea rotatedSelection) {}

	@Override
	public boolean isRotationEnabled() {
		return false;
	}
}
