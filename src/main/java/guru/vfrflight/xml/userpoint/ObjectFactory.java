package main.java.guru.vfrflight.xml.userpoint;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry for this package. A JAXBContext built from the package name finds the classes
 * through these factory methods.
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package.
   *
   */
  public ObjectFactory() {
  }

  /**
   * Create an instance of {@link UserPoints }
   *
   * @return {@link UserPoints }
   */
  public UserPoints createUserPoints() {
    return new UserPoints();
  }

  /**
   * Create an instance of {@link UserPoints.Point }
   *
   * @return {@link UserPoints.Point }
   */
  public UserPoints.Point createUserPointsPoint() {
    return new UserPoints.Point();
  }
}
