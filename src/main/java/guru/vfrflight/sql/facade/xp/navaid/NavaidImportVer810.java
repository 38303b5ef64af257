/*
 * Imports NDB, VOR, DME and ILS records from a whitespace-separated navaid text file into the
 * shared import bean. execute reads the file twice. The first pass keeps every row starting with
 * "12 " or "6 " as a DmeGsRow, so that the second pass can flag each ILS with DME or glideslope
 * data wherever it sits in the file. The second pass turns NDB, VOR and DME rows into Navaid
 * entities, merging co-located VOR and DME rows. It attaches each ILS row to a runway of an
 * airport already held in the bean, so airports with their runways must be loaded before execute
 * runs.
 */
package main.java.guru.vfrflight.sql.facade.xp.navaid;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.xplane.XplaneImportBean;
import main.java.guru.vfrflight.sql.facade.xp.AbstractXPlaneImport;
import main.java.guru.vfrflight.sql.facade.xp.XPlaneImport;
import main.java.guru.vfrflight.sql.facade.xp.XPlaneImportUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.VfrUtil;

import org.apache.log4j.Logger;

/**
 * Each instance handles one file, named by the filename passed to the superclass, and writes into
 * the bean's navaid list and airport map.
 */
public class NavaidImportVer810 extends AbstractXPlaneImport implements XPlaneImport {
    private static final Logger log = Logger.getLogger(NavaidImportVer810.class);

    public NavaidImportVer810(String filename, XplaneImportBean importBean) {
        super(filename, importBean);
    }

    @Override
    public boolean execute() {
        // A missing file returns false before anything is read, so the bean is left untouched.
        if (!new File(filename).exists()) {
            log.error("Missing file: " + filename);
            return false;
        }

        // DME and GS rows, later matched against the imported ILS records
        List<DmeGsRow> gsList = new LinkedList<>();
        // Two lists are kept because a code 12 row flags ILS DME presence, while a code 6 row
        // supplies the glideslope pitch.
        List<DmeGsRow> dmeList = new LinkedList<>();
        BufferedReader br = null;

        try {
            br = new BufferedReader(new FileReader(filename));

            // the two header lines do not need to be imported
            br.readLine();
            br.readLine();
            String line = null;

            // save all DME and GS records for later
            while ((line = br.readLine()) != null) {
                line = line.trim();

                // skip anything we don't care about
                if (!line.startsWith("12 ") && !line.startsWith("6 ")) {
                    continue;
                }

                DmeGsRow row = new DmeGsRow(line);

                // The prefix test includes the trailing space, so codes such as "13" or "60" are
                // not taken as "12" or "6" rows.
                if (line.startsWith("12 ")) {
                    dmeList.add(row);
                } else {
                    gsList.add(row);
                }
            }
        } catch (IOException e) {
            // A read failure in the first pass is only logged; the second pass still runs with
            // whatever DME and GS rows were collected.
            log.error("Couldn't read navaids file " + filename, e);
        } finally {
            IOUtil.closeQuietly(br);
        }

        // Clearing the reference means the outer finally only closes the second reader, which the
        // first finally has not already closed.
        br = null;

        try {
            // read by line
            try {
                br = new BufferedReader(new FileReader(filename));

                // the two header lines do not need to be imported
                br.readLine();
                br.readLine();
                String line = null;

                while ((line = br.readLine()) != null) {
                    line = line.trim();
                    // Every line is parsed as a NavaidRow, including ILS rows; an ILS row is not a
                    // navaid by code, so it falls through to the ILS branch.
                    NavaidRow r = new NavaidRow(line);

                    // import NDB, VOR, DME
                    if (r.isValid() && r.isNavaid() && importBean.isImportNavaids()) {
                        Navaid n = new Navaid();

                        if (r.isNdb()) {
                            n.setType("NDB");
                        } else if (r.isVor()) {
                            n.setType("VOR");
                        } else if (r.isDme()) {
                            n.setType("DME");
                        }

                        n.setIdent(r.getIdent());
                        n.setName(r.getTail());
                        n.setLat(r.getLat());
                        n.setLon(r.getLon());
                        n.setAlt(r.getElev());

                        // this value needs to be *10
                        n.setFreq(r.getFreq() * 10);
                        n.setMagvar(r.getMagvar());

                        boolean addNavaid = true;

                        // At most one existing navaid is matched, because the loop breaks on the
                        // first hit. A VOR meeting a DME, or a DME meeting a VOR, relabels the
                        // stored one as VOR-DME and drops the new one. Any other match removes the
                        // stored entry, so the new row replaces it.
                        for (Iterator<Navaid> iterator = importBean.getNavaids().iterator(); iterator.hasNext(); ) {
                            Navaid nv = iterator.next();

                            if (sameNavaid(n, nv)) {
                                // determine if it a VOR-DME
                                if ((nv.isDme() && n.isVor()) || (nv.isVor() && n.isDme())) {
                                    nv.setType("VOR-DME");
                                    addNavaid = false;
                                } else {
                                    // otherwise a duplicate
                                    iterator.remove();
                                }

                                break;
                            }
                        }

                        if (addNavaid) {
                            importBean.getNavaids().add(n);
                        }
                    } else if (importBean.isImportIls() && XPlaneImportUtil.isIls(line)) {
                        IlsRow ilsRow = new IlsRow(line);
                        if (ilsRow.isValid()) {
                            boolean foundAirport = false;
                            // Airports are grouped in lists under a derived key, so the exact
                            // ident is still compared below to pick the right airport from the
                            // list.
                            final String key = VfrUtil.getAirportsKey(ilsRow.getAirportIdent());

                            if (importBean.getAirports().get(key) != null) {
                                for (int i = 0; i < importBean.getAirports().get(key).size(); i++) {
                                    Airport a = importBean.getAirports().get(key).get(i);
                                    Runway rwy = null;

                                    if (a.getIdent().equals(ilsRow.getAirportIdent())) {
                                        for (int q = 0; q < a.getRunways().size(); q++) {
                                            rwy = a.getRunways().get(q);

                                            // The runway label is built like the cleaned ILS
                                            // token, for example number 9 with designator L gives
                                            // "9L". The opposite end is built from
                                            // GpsUtil.getSecondaryRunwayNumber and its own
                                            // designator.
                                            String number = String.valueOf(rwy.getNumber());

                                            if (rwy.getDesignator() != null) {
                                                number += rwy.getDesignator().toString();
                                            }

                                            String secondaryNumber
                                                    = String.valueOf(
                                                    GpsUtil.getSecondaryRunwayNumber(rwy.getNumber()));

                                            if (rwy.getSecondaryDesignator() != null) {
                                                secondaryNumber += rwy.getSecondaryDesignator().toString();
                                            }

                                            if (ilsRow.getAirportNumber().equals(number)
                                                    || ilsRow.getAirportNumber().equals(secondaryNumber)) {
                                                foundAirport = true;
                                                break;
                                            }
                                        }

                                        // try to find runway with heading that's close
                                        if (!foundAirport) {
                                            for (int q = 0; q < a.getRunways().size(); q++) {
                                                rwy = a.getRunways().get(q);

                                                if ((Math.abs(GpsUtil.normalizeDirection((rwy.getHeading() + rwy.getMagvar())
                                                        - ilsRow.getTrueHeading())) <= 30.0)

                                                        || (Math.abs(GpsUtil.normalizeDirection((rwy.getSecondaryHeading() + rwy.getMagvar())
                                                        - ilsRow.getTrueHeading())) <= 30.0)) {
                                                    foundAirport = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // rwy is the runway the inner loop broke on; it is only used
                                    // when foundAirport is true, so a leftover last runway from a
                                    // failed search is never used.
                                    if (foundAirport) {
                                        final Ils ils = createIls(ilsRow, rwy);

                                        // A DME or GS row must match both the ILS ident and the
                                        // airport ident, since the same ident can appear at
                                        // several airports.
                                        for (DmeGsRow dme : dmeList) {
                                            if (dme.getIdent().equals(ils.getIdent())
                                                    && a.getIdent().equals(dme.getParentIdent())) {
                                                ils.setDme(true);
                                                break;
                                            }
                                        }

                                        for (DmeGsRow gs : gsList) {
                                            if (gs.getIdent().equals(ils.getIdent())
                                                    && a.getIdent().equals(gs.getParentIdent())) {
                                                ils.setPitch(gs.getPitch());
                                                ils.setGs(true);
                                                break;
                                            }
                                        }

                                        // An equivalent ILS already on the runway is removed
                                        // before the new one is added, so importing again replaces
                                        // the entry instead of duplicating it.
                                        for (Iterator<Ils> iterator = rwy.getIls().iterator(); iterator.hasNext(); ) {
                                            Ils rwyIls = iterator.next();

                                            if (sameIls(ils, rwyIls)) {
                                                iterator.remove();
                                                break;
                                            }
                                        }

                                        rwy.getIls().add(ils);
                                        a.setIls(true);

                                        // The first airport under the key that yields a runway
                                        // ends the search.
                                        break;
                                    }
                                }
                            }

                            // An ILS whose airport or runway can't be matched is only logged at
                            // debug level and is otherwise dropped.
                            if (!foundAirport) {
                                log.debug("COULDN'T FIND AIRPORT FOR ILS " + line);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                log.error("Couldn't read navaids file " + filename, e);
                // A read failure in the second pass returns false, while the finally block still
                // closes the reader.
                return false;
            }
        } finally {
            IOUtil.closeQuietly(br);
        }

        return true;
    }

    /**
     * Two navaids count as the same only when GpsUtil.getDistance between them is 0.5 or less.
     * Within that range they must either have the same type, or share an ident while each is a DME
     * or VOR. That second case is what lets a VOR and its DME be merged.
     */
    private boolean sameNavaid(Navaid n, Navaid nv) {
        double dist = GpsUtil.getDistance(n.getGpsPlace(), nv.getGpsPlace());
        if (dist <= 0.5) {
            // if same type of DME/VOR/NDB
            if (Objects.equals(n.getType(), nv.getType())) {
                return true;
            } else if (nv.getIdent().equals(n.getIdent())
                    && (nv.isDme() || nv.isVor()) && (n.isDme() || n.isVor())) {
                return true;
            }
        }

        return false;
    }

    /**
     * ILS positions must differ by less than 0.1 in both latitude and longitude. Close ILSs with
     * the same ident are the same. Close ILSs with different idents are the same only when both
     * headings are present and NumberUtil.doubleEqualsDouble, with a tolerance of 0, finds the
     * headings divided by 10 equal.
     */
    private boolean sameIls(Ils first, Ils second) {
        if (Math.abs(first.getLat() - second.getLat()) >= 0.1) {
            return false;
        } else if (Math.abs(first.getLon() - second.getLon()) >= 0.1) {
            return false;
        } else {
            if (!Objects.equals(first.getIdent(), second.getIdent())
                    && (first.getHeading() == null || second.getHeading() == null
                    || !NumberUtil.doubleEqualsDouble((double) first.getHeading() / 10.0,
                    (double) second.getHeading() / 10.0, 0))) {
                return false;
            }
        }

        return true;
    }

    private Ils createIls(IlsRow ilsRow, Runway rwy) {
        final Ils ils = new Ils();

        ils.setAlt(ilsRow.getElev());
        ils.setHeading(ilsRow.getTrueHeading());
        // The file frequency is divided by 100, for example 11030 becomes 110.3.
        ils.setFrequency(((double) ilsRow.getFreq() / 100.0));
        ils.setIdent(ilsRow.getIdent());
        // The ILS takes its magnetic variation from the matched runway, because the ILS row
        // carries none.
        ils.setMagvar(rwy.getMagvar());
        ils.setName(ilsRow.getIlsName());
        ils.setLat(ilsRow.getLat());
        ils.setLon(ilsRow.getLon());

        // default pitch and width
        ils.setPitch(3.0);
        ils.setWidth(3.0);

        return ils;
    }

    /**
     * ILS file row.
     *
     */
    private class IlsRow {
        private String code;
        private String ident;
        private String airportIdent;
        private String airportNumber;
        private String ilsName;
        private Double lat;
        private Double lon;
        private Double trueHeading;
        private Integer elev;
        private Integer freq;
        private Integer range;

        public IlsRow(String row) {
            String[] tokens = row.trim().split("\\s+");

            // Lines with fewer than 10 tokens leave every field null, so isValid returns false.
            if (tokens.length >= 10) {
                code = tokens[0];

                try {
                    lat = Double.valueOf(tokens[1]);
                    lon = Double.valueOf(tokens[2]);
                    elev = Integer.valueOf(tokens[3]);
                    freq = Integer.valueOf(tokens[4]);
                    range = Integer.valueOf(tokens[5]);
                    trueHeading = Double.valueOf(tokens[6]);
                } catch (NumberFormatException e) {
                    log.error("Bad number for " + row, e);
                }

                ident = tokens[7];
                airportIdent = tokens[8];

                // runway number without a leading zero
                if (tokens[9] != null) {
                    airportNumber = tokens[9];

                    // The leading zero is dropped so "09L" becomes "9L" and matches the runway
                    // labels built in execute; a lone "0" is kept.
                    if (airportNumber.length() >= 2 && airportNumber.startsWith("0")) {
                        airportNumber = airportNumber.substring(1);
                    }
                }

                // ILS name, if present
                if (tokens.length > 10) {
                    StringBuilder sb = new StringBuilder();

                    for (int i = 10; i < tokens.length; i++) {
                        sb.append(tokens[i]);
                        sb.append(" ");
                    }

                    // The name keeps a trailing space after its last word.
                    ilsName = sb.toString();
                }
            }
        }

        public String getIdent() {
            return ident;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLon() {
            return lon;
        }

        public Integer getElev() {
            return elev;
        }

        public Integer getFreq() {
            return freq;
        }

        public String getAirportIdent() {
            return airportIdent;
        }

        public String getAirportNumber() {
            return airportNumber;
        }

        public String getIlsName() {
            return ilsName;
        }

        public Double getTrueHeading() {
            return trueHeading;
        }

        /**
         * Elevation and frequency are not checked here, so a valid row can still carry null values
         * for them.
         */
        public boolean isValid() {
            return lat != null && lon != null && ident != null && trueHeading != null
                    && airportIdent != null && airportNumber != null;
        }
    }

    /**
     * Navaid file row.
     *
     */
    private class NavaidRow {
        private String code;
        private String ident;
        private String tail;
        private Double lat;
        private Double lon;
        private Double magvar;
        private Integer elev;
        private Integer freq;
        private Integer range;

        public NavaidRow(String row) {
            String[] tokens = row.trim().split("\\s+");

            if (tokens.length >= 8) {
                code = tokens[0];

                try {
                    lat = Double.valueOf(tokens[1]);
                    lon = Double.valueOf(tokens[2]);
                    elev = Integer.valueOf(tokens[3]);
                    freq = Integer.valueOf(tokens[4]);

                    // code 6 rows are not read for range or magvar
                    if (!"6".equals(code)) {
                        range = Integer.valueOf(tokens[5]);

                        // A "----" magvar leaves the value null instead of raising a
                        // NumberFormatException.
                        if (!"----".equals(tokens[6])) {
                            magvar = Double.valueOf(tokens[6]);
                        }
                    }
                } catch (NumberFormatException e) {
                    log.error("Bad number for " + row, e);
                }

                ident = tokens[7];

                // name, if present
                if (tokens.length > 8) {
                    StringBuilder sb = new StringBuilder();

                    for (int i = 8; i < tokens.length; i++) {
                        sb.append(tokens[i]);
                        sb.append(" ");
                    }

                    // The name keeps a trailing space after its last word.
                    tail = sb.toString();
                }
            }
        }

        public String getIdent() {
            return ident;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLon() {
            return lon;
        }

        public Double getMagvar() {
            return magvar;
        }

        public Integer getElev() {
            return elev;
        }

        public Integer getFreq() {
            return freq;
        }

        public String getTail() {
            return tail;
        }

        public boolean isNavaid() {
            return isNdb() || isVor() || isDme();
        }

        public boolean isNdb() {
            return "2".equals(code);
        }

        public boolean isVor() {
            return "3".equals(code);
        }

        public boolean isStandaloneDme() {
            return "13".equals(code);
        }

        /**
         * Both code 12 and code 13 rows count as DME, so DME rows that the first pass collected
         * for ILS matching are also imported as navaids here.
         */
        public boolean isDme() {
            return "12".equals(code) || isStandaloneDme();
        }

        /**
         * Only position and ident are required, so a row can be valid with null elevation,
         * frequency or magvar.
         */
        public boolean isValid() {
            return lat != null && lon != null && ident != null;
        }
    }

    /**
     * DME and GS file row.
     *
     */
    private class DmeGsRow {
        private String code;
        private String ident;
        private String name;
        private String parentIdent;
        private String parentNumber;
        private Double lat;
        private Double lon;
        private Double range;
        private Double pitch;
        private Integer elev;
        private Integer freq;

        public DmeGsRow(String row) {
            String[] tokens = row.trim().split("\\s+");

            // Rows of fewer than 9 tokens leave all fields null.
            if (tokens.length >= 9) {
                code = tokens[0];

                try {
                    lat = Double.valueOf(tokens[1]);
                    lon = Double.valueOf(tokens[2]);
                    elev = Integer.valueOf(tokens[3]);
                    freq = Integer.valueOf(tokens[4]);
                    range = Double.valueOf(tokens[5]);

                    // this is one of the differences between DME and GS rows
                    if (code.equals("6") && tokens[6] != null && tokens[6].length() >= 3) {
                        pitch = (Double.valueOf(tokens[6].substring(0, 3)) / 100.0);
                    }
                } catch (NumberFormatException e) {
                    log.error("Bad number for " + row, e);
                }

                ident = tokens[7];

                // rows with parent airport and runway information
                if (tokens.length >= 10) {
                    parentIdent = tokens[8];
                    parentNumber = tokens[9];

                    // might have name
                    if (tokens.length > 10) {
                        StringBuilder sb = new StringBuilder();

                        for (int i = 9; i < tokens.length; i++) {
                            sb.append(tokens[i]);
                            sb.append(" ");
                        }

                        name = sb.toString();
                    }
                } else if (tokens.length >= 9) {
                    // standalone DME might have name
                    StringBuilder sb = new StringBuilder();

                    for (int i = 8; i < tokens.length; i++) {
                        sb.append(tokens[i]);
                        sb.append(" ");
                    }

                    name = sb.toString();
                }
            }
        }

        public Double getPitch() {
            return pitch;
        }

        public String getIdent() {
            return ident;
        }

        public String getParentIdent() {
            return parentIdent;
        }
    }
}
