/*
 * Adds the route's alternate airports to the PDF as a four-column table: identifier, elevation
 * with the altitude unit from settings, frequency, and the two VORs closest to the airport. A
 * header row of localized titles comes first, then one row per airport. Missing values become
 * empty cells through nullToEmpty. Nothing is added when the route has no alternates.
 */
package main.java.guru.vfrflight.pdf.sections;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfPTable;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.AlternateAirport;
import main.java.guru.vfrflight.pdf.util.PdfContextBean;
import main.java.guru.vfrflight.pdf.util.PdfSection;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

public class AlternateAirportsSection extends PdfSection {

    @Override
    public void create(Document document, PdfConfigBean configBean, PdfContextBean ctx) throws DocumentException {
        if (ctx.getRoute().getAlternateAirports().size() > 0) {
            // Alternate airports
            PdfPTable table4 = new PdfPTable(4) ;

            // Relative widths 75:50:50:80 share 90% of the page width, so the identifier column
            // gets 75/255, about 29%, of the table.
            table4.setWidths(new int[]{75, 50, 50, 80});
            table4.setWidthPercentage(90.f);

            table4.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_alternate_airports"), ctx.getCellTitleFont(), ctx.getCellHeight()));
            table4.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_arp_elevation"), ctx.getCellTitleFont(), ctx.getCellHeight()));
            table4.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_frequency"), ctx.getCellTitleFont(), ctx.getCellHeight()));
            table4.addCell(getCenteredCell(Messages.getInstance().get("pdf_plan_radio_navaids"), ctx.getCellTitleFont(), ctx.getCellHeight()));

            for (AlternateAirport a : ctx.getRoute().getAlternateAirports()) {
                // Exactly four cells are added per airport because PdfPTable wraps cells into rows
                // by column count; a skipped cell would shift every later row.
                String[] rows = new String[4];
                rows[0] = a.getIdent();
                if (a.getElev() != null) {
                    rows[1] = a.getElev().toString() + SettingsBean.getInstance().getParamUnitsAltitude();
                }
                if (a.getFrequency() != null) {
                    // The frequency is passed through NumberUtil.roundDouble with 3 places and
                    // printed with String.valueOf.
                    rows[2] = String.valueOf(NumberUtil.roundDouble(a.getFrequency().doubleValue(), 3));
                }
                // Without any VOR on the route the navaid column stays empty; the VORs found are
                // joined with Constants.EOL.
                if (ctx.getRoute().getOnlyVors().size() > 0) {
                    // find 2 closest VORs
                    rows[3] = ctx.getRoute().getFormattedTwoClosestVors(a.getGpsPlace(), Constants.EOL);
                }
                for (int i = 0; i < 4; i++) {
                    // Only the identifier is left-aligned; the other columns are centered like the
                    // header.
                    table4.addCell(i == 0
                            ? getLeftCell(StringUtil.nullToEmpty(rows[i]), ctx.getCellValueT2Font(), ctx.getCellHeight())
                            : getCenteredCell(StringUtil.nullToEmpty(rows[i]), ctx.getCellValueT2Font(), ctx.getCellHeight()));
                }
            }
            // Set before document.add so that the gap applies below the table when it is placed.
            table4.setSpacingAfter(ctx.getSpacingAfter());
            document.add(table4);
        }
    }
}
