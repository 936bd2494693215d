package eldevan;

/**
 * Static helpers shared by the connector classes.
 */
public class Util {

    /**
     * Convert an object to a boolean.
     *
     * @param o Object to convert.
     *
     * @return true for Boolean.TRUE or a string equal to "true" ignoring case,
     *         false for null and anything else.
     */
    public static boolean otob(Object o) {
        boolean b = false;
        if (o instanceof Boolean) {
            b = ((Boolean)o).booleanValue();
        } else if (o instanceof String) {
            b = "true".equalsIgnoreCase((String)o);
        }
        return b;
    }
}
