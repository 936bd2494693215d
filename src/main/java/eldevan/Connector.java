package eldevan;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A Connector may be used to connect to an external system and support
 * provisioning, aggregation, pass-through authentication, and password
 * propagation.
 *
 * This interface uses these common names for certain operations:
 * - account: an entity that can authenticate to a system, encompasses both
 *   users and service accounts.
 * - group: grouping of accounts that may have a different permission model.
 * - role: grouping of entitlements, may easily map membership to accounts.
 * 
 * Objects (e.g. account) returned from a connector are represented as a Map
 * of name/value pairs and must have a native identifier as the value of the
 * identity attribute.  This identifier can be considered unique across all
 * objects of the same type returned from the connector.
 */
@SuppressWarnings("unchecked")
public interface Connector {
    /**
     * Values reported per object type by getSupportedFeatures. AbstractConnector reports only GET
     * and ITERATE, so callers see other features only when a subclass adds them.
     */
    public enum Feature { 
        GET, ITERATE, CREATE, UPDATE, DELETE, ENABLE, UNLOCK, SET_PASSWORD, AUTHENTICATE, 
        DISCOVER_SCHEMA, PERMISSIONS
    };

    // Common Object Types
    public static final String OBJECT_TYPE_ACCOUNT = "account";
    /**
     * Object type names are compared with equals against Schema.getObjectType in
     * ConnectorConfig.getSchema, so the match is case-sensitive.
     */
    public static final String OBJECT_TYPE_GROUP = "group";
    public static final String OBJECT_TYPE_TICKET = "ticket";

    // Common attributes used by provisioning plans.
    public static final String ATT_PASSWORD = "*password*";
    /**
     * Names wrapped in asterisks mark system attributes. On Create, provision moves ATT_PASSWORD
     * into the schema items. doSystemItems routes ATT_DISABLED to disable or enable and
     * ATT_PASSWORD to setPassword.
     */
    public static final String ATT_DISABLED = "*disabled*";
    /**
     * In doSystemItems only a false value is acted on (unlock); true yields a failed Result.
     */
    public static final String ATT_LOCKED = "*locked*";

    // permissions 
    public static final String ATT_PERMISSIONS = "*permissions*";

    // Identity deleted
    public static final String ATT_DELETED = "*deleted*";

    // Common argument names
    public static final String ARG_EXPIRATION = "expiration";
    /**
     * doSystemItems reads the current password and the expiration from the Item's getters, not
     * from arguments under these keys.
     */
    public static final String ARG_CURRENT = "current";
    public static final String ARG_PARTITION = "partition";

    /**
     * Return a list of object types supported by this connector.  A connector
     * should support at least type 'account'.
     *
     * @return list of object types supported by this connector
     */
    public List<String> getSupportedObjectTypes();

    /**
     * Return a list of features/operations supported by this connector
     * for the given object type. 
     *
     * @return list of features supported for the given object type
     */
    public List<Feature> getSupportedFeatures(String objectType);

    /**
     * Configure (or configure) a connector with the given configuration attributes.
     * This may be used to set or reset the configuration.
     *
     * @param config connector's configuration attributes
     * @param log Log to use in the Connector for logging. Must not be null.
     *
     * @throws IllegalArgumentException if the configuration is not valid
     */
    public void configure(ConnectorConfig config, Log log) throws IllegalArgumentException;

    /**
     * Return the configuration object used to configure the connector.
     */
    public ConnectorConfig getConfig();

    /**
     * Register a listener for connector state.
     *
     * @param listener ConnectorStateChangeListener object to notify when state changes.
     */
    public void registerListener(ConnectorStateChangeListener listener);

    /**
     * Notify listeners of the current state.
     */
    public void notifyListeners();

    /**
     * Set/modify connector state.
     *
     * @param attribute Name of attribute to set.
     * @param value Value of attribute to set.
     */
    public void setConnectorState(String attribute, Object value);

    /**
     * Signal to save the connector state.  What happens here is related to the implementation.
     */
    public void saveConnectorState();

    /**
     * Set the object type that the connector is currently working on.
     * If null this should set the connector to the default object type
     * which defaults to 'account'.
     *
     * @param type Object type that the connector is working on.
     *
     * @throws IllegalArgumentException if the given type is not supported.
     */
    public void setObjectType(String type) throws IllegalArgumentException;

    /**
     * Get the object type that the connector is currently working on.
     *
     * @return Object type that the connector is working on.
     */
    public String getObjectType();

    /**
     * Return the Log used for logging in the connector. This will
     * throw an IllegalStateException if no Log object has been set.
     *
     * @return  The Log object used for logging.
     */
    public Log getLog();

    /**
     * Close the connector.
     */
    public void close();

    /**
     * Test the connection to ensure a valid connection to the backend system.
     */
    public void testConnection() throws ConnectorException;

    /**
     * Discover the schema for a connector.  This should be overridden by
     * connectors that have a dynamic schema than can be discovered  from
     * native interface.
     *
     * If the connector doesn't support discover schema then just throw
     * UnsupportedOperationException. The default implementation will
     * just throw UnsupportedOperationException
     *
     * @return a Schema that describes this connector
     * 
     */
    public Schema discoverSchema() throws ConnectorException,
                                          UnsupportedOperationException;


    /**
     * Read an object with the given native identifier of the current object type.
     *
     * @param id Native identifier of the object to fetch.
     *
     * @return Map of name/value attributes for the object or null if an object
     * was not found.
     *
     * @throws ConnectorException contains the cause of an error.
     * @throws ObjectNotFoundException contains the id of the object not found.
     * @throws UnsupportedOperationException
     */
    public Map<String, Object> read(String id)
        throws ConnectorException, ObjectNotFoundException, UnsupportedOperationException;

    /**
     * Return  an iterator over the set of  objects in this connector context.
     *
     * A filter may be passed to use for selection.  This filter may also define
     * the objects that the iterator should return based on its type field.
     *
     * @param filter If non-null, filter to apply to the objects in iterator
     * 
     * @return Iterator that may be used to iterate over objects in this connector context.
     * 
     * @throws ConnectorException
     * @throws UnsupportedOperationException
     */
    public Iterator<Map<String,Object>> iterate(Filter filter) 
        throws ConnectorException, UnsupportedOperationException;


    /** 
     * Returns a List of partitions for iteration.  Partitions should be roughly
     * equivalent to the target  count suggestedPartitionCount.  It is the connector's
     * responsibility to construct the implementation of Partition  that should
     * be used to iterate. The count is only a suggestion it is up to the connector to
     * decide how many  partitions this method  should return to the caller.
     * @param suggestedPartitionCount Recommended partition count for iteration
     * @param filter                  If non-null, filter to apply to the objects in iterator
     * @param  options                Map that may contain operation specific settings.
     *
     * @throws ConnectorException
     */
    public List<Partition> getIteratorPartitions(int suggestedPartitionCount, 
                                                 Filter filter, Map<String,Object> options)
        throws ConnectorException, UnsupportedOperationException;

    /**
     * Iterate the objects in the given partition.  The partition passed into this
     * method should only have been retrieved from a call to getIteratorPartitions, 
     * not self created.  
     * @return Iterator that may be used to iterate over objects in this connector context.
     * @throws ConnectorException
     */
    public Iterator<Map<String, Object>> iterate(Partition partition)
        throws ConnectorException, UnsupportedOperationException;

    /**
     * Authenticate given username and password
     *
     * In cases where authentication can not be performed because the user
     * does not exist an ObjectNotFoundException should be thrown.
     *
     * In cases where the authentication is performed but fails for any reason
     * an AuthenticationFailedException should be thrown.  This should be thrown
     * even if the authentication fails because the password is expired. An
     * ExpiredPasswordException may be thrown in addition to this but this can
     * only be thrown when the authentication fails because the password is
     * expired.
     *
     * In cases where the authentication is performed, fails because the password
     * is expired and a policy exists to allow the password to be reset when
     * expired, an ExpiredPasswordException is thrown.
     *
     * @param identity account native identifier of the account to authenticate
     * @param password  password to authenticate
     *
     * @return Map of attributes for the authenticated account
     *
     * @throws ConnectorException Exception indicating some error or exceptional
     *                            condition occurred during authentication.
     * @throws AuthenticationFailedException Exception indicating the
     *                                       authentication failed. In some
     *                                       instances ExpiredPasswordException
     *                                       may also be thrown.
     * @throws ExpiredPasswordException Exception indicating the password for the
     *                                  supplied user is expired and cannot be
     *                                  authenticated with.
     * @throws ObjectNotFoundException Exception indicating some object was not
     *                                   found, and that authentication cannot
     *                                   be performed.
     * @throws UnsupportedOperationException if this operation is not supported
     */
    public Map<String,Object> authenticate(String identity, String password)
        throws ConnectorException,
               AuthenticationFailedException,
               ExpiredPasswordException,
               ObjectNotFoundException,
               UnsupportedOperationException;

    /**
     * Authenticate based on the given options. This is used to authenticate
     * other objects besides accounts, and to authenticate more than just
     * password.
     *
     * In cases where authentication can not be performed because the object
     * does not exist an ObjectNotFoundException should be thrown.
     *
     * In cases where the authentication is performed but fails for any reason
     * an AuthenticationFailedException should be thrown.  This should be thrown
     * even if the authentication fails because the password is expired. An
     * ExpiredPasswordException may be thrown in addition to this but this can
     * only be thrown when the authentication fails because the password is
     * expired.
     *
     * In cases where the authentication is performed, fails because the password
     * is expired and a policy exists to allow the password to be reset when
     * expired, an ExpiredPasswordException is thrown.
     *
     * @param accountId native identifier of the account to authenticate
     * @param options  Map of options to perform the authentication with.
     *
     * @return Map of attributes for the authenticated account
     *
     * @throws ConnectorException Exception indicating some error or exceptional
     *                            condition occurred during authentication.
     * @throws AuthenticationFailedException Exception indicating the
     *                                       authentication failed. In some
     *                                       instances ExpiredPasswordException
     *                                       may also be thrown.
     * @throws ExpiredPasswordException Exception indicating the password for the
     *                                  supplied user is expired and cannot be
     *                                  authenticated with.
     * @throws ObjectNotFoundException Exception indicating some object was not
     *                                   found, and that authentication cannot
     *                                   be performed.
     * @throws UnsupportedOperationException if this operation is not supported
     */
    public Map<String,Object> authenticate(String accountId, Map<String,Object> options)
        throws ConnectorException, 
               AuthenticationFailedException, 
               ExpiredPasswordException, 
               ObjectNotFoundException,
               UnsupportedOperationException;


    /**
     * Given a provisioning request, perform the operation specified in the plan.
     * The Plan is marked up with different levels of status, reflecting whether
     * the overall plan was sent in, and the status of each request, AKA object
     * (account, group etc) being operated on.
     * 
     * 
     * Implementations should try and process the Request.  Exceptional conditions and 
     * failures should be expressed by marking up the Plan object passed in. DO NOT
     * throw an exception to the caller if at the level of an object request error
     * (e.g. AccountRequest) happens,  actually mark up the Plan  with the 
     * appropriate results returned from your target system.
     * @param plan Provisioning plan to apply to objects
     *
     * @throws ConnectorException Exception indicating some error or exceptional
     *                            condition occurred during provisioning.
     */
    public void provision(Plan plan)
        throws ConnectorException, UnsupportedOperationException;

    /**
     * Check a result that has a queued status to see the result status.
     *
     * @param instanceId ID of the remote instance to check.
     *
     * @return Result Result indicating the current status of the request.
     */
    public Result checkStatus(String instanceId) 
        throws ConnectorException, ObjectNotFoundException, UnsupportedOperationException;
}
