/*
 * Draws a colored triangle mesh either with per-vertex colors or, when a texture name is set and
 * texture drawing is on, with a 2D texture stretched over the mesh's X/Y extent. The constructor
 * scans every vertex once to find that extent, which paint3D uses to compute texture coordinates.
 */
package main.java.guru.vfrflight.gui.flightplan.opengl.painter;

import java.awt.Graphics2D;

import javax.media.opengl.GL;
import javax.media.opengl.GL2;

import main.java.guru.vfrflight.core.gl.GlColorPoint;
import main.java.guru.vfrflight.core.gl.GlColorTriangleMesh;

public class GlMeshPainter implements GlPainter {
  private final GlColorTriangleMesh mesh;
  
  /**
   * GL texture name; null means the mesh is drawn with vertex colors only.
   */
  private Integer texture = null;
  
  private float minX;
  private float minY;
  private float maxX;
  private float maxY;
  
  /**
   * Texturing needs both this flag and a non-null texture.
   */
  private boolean drawTexture = true;
  
  /**
   * Constructor
   * @param mesh mesh
   */
  public GlMeshPainter(GlColorTriangleMesh mesh) {
    this.mesh = mesh;
    
    minX = 1000000;
    minY = 1000000;
    maxX = -1000000;
    maxY = -1000000;

    for(int i = 0; i < mesh.getTriangles().length; i++) {
      for(int q = 0; q < 3; q++) {
        GlColorPoint p = mesh.getTriangles()[i].getVertices()[q];
        if(p.getX() < minX) {
          minX = p.getX();
        }
        if(p.getX() > maxX) {
          maxX = p.getX();
        }
        
        if(p.getY() < minY) {
          minY = p.getY();
        }
        if(p.getY() > maxY) {
          maxY = p.getY();
        }
      }
    }
  }
  
  @Override
  public void paint3D(GL2 gl, float zScaleFactor) {
    boolean doTexture = (texture != null && drawTexture);
    
    if(doTexture) {
      gl.glEnable(GL.GL_TEXTURE_2D);
      gl.glBindTexture(GL.GL_TEXTURE_2D, texture);
      // White, so under the default modulate mode the current color does not tint the texture.
      gl.glColor3f(1f, 1f, 1f);
    }
    
    gl.glBegin(GL2.GL_TRIANGLES);
    gl.glPointSize(1.0f);
    
    for(int i = 0; i < mesh.getTriangles().length; i++) {
      gl.glNormal3f(mesh.getNormals()[i].getX(), mesh.getNormals()[i].getY(), mesh.getNormals()[i].getZ());
      
      for(int q = 0; q < 3; q++) {
        GlColorPoint p = mesh.getTriangles()[i].getVertices()[q];
        if(doTexture) {
          // Maps X and Y linearly into 0..1 over the bounding box, so minX 0, maxX 200 and x 50
          // give 0.25.
          float x = (p.getX() - minX) / (maxX - minX);
          float y = (p.getY() - minY) / (maxY - minY);
          gl.glTexCoord2f(x, y);
        } else {
          gl.glColor3f(p.getR(), p.getG(), p.getB());
        }
        gl.glVertex3f(p.getX(), p.getY(), p.getZ() * zScaleFactor);
      }
    }
    
    gl.glEnd();
    // Untextured drawing (this mesh without texture, the other painters) must not sample a texture.
    gl.glDisable(GL.GL_TEXTURE_2D);
  }

  @Override
  public void paint2D(Graphics2D g2d) {
    
  }

  public GlColorTriangleMesh getMesh() {
    return mesh;
  }

  public Integer getTexture() {
    return texture;
  }

  public void setTexture(Integer texture) {
    this.texture = texture;
  }

  public boolean isDrawTexture() {
    return drawTexture;
  }

  public void setDrawTexture(boolean drawTexture) {
    this.drawTexture = drawTexture;
  }
}
