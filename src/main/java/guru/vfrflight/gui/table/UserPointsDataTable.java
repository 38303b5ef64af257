/*
 * Shows UserPoint records in a table and keeps the same list in points, using each table row index
 * directly as an index into that list. The constructor sizes the columns, centers columns 1 to 8,
 * registers the mouse and key listeners, and loads the points if the list is non-null. A double
 * click centers the map on the selected point. A printable key selects the first point whose name
 * starts with that character. sortByName and sortByTags reorder the list in place and rebuild the
 * rows, so rows and list must always stay in the same order.
 */
package main.java.guru.vfrflight.gui.table;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.table.model.UserPointsTableModel;
import main.java.guru.vfrflight.util.StringUtil;

public class UserPointsDataTable extends StrippedDataTable implements MouseListener, KeyListener {

	private static final long serialVersionUID = -6894295079543950946L;
	
	/**
	 * Held by reference, not copied. getSelectedPoint, getSelectedPoints, centerOnSelected and
	 * keyPressed read it by row index, so it must match the row order.
	 */
	private List<UserPoint> points;
	
	public UserPointsDataTable(List<UserPoint> points) {
		super(new UserPointsTableModel());
		
		this.points=points;
		
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
	       
		getTable().getColumnModel().getColumn(0).setPreferredWidth(150);

	    getTable().getColumnModel().getColumn(1).setMaxWidth(50);
	    getTable().getColumnModel().getColumn(1).setCellRenderer(renderer);

	    getTable().getColumnModel().getColumn(2).setMaxWidth(50);
	    getTable().getColumnModel().getColumn(2).setCellRenderer(renderer);
	    
	    getTable().getColumnModel().getColumn(3).setMaxWidth(50);
	    getTable().getColumnModel().getColumn(3).setCellRenderer(renderer);
	    
	    getTable().getColumnModel().getColumn(4).setMaxWidth(25);
	    getTable().getColumnModel().getColumn(4).setCellRenderer(renderer);
	    getTable().getColumnModel().getColumn(4).setResizable(false);
	    
	    getTable().getColumnModel().getColumn(5).setMaxWidth(50);
	    getTable().getColumnModel().getColumn(5).setCellRenderer(renderer);
	    
	    getTable().getColumnModel().getColumn(6).setMaxWidth(50);
	    getTable().getColumnModel().getColumn(6).setCellRenderer(renderer);

	    getTable().getColumnModel().getColumn(7).setMaxWidth(50);
	    getTable().getColumnModel().getColumn(7).setCellRenderer(renderer);
	    
	    getTable().getColumnModel().getColumn(8).setMaxWidth(25);
	    getTable().getColumnModel().getColumn(8).setCellRenderer(renderer);
	    getTable().getColumnModel().getColumn(8).setResizable(false);

	    getTable().getColumnModel().getColumn(9).setPreferredWidth(200);

	    getTable().addMouseListener(this);
	    getTable().addKeyListener(this);

	       // A null list leaves the table empty.
	       if(points!=null) {
	        	setData(points);
	        }
	}
	
	/**
	 * Replaces only the rows; the points field is left alone, which is why the sort methods
	 * reorder the field first.
	 */
	public void setData(List<UserPoint> points) {
		clearData();
		for(UserPoint point: points) {
			addPoint(point);
		}
    }

	
	public void addPoint(UserPoint point) {
		// Passes a null index to the model's addPoint.
		addPoint(point,null);
    }
	
    public void addPoint(UserPoint point, Integer index) {
    	getModel().addPoint(point, index);
    }

    @Override
    public UserPointsTableModel getModel() {
    	return (UserPointsTableModel)table.getModel();
    }

	/**
	 * Appends to the list and to the rows together, so the indexes stay aligned.
	 */
	public void addUserPoint(UserPoint point) {
		points.add(point);
		addPoint(point);
	}

	
	public List<UserPoint> getPoints() {
		return points;
	}

	public void setPoints(List<UserPoint> points) {
		this.points = points;
	}
	
	
	public UserPoint getSelectedPoint() {
		int selRow = getTable().getSelectedRow();
		if(selRow>=0) {
			return points.get(selRow);
		}
		return null;
	}
	
	public List<UserPoint> getSelectedPoints() {
		// This local list shadows the field; the field is read through getPoints.
		List<UserPoint> points = new ArrayList<UserPoint>();
		int[] idxs = getTable().getSelectedRows();
		for(int q=0;q<idxs.length;q++) {
			// Returns the results of UserPoint.clone rather than the held objects.
			points.add(getPoints().get(idxs[q]).clone());
		}
		return points;
	}
	
	public void sortByName() {
		Collections.sort(points, new SortByNameComparator());
		// Rows are rebuilt from a copy of the sorted list, so setData iterates a separate list.
		setData(new ArrayList<UserPoint>(points));
	}
	
	public void sortByTags() {
		Collections.sort(points, new SortByTagsComparator());
		setData(new ArrayList<UserPoint>(points));
	}
	
	private class SortByNameComparator implements Comparator<UserPoint> {

		@Override
		public int compare(UserPoint o1, UserPoint o2) {
			// Case and surrounding spaces are ignored and a null name counts as empty; for example
			// " beta" and "Alpha" compare as "BETA" and "ALPHA", so Alpha sorts first.
			return StringUtil.nullToEmpty(o1.getName()).trim().toUpperCase().compareTo(StringUtil.nullToEmpty(o2.getName()).trim().toUpperCase());
		}
		
	}
	
	private class SortByTagsComparator implements Comparator<UserPoint> {

		@Override
		public int compare(UserPoint o1, UserPoint o2) {
			// Same rule as the name sort, applied to the tags string.
			return StringUtil.nullToEmpty(o1.getTags()).trim().toUpperCase().compareTo(StringUtil.nullToEmpty(o2.getTags()).trim().toUpperCase());
		}
		
	}

	public void centerOnSelected() {
		int sel = getTable().getSelectedRow();
		if(sel>=0) {
			GpsPlace place=points.get(sel).getGpsPlace();
			// Centers on the point with an argument of 8 and then highlights it temporarily.
			MapFrame.getInstance().centerOnPoint(place,8);
			MapFrame.getInstance().setPlaceTempHighlightMode(place);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if(e.getClickCount()==2) {
			centerOnSelected();
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

	@Override
	public void keyPressed(KeyEvent e) {
		// Only key codes from 32 to 126 are handled; other keys and a null list return at once.
		if (points == null || e.getKeyCode() < 32 || e.getKeyCode() > 126) {
			return;
		}

		// Jump to the first point whose name starts with the typed character
		for (int i = 0; i < points.size(); i++) {
			String name = StringUtil.nullToEmpty(points.get(i).getName()).toLowerCase();

			// Comparison is in lower case and the first match in list order wins; for example,
			// typing "b" with names alpha, Bravo and beta selects Bravo at row 1.
			if (name.startsWith(String.valueOf(e.getKeyChar()).toLowerCase())) {
				getTable().getSelectionModel().setSelectionInterval(i, i);
				// Scrolls so the first cell of the newly selected row is visible.
				getTable().scrollRectToVisible(new Rectangle(getTable().getCellRect(i, 0, true)));
				return;
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {}

	@Override
	public void keyTyped(KeyEvent e) {}
}
