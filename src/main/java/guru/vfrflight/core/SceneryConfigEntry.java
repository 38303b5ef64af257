package main.java.guru.vfrflight.core;

/**
 * A scenery folder of a simulator's scenery configuration: its path, layer (priority), whether it
 * is imported, and the count and total size of the data files found in it. Entries sort by layer.
 */
public class SceneryConfigEntry implements Comparable<SceneryConfigEntry> {

	private String path;

	private int layer;

	private boolean active;

	private long size = 0;

	private int fileCount = 0;

	public SceneryConfigEntry(String path, int layer, boolean active) {
		this.path = path;
		this.layer = layer;
		this.active = active;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Total size of the data files in bytes.
	 */
	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getFileCount() {
		return fileCount;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	@Override
	public int compareTo(SceneryConfigEntry o) {
		return Integer.compare(layer, o.getLayer());
	}

	@Override
	public String toString() {
		return "SceneryConfigEntry [path=" + path + ", layer=" + layer + ", active=" + active + "]";
	}
}
