/*
 * Declares only a readable and writable integer priority.
 */
package main.java.guru.vfrflight.gui.map.renderer.priority;

public interface PriorityRenderer {
    public int getPriority();
    public void setPriority(int priority);
}
