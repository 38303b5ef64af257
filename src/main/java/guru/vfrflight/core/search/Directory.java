package main.java.guru.vfrflight.core.search;

/**
 * Disk entry that is always a directory.
 */
public class Directory extends DiskObject
{
	public Directory()
	{
		this.isDir = true;
	}
}
