package eldevan;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base connector that keeps config, log, the current object type and its schema. provision()
 * routes each Request to create, update, delete, enable, disable, unlock or setPassword, and each
 * of these throws UnsupportedOperationException until a subclass overrides it.
 */
public abstract class AbstractConnector implements Connector {
    protected ConnectorConfig config;
    protected Log log;
    /**
     * objectType starts as account, but schema stays null until setObjectType runs, so
     * getIdentityAttribute throws before that call.
     */
    protected String objectType = OBJECT_TYPE_ACCOUNT;
    protected Schema schema;

    // Map of attributes that represent the current state of the connector;
    protected Map<String, Object> _state;

    // List of listeners waiting for state change notifications
    private List<ConnectorStateChangeListener> _listeners;

    // Config attribute holding the list of error or exception strings that indicate a temporary failure
    public final static String CONFIG_RETRYABLE_ERRORS = "retryableErrors";


    /**
     * This leaves config and log null. configure must run before provision, setObjectType or
     * shouldRetry, because they dereference both fields.
     */
    public AbstractConnector() {
    }

    public AbstractConnector(ConnectorConfig config, Log log) {
        configure(config, log);
    }

    /**
     * Both arguments must be non-null. Reconfiguring does not look up the schema again; only
     * setObjectType resolves schema from config.
     */
    public void configure(ConnectorConfig config, Log log) {
        if (null == config) {
            throw new IllegalArgumentException("ConnectorConfig is required");
        }
        if (null == log) {
            throw new IllegalArgumentException("Log is required");
        }
        this.config = config;
        this.log = log;
    }

    // 
    // getters/setters
    //
    public ConnectorConfig getConfig() {
        return this.config;
    }

    /**
     * The map is stored in the config map under CONFIG_DELTA_AGGREGATION_STATE, so config must
     * already be set.
     */
    public void setDeltaAggregationState(Map<String, Object> state) {
        this.config.setAttribute(ConnectorConfig.CONFIG_DELTA_AGGREGATION_STATE, state);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getDeltaAggregationState() {
        // Returns null when the entry is absent or is not a Map. A non-Map value is logged only
        // when a log is set, and is never thrown.
        Map<String, Object> map = null;
        Object obj = this.config.getAttribute(ConnectorConfig.CONFIG_DELTA_AGGREGATION_STATE);
        if (obj instanceof Map) {
            map = (Map<String, Object>)obj;
        } else if ((null != obj) && (null != this.log)) {
            this.log.error("Invalid deltaAggregation state: " + obj.toString());
        }
        return map;
    }
    
    /**
     * _state is created on first use. Listeners see changes only when saveConnectorState or
     * notifyListeners runs.
     */
    public void setConnectorState(String attribute, Object val) {
        if (_state == null) {
            _state = new HashMap<String, Object>();
        }
        _state.put(attribute, val);
    }

    public void saveConnectorState() {
        notifyListeners();
    }

    /**
     * Return the Log  used for logging in the connector. This will
     * throw an IllegalStateException if no Log object has been set.
     *
     * @return  The Log object used for logging.
     */
    public Log getLog() {
        if (null == log) {
            throw new IllegalStateException("The Log must be set before using a connector.");
        }
        return log;
    }

    /**
     * Set the log object for the connector. This is generally only
     * useful if the connector implementation overrides the getLog()
     * method to create a Log if one is not set.
     *
     * @param  log Log object for this connector.
     */
    public void setLog(Log log) {
        this.log = log; 
    }

    /**
     * A null type falls back to account. schema becomes null when config has no schema for the
     * type, and the type is not checked against getSupportedObjectTypes.
     */
    public void setObjectType(String type) {
        if (null == type) {
            type = OBJECT_TYPE_ACCOUNT;
        }

        this.objectType = type;
        this.schema = this.config.getSchema(type);
    }

    public String getObjectType() {
        return this.objectType;
    }

    public Schema getSchema() {
        return this.schema;
    }

    //
    // Default implementations
    //
    public void close() {
    }

    /**
     * The default throws UnsupportedOperationException, not ConnectorException.
     */
    public void testConnection() throws ConnectorException {
        throwUnsupported("testConnection");
    }

    public List<String> getSupportedObjectTypes() {
        List<String> types = new ArrayList<String>();
        types.add(OBJECT_TYPE_ACCOUNT);
        return types;
    }

    /**
     * The objectType argument is ignored, so every type reports the same two features.
     */
    public List<Connector.Feature> getSupportedFeatures(String objectType) {
        List<Connector.Feature> features = new ArrayList<Connector.Feature>();
        features.add(Connector.Feature.GET);
        features.add(Connector.Feature.ITERATE);
        return features;
    }

    //
    // Operations with default implementations.
    //

    public Map<String,Object> authenticate(String identity, String password)
        throws ConnectorException,
               AuthenticationFailedException,
               ExpiredPasswordException,
               ObjectNotFoundException,
               UnsupportedOperationException {

        throwUnsupported("authenticate");
        return null;
    }

    public Map<String,Object> authenticate(String accountId, Map<String,Object> options)
        throws ConnectorException,
               AuthenticationFailedException,
               ExpiredPasswordException,
               ObjectNotFoundException,
               UnsupportedOperationException {

        throwUnsupported("authenticate(String, Map)");
        return null;
    }


    /**
     * Discover the schema for a connector.  This should be overridden by
     * connectors that have a dynamic schema than can be discovered  from
     * native interface.
     *
     * The default implementation will just throw UnsupportedOperationException.
     *
     * @return a Schema that describes this connector
     */
    public Schema discoverSchema() throws ConnectorException,
                                          UnsupportedOperationException {
        throwUnsupported("discoverSchema");
        return null;
    }

    //
    // Helpers
    //

    private void throwUnsupported(String method) {
        // Always throws, so the return statements after each call never run. getClass() puts the
        // concrete subclass name in the message.
        throw new UnsupportedOperationException(method + " not supported by " + getClass());
    }

    /**
     * Return the name of the identity attribute on the schema, or throw if
     * not found.
     */
    protected String getIdentityAttribute() {
        // Throws the same IllegalArgumentException whether schema is unset or the schema has no
        // identity attribute.
        String identityAttribute = null;
        if (null != this.schema) {
            identityAttribute = this.schema.getIdentityAttribute();
        }
        
        if (null == identityAttribute) {
            throw new IllegalArgumentException("Identity attribute not found for object type: " + this.objectType);
        }
        
        return identityAttribute;
    }

    /**
     * Return the native identifier of a map, or throw if not found.
     */
    protected String getNativeIdentifier(Map<String, Object> obj) throws IllegalArgumentException {
        // obj must be non-null, and a non-String identity value throws ClassCastException.
        String nativeIdentifier = (String)obj.get(getIdentityAttribute());
        if (null == nativeIdentifier) {
            throw new IllegalArgumentException("Native identifier (" + getIdentityAttribute()
                    + ") not found in " + obj);
        }
        return nativeIdentifier;
    }

    /**
     * Return the string config attribute, or null if not found.
     */
    protected String getString(String attrName) {
        return getString(attrName, false);
    }
    
    /**
     * Return the string config attribute, or throw if  not found.
     */
    protected String getRequiredString(String attrName) throws ConnectorException {
        return getString(attrName, true);
    }
    
    /**
     * A null config counts as an absent attribute. ConnectorException is thrown here without a
     * throws clause, so it is unchecked.
     */
    private String getString(String attrName, boolean required) {
        String value = null;
        if (null != this.config) {
            value = this.config.getString(attrName);
        }
        if (required && (null == value)) {
            throw new ConnectorException("Config attribute '" + attrName + "' is required.");
        }
        return value;
    }

    /**
     * Return the int config attribute, or the given default if the attribute
     * if not found.
     */
    protected int getInt(String attrName, int defaultValue) throws ConnectorException {
        // An absent attribute or null config gives defaultValue. A present value that does not
        // parse, such as "ten" or "3.5", throws ConnectorException instead of falling back.
        int value = defaultValue;
        if (null != this.config) {
            String str = this.config.getString(attrName);
            if (null != str) {
                try {
                    value = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    throw new ConnectorException(e);
                }
            }
        }
        return value;
    }

    /**
     * Return the boolean config attribute, or false if not set.
     */
    protected boolean getBoolean(String attrName) {
        // Returns false when config is unset; otherwise the string form goes through Util.otob.
        return (null != this.config) ? this.config.getBoolean(attrName) : false;
    }
    
    /**
     * Return the given object as a List.  If the object is already a  List,
     * it will be cast and returned. Otherwise we will create a list with the
     * object as the single element.
     */
    @SuppressWarnings("unchecked")
    protected static List<Object> getAsList(Object val) {
        // null gives an empty list, never null. A List argument is returned as is, so changes to
        // the result change the caller's list.
        List list = null;

        if (val instanceof List) {
            list = (List)val;
        } else {
            list = new ArrayList<Object>();
            if (null != val) {
                list.add(val);
            }
        }
        
        return list;
    }

    /**
     * Return the given object as a List of Strings.
     */
    @SuppressWarnings("unchecked")
    protected static List<String> getAsStringList(Object val) {
        // Never returns null, because getAsList never does. For example, "a" gives ["a"] and null
        // gives []. Any non-String element throws ClassCastException.
        List<String> stringList = null;

        List<Object> objList = getAsList(val);
        if (null != objList) {
            stringList = new ArrayList<String>();
            for (Object o : objList) {
                stringList.add((String)o);
            }
        }
        return stringList;
    }
        
    /**
     * Converts  a list of Items into a map, where the
     * Item name is used as the key and the Item value
     * is the value of the map's entry.  If an Item name
     * is null it is skipped. The resulting map is
     * initialized and  returned.
     * 
     * @param  items  The list of items to convert to a map.
     *
     * @return Map  A map containinf item name/value pairs 
     */
    protected Map<String,Object> itemsToMap(List<Item> items){
        // A null list gives an empty map. When two items share a name, the later value wins.
        Map<String,Object> map = new HashMap<String,Object>();
        if(items!=null){
            for(Item item : items){
                String key =item.getName();
                if(key!=null){
                    map.put(key,item.getValue());
                }
            }
        }
        return map;
    }
    //
    // Provisioning
    //

    public void provision(Plan plan)
        throws ConnectorException, ObjectAlreadyExistsException, ObjectNotFoundException, UnsupportedOperationException {

        // A null plan is ignored. log must be set, since it is used without a null check.
        if (null != plan) {

            if (this.log.isInfoEnabled()) {
                this.log.info("Provisioning Plan:");
                this.log.info(plan.toJson());
            }

            List<Request> requests = plan.getRequests();

            if (null != requests) {
                for (Request req : requests) {

                    String id = req.getId();
                    Request.Operation op = req.getEffectiveOperation();

                    // do not use req.isBlank() because we don't want to skip anything the connector may handle
                    boolean idRequired = !Request.Operation.Create.equals(op);
                    // Only Create may omit the id. Any other operation without one gets a failed
                    // Result and is skipped, while the rest of the plan continues.
                    if (null == id && idRequired) {
                        Result result = new Result();
                        result.fail(new Exception("Request was missing an id, unable to process request."));
                        req.setResult(result);
                        continue;
                    }

                    // ObjectNotFoundException on delete is recorded as Committed, so deleting
                    // something already gone succeeds. A null result from delete becomes an empty
                    // Result.
                    if (op == Request.Operation.Delete) {
                        Result result = null;
                        try {
                            result = delete(id, buildOptions(req));
                            if ( result == null ) {
                                result = new Result();
                            }
                        }
                        catch(Throwable t) {
                            result = new Result();
                            if ( t instanceof ObjectNotFoundException ) {
                                this.log.info("Converting ObjectNotFouncException to success on op=Delete");
                                result.setStatus(Result.Status.Committed);
                            }
                            else {
                                result.fail(t);
                            }
                        }
                        setRetryStatus(result);
                        req.setResult(result);

                    } else {

                        // on Create the password is passed along with the schema items
                        List<Item> schemaItems = req.getSchemaItems();
                        List<Item> systemItems = req.getSystemItems();
                        // The password item taken from systemItems is appended to schemaItems, so
                        // create() receives it together with the other attributes.
                        if (op == Request.Operation.Create) {
                            Item pwd = Item.remove(systemItems, Connector.ATT_PASSWORD);
                            if (pwd != null) {
                                // The request may carry no schema items, so a list is created to
                                // pass the password on its own.
                                if (schemaItems == null) {
                                    schemaItems = new ArrayList<Item>();
                                }
                                schemaItems.add(pwd);
                            }

                        }

                        Result result = null;
                        // Any Throwable, including runtime errors, becomes a failed Result, so one
                        // bad request does not stop the rest of the plan.
                        try {
                            if (op == Request.Operation.Create) {
                                result = create(id, schemaItems);
                                if (result == null) {
                                    result = new Result();
                                }
                            } else {
                                // An update with no schema items never calls update(); result
                                // stays null and only the system items are processed.
                                if (schemaItems != null) {
                                    result = update(id, schemaItems);
                                }
                            }
                        } catch(Throwable t) {
                            result = new Result();
                            result.fail(t);
                        }

                        // do the system items if there was no result yet or the
                        // create/update was submitted
                        if (null == result || result.isSubmitted()) {
                            // A failed create or update skips the system items. result2's messages
                            // are appended, but its status is not merged into result.
                            Result result2 = doSystemItems(req, systemItems, id);
                            if (result == null) {
                                result = result2;
                            } else if (result2 != null) {
                                result.add(result2.getMessages());
                            }
                        }

                        // Every request ends with a non-null Result, even when nothing ran.
                        if (result == null) {
                            result = new Result();
                        }

                        setRetryStatus(result);
                        req.setResult(result);
                    }
                }
            }
        }
    }


    /**
     * Figures out the retry status based on the message retuned by an operation
     * that returned a Result.Failed status
     *
     * @param result Result of an operation that has failed. The message in the result
     *               is checked for retriable errors
     */
    public void setRetryStatus(Result result) {
        // Check for a failure and if the message contains a retry string
        if ( Result.Status.Failed.equals(result.getStatus())  ) {
            // Only Failed can become Retry. Messages are checked with a null exception, so only
            // the configured retryableErrors list applies here.
            boolean bShouldRetry = false;
            for ( String msg : result.getMessages() ) {
                if ( shouldRetry(null, msg) ) {
                    bShouldRetry = true;
                    break;
                }
            }
            if ( bShouldRetry )
                result.setStatus(Result.Status.Retry);
        }
    }

    /**
     * Checks an exception and/or an error message for a retryable condition.
     * A connect or no-route cause is always retryable; otherwise the message
     * is checked against the configured retryable errors.
     *
     * @param ex Exception instance - can be null but the error string must be passed
     *
     * @param  error String to be checked for a retryable error condition. Can be null but the exception must be passed
     *
     * @return boolean true if the error is a retryable error, false otherwise
     */
    public boolean shouldRetry(Exception ex, String error) {

        //check for connect related issues
        if ( ex != null ) {
            // Only the immediate cause is inspected. A wrapper around ConnectException is
            // retryable; a bare ConnectException is retryable only if its message matches.
            Throwable th = ex.getCause();
            if ( th != null ) {
                if (( th instanceof ConnectException ) || ( th instanceof NoRouteToHostException )) {
                    if (this.log.isDebugEnabled())
                        this.log.debug("The exception is retryable");
                    return true;
                }
            }
            // A given error text takes precedence. The exception message is used only when error
            // is null, blank, "null" or a single space.
            if ( isNothing(error) ) {
                error = ex.getMessage();
            }
        }

        if ( error != null ) {
            // The attribute must be absent or an ArrayList of Strings. When it is absent, no text
            // is treated as retryable.
            ArrayList<String> retryErrorList = (ArrayList) this.config.getAttribute(CONFIG_RETRYABLE_ERRORS);
            //must have retry errors to check
            if ( retryErrorList != null ) {
                Iterator itr = retryErrorList.iterator();
                while ( itr.hasNext() ) {
                    String errString = (String)itr.next();
                    // The match is a case-insensitive substring test. For example, "Connection
                    // reset" matches "SocketException: connection RESET by peer".
                    if (error.toLowerCase().contains(errString.toLowerCase())) {
                        if (this.log.isDebugEnabled())
                            this.log.debug("The error is retryable");
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Process the system attribute items in a request.
     * This is called if the create phase of provisioning
     * has been successful. Supported attributes are:
     *
     * <ul>
     * <li>*disabled* - enable/disable account</li>
     * <li>*locked* - unlock account</li>
     * <li>*password* - set password</li>
     * </ul>
     *
     * Connectors may add additional handling of these or
     * override this method to handle in an entirely
     * different manner.
     *
     * @param req Request object to process system items for
     * @param items List of system items
     * @param id Native identifier of the object the request applies to
     * @return Result indicating status of the system item actions.
     */
    protected Result doSystemItems(Request req, List<Item> items, String id) {
        Result fullResult = null;
        if (items != null) {
            for (Item item : items) {
                String name = item.getName();
                Result result = null;
                try {
                    // Only *disabled*, *locked* and *password* trigger a connector call.
                    if (ATT_DISABLED.equals(name)) {
                        // true calls disable and false calls enable.
                        if (item.getBoolean()) {
                            result = disable(id, buildOptions(req));
                        } else {
                            result = enable(id, buildOptions(req));
                        }
                    } else if (ATT_LOCKED.equals(name)) {
                        // Only unlocking is supported. locked=true fails with "Lock not supported"
                        // without calling the connector.
                        if (item.getBoolean() == false) {
                            result = unlock(id, buildOptions(req));
                        } else {
                            result = new Result();
                            result.fail("Lock not supported");
                        }
                    } else if (ATT_PASSWORD.equals(name)) {
                        String pass = item.getString();
                        String current = item.getCurrent();
                        Date expiration = item.getExpiration();
                        // The new password, the current password and the expiration come from the
                        // item itself, not from the options map.
                        result = setPassword(id, pass, current, expiration, buildOptions(req));
                    }
                } catch(Throwable t) {
                    // A throw fails only this item, and the loop goes on to the next one.
                    result = new Result();
                    result.fail(t);
                }

                // An item with no handler, or an operation that returns null, leaves result null.
                if (result != null) {
                    setRetryStatus(result);
                }
                item.setResult(result);

                // for now we're just collecting the system item messages into the toplevel
                // result
                if (fullResult == null) {
                    if (result != null) {
                        // The first result's messages seed a new Result; its status is set only by
                        // the switch below.
                        fullResult = new Result();
                        fullResult.setMessages(result.getMessages());
                    }
                } else if (result != null) {
                    fullResult.add(result.getMessages());
                }

                if (result != null && result.getStatus() != null) {
                    // Status precedence is Failed, then Retry, then Queued, then the first other
                    // status. For example, Committed, Queued, Retry gives Committed, then Queued,
                    // then Retry, while Retry followed by Queued stays Retry.
                    switch(result.getStatus()) {

                    //if any fail, the full result is failed
                    case Failed:
                        fullResult.setStatus(result.getStatus());
                        break;

                    // if any are Retry and none of them are failed, the full result is Retry
                    case Retry: {
                        if (fullResult.getStatus() == null ||
                            fullResult.getStatus() != Result.Status.Failed) {
                            fullResult.setStatus(result.getStatus());
                        }
                    } break;

                    // if the full result has no status yet or is Committed, make it Queued
                    case Queued: {
                        if (fullResult.getStatus() == null ||
                            fullResult.getStatus() == Result.Status.Committed) {
                            fullResult.setStatus(result.getStatus());
                        }
                    } break;

                    // the rest only set the status if none was set before
                    default:
                        if (fullResult.getStatus() == null) {
                            fullResult.setStatus(result.getStatus());
                        }
                    break;
                    }
                }
            }
        }

        return fullResult;
    }
            
    
    /**
     * Request arguments go in first, then each item's name/value, then the item's arguments. The
     * first writer of a key wins, and later conflicts are logged and dropped. log must be set.
     */
    public Map<String, Object> buildOptions(Request request) {

        Map<String,Object> merged = new HashMap<String,Object>();
        Map<String,Object> args = request.getArguments();
        List<Item> items = request.getItems();

        // copy the arguments
        if (args != null)
            merged.putAll(args);

        if (items != null) {
            for (Item item : items) {
                // the item itself may be null
                String name = null;
                if ( item != null )
                    name=item.getName();

                // skip items without a name
                if ( name == null ) {
                    continue;
                }

                // A name conflict skips the whole item, including its own arguments, because the
                // continue comes before they are merged.
                if ( merged.containsKey(name)) {
                    this.log.error("Item value, conflict found while merging item '" 
                            + name  + "'  into the options map. This item was skipped and will NOT be sent to the connector method.");
                    continue;
                }

                //Found valid attr for the options map
                merged.put(name, item.getValue());

                Map<String,Object> itemArgs = item.getArguments();
                //this is an item with an attribute but not arguments
                if (itemArgs == null )
                    continue;

                //This item has attribute and arguments
                //If it's got a key set then there  are args to process
                if ( itemArgs.keySet() != null ) {
                    Iterator<String> keys = itemArgs.keySet().iterator();
                    if(keys != null) {
                        while ( keys.hasNext()) {
                            String key = keys.next();
                            if ( merged.containsKey(key) ) {
                                this.log.error("Item argument conflict found while merging attribute named '" 
                                   + key + "' into the options map. This item arg was skipped and will not t be sent to the connector method.");
                                continue;
                            }
                            //the arg was valid so put it into the options map
                            merged.put(key, itemArgs.get(key));
                        }
                    }
                }
            }

        }

        // An empty map becomes null, so connector methods receive null options rather than an
        // empty map.
        if ((null != merged) && merged.isEmpty()) {
            merged = null;
        }

        return merged;
    }
    
    
    //
    // Operations that require override
    //

    public Result create(String id, List<Item> items)
        throws ConnectorException,
               ObjectAlreadyExistsException,
               UnsupportedOperationException {

        throwUnsupported("create");
        return null;
    }

    public Result update(String id, List<Item> items)
        throws ConnectorException,
               ObjectNotFoundException,
               IllegalArgumentException,
               UnsupportedOperationException {

        throwUnsupported("update");
        return null;
    }

    public Result delete(String id, Map<String, Object> options)
        throws ConnectorException,
               ObjectNotFoundException,
               UnsupportedOperationException {

        throwUnsupported("delete");
        return null;
    }

    public Result enable(String id, Map<String, Object> options)
        throws ConnectorException,
               ObjectNotFoundException,
               UnsupportedOperationException {

        throwUnsupported("enable");
        return null;
    }

    public Result disable(String id, Map<String, Object> options)
        throws ConnectorException,
               ObjectNotFoundException,
               UnsupportedOperationException {

        throwUnsupported("disable");
        return null;
    }

    public Result unlock(String id, Map<String, Object> options)
        throws ConnectorException,
               ObjectNotFoundException,
               UnsupportedOperationException {

        throwUnsupported("unlock");
        return null;
    }

    public Result setPassword(String id, String newPassword, String currentPassword, Date expiration, Map<String, Object> options)
        throws ConnectorException,
               ObjectNotFoundException,
               UnsupportedOperationException {

        throwUnsupported("setPassword"); 
        return null;
    }

    public Result checkStatus(String id) throws ConnectorException,
                                                UnsupportedOperationException {
        throwUnsupported("checkStatus");
        return null;
    }

    /**
     * Returns null instead of throwing, unlike iterate(Partition).
     */
    public List<Partition> getIteratorPartitions(int suggestedPartitionCount, Filter filter, Map<String,Object> ops) throws ConnectorException {
        return null;
    }

    public Iterator<Map<String, Object>> iterate(Partition partition)
            throws ConnectorException, UnsupportedOperationException {

      throwUnsupported("iterate(Partition)");
      return null;  //Unreachable
   }

    /**
     * A null listener is ignored. Duplicates are not filtered, so a listener registered twice is
     * notified twice.
     */
    public void registerListener(ConnectorStateChangeListener listener) {
        if (listener != null) {
            if (_listeners == null) {
                _listeners = new ArrayList<ConnectorStateChangeListener>();
            }
            _listeners.add(listener);
        }
    }

    public void notifyListeners() {
        if (_listeners != null) {
            // Every listener receives the same _state map object, which is null if
            // setConnectorState was never called.
            for (ConnectorStateChangeListener chgListener : _listeners) {
                chgListener.updateConnectorState(_state);
            }
        }
    }

    // true for null, blank, "null" or a single space
    private boolean isNothing(String str) {
        // For example, "  " trims to empty and counts as nothing, as does the literal text "null".
        return isNullOrEmpty(str) || "null".equals(str) || " ".equals(str);
    }

    private boolean isNullOrEmpty(String str) {
        if(str == null) {
            return true;
        }
        return str.trim().length() == 0;
    }
}
