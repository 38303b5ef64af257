/*
 * A modal dialog that collects glide parameters (best-glide speed, lift-to-drag ratio, sample
 * count, altitude above mean sea level) and a folder of HGT elevation files for one chosen point.
 * OK validates the inputs, converts them to feet and knots, and starts an EngineLossTask on a new
 * thread. The resulting line segments go through calculationsFinished into the map objects bean,
 * and the map is redrawn. The auto-download button uses the same inputs to compute the maximum
 * range area and downloads the HGT archives that area needs, with the dialog hidden and the map
 * frame locked until autoDownloadActionFinish reverses that. Closing writes the field values and
 * HGT path back into the settings beans and clears the map marker.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.EngineLossBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.gui.AutoDownloadFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.swing.panel.file.HgtFileChooserPanel;
import main.java.guru.vfrflight.gui.swing.textfield.DecimalTextField;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;
import main.java.guru.vfrflight.gui.task.EngineLossTask;
import main.java.guru.vfrflight.gui.task.HgtFilesDownloaderTask;
import main.java.guru.vfrflight.util.ElevationsUtil;
import main.java.guru.vfrflight.util.EngineLoss;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.bean.HgtZipFilesToDownload;

public class EngineLossRangeDialog extends JDialog implements AutoDownloadFrame {

	private static final long serialVersionUID = -6104527410842843253L;
	
	/**
	 * A clone of the constructor argument, so the altitude written into it before each calculation
	 * never changes the caller's place.
	 */
	private GpsPlace point;
	
	private IntegerTextField samplesNumTextField;
	private DecimalTextField speedOfBestGlideTextField;
	private DecimalTextField liftToDragRatioTextField;
	private IntegerTextField altitudeTextField;
	private HgtFileChooserPanel hgtPathPanel;
	private JLabel aglLabel;
	/**
	 * Wind speed and direction are read once from the route at construction and used for both the
	 * wind label and every calculation. Route changes made while the dialog exists are not seen.
	 */
	private final Double windSpeed;
	private final Double windDirection;
	
	public EngineLossRangeDialog(JFrame frame, GpsPlace point) {
		super(frame);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				closeWindowAction();
			}
		});
		windSpeed = FlightPlanBean.getInstance().getRoute().getWindSpeed();
		windDirection = FlightPlanBean.getInstance().getRoute().getWindDirection();
		// The marker gets its own clone, so later edits to this.point do not move the marker.
		this.point = point.clone();
		MapFrame.getInstance().setMarkerPlace(point.clone());
		MapFrame.getInstance().updateMap();
		setResizable(false);
		// The close box is routed to closeWindowAction, so closing by any path saves the settings
		// and clears the marker.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		EngineLossBean engineLossBean = SettingsBean.getInstance().getEngineLossBean();
		
		JPanel layoutPanel = new JPanel();
		getContentPane().add(layoutPanel);
		layoutPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel buttonPanel = new JPanel();
		layoutPanel.add(buttonPanel, BorderLayout.SOUTH);
		
		JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				okAction();
			}
		});
		buttonPanel.add(okButton);
		
		JButton cancelButton = new JButton(Messages.getInstance().get("cancel_button"));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeWindowAction();
			}
		});
		buttonPanel.add(cancelButton);
		
		JPanel contentPanel = new JPanel();
		layoutPanel.add(contentPanel, BorderLayout.NORTH);
		contentPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel nPanel = new JPanel();
		hgtPathPanel = new HgtFileChooserPanel(Messages.getInstance().get("terrain_layer_dialog_path_to_hgt_files"), Messages.getInstance().get("hgt_files"), "HGT", false, 22);
		nPanel.add(hgtPathPanel);
		// The HGT folder starts from the terrain layer settings and is written back there on
		// close.
		hgtPathPanel.setChosenPath(SettingsBean.getInstance().getTerrainLayerBean().getPathToHgtFiles());
		hgtPathPanel.getAutoDownloadButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				autoDownloadAction();
			}
		});
		contentPanel.add(nPanel, BorderLayout.NORTH);
		
		
		JPanel centerPanel = new JPanel();
		contentPanel.add(centerPanel, BorderLayout.SOUTH);
		
		JLabel speedOfBestGlideLabel = new JLabel(Messages.getInstance().get("engine_loss_range_dialog_best_glide_speed") + UnitUtil.getSpeedUnit());
		centerPanel.add(speedOfBestGlideLabel);
		
		// An emptied field yields a null value, which doValidate checks before any calculation
		// uses it.
		speedOfBestGlideTextField = new DecimalTextField(DecimalTextField.POSITIVE_VALUES_ONLY);
		centerPanel.add(speedOfBestGlideTextField);
		speedOfBestGlideTextField.setHorizontalAlignment(SwingConstants.CENTER);
		speedOfBestGlideTextField.setValue(engineLossBean.getSpeedOfBestGlide());
		speedOfBestGlideTextField.setColumns(5);
		
		JLabel numberOfSamplesLabel = new JLabel(Messages.getInstance().get("engine_loss_range_dialog_number_of_samples"));
		centerPanel.add(numberOfSamplesLabel);
		
		samplesNumTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
		samplesNumTextField.setValue(engineLossBean.getSamplesNum());
		centerPanel.add(samplesNumTextField);
		samplesNumTextField.setHorizontalAlignment(SwingConstants.CENTER);
		samplesNumTextField.setColumns(7);
		
		
		JPanel sPanel = new JPanel();
		contentPanel.add(sPanel, BorderLayout.CENTER);
		
		JLabel altitudeLabel = new JLabel(Messages.getInstance().get("engine_loss_range_dialog_amsl") + UnitUtil.getAltitudeUnit());
		sPanel.add(altitudeLabel);
		
		altitudeTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
		altitudeTextField.setHorizontalAlignment(SwingConstants.CENTER);
		altitudeTextField.setValue(engineLossBean.getAmsl());
		altitudeTextField.setColumns(5);
		sPanel.add(altitudeTextField);
		
		JLabel liftToDragRatioLabel = new JLabel(Messages.getInstance().get("engine_loss_range_dialog_lift_to_drag_ratio"));
		sPanel.add(liftToDragRatioLabel);
		
		liftToDragRatioTextField = new DecimalTextField(DecimalTextField.POSITIVE_VALUES_ONLY);
		liftToDragRatioTextField.setValue(engineLossBean.getLiftToDragRatio());
		sPanel.add(liftToDragRatioTextField);
		liftToDragRatioTextField.setHorizontalAlignment(SwingConstants.CENTER);
		liftToDragRatioTextField.setColumns(5);
		
		aglLabel = new JLabel();
		sPanel.add(aglLabel);
		
		JPanel infoPanel = new JPanel();
		layoutPanel.add(infoPanel, BorderLayout.CENTER);
		infoPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel disclaimerPanel = new JPanel();
		// Orange panel with a black one-pixel outline that holds the disclaimer text.
		disclaimerPanel.setBackground(new Color(255, 102, 51));
		disclaimerPanel.setBorder(new MatteBorder(1, 1, 1, 1, new Color(0, 0, 0)));
		infoPanel.add(disclaimerPanel);
		
		JLabel disclaimerLabel = new JLabel(Messages.getInstance().get("engine_loss_range_dialog_disclaimer"));
		disclaimerPanel.add(disclaimerLabel);
		
		JPanel windPanel = new JPanel();
		windPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		infoPanel.add(windPanel, BorderLayout.NORTH);
		
		// Built from the wind values fixed at construction.
		JLabel windLabel = new JLabel(StringUtil.formatWind(windDirection, windSpeed));
		windPanel.add(windLabel);
		
		setModal(true);
		// Fixed size; setResizable(false) above keeps it.
		setSize(475, 330);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((dim.width / 2) - (this.getSize().width / 2), ((dim.height / 2) - (this.getSize().height / 2)) / 2);
		ImageIcon img = new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());
	}
	
	/**
	 * Runs only when all inputs are filled. The files needed are those for the maximum range area
	 * that is not yet in the chosen folder, as judged by ElevationsUtil with the settings' HGT zip
	 * mappings. Size is in bytes, so 15,728,640 bytes gives 15,728,640 / 1024 / 1024 = 15.0 MB in
	 * the confirmation text.
	 */
	protected void autoDownloadAction() {
		if(doValidate()) {
			GpsArea selectionArea = getArea();
			HgtZipFilesToDownload files = ElevationsUtil.getHgtFilesToDownloadForArea(selectionArea, hgtPathPanel.getChosenPath(), SettingsBean.getInstance().getHgtZipFilesMappings());
			// A null result, a null name list and an empty list all lead to the "no files to
			// download" error.
			if(files != null && files.getFilename() != null && files.getFilename().size() > 0) {
				double sizeInMb = NumberUtil.roundDouble(files.getSize() / 1024.0 / 1024.0, 2);
				if(GuiUtil.showConfirmationDialog(this, "", Messages.getInstance().get("terrain_layer_dialog_autodownload_confirm", String.valueOf(files.getFilename().size()), String.valueOf(sizeInMb)))) {
					// The dialog is hidden and the map frame locked before the download thread
					// starts. autoDownloadActionFinish undoes both, so the two must stay paired.
					this.setVisible(false);
					MapFrame.getInstance().lock();
					PleaseWaitDialog.getInstance().start(true);
					// download needed files among all files found previously 
		    		HgtFilesDownloaderTask task = new HgtFilesDownloaderTask(this, files.getFilename(), hgtPathPanel.getChosenPath());
		    		new Thread(task).start();						
				}
			} else {
				JOptionPane.showMessageDialog(this, Messages.getInstance().get("terrain_layer_dialog_autodownload_nofiles_to_download_error"), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
			}
		}
		
	}
	
	/**
	 * Converts the altitude to feet and the best-glide and wind speeds to knots, then asks
	 * EngineLoss for the maximum range area around the point. When validation fails, it shows a
	 * message and returns null.
	 */
	protected GpsArea getArea() {
		if(doValidate()) {
			// Overwrites the stored point's altitude with the converted field value, so each
			// calculation uses the current field.
			point.setAlt(UnitUtil.recalculateAltitudeIfNeeded(altitudeTextField.getValue().doubleValue(), "ft"));
			EngineLoss engineLoss = new EngineLoss(samplesNumTextField.getValue(), liftToDragRatioTextField.getValue(), UnitUtil.recalculateSpeedIfNeeded(speedOfBestGlideTextField.getValue(), "kt"), UnitUtil.recalculateWindSpeedIfNeeded(windSpeed, "kt"), windDirection);
			return engineLoss.getMaximumRangeArea(point);
		}
		JOptionPane.showMessageDialog(this, Messages.getInstance().get("engine_loss_range_dialog_amsl_is_empty"), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		return null;
	}
	
	/**
	 * Uses the same unit conversion as getArea and hands the EngineLoss and HGT folder to a task
	 * on a new thread. The dialog closes right away, without waiting for the result.
	 */
	private void okAction() {
		if(doValidate()) {
			point.setAlt(UnitUtil.recalculateAltitudeIfNeeded(altitudeTextField.getValue().doubleValue(), "ft"));
			EngineLoss engineLoss = new EngineLoss(samplesNumTextField.getValue(), liftToDragRatioTextField.getValue(), UnitUtil.recalculateSpeedIfNeeded(speedOfBestGlideTextField.getValue(), "kt"), UnitUtil.recalculateWindSpeedIfNeeded(windSpeed, "kt"), windDirection);
			// calculate engine loss range in background task
			EngineLossTask task = new EngineLossTask(this, engineLoss, hgtPathPanel.getChosenPath());
			task.setPlace(point);
			new Thread(task).start();
			// Closing here also saves the inputs to the settings beans and clears the map marker
			// while the task is still running.
			closeWindowAction();
		}
	}
	
	/**
	 * A non-null list replaces the engine loss segments in the map objects bean as an array and
	 * redraws the map. A null list shows the "no elevations found" error over the map frame
	 * instead.
	 */
	public void calculationsFinished(List<LineSegment> result) {
		if(result != null) {			
			MapObjectsBean.getInstance().setEngineLossSegments(result.toArray(new LineSegment[result.size()]));
			MapFrame.getInstance().updateMap();
		} else {
			JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("terrain_layer_dialog_no_elevations_found"), "", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Collects one message per empty input (altitude, samples, speed, ratio, HGT folder) and shows
	 * them together in one HTML box, one per line. For example, an empty altitude and folder give
	 * two lines. It returns true only when the list is empty.
	 */
	private boolean doValidate() {
		List<String> errors = new ArrayList<String>();
		if(altitudeTextField.getValue() == null) {
			errors.add(Messages.getInstance().get("engine_loss_range_dialog_amsl_is_empty"));
		}
		if(samplesNumTextField.getValue() == null) {
			errors.add(Messages.getInstance().get("engine_loss_range_dialog_samples_num_is_empty"));
		}
		if(speedOfBestGlideTextField.getValue() == null) {
			errors.add(Messages.getInstance().get("engine_loss_range_dialog_best_glide_speed_is_empty"));
		}
		if(liftToDragRatioTextField.getValue() == null) {
			errors.add(Messages.getInstance().get("engine_loss_range_dialog_ltd_ratio_is_empty"));
		}
		if(StringUtil.isEmpty(hgtPathPanel.getChosenPath())) {
			errors.add(Messages.getInstance().get("engine_loss_range_dialog_hgt_path_is_empty"));
		}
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
	 * Copies each field's current value into the engine loss settings, even when a field is empty
	 * and its value is null. It then clears the marker, redraws the map, stores the HGT folder and
	 * hides the dialog.
	 */
	private void closeWindowAction() {
		EngineLossBean engineLossBean = SettingsBean.getInstance().getEngineLossBean();
		engineLossBean.setAmsl(altitudeTextField.getValue());
		engineLossBean.setSamplesNum(samplesNumTextField.getValue());
		engineLossBean.setSpeedOfBestGlide(speedOfBestGlideTextField.getValue());
		engineLossBean.setLiftToDragRatio(liftToDragRatioTextField.getValue());
		MapFrame.getInstance().setMarkerPlace(null);
		MapFrame.getInstance().updateMap();
		SettingsBean.getInstance().getTerrainLayerBean().setPathToHgtFiles(hgtPathPanel.getChosenPath());
		setVisible(false);
	}

	public GpsPlace getPoint() {
		return point;
	}

	public void setPoint(GpsPlace point) {
		this.point = point;
	}

	/**
	 * Counterpart of autoDownloadAction: stops the wait dialog, unlocks the map frame and shows
	 * this dialog again. Because the dialog is modal, setVisible(true) blocks here until it is
	 * hidden again, so the success message appears only after that.
	 */
	@Override
	public void autoDownloadActionFinish() {
		PleaseWaitDialog.getInstance().stop();
		MapFrame.getInstance().unlock();
		this.setVisible(true);
		JOptionPane.showMessageDialog(this, Messages.getInstance().get("terrain_layer_dialog_autodownload_success"), Messages.getInstance().get("success"), JOptionPane.INFORMATION_MESSAGE);			
	}

}
