package main.java.guru.vfrflight.gui.map.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Button class 
 */
public abstract class MapImageButton implements MapButton {

  // x and y axis offset
  private int x;
  /**
   * Offsets are distances from the edge chosen by the align fields, not absolute coordinates.
   */
  private int y;
  // horizontal align
  private int horizontalAlign = LEFT;
  // vertical align
  private int verticalAlign = TOP;
  // button icon
  private BufferedImage icon;
  // draw border, true = draw, false = don't draw
  private boolean border = true;
  // background color
  private Color backgroundColor = Color.LIGHT_GRAY;
  // stroke color
  private Color strokeColor = Color.BLACK;
  // margin
  private int margin = 3;

  /**
   * cretate button
   * 
   * @param icon button icon
   * @param x x-axis offset
   * @param y y-axis offset
   */
  public MapImageButton(BufferedImage icon, int x, int y) {
    this.icon = icon;
    this.x = x;
    this.y = y;
  }

  /**
   * The icon must be non-null, since its size sets the button size here and in contains. Example:
   * view 800 wide, x = 10, icon 24 wide, RIGHT gives a left edge of 800 - 10 - 24 = 766.
   */
  @Override
  public void paint(Graphics2D g2d, Dimension wrapperDim) {
    // calculate x 
    int x = (horizontalAlign == LEFT ? this.x : (int) wrapperDim.getWidth() - this.x - icon.getWidth());
    // calculate y 
    int y = (verticalAlign == TOP ? this.y : (int) wrapperDim.getHeight() - this.y - icon.getHeight());

    // Border and background are drawn before the icon so the icon ends up on top. With margin 3, a
    // 24x24 icon gets a 30x30 background.
    if (border) {
      // A null stroke color skips only the outline; the background is still filled.
      if (strokeColor != null) {
        g2d.setColor(strokeColor);
        // drawRect covers width + 1 pixels, so starting one pixel out and adding one to the size
        // puts the outline just outside the filled area.
        g2d.drawRect(x - margin - 1, y - margin - 1, icon.getWidth() + margin * 2 + 1, icon.getHeight()
            + margin * 2 + 1);
      }
      g2d.setColor(backgroundColor);
      g2d.fillRect(x - margin, y - margin, icon.getWidth() + margin * 2, icon.getHeight() + margin * 2);
    }
    g2d.drawImage(icon, x, y, null);
  }

  /**
   * The hit area is the background rectangle, the icon plus margin on every side. It ignores the
   * border flag, so a borderless button still reacts on its margin.
   */
  @Override
  public boolean contains(int mouseX, int mouseY, Dimension wrapperDim) {
    // calculate x 
    int x = (horizontalAlign == LEFT ? this.x - margin : (int) wrapperDim.getWidth() - this.x
        - icon.getWidth() - margin);
    // calculate y 
    int y = (verticalAlign == TOP ? this.y - margin : (int) wrapperDim.getHeight() - this.y - icon.getHeight() - margin);
    // Both ends are inclusive.
    return mouseX >= x && mouseX <= x + icon.getWidth() + margin * 2 && mouseY >= y
        && mouseY <= y + icon.getHeight() + margin * 2;
  }

  /**
   * @return stroke color
   */
  public Color getStrokeColor() {
    return strokeColor;
  }

  /**
   * set the stroke color
   * 
   * @param strokeColor stroke color
   */
  public void setStrokeColor(Color strokeColor) {
    this.strokeColor = strokeColor;
  }

  /**
   * @return margin
   */
  public int getMargin() {
    return margin;
  }

  /**
   * set margin
   * 
   * @param margin margin
   */
  public void setMargin(int margin) {
    // The margin pads the icon on each side and widens the hit area by the same amount; 0 makes
    // the background exactly icon-sized.
    this.margin = margin;
  }

  /**
   * @return true if the button contains an icon
   */
  public boolean isImage() {
    return icon != null ? true : false;
  }

  /**
   * @return the button icon
   */
  public BufferedImage getIcon() {
    return icon;
  }

  /**
   * set the button icon
   * 
   * @param icon button icon
   */
  public void setIcon(BufferedImage icon) {
    this.icon = icon;
  }

  /**
   * @return x-axis offset
   */
  public int getX() {
    return x;
  }

  /**
   * set x-axis offset
   * 
   * @param x
   */
  public void setX(int x) {
    this.x = x;
  }

  /**
   * @return y-axis offset
   */
  public int getY() {
    return y;
  }

  /**
   * set y-axis offset
   * 
   * @param y
   */
  public void setY(int y) {
    this.y = y;
  }

  /**
   * @return true if we want to draw border, false otherwise
   */
  public boolean isBorder() {
    return border;
  }

  /**
   * set draw border, true = draw, false = don't draw
   * 
   * @param border
   */
  public void setBorder(boolean border) {
    this.border = border;
  }

  /**
   * @return button background color
   */
  public Color getBackgroundColor() {
    return backgroundColor;
  }

  /**
   * set button background color
   * 
   * @param backgroundColor
   */
  public void setBackgroundColor(Color backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  /**
   * @return horizontal align
   */
  public int getHorizontalAlign() {
    return horizontalAlign;
  }

  /**
   * set horizontal align
   * 
   * @param horizontalAlign
   */
  public void setHorizontalAlign(int horizontalAlign) {
    // Only LEFT is checked in paint and contains; every other value aligns to the right edge.
    this.horizontalAlign = horizontalAlign;
  }

  /**
   * @return vertical align
   */
  public int getVerticalAlign() {
    return verticalAlign;
  }

  /**
   * set vertical align
   * 
   * @param verticalAlign
   */
  public void setVerticalAlign(int verticalAlign) {
    // Only TOP is checked in paint and contains; every other value aligns to the bottom edge.
    this.verticalAlign = verticalAlign;
  }

}
