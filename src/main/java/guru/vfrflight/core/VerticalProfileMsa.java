package main.java.guru.vfrflight.core;

/**
 * An MSA band of the vertical profile: the MSA in hundreds of feet, drawn from x fromX to toX of
 * the profile image.
 */
public class VerticalProfileMsa {

	private short msa;

	private int fromX;

	private int toX;

	public VerticalProfileMsa(short msa, int fromX, int toX) {
		this.msa = msa;
		this.fromX = fromX;
		this.toX = toX;
	}

	public short getMsa() {
		return msa;
	}

	public void setMsa(short msa) {
		this.msa = msa;
	}

	public int getFromX() {
		return fromX;
	}

	public void setFromX(int fromX) {
		this.fromX = fromX;
	}

	public int getToX() {
		return toX;
	}

	public void setToX(int toX) {
		this.toX = toX;
	}
}
