/*
 * Draws an altitude profile of a recorded track over a background image from
 * GraphicsUtil.createAnalyzerFrame, placing sample i at image x = BORDER + i * zoom and at a y
 * scaled by heightRatio. The constructor computes the scale and screen points, cumulative
 * distances and FPS statistics. paintComponent then layers FPS bars and lines, the track up to
 * currentIndex, the plane marker, the selection and a cursor info box. The wheel changes zoom and
 * rebuilds the image and points. Left drags write the selection into the SimConnectUtil singleton,
 * which the map frame also reads, and mouse moves can drive the dialog slider.
 */
package main.java.guru.vfrflight.gui.swing.panel.track;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FpsStats;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.SimConnectBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.core.gps.GpsPoint;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.UserTrackAnalyzerDialog;
import main.java.guru.vfrflight.gui.swing.panel.image.CenteredImagePanel;
import main.java.guru.vfrflight.gui.swing.popup.UserTrackPanelPopupMenu;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * The panel registers itself as its own wheel, click and motion listener in the constructor.
 */
public class UserTrackAnalyzerPanel extends CenteredImagePanel implements MouseWheelListener, MouseListener, MouseMotionListener {
	private static final long serialVersionUID = -2967449543656957193L;

	private static final BasicStroke BASIC_STROKE_1 = new BasicStroke(1.0f);
	private static final BasicStroke BASIC_STROKE_3 = new BasicStroke(3.0f);
	/**
	 * Half-transparent black, used for the wide under-stroke drawn beneath the coloured track.
	 */
	private static final Color STROKE_COLOR = new Color(0.0f, 0.0f, 0.0f, 0.5f);
	private static final Font INFO_LABEL_FONT = new Font("SansSerif", Font.BOLD, 11);
	private static final Font FPS_LABEL_FONT = new Font("SansSerif", Font.BOLD, 10);

	/**
	 * Upper bound for zoom, the number of horizontal pixels given to each sample.
	 */
	private static final int MAX_ZOOM = 10;

	/**
	 * Margin in image pixels around the plot area, applied on every side, so most x and y formulas
	 * add or subtract it.
	 */
	public static final int BORDER = 75;

	private List<ExtConnectBean> userTrack;
	/**
	 * Cumulative distance from the first sample to sample i, already in the configured distance
	 * unit, with the same indices as userTrack.
	 */
	private double[] totalDistance;
	/**
	 * Altitude units per pixel; it stays 1 unless the padded track height exceeds maxHeight, so
	 * short tracks are never stretched.
	 */
	private double heightRatio = 1;
	/**
	 * Offset added to every altitude before scaling; it is minus the lowest value when that value
	 * is below zero, otherwise 0.
	 */
	private int minElevHeight = 0;
	private int maxHeight;
	private int zoom = 1;
	private UserTrackAnalyzerDialog mainDialog;
	
	/**
	 * Image-relative screen position of each sample that has a user altitude; samples without one
	 * are skipped, so indices line up with userTrack only when every sample has an altitude.
	 */
	private List<Point2D> points;
	/**
	 * Sample where the plane marker sits and up to which the track is painted.
	 */
	private int currentIndex = 0;

	// selection part
	private static final Color SELECTION_BORDER_COLOR = new Color(0.0f, 0.0f, 1.0f);
	private static final Color SELECTION_FILL_COLOR = new Color(0.0f, 0.0f, 1.0f, 0.25f);

	// text under cursor part
	private static final Font TEXT_UNDER_CURSOR_LABEL_FONT = new Font("Monospaced", Font.BOLD, 12);
	private static final Color TEXT_UNDER_CURSOR_BORDER_COLOR = new Color(0.0f, 0.0f, 0.0f, 0.5f);
	private static final Color TEXT_UNDER_CURSOR_BACKGROUND_COLOR = Color.YELLOW;
	private static final Color TEXT_CROSS_COLOR = new Color(0.0f, 0.0f, 1.0f, 0.3f);

	// flags
	private boolean drawPositionOnMap = false;
	private boolean followMousePosition = false;
	private boolean showMouseInfo = false;
	private boolean showFps = false;
	private boolean showFpsLines = false;

	// statistics for fps
	private FpsStats fpsStats = null;

	// mouse drag flag
	private boolean mousePressed = false;

	// saved current mouse position for repaint
	private int mousePosX;
	/**
	 * Last cursor position in panel coordinates; it is only updated while FPS bars or mouse info
	 * are shown.
	 */
	private int mousePosY;
	
	/**
	 * Fields are assigned before calculateHeightRatio, which reads userTrack and maxHeight and
	 * also fills points using the image passed to the superclass.
	 */
	public UserTrackAnalyzerPanel(UserTrackAnalyzerDialog mainDialog, BufferedImage image, List<ExtConnectBean> userTrack, int maxHeight) {
		super(image);
		
		// overwrite a standard border
		this.setBorder(null);
		
		this.mainDialog = mainDialog;
		this.userTrack = userTrack;
		this.maxHeight = maxHeight;
		
		// false because the caller already supplied the image, so it is not rebuilt here.
		calculateHeightRatio(false);
		calculateTotalDistance();
		fpsStats = SimConnectUtil.calculateStatistics(userTrack);

		addMouseWheelListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	
	/**
	 * Needs at least one sample: for an empty track the write at index 0 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void calculateTotalDistance() {
		totalDistance = new double[userTrack.size()];
		totalDistance[0] = 0;
		
		for (int i = 1; i < userTrack.size(); i++) {
			double dist = GpsUtil.getDistance(userTrack.get(i - 1).getGpsPlace(), userTrack.get(i).getGpsPlace());
			
			// Each leg is treated as nautical miles and converted before it is added, so the whole
			// array is in the display unit that paintMouseInfo and paintSelection print directly.
			// Example in nm: legs of 1 and 2 give [0, 1, 3].
			if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance()))
				dist = UnitUtil.recalculateDistance(dist, "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);
			
			totalDistance[i] = dist + totalDistance[i - 1];
		}		
	}
	
	/**
	 * Rebuilds the background for the current zoom, so its width follows the number of samples
	 * times zoom.
	 */
	private void refreshImage() {
		setImage(GraphicsUtil.createAnalyzerFrame(userTrack, maxHeight, BORDER, zoom));		
	}
	
	/**
	 * Finds the lowest and highest of max(ground level, user altitude) over samples with a user
	 * altitude. It then derives the offset and scale and recomputes points. With createImage true,
	 * the image is rebuilt first, so the later calculateAltitude calls read the new image height.
	 */
	public void calculateHeightRatio(boolean createImage) {
		if (createImage) refreshImage();
		
		int minHeight = Integer.MAX_VALUE;
		int height = Integer.MIN_VALUE;
		int gnd = 0;
		
		for (ExtConnectBean bean : userTrack) {
			if (bean.getUserAlt() != null) {
				gnd = Math.round(Math.max(bean.getGroundLevel(), bean.getUserAlt().floatValue()));
				
				if (gnd < minHeight) minHeight = gnd;
				if (gnd > height) height = gnd;
			}
		}
		
		// Example: lowest -200 and highest 4000 give minElevHeight 200 and a span of 4200. If
		// nothing is below zero, the offset is 0 and height stays the highest value.
		if (minHeight < 0) {
			height = -minHeight + height;
			minHeight = -minHeight;
		} else {
			minHeight = 0;
		}
		
		minElevHeight = minHeight;
		
		// Adds 25% headroom plus one. Example: 4200 becomes 5251, and with maxHeight 300
		// heightRatio is about 17.5.
		height = (int) Math.round((double) height * 1.25) + 1;
		
		heightRatio = 1.0;
		
		if (height > maxHeight) heightRatio = (double) height / (double) maxHeight;			

		// Points depend on heightRatio and minElevHeight, so they are refreshed whenever either
		// changes.
		calculatePointsPositions();
	}	

	/**
	 * Layer order matters: FPS bars and lines sit under the track, then come the plane and
	 * selection, and the cursor box is drawn over them.
	 */
	@Override
	protected void paintComponent(Graphics g) {		
		super.paintComponent(g);
					
		Graphics2D g2d = (Graphics2D) g;
		
		GraphicsUtil.setRenderingHints(g2d, SettingsBean.getInstance().getRenderingHintsQuality());
		
		if (fpsStats != null && showFps) paintFps(g2d);
		if (fpsStats != null && showFpsLines) paintFpsLines(g2d);
		
		paintTrack(g2d);
		paintPlane(g2d);
		paintSelection(g2d);
		
		// The info box is hidden while dragging a selection and while mouse moves drive the
		// slider.
		if (showMouseInfo && !followMousePosition && !mousePressed) paintMouseInfo(g2d);
		
        paintTextInfo(g2d);
	}
	
	private void paintTextInfo(Graphics2D g2d) {
        g2d.setFont(INFO_LABEL_FONT);
        g2d.setColor(Color.BLACK);
        // The label baseline sits 8 pixels above the top-left corner of the plot area.
        g2d.drawString(Messages.getInstance().get("user_track_analyzer_panel_text_info"), BORDER + getImagePosX(), BORDER + getImagePosY() - 8);		
	}
	
	public double calculateAltitude(double alt) {
		return calculateAltitude(alt, true);
	}
	
	/**
	 * Maps an altitude to an image-relative y. Example: image height 450, BORDER 75, heightRatio
	 * 2, offset 0 and altitude 400 give 450 - 200 - 75 = 175.
	 */
	public double calculateAltitude(double alt, boolean round) {
		double y = getImage().getHeight() - (alt + minElevHeight) / heightRatio - BORDER;
		return round ? Math.round(y) : y;
	}
	
	/**
	 * Inverse of calculateAltitude: with the same numbers, y 175 gives (450 - 175 - 75) * 2 - 0 =
	 * 400.
	 */
	public double calculatePointsToAltitude(double y) {
		return ((double) getImage().getHeight() - y - (double) BORDER) * heightRatio - (double) minElevHeight;
	}	
	
	/**
	 * getPoints creates the list on first use, so the loop below can add to the field directly.
	 */
	public void calculatePointsPositions() {
		getPoints().clear();
		
		for (int i = 0; i < userTrack.size(); i++) {
			if (userTrack.get(i).getUserAlt() != null)
				points.add(new GpsPoint(BORDER + i * zoom, (int) Math.round(calculateAltitude(userTrack.get(i).getUserAlt().floatValue()))));
		}
	}

	/**
	 * Draws one FPS bar per sample, rising from the bottom of the plot area, and marks the bar
	 * under the cursor in red with its value.
	 */
	private void paintFps(Graphics2D g) {
		// Pixels per FPS unit, chosen so the maximum reaches two thirds of the plot height.
		// Example: plot height 300 and FPS 20 to 59 give 300 / 40 / 1.5 = 5, so 59 draws 200
		// pixels.
		float fpsRatio = (getImage().getHeight() - BORDER * 2) / (fpsStats.getMax() - fpsStats.getMin() + 1) / 1.5f;
		
		int index = 0;
		int offsetX = BORDER + getImagePosX();
		
		// At zoom above 1 the bars move half a column right, and the cursor x moves back by the
		// same amount so the highlighted bar is the one under the cursor.
		if (zoom > 1) {
			offsetX += (int) Math.round((double) zoom / 2.0);			
			// Unclamped lookup: outside the track it returns -1, so no bar turns red.
			index = translatePositionToIndex(mousePosX - (int) Math.round((double) zoom / 2.0), false);
		} else {
			index = translatePositionToIndex(mousePosX, false);
		}
		
		int offsetY = getImagePosY() + getImage().getHeight() - BORDER;
		// From zoom 3 up, a one-pixel gap is left between neighbouring bars.
		int width = zoom > 2 ? zoom - 1 : zoom;
		
		g.setFont(TEXT_UNDER_CURSOR_LABEL_FONT);
		
		for (int i = 0; i < userTrack.size(); i++) {
			// Every sample must be a SimConnectBean here, or the cast throws ClassCastException.
			Float val = ((SimConnectBean) userTrack.get(i)).getFps();

			if (val != null) {
				// The +1 gives the minimum FPS a bar one unit high instead of zero.
				int height = Math.round((val - fpsStats.getMin() + 1) * fpsRatio);
				
				if (i == index) {
					g.setColor(Color.RED);
					
					// text showing current fps
					String txt = String.valueOf(NumberUtil.roundFloat(val.floatValue(), 1));
					// The value is centred under its bar, 15 pixels below the plot bottom.
					g.drawString(txt, offsetX + i * zoom - (int) Math.round(g.getFontMetrics().getStringBounds(txt, g).getWidth() / 2.0), offsetY + 15);
				} else {
					g.setColor(new Color(0.0f, 1.0f, 0.0f, 0.5f));
					
				}
				
				g.fillRect(offsetX + i * zoom, offsetY - height + 1, width, height);
			}
		}		
	}
	
	/**
	 * Draws dashed horizontal lines for min, max, median and average across the track width plus 5
	 * pixels, with labels 5 pixels past their right end.
	 */
	private void paintFpsLines(Graphics2D g) {
		int fromX = BORDER + getImagePosX();
		int toX = BORDER + getImagePosX() + userTrack.size() * zoom + 5;
		
		g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3.0f, new float[] {5.0f}, 0.0f));
		
		g.setFont(FPS_LABEL_FONT);
		
		// minimum fps line
		g.setColor(Color.RED);
		int y = getFpsValueYPosition(fpsStats.getMin());
		g.drawLine(fromX, y, toX, y);
		g.drawString(Messages.getInstance().get("user_track_analyzer_panel_fps_min_short").toUpperCase() + " " +NumberUtil.roundFloat(fpsStats.getMin().floatValue(), 1), toX + 5, y);
		
		// maximum fps line
		g.setColor(Color.MAGENTA);
		y = getFpsValueYPosition(fpsStats.getMax());
		g.drawLine(fromX, y, toX, y);
		g.drawString(Messages.getInstance().get("user_track_analyzer_panel_fps_max_short").toUpperCase() + " " + NumberUtil.roundFloat(fpsStats.getMax().floatValue(), 1), toX + 5, y);

		// median fps
		g.setColor(Color.BLACK);
		y = getFpsValueYPosition(fpsStats.getMedian());
		g.drawLine(fromX, y, toX, y);
		g.drawString(Messages.getInstance().get("user_track_analyzer_panel_fps_median_short").toUpperCase() + " " + NumberUtil.roundFloat(fpsStats.getMedian().floatValue(), 1), toX + 5, y);
		
		// average line
		g.setColor(Color.BLUE);
		y = getFpsValueYPosition(fpsStats.getAverage());
		g.drawLine(fromX, y, toX, y);
		g.drawString(Messages.getInstance().get("user_track_analyzer_panel_fps_avg_short").toUpperCase() + " " + NumberUtil.roundFloat(fpsStats.getAverage().floatValue(), 1), toX + 5, y);

		// standard deviation
		g.setColor(new Color(0.0f, 0.0f, 1.0f, 0.2f));

		// The band covers average plus and minus one standard deviation.
		int y1 = getFpsValueYPosition(fpsStats.getAverage() - fpsStats.getStdDev());
		int y2 = getFpsValueYPosition(fpsStats.getAverage() + fpsStats.getStdDev());

		// y still holds the average line here, so the band is centred on it; its width equals the
		// track width, userTrack.size() * zoom.
		g.fillRect(fromX, y - Math.round(Math.abs(y2 - y1) / 2), Math.abs(toX - fromX - 5), Math.abs(y2 - y1));
	}
	
	/**
	 * Uses the same ratio as paintFps, and the trailing +1 matches the bar top (offsetY - height +
	 * 1), so lines meet bar tops. It returns panel coordinates.
	 */
	private int getFpsValueYPosition(float fpsValue) {
		float fpsRatio = (getImage().getHeight() - BORDER * 2) / (fpsStats.getMax() - fpsStats.getMin() + 1) / 1.5f;
		return getImagePosY() + getImage().getHeight() - BORDER - Math.round((fpsValue - fpsStats.getMin() + 1) * fpsRatio) + 1;
	}
	
	/**
	 * Two passes: first a wide translucent under-stroke, then thin segments drawn over it. Only
	 * segments up to currentIndex are drawn, so the track grows as the index advances.
	 */
	private void paintTrack(Graphics2D g) {
		if (currentIndex < getPoints().size()) {
			g.setStroke(BASIC_STROKE_3);
			g.setColor(STROKE_COLOR);
			
			for (int i = 1; i <= currentIndex; i++) {
				int x1 = getImagePosX() + (int) getPoints().get(i - 1).getX();
				int y1 = getImagePosY() + (int) getPoints().get(i - 1).getY();
				int x2 = getImagePosX() + (int) getPoints().get(i).getX();
				int y2 = getImagePosY() + (int) getPoints().get(i).getY();
	
				g.drawLine(x1, y1, x2, y2);
			}
			
			// paint track
			for (int i = 1; i <= currentIndex; i++) {
				int x1 = getImagePosX() + (int) getPoints().get(i - 1).getX();
				int y1 = getImagePosY() + (int) getPoints().get(i - 1).getY();
				int x2 = getImagePosX() + (int) getPoints().get(i).getX();
				int y2 = getImagePosY() + (int) getPoints().get(i).getY();
	
				g.setStroke(BASIC_STROKE_1);
	
				// Segment i-1 to i takes the theme colour for sample i's height above terrain plus
				// the ground offset; it is white when that height is unknown.
				if (userTrack.get(i).getUserAltAboveTerrain() != null)
					g.setColor(SettingsBean.getInstance().getColorTheme().getTrackColor(userTrack.get(i).getUserAltAboveTerrain() + SimConnectUtil.getInstance().getGroundAltitudeOffset()));
				else
					g.setColor(Color.WHITE);
					
				g.drawLine(x1, y1, x2, y2);
			}
		}
	}
	
	/**
	 * Shows cumulative distance, AMSL and AGL altitude at the cursor, with a crosshair over the
	 * plot area.
	 */
	private void paintMouseInfo(Graphics2D g) {
		if (mousePosX >= 0 && mousePosY >= 0 && mousePosX < this.getWidth() && mousePosY < this.getHeight()) {
			int index = translatePositionToIndex(mousePosX, false); 

			if (index >= 0) {
				double totalDist = totalDistance[index];
				
				double calculatedAltAmsl = calculatePointsToAltitude(mousePosY);
				// AGL subtracts the sample's ground level from the altitude read off the cursor y
				// and adds the shared ground offset. Both values are then treated as feet and
				// converted when another unit is set.
				double calculatedAltAgl = calculatedAltAmsl - userTrack.get(index).getGroundLevel() + SimConnectUtil.getInstance().getGroundAltitudeOffset();
				
				if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
					calculatedAltAmsl = UnitUtil.recalculateAltitude(calculatedAltAmsl, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false);
					calculatedAltAgl = UnitUtil.recalculateAltitude(calculatedAltAgl, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false);
				}
				
				String txt[] = {
					NumberUtil.roundDouble(totalDist, 3) + SettingsBean.getInstance().getParamUnitsDistance(),
					(int) Math.round(calculatedAltAmsl) + SettingsBean.getInstance().getParamUnitsAltitude() + " AMSL",
					(int) Math.round(calculatedAltAgl) + SettingsBean.getInstance().getParamUnitsAltitude() + " AGL"
				};
			
				int idx = 0;
				int maxSize = 0;
				
				// get the longest line to get text width
				for (int i = 0; i < txt.length; i++) {
					if (txt[i].length() > maxSize) {
						maxSize = txt[i].length();
						idx = i;
					}
				}
				
				// paint crosshair
				g.setStroke(new BasicStroke(1.0f));
				g.setColor(TEXT_CROSS_COLOR);
				g.drawLine(BORDER + getImagePosX() - 1, mousePosY, getImagePosX() + getImage().getWidth() - BORDER - 1, mousePosY);
				g.drawLine(mousePosX, BORDER + getImagePosY() - 1, mousePosX, getImagePosY() + getImage().getHeight() - BORDER - 1);			
							
				g.setStroke(new BasicStroke(1.0f));
				g.setFont(TEXT_UNDER_CURSOR_LABEL_FONT);
				
				FontMetrics fm = g.getFontMetrics();
				Rectangle2D rect = fm.getStringBounds(txt[idx], g);
				// Three lines of text plus 8 pixels of padding.
				int height = (int) rect.getHeight() * txt.length + 8;
				
				// The box starts 20 pixels right of the cursor, with its top at the cursor.
				int posX = mousePosX + 20;
				int posY = mousePosY;
				
				g.setColor(TEXT_UNDER_CURSOR_BACKGROUND_COLOR);
				g.fillRect(posX, posY, (int) rect.getWidth() + 10, height);
				
				g.setColor(TEXT_UNDER_CURSOR_BORDER_COLOR);
				g.drawRect(posX - 1, posY, (int) rect.getWidth() + 11, height + 1);
				
				g.setColor(Color.BLACK);
				
				// draw text info
				for (int i = 0; i < txt.length; i++) {
					g.drawString(txt[i], posX + 5, posY + (i + 1) * (int) rect.getHeight());
				}
			}
		}
	}
	
	/**
	 * Draws a translucent vertical pointer and the side-view plane, with the current sample's
	 * pitch, at currentIndex. The icon grows with zoom.
	 */
	private void paintPlane(Graphics2D g) {
		if (currentIndex < getPoints().size() && currentIndex < userTrack.size()) {
			int posX = currentIndex * zoom + getImagePosX() + BORDER;

			// pointer
			g.setStroke(new BasicStroke(1.0f));
			g.setColor(new Color(1.0f, 0.0f, 0.0f, 0.25f));
			g.drawLine(posX, BORDER + getImagePosY() - 1, posX, getImagePosY() + getImage().getHeight() - BORDER - 1);
			
			// plane
			GraphicsUtil.drawUserPlaneSide(g, posX, getImagePosY() + (int) getPoints().get(currentIndex).getY(), userTrack.get(currentIndex).getUserPitch(), 3 + zoom, true);
		}
	}
	
	/**
	 * Start and end are sample indices shared through SimConnectUtil, and both must be set.
	 */
	private void paintSelection(Graphics2D g) {
		if (SimConnectUtil.getInstance().getSelectionEnd() != null && SimConnectUtil.getInstance().getSelectionStart() != null) {
			// switch start and end if needed
			if (SimConnectUtil.getInstance().getSelectionEnd() < SimConnectUtil.getInstance().getSelectionStart()) {
				int temp = SimConnectUtil.getInstance().getSelectionEnd();
				SimConnectUtil.getInstance().setSelectionEnd(SimConnectUtil.getInstance().getSelectionStart());
				SimConnectUtil.getInstance().setSelectionStart(temp);
			}
			
			// draw filled rectangle
			g.setColor(SELECTION_FILL_COLOR);
			g.fillRect(SimConnectUtil.getInstance().getSelectionStart() * zoom + getImagePosX() + BORDER, getImagePosY() + BORDER - 1, 
					(SimConnectUtil.getInstance().getSelectionEnd() - SimConnectUtil.getInstance().getSelectionStart()) * zoom, 
					maxHeight + 1);
			
			// draw border line
			g.setColor(SELECTION_BORDER_COLOR);
			g.setStroke(new BasicStroke(3.0f));
			g.drawLine(SimConnectUtil.getInstance().getSelectionStart() * zoom + getImagePosX() + BORDER, getImagePosY() + BORDER, 
					SimConnectUtil.getInstance().getSelectionStart() * zoom + getImagePosX() + BORDER, getImagePosY() + getHeight() - BORDER - 1);
			g.drawLine(SimConnectUtil.getInstance().getSelectionEnd() * zoom + getImagePosX() + BORDER, getImagePosY() + BORDER, 
					SimConnectUtil.getInstance().getSelectionEnd() * zoom + getImagePosX() + BORDER, getImagePosY() + getHeight() - BORDER - 1);
			
			// write selection distance; totalDistance is already in the configured distance units
			double dist = totalDistance[SimConnectUtil.getInstance().getSelectionEnd()] - totalDistance[SimConnectUtil.getInstance().getSelectionStart()];
			
			StringBuilder sb = new StringBuilder(NumberUtil.roundDouble(dist, 3) + SettingsBean.getInstance().getParamUnitsDistance());
			// For any unit other than km, a second figure converted to metres is appended.
			if (!"km".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
				dist = UnitUtil.recalculateDistance(totalDistance[SimConnectUtil.getInstance().getSelectionEnd()] - totalDistance[SimConnectUtil.getInstance().getSelectionStart()], SettingsBean.getInstance().getParamUnitsDistance(), "m", false);
				sb.append(" / ");
				sb.append(Math.round(dist) + "m");
			}
			
			g.setFont(INFO_LABEL_FONT);
			
			String txt = sb.toString();
			// Centres the text under the middle of the selection. Example: start 10, end 30, zoom
			// 2 and text width 60 give (80 - 60) / 2 = 10 pixels past the plot's left edge.
			int x = (int) Math.round(((double) (SimConnectUtil.getInstance().getSelectionStart() + SimConnectUtil.getInstance().getSelectionEnd()) * zoom - GraphicsUtil.getStringWidth(g, txt)) / 2.0 + getImagePosX() + BORDER);
			g.drawString(sb.toString(), x, - BORDER + getImagePosY() + getImage().getHeight() + 15);
		}
	}

	/**
	 * Wheel up (negative rotation) zooms in and wheel down zooms out, clamped to 1..MAX_ZOOM. The
	 * guard skips the costly rebuild when already at a limit. Example: zoom 3 with rotation -1
	 * becomes 4.
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		if ((e.getWheelRotation() > 0 && zoom > 1) || (e.getWheelRotation() < 0 && zoom < MAX_ZOOM)) {
			zoom = Math.max(1, Math.min(MAX_ZOOM, zoom - e.getWheelRotation()));
			calculateHeightRatio(true);
			
			// force refresh content size and scrollbars
			Dimension dim = mainDialog.getSize();
			mainDialog.setSize(new Dimension((int) dim.getWidth() + 1, (int) dim.getHeight()));
			mainDialog.setSize(new Dimension((int) dim.getWidth(), (int) dim.getHeight()));
			this.revalidate();
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Exact equality means only a plain left press with no modifier keys starts a selection.
		// The start index is clamped into the track.
		if (e.getModifiers() == MouseEvent.BUTTON1_MASK && !mousePressed) {
			SimConnectUtil.getInstance().setSelectionStart(translatePositionToIndex(e.getX()));
		} else if (e.getModifiers() == MouseEvent.BUTTON3_MASK && e.isPopupTrigger()) {
			doPop(e);
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.getModifiers() == MouseEvent.BUTTON1_MASK) {
			mousePressed = false;
		} else if (e.getModifiers() == MouseEvent.BUTTON3_MASK && e.isPopupTrigger()) {
			doPop(e);
		}
	}
	
	private void doPop(MouseEvent e) {
		// Converts to image-relative coordinates; no menu opens when the click is left of or above
		// the image origin.
		int x = e.getX() - getImagePosX() + 1;
		int y = e.getY() - getImagePosY() + 1;
		
		if (x >= 0 && y >= 0) {
			UserTrackPanelPopupMenu popupMenu = new UserTrackPanelPopupMenu(this, x, y);
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public List<Point2D> getPoints() {
		if (points == null) points = new LinkedList<Point2D>();
		return points;
	}

	public void setPoints(List<Point2D> points) {
		this.points = points;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public boolean isDrawPositionOnMap() {
		return drawPositionOnMap;
	}

	public void setDrawPositionOnMap(boolean drawPositionOnMap) {
		this.drawPositionOnMap = drawPositionOnMap;
	}

	public ExtConnectBean getCurrentUserBean() {
		return this.getUserTrack().get(currentIndex);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Searches forward from the sample after the current one for the first ground-to-air change
	 * and moves the slider to the first airborne sample. The bound keeps i + 1 in range, and
	 * nothing changes when no such change exists.
	 */
	public void findTakeOff() {
		for (int i = currentIndex + 1; i < this.getUserTrack().size() - 1; i++) {
			if (userTrack.get(i).isOnGround() && !userTrack.get(i + 1).isOnGround()) {
				mainDialog.getSlider().setValue(i + 1);
				break;
			}
		}
	}

	/**
	 * Same search for the first air-to-ground change, landing on the first sample on the ground.
	 */
	public void findTouchDown() {
		for (int i = currentIndex + 1; i < this.getUserTrack().size() - 1; i++) {
			if (!userTrack.get(i).isOnGround() && userTrack.get(i + 1).isOnGround()) {
				mainDialog.getSlider().setValue(i + 1);
				break;
			}
		}
	}

	/**
	 * When map drawing is on, the index is also published to SimConnectUtil and the map is
	 * redrawn.
	 */
	public void setIndex(int value) {
		setCurrentIndex(value);
		repaint();	
		
		if (isDrawPositionOnMap()) {
			SimConnectUtil.getInstance().setSelectedUserTrackPoint(getCurrentIndex());
			MapFrame.getInstance().updateMap();
		}			
	}

	public boolean isFollowMousePosition() {
		return followMousePosition;
	}

	public void setFollowMousePosition(boolean followMousePosition) {
		this.followMousePosition = followMousePosition;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// The first drag event only sets mousePressed. Later ones move the clamped selection end
		// and redraw both the map and this panel.
		if (e.getModifiers() == MouseEvent.BUTTON1_MASK) {
			if (mousePressed) {
				SimConnectUtil.getInstance().setSelectionEnd(translatePositionToIndex(e.getX()));
				
				MapFrame.getInstance().updateMap();
				repaint();	
			}
			
			mousePressed = true;
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// In follow mode the slider jumps to the sample under the cursor, clamped into the track.
		if (followMousePosition) mainDialog.getSlider().setValue(translatePositionToIndex(e.getX()));
		
		// The cursor is stored only when FPS bars or the info box will read it.
		if (showFps || (!followMousePosition && showMouseInfo)) {
			mousePosX = e.getX();
			mousePosY = e.getY();
			repaint();
		}
	}
	
	private int translatePositionToIndex(int posX) {
		return translatePositionToIndex(posX, true);
	}
	
	/**
	 * Maps a panel x to a sample index. Example: image x 20, BORDER 75, zoom 2 and x 120 give (120
	 * - 20 + 1 - 75) / 2 = 13. Integer division already truncates toward zero, so offsets between
	 * -zoom and 0 give 0. Out-of-range results are clamped with forceBounds, otherwise they become
	 * -1.
	 */
	private int translatePositionToIndex(int posX, boolean forceBounds) {		
		int index = (int) Math.floor((posX - getImagePosX() + 1 - BORDER) / zoom);
		
		if (index < 0) {
			if (forceBounds)
				index = 0;
			else
				index = -1;
		} else if (index >= userTrack.size()) {
			if (forceBounds)
				index = userTrack.size() - 1;
			else
				index = -1;
		}
		
		return index;
	}
	
	/**
	 * Clears both shared selection ends and redraws the map and the panel.
	 */
	public void selectionClearAction() {
		SimConnectUtil.getInstance().setSelectionStart(null);
		SimConnectUtil.getInstance().setSelectionEnd(null);
		MapFrame.getInstance().updateMap();
		repaint();			
	}

	public boolean isShowMouseInfo() {
		return showMouseInfo;
	}

	public void setShowMouseInfo(boolean showMouseInfo) {
		this.showMouseInfo = showMouseInfo;
	}

	public UserTrackAnalyzerDialog getMainDialog() {
		return mainDialog;
	}

	public void setMainDialog(UserTrackAnalyzerDialog mainDialog) {
		this.mainDialog = mainDialog;
	}
	
	public boolean isShowFps() {
		return showFps;
	}
	
	public void setShowFps(boolean showFps) {
		this.showFps = showFps;
	}
	
	public FpsStats getFpsStats() {
		return fpsStats;
	}
	
	public void setFpsStats(FpsStats fpsStats) {
		this.fpsStats = fpsStats;		
	}
	
	/**
	 * Builds an HTML list of each statistic that is not null, rounded to one decimal, or three for
	 * standard deviation. It shows the list in an information dialog over mainDialog; fpsStats
	 * itself must not be null.
	 */
	public void getFpsStatsAction() {
		StringBuilder sb = new StringBuilder("<html>");

		if (fpsStats.getMin() != null) {
			sb.append("<strong>");
			sb.append(Messages.getInstance().get("user_track_analyzer_panel_fps_min"));
			sb.append(":</strong>&nbsp;");
			sb.append(NumberUtil.roundFloat(fpsStats.getMin(), 1));
			sb.append("<br/>");
		}

		if (fpsStats.getMax() != null) {
			sb.append("<strong>");
			sb.append(Messages.getInstance().get("user_track_analyzer_panel_fps_max"));
			sb.append(":</strong>&nbsp;");
			sb.append(NumberUtil.roundFloat(fpsStats.getMax(), 1));
			sb.append("<br/>");
		}

		if (fpsStats.getAverage() != null) {
			sb.append("<strong>");
			sb.append(Messages.getInstance().get("user_track_analyzer_panel_fps_avg"));
			sb.append(":</strong>&nbsp;");
			sb.append(NumberUtil.roundFloat(fpsStats.getAverage(), 1));
			sb.append("<br/>");
		}
		
		if (fpsStats.getMedian() != null) {
			sb.append("<strong>");
			sb.append(Messages.getInstance().get("user_track_analyzer_panel_fps_median"));
			sb.append(":</strong>&nbsp;");
			sb.append(NumberUtil.roundFloat(fpsStats.getMedian(), 1));
			sb.append("<br/>");
		}
		
		if (fpsStats.getStdDev() != null) {
			sb.append("<strong>");
			sb.append(Messages.getInstance().get("user_track_analyzer_panel_fps_std_dev"));
			sb.append(":</strong>&nbsp;");
			sb.append(NumberUtil.roundFloat(fpsStats.getStdDev(), 3));
			sb.append("<br/>");
		}
		
		sb.append("</html>");
		
		JOptionPane.showMessageDialog(mainDialog, sb.toString(), "", JOptionPane.INFORMATION_MESSAGE);
	}
	
	public boolean isShowFpsLines() {
		return showFpsLines;
	}

	public void setShowFpsLines(boolean showFpsLines) {
		this.showFpsLines = showFpsLines;
	}

	public List<ExtConnectBean> getUserTrack() {
		return userTrack;
	}

	public void setUserTrack(List<ExtConnectBean> userTrack) {
		this.userTrack = userTrack;
	}
}
