package eldevan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connector configuration object which contains a map
 * of configuration attributes and a list of supported schemas.
 */
public class ConnectorConfig {

    /**
     * CONFIG_DELTA_AGGREGATION_STATE holds the Map written by
     * AbstractConnector.setDeltaAggregationState.
     */
    public static final String CONFIG_DELTA_AGGREGATION = "deltaAggregation";
    public static final String CONFIG_DELTA_AGGREGATION_STATE = "deltaAggregationState";

    //The map of configuration values
    private Map<String,Object> config;

    //The list of schemas that describe
    //the supported object types.
    private List<Schema> schemas;

    public ConnectorConfig() {
    }

    /**
     * Returns the config map for the connector.
     * 
     * @return the config Map
     */
    public Map<String, Object> getConfig() {
        return config;
    }

    /**
     * Set the config  values for the connector.
     *
     * @param config Map values for the connector
     */
    public void setConfig(Map<String, Object> config) {
        this.config = config;
    }

    /**
     * Return the list of schemas that represent the various object
     * types this connector may  deal with.
     *
     * @return  List of schema objects
     */
    public List<Schema> getSchemas() {
        return schemas;
    }

    /**
     * Set the list of schemas that represent the various object
     * types the connector my deal with.
     *
     * @param schemas List of Schema objects
     */
    public void setSchemas(List<Schema> schemas) {
        this.schemas = schemas;
    }

    /**
     * Add the given schema to the list of schemas this connector may deal.
     * with.
     *
     * @param schema Schema to add to the list.
     */
    public void addSchema(Schema schema) {
        if (null != schema) {
            if (null == this.schemas) {
                this.schemas = new ArrayList<Schema>();
            }

            this.schemas.add(schema);
        }
    }

    /**
     * Return the Schema for the given object type, or null
     * if not found.
     */
    public Schema getSchema(String objectType) {
        // The first schema whose object type equals the argument wins. Returns null for a null
        // type, no schemas, or no match.
        Schema found = null;
        if((null != objectType) && (null != this.schemas)) {
            for (Schema schema : this.schemas) {
                if (objectType.equals(schema.getObjectType())) {
                    found = schema;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Set an entry in the ConnectorConfig.
     */
    public void setAttribute(String attributeName, Object value) {
        // The map is created on first write. A map passed to setConfig is written to directly.
        if (null == this.config) {
            this.config = new HashMap<String,Object>();
        }
        this.config.put(attributeName, value);
    }
    
    public Object getAttribute(String name) {
        return (this.config != null) ? this.config.get(name) : null;
    }

    /**
     * Return the given config attribute for an object type.  This will look for 
     * object type specific attribute names first ("{objectType}.{attributeName}")
     * and return this value if found.  Otherwise, an attribute with the given name
     * is returned.
     *
     * @param  attributeName The name of the ConnectorConfig attribute to get.
     * @param  objectType The optional object type to get the configuration for.
     *
     * @return String value of the requested attribute.
     */
    public String getTypedAttribute(String attributeName, String objectType) {
        if (null == attributeName) {
            throw new IllegalArgumentException("attributeName is required.");
        }
        
        String value = null;
        if (null != this.config) {

            Object val = null;
            // For example, with attributeName "pageSize" and objectType "group", "group.pageSize"
            // is tried first and then "pageSize". A typed entry holding null also falls back.
            if (null != objectType) {
                val = this.config.get(objectType + "." + attributeName);
            }
            if (null == val) {
                val = this.config.get(attributeName);
            }

            // Non-string values are converted with toString, so a stored Integer 10 returns "10".
            if (null != val) {
                value = val.toString();
            }
        }
        
        return value;
    }

    /**
     * Return an attribute with the given name as a string.
     */
    public String getString(String name) {
        return getTypedAttribute(name, null);
    }

    /**
     * Return an attribute with the given name as a boolean.
     */
    public boolean getBoolean(String name) {
       // An absent attribute passes null to Util.otob.
       String s = getTypedAttribute(name, null);
       return Util.otob(s);
    }
    

}
