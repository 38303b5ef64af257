package main.java.guru.vfrflight.gui.map.tilefactory.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.gui.map.tilefactory.CopyrightNotice;
import main.java.guru.vfrflight.gui.map.tilefactory.TileFactoryInfoFactory;
import main.java.guru.vfrflight.gui.map.tilefactory.TileFactoryInfoType;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;

import org.apache.log4j.Logger;

public class TileFactoryInfoUtil {

	//*********************************************************************************************
	// Attributes
	//*********************************************************************************************

	private static final Logger log = Logger.getLogger(TileFactoryInfoUtil.class);

	//*********************************************************************************************
	// Methods
	//*********************************************************************************************
	
	public static List<TileFactoryInfo> load(String filename) {

		List<TileFactoryInfo> result = new ArrayList<TileFactoryInfo> ();
		
		// Declared outside the try so the finally block can close whatever reader was opened,
		// including none when the FileReader constructor throws.
		BufferedReader br = null;
        try {
        	br = new BufferedReader(new FileReader(filename));
        	String line = br.readLine();
        	int num = Integer.valueOf(line);
        	for (int i = 0; i < num; i++) {
        		// Each entry is rebuilt through TileFactoryInfoFactory from its type line, which
        		// must name a TileFactoryInfoType constant as written by save's toString.
        		TileFactoryInfoType type = TileFactoryInfoType.valueOf(br.readLine());
        		String name = br.readLine();
        		String url = StringUtil.emptyToNull(br.readLine());
        		String copyrightNotice = StringUtil.emptyToNull(br.readLine());
        		String copyrightLink = StringUtil.emptyToNull(br.readLine());
        		result.add(TileFactoryInfoFactory.create(type, name, url, copyrightNotice, copyrightLink));
        	}
        } catch (Exception e) {
        	// A non-numeric count, an unknown type name or a type line missing at end of file
        	// throws and lands here; entries parsed before the failure stay in the returned list.
        	log.error("Error loading from file " + filename, e);
		} finally {
			IOUtil.closeQuietly(br);
		}
        return result;
	}

	public static void save(String filename, List<TileFactoryInfo> tileFactories) {
        PrintWriter out = null;
		try {
			out = new PrintWriter(filename);
			// Entries without a type are skipped, so they are counted in a first pass to make the
			// header match the number of five-line blocks the second loop writes.
			int count = 0;
			for (TileFactoryInfo info : tileFactories) {
				if (info.getType() != null) {
					count++;
				}
			}
			out.write(count + Constants.EOL);
			for (TileFactoryInfo info : tileFactories) {
				if (info.getType() != null) {
					out.write(info.getType().toString() + Constants.EOL);
					out.write(info.getName() + Constants.EOL);
					out.write(StringUtil.nullToEmpty(info.getBaseURL()) + Constants.EOL);
					out.write(StringUtil.nullToEmpty(info.getCopyrightNotice()) + Constants.EOL);
					out.write(StringUtil.nullToEmpty(info.getCopyrightLink()) + Constants.EOL);
				}
			}
		} catch (final Exception ex) {
			log.error(ex);
		} finally {
			IOUtil.closeQuietly(out);
		}
	}

	public static String getCopyrightLink(TileFactoryInfo tilefactoryInfo) {
		if (tilefactoryInfo instanceof CopyrightNotice) {
			return ((CopyrightNotice) tilefactoryInfo).getCopyrightLink();
		}
		return null;
	}


	public static String getCopyrightNotice(TileFactoryInfo tilefactoryInfo) {
		if (tilefactoryInfo instanceof CopyrightNotice) {
			return ((CopyrightNotice) tilefactoryInfo).getCopyrightNotice();
		}
		return null;
	}
}
