package main.java.guru.vfrflight.core.search;

/**
 * A file or directory found by a disk search: its path relative to the searched root (starting
 * with "/"), its depth below the root (0 for the root's own entries) and its size in bytes. Two
 * objects with the same path and kind are equal.
 */
public abstract class DiskObject
{
	protected String path;

	protected int depth;

	protected long size;

	protected boolean isDir;

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	/**
	 * The last part of the path, for example "N50E014.hgt" for "/srtm/N50E014.hgt".
	 */
	public String getName()
	{
		if (path == null)
			return null;
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public int getDepth()
	{
		return depth;
	}

	public void setDepth(int depth)
	{
		this.depth = depth;
	}

	public long getSize()
	{
		return size;
	}

	public void setSize(long size)
	{
		this.size = size;
	}

	public boolean isDir()
	{
		return isDir;
	}

	@Override
	public int hashCode()
	{
		return 31 * (path == null ? 0 : path.hashCode()) + (isDir ? 1 : 0);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof DiskObject))
			return false;
		DiskObject other = (DiskObject) obj;
		return isDir == other.isDir && (path == null ? other.path == null : path.equals(other.path));
	}

	@Override
	public String toString()
	{
		return path;
	}
}
