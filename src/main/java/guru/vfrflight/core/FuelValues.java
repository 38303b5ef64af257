/*
 * Holds five fuel quantities, passed to the constructor in the order qmax, qm, qnav, qfl, qlft.
 * All of them can be null, and no relation between them is enforced.
 */
package main.java.guru.vfrflight.core;

public class FuelValues {
	private Double Qmax;
	private Double Qm;
	private Double Qnav;
	private Double Qfl;
	private Double Qlft;
	
	public FuelValues(Double qmax, Double qm, Double qnav, Double qfl, Double qlft) {
		Qmax = qmax;
		Qm = qm;
		Qnav = qnav;
		Qfl = qfl;
		Qlft = qlft;
	}
	
	public Double getQmax() {
		return Qmax;
	}
	public void setQmax(Double qmax) {
		Qmax = qmax;
	}
	public Double getQm() {
		return Qm;
	}
	public void setQm(Double qm) {
		Qm = qm;
	}
	public Double getQnav() {
		return Qnav;
	}
	public void setQnav(Double qnav) {
		Qnav = qnav;
	}
	public Double getQfl() {
		return Qfl;
	}
	public void setQfl(Double qfl) {
		Qfl = qfl;
	}
	public Double getQlft() {
		return Qlft;
	}
	public void setQlft(Double qlft) {
		Qlft = qlft;
	}
	
	
}
