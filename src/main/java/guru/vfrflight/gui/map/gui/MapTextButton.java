package main.java.guru.vfrflight.gui.map.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Button with a text label, drawn on the map - used in fullscreen map
 */
public abstract class MapTextButton implements MapButton {

  private static final Font FONT = new Font("SansSerif", Font.BOLD, 14);

  // border and text color
  private static final Color TEXT_COLOR = Color.BLACK;

  // button text
  private final String text;
  // x and y axis offset from the left and top edges
  private final int x;
  private final int y;
  // background color
  private Color backgroundColor = Color.LIGHT_GRAY;
  // margin
  private int margin = 3;

  /**
   * create button
   * 
   * @param text button text
   * @param x x-axis offset
   * @param y y-axis offset
   */
  public MapTextButton(String text, int x, int y) {
    this.text = text;
    this.x = x;
    this.y = y;
  }

  /**
   * @return the bounds of the text (x and y at the text's top-left corner)
   */
  private Rectangle2D getTextBounds() {
    Rectangle2D r = FONT.getStringBounds(text, new FontRenderContext(null, true, true));
    return new Rectangle2D.Double(x, y, r.getWidth(), r.getHeight());
  }

  @Override
  public void paint(Graphics2D g2d, Dimension wrapperDim) {
    Rectangle2D r = getTextBounds();
    int x = (int) Math.round(r.getX());
    int y = (int) Math.round(r.getY());
    int w = (int) Math.ceil(r.getWidth());
    int h = (int) Math.ceil(r.getHeight());
    g2d.setColor(TEXT_COLOR);
    g2d.drawRect(x - margin - 1, y - margin - 1, w + margin * 2 + 1, h + margin * 2 + 1);
    g2d.setColor(backgroundColor);
    g2d.fillRect(x - margin, y - margin, w + margin * 2, h + margin * 2);
    g2d.setFont(FONT);
    g2d.setColor(TEXT_COLOR);
    g2d.drawString(text, x, y + g2d.getFontMetrics().getAscent());
  }

  /**
   * The hit area is the background rectangle: the text plus margin on every side.
   */
  @Override
  public boolean contains(int mouseX, int mouseY, Dimension wrapperDim) {
    Rectangle2D r = getTextBounds();
    return mouseX >= r.getX() - margin && mouseX <= r.getMaxX() + margin && mouseY >= r.getY() - margin
        && mouseY <= r.getMaxY() + margin;
  }

  /**
   * set margin
   * 
   * @param margin margin around the text
   */
  public void setMargin(int margin) {
    this.margin = margin;
  }

  /**
   * set button background color
   * 
   * @param backgroundColor
   */
  public void setBackgroundColor(Color backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

}
