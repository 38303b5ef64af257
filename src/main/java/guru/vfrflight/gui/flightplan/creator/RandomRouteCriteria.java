/*
 * Holds one fixed set of filters for picking a random route: distance and runway-length bounds,
 * surface type, weather at each end, and flags about terrain and radio aids at departure and
 * arrival. Every field is final and set once in the constructor, so an instance cannot change
 * after it is made. Callers normally fill a Builder through its chained with* methods and call
 * create(), which passes every builder field to the constructor. The getters then return those
 * values unchanged.
 */
package main.java.guru.vfrflight.gui.flightplan.creator;

public class RandomRouteCriteria {

    /**
     * Bounds are boxed, so each is null when the builder never set it, and unboxing a null into an
     * int throws NullPointerException. Nothing here checks that a minimum is not above its
     * maximum.
     */
    private final Integer minDistanceNm;
    private final Integer maxDistanceNm;

    private final Integer minRunwayLengthM;
    private final Integer maxRunwayLengthM;

    private final RouteSurfaceType surfaceType;

    private final RouteConditionsType departureConditions;
    private final RouteConditionsType arrivalConditions;

    /**
     * Tri-state flags that are true, false, or null when never set; how a null is read is left to
     * the code that uses these criteria.
     */
    private final Boolean departureMountanous;
    private final Boolean arrivalMountanous;
    private final Boolean departureVor;
    private final Boolean arrivalVor;
    private final Boolean departureNdb;
    private final Boolean arrivalNdb;
    private final Boolean arrivalIls;
    /**
     * Unlike the other flags this one is a primitive, so it is never null and defaults to false.
     */
    private final boolean vorToVor;

    /**
     * The parameters are positional and many share a type, so swapping two Integers or two
     * Booleans still compiles; create() must keep the same order when a field is added.
     */
    public RandomRouteCriteria(Integer minDistanceNm, Integer maxDistanceNm, Integer minRunwayLengthM,
            Integer maxRunwayLengthM, RouteSurfaceType surfaceType, RouteConditionsType departureConditions,
            RouteConditionsType arrivalConditions, Boolean departureMountanous, Boolean arrivalMountanous,
            Boolean departureVor, Boolean arrivalVor, Boolean departureNdb, Boolean arrivalNdb, Boolean arrivalIls,
            boolean vorToVor) {
        super();
        this.minDistanceNm = minDistanceNm;
        this.maxDistanceNm = maxDistanceNm;
        this.minRunwayLengthM = minRunwayLengthM;
        this.maxRunwayLengthM = maxRunwayLengthM;
        this.surfaceType = surfaceType;
        this.departureConditions = departureConditions;
        this.arrivalConditions = arrivalConditions;
        this.departureMountanous = departureMountanous;
        this.arrivalMountanous = arrivalMountanous;
        this.departureVor = departureVor;
        this.arrivalVor = arrivalVor;
        this.departureNdb = departureNdb;
        this.arrivalNdb = arrivalNdb;
        this.arrivalIls = arrivalIls;
        this.vorToVor = vorToVor;
    }

    /**
     * Collects values one at a time: each with* method stores its argument, null included, and
     * returns this same builder so calls can be chained. A builder can be reused, because every
     * create() makes a new criteria object from the values held at that moment. Later with* calls
     * do not affect objects already created, since the values are immutable Integers, Booleans and
     * enum constants.
     */
    public static class Builder {
        private Integer minDistanceNm;
        private Integer maxDistanceNm;

        private Integer minRunwayLengthM;
        private Integer maxRunwayLengthM;

        private RouteSurfaceType surfaceType;

        private RouteConditionsType departureConditions;
        private RouteConditionsType arrivalConditions;

        private Boolean departureMountanous;
        private Boolean arrivalMountanous;
        private Boolean departureVor;
        private Boolean arrivalVor;
        private Boolean departureNdb;
        private Boolean arrivalNdb;
        private Boolean arrivalIls;
        /**
         * The explicit false mirrors the primitive field, so create() without withVorToVor yields
         * isVorToVor() false.
         */
        private boolean vorToVor = false;

        /**
         * Example: builder().withMinDistanceNm(50).withMaxDistanceNm(150).create() gives
         * getMinDistanceNm() 50 and getMaxDistanceNm() 150, null from every other boxed getter,
         * and false from isVorToVor().
         */
        public RandomRouteCriteria create() {
            return new RandomRouteCriteria(this.minDistanceNm, this.maxDistanceNm, this.minRunwayLengthM,
                    this.maxRunwayLengthM, this.surfaceType, this.departureConditions, this.arrivalConditions,
                    this.departureMountanous, this.arrivalMountanous, this.departureVor, this.arrivalVor,
                    this.departureNdb, this.arrivalNdb, this.arrivalIls, this.vorToVor);
        }

        public Builder withMinDistanceNm(Integer minDistanceNm) {
            this.minDistanceNm = minDistanceNm;
            return Builder.this;
        }

        public Builder withMaxDistanceNm(Integer maxDistanceNm) {
            this.maxDistanceNm = maxDistanceNm;
            return Builder.this;
        }

        public Builder withMinRunwayLengthM(Integer minRunwayLengthM) {
            this.minRunwayLengthM = minRunwayLengthM;
            return Builder.this;
        }

        public Builder withMaxRunwayLengthM(Integer maxRunwayLengthM) {
            this.maxRunwayLengthM = maxRunwayLengthM;
            return Builder.this;
        }

        public Builder withSurfaceType(RouteSurfaceType surfaceType) {
            this.surfaceType = surfaceType;
            return Builder.this;
        }

        public Builder withDepartureConditions(RouteConditionsType departureConditions) {
            this.departureConditions = departureConditions;
            return Builder.this;
        }

        public Builder withArrivalConditions(RouteConditionsType arrivalConditions) {
            this.arrivalConditions = arrivalConditions;
            return Builder.this;
        }

        public Builder withDepartureMountanous(Boolean departureMountanous) {
            this.departureMountanous = departureMountanous;
            return Builder.this;
        }

        public Builder withArrivalMountanous(Boolean arrivalMountanous) {
            this.arrivalMountanous = arrivalMountanous;
            return Builder.this;
        }

        public Builder withDepartureVor(Boolean departureVor) {
            this.departureVor = departureVor;
            return Builder.this;
        }

        public Builder withArrivalVor(Boolean arrivalVor) {
            this.arrivalVor = arrivalVor;
            return Builder.this;
        }

        public Builder withDepartureNdb(Boolean departureNdb) {
            this.departureNdb = departureNdb;
            return Builder.this;
        }

        public Builder withArrivalNdb(Boolean arrivalNdb) {
            this.arrivalNdb = arrivalNdb;
            return Builder.this;
        }

        public Builder withArrivalIls(Boolean arrivalIls) {
            this.arrivalIls = arrivalIls;
            return Builder.this;
        }

        public Builder withVorToVor(boolean vorToVor) {
            this.vorToVor = vorToVor;
            return Builder.this;
        }
    }

    public Integer getMinDistanceNm() {
        return minDistanceNm;
    }

    public Integer getMaxDistanceNm() {
        return maxDistanceNm;
    }

    public Integer getMinRunwayLengthM() {
        return minRunwayLengthM;
    }

    public Integer getMaxRunwayLengthM() {
        return maxRunwayLengthM;
    }

    public RouteSurfaceType getSurfaceType() {
        return surfaceType;
    }

    public RouteConditionsType getDepartureConditions() {
        return departureConditions;
    }

    public RouteConditionsType getArrivalConditions() {
        return arrivalConditions;
    }

    public Boolean getDepartureMountanous() {
        return departureMountanous;
    }

    public Boolean getArrivalMountanous() {
        return arrivalMountanous;
    }

    public Boolean getDepartureVor() {
        return departureVor;
    }

    public Boolean getArrivalVor() {
        return arrivalVor;
    }

    public Boolean getDepartureNdb() {
        return departureNdb;
    }

    public Boolean getArrivalNdb() {
        return arrivalNdb;
    }

    public Boolean getArrivalIls() {
        return arrivalIls;
    }

    public boolean isVorToVor() {
        return vorToVor;
    }

    /**
     * Each call returns a new, empty Builder, so criteria built side by side share no state.
     */
    public static Builder builder() {
        return new Builder();
    }

}
