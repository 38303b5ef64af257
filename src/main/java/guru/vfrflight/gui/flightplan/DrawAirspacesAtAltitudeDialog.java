/*
 * Shows a small floating window with a vertical slider and a text field that choose the altitude
 * at which airspaces are drawn. While the window is open the constructor hides the map frame's
 * panel and locks the frame, and closing restores both and clears the airspace filter's altitude.
 * Slider moves push the value into DrawAtAltitudeTextField. The text field calls back through
 * setSliderValue, which blocks that push so the two controls do not update each other in a loop.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.flightplan.filter.DrawAtAltitudeTextField;
import main.java.guru.vfrflight.util.UnitUtil;

public class DrawAirspacesAtAltitudeDialog extends JFrame {

	private static final long serialVersionUID = 3539190450483562073L;

	private DrawAtAltitudeTextField altTextField;

	private JSlider slider;

	/**
	 * True only while setSliderValue is moving the slider, so changeSliderAction does not write
	 * the value back to the text field.
	 */
	private boolean suppressSliderValueChange = false;

	public DrawAirspacesAtAltitudeDialog() {
		setType(Window.Type.UTILITY);
		this.setResizable(false);
		setAlwaysOnTop(true);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				closeWindowAction();
			}
		});

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		JPanel mainPanel = new JPanel();
		getContentPane().add(mainPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));

		JPanel altPanel = new JPanel();
		altPanel.setBorder(new EtchedBorder(1, null, null));
		mainPanel.add(altPanel, BorderLayout.NORTH);

		altPanel.add(new JLabel("@"));

		// The text field gets this window so it can call setSliderValue when its value changes.
		altTextField = new DrawAtAltitudeTextField(this);
		altTextField.setHorizontalAlignment(SwingConstants.CENTER);
		altPanel.add(altTextField);
		altTextField.setColumns(7);

		JLabel altLabel = new JLabel(SettingsBean.getInstance().getParamUnitsAltitude());
		altPanel.add(altLabel);

		JPanel infoPanel = new JPanel();
		mainPanel.add(infoPanel, BorderLayout.CENTER);

		slider = new JSlider();
		slider.setPaintLabels(true);
		slider.setPaintTicks(true);
		slider.setBorder(new EtchedBorder(1, null, null));
		slider.setValue(0);

		// 40000 ft, converted to the configured altitude unit and rounded to thousands
		int max = 40000;
		// For any unit other than "ft", the 40000 ft top is converted and rounded to the nearest
		// thousand; for example, a converted value of 12192 gives round(12.192) = 12, so a maximum
		// of 12000.
		if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
			max = (int) Math.round(UnitUtil.recalculateAltitude(max, "ft",
					SettingsBean.getInstance().getParamUnitsAltitude(), false) / 1000.0) * 1000;
		}

		slider.setMaximum(max);
		slider.setMinimum(0);
		// Tick spacing stays at 10000 and 1000 whatever the unit, so the labels follow the rounded
		// maximum.
		slider.setMajorTickSpacing(10000);
		slider.setMinorTickSpacing(1000);

		slider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent event) {
				changeSliderAction();
			}
		});

		infoPanel.setLayout(new BorderLayout(0, 0));

		slider.setOrientation(JSlider.VERTICAL);

		infoPanel.add(slider);

		MapFrame.getInstance().hidePanel();
		MapFrame.getInstance().lock();

		setSize(100, 550);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Placed two window widths in from the right edge of the screen and centred vertically.
		setLocation(dim.width - this.getSize().width * 2, dim.height / 2 - this.getSize().height / 2);

		ImageIcon img = new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());
	}

	private void changeSliderAction() {
		// The null check covers change events fired while the slider is still being set up in the
		// constructor.
		if (!suppressSliderValueChange && slider != null) {
			altTextField.setValue(slider.getValue());
		}
	}

	private void closeWindowAction() {
		// Clearing the altitude before updateMap means the redraw no longer limits airspaces to an
		// altitude.
		MapObjectsBean.getInstance().getAirspaceFilter().setDrawAtAltitude(null);
		MapFrame.getInstance().showPanel();
		MapFrame.getInstance().unlock();
		MapFrame.getInstance().updateMap();
		this.setVisible(false);
	}

	/**
	 * A null value moves the slider to 0. The flag is set around setValue because setValue fires
	 * the change listener synchronously.
	 */
	public void setSliderValue(Integer value) {
		suppressSliderValueChange = true;
		slider.setValue(value != null ? value : 0);
		suppressSliderValueChange = false;
	}

}
