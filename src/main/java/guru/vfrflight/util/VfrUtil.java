package main.java.guru.vfrflight.util;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.awt.Color;
import java.awt.Component;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.VfrMain;
import main.java.guru.vfrflight.bean.JvmParamsBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.bean.theme.ColorTheme;
import main.java.guru.vfrflight.core.DesiredVector;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.dto.VfrPointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsPoint;
import main.java.guru.vfrflight.core.gps.GpsVertex;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.core.sql.entity.TaxiName;
import main.java.guru.vfrflight.gui.callable.CalculateVerticalSegmentCallable;
import main.java.guru.vfrflight.gui.concurrent.CalculateVerticalProfileForSegmentTask;
import main.java.guru.vfrflight.gui.concurrent.bean.VerticalProfileResultBean;
import main.java.guru.vfrflight.gui.flightplan.FatalExceptionDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.MeteoViewDialog;
import main.java.guru.vfrflight.gui.flightplan.SplashScreenDialog;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.RefreshAllTask;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;
import main.java.org.jdesktop.swingx.mapviewer.TileFactory;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class VfrUtil {

  /** The Constant log. */
  private static final Logger log = Logger.getLogger(VfrUtil.class);

  /**
   * Method for executing list of callables (tasks) to execute to reflect properly the maps of
   * changing order of layers.
   * 
   * @param tasks Callables to wait for
   */
  public static void setLayerVisibilityAction(final Callable... tasks) {
    // The wait dialog starts and the layer toolbar is disabled before any task runs, so layers
    // cannot change mid-refresh.
    PleaseWaitDialog.getInstance().start();
    MapFrame.getInstance().setMapLayersToolbarEnabled(false);

    // Tasks run one at a time in the given order on a worker thread, so the calling thread returns
    // at once.
    new Thread(new Runnable() {
      @Override
      public void run() {
        for (Callable task : tasks) {
          try {
            executeTaskInFixedSinglePool(task);
          } catch (ExecutionException e) {
            // An ExecutionException ends the worker, so later tasks do not run. The toolbar and
            // wait dialog are restored before the exception is passed on.
            MapFrame.getInstance().setMapLayersToolbarEnabled(true);
            PleaseWaitDialog.getInstance().stop();
            throw new RuntimeException(e);
          }
        }
        MapFrame.getInstance().setMapLayersToolbarEnabled(true);
        PleaseWaitDialog.getInstance().stop();
        MapFrame.getInstance().updateMap();
      }
    }).start();
  }

  /**
   * Method for determining if current version is the newest available.
   * 
   * @return false if there is a newer version available, true - if local version is up to date.
   */
  public static boolean isCurrentVersion() {
    String ver = UrlUtil.readUrl("http://updates.example/ver.php", true);
    if (ver != null) {
      // Must equal the string returned by getVersion. An unreachable URL counts as up to date.
      return "2.3.1".equals(ver);
    }
    // couldn't reach URL
    return true;
  }

  /**
   * Method for determining if application export is available
   * 
   * @return true if the export check URL could be read, false otherwise.
   */
  public static boolean isAppExportAvailable() {
    String ver = UrlUtil.readUrl("http://updates.example/app.php", true);
    if (ver != null) {
      // Any non-null response counts as available, whatever its content.
      return true;
    }
    // couldn't reach URL
    return false;
  }

  /**
   * Method calculating magnetic declination for given GPS position
   * 
   * @param place for checking magnetic declination
   * @return Magnetic Declination in degrees
   */
  public static double getMagneticDeclination(final GpsPlace place) {
    return SettingsBean.getInstance().getDeclinationCalculator().getMagneticDeclination(place);
  }

  /**
   * Method calculating magnetic declination for given GPS segment
   * 
   * @param segment for checking magnetic declination
   * @return Magnetic Declination in degrees
   */
  public static double getMagneticDeclination(final LineSegment segment) {
    // The declination at the segment center is used for the whole segment.
    return getMagneticDeclination(segment.getCenter());
  }

  /**
   * Method for parsing GPSPlace instance from string from Windows clipboard.
   * 
   * @return Parsed instance of GPSPlace
   */
  public static GpsPlace getGpsPlaceFromWindowsClipboard() {
    String clipboard = StringUtil.pasteFromClipboard();
    if (clipboard != null) {
      return FormatUtil.stringToGpsPlace(clipboard);
    }
    return null;
  }

  /**
   * Method generating unique name for newly created GPSPlace object: given prefix followed by the
   * first number not used by existing points.
   * 
   * @param prefix name prefix
   * @param places already existing enroute points
   * @return unique name
   */
  public static String getNextNameFromPoints(final String prefix, final List<RoutePlace> places) {
    List<String> names = new ArrayList<String>();
    for (GpsPlace place : places) {
      // Points without a name are ignored.
      if (place.getName() != null) {
        names.add(place.getName());
      }
    }
    return getNextName(prefix, names);
  }

  /**
   * Method generating unique name for newly created VFR point: given prefix followed by the first
   * number not used by existing points.
   * 
   * @param prefix name prefix
   * @param places already existing VFR points
   * @return unique name
   */
  public static String getNextNameFromVfrPoints(final String prefix, final List<VfrPointDTO> places) {
    List<String> names = new ArrayList<String>();
    for (VfrPointDTO place : places) {
      if (place.getName() != null) {
        names.add(place.getName());
      }
    }
    return getNextName(prefix, names);
  }

  /**
   * Numbering starts at 1 and returns the first unused number, compared exactly and
   * case-sensitively. For example, WP1, WP2 and WP4 give WP3, and an empty list gives prefix +
   * "1".
   */
  public static String getNextName(final String prefix, final List<String> names) {
    int idx = 0;
    boolean endLoop;
    String name;

    do {
      idx++;
      endLoop = true;
      name = prefix + idx;
      for (String n : names) {
        if (name.equals(n)) {
          endLoop = false;
          break;
        }
      }
    } while (!endLoop);
    return name;
  }

  /**
   * Method calculating matching score for two strings.
   * 
   * @param txt text examined
   * @param match text to match
   * @return matching score (double)
   */
  public static double calculateScore(String txt, String match) {
    if ((txt != null) && (match != null)) {
      // first compare strings
      txt = txt.toLowerCase();
      match = match.toLowerCase();
      int p = txt.indexOf(match);
      if (p >= 0) {
        // A full match scores above 1, and a match at position 0 adds 1 more. For example,
        // "warsaw" with "war" gives 3/6 + 1 + 1 = 2.5, and with "saw" gives 1.5.
        double s = (double) match.length() / (double) txt.length() + 1;
        if (p == 0) {
          s = s + 1;
        }
        return s;
      }
      for (int i = match.length() - 1; i > 2; i--) {
        String m = match.substring(0, i);
        if (txt.indexOf(m) >= 0) {
          // Here m.length() == i, so the score is i*i / (txt.length * match.length) and always
          // below 1. Prefixes shorter than 3 characters are never tried. For example, "krakow"
          // with "krakus" matches "krak" and scores 16/36 = 0.44.
          return (((double) m.length()) / ((double) txt.length()) * i) / match.length();
        }
      }
      return 0;
    }
    return 0;
  }

  /**
   * Method returning environment variable value.
   * 
   * @param name of env var
   * @return env var val
   */
  public static String getEnvVar(final String name) {
    if (isWindows()) {
      // Always null off Windows, whatever the environment holds.
      return System.getenv(name);
    } else {
      return null;
    }
  }

  /**
   * Method for checking if current OS is a Microsoft Windows (c)
   * 
   * @return True if OS is Windows
   */
  public static boolean isWindows() {
    return System.getProperty("os.name").startsWith("Windows");
  }

  /**
   * Method for checking if current OS is a Mac OS X
   * 
   * @return True if OS is Mac OS X
   */
  public static boolean isMacOS() {
    return System.getProperty("os.name").startsWith("Mac OS");
  }

  /**
   * Method for checking if current OS is a Unix OS
   * 
   * @return True if OS is Unix (Unix/Linux/AIX)
   */
  public static boolean isUnix() {
    String os = System.getProperty("os.name").toLowerCase();
    // "aix" must appear after the first character, while "nix" and "nux" may appear anywhere.
    return (os.indexOf("nix") >= 0) || (os.indexOf("nux") >= 0) || (os.indexOf("aix") > 0);
  }

  /**
   * Calculate vertical profile of given segments on a single thread
   * 
   * @return calculated elevations or null if none
   */
  public static Elevation[] calculateVerticalProfile(final StoppableTask mainTask, final List<RouteSegment> segments,
          final double elevationMaxGridSize, final int totalWidth, final String pathToDir, final int scale,
          final boolean findMaxValue) {
    Timer.getInstance().start("calculateVerticalProfile");
    double totalDistance = GpsUtil.getTotalDistance(new ArrayList<>(segments));
    int width = 0;
    // 1/1201 per scale step
    double expandValue = 0.0008326394671107411 * scale;
    List<Elevation> resultsList = new ArrayList<Elevation>();
    if (!mainTask.isInterrupted()) {
      for (int i = 0; i < segments.size(); i++) {
        // Every segment but the last gets a width proportional to its share of total distance,
        // rounded. The last takes the remainder so the total matches. For example, totalWidth 100
        // with segments of 30 and 70 NM gives 30 and then 100 - 30 = 70.
        if (i < segments.size() - 1) {
          // set width of elevation data as fraction of total width and distance
          width = (int) Math.round(segments.get(i).getDistance() / totalDistance * totalWidth);
        } else {
          // just rest of width points
          width = totalWidth - resultsList.size();
        }

        final List<GpsArea> areas =
                GpsUtil.divideSegmentToAreas(segments.get(i), width, Double.valueOf(expandValue));
        Elevation[] elevations = null;

        // load elevation tiles
        elevations =
                ElevationsUtil.loadElevationsFromHgtFiles(pathToDir, scale, findMaxValue,
                        segments.get(i).getRectangleOver(), true);

        // A segment with no loaded elevation tiles adds nothing. Interruption is checked between
        // the heavy steps, so a stop takes effect at the next step boundary.
        if (!mainTask.isInterrupted() && elevations.length > 0) {
          Timer.getInstance().start("VERTICAL_PROFILE_SEGMENT" + i);
          log.debug("Working on segment " + i + "/" + segments.size());
          Timer.getInstance().start("VERTICAL_PROFILE_SEGMENT" + i + "_ELEVATIONS_IN_AREAS");

          Elevation[] elevInArea = null;
          log.debug("Using single core: getElevationsInAreas");
          if (!mainTask.isInterrupted()) {
            // get elevations within segment areas
            elevInArea = ElevationsUtil.getElevationsInAreas(elevations, areas.toArray(new GpsArea[areas.size()]));
            Timer.getInstance().stop("VERTICAL_PROFILE_SEGMENT" + i + "_ELEVATIONS_IN_AREAS", false);
            log.debug("Elevations in area: " + elevInArea.length);
          }

          Timer.getInstance().start("VERTICAL_PROFILE_SEGMENT" + i + "_CALCULATE_VERTICAL_PROFILE");
          log.debug("Using single core: calculateVerticalProfileForSegment");
          if (!mainTask.isInterrupted()) {
            resultsList.addAll(calculateVerticalProfileForSegment(segments.get(i), elevationMaxGridSize, width,
                    elevInArea, scale));
          }
          Timer.getInstance().stop("VERTICAL_PROFILE_SEGMENT" + i + "_CALCULATE_VERTICAL_PROFILE", false);
          Timer.getInstance().stop("VERTICAL_PROFILE_SEGMENT" + i, false);
        }
      }
    }
    Timer.getInstance().stop("calculateVerticalProfile", false);
    // Returns null rather than an empty array when nothing was produced.
    if (resultsList.size() == 0) {
      return null;
    }
    return resultsList.toArray(new Elevation[resultsList.size()]);
  }

  /**
   * Calculate vertical profile class common call (multi core if possible - even segments numbers
   * higher than two)
   * 
   * @return calculated elevations or null if none
   */
  public static Elevation[] calculateVerticalProfileMultiCore(final StoppableTask mainTask,
          final List<RouteSegment> segments, final double elevationMaxGridSize, final int totalWidth,
          final String pathToDir, final int scale, final boolean findMaxValue) {
    // All segments but the last run in parallel. The last runs only after they finish, because its
    // width is totalWidth minus the elevations already collected. This absorbs rounding and any
    // segment that produced nothing.
    Timer.getInstance().start("calculateVerticalProfileMultiCore");
    double totalDistance = GpsUtil.getTotalDistance(new ArrayList<>(segments));

    log.debug("calculateVerticalProfileMultiCore START: " + segments.size() + "; " + elevationMaxGridSize + "; "
            + totalWidth + "; " + scale + "; ; " + findMaxValue);
    ExecutorService executor = null;
    int width = 0;

    List<Elevation> resultList = new LinkedList<Elevation>();

    // With a single segment this block is skipped, so the last-segment path below gets the full
    // totalWidth.
    if (!mainTask.isInterrupted() && (segments.size() > 1)) {
      executor = Executors.newFixedThreadPool(Constants.NTHREDS_IO);
      List<Future<List<Elevation>>> tasks = new ArrayList<Future<List<Elevation>>>(segments.size() - 1);
      for (int i = 0; i < segments.size() - 1; i++) {
        // set width of elevation data as fraction of total width and distance
        width = (int) Math.round(segments.get(i).getDistance() / totalDistance * totalWidth);
        tasks.add(executor.submit(new CalculateVerticalSegmentCallable(segments.get(i), i, pathToDir,
                elevationMaxGridSize, findMaxValue, width, scale)));
      }

      for (Future<List<Elevation>> future : tasks) {
        try {
          // Spins with yield instead of a blocking get, so an interruption flagged on mainTask is
          // noticed while waiting. The cost is CPU time during the wait.
          while (!mainTask.isInterrupted() && !future.isDone()) {
            Thread.yield();
          }
          if (mainTask.isInterrupted()) {
            future.cancel(true);
          } else {
            // Futures are read in submission order, so elevations are appended in route order
            // whatever order the tasks finish in.
            List<Elevation> elev = future.get();
            if (elev != null) {
              resultList.addAll(elev);
            }
          }
        } catch (InterruptedException e) {
          mainTask.setInterrupted(true);
          log.debug(e, e);
          break;
        } catch (ExecutionException e) {
          // A failed segment is logged and skipped. Its share of the width then passes to the last
          // segment.
          log.error(e, e);
        }
      }
      executor.shutdown();
    }

    if (!mainTask.isInterrupted()) {
      log.debug("calculateVerticalProfileMultiCore LAST SEGMENT");
      executor = Executors.newSingleThreadExecutor();
      // get last segment vertical profile
      width = totalWidth - resultList.size();
      Future<List<Elevation>> task =
              executor.submit(new CalculateVerticalSegmentCallable(segments.get(segments.size() - 1), segments.size() - 1,
                      pathToDir, elevationMaxGridSize, findMaxValue, width, scale));
      // wait for the task to finish
      try {
        while (!mainTask.isInterrupted() && !task.isDone()) {
          Thread.yield();
        }
        if (mainTask.isInterrupted()) {
          task.cancel(true);
        } else {
          resultList.addAll(task.get());
        }
      } catch (InterruptedException e) {
        mainTask.setInterrupted(true);
        log.debug(e, e);
      } catch (ExecutionException e) {
        log.error(e, e);
      } finally {
        executor.shutdown();
      }
    }

    log.debug("calculateVerticalProfileMultiCore FINISHED: " + resultList.size());
    Timer.getInstance().stop("calculateVerticalProfileMultiCore", false);

    if (resultList.size() == 0) {
      return null;
    }

    return resultList.toArray(new Elevation[resultList.size()]);
  }

  /**
   * Method for calculating vertical range (depth map) for given segment
   * 
   * @param segment which vertical range should be calculated
   * @param elevationMaxGridSize max distance of elevation from point
   * @param width of depth/height map (specifies number of entries)
   * @param elevations array of loaded .hgt files
   * @param scale
   * @return List of elevations for given segment
   */
  public static List<Elevation> calculateVerticalProfileForSegment(final LineSegment segment,
          final double elevationMaxGridSize, final int width, final Elevation[] elevations, final int scale) {
    // The list gets one entry per route point. An entry is null when fewer than two samples lie
    // within elevationMaxGridSize, which keeps positions aligned with the points.
    List<Elevation> elevValues = new ArrayList<Elevation>();
    if (elevations.length > 0) {
      // divide segment to given number of points and find elevations for each
      // point
      List<GpsPlace> pointsEnRoute = GpsUtil.divideSegmentToPoints(segment, width);
      for (int i = 0; i < pointsEnRoute.size(); i++) {
        GpsPlace point = pointsEnRoute.get(i);
        Elevation elevation = null;

        List<Elevation> excludeList = new ArrayList<Elevation>();
        Elevation resultElev1 = findNearestElevation(point, elevations, elevationMaxGridSize, excludeList);
        if (resultElev1 != null) {
          // get distance from point to elevation
          double dist1 = GpsUtil.getDistance(point, resultElev1.getGpsPlace());

          excludeList.add(resultElev1);
          // The second-nearest sample is found by excluding the first one.
          Elevation resultElev2 = findNearestElevation(point, elevations, elevationMaxGridSize, excludeList);

          if (resultElev2 != null) {
            // calculate weighted elevation
            double dist2 = GpsUtil.getDistance(point, resultElev2.getGpsPlace());
            // The weights (1 - d1/sum) and (1 - d2/sum) always add up to 1, so the nearer sample
            // weighs more. For example, distances 1 and 3 with elevations 100 and 200 give
            // 0.75*100 + 0.25*200 = 125. If both samples sit at distance 0, the weights are NaN
            // and Math.round yields 0.
            double sum = (dist1 + dist2);
            short elev =
                    (short) Math.round(((1 - dist1 / sum) * resultElev1.getElev()
                            + ((1 - dist2 / sum) * resultElev2.getElev())));

            elevation =
                    new Elevation(Double.valueOf(point.getLat().getValue()), Double.valueOf(point.getLon()
                            .getValue()), Short.valueOf(elev));
          }
        }
        elevValues.add(elevation);
      }
    }
    return elevValues;
  }

  /**
   * Method for calculating vertical range (depth map) for given segment multi core (uses divide and
   * conquer approach with fork join pool)
   * 
   * @param segment which vertical range should be calculated
   * @param elevationMaxGridSize max distance of elevation from point
   * @param width of depth/height map (specifies number of entries)
   * @param elevations array of loaded .hgt files
   * @param scale
   * @return List of elevations for given segment
   */
  public static List<Elevation> calculateVerticalProfileForSegmentMultiCore(final LineSegment segment,
          final double elevationMaxGridSize, final int width, final Elevation[] elevations, final int scale) {
    List<Elevation> resultsList = new ArrayList<Elevation>();

    if (elevations.length > 0) {
      // divide segment to given number of points and find elevations for each
      // point
      List<GpsPlace> pointsEnRoute = GpsUtil.divideSegmentToPoints(segment, width);

      // Under 50 points the work is done on the calling thread without a pool.
      if (pointsEnRoute.size() < 50) {
        return calculateVerticalProfileForSegment(segment, elevationMaxGridSize, width, elevations, scale);
      }

      log.debug("calculateVerticalProfileForSegmentMultiCore: start");

      // Each task gets size points and the last also takes the remainder. For example, 103 points
      // with 4 threads gives size 25 and chunks 0-24, 25-49, 50-74 and 75-102.
      int size = (int) Math.floor(pointsEnRoute.size() / Constants.NTHREDS);
      List<Future<VerticalProfileResultBean>> futuresList =
              new ArrayList<Future<VerticalProfileResultBean>>();
      ForkJoinPool fjPool = new ForkJoinPool(Constants.NTHREDS);

      int from = 0;
      int to = 0;

      for (int index = 0; index < Constants.NTHREDS; index++) {
        from = index * size;
        if (index < Constants.NTHREDS - 1) {
          to = (index + 1) * size - 1;
        } else {
          to = pointsEnRoute.size() - 1;
        }

        log.debug("calculateVerticalProfileForSegmentMultiCore: starting task " + index + " / " + Constants.NTHREDS);

        // "to" is the last index of the chunk, subList end is exclusive
        futuresList.add(fjPool.submit(new CalculateVerticalProfileForSegmentTask(index, pointsEnRoute
                .subList(from, to + 1), elevations, elevationMaxGridSize)));
      }

      Map<Integer, List<Elevation>> elevValues = new HashMap<Integer, List<Elevation>>();

      VerticalProfileResultBean resultTask = null;
      int i = 0;
      for (Future<VerticalProfileResultBean> future : futuresList) {
        try {
          resultTask = future.get();
          elevValues.put(resultTask.getIndex(), resultTask.getElevation());
          i++;
          log.debug("calculateVerticalProfileForSegmentMultiCore: waiting for task " + i + " / " + futuresList.size()
                  + " finished");
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          log.error(e, e);
        } catch (ExecutionException e) {
          log.error(e, e);
        }
      }

      for (i = 0; i < Constants.NTHREDS; i++) {
        List<Elevation> part = elevValues.get(Integer.valueOf(i));
        if (part != null) {
          resultsList.addAll(part);
        }
      }

      log.debug("calculateVerticalProfileForSegmentMultiCore: all tasks finished");
    }
    return resultsList;
  }

  /**
   * Method for finding elevation closest to given point within max grid size (loaded .hgt files)
   * 
   * @param point for which elevation should be found
   * @param elevations array of loaded .hgt files
   * @param elevationMaxGridSize max distance of elevation from point
   * @param excludeList elevations to skip
   * @return found elevation or null
   */
  public static Elevation findNearestElevation(final GpsPlace point, final Elevation[] elevations,
          final double elevationMaxGridSize, final List<Elevation> excludeList) {
    // A null exclude list counts as empty. On equal distances the earliest sample in the array
    // wins. Every call scans the whole array.
    Elevation resultElev = null;
    List<Elevation> el = excludeList;
    if (el == null) {
      el = new ArrayList<Elevation>();
    }

    double dist = Double.MAX_VALUE;

    for (int i = 0; i < elevations.length; i++) {
      if (!el.contains(elevations[i])) {
        double d = GpsUtil.getDistance(point, elevations[i].getGpsPlace());
        if ((d <= elevationMaxGridSize) && (d < dist)) {
          dist = d;
          resultElev = elevations[i];
        }
      }
    }
    return resultElev;
  }

  /**
   * Method for extracting samples table (needed by FLP reader) from Elevation table
   * 
   * @param elev Elevation data
   * @return samples table
   */
  public static short[] getSamples(final Elevation[] elev) {
    // Null entries and null values become 0, and the length is preserved.
    short[] result = new short[elev.length];
    for (int i = 0; i < result.length; i++) {
      if ((elev[i] == null) || (elev[i].getElev() == null)) {
        result[i] = 0;
      } else {
        result[i] = elev[i].getElev();
      }
    }
    return result;
  }

  /**
   * Method for creating signed long from unsigned int
   * 
   * @param unsigned source value
   * @return signed long value
   */
  public static long getSignedLongFromUnsignedInt(final int unsigned) {
    // For example, -1 becomes 4294967295.
    return (unsigned & 0xffffffffL);
  }

  /**
   * Method for reading unsigned 32-bit value from 4 little-endian bytes
   * 
   * @param bytes array of four bytes
   * @return unsigned value
   */
  public static long getUInt32(byte[] bytes) {
    // Little-endian with each byte masked so sign bits do not spread. For example, {1,0,0,0} gives
    // 1 and four 0xFF bytes give 4294967295. Only the first four bytes are read.
    return (bytes[0] & 0xff) | ((bytes[1] << 8) & 0xff00) | ((bytes[2] << 16)
      & 0xff0000) | ((bytes[3] << 24) & 0xffffffffL);
  }

  /**
   * Method for creating short from 2 bytes
   * 
   * @param arr array of two bytes
   * @return short
   */
  public static short byte2short(final byte[] arr) {
    // ByteBuffer reads big-endian by default, unlike getUInt32. A shorter array throws
    // BufferUnderflowException.
    return ByteBuffer.wrap(arr).getShort();
  }

  /**
   * Method for creating double from 8 bytes
   * 
   * @param arr array of eight bytes
   * @return double
   */
  public static double byte2double(final byte[] arr) {
    return ByteBuffer.wrap(arr).getDouble();
  }

  /**
   * Method for creating int from 4 bytes
   * 
   * @param arr array of four bytes
   * @return int
   */
  public static int byte2int(final byte[] arr) {
    return ByteBuffer.wrap(arr).getInt();
  }

  /**
   * Method for checking heap size and showing user warning if too small
   * 
   * @return false if user declined to continue with small heap, true otherwise
   */
  public static boolean checkHeapSize() {
    // Free heap is measured at call time, not the maximum. Below 128 MB the user is asked whether
    // to continue, except on macOS.
    long heapSize = Math.round(Runtime.getRuntime().totalMemory() / 1024 / 1024);
    long heapMaxSize = Math.round(Runtime.getRuntime().maxMemory() / 1024 / 1024);
    long heapFreeSize = Math.round(Runtime.getRuntime().freeMemory() / 1024 / 1024);
    log.info("heapSize: " + heapSize + "; heapMaxSize: " + heapMaxSize + "; heapFreeSize: " + heapFreeSize);

    if (!isMacOS() && (heapFreeSize < 128)) {
      return GuiUtil.showConfirmationDialog(null, Messages.getInstance().get("dialog_warning"),
              Messages.getInstance().get("heap_size_too_small"));
    } else {
      return true;
    }
  }

  /**
   * Method for calculating free space on heap
   * 
   * @return free heap space in MB
   */
  public static long getFreeHeapSpace() {
    return Runtime.getRuntime().freeMemory() / 1024 / 1024;
  }

  /**
   * Method for giving list of supported image types
   * 
   * @return upper case names of supported image formats
   */
  public static String[] getSupportedImageTypes() {
    // The set removes case duplicates such as "jpg" and "JPG". The order is unspecified.
    Set<String> set = new HashSet<String>();

    String[] formatNames = ImageIO.getReaderFormatNames();
    for (int i = 0; i < formatNames.length; i++) {
      set.add(formatNames[i].toUpperCase());
    }

    return set.toArray(new String[set.size()]);
  }

  /**
   * Method for getting equation of a line defined by two points
   * 
   * @param a point
   * @param b point
   * @return Double table with zero index as a coefficient and first as b coefficient of linear
   *         equation
   */
  public static Double[] getLinearEquation(final Point2D a, final Point2D b) {
    Double[] result = new Double[2];
    // When both x values are equal, both entries stay null.
    if (b.getX() != a.getX()) {
      // because y = ax +b != where a = (y2 - y1) / (x2 - x1)
      result[0] = (b.getY() - a.getY()) / (b.getX() - a.getX());
      // because b = y - ax
      result[1] = a.getY() - result[0] * a.getX();
    }
    return result;
  }

  /**
   * Method for getting equation of a line perpendicular to given line defined by coefficients a and
   * b
   * 
   * @param point given point which perpendicular line should go through
   * @param a coefficient
   * @param b coefficient
   * @return Double table with zero index as a coefficient and first as b coefficient of linear
   *         equation
   */
  public static Double[] getPerpendicularLine(final Point2D point, final double a, final double b) {
    Double[] result = new Double[2];
    // a1 = -1 / a2
    if (NumberUtil.doubleEqualsZero(a)) {
      result[0] = Double.valueOf(0);
    } else {
      result[0] = Double.valueOf(-1 / a);
    }
    // b = y - ax
    result[1] = point.getY() - result[0] * point.getX();

    return result;
  }

  /**
   * Method for checking if point lies on a line defined by two other points
   * 
   * @param point for checking
   * @param lineA point
   * @param lineB point
   * @return true if point lies on a line, false otherwise
   */
  public static boolean isPointOnLine(final Point2D point, final Point2D lineA, final Point2D lineB) {
    return isPointOnLine(point, lineA, lineB, null);
  }

  /**
   * Method for checking if point lies on a line defined by two other points
   * 
   * @param point for checking
   * @param lineA point
   * @param lineB point
   * @param tolerance allowed difference (default 0.00001)
   * @return true if point lies on a line, false otherwise
   */
  public static boolean isPointOnLine(final Point2D point, final Point2D lineA, final Point2D lineB,
          Double tolerance) {
    Double[] coofs = getLinearEquation(lineA, lineB);
    // Tests the infinite line, not the segment between lineA and lineB, and compares only the y
    // value at the point's x. For a vertical line the coefficients are null and unboxing them
    // throws NullPointerException.
    double y = coofs[0] * point.getX() + coofs[1];
    if (tolerance == null) {
      tolerance = 0.00001;
    }
    return (Math.abs(y - point.getY()) < tolerance);
  }

  /**
   * Method to find intersection points (if exists) between a circle and a line
   * 
   * @param pointA one point on the given line
   * @param pointB second point on the given line
   * @param center center of given circle
   * @param radius radious of given circle
   * @return a table of 2 GPS points which are the two closest intersections or null if no
   *         intersection
   */
  public static GpsPoint[] getCommonPointsCircleLine(final GpsPoint pointA, final GpsPoint pointB,
          final GpsPoint center, final double radius) {
    // solve quadratic equation
    double baX = pointB.getX() - pointA.getX();
    double baY = pointB.getY() - pointA.getY();
    double caX = center.getX() - pointA.getX();
    double caY = center.getY() - pointA.getY();

    // If A equals B then a is 0, and the division below produces NaN coordinates instead of null.
    double a = baX * baX + baY * baY;
    double bBy2 = baX * caX + baY * caY;
    double c = caX * caX + caY * caY - radius * radius;

    double pBy2 = bBy2 / a;
    double q = c / a;

    double disc = pBy2 * pBy2 - q;
    if (disc < 0) {
      return null;
    }
    // if disc == 0 ... dealt with later
    GpsPoint[] result = new GpsPoint[2];
    double tmpSqrt = Math.sqrt(disc);
    // The result points are A + t*(B - A) with t = pBy2 -/+ sqrt(disc), and t outside 0..1 lies
    // beyond the segment. For example, A(0,0), B(2,0), center (0,0) and radius 1 give (-1,0) and
    // (1,0).
    double abScalingFactor1 = -pBy2 + tmpSqrt;
    double abScalingFactor2 = -pBy2 - tmpSqrt;

    result[0] =
            new GpsPoint(pointA.getX() - baX * abScalingFactor1, pointA.getY() - baY * abScalingFactor1);

    // This is an exact floating comparison, so a near-tangent line yields two almost equal points.
    if (disc == 0) { // This means there is one point
      // intersection which is the result[0]
      result[1] = result[0];
    } else {
      result[1] =
              new GpsPoint(pointA.getX() - baX * abScalingFactor2, pointA.getY() - baY * abScalingFactor2);
    }
    return result;
  }

  /**
   * Method for calculating gradient angle of given segment
   * 
   * @param pointA starting point of a segment
   * @param pointB ending point of a segment
   * @return a double being a gradient of a given line segment (value in radians)
   */
  public static double getLineGradient(GpsPoint pointA, GpsPoint pointB) {
    if (pointB.getX() < pointA.getX()) { // change order so Xa < Xb
      GpsPoint temp = pointB;
      pointB = pointA;
      pointA = temp;
    } else if (pointB.getX() == pointA.getX()) { // cound not divide by zero
      return 0.0;
    }
    double diffX = (pointB.getX() - pointA.getX());
    double diffY = (pointB.getY() - pointA.getY());
    return Math.atan(diffY / diffX);
  }

  /**
   * Method for calculating waypoints for each vertice of given line. Waypoint is a point on a given
   * line at a distance radius from specified vertice
   * 
   * @param p1 vertice 1 of a line segment
   * @param p2 vertice 2 of a line segment
   * @param radius a distance from vertice at which the waypoint should be
   * @return waypoints for both vertices or null if not found
   */
  public static GpsPoint[] getPointsOnWP(final GpsPoint p1, final GpsPoint p2, final double radius) {
    // Of each intersection pair, keeps the point nearer the opposite endpoint, which lies toward
    // the segment interior. For example, p1(0,0), p2(10,0) and radius 1 give (1,0) and (9,0). On
    // equal distances the second point is taken.
    GpsPoint[] commonPointsP1 = getCommonPointsCircleLine(p1, p2, p1, radius);
    GpsPoint[] commonPointsP2 = getCommonPointsCircleLine(p1, p2, p2, radius);
    if ((commonPointsP1 == null) || (commonPointsP2 == null)) {
      return null;
    }
    // get proper WPs
    GpsPoint[] result = new GpsPoint[2];
    double d1 = commonPointsP1[0].distance(p2);
    double d2 = commonPointsP1[1].distance(p2);
    if (d1 < d2) {
      result[0] = commonPointsP1[0];
    } else {
      result[0] = commonPointsP1[1];
    }
    d1 = commonPointsP2[0].distance(p1);
    d2 = commonPointsP2[1].distance(p1);
    if (d1 < d2) {
      result[1] = commonPointsP2[0];
    } else {
      result[1] = commonPointsP2[1];
    }
    return result;
  }

  /**
   * Method to get desired vector for given segment
   * 
   * @param from starting vertice of route segment
   * @param to ending vertice of route segment
   * @param cruiseSpeedKt cruise speed of a plane
   * @param windSpeedKt wind speed
   * @param windDirection course direction of wind
   * @return desired vector or null if segment is too short
   */
  public static DesiredVector getDesiredVector(final GpsPlace from, final GpsPlace to,
          final Double cruiseSpeedKt, final Double windSpeedKt, final Double windDirection) {
    LineSegment seg = GpsUtil.getLineSegment(from, to);
    double distNm = seg.getDistance();
    // Segments of 0.5 NM or less return null, and callers must handle that.
    if (distNm > 0.5) { // if distance is more than 0.5NM
      double magvar = getMagneticDeclination(seg);
      Double mh =
              calculateMagneticHeading(cruiseSpeedKt, seg.getCourse(), windSpeedKt, windDirection, magvar);
      double gsKt =
              calculateGSForWind(cruiseSpeedKt, seg.getCourse(), windSpeedKt, windDirection);

      // flight time in seconds
      long t =
              Math.round((seg.getDistance() / gsKt) * 3600.0);
      return new DesiredVector(mh, t, distNm);
    }
    return null;
  }

  /**
   * Method for calculating magnetic heading to hold for given magnetic variation and TAS value
   * 
   * @param tasSpeed
   * @param trueSegmentCourse
   * @param windSpeed
   * @param windDirection
   * @param magvar
   * @return a Double value in degrees
   */
  public static double calculateMagneticHeading(final double tasSpeed, final double trueSegmentCourse,
          final double windSpeed, final double windDirection, final double magvar) {
    double windCorrection =
            calculateWindCorectionAngle(tasSpeed, trueSegmentCourse, windSpeed, windDirection);

    // MH = TC - declination + WCA, normalized. For example, TC 90, magvar 5 and WCA -3 give 82.
    return GpsUtil.normalizeCourse(trueSegmentCourse - magvar + windCorrection);
  }

  /**
   * Method for calculating proper wind correction angle for given segment to get its real course
   * 
   * @param tasSpeed
   * @param segmentCourse
   * @param windSpeed
   * @param windDirection
   * @return a double value in degrees to be added to True Course to get Wind Correction Angle
   */
  public static double calculateWindCorectionAngle(final double tasSpeed, final double segmentCourse,
          final double windSpeed, final double windDirection) {
    double Dn = windDirection; // wind nav
    double Kw; // wca 2
    double kzmax;
    double Kz = 0;
    double navWind;
    double windAngle = 0;

    // The wind direction is folded into 0-180 so that the sine magnitude depends only on the wind
    // line. The sign is chosen later from windAngle.
    if (Dn >= 180) {
      Dn = Dn - 180;
    }

    Kw = Dn - segmentCourse;
    if (Kw <= -180) {
      Kw = Kw + 360;
    }
    // Maximum drift in degrees by the 60/TAS approximation. For example, 20 kt of wind at 100 kt
    // TAS gives 12 degrees for a direct crosswind.
    kzmax = windSpeed * 60 / tasSpeed;

    Kz = Math.abs(Math.sin(Math.toRadians(Kw)) * kzmax);

    // navWind is the direction the wind blows toward. windAngle is its angle relative to the
    // course.
    navWind = GpsUtil.normalizeCourse(windDirection - 180);
    if (segmentCourse <= 180) {
      windAngle = GpsUtil.normalizeCourse(navWind - segmentCourse);
    } else {
      windAngle = GpsUtil.normalizeCourse(navWind + (360 - segmentCourse));
    }

    // windAngle = tailwind (<90 or >270) or headwind
    // in 90-270 range otherwise
    if ((Kz != 0) && ((windAngle > 0) && (windAngle < 180))) {
      // Wind blowing toward the right of the course (relative angle between 0 and 180) drifts the
      // aircraft right, so the correction is negative and turns the heading left into the wind.
      // For example, course 0 with wind from 270 at 20 kt and TAS 100 gives Kz 12 and a result of
      // -12.
      Kz = -1 * Kz;
    }
    return Kz;
  }

  /**
   * Method for calculating proper ground speed for given segment in knots
   * 
   * @param tasSpeed true airspeed
   * @param segmentCourse true (not magnetic) segment course
   * @param windSpeed wind speed in knots
   * @param windDirection wind direction course
   * @return ground speed in knots
   */
  public static double calculateGSForWind(final double tasSpeed, final double segmentCourse,
          final double windSpeed, final double windDirection) {
    double Dn = windDirection; // wind nav
    double Kw; // wca 2
    double kzmax;
    double Kz = 0;
    double dW;
    double navWind;
    double windAngle = 0;

    if (Dn >= 180) {
      Dn = Dn - 180;
    }

    Kw = Dn - segmentCourse;
    if (Kw <= -180) {
      Kw = Kw + 360;
    }
    kzmax = windSpeed * 60 / tasSpeed;

    Kz = Math.abs(Math.sin(Math.toRadians(Kw)) * kzmax);
    // Only the along-track wind component changes ground speed, so a pure crosswind leaves GS
    // equal to TAS.
    dW = windSpeed * Math.abs(Math.cos(Math.toRadians(Kw)));

    navWind = GpsUtil.normalizeCourse(windDirection - 180);
    if (segmentCourse <= 180) {
      windAngle = GpsUtil.normalizeCourse(navWind - segmentCourse);
    } else {
      windAngle = GpsUtil.normalizeCourse(navWind + (360 - segmentCourse));
    }

    // windAngle = tailwind (<90 or >270) or headwind
    // in 90-270 range otherwise
    if ((Kz != 0) && ((windAngle > 0) && (windAngle < 180))) {
      Kz = -1 * Kz;
    }

    // Headwind makes the component negative. For example, TAS 100 on course 0 with wind from 0 at
    // 20 kt gives windAngle 180 and GS 80.
    if ((windAngle > 90) && (windAngle < 270)) {
      dW = -1 * dW;
    }

    return tasSpeed + dW;
  }

  /**
   * Method returns build string
   * 
   * @return build string
   */
  public static String getBuildString() {
    return "build " + VfrUtil.getBuildNumber() + " (java "
            + System.getProperty("java.version") + ")";
  }

  /**
   * Method for getting build number (git last commit SHA1 hash)
   * 
   * @return build number (string)
   */
  public static String getBuildNumber() {
    String gitSha = PropertiesFileReader.getGitSha1();
    // Up to the first 10 characters of the SHA, or a localized text when it is unknown.
    if (gitSha == null) {
      return Messages.getInstance().get("not_available");
    } else if (gitSha.length() < 10) {
      return gitSha;
    } else {
      return gitSha.substring(0, 10);

    }
  }

  /**
   * Method optimizing overall application performance by limiting visible map region to route
   * region and freeing memory
   * 
   * @param userPlane user plane position
   * @param route current route
   */
  public static void optimizeForMaxPerformance(final GpsPlace userPlane, final Route route) {
    List<GpsVertex> places = new ArrayList<GpsVertex>(route.getPoints());
    places.addAll(route.getVors());
    places.add(userPlane);
    if (places.size() > 0) {
      GpsArea area = GpsUtil.getRectangleOverVertices(places);
      area.expand(1.0);
      SettingsBean.getInstance().setParamMapRegionSelected(Constants.REGION_USER_SELECTED);
      SettingsBean.getInstance().setMapObjectsUserRegion(area);

      // need to load dedicated data
      setLayerVisibilityAction(new RefreshAllTask());
      MapFrame.getInstance().setSelectedRegion(Constants.REGION_USER_SELECTED, false);
    }
    System.gc();
  }

  /**
   * Method for halting until a group of threads has finished
   * 
   * @param threads
   */
  public static void waitUntilThreadsAreFinished(final Thread[] threads) {
    // Busy-spins without sleeping. An empty array returns at once, and threads never started count
    // as finished.
    boolean stop = false;
    boolean anyRunning = false;
    while (!stop) {
      anyRunning = false;
      for (int i = 0; i < threads.length; i++) {
        if (threads[i].isAlive()) {
          anyRunning = true;
          break;
        }
      }
      if (!anyRunning) {
        stop = true;
      }
    }
  }

  /**
   * Method for parking thread for given amount of miliseconds
   * 
   * @param milis how long to sleep
   */
  public static void waitMilis(final long milis) {
    long timeMilis = System.currentTimeMillis();
    do {
      // Parks 250 ns and rechecks the clock, returning after at least milis ms. Zero or a negative
      // value returns after one park.
      LockSupport.parkNanos(250);
    } while ((System.currentTimeMillis() - timeMilis) < milis);
  }

  public static String getVersion() {
    // Must stay equal to the string compared in isCurrentVersion.
    return "2.3.1";
  }

  /**
   * Method for storing launch4j.ini with values equal to bean
   * 
   * @return true if file was stored
   */
  public static boolean saveLaunch4jIni(final JvmParamsBean bean) {
    PrintWriter out = null;
    try {
      out = new PrintWriter(new File("VfrFlight.l4j.ini"));
      // Writes a header line, then -Xms, then -Xmx. readLaunch4jIni depends on this line order.
      out.write("# Launch4j runtime config" + Constants.EOL);
      out.write("-Xms" + bean.getXms() + "m" + Constants.EOL);
      out.write("-Xmx" + bean.getXmx() + "m" + Constants.EOL);
      return true;
    } catch (FileNotFoundException e) {
      log.error(e);
    } finally {
      IOUtil.closeQuietly(out);
    }
    return false;
  }

  /**
   * Method for loading launch4j.ini
   * 
   * @return loaded params or null on error
   */
  public static JvmParamsBean readLaunch4jIni() {
    JvmParamsBean bean = new JvmParamsBean();

    BufferedReader br = null;
    int pos;
    try {
      br = new BufferedReader(new FileReader(new File("VfrFlight.l4j.ini")));
      // The first line is skipped as the header.
      br.readLine();
      // ignore first line
      // example:
      // -Xms900m
      // -Xmx1500m

      String xms = br.readLine();

      // get first xMs
      pos = xms.indexOf("-Xms");
      if (pos >= 0) {
        pos += 4;
        // The value is the text between the prefix and the next lowercase "m". For example,
        // "-Xms900m" gives 900, while "-Xms1G" has no "m" and leaves the bean default.
        int pos2 = xms.indexOf("m", pos);
        if (pos2 >= 0) {
          bean.setXms(Integer.valueOf(xms.substring(pos, pos2)));
        }
      }

      String xmx = br.readLine();

      pos = xmx.indexOf("-Xmx");
      if (pos >= 0) {
        pos += 4;
        int pos2 = xmx.indexOf("m", pos);
        if (pos2 >= 0) {
          bean.setXmx(Integer.valueOf(xmx.substring(pos, pos2)));
        }
      }

    } catch (FileNotFoundException e) {
      log.error("Couldn't load launch4j ini", e);
      return null;
    } catch (IOException e) {
      log.error("Couldn't load launch4j ini", e);
      return null;
    } finally {
      IOUtil.closeQuietly(br);
    }

    return bean;
  }

  public static boolean saveCommandFileWindows(final JvmParamsBean bean) {
    PrintWriter out = null;
    try {
      out = new PrintWriter(new File("VfrFlight.cmd"));
      // %1 forwards the first argument to the jar. No line ending is written.
      out.write("javaw -Xms" + bean.getXms() + "m -Xmx" + bean.getXmx()
              + "m -Dfile.encoding=UTF-8 -jar vfr-flight.jar %1");
      return true;
    } catch (FileNotFoundException e) {
      log.error(e);
    } finally {
      IOUtil.closeQuietly(out);
    }
    return false;
  }

  public static boolean saveCommandFileLinux(final JvmParamsBean bean) {
    PrintWriter out = null;
    try {
      out = new PrintWriter(new File("VfrFlight-linux.sh"));
      out.write("#!/bin/bash" + Constants.EOL);
      // nohup and the trailing & detach the JVM from the shell. $1 forwards the first argument.
      out.write("nohup java -Xms" + bean.getXms() + "m -Xmx" + bean.getXmx()
              + "m -Dfile.encoding=UTF-8 -jar vfr-flight.jar $1 &");
      return true;
    } catch (FileNotFoundException e) {
      log.error(e);
    } finally {
      IOUtil.closeQuietly(out);
    }
    return false;
  }

  public static boolean saveCommandFileMacOs(final JvmParamsBean bean) {
    PrintWriter out = null;
    try {
      out = new PrintWriter(new File("VfrFlight-macos.sh"));
      out.write("#!/bin/bash" + Constants.EOL);
      out.write("nohup java -Xms" + bean.getXms() + "m -Xmx" + bean.getXmx()
              + "m -Dfile.encoding=UTF-8 -jar vfr-flight.jar $1 &");
      return true;
    } catch (FileNotFoundException e) {
      log.error(e);
    } finally {
      IOUtil.closeQuietly(out);
    }
    return false;
  }

  public static void configureLoggers(final Level fileLogLevel, final Level consoleLogLevel) {
    // Root level is lowered to the more verbose of the two only for TRACE or DEBUG. Otherwise the
    // existing root level stays.
    if (Level.TRACE.equals(fileLogLevel) || Level.TRACE.equals(consoleLogLevel)) {
      Logger.getRootLogger().setLevel(Level.TRACE);
    } else if (Level.DEBUG.equals(fileLogLevel) || Level.DEBUG.equals(consoleLogLevel)) {
      Logger.getRootLogger().setLevel(Level.DEBUG);
    }

    FileAppender fa = new FileAppender();
    fa.setName("FileLogger");
    fa.setFile("vfrflight.log");
    fa.setLayout(new PatternLayout("%d{yyyy-MM-dd HH:mm:ss,SSS} %5p [%t] (%F:%L) - %m%n"));
    fa.setThreshold(fileLogLevel);
    fa.setAppend(true);
    // Must follow the setters so the appender opens the file with them. Each call adds one more
    // appender, which duplicates file lines.
    fa.activateOptions();

    // add appender to any Logger (here is root)
    Logger.getRootLogger().addAppender(fa);
    // The console appender comes from log4j.properties; the console level applies to it.
    if (Logger.getRootLogger().getAppender("console") instanceof AppenderSkeleton) {
      ((AppenderSkeleton) Logger.getRootLogger().getAppender("console")).setThreshold(consoleLogLevel);
    }

    Logger.getLogger("org.hibernate").setLevel(Level.ERROR);
    // this is to prevent unnecessary logging from jxmapviewer
    Logger.getLogger("org.jxmapviewer").setLevel(Level.ERROR);

    log.info("Logger levels: " + Logger.getRootLogger().getLevel() + "; " + fileLogLevel + "; "
            + consoleLogLevel);
  }

  /**
   * Method installing a global handler for uncaught exceptions that shows pop up dialog.
   * 
   */
  public static void setGlobalExceptionHandler() {
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread t, Throwable e) {
        createExceptionDialog(t, e);
      }
    });
  }

  /**
   * Method for globally handling uncaught exceptions. Only prints error message to file log
   * 
   */
  public static void supressGlobalExceptionHandler() {
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread t, Throwable e) {
        log.error(e, e);
      }
    });
  }

  public static void createExceptionDialog(Throwable e) {
    createExceptionDialog(null, e);
  }

  public static void createExceptionDialog(Thread t, Throwable e) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    e.printStackTrace(pw);
    String stacktrace = sw.toString();

    // A null thread is logged with an empty name.
    log.error("Uncaught Exception in thread '" + (t != null ? t.getName() : "") + "'", e);

    FatalExceptionDialog dialog = new FatalExceptionDialog(new Date().toString() + Constants.EOL
            + VfrUtil.getBuildString() + Constants.EOL + System.getProperty("os.name") + Constants.EOL
            + System.getProperty("java.vm.name") + Constants.EOL + Constants.EOL + stacktrace);
    dialog.setVisible(true);
    if (dialog.isCloseApplication()) {
      log.error("Closing application after exception");
      VfrMain.exit();
    }
  }

  public static void setUIFont(javax.swing.plaf.FontUIResource f) {
    java.util.Enumeration<Object> keys = UIManager.getDefaults().keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      Object value = UIManager.get(key);
      // Only keys currently holding a FontUIResource are replaced, so plain Font values set
      // explicitly stay. Components pick up the change when created or updated afterwards.
      if ((value != null) && (value instanceof javax.swing.plaf.FontUIResource)) {
        UIManager.put(key, f);
      }
    }
  }

  /**
   * Method for retrieving sunrise information for given airport (place). Time is given in UTC.
   * 
   * @param place
   * @param date
   * @return formatted sunrise time or null
   */
  public static String getSunriseForPlace(GpsPlace place, Calendar date) {
    Location location = new Location(place.getLat().getValue(), place.getLon().getValue());
    // creating a calculator
    SunriseSunsetCalculator calculator =
            new SunriseSunsetCalculator(location, TimeZone.getTimeZone("UTC"));
    // Formatted in UTC, for example "05:42 UTC". A null calendar returns null.
    Calendar officialSunrise = calculator.getOfficialSunriseCalendarForDate(date);
    if (officialSunrise != null) {
      SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm z");
      dateFormat.setTimeZone(officialSunrise.getTimeZone());
      return dateFormat.format(officialSunrise.getTime());
    }
    return null;
  }

  /**
   * Method for retrieving sunset information for given airport (place). Time is given in UTC.
   * 
   * @param place
   * @param date
   * @return formatted sunset time or null
   */
  public static String getSunsetForPlace(GpsPlace place, Calendar date) {
    Location location = new Location(place.getLat().getValue(), place.getLon().getValue());
    // creating a calculator
    SunriseSunsetCalculator calculator =
            new SunriseSunsetCalculator(location, TimeZone.getTimeZone("UTC"));
    Calendar officialSunset = calculator.getOfficialSunsetCalendarForDate(date);
    if (officialSunset != null) {
      SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm z");
      dateFormat.setTimeZone(officialSunset.getTimeZone());
      return dateFormat.format(officialSunset.getTime());
    }
    return null;
  }

  /**
   * Calculates median of given list of values
   * 
   * @param values
   * @return median of given values
   */
  public static Float calculateMedian(List<Float> values) {
    if ((values != null) && (values.size() > 0)) {
      // Sorts the caller's list in place. For example, [7,1,5,3] gives middle index 1 and (3+5)/2
      // = 4, and [1,3,5] gives 3.
      Collections.sort(values);
      if (values.size() % 2 == 0) {
        int middle_index = (int) Math.ceil(values.size() / 2) - 1;
        return (values.get(middle_index).floatValue() + values.get(middle_index + 1).floatValue()) / 2.0f;
      } else {
        return values.get((int) Math.floor(values.size() / 2.0));
      }
    }
    return null;
  }

  /**
   * Calculates average of given list of values
   * 
   * @param values
   * @return average of given values
   */
  public static Float calculateAverage(List<Float> values) {
    if ((values != null) && (values.size() > 0)) {
      float val = 0;
      for (Float f : values) {
        val += f.floatValue();
      }
      // Summed as float, so very long lists lose precision.
      return val / values.size();
    }
    return null;
  }

  /**
   * Calculates min of given list of values
   * 
   * @param values
   * @return min of given values
   */
  public static Float calculateMin(List<Float> values) {
    if ((values != null) && (values.size() > 0)) {
      float val = values.get(0);
      for (Float f : values) {
        if (f.floatValue() <= val) {
          val = f.floatValue();
        }
      }
      return val;
    }
    return null;
  }

  /**
   * Calculates max of given list of values
   * 
   * @param values
   * @return max of given values
   */
  public static Float calculateMax(List<Float> values) {
    if ((values != null) && (values.size() > 0)) {
      float val = values.get(0);
      for (Float f : values) {
        if (f.floatValue() >= val) {
          val = f.floatValue();
        }
      }
      return val;
    }
    return null;
  }

  /**
   * Executes task in fixed thread pool with single threads
   * 
   * @param task task to be executed
   * @throws ExecutionException
   */
  public static <T> void executeTaskInFixedSinglePool(Callable<T> task) throws ExecutionException {
    // Blocks until the task ends. Task exceptions surface as ExecutionException, while an
    // interrupt of the waiting thread ends the wait early and its flag is restored.
    ExecutorService pool = Executors.newFixedThreadPool(1);
    Future<T> future = pool.submit(task);
    try {
      if (future != null) {
        future.get();
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      log.error(e, e);
    } finally {
      pool.shutdown();
    }
  }

  /**
   * Executes list of tasks in fixed thread pool with as much threads as tasks (but no more than
   * constant number of threads)
   * 
   * @param tasksList list of tasks to be executed
   * @throws ExecutionException
   */
  public static <T> void executeTaskInFixedPool(List<Callable<T>> tasksList) throws ExecutionException {
    // An empty list gives a pool size of 0, which Executors rejects with IllegalArgumentException.
    executeTaskInFixedPool(tasksList,
            tasksList.size() >= Constants.NTHREDS ? Constants.NTHREDS : tasksList.size());
  }

  /**
   * Executes list of tasks in fixed thread pool with specified number of threads
   * 
   * @param tasksList list of tasks to execute
   * @param tasksNum number of threads to use
   * @throws ExecutionException
   */
  public static <T> void executeTaskInFixedPool(List<Callable<T>> tasksList, int tasksNum)
          throws ExecutionException {
    ExecutorService pool = Executors.newFixedThreadPool(tasksNum);
    List<Future<T>> futureTasks = new ArrayList<Future<T>>(tasksList.size());
    for (Callable<T> task : tasksList) {
      futureTasks.add(pool.submit(task));
    }
    try {
      // Waits in submission order. The first ExecutionException stops the waiting, and remaining
      // tasks keep running after shutdown.
      for (Future<T> future : futureTasks) {
        if (future != null) {
          future.get();
        }
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      log.error(e, e);
    } finally {
      pool.shutdown();
    }
  }

  /**
   * Method for getting color for given elevation, min, max and opacity.
   * 
   * @param val
   * @param min
   * @param max
   * @param opacity
   * @return color from palette with given opacity
   */
  public static java.awt.Color getColor(short val, short min, short max, float opacity) {
    short absoluteMin = min;
    if (absoluteMin < 0) {
      absoluteMin = 0;
    }
    // The top of the color range is 70% of max. For example, max 1000 gives 700, so elevations
    // above 700 all map to index 511.
    short absoluteMax = (short) Math.round(max * 0.7);

    // A negative terrain minimum is raised to 0. For example, val 350 with min 0 and cap 700 gives
    // round(350/700*511) = 256.
    int idx = getColorIndex(val, min, max, absoluteMin, absoluteMax);
    // getColorIndex returns 0..511, so the palette must hold at least 512 colors.
    return new java.awt.Color(SettingsBean.getInstance().getColorsPalette()[idx].getRed() / 255.0f,
            SettingsBean.getInstance().getColorsPalette()[idx].getGreen() / 255.0f, SettingsBean
                    .getInstance().getColorsPalette()[idx].getBlue() / 255.0f, opacity);
  }

  /**
   * Calculate color index for given settings.
   * 
   * @param val
   * @param terrainElevMin
   * @param terrainElevMax
   * @param userMin
   * @param userMax
   * @return palette index
   */
  public static int getColorIndex(short val, short terrainElevMin, short terrainElevMax,
          Short userMin, Short userMax) {
    // Callers need the effective max to be greater than the effective min, otherwise the division
    // below is by zero. A value below userMin is clamped to index 0.
    short min = terrainElevMin, max = terrainElevMax;

    if ((userMin != null) && (min < userMin.shortValue())) {
      min = userMin.shortValue();
    }
    if ((userMax != null) && (max > userMax.shortValue())) {
      max = userMax.shortValue();
    }
    if ((userMax != null) && (val > userMax.shortValue())) {
      val = userMax.shortValue();
    }
    int diff = val - min;
    if ((userMin != null) && (diff < 0)) {
      diff = 0;
    }
    return Math.round((float) diff / (max - min) * 511); // 2^9 - 1 == 511
  }

  /**
   * Method for parsing double value from values like '08:15' where first number is hour (in 24h
   * format) and second is minutes. Value '08:15' will return 8.25
   * 
   * @param str
   * @return hour value or null
   */
  public static Double parseTimeFromString(final String str) {
    // Needs exactly two digits, a colon and two digits, so "8:15" is rejected. Minutes are not
    // range-checked, so "08:75" gives 9.25.
    if ((str == null) || !str.matches("^([0-9]{2}[:]{1}[0-9]{2})$")) {
      return null;
    }
    Double val = null;
    try {
      val =
              Double.valueOf(str.substring(0, 2)) + Double.valueOf(str.substring(3, 5)) / 60;
    } catch (NumberFormatException e) {
      // invalid string format
      log.error(e, e);
    }
    return val;
  }

  /**
   * Method for parsing string from time double value from values like '8.25' where first number is
   * hour (in 24h format) and second is fraction of hours. Value '8.25' will return '08:15'
   * 
   * @param hour
   * @return formatted time or null
   */
  public static String parseStringFromTime(final Double hour) {
    if (hour == null) {
      return null;
    }
    int h = (int) Math.floor(hour.doubleValue());
    // Minutes are rounded, so 8.999 gives "08:60". Hours wrap past 24, so 25.5 gives "01:30".
    int m = (int) Math.round((hour.doubleValue() - h) * 60);
    h = h % 24;
    return String.format("%02d", h) + ":" + String.format("%02d", m);
  }

  /**
   * Change application language to selected one
   * 
   * @param lang new language code
   */
  public static void changeLanguage(final int lang) {
    // Resources are loaded before the refresh so rebuilt elements pick up the new strings.
    Messages.getInstance().loadResources(lang);

    refreshUI();
  }

  /**
   * Method for refreshing application UI without restarting the application
   */
  public static void refreshUI() {
    // 1 - load profiles for current language
    SettingsBean.getInstance().setPlaneProfiles(PlaneProfileUtil.loadProfiles("conf/profiles.xml"));
    // Plane profiles are reloaded and then written back to the same file.
    PlaneProfileUtil.saveProfiles(SettingsBean.getInstance().getPlaneProfiles(), "conf/profiles.xml");

    // Zoom, center, tile factory and theme are captured before refreshInstance and restored
    // afterwards, so the rebuilt frame keeps the user's view.
    int mapZoom = MapFrame.getInstance().getZoom();
    GeoPosition mapCenterPos = MapFrame.getInstance().getCenterPosition();
    TileFactory tileFactory = MapFrame.getInstance().getTileFactiory();

    ColorTheme theme = SettingsBean.getInstance().getColorTheme();

    // 3 - refresh MapFrame icons
    MapFrame.getInstance().refreshInstance();

    // 4 - reset some MapobjectsBean state
    MapObjectsBean.getInstance().setRadialsFromVors(null);
    MapObjectsBean.getInstance().setRadialsFromVorsIntersections(null);
    SettingsBean.getInstance().setDrawRadialsFromVors(false);

    // 5 - refresh SplashScreen elements
    SplashScreenDialog.getInstance().refreshInstance();

    // 6 - refresh MapFrameUIPanel elements
    MapFrame.getInstance().getUIPanel().updateData();
    MapFrame.getInstance().getUIPanel().updateRecentLoadedFilesSubmenu();

    // 7 - refresh MeteoViewDialog elements
    MeteoViewDialog.getInstance().refreshInstance();

    MapFrame.getInstance().setVisible(true);

    SettingsBean.getInstance().setDefaultTrueTrackPrefix();
    MapFrame.getInstance().setZoom(mapZoom);
    MapFrame.getInstance().setCenterPosition(mapCenterPos);
    MapFrame.getInstance().setTileFactory(tileFactory);
    SettingsBean.getInstance().setColorTheme(theme);

    // 8 - refresh airspaces types filters collapsable bar
    MapFrame.getInstance().getUIPanel().getAirspacesFilterCollapsablePanel().updateAirspacesTypes();

    // 9 - reset values in User region collapsable panel
    MapFrame.getInstance().syncUIWithDataInDB();

    // 10 - refresh required data
    setLayerVisibilityAction(new RefreshAllTask());
  }

  /**
   * Method for optimizing taxi names set of given airport
   * 
   * @param airport
   */
  public static void optimizeTaxiNames(Airport airport) {
    // Airports with zero or one taxi name are left unchanged.
    if (airport.getTaxiNames().size() > 1) {
      // threshold in NM
      double threshold = airport.getTaxiNames().size() > 50 ? 0.04 : 0.025;
      Map<String, List<TaxiName>> taxiNamesMap = new HashMap<String, List<TaxiName>>();
      TaxiName[] taxiNames = airport.getTaxiNames().toArray(new TaxiName[airport.getTaxiNames().size()]);
      for (int i = 0; i < taxiNames.length; i++) {
        GpsPlace from = taxiNames[i].getGpsPlace();
        boolean tooClose = false;
        for (int j = i + 1; j < taxiNames.length; j++) {
          double dist = GpsUtil.getDistance(from, taxiNames[j].getGpsPlace());
          // The first pass drops a label when any later label, of any name, lies within the
          // threshold, so the last of a close cluster survives. The threshold is 0.04 NM above 50
          // labels and 0.025 NM otherwise.
          if (dist < threshold) {
            tooClose = true;
            break;
          }
        }
        if (!tooClose) {
          List<TaxiName> tnList = taxiNamesMap.get(taxiNames[i].getName());
          if (tnList == null) {
            tnList = new ArrayList<TaxiName>();
          }
          tnList.add(taxiNames[i]);
          taxiNamesMap.put(taxiNames[i].getName(), tnList);
        }
      }

      // filter taxi names with the same name close to each other
      List<TaxiName> finalList = new ArrayList<TaxiName>();
      for (List<TaxiName> tnList : taxiNamesMap.values()) {
        for (int i = 0; i < tnList.size(); i++) {
          GpsPlace from = tnList.get(i).getGpsPlace();
          boolean tooClose = false;
          for (int j = i + 1; j < tnList.size(); j++) {
            double dist = GpsUtil.getDistance(from, tnList.get(j).getGpsPlace());
            // The second pass works within same-name groups at three times the threshold, 0.075 or
            // 0.12 NM, again keeping the last of each cluster. The final order follows HashMap
            // iteration.
            if (dist < threshold * 3) {
              tooClose = true;
              break;
            }
          }
          if (!tooClose) {
            finalList.add(tnList.get(i));
          }
        }
      }
      airport.setTaxiNames(finalList);
    }
  }

  /**
   * Method for getting proper Airports map key when storing an airport starting with 'ident' value.
   * Keys are single letters and two initial letters (for optimizing grouping similar airports
   * together)
   * 
   * For null ident it returns null
   * 
   * @param ident
   * @return map key
   */
  public static String getAirportsKey(String ident) {
    if (ident == null) {
      return null;
    } else if (ident.length() == 1) {
      return ident;
    } else {
      // ident must not be empty, since substring(0, 2) needs two characters. For example, "EPWA"
      // gives "EP" and "K" gives "K".
      return ident.substring(0, 2);
    }
  }

  /**
   * Method for generating colors palette
   * 
   * @param n number of colors
   * @return palette
   */
  public static Color[] generateColorsPalette(int n) {
    return generateColorsPalette(n, 2.25f);
  }

  /**
   * Method for generating colors palette
   * 
   * @param n number of colors
   * @param modifier for extending first color range from red to green or bright blue
   * @return palette
   */
  public static Color[] generateColorsPalette(int n, float modifier) {
    Color[] cols = new Color[n];
    for (int i = 0; i < n; i++) {
      // Hue runs from 0 to just under 1/modifier and is stored reversed, so the last entry is hue
      // 0 (red). With the default 2.25 the hue spans about 0 to 0.444.
      float v = (float) i / n / modifier;
      cols[n - i - 1] = java.awt.Color.getHSBColor(v, 1f, 0.5f);
    }
    return cols;
  }

  /**
   * Method for generating gray colors palette
   * 
   * @param n number of colors
   * @return palette
   */
  public static Color[] generateGrayPalette(int n) {
    Color[] cols = new Color[n];
    for (int i = 0; i < n; i++) {
      // Runs from black up to (n-1)/n, just short of white.
      cols[i] = new Color((float) i / n, (float) i / n, (float) i / n);
    }
    return cols;
  }

  public static String createRandomUuid() {
    // The result is 32 hex characters from an MD5 hash, not the standard UUID layout.
    return md5(String.valueOf(new Random().nextLong() + System.currentTimeMillis()));
  }

  /**
   * Method for getting md5 hash string from given source string
   * 
   * @param source source string
   * @return hash string
   */
  public static String md5(String source) {
    try {
      java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
      // getBytes uses the platform default charset, so non-ASCII input can hash differently across
      // platforms.
      byte[] array = md.digest(source.getBytes());
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < array.length; ++i) {
        // OR with 0x100 forces three hex digits, so substring(1, 3) is a zero-padded pair. For
        // example, 0x0A becomes "10a" and then "0a".
        sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
      }
      return sb.toString();
    } catch (java.security.NoSuchAlgorithmException e) {
      return null;
    }
  }

  public static void showErrorsListDialog(Component component, List<String> errors) {
    StringBuilder sb = new StringBuilder();
    // The html wrapper makes <br/> render as line breaks. Error text is inserted unescaped.
    sb.append("<html>");
    for (String error : errors) {
      sb.append(error);
      sb.append("<br/>");
    }
    sb.append("</html>");
    JOptionPane.showMessageDialog(component, sb.toString(), Messages.getInstance().get("error"),
            JOptionPane.ERROR_MESSAGE);
  }
}
