/*
 * Draws airspace volumes as colored wireframes, plus filled side, bottom and top meshes where an
 * airspace has them, and lets single airspaces be hidden. The constructor builds a label-to-index
 * map over the airspace array. getVisibilityTableData lists those labels, and setVisibility uses
 * them to switch the visible flag of the matching airspace, which paint3D checks on each frame.
 * paint2D draws nothing.
 */
package main.java.guru.vfrflight.gui.flightplan.opengl.painter;

import java.awt.Graphics2D;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.media.opengl.GL;
import javax.media.opengl.GL2;

import main.java.guru.vfrflight.core.gl.GlAirspace;
import main.java.guru.vfrflight.core.gl.GlTriangleMesh;

/**
 * GL airspaces painter
 *
 */
public class GlAirspacesPainter implements GlPainter {
  /**
   * Airspaces
   */
  private final GlAirspace[] airspaces;
  
  /**
   * Visibility layers
   */
  private final Map<String, Integer> visibilityLayers;
  
  /**
   * Constructor
   * @param airspaces airspaces
   */
  public GlAirspacesPainter(GlAirspace[] airspaces) {
    this.airspaces = airspaces;
    this.visibilityLayers = new LinkedHashMap<String, Integer>();
    
    if(airspaces != null) {
      for(int i = 0; i < airspaces.length; i++) {
        // The label is the name followed by the id in parentheses, such as "Alpha (7)"; the linked
        // map keeps array order, and a repeated label keeps only the last index.
        visibilityLayers.put(airspaces[i].getName() + " (" + String.valueOf(airspaces[i].getId()) + ")", i);
      }
    }
  }
  
  /**
   * Returns visibility table data
   * @return visibility table data
   */
  public Map<String, Boolean> getVisibilityTableData() {
    Map<String, Boolean> values = new LinkedHashMap<String, Boolean>();
    
    Iterator<Map.Entry<String, Integer>> it = visibilityLayers.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, Integer> pair = it.next();
      // Every label starts as visible, whatever the airspaces' current flags are.
      values.put(pair.getKey(), true);
    }
    
    return values;
  }
  
  /**
   * Set visibility for airspace layer with specified name
   * @param key airspace layer name
   * @param value visibility value
   */
  public void setVisibility(String key, boolean value) {
    // Labels not in the map are ignored.
    if(visibilityLayers.containsKey(key)) {
      airspaces[visibilityLayers.get(key)].setVisible(value);
    }
  }
  
  @Override
  public void paint3D(GL2 gl, float zScaleFactor) {
    // One width for all wireframes, set once before the loop.
    gl.glLineWidth(3.0f);
    
    for(int q = 0; q < airspaces.length; q++) {
      if (airspaces[q].isVisible()) {
        
        airspaces[q].getColor().enable(gl);
        airspaces[q].getLineStroke().enable(gl);
      
        drawAirspaceWireframe(airspaces[q], gl, zScaleFactor);
    
        // Only the wireframe is drawn between the stroke's enable and disable, not the filled
        // mesh.
        airspaces[q].getLineStroke().disable(gl);
        
        if(airspaces[q].hasMesh()) {
          drawAirspaceMesh(airspaces[q], gl, zScaleFactor);
        }
      }
    }
  }
  
  public void drawMesh(GlTriangleMesh mesh, GL2 gl, float zScaleFactor) {
      // Emits one normal per triangle followed by its three vertices with Z scaled. It issues no
      // glBegin or glEnd, so callers must open a GL_TRIANGLES batch first.
      for(int i = 0; i < mesh.getTriangles().length; i++) {
        gl.glNormal3f(mesh.getNormals()[i].getX(), mesh.getNormals()[i].getY(), mesh.getNormals()[i].getZ());
        
        for(int j = 0; j < 3; j++) {
          gl.glVertex3f(mesh.getTriangles()[i].getVertices()[j].getX(), mesh.getTriangles()[i].getVertices()[j].getY(), 
              mesh.getTriangles()[i].getVertices()[j].getZ() * zScaleFactor);
        }
      }
  }
  
  public void drawAirspaceMesh(GlAirspace airspace, GL2 gl, float zScaleFactor) {
    // The sides go into one triangle batch with the airspace color, and the bottom and top go
    // into a second batch, drawn without depth test, with the background color.
    gl.glBegin(GL2.GL_TRIANGLES);
    
    airspace.getColor().enable(gl);
    
    drawMesh(airspace.getAirspaceMesh().getSidesMesh(), gl, zScaleFactor);
    
    gl.glEnd();
    
    gl.glDisable(GL.GL_DEPTH_TEST);
    
    gl.glBegin(GL2.GL_TRIANGLES);
    
    airspace.getBackgroundColor().enable(gl);
    drawMesh(airspace.getAirspaceMesh().getBottomMesh(), gl, zScaleFactor);
    drawMesh(airspace.getAirspaceMesh().getTopMesh(), gl, zScaleFactor);
    
    gl.glEnd();
    
    // Depth testing is switched back on for whatever is drawn next.
    gl.glEnable(GL.GL_DEPTH_TEST);
  }
  
  private void drawAirspaceWireframe(GlAirspace airspace, GL2 gl, float zScaleFactor) {
    gl.glBegin(GL2.GL_LINES);
    
    int j = 0;
    
    // Each ring is closed: point i is joined to point i-1, and point 0 to the last point, so four
    // points give edges 3-0, 0-1, 1-2 and 2-3.
    for (int i = 0; i < airspace.getBottom().length; i++) {
      if(i == 0) {
        j = airspace.getBottom().length-1;
      } else {
        j = i-1;
      }
      
      gl.glVertex3f(airspace.getBottom()[j].getX(), airspace.getBottom()[j].getY(), airspace.getBottom()[j].getZ() * zScaleFactor);
      gl.glVertex3f(airspace.getBottom()[i].getX(), airspace.getBottom()[i].getY(), airspace.getBottom()[i].getZ() * zScaleFactor);
    }
    
    for (int i = 0; i < airspace.getTop().length; i++) {
      if(i == 0) {
        j = airspace.getTop().length-1;
      } else {
        j = i-1;
      }
      
      gl.glVertex3f(airspace.getTop()[j].getX(), airspace.getTop()[j].getY(), airspace.getTop()[j].getZ() * zScaleFactor);
      gl.glVertex3f(airspace.getTop()[i].getX(), airspace.getTop()[i].getY(), airspace.getTop()[i].getZ() * zScaleFactor);
    }
    
    // Vertical edges join top[i] to bottom[i], pairing the two rings point by point along the top
    // ring's length.
    for (int i = 0; i < airspace.getTop().length; i++) {
      gl.glVertex3f(airspace.getTop()[i].getX(), airspace.getTop()[i].getY(), airspace.getTop()[i].getZ() * zScaleFactor);
      gl.glVertex3f(airspace.getBottom()[i].getX(), airspace.getBottom()[i].getY(), airspace.getBottom()[i].getZ() * zScaleFactor);
    }
    
    gl.glEnd();
  }

  @Override
  public void paint2D(Graphics2D g2d) {
  
  }
  
  public boolean hasAirspaces() {
    // False for a null or empty array.
    return airspaces != null && airspaces.length > 0;
  }
}
