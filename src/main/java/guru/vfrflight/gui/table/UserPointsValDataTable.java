/*
 * Editable table of user points that writes each cell edit and each row removal to the database
 * through UserPointFacade. The constructor fills the inherited table with each point's RoutePlace,
 * in the same order as points. tableChanged uses getUpdatedPoint to map the edited row and column
 * back onto the matching UserPoint and saves it. removeRow deletes the point in the database
 * first, then drops the list entry and the table row.
 */
package main.java.guru.vfrflight.gui.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.util.DBUtil;

public class UserPointsValDataTable extends PointsValDataTable {

    private static final long serialVersionUID = -6894295079543950946L;

    /**
     * Indexed by table row, so it must stay in step with the rows; addUserPoint and removeRow
     * change both together.
     */
    private List<UserPoint> points;

    /**
     * Column indexes that getUpdatedPoint uses to decide which field of the UserPoint to copy from
     * the edited row.
     */
    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_LAT = 1;
    public static final int COLUMN_LAT_HEMISPH = 2;
    public static final int COLUMN_LON = 3;
    public static final int COLUMN_LON_HEMISPH = 4;

    public UserPointsValDataTable(List<UserPoint> points) {
        super(true);

        this.points = points;

        if (points != null) {
            List<RoutePlace> result = new ArrayList<RoutePlace>();
            for (int i = 0; i < points.size(); i++) {
                result.add(points.get(i).getRoutePlace());
            }

            setData(result);
        }

    }

    @Override
    public void tableChanged(TableModelEvent tme) {
        // Update the line in the DB
        if (!suppressValueChanged) {
            UserPointFacade userPointFacade = new UserPointFacade(DBUtil.getDataSource());
            userPointFacade.updateUserPoint(getUpdatedPoint(tme.getFirstRow(), tme.getColumn()));
        }
    }

    @Override
    public void removeRow(int row) {
        this.suppressValueChanged = true;
        UserPoint userPoint = points.get(row);
        UserPointFacade userPointFacade = new UserPointFacade(DBUtil.getDataSource());
        // If the delete reports false, neither the list nor the table is changed.
        if (userPointFacade.deleteUserPointById(userPoint.getId())) {
            points.remove(row);
            getModel().removeRow(row);
        }
        this.suppressValueChanged = false;
    }

    public UserPoint getUpdatedPoint(int idx, int colnum) {
        UserPoint userPointChanged = points.get(idx);
        GpsPlace pointChanged = getPointAtRow(idx);
        if (colnum == COLUMN_NAME) {
            userPointChanged.setName(pointChanged.getName());
        } else if (colnum == COLUMN_LAT) {
            userPointChanged.setLat(pointChanged.getLat().getValue());
        } else if (colnum == COLUMN_LAT_HEMISPH) {
            // Sign comes from the hemisphere letter and size from the current value; for example
            // 48.5 with "S" becomes -48.5. Any letter other than "N" gives a negative value.
            int sign = ("N".equals(pointChanged.getLatHemisphere()) ? 1 : -1);
            userPointChanged.setLat(sign * Math.abs(pointChanged.getLatVal()));
        } else if (colnum == COLUMN_LON) {
            userPointChanged.setLon(pointChanged.getLon().getValue());
        } else if (colnum == COLUMN_LON_HEMISPH) {
            int sign = ("E".equals(pointChanged.getLonHemisphere()) ? 1 : -1);
            userPointChanged.setLon(sign * Math.abs(pointChanged.getLonVal()));
        }
        return userPointChanged;
    }

    public void addUserPoint(UserPoint point) {
        points.add(point);
        // The point is appended to both the list and the inherited table, keeping the indexes
        // aligned.
        super.addPoint(point.getRoutePlace());
    }

    public List<UserPoint> getPoints() {
        return points;
    }

    public void setPoints(List<UserPoint> points) {
        this.points = points;
    }
}
