/*
 * Static helpers for comparing, rounding and formatting floating-point values, where two values
 * count as equal, or a value counts as zero, when the difference is below DOUBLE_EPSILON.
 */
package main.java.guru.vfrflight.util;

public class NumberUtil {

    /**
     * Public and not final, so changing it changes every comparison here, the float ones included.
     */
    public static double DOUBLE_EPSILON = 1e-9;


    /**
     * Values within the tolerance count as zero, so 5e-10 is not greater than zero.
     */
    public static boolean doubleGreaterThanZero(double val) {
        return (val > 0) && (!doubleEqualsZero(val));
    }

    public static boolean doubleLessThanZero(double val) {
        return (val < 0) && (!doubleEqualsZero(val));
    }

    public static boolean doubleEqualsZero(double val) {
        return Math.abs(val) < DOUBLE_EPSILON;
    }

    public static boolean floatEqualsZero(float val) {
        return Math.abs(val) < DOUBLE_EPSILON;
    }

    public static boolean floatEqualsFloat(float val1, float val2) {
        return Math.abs(val1 - val2) < DOUBLE_EPSILON;
    }

    public static boolean doubleEqualsDouble(double val1, double val2) {
        return Math.abs(val1 - val2) < DOUBLE_EPSILON;
    }

    public static boolean doubleEqualsDouble(double val1, double val2, int precision) {
        return doubleEqualsDouble(roundDouble(val1, precision), roundDouble(val2, precision));
    }

    public static boolean floatEqualsFloat(float val1, float val2, int precision) {
        return floatEqualsFloat(roundFloat(val1, precision), roundFloat(val2, precision));
    }

    public static int roundDouble(double val) {
        return (int) Math.round(val);
    }

    /**
     * Scales, rounds to a whole number and scales back. With precision 2, 1.2345 becomes
     * round(123.45) = 123, then 1.23.
     */
    public static double roundDouble(double val, int precision) {
        double factor = Math.pow(10, precision);
        return Math.round(val * factor) / factor;
    }

    public static float roundFloat(float val, int precision) {
        float factor = (float) Math.pow(10, precision);
        return Math.round(val * factor) / factor;
    }

    public static double nullToZero(Double val) {
        if (val == null) {
            return 0D;
        } else {
            return val;
        }
    }

    /**
     * Whole values print without a fraction, so 3.0 gives "3" and 3.5 gives "3.5".
     */
    public static String doubleToString(double val) {
        if (NumberUtil.doubleEqualsZero(val - Math.round(val))) {
            return String.valueOf((long)val);
        } else {
            return String.valueOf(val);
        }
    }

    /**
     * Checks that a value fits in precision digits, of which scale are after the point. Precision
     * 5 with scale 2 sets the limit at 10^3, so 999.99 passes and 1000 fails. Null passes, and
     * only the upper bound is tested.
     */
    public static boolean isDoubleValid(Double value, int precision, int scale){
        if(value != null){
            if(value >= Math.pow(10, (precision - scale))){
                return false;
            }
        }
        return true;
    }


}
