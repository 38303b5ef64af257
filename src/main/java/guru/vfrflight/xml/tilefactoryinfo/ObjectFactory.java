package main.java.guru.vfrflight.xml.tilefactoryinfo;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB reads this registry when a context is built from this package name. Each create method must
 * return the class it names so that class is known to the context.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
     * main.java.guru.vfrflight.xml.tilefactoryinfo
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TileFactoriesInfo }
     */
    public TileFactoriesInfo createTileFactoriesInfo() {
        // TileFactoriesInfo is the only class here with @XmlRootElement, so it is the type to pass
        // when unmarshalling a whole document.
        return new TileFactoriesInfo();
    }

    /**
     * Create an instance of {@link TileFactoriesInfo.TileFactoryInfo }
     */
    public TileFactoriesInfo.TileFactoryInfo createTileFactoriesInfoTileFactoryInfo() {
        // The nested classes are static, so they can be created without an enclosing instance.
        return new TileFactoriesInfo.TileFactoryInfo();
    }

    /**
     * Create an instance of {@link TileFactoriesInfo.TileFactoryInfo.Zoom }
     */
    public TileFactoriesInfo.TileFactoryInfo.Zoom createTileFactoriesInfoTileFactoryInfoZoom() {
        return new TileFactoriesInfo.TileFactoryInfo.Zoom();
    }

    /**
     * Create an instance of {@link TileFactoriesInfo.TileFactoryInfo.Urls }
     */
    public TileFactoriesInfo.TileFactoryInfo.Urls createTileFactoriesInfoTileFactoryInfoUrls() {
        return new TileFactoriesInfo.TileFactoryInfo.Urls();
    }

    /**
     * Create an instance of {@link TileFactoriesInfo.TileFactoryInfo.Params }
     */
    public TileFactoriesInfo.TileFactoryInfo.Params createTileFactoriesInfoTileFactoryInfoParams() {
        return new TileFactoriesInfo.TileFactoryInfo.Params();
    }

    /**
     * Create an instance of {@link TileFactoriesInfo.TileFactoryInfo.Copyright }
     */
    public TileFactoriesInfo.TileFactoryInfo.Copyright createTileFactoriesInfoTileFactoryInfoCopyright() {
        return new TileFactoriesInfo.TileFactoryInfo.Copyright();
    }

}
