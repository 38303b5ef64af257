/*
 * A DiskObject that is marked as not a directory when it is built.
 */
package main.java.guru.vfrflight.core.search;

public class File extends DiskObject
{
	public File()
	{
		this.isDir = false;
	}
}
