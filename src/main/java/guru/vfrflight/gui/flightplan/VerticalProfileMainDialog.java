/*
 * Modal dialog that collects the settings for a route's vertical profile and writes each accepted
 * change straight into the shared vertical-profile settings bean. It then starts a background task
 * that samples the terrain. The constructor builds the controls, hides and locks the map frame,
 * and calls init to sync control states with the stored settings. The Calculate button validates
 * input, runs CalculateVerticalProfileTask on a new thread and shows the wait dialog.
 * finishedTerrainLoadingTask then puts the profile panel under the map, and
 * removeVerticalProfilePanel takes it away and unlocks the map. The optimal distance is stored in
 * nautical miles and converted to the configured distance unit only for display.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AbstractDocument;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.gui.AutoDownloadFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.swing.PositiveDecimalFilter;
import main.java.guru.vfrflight.gui.swing.PositiveDigitsFilter;
import main.java.guru.vfrflight.gui.swing.panel.file.HgtFileChooserPanel;
import main.java.guru.vfrflight.gui.swing.panel.vertical.profile.VerticalProfileWrapperPanel;
import main.java.guru.vfrflight.gui.task.CalculateVerticalProfileTask;
import main.java.guru.vfrflight.gui.task.HgtFilesDownloaderTask;
import main.java.guru.vfrflight.util.ElevationsUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.guru.vfrflight.util.bean.HgtZipFilesToDownload;

/**
 * Implements AutoDownloadFrame so the HGT downloader task started in autoDownloadAction can hand
 * control back through autoDownloadActionFinish.
 */
public class VerticalProfileMainDialog extends JDialog implements AutoDownloadFrame
{
    private static final long serialVersionUID = -8687311844912996256L;

    private JLabel scaleLabel;
    private JSlider scaleSlider;
    private JCheckBox scaleAutosetCheckbox;
    private JRadioButton useAverageValueRadio;
    private JRadioButton useMaximumValueRadio;
    private JTextField optimalDistanceTextField;
    private HgtFileChooserPanel hgtPathPanel;
    /**
     * Route length exactly as the route returns it, which the code treats as nautical miles;
     * calculateScale divides it by the optimal distance, also kept in nautical miles.
     */
    private double routeDistance;
    private JTextField samplesNumTextField;
    private JTextField heightTextField;
    private JTextField windDataTextField;
    private JCheckBox withTerrainCheckBox;
    private JLabel resolutionLabel;
    private JLabel totalDistanceLabel;
    private JLabel optimalDistanceNumberLabel;
    
    /**
     * Value of the "airspace list under cursor" setting before addVerticalProfilePanel may force
     * it on; removeVerticalProfilePanel writes it back.
     */
    private boolean airspacesInfoDrawnBefore;

    public VerticalProfileMainDialog(final JFrame frame)
    {
    	super(frame);

        setResizable(false);
        setModal(true);
        // The listener together with DO_NOTHING_ON_CLOSE sends every window close through
        // closeWindowAction, so the map frame is always shown and unlocked again.
        addWindowListener(new WindowAdapter()
        {
			public void windowClosing(WindowEvent event)
			{
			    closeWindowAction();
			}
        });
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle(Messages.getInstance().get("vertical_profile_main_dialog_title"));
        getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

        // main panel
        JPanel mainPanel = new JPanel();
        getContentPane().add(mainPanel);
        mainPanel.setLayout(new BorderLayout(0, 0));

        // content panel
        JPanel contentPanel = new JPanel();
        contentPanel.setBorder(new EmptyBorder(0, 30, 0, 30));
        mainPanel.add(contentPanel, BorderLayout.CENTER);
        
        ButtonGroup buttonGroup = new ButtonGroup();
        
        // The stored optimal distance is in nautical miles and is converted here only for the text
        // field; optimalDistanceChangedAction converts back before saving.
        double val = SettingsBean.getInstance().getVerticalProfileBean().getOptimalDistance();
        // recalculate to distance units selected in the config
        if ( ! "nm".equals(SettingsBean.getInstance().getParamUnitsDistance()))
        {
            val = UnitUtil.recalculateDistance(val, "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);
        }
        // routeDistance stays unconverted for the scale calculation; routeVal is the converted
        // copy used only for the total-distance label.
        routeDistance = FlightPlanBean.getInstance().getRoute().calculateTotalDistance();
        double routeVal = routeDistance;
        // recalculate to distance units selected in the config
        if ( ! "nm".equals(SettingsBean.getInstance().getParamUnitsDistance()))
        {
            routeVal = UnitUtil.recalculateDistance(routeVal, "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);
        }

        contentPanel.setLayout(new BorderLayout(0, 0));
        
        JPanel speedPanel = new JPanel();
        speedPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        contentPanel.add(speedPanel, BorderLayout.SOUTH);
        speedPanel.setLayout(new BorderLayout(0, 0));
        
        JPanel windPanel = new JPanel();
        speedPanel.add(windPanel, BorderLayout.NORTH);
        
        JLabel lblWindDirection = new JLabel("Wind direction / speed :");
        windPanel.add(lblWindDirection);
        
        windDataTextField = new JTextField();
        windDataTextField.setHorizontalAlignment(SwingConstants.CENTER);
        // Read-only display; updateWindData fills it from the route's wind direction and speed.
        windDataTextField.setEnabled(false);
        windDataTextField.setEditable(false);
        windPanel.add(windDataTextField);
        windDataTextField.setColumns(10);
        
        JPanel southSpeedPanel = new JPanel();
        speedPanel.add(southSpeedPanel, BorderLayout.CENTER);
        southSpeedPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        
        JLabel lblSamplesLabel = new JLabel(Messages.getInstance().get("vertical_profile_main_dialog_samples"));
        southSpeedPanel.add(lblSamplesLabel);
        
        samplesNumTextField = new JTextField();
        samplesNumTextField.setHorizontalAlignment(SwingConstants.CENTER);
        samplesNumTextField.setColumns(6);
        // A typed value is committed when focus leaves or Enter is pressed;
        // samplesNumChangedAction then accepts it or rolls it back.
        samplesNumTextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent event)
            {
                samplesNumChangedAction();
            }
        });
        samplesNumTextField.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (KeyEvent.VK_ENTER == e.getKeyCode())
                {
                    samplesNumChangedAction();
                }
            }
        });
        ((AbstractDocument) samplesNumTextField.getDocument()).setDocumentFilter(new PositiveDigitsFilter());
        southSpeedPanel.add(samplesNumTextField);
        
        JLabel lblHeightLabel = new JLabel(Messages.getInstance().get("vertical_profile_main_dialog_height"));
        southSpeedPanel.add(lblHeightLabel);
        
        heightTextField = new JTextField();
        heightTextField.setHorizontalAlignment(SwingConstants.CENTER);
        heightTextField.setColumns(6);
        heightTextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent event)
            {
                heightChangedAction();
            }
        });
        heightTextField.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (KeyEvent.VK_ENTER == e.getKeyCode())
                {
                    heightChangedAction();
                }
            }
        });
        ((AbstractDocument) heightTextField.getDocument()).setDocumentFilter(new PositiveDigitsFilter());
        southSpeedPanel.add(heightTextField);
        
        JPanel terrainWrapperPanel = new JPanel();
        terrainWrapperPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        contentPanel.add(terrainWrapperPanel, BorderLayout.NORTH);
        terrainWrapperPanel.setLayout(new BorderLayout(0, 0));
        
        JPanel terrainPanel = new JPanel();
        terrainWrapperPanel.add(terrainPanel, BorderLayout.SOUTH);
        terrainPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        terrainPanel.setLayout(new BorderLayout(0, 0));        

        hgtPathPanel = new HgtFileChooserPanel(
                Messages.getInstance().get("terrain_layer_dialog_path_to_hgt_files"),
                Messages.getInstance().get("hgt_files"),
                "HGT", false, 22);
        terrainPanel.add(hgtPathPanel, BorderLayout.NORTH);

        // Starts from the HGT path saved in the terrain-layer settings; closeWindowAction and
        // finishedTerrainLoadingTask write the chosen path back.
        hgtPathPanel.setChosenPath(SettingsBean.getInstance().getTerrainLayerBean().getPathToHgtFiles());

        hgtPathPanel.getAutoDownloadButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                autoDownloadAction();
            }
        });

        JPanel scaleMainPanel = new JPanel();
        terrainPanel.add(scaleMainPanel, BorderLayout.CENTER);
        scaleMainPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        scaleMainPanel.setLayout(new BorderLayout(0, 0));
        
        JPanel findMaxValuePanel = new JPanel();
        scaleMainPanel.add(findMaxValuePanel, BorderLayout.CENTER);
        findMaxValuePanel.setBorder(null);
        findMaxValuePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        
        // Each radio starts from the stored find-max flag, and each listener writes the flag from
        // its own selection state; the ButtonGroup below keeps exactly one selected.
        useAverageValueRadio = new JRadioButton(Messages.getInstance().get("terrain_layer_dialog_use_average_value"), 
                ! SettingsBean.getInstance().getVerticalProfileBean().isFindMaxValue()); 
        useAverageValueRadio.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)       
            {
                SettingsBean.getInstance().getVerticalProfileBean().setFindMaxValue( ! useAverageValueRadio.isSelected());
            }
        });
        findMaxValuePanel.add(useAverageValueRadio);

        useMaximumValueRadio = new JRadioButton(Messages.getInstance().get("terrain_layer_dialog_use_maximum_value"), 
                SettingsBean.getInstance().getVerticalProfileBean().isFindMaxValue()); 
        useMaximumValueRadio.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)       
            {
                SettingsBean.getInstance().getVerticalProfileBean().setFindMaxValue(useMaximumValueRadio.isSelected());
            }
        });
        findMaxValuePanel.add(useMaximumValueRadio);
        
        buttonGroup.add(useAverageValueRadio);
        buttonGroup.add(useMaximumValueRadio);
        
        JPanel scalePanel = new JPanel();
        scaleMainPanel.add(scalePanel, BorderLayout.NORTH);
        scalePanel.setBorder(null);
        scalePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        
        scaleSlider = new JSlider();        
        // The stored value is applied while the slider still has its default 0..100 range;
        // setMaximum(20) then clamps any larger value down to 20. The change listener is added
        // afterwards, so these two calls do not run changeScaleAction, and init runs it instead.
        scaleSlider.setValue(SettingsBean.getInstance().getVerticalProfileBean().getScaleValue());
        scaleSlider.setMaximum(20);
        scaleSlider.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent event)
            {
                changeScaleAction();
            }
        });
        
        scaleAutosetCheckbox = new JCheckBox(Messages.getInstance().get("terrain_layer_dialog_auto_set"), 
                SettingsBean.getInstance().getVerticalProfileBean().isAutoSetScale()); 
        scaleAutosetCheckbox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                scaleAutoSetAction();
            }
        });
        
        resolutionLabel = new JLabel(Messages.getInstance().get("terrain_layer_dialog_scale"));
        scalePanel.add(resolutionLabel);
        scalePanel.add(scaleAutosetCheckbox);
        scalePanel.add(scaleSlider);

        scaleLabel = new JLabel();
        scaleLabel.setFont(new Font("Tahoma", Font.PLAIN, 15));
        scalePanel.add(scaleLabel);
        
        JPanel optimalDistancePanel = new JPanel();
        terrainPanel.add(optimalDistancePanel, BorderLayout.SOUTH);
        optimalDistancePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        optimalDistancePanel.setLayout(new BorderLayout(0, 0));
        
        JPanel optlDistTextFieldPanel = new JPanel();
        optimalDistancePanel.add(optlDistTextFieldPanel, BorderLayout.CENTER);
        
        optimalDistanceNumberLabel = new JLabel(Messages.getInstance().get("vertical_profile_main_dialog_optimal_distance") + UnitUtil.getDistanceUnit()); 
        optlDistTextFieldPanel.add(optimalDistanceNumberLabel);
        
        // Rounds to one decimal place for display, for example 9.26 becomes 92.6, rounds to 93 and
        // shows as 9.3.
        optimalDistanceTextField = new JTextField(String.valueOf(Math.round(val * 10d) / 10d));
        optlDistTextFieldPanel.add(optimalDistanceTextField);
        optimalDistanceTextField.setHorizontalAlignment(SwingConstants.CENTER);
        optimalDistanceTextField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent event)
            {
                optimalDistanceChangedAction();
            }
        });
        optimalDistanceTextField.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (KeyEvent.VK_ENTER == e.getKeyCode())
                {
                    optimalDistanceChangedAction();
                }
            }
        });
        optimalDistanceTextField.setColumns(8);
        ((AbstractDocument) optimalDistanceTextField.getDocument()).setDocumentFilter(new PositiveDecimalFilter());
        
        JPanel optDistLabelPanel = new JPanel();
        optimalDistancePanel.add(optDistLabelPanel, BorderLayout.NORTH);
        
        // The route total is shown rounded to one decimal in the configured distance unit and
        // never changes while the dialog is open.
        totalDistanceLabel = new JLabel(Messages.getInstance().get("vertical_profile_main_dialog_route_distance") + ": " + (Math.round(routeVal * 10d) / 10d) + " " + SettingsBean.getInstance().getParamUnitsDistance());
        optDistLabelPanel.add(totalDistanceLabel);
        
        JPanel withTerrainCheckboxPanel = new JPanel();
        terrainWrapperPanel.add(withTerrainCheckboxPanel, BorderLayout.NORTH);
        
        withTerrainCheckBox = new JCheckBox(Messages.getInstance().get("vertical_profile_main_dialog_with_terrain"), 
                SettingsBean.getInstance().getVerticalProfileBean().isWithTerrain()); 
        withTerrainCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                withTerrainChangedAction();
            }
        });
        withTerrainCheckboxPanel.add(withTerrainCheckBox);

        // name panel
        JPanel namePanel = new JPanel();
        namePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        mainPanel.add(namePanel, BorderLayout.SOUTH);

        JButton loadButton = new JButton(Messages.getInstance().get("vertical_profile_main_dialog_calculate"));
        loadButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                calculateProfileAction();
            }
        });
        namePanel.add(loadButton);
        
        // The map stays hidden and locked while the dialog is open. It is released by
        // closeWindowAction, by autoDownloadActionFinish, or by removeVerticalProfilePanel once a
        // profile has been shown.
        MapFrame.getInstance().hidePanel();
        MapFrame.getInstance().lock();

        setSize(475, 400);

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 475x400 dialog on the screen, for example on 1920x1080 the top-left corner
        // is at (960-237, 540-200) = (723, 340).
        this.setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);

        // Runs last because init's actions touch the slider, labels, radios and text fields, which
        // must all exist by then.
        init();

        this.setModal(true);
        ImageIcon img = new ImageIcon("img/icon.png");
        this.setIconImage(img.getImage());
    }
    
    /**
     * Does nothing while no HGT path is chosen. Otherwise it takes the bounding rectangle of all
     * route segment points and asks which HGT zip files for that area are still needed. After
     * confirmation it hides the dialog, shows the wait dialog and downloads on a separate thread,
     * which ends in autoDownloadActionFinish. The byte size is shown in megabytes to two decimals,
     * for example 3,145,728 bytes gives 3.0.
     */
    protected void autoDownloadAction()
    {
        if ( ! StringUtil.isEmpty(hgtPathPanel.getChosenPath()))
        {
            GpsArea selectionArea = GpsUtil.getRectangleOverVertices(GpsUtil.getPointsFromSegments(new ArrayList<>(FlightPlanBean.getInstance().getRoute().getSegments())));
            HgtZipFilesToDownload files = ElevationsUtil.getHgtFilesToDownloadForArea(selectionArea, hgtPathPanel.getChosenPath(), 
                    SettingsBean.getInstance().getHgtZipFilesMappings());

            // A null result and an empty filename list are both treated as nothing to download and
            // lead to the error message.
            if (files != null && files.getFilename() != null && files.getFilename().size() > 0)
            {
                double sizeInMb = (double) files.getSize() / 1024 / 1024;
                sizeInMb = NumberUtil.roundDouble(sizeInMb, 2);

                if (GuiUtil.showConfirmationDialog(this, "",
                        Messages.getInstance().get("terrain_layer_dialog_autodownload_confirm", 
                                String.valueOf(files.getFilename().size()), String.valueOf(sizeInMb))))
                {
                    this.setVisible(false);
                    MapFrame.getInstance().lock();

                    PleaseWaitDialog.getInstance().start(true);

                    HgtFilesDownloaderTask task = new HgtFilesDownloaderTask(this, files.getFilename(), hgtPathPanel.getChosenPath());
                    Thread thread = new Thread(task);
                    thread.start();
                }
            }
            else
            {
                JOptionPane.showMessageDialog(this, Messages.getInstance().get("terrain_layer_dialog_autodownload_nofiles_to_download_error"),
                        Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
            }            
        }
    }

    /**
     * Stores the terrain flag and switches all terrain-related controls together. Turning terrain
     * on enables every one of them, so changeScaleAction and scaleAutoSetAction run again to
     * disable the radios at scale 1, and the slider or optimal-distance field according to the
     * auto-set checkbox.
     */
    private void withTerrainChangedAction()
    {
        boolean enabled = withTerrainCheckBox.isSelected();
        
        SettingsBean.getInstance().getVerticalProfileBean().setWithTerrain(enabled);
        
        hgtPathPanel.setEnabled(enabled);
        resolutionLabel.setEnabled(enabled);
        scaleAutosetCheckbox.setEnabled(enabled);
        scaleSlider.setEnabled(enabled);
        useAverageValueRadio.setEnabled(enabled);
        useMaximumValueRadio.setEnabled(enabled);
        totalDistanceLabel.setEnabled(enabled);
        optimalDistanceNumberLabel.setEnabled(enabled);
        optimalDistanceTextField.setEnabled(enabled);

        if (enabled)
        {
            changeScaleAction();
            scaleAutoSetAction();
        }
    }

    /**
     * Order matters: changeScaleAction and scaleAutoSetAction set the scale label and control
     * states first, and withTerrainChangedAction runs last so that with terrain off it can disable
     * everything they enabled. The route's climb and descent speeds are copied into the profile
     * settings each time the dialog opens.
     */
    private void init()
    {
        // update wind data
        updateWindData();
        
        this.changeScaleAction();
        this.scaleAutoSetAction();
        this.withTerrainChangedAction();
        
        SettingsBean.getInstance().getVerticalProfileBean().setClimbSpeed(FlightPlanBean.getInstance().getRoute().getClimbingSpeed());
        SettingsBean.getInstance().getVerticalProfileBean().setDescentSpeed(FlightPlanBean.getInstance().getRoute().getDescendingSpeed());
        samplesNumTextField.setText(String.valueOf(SettingsBean.getInstance().getVerticalProfileBean().getSamplesNum()));
        heightTextField.setText(String.valueOf(SettingsBean.getInstance().getVerticalProfileBean().getHeight()));
    }

    /**
     * Builds "direction / speed", using "---" for a missing direction and "--" for a missing
     * speed. For example, no direction and speed 12.34 give "--- / 12.3" followed by the
     * wind-speed unit.
     */
    private void updateWindData()
    {
        String windData = null;
        if (FlightPlanBean.getInstance().getRoute().getWindDirection() != null)
        {
            windData = FormatUtil.formattedCourse(FlightPlanBean.getInstance().getRoute().getWindDirection(), true);
        }
        else
        {
            windData = "---";
        }
        windData += " / ";
        if (FlightPlanBean.getInstance().getRoute().getWindSpeed() != null)
        {
            windData += (Math.round(10d * FlightPlanBean.getInstance().getRoute().getWindSpeed().doubleValue()) / 10d)
                        + SettingsBean.getInstance().getParamUnitsWindSpeed();
        }
        else
        {
            windData += "--";
        }
        windDataTextField.setText(windData);
    }

    /**
     * The slider and the optimal-distance field are enabled in opposite states: with auto-set on,
     * the scale comes from calculateScale and the field is editable; with it off, the slider is
     * editable and the field is disabled.
     */
    private void scaleAutoSetAction()
    {
        scaleSlider.setEnabled( ! scaleAutosetCheckbox.isSelected());

        if (scaleAutosetCheckbox.isSelected())
        {
            calculateScale();
        }
        
        SettingsBean.getInstance().getVerticalProfileBean().setAutoSetScale(scaleAutosetCheckbox.isSelected());

        optimalDistanceTextField.setEnabled(scaleAutosetCheckbox.isSelected());
    }
    
    /**
     * Turns route length over optimal distance into an odd scale 2n+1 and sets the slider to n.
     * For example, 47 nm over 5 nm floors to 9, which is already odd, so the slider goes to 4. 40
     * nm gives 8, bumped to 9, so the slider also goes to 4. 3 nm gives 0, bumped to 1, so the
     * slider goes to 0. Results above 41 are clamped by the slider maximum of 20.
     */
    private void calculateScale()
    {
        int scale = (int) Math.floor(routeDistance / SettingsBean.getInstance().getVerticalProfileBean().getOptimalDistance());
        if (scale % 2 == 0)
        {
            scale++; 
        }
        // scale == 2n+1
        scaleSlider.setValue((scale - 1) / 2);
    }

    /**
     * The null check covers calls made before both the slider and its label have been built.
     * Slider position 0 means scale 1, and at that scale the average/maximum choice stays
     * disabled.
     */
    private void changeScaleAction()
    {
        if (scaleSlider != null && scaleLabel != null)
        {
            scaleLabel.setText(String.valueOf(getScaleValue()));
            SettingsBean.getInstance().getVerticalProfileBean().setScaleValue(scaleSlider.getValue());
            if (scaleSlider.getValue() == 0)
            {
                useAverageValueRadio.setEnabled(false);
                useMaximumValueRadio.setEnabled(false);
            }
            else
            {
                useAverageValueRadio.setEnabled(true);
                useMaximumValueRadio.setEnabled(true);                
            }
        }
    }

    /**
     * Maps slider positions 0..20 to odd scales 1..41, for example position 3 gives 7.
     */
    public int getScaleValue()
    {
        return scaleSlider.getValue() * 2 + 1;
    }

    /**
     * Saves the chosen HGT path, then restores the map that the constructor hid and locked, before
     * hiding the dialog.
     */
    private void closeWindowAction()
    {
        // save hgt files path
        SettingsBean.getInstance().getTerrainLayerBean().setPathToHgtFiles(hgtPathPanel.getChosenPath());

        MapFrame.getInstance().showPanel();
        MapFrame.getInstance().unlock();
        MapFrame.getInstance().updateMap();
        this.setVisible(false);
    }

    /**
     * Only values above 100 are stored, so "100" is rolled back and "101" is kept. Empty text, or
     * digits too long for an int (NumberFormatException), also restore the last stored height.
     */
    private void heightChangedAction()
    {
        Integer newValue = null;
        if ( ! StringUtil.isEmpty(heightTextField.getText()))
        {
            try
            {
                newValue = Integer.valueOf(heightTextField.getText());
            }
            catch (NumberFormatException e)
            {
            }
        }

        if (newValue != null)
        {
            if (newValue > 100)
            {
                SettingsBean.getInstance().getVerticalProfileBean().setHeight(newValue);
            }
            else
            {
                // rollback
                heightTextField.setText(String.valueOf(SettingsBean.getInstance().getVerticalProfileBean().getHeight()));
            }
        }
        else
        {
            // rollback
            heightTextField.setText(String.valueOf(SettingsBean.getInstance().getVerticalProfileBean().getHeight()));
        }        
    }

    /**
     * Same rule as the height field: values of 100 or less, empty text or numbers that overflow an
     * int are replaced by the stored sample count.
     */
    private void samplesNumChangedAction()
    {
        Integer newValue = null;
        if ( ! StringUtil.isEmpty(samplesNumTextField.getText()))
        {
            try
            {
                newValue = Integer.valueOf(samplesNumTextField.getText());
            }
            catch (NumberFormatException e)
            {
            }
        }

        if (newValue != null)
        {
            if (newValue > 100)
            {
                SettingsBean.getInstance().getVerticalProfileBean().setSamplesNum(newValue);
            }
            else
            {
                // rollback
                samplesNumTextField.setText(String.valueOf(SettingsBean.getInstance().getVerticalProfileBean().getSamplesNum()));
            }
        }
        else
        {
            // rollback
            samplesNumTextField.setText(String.valueOf(SettingsBean.getInstance().getVerticalProfileBean().getSamplesNum()));
        }
    }

    /**
     * Accepts only positive numbers, converts them to nautical miles before storing, and
     * recalculates the scale when auto-set is on. A rejected value is replaced by the stored
     * distance converted back to display units and rounded to one decimal. An accepted value is
     * left as typed.
     */
    private void optimalDistanceChangedAction()
    {
        Double newValue = null;
        if ( ! StringUtil.isEmpty(optimalDistanceTextField.getText()))
        {
            try
            {
                newValue = Double.valueOf(optimalDistanceTextField.getText());
            }
            catch (NumberFormatException e)
            {
            }
        }

        if (newValue != null && newValue > 0)
        {
            // recalculate to nautical miles before saving to settings
            if ( ! "nm".equals(SettingsBean.getInstance().getParamUnitsDistance()))
            {
                newValue = UnitUtil.recalculateDistance(newValue, SettingsBean.getInstance().getParamUnitsDistance(), "nm", false);
            }

            SettingsBean.getInstance().getVerticalProfileBean().setOptimalDistance(newValue);

            if (scaleAutosetCheckbox.isSelected())
            {
                // recalculate optimal scale value if scale is count automatically
                calculateScale();
            }
        }
        else
        {
            // rollback
            newValue = SettingsBean.getInstance().getVerticalProfileBean().getOptimalDistance();
            // recalculate to distance units selected in the config
            if ( ! "nm".equals(SettingsBean.getInstance().getParamUnitsDistance()))
            {
                newValue = UnitUtil.recalculateDistance(newValue, "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);
            }
            optimalDistanceTextField.setText(String.valueOf(Math.round(newValue * 10d) / 10d));
        }        
    }

    /**
     * The task gets the stored sample count and is started on its own thread before the wait
     * dialog is started with that task; finishedTerrainLoadingTask is the hook that receives the
     * result.
     */
    private void calculateProfileAction()
    {
        if (doValidate())
        {
            CalculateVerticalProfileTask st = new CalculateVerticalProfileTask(this, 
                    SettingsBean.getInstance().getVerticalProfileBean().getSamplesNum());
            Thread t = new Thread(st);
            t.start();
            
            PleaseWaitDialog.getInstance().start(st);
        }
    }

    /**
     * Adds the profile panel, stops the wait dialog and saves the HGT path. It then hides only the
     * dialog, so the map stays hidden and locked until removeVerticalProfilePanel.
     */
    public void finishedTerrainLoadingTask(Elevation[] elev, int height)
    {
        addVerticalProfilePanel(elev, height);
        
        PleaseWaitDialog.getInstance().stop();

        // save hgt files path
        SettingsBean.getInstance().getTerrainLayerBean().setPathToHgtFiles(hgtPathPanel.getChosenPath());

        this.setVisible(false);
    }

    /**
     * The single rule is that terrain mode needs a chosen HGT path. Errors are joined as HTML with
     * line breaks so that several messages would each get their own line in the dialog.
     */
    private boolean doValidate()
    {
        List<String> errors = new ArrayList<String>();

        if (withTerrainCheckBox.isSelected() && StringUtil.isEmpty(hgtPathPanel.getChosenPath()))
        {
            errors.add(Messages.getInstance().get("terrain_layer_dialog_no_hgt_files_path"));
        }

        if (errors.size() > 0)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("<html>");
            for (String error : errors)
            {
                sb.append(error);
                sb.append("<br/>");
            }
            sb.append("</html>");
            JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
        }

        return errors.size() == 0;
    }

    public HgtFileChooserPanel getHgtPathPanel()
    {
        return hgtPathPanel;
    }

    /**
     * Only replaces the field; the panel already in the layout and its auto-download listener stay
     * as they were.
     */
    public void setHgtPathPanel(HgtFileChooserPanel hgtPathPanel)
    {
        this.hgtPathPanel = hgtPathPanel;
    }

    public JRadioButton getUseMaximumValueRadio()
    {
        return useMaximumValueRadio;
    }

    public void setUseMaximumValueRadio(JRadioButton useMaximumValueRadio)
    {
        this.useMaximumValueRadio = useMaximumValueRadio;
    }

    public JCheckBox getWithTerrainCheckBox()
    {
        return withTerrainCheckBox;
    }

    public void setWithTerrainCheckBox(JCheckBox withTerrainCheckBox)
    {
        this.withTerrainCheckBox = withTerrainCheckBox;
    }

    /**
     * Converts the sample altitudes in place, renders the profile image for the given height, and
     * adds a wrapper panel to the map's south panel. When airspaces are drawn and the route
     * crosses any of them, the airspace list under the cursor is forced on; the earlier setting is
     * kept in airspacesInfoDrawnBefore.
     */
    public void addVerticalProfilePanel(Elevation[] samples, int height)
    {        
        recalculateSampleAltitudes(samples);

        BufferedImage image = GraphicsUtil.createImageFromSamples(VfrUtil.getSamples(samples), height, 50);
        
        // Saved before any change so that removeVerticalProfilePanel can restore the user's own
        // setting.
        airspacesInfoDrawnBefore = SettingsBean.getInstance().isDrawAirspacesListUnderCursor();
        List<AirspaceAreaDTO> airspaces = null;
        
        if (SettingsBean.getInstance().isDrawAirspaces())
        {
            airspaces = MapObjectsBean.getInstance().getViolatedAirspaceAreas2D(MapFrame.getInstance().getMapViewer(), 
                    FlightPlanBean.getInstance().getRoute().getPoints());
            
            if (airspaces != null && airspaces.size() > 0)
            {
                SettingsBean.getInstance().setDrawAirspacesListUnderCursor(true);
            }            
        }
        
        VerticalProfileWrapperPanel imagePanel = new VerticalProfileWrapperPanel(MapFrame.getInstance(), 
                this, image, samples, height, airspaces);
        
        MapFrame.getInstance().getMapSouthPanel().add(imagePanel);
        MapFrame.getInstance().revalidate();
        MapFrame.getInstance().updateMap();
    }

    /**
     * Restores the airspace-list setting and removes every component from the map's south panel,
     * not just the profile. It also clears the marker, then shows, unlocks and repaints the map.
     */
    public void removeVerticalProfilePanel()
    {
        SettingsBean.getInstance().setDrawAirspacesListUnderCursor(airspacesInfoDrawnBefore);
        MapFrame.getInstance().getMapSouthPanel().removeAll();
        MapFrame.getInstance().revalidate();
        MapFrame.getInstance().setMarkerPlace(null);
        MapFrame.getInstance().showPanel();
        MapFrame.getInstance().unlock();

        MapFrame.getInstance().updateMap();
    }

    /**
     * Samples are treated as feet, and nothing changes when feet is configured. Otherwise each
     * non-null elevation is converted to the configured unit, rounded and cast to short in the
     * caller's array. Null entries and null elevations are skipped.
     */
    private void recalculateSampleAltitudes(Elevation[] samples)
    {
        // recalculate to altitude units selected in the config
        if ( ! "ft".equals(SettingsBean.getInstance().getParamUnitsAltitude()))
        {
            for (int i = 0; i < samples.length; i++)
            {
                if (samples[i] != null && samples[i].getElev() != null)
                {
                    samples[i].setElev((short) (Math.round(UnitUtil.recalculateAltitude(samples[i].getElev(), "ft", 
                            SettingsBean.getInstance().getParamUnitsAltitude(), false))));
                }
            }
        }
    }

    /**
     * Shows the error with an empty title; it does not stop the wait dialog or change the dialog
     * and map state.
     */
    public void noElevationsFoundError()
    {
        JOptionPane.showMessageDialog(this, Messages.getInstance().get("terrain_layer_dialog_no_elevations_found"), "", JOptionPane.ERROR_MESSAGE);
    }

	/**
	 * Download callback: stops the wait dialog, unlocks the map, shows this dialog again and
	 * reports success. The map panel stays hidden because the dialog is still open.
	 */
	@Override
	public void autoDownloadActionFinish()
	{
        PleaseWaitDialog.getInstance().stop();
        
        MapFrame.getInstance().unlock();
        this.setVisible(true);
        JOptionPane.showMessageDialog(this, Messages.getInstance().get("terrain_layer_dialog_autodownload_success"),
                Messages.getInstance().get("success"), JOptionPane.INFORMATION_MESSAGE);		
	}

}
