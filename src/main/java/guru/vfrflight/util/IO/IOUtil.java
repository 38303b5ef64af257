/*
 * Static helpers for file and stream I/O: copying streams, reading and writing text and byte
 * files, downloading a URL into a file, extracting zip archives, running external commands,
 * handling file-name extensions and opening files in the desktop application. Each method stands
 * alone, and the only shared state is the log4j logger. Most methods catch their own failures, log
 * them and report them through a null, false or empty result rather than an exception. Resources
 * opened inside a method are released in a finally block through closeQuietly, so they are closed
 * after both success and failure.
 */
package main.java.guru.vfrflight.util.IO;

import java.awt.Desktop;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import main.java.guru.vfrflight.bean.constants.Constants;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.apache.log4j.Logger;

public class IOUtil {

	private static final int BUFFER_SIZE = 4096;

	private static final Logger log = Logger.getLogger(IOUtil.class);

	/**
	 * Loops until read returns -1 at end of stream and writes only the n bytes filled by each
	 * read; for example, a 10000-byte input read in full chunks goes out as 4096, 4096 and 1808
	 * bytes and returns 10000. Neither stream is closed here, so the caller keeps ownership of
	 * both.
	 */
	public static long copy(InputStream input, OutputStream output) throws IOException {

		byte[] buffer = new byte[BUFFER_SIZE];

		long count = 0L;
		int n = 0;

		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}

		return count;
	}

	/**
	 * Accepts null so that finally blocks can pass a resource whose construction failed; a failing
	 * close is logged instead of thrown.
	 */
	public static void closeQuietly(Closeable output) {
		try {
			if (output != null) {
				output.close();
			}
		}
		catch (IOException ioe) {
			log.error(ioe);
		}
	}

	/**
	 * Every deletion failure, including a file that does not exist, is swallowed, so the caller
	 * learns nothing about the outcome.
	 */
	public static void deleteQuietly(String file) {
		try {
			Files.delete(Paths.get(file));
		}
		catch (FileSystemException fsex) {
			// ignore
		}
		catch (IOException ioex) {
			// ignore
		}
	}

	/**
	 * Returns true once the file could be created or opened and the content was handed to the
	 * writer; only a file that cannot be opened leads to false.
	 */
	public static boolean saveTextFile(String content, String file) {
		boolean res = false;
		PrintWriter out = null;
		try {
			out = new PrintWriter(file);
			out.write(content);
			res = true;
		}
		catch (FileNotFoundException e) {
			log.error(e);
		}
		finally {
			closeQuietly(out);
		}
		return res;
	}

	/**
	 * Streams the URL content into the file channel in one transferFrom call, with Long.MAX_VALUE
	 * as the count so that the length is not limited. An unknown host is rethrown as an
	 * IOException that names the URL; other I/O errors propagate unchanged.
	 */
	public static void downloadFile(String from, String to) throws IOException {
		FileOutputStream fos = null;
		try {
			URL website = new URL(from);
			ReadableByteChannel rbc = Channels.newChannel(website.openStream());
			fos = new FileOutputStream(to);
			fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);

		}
		catch (UnknownHostException e) {
			throw new IOException("Couldn't connect to host " + from);
		}
		finally {
			closeQuietly(fos);
		}
	}

	/**
	 * Creates the target folder and its parents if they are missing, then extracts every entry
	 * with zip4j; a ZipException is logged and rethrown wrapped in an IOException.
	 */
	public static void unZipFile(String filename, String outputFolder) throws IOException {
		File folder = new File(outputFolder);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		log.debug("Unzipping " + filename + " into " + outputFolder);
		try {
			ZipFile zipFile = new ZipFile(filename);
			zipFile.extractAll(outputFolder);
		}
		catch (ZipException e) {
			log.error(e, e);
			throw new IOException(e);
		}
		log.debug("Unzipping done");
	}

	/**
	 * Appends Constants.EOL after every line, so the original line terminators are replaced and a
	 * non-empty file ends with one EOL; an empty file gives "". Any read failure returns null.
	 */
	public static String loadTextFile(String file) {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
				sb.append(Constants.EOL);
			}

		}
		catch (FileNotFoundException e) {
			log.error("Couldn't load html template " + file, e);
			return null;
		}
		catch (IOException e) {
			log.error("Couldn't load html template " + file, e);
			return null;
		}
		finally {
			closeQuietly(br);
		}
		return sb.toString();
	}

	public static List<String> loadTextFileAsRows(String file) {
		return loadTextFileAsRows(file, null);
	}

	/**
	 * A null encoding uses the Files.readAllLines default of UTF-8; otherwise the named charset is
	 * used. An I/O failure returns null.
	 */
	public static List<String> loadTextFileAsRows(String file, String encoding) {
		try {
			if (encoding == null) {
				return Files.readAllLines(Paths.get(file));
			}
			else {
				return Files.readAllLines(Paths.get(file), Charset.forName(encoding));
			}
		}
		catch (IOException e) {
			log.error("Couldn't read file " + file, e);
			return null;
		}
	}

	/**
	 * Works on the absolute path and lowercases ext before appending it, so "report" with "PDF"
	 * becomes ".../report.pdf", while "report.PDF" is kept unchanged because the check ignores
	 * case.
	 */
	public static String addExtension(File file, String ext) {
		String name = file.getAbsolutePath();
		ext = ext.toLowerCase();
		if (!hasExtension(name, ext)) {
			name += "." + ext;
		}
		return name;
	}

	/**
	 * Compares the last ext.length()+1 characters with "." + ext, ignoring case; the length guard
	 * keeps substring from getting a negative start. For example, with "a.txt" and "txt", 5-3-1=1,
	 * substring(1,5) is ".txt", and the result is true.
	 */
	public static boolean hasExtension(String name, String ext) {
		if (name.length() - ext.length() - 1 >= 0
				&& name.substring(name.length() - ext.length() - 1, name.length()).equalsIgnoreCase("." + ext)) {
			return true;
		}
		return false;
	}

	/**
	 * Applies the same suffix test as hasExtension, but to the bare file name without its
	 * directory.
	 */
	public static String addExtensionToName(File file, String ext) {
		String name = file.getName();
		ext = ext.toLowerCase();
		boolean hasExt = false;

		if (name.length() - ext.length() - 1 >= 0
				&& name.substring(name.length() - ext.length() - 1, name.length()).equalsIgnoreCase("." + ext)) {
			hasExt = true;
		}

		if (!hasExt) {
			name += "." + ext;
		}
		return name;
	}

	/**
	 * Failures are only logged, so the caller cannot tell whether the bytes were written.
	 */
	public static void saveBytesInFile(byte[] bytes, String fileName) {
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(fileName));
			bos.write(bytes);
			bos.flush();
		}
		catch (FileNotFoundException e) {
			log.error("saveBytesInFile: error saving " + fileName, e);
		}
		catch (IOException e) {
			log.error("saveBytesInFile: error saving " + fileName, e);
		}
		finally {
			closeQuietly(bos);
		}
	}

	/**
	 * Returns the result of File.delete, which is false when the file was not removed.
	 */
	public static boolean deleteFile(String file) {
		File f = new File(file);
		return f.delete();
	}

	/**
	 * With withOutput set, reads the process's standard output line by line until the stream ends
	 * and appends "\n" after each line. Without it, returns "" immediately without waiting for the
	 * process. Returns null if the command cannot start or its output cannot be read.
	 */
	public static String execute(String path, boolean withOutput) {
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(path);
		}
		catch (IOException e1) {
			log.error(e1, e1);
			return null;
		}

		if (withOutput) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			StringBuilder sb = new StringBuilder();

			String line = "";
			try {
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
			}
			catch (IOException e) {
				log.error(e, e);
				return null;
			}
			return sb.toString();
		}
		else {
			return "";
		}
	}

	/**
	 * Checks if the path is absolute.
	 * 
	 * @param path to test
	 * @return true if the given path is absolute
	 */
	public static boolean isPathAbsolute(String path) {
		// Any path that contains a colon counts as absolute, so "C:/data" gives true and "data/x"
		// gives false.
		return path.indexOf(":") >= 0;
	}

	/**
	 * Backslashes become slashes before the split. Because split drops trailing empty strings,
	 * "a/b/" yields "b", and a path with a single segment is returned whole. Null is logged and
	 * gives "".
	 */
	public static String getNameFromPath(String path) {
		if (path != null) {
			path = path.replace("\\", "/");
			String pcs[] = path.split("/");
			if (pcs.length > 1) {
				return pcs[pcs.length - 1];
			}
			else {
				return path;
			}
		}
		else {
			log.error("path is null");
			return "";
		}
	}

	/**
	 * Does nothing, and logs nothing, when the desktop API is unsupported or the file does not
	 * exist.
	 */
	public static void openFileInDesktop(String file) {
		Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
		File pdfFile = new File(file);
		if (desktop != null && pdfFile.exists()) {
			try {
				desktop.open(new File(file));
			}
			catch (IOException e) {
				log.error(e);
			}
		}
	}

}
