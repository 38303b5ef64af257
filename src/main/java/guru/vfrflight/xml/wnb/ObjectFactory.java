package main.java.guru.vfrflight.xml.wnb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry for this package. It has one factory method for each schema class, nested ones
 * included. A class added to the schema needs its own method here, or a context built from the
 * package name will not know it.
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
   * Create an instance of {@link Wnbs }
   *
   * @return {@link Wnbs }
   */
  public Wnbs createWnbs() {
    return new Wnbs();
  }

  /**
   * Create an instance of {@link Wnbs.Wnb }
   *
   * @return {@link Wnbs.Wnb }
   */
  public Wnbs.Wnb createWnbsWnb() {
    return new Wnbs.Wnb();
  }

  /**
   * Create an instance of {@link Wnbs.Wnb.Row }
   *
   * @return {@link Wnbs.Wnb.Row }
   */
  public Wnbs.Wnb.Row createWnbsWnbRow() {
    return new Wnbs.Wnb.Row();
  }

  /**
   * Create an instance of {@link Wnbs.Wnb.Remarks }
   *
   * @return {@link Wnbs.Wnb.Remarks }
   */
  public Wnbs.Wnb.Remarks createWnbsWnbRemarks() {
    return new Wnbs.Wnb.Remarks();
  }

  /**
   * Create an instance of {@link Wnbs.Wnb.Mtow }
   *
   * @return {@link Wnbs.Wnb.Mtow }
   */
  public Wnbs.Wnb.Mtow createWnbsWnbMtow() {
    return new Wnbs.Wnb.Mtow();
  }

  /**
   * Create an instance of {@link Wnbs.Wnb.Row.Name }
   *
   * @return {@link Wnbs.Wnb.Row.Name }
   */
  public Wnbs.Wnb.Row.Name createWnbsWnbRowName() {
    return new Wnbs.Wnb.Row.Name();
  }

  /**
   * Create an instance of {@link Wnbs.Wnb.Row.Quantity }
   *
   * @return {@link Wnbs.Wnb.Row.Quantity }
   */
  public Wnbs.Wnb.Row.Quantity createWnbsWnbRowQuantity() {
    return new Wnbs.Wnb.Row.Quantity();
  }

  /**
   * Create an instance of {@link Wnbs.Wnb.Row.Arm }
   *
   * @return {@link Wnbs.Wnb.Row.Arm }
   */
  public Wnbs.Wnb.Row.Arm createWnbsWnbRowArm() {
    return new Wnbs.Wnb.Row.Arm();
  }
}
