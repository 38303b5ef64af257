/*
 * Collects files and directories under a root folder as DiskObject entries, and gathers GpsPlace
 * matches for a location name from several database facades. The public disk entry points
 * normalize the root path and then call getList with an empty relative path and depth 0. getList
 * keeps the absolute root fixed and recurses by appending "/name" to the relative path, so every
 * result path is relative to the root and begins with "/". countFiles builds the same set and
 * returns its size, while search concatenates the results of the per-source search methods.
 */
package main.java.guru.vfrflight.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.search.Directory;
import main.java.guru.vfrflight.core.search.DiskObject;
import main.java.guru.vfrflight.core.search.SearchParams;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.CityFacade;
import main.java.guru.vfrflight.sql.facade.IfrRouteFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;

import org.apache.log4j.Logger;

/**
 * Utility class for disk and location search
 */
public class SearchUtil
{
    static Logger log = Logger.getLogger( SearchUtil.class );

    public static Set<DiskObject> getRootList( String pattern, String rootPath )
    {
        return getRootList( new SearchParams( pattern ), rootPath );
    }

    public static long countFiles( String rootPath )
    {
        return countFiles( new SearchParams(), rootPath );
    }

    public static long countFiles( SearchParams searchParams, String rootPath )
    {
        String absolutePath = normalizePath( rootPath );
        return count( searchParams, "", absolutePath, 0 );
    }

    public static Set<DiskObject> getRootList( String rootPath )
    {
        return getRootList( new SearchParams(), rootPath );
    }

    public static Set<DiskObject> getRootList( SearchParams searchParams, String rootPath )
    {
        String absolutePath = normalizePath( rootPath );
        return getList( searchParams, "", absolutePath, 0 );
    }

    /**
     * Normalizes given path
     *
     * @param absolutePath path to normalize
     */
    public static String normalizePath( String absolutePath )
    {
        // windows hack
        absolutePath = absolutePath.replace( "\\", "/" );

        // Only one trailing separator is removed, so "C:\maps\" becomes "C:/maps"; this matters
        // because getList appends "/name" to the root, and a kept slash would produce "//" in the
        // path.
        if (absolutePath.endsWith( "/" )) {
            absolutePath = absolutePath.substring( 0, absolutePath.length() - 1 );
        }

        return absolutePath;
    }

    /**
     * Counts all objects with given search criteria in directory
     */
    private static long count( SearchParams searchParams, String path, String absolutePath, int depth )
    {
        // Counting goes through the full listing, so the same pattern, skip and depth rules apply,
        // and every matching entry is built in memory before its size is taken.
        Set<DiskObject> files = getList( searchParams, path, absolutePath, depth );

        return (files == null ? 0l : files.size());
    }

    /// ======================================
    ///     IMPLEMENTATION
    /// ========================================

    /**
     * Gets file list from given directory contents
     */
    private static Set<DiskObject> getList( SearchParams searchParams, String path, String absolutePath, int depth )
    {

        main.java.guru.vfrflight.core.search.File file;
        Set<DiskObject> objs = new HashSet<DiskObject>();

        boolean isDir;
        // Depth is incremented on entry, and entries store depth - 1, so items directly under the
        // root get depth 0. Descent requires depth < maxDepth: with maxDepth 1 the root call has
        // depth 1 and lists only its direct children; with maxDepth 2 it goes one level deeper. A
        // maxDepth of 0 means no limit.
        depth++;

        File dir = new File( absolutePath + path );
        // listFiles returns null when the path is not a readable directory, and the method then
        // returns an empty set.
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                isDir = files[ i ].isDirectory();

                // directory
                if (isDir) {
                    if (!searchParams.isSkipDirs()) {

                        // The directory's own entry and its descendants are gathered together.
                        // Descendants are included even when the directory's name fails the
                        // pattern, because recursion does not depend on that check.
                        Set<DiskObject> subDirList = new HashSet<DiskObject>();
                        Directory subDir = new Directory();
                        subDir.setDepth( depth - 1 );
                        subDir.setPath( path + "/" + files[ i ].getName() );
                        // For a directory, File.length() is not defined by Java, so this size is
                        // not a content total.
                        subDir.setSize( files[ i ].length() );

                        // if no pattern
                        if (searchParams.isNoPatterns() || patternFilterValid( searchParams.getPatternsArray(), files[ i ].getName() )) {
                            subDirList.add( subDir );
                        }

                        if (searchParams.getMaxDepth() == 0 || depth < searchParams.getMaxDepth()) {
                            subDirList.addAll( getList( searchParams, subDir.getPath(), absolutePath, depth ) );
                        }

                        objs.addAll( subDirList );
                    }
                    // directories skipped, but still descend if depth allows
                    else {
                        // When directories are excluded from the results, the recursion still
                        // runs, so files in subfolders are found within the depth limit.
                        if (searchParams.getMaxDepth() == 0 || depth < searchParams.getMaxDepth()) {
                            objs.addAll( getList( searchParams, path + "/" + files[ i ].getName(), absolutePath, depth ) );
                        }
                    }
                }
                // file
                else if (!isDir && !searchParams.isSkipFiles()) {
                    // if no pattern
                    if (searchParams.isNoPatterns() || patternFilterValid( searchParams.getPatternsArray(), files[ i ].getName() )) {
                        file = new main.java.guru.vfrflight.core.search.File();
                        file.setPath( path + "/" + files[ i ].getName() );
                        file.setDepth( depth - 1 );
                        file.setSize( files[ i ].length() );
                        objs.add( file );
                    }
                }
            }
        }

        return objs;
    }

    /**
     * Checks whether string matches any of given patterns
     *
     * @param patterns patterns to match
     * @param fileName file name to find
     */
    private static boolean patternFilterValid( String[] patterns, String fileName )
    {
        // Only the file name is lowercased, and String.matches must match the whole name. For
        // example, the pattern ".*\.txt" matches "README.TXT", but a pattern that contains
        // uppercase letters cannot match those letters.
        fileName = fileName.toLowerCase();
        for (int i = 0; i < patterns.length; i++) {
            if (fileName.matches( patterns[ i ] )) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds list of airports
     *
     * @param location location name
     */
    public static List<GpsPlace> searchInAirports( String location )
    {
        List<GpsPlace> results = new ArrayList<GpsPlace>();
        AirportFacade airportFacade = new AirportFacade( DBUtil.getDataSource() );
        // VFR points are appended after the airports, so callers of this method and of search
        // receive both kinds.
        results.addAll( airportFacade.findAirports( location, false ) );
        results.addAll( airportFacade.findVfrPoints( location ) );
        return results;
    }

    /**
     * Finds list of VFR points
     *
     * @param location location name
     */
    public static List<GpsPlace> searchInVfrPoints( String location )
    {
        List<GpsPlace> results = new ArrayList<GpsPlace>();
        AirportFacade airportFacade = new AirportFacade( DBUtil.getDataSource() );
        results.addAll( airportFacade.findVfrPoints( location ) );
        return results;
    }

    /**
     * Finds list of IFR points
     *
     * @param location location name
     */
    public static List<GpsPlace> searchInIfrPoints( String location )
    {
        List<GpsPlace> results = new ArrayList<GpsPlace>();
        IfrRouteFacade ifrRouteFacade = new IfrRouteFacade( DBUtil.getDataSource() );
        results.addAll( ifrRouteFacade.findIfrPoints( location, false ) );
        return results;
    }

    /**
     * Finds list of cities
     *
     * @param location location name
     */
    public static List<GpsPlace> searchInCities( String location )
    {
        List<GpsPlace> results = new ArrayList<GpsPlace>();
        CityFacade cityFacade = new CityFacade( DBUtil.getDataSource() );
        results.addAll( cityFacade.getCities( location, false ) );
        return results;
    }

    /**
     * Finds list of navigational aids
     *
     * @param location location name
     * @param type     navaid type to find
     */
    public static List<GpsPlace> searchInNavaids( String location, String type )
    {
        List<GpsPlace> results = new ArrayList<GpsPlace>();
        NavaidFacade navaidFacade = new NavaidFacade( DBUtil.getDataSource() );
        results.addAll( navaidFacade.getNavaids( location, type, true ) );
        return results;
    }

    /**
     * Finds list of user points
     *
     * @param location location name
     */
    public static List<GpsPlace> searchInUserPoints( String location )
    {
        List<GpsPlace> results = new ArrayList<GpsPlace>();
        UserPointFacade userPointFacade = new UserPointFacade( DBUtil.getDataSource() );
        results.addAll( userPointFacade.getUserPoints( location, false ) );
        return results;
    }

    /**
     * Searches for a location and returns its GPS coordinates
     *
     * @param location location name
     */
    public static List<GpsPlace> search( String location )
    {
        // Results are concatenated in a fixed source order, and a new facade is created on
        // DBUtil's data source for each source on every call. searchInVfrPoints is not called here
        // because searchInAirports already includes VFR points.
        List<GpsPlace> results = new ArrayList<GpsPlace>();
        results.addAll( searchInAirports( location ) );
        results.addAll( searchInIfrPoints( location ) );
        results.addAll( searchInCities( location ) );
        // A null navaid type is passed on to the facade unchanged.
        results.addAll( searchInNavaids( location, null ) );
        results.addAll( searchInUserPoints( location ) );
        return results;
    }
}
