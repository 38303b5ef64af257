/*
 * Dialog that turns a list of user points into map objects of a type picked from a combo box,
 * optionally deleting the source user points. The constructor builds the form, and showDialog
 * swaps the owning user-points dialog for this one. OK dispatches through okAction to one convert
 * method per target type. VFR point, IFR point and city conversions map every user point directly
 * and finish through afterImportAction, while airport, navaid and airspace conversions open a
 * further dialog, either one per point or one for all points. Each branch that converts something
 * then runs refresh tasks for its target layer and the user-point layer and shows a finished
 * message.
 */
package main.java.guru.vfrflight.gui.flightplan.userpoint;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.combo.StringComboBox;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.City;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.core.sql.entity.VfrPoint;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.core.sql.type.MapObjectType;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.task.RefreshAirportsTask;
import main.java.guru.vfrflight.gui.task.RefreshAirspacesTask;
import main.java.guru.vfrflight.gui.task.RefreshCitiesTask;
import main.java.guru.vfrflight.gui.task.RefreshIfrPointsTask;
import main.java.guru.vfrflight.gui.task.RefreshNdbsTask;
import main.java.guru.vfrflight.gui.task.RefreshUserPointsTask;
import main.java.guru.vfrflight.gui.task.RefreshVfrPointsTask;
import main.java.guru.vfrflight.gui.task.RefreshVorsTask;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.AirspaceFacade;
import main.java.guru.vfrflight.sql.facade.CityFacade;
import main.java.guru.vfrflight.sql.facade.IfrRouteFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.VfrUtil;

public class UserPointsConvertDialog extends JDialog {

    private static final long serialVersionUID = 4367659839568045879L;

    /**
     * Holds one entry per target type; each entry's value is a MapObjectType name that okAction
     * compares against.
     */
    private StringComboBox targetObjectType;

    /**
     * Points to convert, fixed at construction; their count also decides whether the polygonal
     * option is offered.
     */
    private List<UserPoint> userPoints;
    /**
     * Owner dialog, hidden while this one is shown and made visible again only on Cancel or window
     * close.
     */
    private UserPointsDialog mainDialog;
    /**
     * Starts checked; each convert method reads it to decide whether the converted user points are
     * deleted.
     */
    private JCheckBox deleteUserPointsCheckBox;

    public UserPointsConvertDialog(UserPointsDialog mainDialog,
            List<UserPoint> userPoints) {
        super(mainDialog);
        setResizable(false);
        setModal(true);
        // Closing via the title bar goes to closeWindowAction(true), the same path as Cancel, so
        // the owner reappears; DO_NOTHING_ON_CLOSE below stops Swing from hiding the window by
        // itself.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                closeWindowAction(true);
            }
        });
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
        // userPoints must be set before createTargetObjectTypeValues is called further down,
        // because that method reads its size.
        this.userPoints = userPoints;
        this.mainDialog = mainDialog;
        JPanel mainPanel = new JPanel();
        getContentPane().add(mainPanel);
        mainPanel.setLayout(new BorderLayout(0, 0));
        JPanel titlePanel = new JPanel();
        titlePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        mainPanel.add(titlePanel, BorderLayout.CENTER);
        titlePanel.setLayout(new BorderLayout(0, 0));
        JPanel labelPanel = new JPanel();
        titlePanel.add(labelPanel, BorderLayout.NORTH);
        JLabel convertToLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to"));
        labelPanel.add(convertToLabel);
        targetObjectType = new StringComboBox(createTargetObjectTypeValues());
        labelPanel.add(targetObjectType);
        JPanel checkBoxPanel = new JPanel();
        titlePanel.add(checkBoxPanel, BorderLayout.CENTER);
        deleteUserPointsCheckBox = new JCheckBox(Messages.getInstance()
                .get("user_points_convert_dialog_convert_to_delete_points_after_import"), true);
        checkBoxPanel.add(deleteUserPointsCheckBox);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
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
                closeWindowAction(true);
            }
        });
        buttonPanel.add(cancelButton);
        // Fixed 400 by 130 size, applied by pack; the dialog cannot be resized.
        setPreferredSize(new Dimension(400, 130));
        pack();
        // Centres the dialog using its packed size: on a 1920 by 1080 screen a 400 by 130 dialog
        // lands at x = 960 - 200 = 760 and y = 540 - 65 = 475.
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(dim.width / 2 - getSize().width / 2, dim.height / 2 - getSize().height / 2);
        // The icon path is relative, so it resolves against the process's working directory.
        ImageIcon img = new ImageIcon("img/icon.png");
        setIconImage(img.getImage());
    }

    /**
     * Builds the combo entries in a fixed order, with localized labels and MapObjectType names as
     * values.
     */
    private StringComboBoxItem[] createTargetObjectTypeValues() {
        List<StringComboBoxItem> values = new ArrayList<>();
        values.add(new StringComboBoxItem(Messages.getInstance().get("user_points_convert_dialog_vfr_point"),
                MapObjectType.VFR_POINT.toString()));
        values.add(new StringComboBoxItem(Messages.getInstance().get("user_points_convert_dialog_ifr_point"),
                MapObjectType.IFR_POINT.toString()));
        values.add(new StringComboBoxItem(Messages.getInstance().get("user_points_convert_dialog_city"),
                MapObjectType.CITY.toString()));
        values.add(new StringComboBoxItem(Messages.getInstance().get("user_points_convert_dialog_navaid"),
                MapObjectType.NAVAID.toString()));
        values.add(new StringComboBoxItem(Messages.getInstance().get("user_points_convert_dialog_airport"),
                MapObjectType.AIRPORT.toString()));
        // The polygonal airspace option needs at least two points. With one user point the combo
        // offers six entries; with more it offers seven, the polygon sitting between airport and
        // circular airspace.
        if (userPoints.size() > 1) {
            values.add(new StringComboBoxItem(Messages.getInstance().get("user_points_convert_dialog_polygon_airspace"),
                    MapObjectType.AIRSPACE_AREA_POLYGONAL.toString()));
        }
        values.add(new StringComboBoxItem(Messages.getInstance().get("user_points_convert_dialog_circular_airspace"),
                MapObjectType.AIRSPACE_AREA_CIRCULAR.toString()));
        return values.toArray(new StringComboBoxItem[values.size()]);
    }

    /**
     * Hides the owner before showing this modal dialog, so only one of the two is on screen;
     * setVisible(true) blocks until this dialog is hidden.
     */
    public void showDialog() {
        mainDialog.setVisible(false);
        setVisible(true);
    }

    /**
     * showParent is true for Cancel and window close and false after OK, so the owner dialog comes
     * back only when no conversion was started.
     */
    private void closeWindowAction(boolean showParent) {
        setVisible(false);
        if (showParent) {
            mainDialog.setVisible(true);
        }
    }

    private void okAction() {
        // This dialog is hidden before any conversion dialogs open and stays hidden afterwards.
        setVisible(false);
        boolean anythingConverted = false;
        // At most one branch matches the selected value. Each convert method reports whether it
        // converted anything, and only then are the target layer and the user-point layer
        // refreshed.
        if (MapObjectType.VFR_POINT.toString().equals(targetObjectType.getSelectedValue())) {
            anythingConverted = convertToVfrPoints();
            if (anythingConverted) {
                VfrUtil.setLayerVisibilityAction(new RefreshVfrPointsTask(), new RefreshUserPointsTask());
            }
        } else if (MapObjectType.IFR_POINT.toString().equals(targetObjectType.getSelectedValue())) {
            anythingConverted = convertToIfrPoints();
            if (anythingConverted) {
                VfrUtil.setLayerVisibilityAction(new RefreshIfrPointsTask(), new RefreshUserPointsTask());
            }
        } else if (MapObjectType.CITY.toString().equals(targetObjectType.getSelectedValue())) {
            anythingConverted = convertToCities();
            if (anythingConverted) {
                VfrUtil.setLayerVisibilityAction(new RefreshCitiesTask(), new RefreshUserPointsTask());
            }
        } else if (MapObjectType.NAVAID.toString().equals(targetObjectType.getSelectedValue())) {
            anythingConverted = convertToNavaids();
            // The navaid and airport branches clear the map's temporary highlight mode whether or
            // not a conversion succeeded.
            MapFrame.getInstance().setPlaceTempHighlightMode(null);
            if (anythingConverted) {
                // Navaids refresh both the VOR and NDB layers along with the user points.
                VfrUtil.setLayerVisibilityAction(new RefreshVorsTask(), new RefreshNdbsTask(), new RefreshUserPointsTask());
            }
        } else if (MapObjectType.AIRPORT.toString().equals(targetObjectType.getSelectedValue())) {
            anythingConverted = convertToAirports();
            MapFrame.getInstance().setPlaceTempHighlightMode(null);
            if (anythingConverted) {
                VfrUtil.setLayerVisibilityAction(new RefreshAirportsTask(), new RefreshUserPointsTask());
            }
        } else if (MapObjectType.AIRSPACE_AREA_POLYGONAL.toString().equals(targetObjectType.getSelectedValue())) {
            anythingConverted = convertToPolygonalAirspace();
            if (anythingConverted) {
                VfrUtil.setLayerVisibilityAction(new RefreshAirspacesTask(), new RefreshUserPointsTask());
            }
        } else if (MapObjectType.AIRSPACE_AREA_CIRCULAR.toString().equals(targetObjectType.getSelectedValue())) {
            anythingConverted = convertToCircularAirspace();
            if (anythingConverted) {
                VfrUtil.setLayerVisibilityAction(new RefreshAirspacesTask(), new RefreshUserPointsTask());
            }
        }
        // The finished message appears only if the chosen branch converted something; otherwise
        // the dialog simply closes.
        if (anythingConverted) {
            JOptionPane.showMessageDialog(this,
                    Messages.getInstance().get("user_points_convert_dialog_convertion_finished"), "",
                    JOptionPane.INFORMATION_MESSAGE);
        }
        // Passing false leaves the owner dialog hidden after OK, whatever the outcome.
        closeWindowAction(false);
    }

    /**
     * Opens one circular-airspace dialog per user point and reads its result once setVisible
     * returns; a null result means that point was skipped. If the box is checked, each accepted
     * point's user point is deleted at once, before the batch insert. Example: three points with
     * the second cancelled give two airspaces, two deletions and one insert call.
     */
    private boolean convertToCircularAirspace() {
        List<AirspaceArea> airspaces = new ArrayList<>();
        UserPointFacade userPointsFacade = new UserPointFacade(DBUtil.getDataSource());
        for (UserPoint p : userPoints) {
            UserPointsConvertToAirspaceCircularDialog dialog = new UserPointsConvertToAirspaceCircularDialog(this, p);
            dialog.setVisible(true);
            if (dialog.getAirspaceArea() != null) {
                airspaces.add(dialog.getAirspaceArea());
                if (deleteUserPointsCheckBox.isSelected()) {
                    userPointsFacade.deleteUserPointById(p.getId());
                }
            }
        }
        // The insert and the UI sync run only if at least one airspace was accepted; the return
        // value uses the same test.
        if (airspaces.size() > 0) {
            AirspaceFacade airspaceFacade = new AirspaceFacade(DBUtil.getDataSource());
            airspaceFacade.insertAirspaces(airspaces, false);
            MapFrame.getInstance().syncUIWithDataInDB();
        }
        return airspaces.size() > 0;
    }

    /**
     * One dialog receives all user points and yields at most one polygonal airspace. On success,
     * afterImportAction deletes every user point when the box is checked and syncs the UI.
     */
    private boolean convertToPolygonalAirspace() {
        UserPointsConvertToAirspacePolygonalDialog dialog = new UserPointsConvertToAirspacePolygonalDialog(this,
                userPoints);
        dialog.setVisible(true);
        if (dialog.getAirspaceArea() != null) {
            AirspaceFacade airspaceFacade = new AirspaceFacade(DBUtil.getDataSource());
            airspaceFacade.insertAirspace(dialog.getAirspaceArea(), null);
            afterImportAction();
        }
        return dialog.getAirspaceArea() != null;
    }

    /**
     * Same per-point flow as the circular airspace conversion: skipped points give null, and
     * accepted ones are collected and, when the box is checked, deleted immediately. A single
     * insert plus UI sync follows only when the list is not empty.
     */
    private boolean convertToAirports() {
        List<Airport> airports = new ArrayList<>();
        UserPointFacade userPointsFacade = new UserPointFacade(DBUtil.getDataSource());
        for (UserPoint p : userPoints) {
            UserPointsConvertToAirportDialog dialog = new UserPointsConvertToAirportDialog(this, p);
            dialog.setVisible(true);
            if (dialog.getAirport() != null) {
                airports.add(dialog.getAirport());
                if (deleteUserPointsCheckBox.isSelected()) {
                    userPointsFacade.deleteUserPointById(p.getId());
                }
            }
        }
        if (airports.size() > 0) {
            AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
            airportFacade.insertAirports(airports, false);
            MapFrame.getInstance().syncUIWithDataInDB();
        }
        return airports.size() > 0;
    }

    /**
     * Navaid version of the per-point flow: each user point gets its own navaid dialog, and only
     * points with a non-null navaid are inserted and, if the box is checked, deleted.
     */
    private boolean convertToNavaids() {
        List<Navaid> navaids = new ArrayList<>();
        UserPointFacade userPointsFacade = new UserPointFacade(DBUtil.getDataSource());
        for (UserPoint p : userPoints) {
            UserPointsConvertToNavaidDialog dialog = new UserPointsConvertToNavaidDialog(this, p);
            dialog.setVisible(true);
            if (dialog.getNavaid() != null) {
                navaids.add(dialog.getNavaid());
                if (deleteUserPointsCheckBox.isSelected()) {
                    userPointsFacade.deleteUserPointById(p.getId());
                }
            }
        }
        if (navaids.size() > 0) {
            NavaidFacade navaidFacade = new NavaidFacade(DBUtil.getDataSource());
            navaidFacade.insertNavaids(navaids, false);
            MapFrame.getInstance().syncUIWithDataInDB();
        }
        return navaids.size() > 0;
    }

    /**
     * Maps every user point to a VfrPoint with no further dialog, inserts the points through the
     * airport facade, then runs afterImportAction.
     */
    private boolean convertToVfrPoints() {
        List<VfrPoint> vfrPoints = new ArrayList<>();
        for (UserPoint p : userPoints) {
            vfrPoints.add(new VfrPoint(p));
        }
        AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
        airportFacade.insertVfrPoints(vfrPoints, false);
        afterImportAction();
        // With an empty point list the insert and sync still run, but false is returned, so
        // okAction neither refreshes layers nor shows the finished message.
        return vfrPoints.size() > 0;
    }

    /**
     * Maps every user point to a Waypoint and inserts them as IFR points before afterImportAction;
     * the result is true for any non-empty point list.
     */
    private boolean convertToIfrPoints() {
        List<Waypoint> ifrPoints = new ArrayList<>();
        for (UserPoint p : userPoints) {
            ifrPoints.add(new Waypoint(p));
        }
        IfrRouteFacade ifrRouteFacade = new IfrRouteFacade(DBUtil.getDataSource());
        ifrRouteFacade.insertIfrPoints(ifrPoints, false);
        afterImportAction();
        return ifrPoints.size() > 0;
    }

    private boolean convertToCities() {
        List<City> cities = new ArrayList<>();
        for (UserPoint p : userPoints) {
            cities.add(new City(p));
        }
        CityFacade cityFacade = new CityFacade(DBUtil.getDataSource());
        // Cities go in as a HashSet, so entries that City's equals and hashCode treat as equal are
        // inserted once; the return value still counts the list, not the set.
        cityFacade.insertCities(new HashSet<>(cities), false);
        afterImportAction();
        return cities.size() > 0;
    }

    /**
     * Performed after the objects were inserted: deletes the user points if requested
     * and syncs the UI with the DB.
     */
    private void afterImportAction() {
        if (deleteUserPointsCheckBox.isSelected()) {
            removeUserPointsFromDB();
        }
        // The sync runs whether or not the user points were deleted.
        MapFrame.getInstance().syncUIWithDataInDB();
    }

    /**
     * Removes all the converted user points from the DB.
     */
    private void removeUserPointsFromDB() {
        UserPointFacade facade = new UserPointFacade(DBUtil.getDataSource());
        // One delete call per user point, by its id, so deletion covers the whole list.
        for (UserPoint point : userPoints) {
            facade.deleteUserPointById(point.getId());
        }
    }

}
