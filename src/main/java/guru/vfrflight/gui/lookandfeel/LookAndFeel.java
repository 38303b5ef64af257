/*
 * A theme that installs itself, names itself and states which operating systems offer it.
 */
package main.java.guru.vfrflight.gui.lookandfeel;

public interface LookAndFeel {

    public void execute();

    public String getName();

    public boolean isForWindows();

    public boolean isForMac();

    public boolean isForLinux();
}
