/*
 * Shows a modal dialog with two tabs that build a two-airport route and hand it to
 * RouteUtil.findRouteAction. The creator tab checks typed departure and destination idents against
 * a cached ident set, lets the user pick among several airports sharing an ident, and applies the
 * chosen navigation and cruise options. The random tab reads distance, runway, surface, navaid,
 * terrain and weather criteria, either from a preset or from editable fields, filters the airports
 * of the selected map region, and collects every matching departure–arrival pair in shuffled
 * order. The route creator bean inside SettingsBean holds the cached idents, the last criteria and
 * preset index, and the candidate pairs with their current index. MapFrame's next and previous
 * route buttons browse those pairs. The constructor builds the components before initData fills
 * them, and closing the dialog hides it rather than disposing it.
 */
package main.java.guru.vfrflight.gui.flightplan.creator;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.combo.item.BooleanComboBoxItem;
import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.bean.filter.AirportFilter;
import main.java.guru.vfrflight.core.dto.AirportDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.gui.flightplan.AddRouteListDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.textfield.DecimalTextField;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;
import main.java.guru.vfrflight.gui.task.WeatherInRegionDownloadTask;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.RouteUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.metar.MetarData;
import main.java.guru.vfrflight.util.metar.MetarDecoderUtil;
import main.java.guru.vfrflight.weather.core.Station;

import org.apache.log4j.Logger;

/**
 * Dialog which allows to create route from airports specified by identifier or by properties
 */
public class RouteCreatorDialog extends JDialog {
    private static final Logger log = Logger.getLogger(RouteCreatorDialog.class);

    private static final long serialVersionUID = 8379147648314785399L;

    /**
     * Every airport ident known to the database, shared with the route creator bean; it feeds the
     * autocomplete lists and decides whether a typed ident is valid.
     */
    private Set<String> airportIdents;

    /**
     * Editable combos on the creator tab; their selected item is the raw ident string, which
     * findRouteAction uses to look up airports.
     */
    private JComboBox<String> fromComboBox;
    private JComboBox<String> toComboBox;

    /**
     * Cruise altitude and speed typed on the creator tab, in the units shown in their labels; both
     * may be left empty.
     */
    private DecimalTextField cruiseAltTextField;
    private DecimalTextField cruiseSpeedTextField;

    /**
     * Grouped in one ButtonGroup, so exactly one of direct or VOR-to-VOR routing is selected for
     * the creator tab.
     */
    private JRadioButton directRadioButton;
    private JRadioButton vorToVorRadioButton;
    /**
     * When checked, the cruise altitude field is disabled and RouteUtil is told to derive the
     * altitude automatically.
     */
    private JCheckBox autoCruiseAltCheckBox;

    /**
     * Distance bounds in the user's configured distance unit; getRandomRouteCriteria converts them
     * to nautical miles.
     */
    private IntegerTextField distanceFromTextField;
    private IntegerTextField distanceToTextField;

    /**
     * Runway length bounds passed straight into the criteria as metre values, with no unit
     * conversion.
     */
    private IntegerTextField runwayLengthFromTextField;
    private IntegerTextField runwayLengthToTextField;
    /**
     * VOR-to-VOR option of the random tab; unlike the radio buttons, it is saved as part of the
     * criteria.
     */
    private JCheckBox vorToVorCheckBox;
    /**
     * Tri-state filters: blank means no restriction, yes and no map to Boolean.TRUE and FALSE; the
     * selected index, not the item, is read back.
     */
    private JComboBox<BooleanComboBoxItem> departureVorComboBox;
    private JComboBox<BooleanComboBoxItem> departureNdbComboBox;
    private JComboBox<BooleanComboBoxItem> departureMountanousComboBox;
    private JComboBox<BooleanComboBoxItem> arrivalVorComboBox;
    private JComboBox<BooleanComboBoxItem> arrivalNdbComboBox;
    private JComboBox<BooleanComboBoxItem> arrivalMountanousComboBox;
    private JComboBox<BooleanComboBoxItem> arrivalIlsComboBox;
    /**
     * Weather filters whose indexes follow CONDITIONS_ANY, CONDITIONS_IMC and CONDITIONS_VFR.
     */
    private JComboBox<NumericComboBoxItem> departureConditionsComboBox;
    private JComboBox<NumericComboBoxItem> arrivalConditionsComboBox;

    /**
     * Choosing an item runs presetAction, which locks the random tab to a preset or unlocks it for
     * custom input.
     */
    private JComboBox<RouteCriteriaComboBoxItem> presetComboBox;
    /**
     * The first entry carries a null criteria, which presetAction treats as custom mode. The
     * static presets it references are set when the class loads, so they exist before this
     * instance array is built even though they are declared further down. The saved preset index
     * is an index into this array, so reordering it changes which preset a stored index restores.
     */
    private RouteCriteriaComboBoxItem[] PRESETS_COMBO = {
            new RouteCriteriaComboBoxItem(Messages.getInstance().get("route_creator_dialog_random_preset_custom"),
                    null),
            new RouteCriteriaComboBoxItem(
                    Messages.getInstance().get("route_creator_dialog_random_preset_short_airliner"),
                    PRESET_SHORT_AIRLINER),
            new RouteCriteriaComboBoxItem(
                    Messages.getInstance().get("route_creator_dialog_random_preset_airliner_imc"),
                    PRESET_AIRLINER_IMC),
            new RouteCriteriaComboBoxItem(
                    Messages.getInstance().get("route_creator_dialog_random_preset_short_airliner_imc"),
                    PRESET_SHORT_AIRLINER_IMC),
            new RouteCriteriaComboBoxItem(
                    Messages.getInstance().get("route_creator_dialog_random_preset_short_mountanous_airliner_imc"),
                    PRESET_SHORT_MOUNTANOUS_AIRLINER_IMC),
            new RouteCriteriaComboBoxItem(Messages.getInstance().get("route_creator_dialog_random_preset_short_ga"),
                    PRESET_SHORT_GA),
            new RouteCriteriaComboBoxItem(Messages.getInstance().get("route_creator_dialog_random_preset_short_ga_imc"),
                    PRESET_SHORT_GA_IMC),
            new RouteCriteriaComboBoxItem(Messages.getInstance().get("route_creator_dialog_random_preset_ga_imc"),
                    PRESET_GA_IMC),
            new RouteCriteriaComboBoxItem(
                    Messages.getInstance().get("route_creator_dialog_random_preset_ga_mountanous_stol"),
                    PRESET_GA_MOUNTANOUS_STOL)};
    /**
     * Fixed criteria for the presets: distances are in nautical miles and runway lengths in
     * metres. Properties left out stay unset in the builder, and fillInRandomTabWithCriteria shows
     * a null filter as the blank "any" choice.
     */
    private static final RandomRouteCriteria PRESET_SHORT_MOUNTANOUS_AIRLINER_IMC = RandomRouteCriteria.builder()
            .withMinDistanceNm(100).withMaxDistanceNm(150)
            .withArrivalConditions(RouteConditionsType.IMC).withArrivalMountanous(true)
            .withArrivalIls(true).withMinRunwayLengthM(2000).withSurfaceType(RouteSurfaceType.HARDENED).withVorToVor(true)
            .create();
    private static final RandomRouteCriteria PRESET_AIRLINER_IMC = RandomRouteCriteria.builder()
            .withMinDistanceNm(150).withMaxDistanceNm(300).withArrivalConditions(RouteConditionsType.IMC)
            .withArrivalIls(true).withMinRunwayLengthM(2000).withSurfaceType(RouteSurfaceType.HARDENED).withVorToVor(true)
            .create();
    private static final RandomRouteCriteria PRESET_SHORT_AIRLINER_IMC = RandomRouteCriteria.builder()
            .withMinDistanceNm(100).withMaxDistanceNm(150)
            .withArrivalConditions(RouteConditionsType.IMC).withArrivalIls(true)
            .withMinRunwayLengthM(2000).withSurfaceType(RouteSurfaceType.HARDENED).withVorToVor(true)
            .create();
    private static final RandomRouteCriteria PRESET_GA_IMC = RandomRouteCriteria.builder()
            .withMinDistanceNm(40).withMaxDistanceNm(80).withArrivalConditions(RouteConditionsType.IMC)
            .withArrivalIls(true).withVorToVor(false)
            .create();
    private static final RandomRouteCriteria PRESET_SHORT_GA_IMC = RandomRouteCriteria.builder()
            .withMinDistanceNm(15).withMaxDistanceNm(30).withArrivalConditions(RouteConditionsType.IMC)
            .withArrivalIls(true).withVorToVor(false)
            .create();
    /**
     * The only preset with a maximum instead of a minimum runway length, combined with soft
     * surface and mountainous arrival.
     */
    private static final RandomRouteCriteria PRESET_GA_MOUNTANOUS_STOL = RandomRouteCriteria.builder()
            .withMinDistanceNm(25).withMaxDistanceNm(50)
            .withMaxRunwayLengthM(600).withArrivalMountanous(true).withSurfaceType(RouteSurfaceType.SOFT).withVorToVor(false)
            .create();
    private static final RandomRouteCriteria PRESET_SHORT_AIRLINER = RandomRouteCriteria.builder()
            .withMinDistanceNm(100).withMaxDistanceNm(150)
            .withArrivalIls(true).withMinRunwayLengthM(2000).withSurfaceType(RouteSurfaceType.HARDENED).withVorToVor(true)
            .create();
    private static final RandomRouteCriteria PRESET_SHORT_GA = RandomRouteCriteria.builder()
            .withMinDistanceNm(15).withMaxDistanceNm(30)
            .withArrivalIls(true).withVorToVor(false)
            .create();

    /**
     * Order matters: index 0 is blank, 1 is yes and 2 is no, matching the ANY, YES and NO
     * constants that getRandomRouteCriteria and fillInRandomTabWithCriteria compare against
     * selected indexes.
     */
    private BooleanComboBoxItem[] YES_NO_COMBO = {new BooleanComboBoxItem("", null),
            new BooleanComboBoxItem(Messages.getInstance().get("yes"), Boolean.TRUE),
            new BooleanComboBoxItem(Messages.getInstance().get("no"), Boolean.FALSE)};
    /**
     * These values equal the positions of the matching items in CONDITIONS_COMBO, so a selected
     * index can be compared with them directly.
     */
    private static final int CONDITIONS_ANY = 0;
    private static final int CONDITIONS_IMC = 1;
    private static final int CONDITIONS_VFR = 2;
    private NumericComboBoxItem[] CONDITIONS_COMBO = {
            new NumericComboBoxItem(
                    Messages.getInstance().get("route_creator_dialog_random_conditions_any"), CONDITIONS_ANY),
            new NumericComboBoxItem(
                    Messages.getInstance().get("route_creator_dialog_random_conditions_imc"), CONDITIONS_IMC),
            new NumericComboBoxItem(Messages.getInstance().get("route_creator_dialog_random_conditions_vfr"),
                    CONDITIONS_VFR)};
    /**
     * Positions of the matching items in SURFACE_TYPE_COMBO; both conversion methods rely on index
     * equal to constant.
     */
    private static final int SURFACE_TYPE_ANY = 0;
    private static final int SURFACE_TYPE_HARDENED = 1;
    private static final int SURFACE_TYPE_SOFT = 2;
    private NumericComboBoxItem[] SURFACE_TYPE_COMBO = {
            new NumericComboBoxItem(
                    Messages.getInstance().get("route_creator_dialog_random_surface_type_any"), SURFACE_TYPE_ANY),
            new NumericComboBoxItem(
                    Messages.getInstance().get("route_creator_dialog_random_surface_type_hardened"),
                    SURFACE_TYPE_HARDENED),
            new NumericComboBoxItem(
                    Messages.getInstance().get("route_creator_dialog_random_surface_type_soft"), SURFACE_TYPE_SOFT),};
    /**
     * Indexes into YES_NO_COMBO for the tri-state combos.
     */
    private static final int ANY = 0;
    private static final int YES = 1;
    private static final int NO = 2;
    private JComboBox<NumericComboBoxItem> runwaySurfaceTypeComboBox;

    /**
     * Builds both tabs top-down with nested BorderLayout panels. It makes the dialog modal, loads
     * idents and saved criteria through initData, then sizes, places and decorates the window.
     */
    public RouteCreatorDialog() {

        // Closing by the window frame counts as cancelling, so created route pairs are cleared and
        // the map's next and previous buttons are hidden.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                closeWindowAction(true);
            }
        });
        // Keeps Swing from hiding or disposing the window by itself; closeWindowAction is then the
        // only path that hides it.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle("VfrFlight: " + Messages.getInstance().get("route_creator_dialog_title"));
        getContentPane().setLayout(new BorderLayout(0, 0));

        ButtonGroup buttonGroup = new ButtonGroup();

        // The first tab added is the manual creator and the second is the random search.
        JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        getContentPane().add(tabbedPane, BorderLayout.CENTER);

        JPanel creatorTabPanel = new JPanel();
        tabbedPane.addTab(Messages.getInstance().get("route_creator_dialog_creator_tab"), null, creatorTabPanel, null);
        creatorTabPanel.setLayout(new BorderLayout(0, 0));

        JPanel buttonPanel = new JPanel();
        creatorTabPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

        // Runs validation, lookup and route creation for the typed idents.
        JButton findRouteButton = new JButton(Messages.getInstance().get("route_creator_dialog_find_route_button"));
        findRouteButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                findRouteAction();
            }
        });
        buttonPanel.add(findRouteButton);

        JPanel contentPanel = new JPanel();
        contentPanel.setBorder(new EmptyBorder(20, 0, 0, 0));
        creatorTabPanel.add(contentPanel, BorderLayout.CENTER);
        contentPanel.setLayout(new BorderLayout(0, 0));

        JPanel panel_3 = new JPanel();
        contentPanel.add(panel_3, BorderLayout.NORTH);
        panel_3.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        JLabel fromLabel = new JLabel(Messages.getInstance().get("route_creator_dialog_from"));
        panel_3.add(fromLabel);

        fromComboBox = new JComboBox<>();
        panel_3.add(fromComboBox);

        JLabel toLabel = new JLabel(Messages.getInstance().get("route_creator_dialog_to"));
        panel_3.add(toLabel);

        toComboBox = new JComboBox<>();
        panel_3.add(toComboBox);

        JPanel panel = new JPanel();
        contentPanel.add(panel, BorderLayout.CENTER);
        panel.setLayout(new BorderLayout(0, 0));

        JPanel panel_1 = new JPanel();
        panel.add(panel_1, BorderLayout.NORTH);

        // Direct routing is the initial choice.
        directRadioButton = new JRadioButton(Messages.getInstance().get("route_creator_dialog_direct"), true);
        panel_1.add(directRadioButton);

        vorToVorRadioButton = new JRadioButton(Messages.getInstance().get("route_creator_dialog_vor_to_vor"), false);
        panel_1.add(vorToVorRadioButton);

        buttonGroup.add(directRadioButton);
        buttonGroup.add(vorToVorRadioButton);

        JPanel panel_2 = new JPanel();
        panel.add(panel_2, BorderLayout.CENTER);
        panel_2.setLayout(new BorderLayout(0, 0));

        JPanel cruiseAltPanel = new JPanel();
        panel_2.add(cruiseAltPanel, BorderLayout.NORTH);

        JLabel cruiseAltitudeLabel =
                new JLabel(Messages.getInstance().get("route_creator_dialog_cruise_alt") + UnitUtil.getAltitudeUnit());
        cruiseAltPanel.add(cruiseAltitudeLabel);

        // The text fields accept only positive values; getValue returns null when the field is
        // empty.
        cruiseAltTextField = new DecimalTextField(DecimalTextField.POSITIVE_VALUES_ONLY);
        cruiseAltPanel.add(cruiseAltTextField);
        cruiseAltTextField.setColumns(10);

        autoCruiseAltCheckBox = new JCheckBox(
                Messages.getInstance().get("route_creator_dialog_calculate_cruise_alt_from_msa"));
        // Keeps the altitude field's enabled state the opposite of the checkbox, so a typed
        // altitude cannot be edited while automatic altitude is chosen.
        autoCruiseAltCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cruiseAltTextField.setEnabled(!autoCruiseAltCheckBox.isSelected());
            }
        });
        cruiseAltPanel.add(autoCruiseAltCheckBox);

        JPanel panel_4 = new JPanel();
        panel_2.add(panel_4, BorderLayout.CENTER);

        JLabel cruiseSpeedLabel =
                new JLabel(Messages.getInstance().get("route_creator_dialog_cruise_speed") + UnitUtil.getSpeedUnit());
        panel_4.add(cruiseSpeedLabel);

        cruiseSpeedTextField = new DecimalTextField(DecimalTextField.POSITIVE_VALUES_ONLY);
        cruiseSpeedTextField.setHorizontalAlignment(SwingConstants.CENTER);
        panel_4.add(cruiseSpeedTextField);
        cruiseSpeedTextField.setColumns(10);

        JPanel randomTabPanel = new JPanel();
        tabbedPane.addTab(Messages.getInstance().get("route_creator_dialog_random_tab"), null, randomTabPanel, null);
        randomTabPanel.setLayout(new BorderLayout(0, 0));

        JPanel panel_16 = new JPanel();
        panel_16.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        randomTabPanel.add(panel_16, BorderLayout.NORTH);

        JLabel lblNewLabel_4 = new JLabel(Messages.getInstance().get("route_creator_dialog_random_preset"));
        panel_16.add(lblNewLabel_4);

        // The listener is added before the model is set. Any later selection, including
        // initRandomRoute's, runs presetAction.
        presetComboBox = new JComboBox<>();
        presetComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                presetAction();
            }
        });
        presetComboBox.setModel(new DefaultComboBoxModel<>(PRESETS_COMBO));
        panel_16.add(presetComboBox);

        JPanel panel_6 = new JPanel();
        randomTabPanel.add(panel_6, BorderLayout.CENTER);
        panel_6.setLayout(new BorderLayout(0, 0));

        JPanel panel_7 = new JPanel();
        panel_6.add(panel_7, BorderLayout.NORTH);
        panel_7.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        JLabel lblDistanceFrom =
                new JLabel(Messages.getInstance().get("route_creator_dialog_random_distance_from") + UnitUtil
                        .getDistanceUnit());
        panel_7.add(lblDistanceFrom);

        // Integer-only fields; the same positive-only restriction as the cruise fields applies.
        distanceFromTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
        panel_7.add(distanceFromTextField);
        distanceFromTextField.setColumns(10);

        JLabel lblNewLabel =
                new JLabel(Messages.getInstance().get("route_creator_dialog_random_distance_to"));
        panel_7.add(lblNewLabel);

        distanceToTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
        panel_7.add(distanceToTextField);
        distanceToTextField.setColumns(10);

        JPanel panel_8 = new JPanel();
        panel_6.add(panel_8, BorderLayout.CENTER);
        panel_8.setLayout(new BorderLayout(0, 0));

        JPanel panel_9 = new JPanel();
        panel_8.add(panel_9, BorderLayout.NORTH);

        JLabel lblNewLabel_1 = new JLabel(
                Messages.getInstance().get("route_creator_dialog_random_runway_length_from"));
        panel_9.add(lblNewLabel_1);

        runwayLengthFromTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
        panel_9.add(runwayLengthFromTextField);
        runwayLengthFromTextField.setColumns(10);

        JLabel label =
                new JLabel(Messages.getInstance().get("route_creator_dialog_random_runway_length_to"));
        panel_9.add(label);

        runwayLengthToTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
        panel_9.add(runwayLengthToTextField);
        runwayLengthToTextField.setColumns(10);

        JPanel panel_10 = new JPanel();
        panel_8.add(panel_10, BorderLayout.CENTER);
        panel_10.setLayout(new BorderLayout(0, 0));

        JPanel panel_11 = new JPanel();
        panel_10.add(panel_11, BorderLayout.NORTH);

        JLabel lblNewLabel_2 = new JLabel(
                Messages.getInstance().get("route_creator_dialog_random_runway_surface_type"));
        panel_11.add(lblNewLabel_2);

        // Selected index maps to RouteSurfaceType through the SURFACE_TYPE constants.
        runwaySurfaceTypeComboBox = new JComboBox<>();
        runwaySurfaceTypeComboBox.setModel(new DefaultComboBoxModel<>(SURFACE_TYPE_COMBO));
        panel_11.add(runwaySurfaceTypeComboBox);

        vorToVorCheckBox = new JCheckBox(
                Messages.getInstance().get("route_creator_dialog_random_vor_to_vor"));
        panel_11.add(vorToVorCheckBox);

        JPanel panel_12 = new JPanel();
        panel_10.add(panel_12, BorderLayout.CENTER);
        panel_12.setLayout(new BorderLayout(0, 0));

        JPanel panel_13 = new JPanel();
        panel_13.setBorder(new TitledBorder(
                UIManager.getBorder("TitledBorder.border"),
                Messages.getInstance().get("route_creator_dialog_random_departure_airport"),
                TitledBorder.CENTER, TitledBorder.TOP,
                null,
                new Color(0, 0, 0)));
        panel_12.add(panel_13, BorderLayout.NORTH);

        JLabel lblArrivalConditions =
                new JLabel(Messages.getInstance().get("route_creator_dialog_random_vor"));
        panel_13.add(lblArrivalConditions);

        // DefaultComboBoxModel copies the array into its own list, so each combo has an
        // independent model and selection while sharing the same item objects.
        departureVorComboBox = new JComboBox<>();
        departureVorComboBox.setModel(new DefaultComboBoxModel<>(YES_NO_COMBO));
        panel_13.add(departureVorComboBox);

        JLabel lblNdb =
                new JLabel(Messages.getInstance().get("route_creator_dialog_random_ndb"));
        panel_13.add(lblNdb);

        departureNdbComboBox = new JComboBox<>();
        departureNdbComboBox.setModel(new DefaultComboBoxModel<>(YES_NO_COMBO));
        panel_13.add(departureNdbComboBox);

        JLabel lblMountanous =
                new JLabel(Messages.getInstance().get("route_creator_dialog_random_mountanous"));
        panel_13.add(lblMountanous);

        departureMountanousComboBox = new JComboBox<>();
        departureMountanousComboBox.setModel(new DefaultComboBoxModel<>(YES_NO_COMBO));
        panel_13.add(departureMountanousComboBox);

        JLabel lblNewLabel_3 = new JLabel(
                Messages.getInstance().get("route_creator_dialog_random_conditions"));
        panel_13.add(lblNewLabel_3);

        // Departure and arrival conditions combos each get their own model built from
        // CONDITIONS_COMBO.
        departureConditionsComboBox = new JComboBox<>();
        departureConditionsComboBox.setModel(new DefaultComboBoxModel<>(CONDITIONS_COMBO));
        panel_13.add(departureConditionsComboBox);

        JPanel panel_14 = new JPanel();
        panel_12.add(panel_14, BorderLayout.CENTER);
        panel_14.setLayout(new BorderLayout(0, 0));

        JPanel panel_15 = new JPanel();
        panel_15.setBorder(new TitledBorder(
                UIManager.getBorder("TitledBorder.border"),
                Messages.getInstance().get("route_creator_dialog_random_destination_airport"),
                TitledBorder.CENTER, TitledBorder.TOP,
                null,
                new Color(0, 0, 0)));
        panel_14.add(panel_15, BorderLayout.NORTH);

        JLabel label_1 =
                new JLabel(Messages.getInstance().get("route_creator_dialog_random_vor"));
        panel_15.add(label_1);

        arrivalVorComboBox = new JComboBox<>();
        arrivalVorComboBox.setModel(new DefaultComboBoxModel<>(YES_NO_COMBO));
        panel_15.add(arrivalVorComboBox);

        JLabel label_2 =
                new JLabel(Messages.getInstance().get("route_creator_dialog_random_ndb"));
        panel_15.add(label_2);

        arrivalNdbComboBox = new JComboBox<>();
        arrivalNdbComboBox.setModel(new DefaultComboBoxModel<>(YES_NO_COMBO));
        panel_15.add(arrivalNdbComboBox);

        JLabel label_3 =
                new JLabel(Messages.getInstance().get("route_creator_dialog_random_mountanous"));
        panel_15.add(label_3);

        arrivalMountanousComboBox = new JComboBox<>();
        arrivalMountanousComboBox.setModel(new DefaultComboBoxModel<>(YES_NO_COMBO));
        panel_15.add(arrivalMountanousComboBox);

        JLabel label_4 = new JLabel(
                Messages.getInstance().get("route_creator_dialog_random_conditions"));
        panel_15.add(label_4);

        arrivalConditionsComboBox = new JComboBox<>();
        arrivalConditionsComboBox.setModel(new DefaultComboBoxModel<>(CONDITIONS_COMBO));
        panel_15.add(arrivalConditionsComboBox);

        JLabel lblIls =
                new JLabel(Messages.getInstance().get("route_creator_dialog_random_ils"));
        panel_15.add(lblIls);

        arrivalIlsComboBox = new JComboBox<>();
        arrivalIlsComboBox.setModel(new DefaultComboBoxModel<>(YES_NO_COMBO));
        panel_15.add(arrivalIlsComboBox);

        JPanel panel_5 = new JPanel();
        panel_5.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        randomTabPanel.add(panel_5, BorderLayout.SOUTH);

        // Criteria are rebuilt from the current field contents at click time, so preset values
        // filled into the fields are what gets searched.
        JButton findRandomButton = new JButton(Messages.getInstance().get("search_button"));
        findRandomButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                findRandomRouteAction(getRandomRouteCriteria());
            }
        });
        panel_5.add(findRandomButton);

        // The dialog is made modal before data loading, so setVisible(true) blocks the caller
        // until closeWindowAction hides it.
        setModal(true);

        // Must run after all fields exist, because it selects a preset and fills the random tab's
        // components.
        initData();

        // pack honours the preferred size, so the later getSize call returns 500 by 340.
        setPreferredSize(new Dimension(500, 340));
        pack();

        // open horizontally centered, in the upper part of the screen
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres horizontally and halves the vertical centring offset. For example, on a 1920 by
        // 1080 screen the dialog lands at x = 960 − 250 = 710 and y = (540 − 170) / 2 = 185.
        setLocation(dim.width / 2 - this.getSize().width / 2, (dim.height / 2 - this.getSize().height / 2) / 2);

        // icon
        ImageIcon img = new ImageIcon("img/icon.png");
        // The icon is loaded from a path relative to the working directory.
        this.setIconImage(img.getImage());

    }

    /**
     * A preset's criteria value decides the mode. A null value means custom, and every random-tab
     * filter is enabled. A real preset disables them and copies its values into the fields.
     * Switching back to custom leaves the previous preset's values in place as a starting point.
     */
    private void presetAction() {
        RouteCriteriaComboBoxItem selectedCriteriaItem = (RouteCriteriaComboBoxItem) presetComboBox.getSelectedItem();
        // Assumes a selection exists; the model always has at least the custom entry.
        RandomRouteCriteria selectedCriteria = selectedCriteriaItem.getValue();

        boolean enabled = selectedCriteria == null;

        // Change components status if not in custom mode
        distanceFromTextField.setEnabled(enabled);
        distanceToTextField.setEnabled(enabled);
        runwayLengthFromTextField.setEnabled(enabled);
        runwayLengthToTextField.setEnabled(enabled);
        runwaySurfaceTypeComboBox.setEnabled(enabled);
        vorToVorCheckBox.setEnabled(enabled);
        departureConditionsComboBox.setEnabled(enabled);
        arrivalConditionsComboBox.setEnabled(enabled);
        arrivalConditionsComboBox.setEnabled(enabled);
        departureMountanousComboBox.setEnabled(enabled);
        arrivalMountanousComboBox.setEnabled(enabled);
        departureNdbComboBox.setEnabled(enabled);
        arrivalNdbComboBox.setEnabled(enabled);
        departureVorComboBox.setEnabled(enabled);
        arrivalVorComboBox.setEnabled(enabled);
        arrivalIlsComboBox.setEnabled(enabled);

        // In custom mode the fields keep whatever they held, so the user edits from there.
        if (selectedCriteria != null) {
            fillInRandomTabWithCriteria(selectedCriteria);
        }
    }

    /**
     * Builds a criteria object from the current random-tab fields, whether they are enabled or
     * not. Empty numeric fields and blank tri-state combos become null, which later filters treat
     * as no restriction.
     */
    private RandomRouteCriteria getRandomRouteCriteria() {
        Integer minDistanceNm = distanceFromTextField.getValue();
        Integer maxDistanceNm = distanceToTextField.getValue();
        // The distance fields show the configured unit, while criteria always hold nautical miles,
        // so non-nm values are converted and rounded to the nearest integer. For example, a
        // converted value of 53.6 becomes 54.
        if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
            if (minDistanceNm != null) {
                minDistanceNm = (int) Math.round(
                        UnitUtil.recalculateDistance(minDistanceNm.doubleValue(),
                                SettingsBean.getInstance().getParamUnitsDistance(),
                                "nm", false));
            }
            if (maxDistanceNm != null) {
                maxDistanceNm = (int) Math.round(
                        UnitUtil.recalculateDistance(maxDistanceNm.doubleValue(),
                                SettingsBean.getInstance().getParamUnitsDistance(),
                                "nm", false));
            }
        }
        // Runway lengths are not converted; they go into the criteria as typed.
        Integer minRunwayLengthM = runwayLengthFromTextField.getValue();
        Integer maxRunwayLengthM = runwayLengthToTextField.getValue();
        // Index 0 and any other unknown index fall back to ANY.
        RouteSurfaceType surfaceType = RouteSurfaceType.ANY;
        if (runwaySurfaceTypeComboBox.getSelectedIndex() == SURFACE_TYPE_HARDENED) {
            surfaceType = RouteSurfaceType.HARDENED;
        } else if (runwaySurfaceTypeComboBox.getSelectedIndex() == SURFACE_TYPE_SOFT) {
            surfaceType = RouteSurfaceType.SOFT;
        }
        // The checkbox, not the creator tab's radio buttons, decides VOR-to-VOR for random
        // searches.
        boolean vorToVor = vorToVorCheckBox.isSelected();

        RouteConditionsType departureConditions = RouteConditionsType.ANY;
        if (departureConditionsComboBox.getSelectedIndex() == CONDITIONS_IMC) {
            departureConditions = RouteConditionsType.IMC;
        } else if (departureConditionsComboBox.getSelectedIndex() == CONDITIONS_VFR) {
            departureConditions = RouteConditionsType.VFR;
        }

        RouteConditionsType arrivalConditions = RouteConditionsType.ANY;
        if (arrivalConditionsComboBox.getSelectedIndex() == CONDITIONS_IMC) {
            arrivalConditions = RouteConditionsType.IMC;
        } else if (arrivalConditionsComboBox.getSelectedIndex() == CONDITIONS_VFR) {
            arrivalConditions = RouteConditionsType.VFR;
        }

        // For each tri-state combo, index 0 leaves null, index 1 gives true and index 2 gives
        // false.
        Boolean departureMountanous = null;
        if (departureMountanousComboBox.getSelectedIndex() > ANY) {
            departureMountanous = departureMountanousComboBox.getSelectedIndex() == YES ? true : false;
        }

        Boolean arrivalMountanous = null;
        if (arrivalMountanousComboBox.getSelectedIndex() > ANY) {
            arrivalMountanous = arrivalMountanousComboBox.getSelectedIndex() == YES ? true : false;
        }

        Boolean departureNdb = null;
        if (departureNdbComboBox.getSelectedIndex() > ANY) {
            departureNdb = departureNdbComboBox.getSelectedIndex() == YES ? true : false;

        }

        Boolean arrivalNdb = null;
        if (arrivalNdbComboBox.getSelectedIndex() > ANY) {
            arrivalNdb = arrivalNdbComboBox.getSelectedIndex() == YES ? true : false;
        }

        Boolean departureVor = null;
        if (departureVorComboBox.getSelectedIndex() > ANY) {
            departureVor = departureVorComboBox.getSelectedIndex() == YES ? true : false;
        }

        Boolean arrivalVor = null;
        if (arrivalVorComboBox.getSelectedIndex() > ANY) {
            arrivalVor = arrivalVorComboBox.getSelectedIndex() == YES ? true : false;
        }

        Boolean arrivalIls = null;
        if (arrivalIlsComboBox.getSelectedIndex() > ANY) {
            arrivalIls = arrivalIlsComboBox.getSelectedIndex() == YES ? true : false;
        }

        // Every property is set explicitly, so nulls from empty fields overwrite nothing and mean
        // "any" downstream.
        return RandomRouteCriteria.builder()
                .withArrivalConditions(arrivalConditions)
                .withArrivalIls(arrivalIls)
                .withArrivalMountanous(arrivalMountanous)
                .withArrivalNdb(arrivalNdb)
                .withArrivalVor(arrivalVor)
                .withDepartureConditions(departureConditions)
                .withDepartureMountanous(departureMountanous)
                .withDepartureNdb(departureNdb)
                .withDepartureVor(departureVor)
                .withMaxDistanceNm(maxDistanceNm)
                .withMaxRunwayLengthM(maxRunwayLengthM)
                .withMinDistanceNm(minDistanceNm)
                .withMinRunwayLengthM(minRunwayLengthM)
                .withSurfaceType(surfaceType)
                .withVorToVor(vorToVor)
                .create();
    }

    /**
     * Reverses getRandomRouteCriteria by putting criteria values back into the random-tab
     * components. Distances go from nautical miles to the configured unit, enums become combo
     * indexes, and null Booleans become the blank choice. Every component is set, so fields a
     * preset does not mention are reset to empty or "any".
     */
    private void fillInRandomTabWithCriteria(RandomRouteCriteria selectedCriteria) {
        Integer minDistNm = selectedCriteria.getMinDistanceNm();
        Integer maxDistNm = selectedCriteria.getMaxDistanceNm();
        // Mirrors the conversion in getRandomRouteCriteria in the opposite direction. Rounding
        // both ways can shift a value by one unit after a round trip.
        if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
            if (minDistNm != null) {
                minDistNm = (int) Math.round(UnitUtil.recalculateDistance(minDistNm.doubleValue(),
                        "nm",
                        SettingsBean.getInstance().getParamUnitsDistance(),
                        false));
            }
            if (maxDistNm != null) {
                maxDistNm = (int) Math.round(UnitUtil.recalculateDistance(maxDistNm.doubleValue(),
                        "nm",
                        SettingsBean.getInstance().getParamUnitsDistance(),
                        false));
            }
        }
        // A null distance clears the field.
        distanceFromTextField.setValue(minDistNm);
        distanceToTextField.setValue(maxDistNm);
        // Runway values are shown unconverted, the same as they are read.
        runwayLengthFromTextField.setValue(selectedCriteria.getMinRunwayLengthM());
        runwayLengthToTextField.setValue(selectedCriteria.getMaxRunwayLengthM());
        // A null surface type is shown as "any", the same as ANY.
        if (selectedCriteria.getSurfaceType() == null || RouteSurfaceType.ANY.equals(selectedCriteria.getSurfaceType())) {
            runwaySurfaceTypeComboBox.setSelectedIndex(SURFACE_TYPE_ANY);
        } else if (RouteSurfaceType.HARDENED.equals(selectedCriteria.getSurfaceType())) {
            runwaySurfaceTypeComboBox.setSelectedIndex(SURFACE_TYPE_HARDENED);
        } else if (RouteSurfaceType.SOFT.equals(selectedCriteria.getSurfaceType())) {
            runwaySurfaceTypeComboBox.setSelectedIndex(SURFACE_TYPE_SOFT);
        }
        // isVorToVor returns a primitive, so the checkbox is always set explicitly.
        vorToVorCheckBox.setSelected(selectedCriteria.isVorToVor());

        // Null and ANY both select index 0; IMC and VFR select their matching constant indexes.
        if (selectedCriteria.getDepartureConditions() == null || RouteConditionsType.ANY.equals(selectedCriteria.getDepartureConditions())) {
            departureConditionsComboBox.setSelectedIndex(CONDITIONS_ANY);
        } else if (RouteConditionsType.IMC.equals(selectedCriteria.getDepartureConditions())) {
            departureConditionsComboBox.setSelectedIndex(CONDITIONS_IMC);
        } else if (RouteConditionsType.VFR.equals(selectedCriteria.getDepartureConditions())) {
            departureConditionsComboBox.setSelectedIndex(CONDITIONS_VFR);
        }
        if (selectedCriteria.getArrivalConditions() == null || RouteConditionsType.ANY.equals(selectedCriteria.getArrivalConditions())) {
            arrivalConditionsComboBox.setSelectedIndex(CONDITIONS_ANY);
        } else if (RouteConditionsType.IMC.equals(selectedCriteria.getArrivalConditions())) {
            arrivalConditionsComboBox.setSelectedIndex(CONDITIONS_IMC);
        } else if (RouteConditionsType.VFR.equals(selectedCriteria.getArrivalConditions())) {
            arrivalConditionsComboBox.setSelectedIndex(CONDITIONS_VFR);
        }
        if (selectedCriteria.getArrivalConditions() == null || RouteConditionsType.ANY.equals(selectedCriteria.getArrivalConditions())) {
            arrivalConditionsComboBox.setSelectedIndex(CONDITIONS_ANY);
        } else if (RouteConditionsType.IMC.equals(selectedCriteria.getArrivalConditions())) {
            arrivalConditionsComboBox.setSelectedIndex(CONDITIONS_IMC);
        } else if (RouteConditionsType.VFR.equals(selectedCriteria.getArrivalConditions())) {
            arrivalConditionsComboBox.setSelectedIndex(CONDITIONS_VFR);
        }

        // A null Boolean selects the blank entry; otherwise true selects yes and false selects no.
        // The same pattern repeats for every tri-state combo below.
        if (selectedCriteria.getDepartureMountanous() == null) {
            departureMountanousComboBox.setSelectedIndex(ANY);
        } else if (selectedCriteria.getDepartureMountanous()) {
            departureMountanousComboBox.setSelectedIndex(YES);
        } else if (selectedCriteria.getDepartureMountanous() == false) {
            departureMountanousComboBox.setSelectedIndex(NO);
        }

        if (selectedCriteria.getArrivalMountanous() == null) {
            arrivalMountanousComboBox.setSelectedIndex(ANY);
        } else if (selectedCriteria.getArrivalMountanous()) {
            arrivalMountanousComboBox.setSelectedIndex(YES);
        } else if (selectedCriteria.getArrivalMountanous() == false) {
            arrivalMountanousComboBox.setSelectedIndex(NO);
        }

        if (selectedCriteria.getDepartureNdb() == null) {
            departureNdbComboBox.setSelectedIndex(ANY);
        } else if (selectedCriteria.getDepartureNdb()) {
            departureNdbComboBox.setSelectedIndex(YES);
        } else if (selectedCriteria.getDepartureNdb() == false) {
            departureNdbComboBox.setSelectedIndex(NO);
        }

        if (selectedCriteria.getArrivalNdb() == null) {
            arrivalNdbComboBox.setSelectedIndex(ANY);
        } else if (selectedCriteria.getArrivalNdb()) {
            arrivalNdbComboBox.setSelectedIndex(YES);
        } else if (selectedCriteria.getArrivalNdb() == false) {
            arrivalNdbComboBox.setSelectedIndex(NO);
        }

        if (selectedCriteria.getDepartureVor() == null) {
            departureVorComboBox.setSelectedIndex(ANY);
        } else if (selectedCriteria.getDepartureVor()) {
            departureVorComboBox.setSelectedIndex(YES);
        } else if (selectedCriteria.getDepartureVor() == false) {
            departureVorComboBox.setSelectedIndex(NO);
        }

        if (selectedCriteria.getArrivalVor() == null) {
            arrivalVorComboBox.setSelectedIndex(ANY);
        } else if (selectedCriteria.getArrivalVor()) {
            arrivalVorComboBox.setSelectedIndex(YES);
        } else if (selectedCriteria.getArrivalVor() == false) {
            arrivalVorComboBox.setSelectedIndex(NO);
        }

        if (selectedCriteria.getArrivalIls() == null) {
            arrivalIlsComboBox.setSelectedIndex(ANY);
        } else if (selectedCriteria.getArrivalIls()) {
            arrivalIlsComboBox.setSelectedIndex(YES);
        } else if (selectedCriteria.getArrivalIls() == false) {
            arrivalIlsComboBox.setSelectedIndex(NO);
        }
    }

    /**
     * init contents of both tabs (airport idents, last random criteria)
     */
    private void initData() {
        // Creator data loads first; neither step depends on the other's results.
        initRouteCreator();
        initRandomRoute();
    }

    /**
     * Restores the last preset and criteria saved by findRandomRouteAction. Selecting the index
     * runs presetAction, which sets the fields' enabled state and fills preset values. The saved
     * criteria are then written over the fields, so a custom search reappears with its own values.
     */
    private void initRandomRoute() {
        int idx = SettingsBean.getInstance().getRouteCreatorBean().getSelectedPresetIndex();
        presetComboBox.setSelectedIndex(idx);
        fillInRandomTabWithCriteria(SettingsBean.getInstance().getRouteCreatorBean().getSelectedCriteria());
    }

    /**
     * Init route creator tab
     */
    private void initRouteCreator() {
        // airport idents are loaded once and cached in the route creator bean
        if (SettingsBean.getInstance().getRouteCreatorBean().getAirportsIdents() == null) {
            // The database query runs only while the bean has no cached idents; later dialogs
            // reuse the same set.
            AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
            SettingsBean.getInstance().getRouteCreatorBean().setAirportsIdents(airportFacade.findAllAirportsIdents());
        }
        // This field and the bean refer to the same set, so validation uses exactly what the
        // autocomplete offers.
        airportIdents = SettingsBean.getInstance().getRouteCreatorBean().getAirportsIdents();

        // suggestions for user to write into combo box without needing to list all idents
        String[] airportsIdentsArray = airportIdents.toArray(new String[airportIdents.size()]);
        // Glazed Lists autocomplete makes both combos editable with type-ahead filtering over the
        // ident list.
        AutoCompleteSupport.install(toComboBox, GlazedLists.eventListOf(airportsIdentsArray));
        AutoCompleteSupport.install(fromComboBox, GlazedLists.eventListOf(airportsIdentsArray));
    }

    /**
     * Closing window & optionally resetting created routes
     */
    private void closeWindowAction(boolean resetCreatedRoutes) {
        // With reset, the stored candidate routes are cleared and the route index goes back to 0.
        // MapFrame's navigation buttons are hidden so the user cannot browse pairs that no longer
        // exist.
        if (resetCreatedRoutes) {
            SettingsBean.getInstance().getRouteCreatorBean().setArrivalAirports(null);
            SettingsBean.getInstance().getRouteCreatorBean().setDepartureAirports(null);
            SettingsBean.getInstance().getRouteCreatorBean().setLastRouteIndex(0);

            // These buttons are shown again only by a successful random search.
            MapFrame.getInstance().getNextRouteButton().setVisible(false);
            MapFrame.getInstance().getPrevRouteButton().setVisible(false);
        }

        // Hides instead of disposing, so the same dialog instance and its field values can be
        // shown again.
        setVisible(false);
    }

    /**
     * Searching for routes for given criteria
     */
    private void findRandomRouteAction(RandomRouteCriteria routeCriteria) {
        // Stops before saving criteria or touching the database when ranges or region rules fail;
        // doValidateRandomSearch has already shown the errors.
        if (!doValidateRandomSearch()) {
            return;
        }

        // An existing route is about to be replaced, so the user must confirm; cancelling leaves
        // everything unchanged.
        if (FlightPlanBean.getInstance().getRoute().getPoints().size() != 0 && !GuiUtil.showConfirmationDialog(this,
                Messages.getInstance().get("dialog_warning"),
                Messages.getInstance().get("dialog_all_data_will_be_lost"))) {
            return;
        }

        // Criteria and preset index are saved before the search runs, so initRandomRoute restores
        // them next time even when no route is found.
        SettingsBean.getInstance().getRouteCreatorBean().setSelectedCriteria(routeCriteria);
        SettingsBean.getInstance().getRouteCreatorBean().setSelectedPresetIndex(presetComboBox.getSelectedIndex());

        MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());
        // Candidates are limited to the airports of the currently selected map region.
        List<Airport> airports = mapFacade.findAirports(SettingsBean.getInstance().getParamMapRegionSelected());

        // Two filters are needed because departure and arrival have different navaid, terrain and
        // ILS requirements, while runway and surface rules are the same for both.
        AirportFilter departureAirportFilter = new AirportFilter();
        AirportFilter arrivalAirportFilter = new AirportFilter();

        departureAirportFilter.setRunwayLengthFrom(routeCriteria.getMinRunwayLengthM());
        departureAirportFilter.setRunwayLengthTo(routeCriteria.getMaxRunwayLengthM());
        arrivalAirportFilter.setRunwayLengthFrom(routeCriteria.getMinRunwayLengthM());
        arrivalAirportFilter.setRunwayLengthTo(routeCriteria.getMaxRunwayLengthM());

        // ANY or null leaves the hardened filter unset. HARDENED sets true and SOFT sets false.
        // For example, the STOL preset sets hardened false on both filters.
        if (routeCriteria.getSurfaceType() != null && !RouteSurfaceType.ANY.equals(routeCriteria.getSurfaceType())) {
            departureAirportFilter.setHardened(RouteSurfaceType.HARDENED.equals(routeCriteria.getSurfaceType()));
            arrivalAirportFilter.setHardened(RouteSurfaceType.HARDENED.equals(routeCriteria.getSurfaceType()));
        }

        departureAirportFilter.setMountainous(routeCriteria.getDepartureMountanous());
        arrivalAirportFilter.setMountainous(routeCriteria.getArrivalMountanous());
        departureAirportFilter.setWithVor(routeCriteria.getDepartureVor());
        arrivalAirportFilter.setWithVor(routeCriteria.getArrivalVor());
        departureAirportFilter.setWithNdb(routeCriteria.getDepartureNdb());
        arrivalAirportFilter.setWithNdb(routeCriteria.getArrivalNdb());
        // ILS is an arrival-only requirement; the departure filter never sets it.
        arrivalAirportFilter.setWithIls(routeCriteria.getArrivalIls());

        List<AirportDTO> departureAirports = new LinkedList<>();
        List<AirportDTO> arrivalAirports = new LinkedList<>();

        // Each airport is wrapped once and may land in both lists, because one airport can satisfy
        // both filters.
        for (Airport entity : airports) {
            AirportDTO airport = new AirportDTO(entity);
            if (departureAirportFilter.check(airport)) {
                departureAirports.add(airport);
            }
            if (arrivalAirportFilter.check(airport)) {
                arrivalAirports.add(airport);
            }
        }

        // Weather is downloaded only when at least one side asks for IMC or VFR, which keeps
        // searches without a conditions filter offline.
        if ((routeCriteria.getDepartureConditions() != null && !RouteConditionsType.ANY.equals(routeCriteria.getDepartureConditions())) ||
                (routeCriteria.getArrivalConditions() != null && !RouteConditionsType.ANY.equals(routeCriteria.getArrivalConditions()))) {
            // The download runs on its own thread, but the join right after makes this method wait
            // for it to finish before filtering.
            WeatherInRegionDownloadTask wdt = new WeatherInRegionDownloadTask(true, false, false);
            Thread t = new Thread(wdt);
            t.start();
            try {
                // If the wait is interrupted, the error is logged and filtering continues with
                // whatever stations the task holds.
                t.join();
            } catch (InterruptedException e) {
                log.error(e, e);
            }
            // With no stations at all, the conditions filters are skipped and both lists stay as
            // the static filters left them.
            if (wdt.getStations().size() > 0) {
                // METARs are decoded into MetarData first, because conditionsMatches reads the
                // decoded data of the closest station.
                for (Station st : wdt.getStations()) {
                    if (st.getReport() != null && st.getReport().getMetar() != null) {
                        st.getReport().setMetarData(MetarDecoderUtil.decodeMetar(st.getReport().getMetar()));
                    }
                }
                // A ListIterator is used so entries can be removed from the linked list while
                // walking it without a concurrent modification error.
                if (routeCriteria.getDepartureConditions() != null && !RouteConditionsType.ANY.equals(routeCriteria.getDepartureConditions())) {
                    ListIterator<AirportDTO> it = departureAirports.listIterator();
                    while (it.hasNext()) {
                        AirportDTO airport = it.next();
                        if (!conditionsMatches(airport, wdt.getStations(), routeCriteria.getDepartureConditions())) {
                            it.remove();
                        }
                    }
                }
                if (routeCriteria.getArrivalConditions() != null && !RouteConditionsType.ANY.equals(routeCriteria.getArrivalConditions())) {
                    ListIterator<AirportDTO> it = arrivalAirports.listIterator();
                    while (it.hasNext()) {
                        AirportDTO airport = it.next();
                        if (!conditionsMatches(airport, wdt.getStations(), routeCriteria.getArrivalConditions())) {
                            it.remove();
                        }
                    }
                }

            }
        }

        log.info("Found " + departureAirports.size() + " possible departure airports.");
        log.info("Found " + arrivalAirports.size() + " possible arrival airports.");
        // Either list being empty means no pair can exist, so the search ends with an error
        // message.
        if (departureAirports.size() <= 0 || arrivalAirports.size() <= 0) {
            JOptionPane.showMessageDialog(this,
                    Messages.getInstance().get("route_creator_dialog_random_no_airports_found"), "",
                    JOptionPane.ERROR_MESSAGE);
        } else {

            // Copies into ArrayLists before shuffling, so each search visits airports in a new
            // random order.
            departureAirports = new ArrayList<>(departureAirports);
            arrivalAirports = new ArrayList<>(arrivalAirports);

            Collections.shuffle(departureAirports);
            Collections.shuffle(arrivalAirports);

            // Parallel lists: the departure at position i pairs with the arrival at position i.
            // The bean and MapFrame's next and previous buttons read them by a shared index.
            LinkedList<GpsPlace> departureAirportsList = new LinkedList<>();
            LinkedList<GpsPlace> arrivalAirportsList = new LinkedList<>();
            boolean found = false;
            // Checks every departure against every arrival, so the work grows with the product of
            // the two list sizes. For example, departures [A, B] and arrivals [B, C] give pairs
            // A–B, A–C and B–C; B–B is skipped.
            for (AirportDTO depAirport : departureAirports) {
                for (AirportDTO arrAirport : arrivalAirports) {
                    found = false;
                    // A pair is skipped when both ends share an ident or name, or when both ends
                    // have the same position.
                    if (!depAirport.getIdentOrName().equals(arrAirport.getIdentOrName())
                            && !depAirport.getGpsPlace().equals(arrAirport.getGpsPlace())) {
                        // Without distance bounds, every pair of distinct airports is accepted
                        // without computing a distance.
                        if (routeCriteria.getMinDistanceNm() == null && routeCriteria.getMaxDistanceNm() == null) {
                            found = true;
                        } else {
                            double dist = GpsUtil.getDistance(depAirport.getGpsPlace(), arrAirport.getGpsPlace());
                            // Bounds are inclusive, and a null bound is open on that side. The
                            // GpsUtil distance is compared directly with the nautical-mile
                            // criteria. For example, with a minimum of 100 and a maximum of 150,
                            // distances of 100.0 and 150.0 both pass and 150.2 fails.
                            if ((routeCriteria.getMinDistanceNm() == null ||
                                    (routeCriteria.getMinDistanceNm() != null && dist >= routeCriteria.getMinDistanceNm())) &&
                                    (routeCriteria.getMaxDistanceNm() == null ||
                                            (routeCriteria.getMaxDistanceNm() != null &&
                                                    dist <= routeCriteria.getMaxDistanceNm()))) {
                                found = true;
                            }
                        }
                        // Found is reset for each arrival, so one match never carries over to the
                        // next candidate pair.
                        if (found) {
                            departureAirportsList.add(depAirport.getGpsPlace());
                            arrivalAirportsList.add(arrAirport.getGpsPlace());
                        }
                    }
                }
            }

            // Pairs were built from shuffled lists, so the first pair is a random choice among all
            // matches.
            if (departureAirportsList.size() > 0) {
                log.info("Found " + departureAirportsList.size() + " possible routes.");

                GpsPlace departureAirport = departureAirportsList.getFirst();
                GpsPlace arrivalAirport = arrivalAirportsList.getFirst();

                // All pairs are stored with index 0 pointing at the pair used now; the map's
                // navigation buttons step through the rest.
                SettingsBean.getInstance().getRouteCreatorBean().setDepartureAirports(departureAirportsList.toArray(
                        new GpsPlace[departureAirportsList.size()]));
                SettingsBean.getInstance().getRouteCreatorBean().setArrivalAirports(arrivalAirportsList.toArray(
                        new GpsPlace[arrivalAirportsList.size()]));
                SettingsBean.getInstance().getRouteCreatorBean().setLastRouteIndex(0);

                MapFrame.getInstance().getNextRouteButton().setVisible(true);
                MapFrame.getInstance().getPrevRouteButton().setVisible(true);

                log.debug("Picking route from " + departureAirport.getName() + " to " + arrivalAirport.getName());

                // The new route holds only the two end points; RouteUtil builds the path between
                // them.
                List<GpsPlace> newRoute = new ArrayList<>();

                newRoute.add(departureAirport);
                newRoute.add(arrivalAirport);

                (routeCriteria.isVorToVor() ? vorToVorRadioButton : directRadioButton).setSelected(true);
                // Creator-tab controls are set to match a random route: automatic cruise altitude,
                // empty altitude and speed fields, and routing mode taken from the criteria.
                autoCruiseAltCheckBox.setSelected(true);
                cruiseAltTextField.setText(null);
                cruiseSpeedTextField.setValue(null);

                // Null speed and altitude with automatic altitude on; VOR-to-VOR follows the
                // random tab's checkbox.
                RouteUtil.findRouteAction(newRoute, vorToVorCheckBox.isSelected(), null, null, true);
                // Closes without reset, so the stored pairs and the visible navigation buttons
                // stay available on the map.
                closeWindowAction(false);

            } else {
                // Reached when airports passed the filters but no pair met the distance bounds or
                // all candidates were identical.
                JOptionPane.showMessageDialog(this,
                        Messages.getInstance().get("route_creator_dialog_random_no_airports_found"), "",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Decides whether an airport's current weather matches IMC or VFR. Only stations with a
     * recent, valid METAR inside a 10.0 area around the airport are considered, and the closest
     * one decides. The parameter serves both departure and arrival checks despite its name.
     */
    private boolean conditionsMatches(AirportDTO a, List<Station> stations,
                                      RouteConditionsType departureConditions) {
        boolean imc = RouteConditionsType.IMC.equals(departureConditions);
        GpsPlace airportCenter = a.getGpsPlace();
        // The area is centred on the airport and uses GpsArea's own size unit.
        GpsArea area = new GpsArea(airportCenter, 10.0);
        List<Station> stationsNearbyList = new LinkedList<>();
        for (Station s : stations) {
            // Stations failing either test are ignored, so an airport with only stale reports
            // nearby counts as having no station.
            if (s.isMetarRecentAndValid() && s.isInside(area)) {
                stationsNearbyList.add(s);
            }
        }
        // No usable station means the weather cannot be confirmed, so the airport is removed from
        // the candidates.
        if (stationsNearbyList.size() == 0) {
            return false;
        }
        Station closestStation = null;
        // The starting minimum only admits stations nearer than 100000 distance units. A station
        // at 3.2 replaces the start value, and one at 1.5 then replaces that.
        double minDist = 100000.0;
        for (Station s : stationsNearbyList) {
            double dist = GpsUtil.getDistance(airportCenter, s.getGpsPlace());
            if (dist < minDist) {
                closestStation = s;
                minDist = dist;
            }
        }

        // The station's report already holds data decoded by findRandomRouteAction before
        // filtering began.
        if (closestStation != null) {
            MetarData data = closestStation.getReport().getMetarData();
            // Only IMC is treated specially; any other requested value is checked as VFR.
            return imc ? data.isImc() : data.isVfr();
        } else {
            // Reached only when every nearby station was at least 100000 units away; the airport
            // is then kept.
            return true;
        }

    }

    /**
     * Searching for route provided in creator's combo boxes
     */
    private void findRouteAction() {
        // Validation makes sure both idents are present, known and different, so the lookups below
        // have real keys and the map below gets two distinct entries.
        if (!doValidateRouteCreator()) {
            return;
        }

        // Replacing a non-empty flight plan needs confirmation; declining keeps the dialog open
        // with its inputs.
        if (FlightPlanBean.getInstance().getRoute().getPoints().size() != 0 && !GuiUtil.showConfirmationDialog(this,
                Messages.getInstance().get("dialog_warning"),
                Messages.getInstance().get("dialog_all_data_will_be_lost"))) {
            return;
        }

        List<GpsPlace> newRoute = new ArrayList<>();

        String fromIdent = (String) fromComboBox.getSelectedItem();
        String toIdent = (String) toComboBox.getSelectedItem();

        // find airports by ident
        AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
        // One ident can match several airports, so each lookup returns a list of candidate places.
        List<GpsPlace> fromAirport = airportFacade.findAirportsByIdent(fromIdent);
        List<GpsPlace> toAirport = airportFacade.findAirportsByIdent(toIdent);

        // A LinkedHashMap keeps departure before destination, so points are added to the route in
        // that order.
        Map<String, List<GpsPlace>> newRouteMap = new LinkedHashMap<>();
        newRouteMap.put(fromIdent, fromAirport);
        newRouteMap.put(toIdent, toAirport);

        Iterator<Map.Entry<String, List<GpsPlace>>> it = newRouteMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<GpsPlace>> pair = it.next();
            String pointName = pair.getKey();
            List<GpsPlace> suggestionsList = pair.getValue();

            // Zero matches logs an error and closes the dialog with reset, then processing
            // continues with the next entry.
            if (suggestionsList.size() == 0) {
                log.error("One of the airport suggestions couldn't be found ...");
                closeWindowAction(true);
            } else if (suggestionsList.size() == 1) {
                // A single match is taken without asking the user.
                newRoute.add(suggestionsList.get(0).clone());
            } else {
                // Several matches open a chooser showing the ident; if nothing is chosen, that end
                // is left out of the route.
                AddRouteListDialog routeList = new AddRouteListDialog(pointName, suggestionsList);
                routeList.setVisible(true);
                if (routeList.getSelectedPoint() != null) {
                    newRoute.add(routeList.getSelectedPoint().clone());
                }
            }

        }

        // Uses the creator tab's own options: the radio choice, the typed speed and altitude (null
        // when empty), and the automatic altitude flag.
        RouteUtil.findRouteAction(newRoute, vorToVorRadioButton.isSelected(), cruiseSpeedTextField.getValue(),
                cruiseAltTextField.getValue(), autoCruiseAltCheckBox.isSelected());
        // Resets any random-route pairs, because a manually created route replaces them.
        closeWindowAction(true);
    }

    /**
     * Validation of random search
     *
     * @return if inserted data are valid or not
     */
    public boolean doValidateRandomSearch() {
        // Collects every problem before reporting, so the user sees all of them in one message.
        List<String> errors = new ArrayList<String>();

        // Checked only when both bounds are filled; equal values pass, and an open side is never
        // an error.
        if (
                (runwayLengthFromTextField.getValue() != null && runwayLengthToTextField.getValue() != null) &&
                        (runwayLengthFromTextField.getValue() > runwayLengthToTextField.getValue())
                ) {
            errors.add(Messages.getInstance()
                    .get("route_creator_dialog_random_invalid_runway_length_range"));
        }

        // Compares the values as typed, in the user's unit, before any conversion to nautical
        // miles.
        if (
                (distanceFromTextField.getValue() != null && distanceToTextField.getValue() != null) &&
                        (distanceFromTextField.getValue() > distanceToTextField.getValue())
                ) {
            errors.add(Messages.getInstance()
                    .get("route_creator_dialog_random_invalid_distance_range"));
        }

        // Region 0 is the one where a weather filter is refused, so any IMC or VFR choice is
        // reported as unsupported there.
        if (0 == SettingsBean.getInstance().getParamMapRegionSelected()) {
            NumericComboBoxItem departureConditionsItem = (NumericComboBoxItem) departureConditionsComboBox.getSelectedItem();
            NumericComboBoxItem arrivalConditionsItem = (NumericComboBoxItem) arrivalConditionsComboBox.getSelectedItem();
            if (CONDITIONS_ANY != departureConditionsItem.getValue().intValue()
                    || CONDITIONS_ANY != arrivalConditionsItem.getValue().intValue()) {
                errors.add(Messages.getInstance()
                        .get("route_creator_dialog_random_whole_world_is_not_supported_for_conditions"));
            }
        }

        // Messages are joined into one HTML string with line breaks, so the option pane shows one
        // error per line.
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
        // True only when no error was added.
        return errors.size() == 0;
    }

    /**
     * Validation of creator's inputs
     *
     * @return if inserted data are valid or not
     */
    public boolean doValidateRouteCreator() {
        // Every failure is gathered and reported together, the same way as in
        // doValidateRandomSearch.
        List<String> errors = new ArrayList<String>();

        // The combo is editable, so the selected item may be typed text, empty or null.
        String from = (String) fromComboBox.getSelectedItem();
        // An empty ident and an unknown ident give different messages; the membership test uses
        // the cached ident set.
        if (StringUtil.isEmpty(from)) {
            errors.add(Messages.getInstance().get("route_creator_dialog_from_empty"));
        } else if (!airportIdents.contains(from)) {
            errors.add(Messages.getInstance().get("route_creator_dialog_from_invalid"));
        }

        // The destination goes through the same two checks as the departure.
        String to = (String) toComboBox.getSelectedItem();
        if (StringUtil.isEmpty(to)) {
            errors.add(Messages.getInstance().get("route_creator_dialog_to_empty"));
        } else if (!airportIdents.contains(to)) {
            errors.add(Messages.getInstance().get("route_creator_dialog_to_invalid"));
        }
        // Checked separately, so a field can report both invalid and same-as-the-other when the
        // same unknown ident is typed twice.
        if (!StringUtil.isEmpty(to) && !StringUtil.isEmpty(from) && to.equals(from)) {
            errors.add(Messages.getInstance()
                    .get("route_creator_dialog_same_departure_and_destination"));
        }

        // With errors present, an HTML list is shown and the method returns false, which stops
        // findRouteAction before any database lookup.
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
        return errors.size() == 0;
    }
}
