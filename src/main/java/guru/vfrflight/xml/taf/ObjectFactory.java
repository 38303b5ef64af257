package main.java.guru.vfrflight.xml.taf;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB reads this registry when a context is built from the package name. Each create method must
 * return the class it names, or that class is not known to the context.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
     * main.java.guru.vfrflight.xml.taf
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Response.Data }
     */
    public Response.Data createResponseData() {
        // The nested classes are static, so they can be created without an enclosing Response.
        return new Response.Data();
    }

    /**
     * Create an instance of {@link Response.DataSource }
     */
    public Response.DataSource createResponseDataSource() {
        return new Response.DataSource();
    }

    /**
     * Create an instance of {@link Response.Data.TAF.Forecast.SkyCondition }
     */
    public Response.Data.TAF.Forecast.SkyCondition createResponseDataTAFForecastSkyCondition() {
        return new Response.Data.TAF.Forecast.SkyCondition();
    }

    /**
     * Create an instance of {@link Response.Request }
     */
    public Response.Request createResponseRequest() {
        return new Response.Request();
    }

    /**
     * Create an instance of {@link Response.Data.TAF }
     */
    public Response.Data.TAF createResponseDataTAF() {
        return new Response.Data.TAF();
    }

    /**
     * Create an instance of {@link Response.Data.TAF.Forecast }
     */
    public Response.Data.TAF.Forecast createResponseDataTAFForecast() {
        return new Response.Data.TAF.Forecast();
    }

    /**
     * Create an instance of {@link Response }
     */
    public Response createResponse() {
        return new Response();
    }

}
