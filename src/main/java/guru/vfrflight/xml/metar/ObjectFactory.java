/*
 * JAXB object registry for the METAR response bindings. Each factory method returns a new, empty
 * instance of Response or of one of its nested classes, which JAXB uses when building objects from
 * XML in this package. The registry keeps no state.
 */
package main.java.guru.vfrflight.xml.metar;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Response.Data.METAR.SkyCondition createResponseDataMETARSkyCondition() {
        return new Response.Data.METAR.SkyCondition();
    }

    public Response.Request createResponseRequest() {
        return new Response.Request();
    }

    public Response.DataSource createResponseDataSource() {
        return new Response.DataSource();
    }

    public Response.Data createResponseData() {
        return new Response.Data();
    }

    public Response.Warnings createResponseWarnings() {
        return new Response.Warnings();
    }

    public Response createResponse() {
        return new Response();
    }

    public Response.Data.METAR createResponseDataMETAR() {
        return new Response.Data.METAR();
    }
}
