/*
 * Turns raw terrain data into elevation points, map cells and lookup tables. Grids come either as
 * ASCII text with a six-line header or as .hgt tiles of two-byte samples, and for .hgt tiles
 * HgtHeader derives the origin, size and cell size from the file name alone. Each loader reads its
 * grid row by row from the highest latitude down, can merge scale×scale blocks into one value by
 * maximum or mean, drops no-data cells, filters by one or more GpsArea regions and can convert
 * metres to feet. Other methods fit a picture onto map coordinates from control points, build and
 * store step-sized terrain tables in a binary file, and maintain data/hgt.data, a text index of
 * zip archives and the tile areas each one holds, which matchZipsWithHgtWithAreas appends to and
 * readHgtZipFilesMappings parses.
 */
package main.java.guru.vfrflight.util;

import java.awt.Graphics;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;

import javax.imageio.ImageIO;

import main.java.guru.vfrflight.ElevationArray;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.SrtmFileInfo;
import main.java.guru.vfrflight.core.comparator.ElevationsComparator;
import main.java.guru.vfrflight.core.dto.ElevationDTO;
import main.java.guru.vfrflight.core.dto.TerrainElevationDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.search.DiskObject;
import main.java.guru.vfrflight.core.search.SearchParams;
import main.java.guru.vfrflight.core.sql.ImageMesh;
import main.java.guru.vfrflight.core.sql.IntToGpsMap;
import main.java.guru.vfrflight.core.sql.TerrainMesh;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.gui.concurrent.ElevationsInAreasTask;
import main.java.guru.vfrflight.sql.facade.ElevationFacade;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.bean.HgtFile;
import main.java.guru.vfrflight.util.bean.HgtHeader;
import main.java.guru.vfrflight.util.bean.HgtZipFilesMapping;
import main.java.guru.vfrflight.util.bean.HgtZipFilesToDownload;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/*** ELEVATION UTIL ***/
public class ElevationsUtil
{
    private static final Logger log = Logger.getLogger(ElevationsUtil.class);
    /**
     * Row-break threshold: when, in sorted order, longitude falls from one elevation to the next
     * by more than this value's magnitude, the next elevation starts a new row. Any smaller
     * change, including any rise, stays in the same row.
     */
    private static final double ELEVATION_ARRAY_DELTA_LON_THRESHOLD = -0.00832639467110741d;     // used by createElevationArray()

    /**
     * Reads the six header lines of an ASCII grid in fixed order: column count, row count,
     * lower-left x, lower-left y, cell size and no-data value. Each line loses its key by a fixed
     * character count and the rest is trimmed, so every key must be exactly as long as its offset
     * expects. A bad number or an I/O failure is logged and yields null; the reader is closed in
     * every case, including after the successful return.
     */
    public static SrtmFileInfo getSrtmFileInfo(String fileName)
    {
        BufferedReader br = null;
        try
        {
            br = new BufferedReader(new FileReader(fileName));
            SrtmFileInfo fileInfo = new SrtmFileInfo();
            // Example: with a five-character key followed by spaces and 3601, substring(5) leaves
            // the spaces and the number, and trim leaves 3601.
            fileInfo.setNcols(Integer.valueOf(br.readLine().substring(5).trim()));
            fileInfo.setNrows(Integer.valueOf(br.readLine().substring(5).trim()));
            fileInfo.setXllcorner(Double.valueOf(br.readLine().substring(9).trim()));
            fileInfo.setYllcorner(Double.valueOf(br.readLine().substring(9).trim()));
            fileInfo.setCellsize(Double.valueOf(br.readLine().substring(8).trim()));
            fileInfo.setNodata(Short.valueOf((Short.parseShort(br.readLine().substring(12).trim()))));
            return fileInfo;
        }
        catch(NumberFormatException e)
        {
            log.error(e, e);
        }
        catch(FileNotFoundException e)
        {
            log.error(e, e);
        }
        catch (IOException e)
        {
            log.error(e, e);
        }
        finally
        {
            IOUtil.closeQuietly(br);
        }
        return null;
    }

    /**
     * Loads an ASCII grid into Elevation points in feet, reading the data after the header as a
     * character stream. With scale above one, each band of scale rows is buffered and, once
     * complete, cut into blocks of scale columns. Each block becomes one point, valued by the
     * block maximum when findMaxValue is set and otherwise by the mean of its cells that are not
     * no-data. A point is kept only when its value differs from no-data and, if overRegion is
     * given, it lies inside that region; errors are logged and the points read so far are
     * returned.
     */
    public static Elevation[] getElevationsFromFile(String fileName, int scale, boolean findMaxValue, GpsArea overRegion)
    {
        log.info("STARTED AT "+(new Date()));
        List<Elevation> results = new ArrayList<Elevation>();
        BufferedReader br = null;
        int x, y;
        try
        {
            br = new BufferedReader(new FileReader(fileName));
            double lat = 0d, lon = 0d;
            // The header is parsed through a second reader, so this reader then skips the same six
            // lines to stand at the first data row.
            SrtmFileInfo fileInfo = getSrtmFileInfo(fileName);
            br.readLine();     // cols
            br.readLine();     // rows
            br.readLine();     // xllcorner
            br.readLine();     // yllcorner
            br.readLine();     // cellsize
            br.readLine();     // nodata
            int ncols = fileInfo.getNcols();
            int nrows = fileInfo.getNrows();
            double xllcorner = fileInfo.getXllcorner();
            double yllcorner = fileInfo.getYllcorner();
            double cellsize = fileInfo.getCellsize();
            short nodata = fileInfo.getNodata();
            log.info(fileName);
            log.info("ncols= "+ncols);
            log.info("nrows= "+nrows);
            log.info("xllcorner= "+xllcorner);
            log.info("yllcorner= "+yllcorner);
            log.info("cellsize= "+cellsize);
            log.info("nodata= "+nodata);
            log.info("SCALE= "+scale);
            // The covered region runs from the lower-left corner to the position of the last row
            // and column. When either region contains the other, overRegion is widened by one
            // block (scale cells) so points centred just outside it are still kept; expand is
            // called on the caller's own object. Without containment either way, an empty array
            // comes back before any data is read.
            if (overRegion != null)
            {
                GpsPlace topLeft = new GpsPlace(new GpsCoord(yllcorner), new GpsCoord(xllcorner));
                GpsPlace bottomRight = new GpsPlace(new GpsCoord(yllcorner+(nrows-1)*cellsize), new GpsCoord(xllcorner+(ncols-1)*cellsize));
                GpsArea coveredRegion = new GpsArea(topLeft, bottomRight);
                if (overRegion.isInside(coveredRegion) || coveredRegion.isInside(overRegion))
                    overRegion.expand(scale*cellsize);
                else
                {
                    log.error("Given region area is outside covered area");
                    return results.toArray(new Elevation[results.size()]);
                }
            }
            // Ring buffer of scale rows: grid row i2 goes into slot i2 % scale, so each complete
            // band overwrites the previous one.
            short[][] elevs = new short[scale][ncols];
            char ch = ' ';
            StringBuilder sb = new StringBuilder();
            boolean finishedCol = false, finishedLine = false;
            int q = 0;
            // Hand-made tokenizer: each character either extends the current number, ends it at a
            // space, or ends both the number and the line at CR, LF or end of stream. q is the
            // column index of the token being finished.
            for (int i2=0; i2<nrows; i2++)
            {
                finishedCol = false;
                finishedLine = false;
                sb.setLength(0); q = 0;
                do
                {
                    int rd = br.read();
                    ch = (char) rd;
                    if (ch == ' ')
                        finishedCol = true;
                    else if (ch == 10 || ch == 13 || rd == -1)
                    {
                        finishedLine = true;
                        finishedCol = true;
                        // Also discards the next character, which for CR LF line endings is the
                        // LF, so the pair ends one line rather than two.
                        ch = (char) br.read();
                    }
                    else
                        sb.append(ch);
                    if (finishedCol)
                    {
                        // Tokens beyond ncols on a line are read but never stored.
                        if (q < ncols)
                        {
                            try
                            {
                                // A token that is not a valid short is logged and leaves that cell
                                // unchanged.
                                elevs[i2 % scale][q] = Short.valueOf(sb.toString());
                            }
                            catch(NumberFormatException e)
                            {
                                log.error(e, e);
                            }
                            // A band is flushed once its last row is complete, or at the final
                            // grid row even if that band is short. The q == ncols-1 test makes the
                            // flush run exactly once, after the last column of that row is stored.
                            if (((i2 % scale) == (scale-1)) || (i2 ==  nrows-1))
                            {
                                if (q == ncols-1)
                                {
                                    // Blocks start every scale columns, and a block that runs past
                                    // the last column gets width ncols % scale. Example: ncols 10
                                    // and scale 4 give blocks at columns 0, 4 and 8, the last one
                                    // two columns wide.
                                    for (int startingCol=0; startingCol<ncols; startingCol+=scale)
                                    {
                                        int width = scale;
                                        int max = (int) nodata;
                                        if (scale > 1)
                                        {
                                            if (findMaxValue)
                                            {
                                                // The maximum is taken over every cell of the block,
                                                // no-data cells included, starting from -9999.
                                                max = -9999;
                                                for (y=0; y<scale; y++)
                                                {
                                                    for (x=startingCol; x<startingCol+scale; x++)
                                                    {
                                                        if (x<ncols)
                                                        {
                                                            if (elevs[y][x] > max)
                                                                max = elevs[y][x];
                                                            // Each read cell is reset to no-data, so in a short
                                                            // final band the rows that were not refilled hold
                                                            // no-data instead of the previous band's values.
                                                            elevs[y][x] = nodata;
                                                        }
                                                        else
                                                            width = ncols % scale;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                // Mean branch: sums only cells that are not no-data
                                                // and divides by their count. A block with no valid
                                                // cells becomes no-data and is dropped below.
                                                max = 0;
                                                int cnt = 0;
                                                for (y=0; y<scale; y++)
                                                {
                                                    for (x=startingCol; x<startingCol+scale; x++)
                                                    {
                                                        if (x<ncols)
                                                        {
                                                            if (elevs[y][x] != nodata)
                                                            {
                                                                max += elevs[y][x];
                                                                cnt++;
                                                            }
                                                            elevs[y][x] = nodata;
                                                        }
                                                        else
                                                            width = ncols % scale;
                                                    }
                                                }
                                                max = (cnt > 0) ? Math.round(max/cnt) : (int) nodata;
                                            }
                                        }
                                        else
                                        {
                                            // With scale 1 every row is its own band, and each
                                            // cell maps to one point with no aggregation.
                                            max = elevs[0][startingCol];
                                            elevs[0][startingCol] = nodata;
                                        }
                                        if (max != nodata)
                                        {
                                            // Row 0 lies at the top latitude
                                            // yllcorner+(nrows-1)*cellsize, and each later row is
                                            // one cellsize lower. The point sits floor(scale/2)
                                            // rows above the band's last row: scale 3 with band
                                            // rows 0 to 2 gives row 1. Longitude takes the block's
                                            // middle column: scale 3 starting at column 6 gives
                                            // column 7.
                                            lat = yllcorner+(nrows-1)*cellsize-cellsize*(i2-(int) Math.floor(scale/2d));
                                            lon = xllcorner+cellsize*(startingCol+ (width-1)/2d);
                                            if ((overRegion == null) || overRegion.contains(lat, lon))
                                            {
                                                // Conversion to feet always happens here, after the
                                                // no-data test, so that test compares the raw grid
                                                // value.
                                                max = (int) Math.round(UnitUtil.recalculateAltitude(max, "m", "ft", false));
                                                results.add(new Elevation(lat, lon, (short) max));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        sb.setLength(0);
                        finishedCol = false;
                        q++;
                    }
                }
                while (!finishedLine);
            }
        }
        catch(NumberFormatException e)
        {
            log.error(e, e);
        }
        catch(FileNotFoundException e)
        {
            log.error(e, e);
        }
        catch (IOException e)
        {
            log.error(e, e);
        }
        finally
        {
            IOUtil.closeQuietly(br);
        }
        log.info("FINISHED AT "+(new Date())+": "+results.size()+" elevations retrieved.");
        return results.toArray(new Elevation[results.size()]);
    }

    /**
     * Loads every .hgt file found under directoryPath, keeping points inside any of the given
     * regions. A null list falls back to the single-region path with no filter at all. The
     * per-file method works on copies of the regions, so the list is passed as it is.
     */
    public static Elevation[] loadElevationsFromHgtFilesMultipleRegions(String directoryPath, int scale, boolean findMaxValue, List<GpsArea> regions, boolean inFeet)
    {
        if (regions == null)
            return loadElevationsFromHgtFiles(directoryPath, scale, findMaxValue, null, inFeet);
        SearchParams searchParams = new SearchParams("*.hgt");
        Set<DiskObject> files = SearchUtil.getRootList(searchParams, directoryPath);
        List<Elevation> results = new ArrayList<Elevation>();
        for (DiskObject file : files)
        {
            String filename = directoryPath+file.getPath();
            results.addAll(loadElevationsFromHgtFileMultipleRegions(filename, scale, findMaxValue, regions, inFeet));
        }
        return results.toArray(new Elevation[results.size()]);
    }

    /**
     * Concatenates the points of every .hgt file found under directoryPath. overRegion is cloned
     * for each file because the per-file loader widens the region it receives in place; without
     * the copy, the widening would pile up from file to file.
     */
    public static Elevation[] loadElevationsFromHgtFiles(String directoryPath, int scale, boolean findMaxValue, GpsArea overRegion, boolean inFeet)
    {
        SearchParams searchParams = new SearchParams("*.hgt");
        Set<DiskObject> files = SearchUtil.getRootList(searchParams, directoryPath);
        List<Elevation> results = new ArrayList<Elevation>();
        for (DiskObject file : files)
        {
            String filename = directoryPath+file.getPath();
            results.addAll(Arrays.asList(loadElevationsFromHgtFile(filename, scale, findMaxValue, (overRegion != null) ? overRegion.clone() : null, inFeet)));
        }
        return results.toArray(new Elevation[results.size()]);
    }

    /**
     * Selects tiles by file name alone: HgtHeader derives each tile's position from its name, and
     * no file contents are read.
     */
    public static List<File> findHgtFilenamesForArea(String directoryPath, GpsArea area)
    {
        List<File> results = new ArrayList<File>();
        SearchParams searchParams = new SearchParams("*.hgt");
        Set<DiskObject> files = SearchUtil.getRootList(searchParams, directoryPath);
        for (DiskObject file : files)
        {
            File f = new File(directoryPath+file.getPath());
            HgtHeader header = new HgtHeader(f.getName());
            if (header.isInside(area))
                results.add(f);
        }
        return results;
    }

    /**
     * Lists the area each tile covers, derived from its file name, in the order the search returns
     * the files.
     */
    public static List<GpsArea> findGpsAreasFromHgtFiles(String directoryPath)
    {
        List<GpsArea> results = new ArrayList<GpsArea>();
        SearchParams searchParams = new SearchParams("*.hgt");
        Set<DiskObject> files = SearchUtil.getRootList(searchParams, directoryPath);
        for (DiskObject file : files)
        {
            File f = new File(directoryPath+file.getPath());
            HgtHeader header = new HgtHeader(f.getName());
            results.add(header.getCoveredRegion());
        }
        return results;
    }

    /**
     * Scaled loader for one .hgt tile against several regions. Regions that the header reports as
     * inside are cloned and widened by two cells, leaving the caller's list untouched. If no
     * region qualifies, the result is an empty list and the file is not read; a missing file gives
     * null. Blocks are merged as in the single-region version, with Short.MIN_VALUE as no data,
     * and a block centre lying in several widened regions is added once for each of them.
     */
    public static List<Elevation> loadElevationsFromHgtFileMultipleRegions(String hgtFile, int scale, boolean findMaxValue, List<GpsArea> regions, boolean inFeet)
    {
        if (scale == 1)
            return loadElevationsFromHgtFileMultipleRegions(hgtFile, regions, inFeet);
        File file = new File(hgtFile);
        if (file.exists())
        {
            List<Elevation> results = new ArrayList<Elevation>();
            HgtHeader header = new HgtHeader(file.getName());
            int xllcorner = header.getXllcorner();
            int yllcorner = header.getYllcorner();
            int size = header.getSize();
            double cellsize = header.getCellsize();
            List<GpsArea> newRegions = new LinkedList<GpsArea>();
            for (GpsArea overRegion : regions)
            {
                if (header.isInside(overRegion))
                {
                    GpsArea expanded = overRegion.clone();
                    expanded.expand(cellsize*2);
                    newRegions.add(expanded);
                }
            }
            if (newRegions.size() == 0)
                return new ArrayList<Elevation>();
            log.debug("Loading elevations from file "+hgtFile);
            BufferedInputStream os = null;
            byte[] bytes = new byte[2];
            int startingCol, cnt, x, y, width, max;
            try
            {
                os = new BufferedInputStream(new FileInputStream(hgtFile));
                double lat = 0d, lon = 0d;
                short elev = 0;
                startingCol = cnt = x = y = width = max = 0;
                // Ring buffer of scale rows holding raw samples; the file is read row-major, two
                // bytes per sample and size samples per row.
                short[][] elevs = new short[scale][size];
                for (int row=0; row<size; row++)
                {
                    for (int col=0; col<size; col++)
                    {
                        os.read(bytes);
                        elev = VfrUtil.byte2short(bytes);
                        elevs[row % scale][col] = elev;
                        if ((row % scale == scale-1) || (row == size-1))
                        {
                            if (col == size-1)
                            {
                                for (startingCol=0; startingCol<size; startingCol += scale)
                                {
                                    width = scale;
                                    max = Short.MIN_VALUE;
                                    if (findMaxValue)
                                    {
                                        max = Short.MIN_VALUE;
                                        for (y=0; y<scale; y++)
                                        {
                                            for (x=startingCol; x<startingCol+scale; x++)
                                            {
                                                if (x<size)
                                                {
                                                    if (elevs[y][x] > max)
                                                        max = elevs[y][x];
                                                    // Resetting every read cell to Short.MIN_VALUE keeps
                                                    // stale values from the previous band out of a short
                                                    // last band.
                                                    elevs[y][x] = Short.MIN_VALUE;
                                                }
                                                else
                                                    width = size % scale;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        max = 0; cnt=0;
                                        for (y=0; y<scale; y++)
                                        {
                                            for (x=startingCol; x<startingCol+scale; x++)
                                            {
                                                if (x<size)
                                                {
                                                    // Only valid cells need resetting here, because the
                                                    // others already hold the marker.
                                                    if (elevs[y][x] > Short.MIN_VALUE)
                                                    {
                                                        max += elevs[y][x];
                                                        cnt++;
                                                        elevs[y][x] = Short.MIN_VALUE;
                                                    }
                                                }
                                                else
                                                    width = size % scale;
                                            }
                                        }
                                        if (cnt > 0)
                                            max = Math.round(max/cnt);
                                        else
                                            max = Short.MIN_VALUE;
                                    }
                                    // Blocks still at the no-data marker produce no point.
                                    if (max > Short.MIN_VALUE)
                                    {
                                // In the final grid row the band may be short, size % scale rows
                                // tall, and the point sits in its middle. Example: size 1201 and
                                // scale 4 leave a last band of one row (1201 % 4 = 1), so (1-1)/2
                                // = 0 and the point lies on row 1200 itself. Other bands use the
                                // ASCII loader's rule: floor(scale/2) rows above the band's last
                                // row.
                                if (row == size-1)
                                {
                                    if (startingCol <= size-scale)
                                        width = scale;
                                    lat = yllcorner+(size-1)*cellsize-cellsize*(row-(size % scale-1)/2d);
                                }
                                else
                                    lat = yllcorner+(size-1)*cellsize-cellsize*(row-(int) Math.floor(scale/2d));

                                        // Longitude of the block's middle column: scale 4 starting
                                        // at column 8 gives 8 + 1.5, halfway between columns 9 and
                                        // 10.
                                        lon = xllcorner+cellsize*(startingCol+(width-1)/2d);
                                        for (GpsArea overRegion : newRegions)
                                        {
                                            if ((overRegion == null) || overRegion.contains(lat, lon))
                                            {
                                                short value = (short) max;
                                                if (inFeet)
                                                    value = (short) Math.round(UnitUtil.recalculateAltitude(max, "m", "ft", false));
                                                results.add(new Elevation(lat, lon, value));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch(FileNotFoundException e)
            {
                log.error(e, e);
            }
            catch (IOException e)
            {
                log.error(e, e);
            }
            finally
            {
                IOUtil.closeQuietly(os);
            }
            return results;
        }
        else
            log.error("File "+hgtFile+" doesn't exist!");
        return null;
    }

    /**
     * Full-resolution loader for one tile against several regions. Every valid sample becomes a
     * point, added once for each widened region that contains it. A null region list gives null, a
     * tile matching no region gives an empty list, and a missing file gives null.
     */
    public static List<Elevation> loadElevationsFromHgtFileMultipleRegions(String hgtFile, List<GpsArea> regions, boolean inFeet)
    {
        if (regions == null)
            return null;
        File file = new File(hgtFile);
        if (file.exists())
        {
            List<Elevation> results = new ArrayList<Elevation>();
            HgtHeader header = new HgtHeader(file.getName());
            int xllcorner = header.getXllcorner();
            int yllcorner = header.getYllcorner();
            int size = header.getSize();
            double cellsize = header.getCellsize();
            // The covered area is the square from the lower-left corner to one unit more in
            // latitude and longitude. A region qualifies when either area contains the other.
            GpsPlace topLeft = new GpsPlace(new GpsCoord(yllcorner+1), new GpsCoord(xllcorner));
            GpsPlace bottomRight = new GpsPlace(new GpsCoord(yllcorner), new GpsCoord(xllcorner+1));
            GpsArea coveredRegion = new GpsArea(topLeft, bottomRight);
            List<GpsArea> newRegions = new LinkedList<GpsArea>();
            for (GpsArea overRegion : regions)
            {
                if (overRegion.isInside(coveredRegion) || coveredRegion.isInside(overRegion))
                {
                    GpsArea expanded = overRegion.clone();
                    expanded.expand(cellsize*2);
                    newRegions.add(expanded);
                }
            }
            if (newRegions.size() == 0)
                return new ArrayList<Elevation>();
            log.debug("Loading elevations from file "+hgtFile);
            BufferedInputStream os = null;
            byte[] bytes = new byte[2];
            try
            {
                os = new BufferedInputStream(new FileInputStream(hgtFile));
                double lat = 0d, lon = 0d;
                short elev = 0;
                for (int row=0; row<size; row++)
                {
                    for (int col=0; col<size; col++)
                    {
                        os.read(bytes);
                        elev = VfrUtil.byte2short(bytes);
                        if (elev > Short.MIN_VALUE)
                        {
                            // Row 0 lies at yllcorner+(size-1)*cellsize and each later row one
                            // cellsize lower; columns run from xllcorner in cellsize steps.
                            lat = yllcorner+(size-1)*cellsize-cellsize*row;
                            lon = xllcorner+cellsize*col;
                            for (GpsArea overRegion : newRegions)
                            {
                                if ((overRegion == null) || overRegion.contains(lat, lon))
                                {
                                    short value = elev;
                                    if (inFeet)
                                        value = (short) Math.round(UnitUtil.recalculateAltitude(elev, "m", "ft", false));
                                    results.add(new Elevation(lat, lon, value));
                                }
                            }
                        }
                    }
                }
            }
            catch(FileNotFoundException e)
            {
                log.error(e, e);
            }
            catch (IOException e)
            {
                log.error(e, e);
            }
            finally
            {
                IOUtil.closeQuietly(os);
            }
            return results;
        }
        else
            log.error("File "+hgtFile+" doesn't exist!");
        return null;
    }

    /**
     * Full-resolution loader for one tile and an optional single region. A given region is widened
     * by one cell in place, on the caller's object. A tile that does not overlap the region by
     * containment yields an empty array, and a missing file yields null. Samples equal to
     * Short.MIN_VALUE are skipped.
     */
    public static Elevation[] loadElevationsFromHgtFile(String hgtFile, GpsArea overRegion, boolean inFeet)
    {
        File file = new File(hgtFile);
        if (file.exists())
        {
            List<Elevation> results = new ArrayList<Elevation>();
            HgtHeader header = new HgtHeader(file.getName());
            int xllcorner = header.getXllcorner();
            int yllcorner = header.getYllcorner();
            int size = header.getSize();
            double cellsize = header.getCellsize();
            if (overRegion != null)
            {
                GpsPlace topLeft = new GpsPlace(new GpsCoord(yllcorner+1), new GpsCoord(xllcorner));
                GpsPlace bottomRight = new GpsPlace(new GpsCoord(yllcorner), new GpsCoord(xllcorner+1));
                GpsArea coveredRegion = new GpsArea(topLeft, bottomRight);
                if (overRegion.isInside(coveredRegion) || coveredRegion.isInside(overRegion))
                    overRegion.expand(cellsize);
                else
                    return results.toArray(new Elevation[results.size()]);
            }
            log.debug("Loading elevations from file "+hgtFile);
            BufferedInputStream os = null;
            byte[] bytes = new byte[2];
            try
            {
                os = new BufferedInputStream(new FileInputStream(hgtFile));
                double lat = 0d, lon = 0d;
                short elev = 0;
                for (int row=0; row<size; row++)
                {
                    for (int col=0; col<size; col++)
                    {
                        os.read(bytes);
                        elev = VfrUtil.byte2short(bytes);
                        if (elev > Short.MIN_VALUE)
                        {
                            lat = yllcorner+(size-1)*cellsize-cellsize*row;
                            lon = xllcorner+cellsize*col;
                            if ((overRegion == null) || overRegion.contains(lat, lon))
                            {
                                // elev is overwritten with the feet value; the next sample
                                // replaces it anyway.
                                if (inFeet)
                                    elev = (short) Math.round(UnitUtil.recalculateAltitude(elev, "m", "ft", false));
                                results.add(new Elevation(lat, lon, elev));
                            }
                        }
                    }
                }
            }
            catch(FileNotFoundException e)
            {
                log.error(e, e);
            }
            catch (IOException e)
            {
                log.error(e, e);
            }
            finally
            {
                IOUtil.closeQuietly(os);
            }
            return results.toArray(new Elevation[results.size()]);
        }
        else
            log.error("File "+hgtFile+" doesn't exist!");
        return null;
    }

    /**
     * Scaled loader for one tile and an optional single region; scale 1 is handed to the
     * full-resolution method. The region is widened in place by one block of scale cells, so the
     * caller sees that change. Blocks are merged by maximum or by the mean of valid samples,
     * placed at the block centre as in the multi-region version, and returned as an array.
     */
    public static Elevation[] loadElevationsFromHgtFile(String hgtFile, int scale, boolean findMaxValue, GpsArea overRegion, boolean inFeet)
    {
        if (scale == 1)
            return loadElevationsFromHgtFile(hgtFile, overRegion, inFeet);
        File file = new File(hgtFile);
        if (file.exists())
        {
            List<Elevation> results = new ArrayList<Elevation>();
            HgtHeader header = new HgtHeader(file.getName());
            int xllcorner = header.getXllcorner();
            int yllcorner = header.getYllcorner();
            int size = header.getSize();
            double cellsize = header.getCellsize();
            if (overRegion != null)
            {
                GpsPlace topLeft = new GpsPlace(new GpsCoord(yllcorner+1), new GpsCoord(xllcorner));
                GpsPlace bottomRight = new GpsPlace(new GpsCoord(yllcorner), new GpsCoord(xllcorner+1));
                GpsArea coveredRegion = new GpsArea(topLeft, bottomRight);
                if (overRegion.isInside(coveredRegion) || coveredRegion.isInside(overRegion))
                    overRegion.expand(scale*cellsize);
                else
                    return results.toArray(new Elevation[results.size()]);
            }
            log.debug("Loading elevations from file "+hgtFile);
            BufferedInputStream os = null;
            byte[] bytes = new byte[2];
            int startingCol, cnt, x, y, width, max;
            try
            {
                os = new BufferedInputStream(new FileInputStream(hgtFile));
                double lat = 0d, lon = 0d;
                short elev = 0;
                startingCol = cnt = x = y = width = max = 0;
                short[][] elevs = new short[scale][size];
                for (int row=0; row<size; row++)
                {
                    for (int col=0; col<size; col++)
                    {
                        os.read(bytes);
                        elev = VfrUtil.byte2short(bytes);
                        elevs[row % scale][col] = elev;
                        if ((row % scale == scale-1) || (row == size-1))
                        {
                            if (col == size-1)
                            {
                                for (startingCol=0; startingCol<size; startingCol += scale)
                                {
                                    width = scale;
                                    max = Short.MIN_VALUE;
                                    if (findMaxValue)
                                    {
                                        max = Short.MIN_VALUE;
                                        for (y=0; y<scale; y++)
                                        {
                                            for (x=startingCol; x<startingCol+scale; x++)
                                            {
                                                if (x<size)
                                                {
                                                    if (elevs[y][x] > max)
                                                        max = elevs[y][x];
                                                    elevs[y][x] = Short.MIN_VALUE;
                                                }
                                                else
                                                    width = size % scale;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        max = 0; cnt=0;
                                        for (y=0; y<scale; y++)
                                        {
                                            for (x=startingCol; x<startingCol+scale; x++)
                                            {
                                                if (x<size)
                                                {
                                                    if (elevs[y][x] > Short.MIN_VALUE)
                                                    {
                                                        max += elevs[y][x];
                                                        cnt++;
                                                        elevs[y][x] = Short.MIN_VALUE;
                                                    }
                                                }
                                                else
                                                    width = size % scale;
                                            }
                                        }
                                        if (cnt > 0)
                                            max = Math.round(max/cnt);
                                        else
                                            max = Short.MIN_VALUE;
                                    }
                                    if (max > Short.MIN_VALUE)
                                    {
                                if (row == size-1)
                                {
                                    if (startingCol <= size-scale)
                                        width = scale;
                                    lat = yllcorner+(size-1)*cellsize-cellsize*(row-(size % scale-1)/2d);
                                }
                                else
                                    lat = yllcorner+(size-1)*cellsize-cellsize*(row-(int) Math.floor(scale/2d));

                                        lon = xllcorner+cellsize*(startingCol+(width-1)/2d);
                                        if ((overRegion == null) || overRegion.contains(lat, lon))
                                        {
                                            if (inFeet)
                                                max = (short) Math.round(UnitUtil.recalculateAltitude(max, "m", "ft", false));
                                            results.add(new Elevation(lat, lon, (short) max));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch(FileNotFoundException e)
            {
                log.error(e, e);
            }
            catch (IOException e)
            {
                log.error(e, e);
            }
            finally
            {
                IOUtil.closeQuietly(os);
            }
            return results.toArray(new Elevation[results.size()]);
        }
        else
            log.error("File "+hgtFile+" doesn't exist!");
        return null;
    }

    /**
     * Keeps each elevation that lies in at least one area, in input order. The inner loop stops at
     * the first matching area, so no elevation is added twice; an empty areas array gives an empty
     * result.
     */
    public static Elevation[] getElevationsInAreas(Elevation[] elevations, GpsArea[] areas)
    {
        List<Elevation> result = new ArrayList<Elevation>();
        for (int i=0; i<elevations.length; i++)
        {
            for (int j=0; j<areas.length; j++)
            {
                if (areas[j].contains(elevations[i].getLat(), elevations[i].getLon()))
                {
                    result.add(elevations[i]);
                    break;
                }
            }
        }
        return result.toArray(new Elevation[result.size()]);
    }

    /**
     * Parallel form of getElevationsInAreas for large inputs; below NTHREDS*500 elevations it runs
     * the sequential version instead. Otherwise the array is cut into NTHREDS contiguous slices,
     * each filtered by an ElevationsInAreasTask on a new ForkJoinPool, and the results are joined
     * in slice order.
     */
    public static Elevation[] getElevationsInAreasMultiCore(Elevation[] elevations, GpsArea[] areas)
    {
        if (elevations.length < Constants.NTHREDS*500)
            return getElevationsInAreas(elevations, areas);
        log.debug("getElevationsInAreasMultiCore: start");
        // Slice length is rounded down, and the last slice takes the remainder. Example: 10003
        // elevations and 4 threads give size 2500 and slices 0-2499, 2500-4999, 5000-7499 and
        // 7500-10002.
        int size = (int) Math.floor(elevations.length / Constants.NTHREDS);
        List<Future<List<Elevation>>> futuresList = new ArrayList<Future<List<Elevation>>>();
        ForkJoinPool fjPool = new ForkJoinPool(Constants.NTHREDS);
        int from = 0, to = 0;
        for (int index=0; index < Constants.NTHREDS; index++)
        {
            from = index*size;
            if (index < Constants.NTHREDS-1)
                to = (index+1)*size-1;
            else
                to = elevations.length-1;
            log.debug("getElevationsInAreasMultiCore: starting task "+index+" / "+Constants.NTHREDS);
            // "to" is inclusive, copyOfRange's upper bound is exclusive
            futuresList.add(fjPool.submit(new ElevationsInAreasTask(Arrays.copyOfRange(elevations, from, to+1), areas)));
        }
        List<Elevation> results = new ArrayList<Elevation>();
        int i = 0;
        // get blocks on each task in submission order. A task that fails or is interrupted
        // contributes nothing and its counter step is undone, while the remaining tasks are still
        // collected.
        for (Future<List<Elevation>> future : futuresList)
        {
            try
            {
                i++;
                log.debug("getElevationsInAreasMultiCore: waiting for task "+i+" / "+futuresList.size()+" finished");
                results.addAll(future.get());
            }
            catch (InterruptedException e)
            {
                i--;
            }
            catch (ExecutionException e)
            {
                i--;
            }
        }
        log.debug("getElevationsInAreasMultiCore: all tasks finished");
        return results.toArray(new Elevation[results.size()]);
    }

    /**
     * Concatenates the cells built from every .hgt file under directoryPath, handing each file its
     * own clone of overRegion.
     */
    public static TerrainMesh[] createTerrainMeshFromHgtFiles(String directoryPath, int scale, boolean findMaxValue, boolean includeZero, GpsArea overRegion)
    {
        SearchParams searchParams = new SearchParams("*.hgt");
        Set<DiskObject> files = SearchUtil.getRootList(searchParams, directoryPath);
        List<TerrainMesh> results = new ArrayList<TerrainMesh>();
        for (DiskObject file : files)
        {
            String filename = directoryPath+file.getPath();
            results.addAll(Arrays.asList(createTerrainMeshFromHgtFile(filename, scale, findMaxValue, includeZero, (overRegion != null) ? overRegion.clone() : null)));
        }
        return results.toArray(new TerrainMesh[results.size()]);
    }

    /**
     * Lays a flat list of elevations out as a grid of rows and columns. Arrays.asList is backed by
     * the given array, so sorting with ElevationsComparator reorders the caller's array too. Rows
     * are found from longitude falls between neighbours: the first pass measures the row count and
     * the widest row, and the second fills the grid, padding shorter rows with null at the end. An
     * empty input still gives a 1×1 grid holding null.
     */
    public static ElevationArray createElevationArray(Elevation[] elevations, GpsArea area, boolean withZeroValue)
    {
        List<Elevation> elevationsList = Arrays.asList(elevations);
        Collections.sort(elevationsList, new ElevationsComparator());
        int cols = 0;
        int rows = 0;
        int cnt = 0;
        // cnt counts the elements of the current row; at a break at index i it equals the number
        // of elements since the previous break. Example: longitudes 1, 2, 3, 1, 2 break at index 3
        // with cnt 3, so cols becomes 3 and rows 1, and the loop ends with cnt 1 for the last row.
        for (int i=1; i<elevationsList.size(); i++)
        {
            cnt++;
            if ((elevationsList.get(i).getLon()-elevationsList.get(i-1).getLon()) < ELEVATION_ARRAY_DELTA_LON_THRESHOLD)
            {
                if (cnt > cols)
                    cols = cnt;
                cnt = 0;
                rows++;
            }
        }
        // The last row has no following drop, so it and its width are counted here.
        if (cnt+1 > cols)
            cols = cnt+1;
        rows++;
        Elevation[][] data = new Elevation[rows][cols];
        int col = 0, row = 0;
        for (int i=0; i<elevationsList.size(); i++)
        {
            if (i>0)
            {
                if ((elevationsList.get(i).getLon()-elevationsList.get(i-1).getLon()) < ELEVATION_ARRAY_DELTA_LON_THRESHOLD)
                {
                    row++;
                    col = 0;
                }
            }
            // Zero-valued elevations are left as null cells unless withZeroValue is set. col still
            // advances, so later elements keep their columns.
            if (withZeroValue || (elevationsList.get(i).getElev().shortValue() != 0))
                data[row][col] = elevationsList.get(i);
            col++;
        }
        return new ElevationArray(data, area);
    }

    /**
     * Reads one tile into a size×size ElevationArray indexed by column, then row. If overRegion
     * does not overlap the tile by containment, the empty array is returned without an area.
     * Otherwise the region, possibly null, becomes the array's area, samples equal to
     * Short.MIN_VALUE become 0, and only samples inside the region are set. The region is not
     * widened here, and a missing file gives null.
     */
    public static ElevationArray createElevationArrayFromHgtFile(String hgtFile, GpsArea overRegion)
    {
        File file = new File(hgtFile);
        if (file.exists())
        {
            HgtHeader header = new HgtHeader(file.getName());
            int xllcorner = header.getXllcorner();
            int yllcorner = header.getYllcorner();
            int size = header.getSize();
            double cellsize = header.getCellsize();
            ElevationArray resultArray = new ElevationArray(size, size);
            if (overRegion != null)
            {
                GpsPlace topLeft = new GpsPlace(new GpsCoord(yllcorner+1), new GpsCoord(xllcorner));
                GpsPlace bottomRight = new GpsPlace(new GpsCoord(yllcorner), new GpsCoord(xllcorner+1));
                GpsArea coveredRegion = new GpsArea(topLeft, bottomRight);
                if (!(overRegion.isInside(coveredRegion) || coveredRegion.isInside(overRegion)))
                    return resultArray;
            }
            resultArray.setArea(overRegion);
            BufferedInputStream os = null;
            byte[] bytes = new byte[2];
            try
            {
                os = new BufferedInputStream(new FileInputStream(hgtFile));
                double lat = 0d, lon = 0d;
                short elev = 0;
                for (int row=0; row<size; row++)
                {
                    for (int col=0; col<size; col++)
                    {
                        os.read(bytes);
                        elev = VfrUtil.byte2short(bytes);
                        if (elev == Short.MIN_VALUE)
                            elev = 0;
                        lat = yllcorner+(size-1)*cellsize-cellsize*row;
                        lon = xllcorner+cellsize*col;
                        if ((overRegion == null) || overRegion.contains(lat, lon))
                            resultArray.setAt(col, row, new Elevation(lat, lon, elev));
                    }
                }
            }
            catch(FileNotFoundException e)
            {
                log.error(e, e);
            }
            catch (IOException e)
            {
                log.error(e, e);
            }
            finally
            {
                IOUtil.closeQuietly(os);
            }
            return resultArray;
        }
        else
            log.error("File "+hgtFile+" doesn't exist!");
        return null;
    }

    /**
     * Turns each valid sample of one tile into a TerrainMesh cell one cellsize square, centred on
     * the sample, with its elevation converted to feet. Samples of exactly 0 are dropped unless
     * includeZero is set, and that test uses the metre value. The region is only tested, never
     * widened; a tile outside it gives an empty array and a missing file gives null.
     */
    public static TerrainMesh[] createTerrainMeshFromHgtFile(String hgtFile, boolean includeZero, GpsArea overRegion)
    {
        File file = new File(hgtFile);
        if (file.exists())
        {
            List<TerrainMesh> results = new ArrayList<TerrainMesh>();
            HgtHeader header = new HgtHeader(file.getName());
            int xllcorner = header.getXllcorner();
            int yllcorner = header.getYllcorner();
            int size = header.getSize();
            double cellsize = header.getCellsize();
            if (overRegion != null)
            {
                GpsPlace topLeft = new GpsPlace(new GpsCoord(yllcorner+1), new GpsCoord(xllcorner));
                GpsPlace bottomRight = new GpsPlace(new GpsCoord(yllcorner), new GpsCoord(xllcorner+1));
                GpsArea coveredRegion = new GpsArea(topLeft, bottomRight);
                if (!(overRegion.isInside(coveredRegion) || coveredRegion.isInside(overRegion)))
                    return results.toArray(new TerrainMesh[results.size()]);
            }
            BufferedInputStream os = null;
            byte[] bytes = new byte[2];
            try
            {
                os = new BufferedInputStream(new FileInputStream(hgtFile));
                double lat = 0d, lon = 0d;
                short elev = 0;
                // Half a cell on each side of the sample gives the cell's corners through
                // GpsUtil.increaseLat and increaseLon.
                double cellHalfSize = cellsize/2;
                for (int row=0; row<size; row++)
                {
                    for (int col=0; col<size; col++)
                    {
                        os.read(bytes);
                        elev = VfrUtil.byte2short(bytes);
                        if ((elev > Short.MIN_VALUE) && (includeZero || (elev != 0)))
                        {
                            lat = yllcorner+(size-1)*cellsize-cellsize*row;
                            lon = xllcorner+cellsize*col;
                            if ((overRegion == null) || overRegion.contains(lat, lon))
                            {
                                elev = (short) Math.round(UnitUtil.recalculateAltitude(elev, "m", "ft", false));
                                GeoPosition topLeft = new GeoPosition(GpsUtil.increaseLat(lat, cellHalfSize), GpsUtil.increaseLon(lon, -cellHalfSize));
                                GeoPosition bottomRight = new GeoPosition(GpsUtil.increaseLat(lat, -cellHalfSize), GpsUtil.increaseLon(lon, cellHalfSize));
                                results.add(new TerrainMesh(topLeft, bottomRight, elev));
                            }
                        }
                    }
                }
            }
            catch(FileNotFoundException e)
            {
                log.error(e, e);
            }
            catch (IOException e)
            {
                log.error(e, e);
            }
            finally
            {
                IOUtil.closeQuietly(os);
            }
            return results.toArray(new TerrainMesh[results.size()]);
        }
        else
            log.error("File "+hgtFile+" doesn't exist!");
        return null;
    }

    /**
     * Scaled form of the terrain cell builder: each block of scale×scale samples becomes one cell
     * whose box spans the block's actual width and height. The cell is valued by the block maximum
     * or by the mean of its valid samples. Blocks at no data, or at 0 when includeZero is not set,
     * produce nothing; the 0 test uses metres, while the stored value is in feet.
     */
    public static TerrainMesh[] createTerrainMeshFromHgtFile(String hgtFile, int scale, boolean findMaxValue, boolean includeZero, GpsArea overRegion)
    {
        if (scale == 1)
            return createTerrainMeshFromHgtFile(hgtFile, includeZero, overRegion);
        File file = new File(hgtFile);
        if (file.exists())
        {
            List<TerrainMesh> results = new ArrayList<TerrainMesh>();
            HgtHeader header = new HgtHeader(file.getName());
            int xllcorner = header.getXllcorner();
            int yllcorner = header.getYllcorner();
            int size = header.getSize();
            double cellsize = header.getCellsize();
            if (overRegion != null)
            {
                GpsPlace topLeft = new GpsPlace(new GpsCoord(yllcorner+1), new GpsCoord(xllcorner));
                GpsPlace bottomRight = new GpsPlace(new GpsCoord(yllcorner), new GpsCoord(xllcorner+1));
                GpsArea coveredRegion = new GpsArea(topLeft, bottomRight);
                if (!(overRegion.isInside(coveredRegion) || coveredRegion.isInside(overRegion)))
                    return results.toArray(new TerrainMesh[results.size()]);
            }
            BufferedInputStream os = null;
            byte[] bytes = new byte[2];
            int startingCol, cnt, x, y, width, height, max;
            try
            {
                os = new BufferedInputStream(new FileInputStream(hgtFile));
                double lat = 0d, lon = 0d;
                short elev = 0;
                startingCol = cnt = x = y = width = height = max = 0;
                short[][] elevs = new short[scale][size];
                for (int row=0; row<size; row++)
                {
                    for (int col=0; col<size; col++)
                    {
                        os.read(bytes);
                        elev = VfrUtil.byte2short(bytes);
                        elevs[row % scale][col] = elev;
                        if ((row % scale == scale-1) || (row == size-1))
                        {
                            if (col == size-1)
                            {
                                for (startingCol=0; startingCol<size; startingCol += scale)
                                {
                                    width = scale;
                                    max = Short.MIN_VALUE;
                                    if (findMaxValue)
                                    {
                                        max = Short.MIN_VALUE;
                                        for (y=0; y<scale; y++)
                                        {
                                            for (x=startingCol; x<startingCol+scale; x++)
                                            {
                                                if (x<size)
                                                {
                                                    if (elevs[y][x] > max)
                                                        max = elevs[y][x];
                                                    elevs[y][x] = Short.MIN_VALUE;
                                                }
                                                else
                                                    width = size % scale;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        max = 0; cnt=0;
                                        for (y=0; y<scale; y++)
                                        {
                                            for (x=startingCol; x<startingCol+scale; x++)
                                            {
                                                if (x<size)
                                                {
                                                    if (elevs[y][x] > Short.MIN_VALUE)
                                                    {
                                                        max += elevs[y][x];
                                                        cnt++;
                                                        elevs[y][x] = Short.MIN_VALUE;
                                                    }
                                                }
                                                else
                                                    width = size % scale;
                                            }
                                        }
                                        if (cnt > 0)
                                            max = Math.round(max/cnt);
                                        else
                                            max = Short.MIN_VALUE;
                                    }
                                    if ((max > Short.MIN_VALUE) && (includeZero || (max != 0)))
                                    {
                                // The last band is size % scale rows tall and every other band
                                // scale rows; height sets both the centre latitude and the cell's
                                // half height. Example: size 1201 and scale 4 give a last band of
                                // height 1, centred on row 1200 and one cellsize tall.
                                if (row == size-1)
                                {
                                    if (startingCol <= size-scale)
                                        width = scale;
                                    height = size % scale;
                                    lat = yllcorner+(size-1)*cellsize-cellsize*(row-(height-1)/2d);
                                }
                                else
                                {
                                    height = scale;
                                    lat = yllcorner+(size-1)*cellsize-cellsize*(row-(int) Math.floor(scale/2d));
                                }

                                        lon = xllcorner+cellsize*(startingCol+(width-1)/2d);
                                        if ((overRegion == null) || overRegion.contains(lat, lon))
                                        {
                                            max = (short) Math.round(UnitUtil.recalculateAltitude(max, "m", "ft", false));
                                            // Half extents follow the block's real size, so a
                                            // narrow last block or a short last band gives a
                                            // correspondingly smaller box. Example: width 1 gives
                                            // a half width of cellsize/2.
                                            double cellHalfHeight = cellsize*height/2d;
                                            double cellHalfWidth = cellsize*width/2d;
                                            GeoPosition topLeft = new GeoPosition(GpsUtil.increaseLat(lat, cellHalfHeight), GpsUtil.increaseLon(lon, -cellHalfWidth));
                                            GeoPosition bottomRight = new GeoPosition(GpsUtil.increaseLat(lat, -cellHalfHeight), GpsUtil.increaseLon(lon, cellHalfWidth));
                                            results.add(new TerrainMesh(topLeft, bottomRight, (short) max));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch(FileNotFoundException e)
            {
                log.error(e, e);
            }
            catch (IOException e)
            {
                log.error(e, e);
            }
            finally
            {
                IOUtil.closeQuietly(os);
            }
            return results.toArray(new TerrainMesh[results.size()]);
        }
        else
            log.error("File "+hgtFile+" doesn't exist!");
        return null;
    }

    /**
     * Loads a picture and fits it onto map coordinates from at least two control points, each
     * pairing a pixel position with a latitude and longitude. The fit starts at the first control
     * point, with cells of 0.001 per pixel and no rotation. It then runs three rounds of
     * coordinate descent, each repeating its sequence of one-parameter line searches until the
     * total squared error fails to drop. Fewer than two points, an unreadable file or a format
     * with no reader yields null.
     */
    public static ImageMesh[] createImageMesh(String imagePath, List<IntToGpsMap> map)
    {
        if ((map == null) || (map.size() < 2))
            return null;
        BufferedImage img = null;
        try
        {
            img = ImageIO.read(new File(imagePath));
        }
        catch (IOException e)
        {
            log.error(e);
            return null;
        }
        // ImageIO.read returns null, rather than throwing, when no registered reader accepts the
        // file.
        if (img == null)
        {
            log.error("No image reader for: "+imagePath);
            return null;
        }
        log.info("Loaded image: "+img.getWidth()+"x"+img.getHeight());
        double cellWidth = 0.001d;
        double cellHeight = 0.001d;
        double latStart = map.get(0).getLat();
        double lonStart = map.get(0).getLon();
        double rotation = 0d;
        double error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
        double prevError = error;
        double deltaError = 0d;
        log.info("Starting iterations with error "+error);
        int i = 0;
        // A round ends after the first pass whose error is not lower than the pass before, and
        // that pass's parameters are kept.
        do
        {
            i++;
            latStart = adjustLatStart(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            lonStart = adjustLonStart(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            cellWidth = adjustCellWidth(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            cellHeight = adjustCellHeight(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            deltaError = error-prevError;
            prevError = error;
        }
        while (deltaError < 0d);
        // The second round adds rotation, searched first, and then refines the offsets and cell
        // sizes again.
        do
        {
            i++;
            rotation = adjustRotation(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            latStart = adjustLatStart(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            lonStart = adjustLonStart(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            cellWidth = adjustCellWidth(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            cellHeight = adjustCellHeight(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            deltaError = error-prevError;
            prevError = error;
        }
        while (deltaError < 0d);
        // The last round refines cell sizes before offsets, with rotation held fixed.
        do
        {
            i++;
            cellWidth = adjustCellWidth(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            cellHeight = adjustCellHeight(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            latStart = adjustLatStart(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            lonStart = adjustLonStart(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            deltaError = error-prevError;
            prevError = error;
        }
        while (deltaError < 0d);
        log.info("Finished after "+i+" iterations, with error "+error+". ROTATION "+rotation);
        return createImageMesh(img, latStart, lonStart, cellWidth, cellHeight, rotation);
    }

    /**
     * One-parameter line search with a fixed step of 0.05 degrees. It steps upward while the error
     * keeps dropping, undoes the step that did not help, then steps downward the same way and
     * undoes again. Example: errors of 5 at 0, 6 at 0.05, 4 at -0.05 and 4.5 at -0.10 end at
     * -0.05. The result is the start plus a whole number of steps.
     */
    private static double adjustRotation(List<IntToGpsMap> map, double latStart, double lonStart, double cellWidth, double cellHeight, double rotation)
    {
        double step = 0.05d;
        double error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
        double prevError = error;
        double deltaError = 0d;
        do
        {
            rotation += step;
            error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            deltaError = error-prevError;
            prevError = error;
        }
        while (deltaError < 0d);
        rotation -= step; // revert last step
        // The error at the reverted value becomes the baseline for the downward search.
        prevError = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
        do
        {
            rotation -= step;
            error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            deltaError = error-prevError;
            prevError = error;
        }
        while (deltaError < 0d);
        rotation += step; // revert last step
        return rotation;
    }

    /**
     * Same up-then-down search as adjustRotation, applied to the latitude offset with a fixed step
     * of 0.001.
     */
    private static double adjustLatStart(List<IntToGpsMap> map, double latStart, double lonStart, double cellWidth, double cellHeight, double rotation)
    {
        double step = 0.001d;
        double error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
        double prevError = error;
        double deltaError = 0d;
        do
        {
            latStart += step;
            error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            deltaError = error-prevError;
            prevError = error;
        }
        while (deltaError < 0d);
        latStart -= step; // revert last step
        prevError = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
        do
        {
            latStart -= step;
            error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            deltaError = error-prevError;
            prevError = error;
        }
        while (deltaError < 0d);
        latStart += step; // revert last step
        return latStart;
    }

    /**
     * Same search for the longitude offset with a step of 0.001, but it tries smaller values first
     * and larger ones after.
     */
    private static double adjustLonStart(List<IntToGpsMap> map, double latStart, double lonStart, double cellWidth, double cellHeight, double rotation)
    {
        double step = 0.001d;
        double error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
        double prevError = error;
        double deltaError = 0d;
        do
        {
            lonStart -= step;
            error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            deltaError = error-prevError;
            prevError = error;
        }
        while (deltaError < 0d);
        lonStart += step; // revert last step
        prevError = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
        do
        {
            lonStart += step;
            error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            deltaError = error-prevError;
            prevError = error;
        }
        while (deltaError < 0d);
        lonStart -= step; // revert last step
        return lonStart;
    }

    /**
     * Same search for the cell width, stepping by one thousandth of the incoming width so the step
     * scales with the current size. Example: a width of 0.001 moves in steps of 0.000001.
     */
    private static double adjustCellWidth(List<IntToGpsMap> map, double latStart, double lonStart, double cellWidth, double cellHeight, double rotation)
    {
        double error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
        double prevError = error;
        double deltaError = 0d;
        double step = cellWidth/1_000d;
        do
        {
            cellWidth += step;
            error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            deltaError = error-prevError;
            prevError = error;
        }
        while (deltaError < 0d);
        cellWidth -= step; // revert last step
        prevError = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
        do
        {
            cellWidth -= step;
            error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            deltaError = error-prevError;
            prevError = error;
        }
        while (deltaError < 0d);
        cellWidth += step; // revert last step
        return cellWidth;
    }

    /**
     * Cell-height counterpart of adjustCellWidth, stepping by one thousandth of the incoming
     * height.
     */
    private static double adjustCellHeight(List<IntToGpsMap> map, double latStart, double lonStart, double cellWidth, double cellHeight, double rotation)
    {
        double error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
        double prevError = error;
        double deltaError = 0d;
        double step = cellHeight/1_000d;
        do
        {
            cellHeight += step;
            error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            deltaError = error-prevError;
            prevError = error;
        }
        while (deltaError < 0d);
        cellHeight -= step; // revert last step
        prevError = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
        do
        {
            cellHeight -= step;
            error = calculateLeastSquaresError(map, latStart, lonStart, cellWidth, cellHeight, rotation);
            deltaError = error-prevError;
            prevError = error;
        }
        while (deltaError < 0d);
        cellHeight += step; // revert last step
        return cellHeight;
    }

    /**
     * Sums, over all control points, the squared latitude and longitude differences between each
     * point's known position and the one predicted for its pixel: latStart + y*cellHeight and
     * lonStart + x*cellWidth. Example: pixel (10, 20) known at latitude 50.02 and longitude 14.01,
     * with latStart 50, lonStart 14 and both cell sizes 0.001, predicts exactly that position and
     * adds 0.
     */
    private static double calculateLeastSquaresError(List<IntToGpsMap> map, double latStart, double lonStart, double cellWidth, double cellHeight, double rotation)
    {
        double error = 0d;
        List<IntToGpsMap> newMap = null;
        // With a rotation, pixel positions are first turned by rotation degrees about the centroid
        // of all control points. The changes go into clones, so the caller's list keeps its
        // original pixels.
        if (rotation != 0d)
        {
            double angle = Math.toRadians(rotation);
            newMap = new ArrayList<IntToGpsMap>();
            double xCenter = 0d;
            double yCenter = 0d;
            double x1, y1;
            for (IntToGpsMap val : map)
            {
                xCenter += val.getX();
                yCenter += val.getY();
            }
            xCenter /= map.size();
            yCenter /= map.size();
            for (IntToGpsMap val : map)
            {
                x1 = val.getX()-xCenter;
                y1 = val.getY()-yCenter;
                // xRotated holds the new x because the old x1 is still needed to compute y1.
                double xRotated = x1 * Math.cos(angle) - y1 * Math.sin(angle);
                y1 = x1 * Math.sin(angle) + y1 * Math.cos(angle);
                x1 = xRotated;
                IntToGpsMap v = val.clone();
                v.setX(x1+xCenter);
                v.setY(y1+yCenter);
                newMap.add(v);
            }
        }
        else
            newMap = map;
        for (IntToGpsMap val : newMap)
        {
            error += Math.pow(val.getLat()-(latStart+val.getY()*cellHeight), 2d);
            error += Math.pow(val.getLon()-(lonStart+val.getX()*cellWidth), 2d);
        }
        return error;
    }

    /**
     * Converts an image into one ImageMesh cell per visible pixel, each centred at latStart +
     * row*cellHeight and lonStart + col*cellWidth and one cell wide and high. A nonzero rotation
     * first rotates the image about its centre, inside a larger padded square.
     */
    public static ImageMesh[] createImageMesh(BufferedImage img, double latStart, double lonStart, double cellWidth, double cellHeight, double rotation)
    {
        if (rotation != 0d)
        {
            // The square's side is twice the rounded-up half-diagonal, so the rotated picture fits
            // without its corners being cut. Example: a 100×50 image has halves 50 and 25,
            // sqrt(3125) ≈ 55.9 rounds up to 56, r is 112, dx is 6 and dy is 31.
            int r = (int) Math.ceil(Math.sqrt(Math.pow(img.getWidth()/2, 2d)+Math.pow(img.getHeight()/2, 2d)))*2;
            int dx = (int) Math.round((r-img.getWidth())/2d);
            int dy = (int) Math.round((r-img.getHeight())/2d);
            BufferedImage newImg = new BufferedImage(r, r, BufferedImage.TYPE_INT_ARGB);
            Graphics g = newImg.createGraphics();
            g.drawImage(img, dx, dy, null);
            g.dispose();
            // Moving the start back by the padding, counted in cells, keeps each original pixel at
            // the coordinates the fit gave it before rotation.
            latStart -= dy*cellHeight;
            lonStart -= dx*cellWidth;
            AffineTransform tx = AffineTransform.getRotateInstance(Math.toRadians(rotation), newImg.getWidth()/2, newImg.getHeight()/2);
            AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
            img = op.filter(newImg, null);
        }
        List<ImageMesh> results = new ArrayList<ImageMesh>();
        double cellHalfWidth = cellWidth/2d;
        double cellHalfHeight = cellHeight/2d;
        int pixel;
        float a, r, g, b;
        for (int row=0; row<img.getHeight(); row++)
        {
            for (int col=0; col<img.getWidth(); col++)
            {
                double centerLat = latStart+row*cellHeight;
                double centerLon = lonStart+col*cellWidth;
                GeoPosition topLeft = new GeoPosition(GpsUtil.increaseLat(centerLat, cellHalfHeight), GpsUtil.increaseLon(centerLon, -cellHalfWidth));
                GeoPosition bottomRight = new GeoPosition(GpsUtil.increaseLat(centerLat, -cellHalfHeight), GpsUtil.increaseLon(centerLon, cellHalfWidth));

                // getRGB yields a packed ARGB value; alpha, red, green and blue are unpacked by
                // shifts of 24, 16, 8 and 0 and scaled to 0..1. Pixels with zero alpha produce no
                // cell, which includes untouched padding, because a new TYPE_INT_ARGB image starts
                // fully transparent.
                pixel = img.getRGB(col, row);
                a = ((pixel >> 24) & 0xff);
                a /= 255.0f;

                if(a > 0.0f)
                {
                    r = ((pixel >> 16) & 0xff);
                    g = ((pixel >> 8) & 0xff);
                    b = (pixel & 0xff);
                    r /= 255.0f;
                    g /= 255.0f;
                    b /= 255.0f;
                    results.add(new ImageMesh(topLeft, bottomRight, a, r, g, b));
                }
            }
        }
        log.info(results.size());
        return results.toArray(new ImageMesh[results.size()]);
    }

    /**
     * Builds a grid of step-sized cells from latMax down to latMin and from lonMin up to lonMax,
     * valuing each cell by blending two nearby source elevations. For each latitude band, the
     * elevations inside the band widened by two steps are gathered once, so the per-cell search
     * scans only that subset. A cell gets an entry only when two candidates are found.
     */
    public static List<TerrainElevationDTO> calculateTerrainElevations(Elevation[] elevations, double step, double latMin, double latMax, double lonMin, double lonMax)
    {
        log.error("START");
        List<TerrainElevationDTO> terrainElevations = new LinkedList<TerrainElevationDTO>();
        List<Elevation> elevList = new LinkedList<Elevation>();
        GpsArea area;
        for (double lat=latMax; lat>=latMin; lat-=step)
        {
            log.error(lat+"; "+terrainElevations.size());
            elevList.clear();
            area = new GpsArea(lat, lonMin, lat-step, lonMax);
            area.expand(step*2d);
            for (Elevation e : elevations)
            {
                if (e.isInside(area))
                    elevList.add(e);
            }
            for (double lon=lonMin; lon<=lonMax; lon+=step)
            {
                // The reference point is the cell corner opposite (lat, lon): one step lower in
                // latitude and one step higher in longitude.
                GpsPlace cen = new GpsPlace(lat-step, lon+step);
                double d;
                int idx1 = -1;
                int idx2 = -1;
                double minDist = 100000d;
                // Candidates must lie within the cell's longitude span and at most 50 from the
                // reference point by GpsUtil.getGreatCircleDistance. Each new minimum, ties
                // included, moves the previous holder into idx2. idx2 is therefore the candidate
                // that held the minimum just before idx1 took it, not necessarily the second
                // nearest overall.
                for (int i=0; i<elevList.size(); i++)
                {
                    if ((elevList.get(i).getLon() >= lon) && (elevList.get(i).getLon() <= lon+step))
                    {
                        d = GpsUtil.getGreatCircleDistance(elevList.get(i).getGpsPlace(), cen);
                        if (d <= 50d)
                        {
                            if (d <= minDist)
                            {
                                minDist = d;
                                idx2 = idx1;
                                idx1 = i;
                            }
                        }
                    }
                }
                if ((idx1 >= 0) && (idx2 >= 0))
                {
                    // Weights are 1 - d/sum, which for two points add up to 1 and favour the
                    // nearer one. Example: distances 1 and 3 give weights 0.75 and 0.25, so
                    // elevations 100 and 200 blend to 75 + 50 = 125. These distances come from
                    // GpsUtil.getDistance, not from the great-circle function used to pick the
                    // candidates.
                    double dist1 = GpsUtil.getDistance(elevList.get(idx1).getGpsPlace(), cen);
                    double dist2 =  GpsUtil.getDistance(elevList.get(idx2).getGpsPlace(), cen);
                    double sum = dist1+dist2;
                    short elev = (short) Math.round((1d-dist1/sum)* elevList.get(idx1).getElev().shortValue()+(1d-dist2/sum)* elevList.get(idx2).getElev().shortValue());
                    // The stored cell spans from (lat, lon) to (lat-step, lon+step).
                    area = new GpsArea(new GpsPlace(lat, lon), new GpsPlace(lat-step, lon+step));
                    terrainElevations.add(new TerrainElevationDTO(area, elev));
                }
            }
        }
        log.error("END xxx => "+terrainElevations.size());
        return terrainElevations;
    }

    /**
     * Gives each elevation a square box of half side step around it, valued 10 below the
     * elevation. From latitude 60 upward the box shrinks by 0.004 on every side, below -60 it
     * grows by 0.039, and in between it is unchanged. Example: latitude 61 with step 0.01 gives a
     * latitude span from 60.994 to 61.006, and an elevation of 500 becomes 490.
     */
    public static List<TerrainElevationDTO> calculateTerrainElevations2(Elevation[] elevations, double step)
    {
        log.error("START");
        List<TerrainElevationDTO> terrainElevations = new LinkedList<TerrainElevationDTO>();
        GpsArea area;
        short elev;
        double offset;
        for (Elevation e : elevations)
        {
            elev = (short) (e.getElev().shortValue()-10);
            if (e.getLat() >= 60d)
            {
                offset = -0.004d;
                area = new GpsArea(new GpsPlace(e.getLat().doubleValue()+step+offset, e.getLon().doubleValue()-step-offset), new GpsPlace(e.getLat().doubleValue()-step-offset, e.getLon().doubleValue()+step+offset));
            }
            else if (e.getLat() >= -60d)
                area = new GpsArea(new GpsPlace(e.getLat().doubleValue()+step, e.getLon().doubleValue()-step), new GpsPlace(e.getLat().doubleValue()-step, e.getLon().doubleValue()+step));
            else
            {
                offset = 0.039d;
                area = new GpsArea(new GpsPlace(e.getLat().doubleValue()+step+offset, e.getLon().doubleValue()-step-offset), new GpsPlace(e.getLat().doubleValue()-step-offset, e.getLon().doubleValue()+step+offset));
            }
            terrainElevations.add(new TerrainElevationDTO(area, elev));
        }
        log.error("END xxx => "+terrainElevations.size());
        return terrainElevations;
    }

    /**
     * Writes the list as a binary table: a four-byte count, then for each entry the top-left
     * latitude and longitude and the bottom-right latitude and longitude as eight-byte doubles,
     * followed by the elevation as a two-byte short. That makes 34 bytes per entry.
     * DataOutputStream writes these values big-endian, and loadTerrainElevationsTableFromFile
     * reads the same layout back. On an error, the file keeps whatever was already written.
     */
    public static void dumpTerrainElevationsToFile(String fileName, List<TerrainElevationDTO> terrainElevations)
    {
        log.info("Dumping "+terrainElevations.size()+" terrain elevations to file "+fileName);
        DataOutputStream os = null;
        try
        {
            os = new DataOutputStream(new FileOutputStream(fileName));
            os.writeInt(terrainElevations.size());
            for (TerrainElevationDTO el : terrainElevations)
            {
                GpsPlace topLeft = el.getArea().getTopLeft();
                GpsPlace bottomRight = el.getArea().getBottomRight();
                os.writeDouble(topLeft.getLat().getValue());
                os.writeDouble(topLeft.getLon().getValue());
                os.writeDouble(bottomRight.getLat().getValue());
                os.writeDouble(bottomRight.getLon().getValue());
                os.writeShort(el.getElev().shortValue());
            }
        }
        catch(FileNotFoundException e)
        {
            log.error(e, e);
        }
        catch (IOException e)
        {
            log.error(e, e);
        }
        finally
        {
            IOUtil.closeQuietly(os);
        }
        log.info("Done.");
    }

    /**
     * Reads the default table path, relative to the working directory, applying the area filter of
     * loadTerrainElevationsTableFromFile.
     */
    public static TerrainElevationDTO[] loadTerrainElevations(GpsArea area)
    {
        return loadTerrainElevationsTableFromFile(area, "data/terrain.dat");
    }

    /**
     * Reads a table written by dumpTerrainElevationsToFile and keeps the entries that overlap area
     * by containment either way, or every entry when area is null. A missing file or an I/O error
     * gives null.
     */
    public static TerrainElevationDTO[] loadTerrainElevationsTableFromFile(GpsArea area, String fileName)
    {
        if (new File(fileName).exists())
        {
            log.debug("Loading terrain elevations from file "+fileName);
            byte[] twoBytes = new byte[2];
            byte[] fourBytes = new byte[4];
            byte[] eightBytes1 = new byte[8];
            byte[] eightBytes2 = new byte[8];
            GpsPlace topLeft, bottomRight;
            List<TerrainElevationDTO> result = new ArrayList<TerrainElevationDTO>();
            BufferedInputStream os = null;
            GpsArea ar = null;
            try
            {
                os = new BufferedInputStream(new FileInputStream(fileName));
                os.read(fourBytes);
                // The first four bytes, converted by VfrUtil.byte2int, give the record count, and
                // the loop reads that many 34-byte records.
                int size = VfrUtil.byte2int(fourBytes);
                for (int i=0; i<size; i++)
                {
                    os.read(eightBytes1);
                    os.read(eightBytes2);
                    topLeft = new GpsPlace(VfrUtil.byte2double(eightBytes1), VfrUtil.byte2double(eightBytes2));
                    os.read(eightBytes1);
                    os.read(eightBytes2);
                    bottomRight = new GpsPlace(VfrUtil.byte2double(eightBytes1), VfrUtil.byte2double(eightBytes2));
                    // The elevation bytes are read before the area test, so a rejected record
                    // still leaves the stream at the start of the next one.
                    os.read(twoBytes);
                    ar = new GpsArea(topLeft, bottomRight);
                    if ((area == null) || ar.isInside(area) || area.isInside(ar))
                        result.add(new TerrainElevationDTO(ar, VfrUtil.byte2short(twoBytes)));
                }
                log.debug("Loaded "+result.size()+". Done.");
                return result.toArray(new TerrainElevationDTO[result.size()]);
            }
            catch(FileNotFoundException e)
            {
                log.error(e, e);
            }
            catch (IOException e)
            {
                log.error(e, e);
                return null;
            }
            finally
            {
                IOUtil.closeQuietly(os);
            }
        }
        else
        {
            log.error("Couldn't find file "+fileName);
        }
        return null;
    }

    /**
     * Loads elevations through MapFacade.findElevations(0), builds the step grid over the given
     * bounds with calculateTerrainElevations and writes it to filename. Nothing is written when no
     * elevations come back.
     */
    public static void calculateTerrainElevations(String filename, double step, double latMin, double latMax, double lonMin, double lonMax)
    {
        MapFacade facade = new MapFacade(DBUtil.getDataSource());
        List<Elevation> elevations = new LinkedList<Elevation>(facade.findElevations(0));
        if ((elevations != null) && (elevations.size() > 0))
        {
            List<TerrainElevationDTO> terrainElevations = calculateTerrainElevations(elevations.toArray(new Elevation[elevations.size()]), step, latMin, latMax, lonMin, lonMax);
            dumpTerrainElevationsToFile(filename, terrainElevations);
        }
    }

    /**
     * Loads only the elevations inside the given bounds from ElevationFacade, turns each into a
     * box with calculateTerrainElevations2 and writes the table; here the bounds serve only the
     * query. GpsArea takes the corner at latMax and lonMin first, then latMin and lonMax.
     */
    public static void calculateTerrainElevations2(String filename, double step, double latMin, double latMax, double lonMin, double lonMax)
    {
        ElevationFacade facade = new ElevationFacade(DBUtil.getDataSource());
        List<Elevation> elevations = facade.findElevationsInArea(new GpsArea(latMax, lonMin, latMin, lonMax));
        if ((elevations != null) && (elevations.size() > 0))
        {
            List<TerrainElevationDTO> terrainElevations = calculateTerrainElevations2(elevations.toArray(new Elevation[elevations.size()]), step);
            dumpTerrainElevationsToFile(filename, terrainElevations);
        }
    }

    /**
     * Copies every tile whose name-derived area lies in region into tempDir, creating the
     * directory first when needed. A directory that already holds files stops the whole copy with
     * a fatal log entry, and nothing is copied. Each file keeps its name and replaces any file of
     * that name; a failed copy is logged and the others continue.
     */
    public static void findAndCopyHgtFiles(String directoryPath, GpsArea region, String tempDir)
    {
        log.info("findAndCompressHgtFiles: "+directoryPath+"; "+region+";"+tempDir);
        List<File> files = ElevationsUtil.findHgtFilenamesForArea(directoryPath, region);
        if (files.size() > 0)
        {
            File td = new File(tempDir);
            if (!td.exists() || td.isFile())
                td.mkdirs();
            if (SearchUtil.countFiles(tempDir) > 0)
                log.fatal(tempDir+" is not empty. Bailing out!");
            else
            {
                log.info("Copying "+files.size()+" into "+tempDir);
                for (File f : files)
                {
                    try
                    {
                        Files.copy(Paths.get(f.getAbsolutePath()), Paths.get(StringUtil.finishWithSlash(tempDir)+f.getName()), StandardCopyOption.REPLACE_EXISTING);
                    }
                    catch (IOException e)
                    {
                        log.error(e, e);
                    }
                }
                log.info("All done.");
            }
        }
    }

    /**
     * Parses data/hgt.data into zip mappings. A FILE: line sets the zip path and a SIZE: line sets
     * its size. Each run of other lines becomes one mapping holding the areas listed in it, with
     * the last path and size seen. A bad SIZE: value is logged and the earlier size stays; a run
     * with no valid area lines yields no mapping, and an unreadable file yields null.
     */
    public static HgtZipFilesMapping[] readHgtZipFilesMappings()
    {
        List<HgtZipFilesMapping> result = new ArrayList<HgtZipFilesMapping>();
        List<String> rows = IOUtil.loadTextFileAsRows("data/hgt.data");
        if (rows == null)
            return null;
        String filename = null;
        long size = 0l;
        double minLat, minLon;
        List<GpsArea> areas;
        for (int i=0; i<rows.size(); i++)
        {
            if (rows.get(i).startsWith("FILE:"))
                filename = rows.get(i).substring(5);
            else if (rows.get(i).startsWith("SIZE:"))
            {
                try
                {
                    size = Long.valueOf(rows.get(i).substring(5)).longValue();
                }
                catch(NumberFormatException e)
                {
                    log.error(e, e);
                }
            }
            else
            {
                // Any line other than FILE: or SIZE: starts an area run, which continues over the
                // following lines that begin with AREA:. Fields are split on colons: field 1 is
                // the minimum latitude, 2 the minimum longitude, 3 the maximum latitude and 4 the
                // maximum longitude. Example: AREA:45.0:10.0:46.0:11.0 gives an area from 46 and
                // 10 to 45 and 11.
                areas = new LinkedList<GpsArea>();
                do
                {
                    String[] coords = rows.get(i).split(":");
                    // Lines with fewer than five fields are logged and skipped, but they still
                    // advance the run.
                    if (coords.length >= 5)
                    {
                        minLon = Double.valueOf(coords[2]).doubleValue();
                        minLat = Double.valueOf(coords[1]).doubleValue();
                        areas.add(new GpsArea(Double.valueOf(coords[3]).doubleValue(), minLon, minLat, Double.valueOf(coords[4]).doubleValue()));
                    }
                    else
                        log.error("Invalid row: "+rows.get(i));
                    i++;
                }
                while ((i < rows.size()) && rows.get(i).startsWith("AREA:"));
                // The do loop leaves i on the first line after the run, so stepping back one lets
                // the for loop's increment land on that line.
                i--;
                if (areas.size() > 0)
                    result.add(new HgtZipFilesMapping(filename, areas.toArray(new GpsArea[areas.size()]), size));
            }
        }
        return result.toArray(new HgtZipFilesMapping[result.size()]);
    }

    /**
     * Returns the zip path of the first mapping, in array order, that contains place, or null when
     * none does.
     */
    public static String getZipHgtFilenameForPlace(GpsPlace place, HgtZipFilesMapping[] mappings)
    {
        for (HgtZipFilesMapping mapping : mappings)
        {
            if (mapping.contains(place))
                return mapping.getZipPath();
        }
        return null;
    }

    /**
     * Works out which zip archives must be fetched to cover area. Candidate tiles come from the
     * mappings, and tiles already present in hgtFilesPath, matched by name while ignoring case,
     * are dropped. Each remaining zip is listed once, with its size added once. Returns null when
     * no mapping covers the area, but an empty download list when every tile is already present.
     */
    public static HgtZipFilesToDownload getHgtFilesToDownloadForArea(GpsArea area, String hgtFilesPath, HgtZipFilesMapping[] mappings)
    {
        List<String> filesToDownload = new ArrayList<String>();
        List<HgtFile> files = getHgtFilenamesForArea(area, mappings);
        if (files.size() > 0)
        {
            Set<DiskObject> results = SearchUtil.getRootList("*.hgt", hgtFilesPath);
            ListIterator<HgtFile> it = files.listIterator();
            while (it.hasNext())
            {
                HgtFile file = it.next();
                for (DiskObject d : results)
                {
                    if (d.getName().equalsIgnoreCase(file.getFilename()))
                    {
                        it.remove();
                        break;
                    }
                }
            }
            // Example: two missing tiles that both sit in zip Z of size 100 give the list [Z] and
            // a total of 100.
            long totalSize = 0l;
            for (HgtFile file : files)
            {
                if (!filesToDownload.contains(file.getZipName()))
                {
                    filesToDownload.add(file.getZipName());
                    totalSize += file.getSize();
                }
            }
            return new HgtZipFilesToDownload(filesToDownload, totalSize);
        }
        else
            return null;
    }

    /**
     * Adds one HgtFile for each mapping that contains area, each named after the area's minimum
     * latitude and longitude. All entries therefore share one tile name and differ only in zip
     * path and size.
     */
    private static List<HgtFile> getHgtFilenamesForArea(GpsArea area, HgtZipFilesMapping[] mappings)
    {
        List<HgtFile> files = new ArrayList<HgtFile>();
        for (HgtZipFilesMapping mapping : mappings)
        {
            if (mapping.contains(area))
            {
                String name = FormatUtil.getHgtFilename(area.getMinLat(), area.getMinLon());
                files.add(new HgtFile(name, mapping.getZipPath(), mapping.getSize()));
            }
        }
        log.info("Finished with "+files.size()+" for "+area);
        return files;
    }

    /**
     * Rebuilds the zip index. It fetches the list of zip links and skips links already recorded in
     * data/hgt.data. Each remaining link is downloaded into tmp/ and unzipped, the areas of its
     * tiles are recorded, and the temporary files are deleted. Records are appended one link at a
     * time, so a run stopped midway keeps its finished links and a later run picks up the rest.
     * Returns false only when the link list cannot be obtained; failed links are logged and the
     * result is still true.
     */
    public static boolean matchZipsWithHgtWithAreas()
    {
        List<String> links = findZipLinksInPanoramas();
        if (links != null)
        {
            List<String> processed = new ArrayList<String>();
            BufferedReader br = null;
            String line = null;
            try
            {
                br = new BufferedReader(new FileReader("data/hgt.data"));
                // Only FILE: lines matter here, since they list the links already processed. A
                // missing index is logged, and then every link is processed.
                while ((line = br.readLine()) != null)
                {
                    if (line.startsWith("FILE:"))
                        processed.add(line.substring(5));
                }
            }
            catch (FileNotFoundException e)
            {
                log.error("Couldn't load config data/hgt.data", e);
            }
            catch (IOException e)
            {
                log.error("Couldn't load config data/hgt.data", e);
            }
            finally
            {
                IOUtil.closeQuietly(br);
            }
            ListIterator<String> it = links.listIterator();
            while (it.hasNext())
            {
                String link = it.next();
                if (processed.contains(link))
                    it.remove();
            }
            int i = 0;
            it = links.listIterator();
            while (it.hasNext())
            {
                String link = it.next();
                i++;
                // The zip goes to tmp/ under the name taken from its link, and its contents go to
                // a directory of that name plus .tmp/.
                String targetFile = "tmp/"+UrlUtil.getFilenameFromPath(link);
                log.info("["+i+" / "+links.size()+"] Downloading "+link+" into "+targetFile);
                try
                {
                    IOUtil.downloadFile(link, targetFile);
                    if ((new File(targetFile)).exists())
                    {
                        String hgtPath = "tmp/"+UrlUtil.getFilenameFromPath(link)+".tmp/";
                        IOUtil.unZipFile(targetFile, hgtPath);
                        List<GpsArea> areas = findGpsAreasFromHgtFiles(hgtPath);
                        log.info("Found "+areas.size()+" areas in "+link);
                        StringBuilder fileBody = new StringBuilder();
                        fileBody.append("FILE:");
                        fileBody.append(link+Constants.EOL);
                        fileBody.append("SIZE:");
                        // SIZE: holds the zip's length in bytes. Each AREA: line gives minimum
                        // latitude, minimum longitude, maximum latitude and maximum longitude, the
                        // order readHgtZipFilesMappings expects.
                        fileBody.append((new File(targetFile)).length()+Constants.EOL);
                        for (GpsArea area : areas)
                        {
                            fileBody.append("AREA:");
                            fileBody.append(area.getMinLat()+":");
                            fileBody.append(area.getMinLon()+":");
                            fileBody.append(area.getMaxLat()+":");
                            fileBody.append(area.getMaxLon()+Constants.EOL);
                        }
                        // The index is created empty first, because an APPEND write without CREATE
                        // fails when the file does not exist.
                        if (!(new File("data/hgt.data")).exists())
                            IOUtil.saveTextFile("", "data/hgt.data");
                        Files.write(Paths.get("data/hgt.data"), fileBody.toString().getBytes(), StandardOpenOption.APPEND);
                        FileUtils.deleteQuietly(new File(targetFile));
                        FileUtils.deleteDirectory(new File(hgtPath));
                        // Only fully completed links are removed, so the entries left in links
                        // afterwards are the ones that failed.
                        it.remove();
                    }
                    else
                        log.error("Couldn't find downloaded "+link+" as "+targetFile);
                }
                catch (IOException e)
                {
                    log.error("Error while processing "+link+" as "+targetFile, e);
                }
            }
            if (links.size() > 0)
            {
                log.error("There are "+links.size()+" failed downloads:");
                for (String link : links)
                    log.error("FAILED: "+link);
            }
            else
                log.info("All downloads successful!");
            return true;
        }
        else
            return false;
    }

    /**
     * Fetches a fixed coverage page and extracts every href value between the opening tag of the
     * map named LinkMap and the next closing map tag. Text before the first href is skipped, and
     * each value ends at the next double quote; values are returned as they appear in the page. A
     * failed fetch or a missing tag gives null.
     */
    private static List<String> findZipLinksInPanoramas()
    {
        String body = UrlUtil.readUrl("http://www.viewfinderpanoramas.org/Coverage%20map%20viewfinderpanoramas_org3.htm");
        if (body != null)
        {
            String beginTag = "<map name=\"LinkMap\">";
            String endTag = "</map>";
            int pos = body.indexOf(beginTag);
            if (pos >= 0)
            {
                body = body.substring(pos+beginTag.length());
                pos = body.indexOf(endTag);
                if (pos >= 0)
                {
                    body = body.substring(0, pos);
                    String[] tokens = body.split("href=\"");
                    List<String> links = new ArrayList<String>(tokens.length-1);
                    for (int i=1; i<tokens.length; i++)
                    {
                        pos = tokens[i].indexOf("\"");
                        if (pos >= 0)
                            links.add(tokens[i].substring(0, pos));
                    }
                    return links;
                }
            }
        }
        return null;
    }

    /**
     * Finds the highest ElevationDTO within maxRadiusNm of place. A square area around place
     * narrows the set first. The distance from GpsUtil.getDistance is then checked only for
     * candidates that would raise the current maximum. Altitude ties keep the earlier candidate in
     * the set's iteration order. Null or empty input, or no candidate within the radius, gives
     * null.
     */
    public static ElevationDTO findMsaInRadius(Set<ElevationDTO> elevations, GpsPlace place, double maxRadiusNm)
    {
        if ((elevations == null) || (elevations.size() == 0))
            return null;
        GpsArea area = new GpsArea(place, maxRadiusNm);
        List<ElevationDTO> results = new ArrayList<ElevationDTO>();
        for (ElevationDTO elev : elevations)
        {
            if (elev.isInside(area))
                results.add(elev);
        }
        if (results.size() > 0)
        {
            ElevationDTO maximum = null;
            for (int i=0; i<results.size(); i++)
            {
                if ((maximum == null) || (results.get(i).getAlt().shortValue() > maximum.getAlt().shortValue()))
                {
                    if (GpsUtil.getDistance(place, results.get(i).getGpsPlace()) <= maxRadiusNm)
                        maximum = results.get(i);
                }
            }
            return maximum;
        }
        return null;
    }
}
