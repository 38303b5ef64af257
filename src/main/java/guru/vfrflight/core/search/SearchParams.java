package main.java.guru.vfrflight.core.search;

import java.util.ArrayList;
import java.util.List;

/**
 * Criteria of a disk search: file name patterns, the maximum depth (0 means no limit) and whether
 * files or directories are left out. Patterns are given as wildcards ("*.hgt", "apt.dat"): "*"
 * stands for any text and "?" for one character; everything else matches itself.
 */
public class SearchParams
{
	private List<String> patterns;

	private int maxDepth = 0;

	private boolean skipDirs = false;

	private boolean skipFiles = false;

	public SearchParams()
	{
	}

	public SearchParams(String pattern)
	{
		getPatterns().add(pattern);
	}

	/**
	 * The wildcard patterns; add to this list to search for more names.
	 */
	public List<String> getPatterns()
	{
		if (patterns == null)
			patterns = new ArrayList<String>();
		return patterns;
	}

	public void setPatterns(List<String> patterns)
	{
		this.patterns = patterns;
	}

	public boolean isNoPatterns()
	{
		return getPatterns().isEmpty();
	}

	/**
	 * The patterns as regular expressions matching a whole name: "*.hgt" gives ".*\.hgt".
	 */
	public String[] getPatternsArray()
	{
		String[] result = new String[getPatterns().size()];
		for (int i = 0; i < result.length; i++)
			result[i] = wildcardToRegex(getPatterns().get(i));
		return result;
	}

	private static String wildcardToRegex(String wildcard)
	{
		StringBuilder sb = new StringBuilder();
		for (char c : wildcard.toCharArray()) {
			if (c == '*')
				sb.append(".*");
			else if (c == '?')
				sb.append('.');
			else if ("\\.[]{}()<>+-=^$|!".indexOf(c) >= 0)
				sb.append('\\').append(c);
			else
				sb.append(c);
		}
		return sb.toString();
	}

	public int getMaxDepth()
	{
		return maxDepth;
	}

	public void setMaxDepth(int maxDepth)
	{
		this.maxDepth = maxDepth;
	}

	public boolean isSkipDirs()
	{
		return skipDirs;
	}

	public void setSkipDirs(boolean skipDirs)
	{
		this.skipDirs = skipDirs;
	}

	public boolean isSkipFiles()
	{
		return skipFiles;
	}

	public void setSkipFiles(boolean skipFiles)
	{
		this.skipFiles = skipFiles;
	}
}
