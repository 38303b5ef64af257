/*
 * Builds a collapsible panel of weather map controls: a map type combo box, a forecast-hour slider
 * with a date label, a fixed starting-hour label and a background-map check box. Each control
 * takes its first value from the MeteoMapBean held by the MapObjectsBean singleton. Each handler
 * writes the new value back to that same bean and then calls updateMap on the MapFrame singleton.
 * The bean is the shared state between these controls and the map drawing, and the panel keeps no
 * copy of the values besides the Swing components themselves.
 */
package main.java.guru.vfrflight.gui.flightplan.panel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.combo.item.ComboBoxItem;
import main.java.guru.vfrflight.bean.meteo.MeteoMapBean;
import main.java.guru.vfrflight.bean.meteo.MeteoMapType;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;

/**
 * Meteorology map tab
 * 
 */
public class MeteoMapCollapsablePanel extends CollapsablePanel {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = -9122683816163285195L;

	/**
	 * Combo box for map type selection
	 */
	private JComboBox<ComboBoxItem<MeteoMapType>> mapTypeCombo;

	/**
	 * Slider for select forecast hour
	 */
	private JSlider forecastHourSlider;

	/**
	 * Forecast hour label
	 */
	private JLabel forecastHourLabel;

	/**
	 * Start hour label
	 */
	private JLabel startingHourLabel;

	/**
	 * With background map check box
	 */
	private JCheckBox withBackgroundMapCheckBox;

	/**
	 * Default constructor
	 * 
	 * @param expanded State of the panel
	 */
	public MeteoMapCollapsablePanel(boolean expanded) {
		super(Messages.getInstance().get("main_frame_tab_meteo_map_panel_name"));

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout(0, 0));
		setContentPanel(mainPanel);

		JPanel buttonsPanel = new JPanel();
		// Nesting: mainPanel holds the combo row at its north and buttonsPanel in its center.
		// buttonsPanel puts the label and slider row at its north and the starting-hour and check
		// box row in its center.
		mainPanel.add(buttonsPanel, BorderLayout.CENTER);
		buttonsPanel.setLayout(new BorderLayout(0, 0));

		JPanel northPanel = new JPanel();
		buttonsPanel.add(northPanel, BorderLayout.NORTH);
		northPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel forecastPanel = new JPanel();
		northPanel.add(forecastPanel, BorderLayout.NORTH);
		forecastPanel.setLayout(new BorderLayout(0, 0));

		MeteoMapBean meteoMapBean = MapObjectsBean.getInstance().getMeteoMapBean();

		forecastHourLabel = new JLabel(MapObjectsBean.getInstance().getMeteoMapBean().getDateTimeForForecastHour());
		forecastPanel.add(forecastHourLabel, BorderLayout.WEST);
		
		forecastHourSlider = new JSlider();
		forecastPanel.add(forecastHourSlider);
		// The slider runs from 1 to 72 hours with tick spacing of 24 and 3. The bean's hour is
		// applied after the range is set, so a value outside it is clamped by the slider model;
		// for example, 0 shows as 1 while the bean keeps 0 until the slider moves.
		forecastHourSlider.setMajorTickSpacing(24);
		forecastHourSlider.setMinorTickSpacing(3);
		forecastHourSlider.setMaximum(72);
		forecastHourSlider.setMinimum(1);
		forecastHourSlider.setValue(meteoMapBean.getForecastHour());
		
		JPanel checkBoxPanel = new JPanel();
		buttonsPanel.add(checkBoxPanel, BorderLayout.CENTER);
		checkBoxPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel checkBoxNorthPanel = new JPanel();
		checkBoxPanel.add(checkBoxNorthPanel, BorderLayout.NORTH);
		
		withBackgroundMapCheckBox = new JCheckBox(Messages.getInstance().get("main_frame_tab_meteo_map_panel_background_map"), MapObjectsBean.getInstance().getMeteoMapBean().isBackgroundMap());
		withBackgroundMapCheckBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				withBackgroundMapAction();
			}
		});
		
		// Built once from the bean; nothing in this panel updates this label later.
		startingHourLabel = new JLabel(Messages.getInstance().get("main_frame_tab_meteo_map_panel_starting_hour") + ": " + meteoMapBean.getStartingDateWithHour() + " UTC"); 
		checkBoxNorthPanel.add(startingHourLabel);
		checkBoxNorthPanel.add(withBackgroundMapCheckBox);
		
		// The listener is added after setValue, so the initial value does not trigger a map
		// update. During a drag it fires for each intermediate value, and each one redraws the
		// map.
		forecastHourSlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent event) {
				forecastHourSliderAction();
			}
		});

		JPanel contentPanel = new JPanel();
		mainPanel.add(contentPanel, BorderLayout.NORTH);
		contentPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		// Items come from the bean's list of types, not from every enum value; the values array
		// only sizes the list. Each label comes from the message key meteo_map_type_ plus the
		// type's lowercased text (a type printing as ABC looks up meteo_map_type_abc), falling
		// back to the raw text when no such key exists.
		MeteoMapType[] types = MeteoMapType.values();
		List<ComboBoxItem<MeteoMapType>> values = new ArrayList<ComboBoxItem<MeteoMapType>>(types.length);
		// selIdx ends at the position of the bean's current type, the last one if it appears
		// twice, and stays 0 if it is absent.
		int selIdx = 0;
		int i = 0;
		for (MeteoMapType type : meteoMapBean.getMapTypes()) {
			String key = "meteo_map_type_" + type.toString().toLowerCase();
			String label = null;
			if (Messages.getInstance().exists(key)) {
				label = Messages.getInstance().get(key);
			} else {
				label = type.toString();
			}
			values.add(new ComboBoxItem<MeteoMapType>(label, type));
			if (type.equals(meteoMapBean.getType())) {
				selIdx = i;
			}
			i++;
		}

		this.mapTypeCombo = new JComboBox<ComboBoxItem<MeteoMapType>>();
		mapTypeCombo.setModel(new DefaultComboBoxModel<ComboBoxItem<MeteoMapType>>(values.toArray(new ComboBoxItem[values.size()])));
		// Selecting before the listener is attached keeps the initial selection from calling
		// mapTypeComboAction. An empty type list makes index 0 invalid, and setSelectedIndex then
		// throws.
		mapTypeCombo.setSelectedIndex(selIdx);
		mapTypeCombo.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				mapTypeComboAction();
			}
		});
		contentPanel.add(mapTypeCombo);

		setExpanded(expanded);
	}

	/**
	 * Called for with background map action
	 */
	protected void withBackgroundMapAction() {
		// The check box state is stored in the bean before the redraw, so the map reads the new
		// setting.
		MapObjectsBean.getInstance().getMeteoMapBean().setBackgroundMap(withBackgroundMapCheckBox.isSelected());
		MapFrame.getInstance().updateMap();
	}

	/**
	 * Called for forecast hour slider action
	 */
	protected void forecastHourSliderAction() {
		// The hour is stored before the label is refreshed, because the label text is read back
		// from the bean for its current forecast hour.
		MapObjectsBean.getInstance().getMeteoMapBean().setForecastHour(this.forecastHourSlider.getValue());
		forecastHourLabel.setText(MapObjectsBean.getInstance().getMeteoMapBean().getDateTimeForForecastHour());
		MapFrame.getInstance().updateMap();
	}

	/**
	 * Called for map type combo action
	 */
	private void mapTypeComboAction() {
		@SuppressWarnings("unchecked")
		ComboBoxItem<MeteoMapType> sel = (ComboBoxItem<MeteoMapType>) mapTypeCombo.getSelectedItem();
		MapObjectsBean.getInstance().getMeteoMapBean().setType(sel.getValue());
		MapFrame.getInstance().updateMap();
	}

}
