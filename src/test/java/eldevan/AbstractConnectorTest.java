/*
 * Tests AbstractConnector through TestConnector, a subclass that records each call as "op detail"
 * and answers with a status set per operation. setUp configures group ("cn") and account ("name")
 * schemas and sets a null object type. Each test then covers one area: configuration and settings
 * lookup, identity, plan provisioning, system items and how their statuses combine, retry
 * classification, options merging, state and listeners, capabilities and value conversion.
 * Assertions compare the whole recorded call list, so the order of calls matters as much as the
 * returned Results.
 */
package eldevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.LogFactory;
import org.junit.Before;
import org.junit.Test;

public class AbstractConnectorTest {

    /**
     * Records each call, and answers with the status set for that operation,
     * Committed by default.
     */
    static class TestConnector extends AbstractConnector {
        /**
         * Calls in the order they happened; tests compare the whole list with assertEquals.
         */
        List<String> calls = new ArrayList<String>();
        /**
         * Keyed by operation name; an operation with no entry answers Committed.
         */
        Map<String, Result.Status> statuses = new HashMap<String, Result.Status>();

        public Map<String, Object> read(String id) {
            return null;
        }

        public Iterator<Map<String, Object>> iterate(Filter filter) {
            return null;
        }

        public Result create(String id, List<Item> items) {
            // The detail is the key set of the item map, so assertions show exactly which items
            // reached create, e.g. "[name, *password*]".
            return answer("create", itemsToMap(items).keySet().toString());
        }

        public Result update(String id, List<Item> items) {
            return answer("update", itemsToMap(items).keySet().toString());
        }

        public Result delete(String id, Map<String, Object> options) {
            // Delete always reports the object as missing, so a Delete request can be checked to
            // end Committed anyway.
            throw new ObjectNotFoundException(id);
        }

        public Result enable(String id, Map<String, Object> options) {
            return answer("enable", id);
        }

        public Result disable(String id, Map<String, Object> options) {
            return answer("disable", id);
        }

        public Result unlock(String id, Map<String, Object> options) {
            return answer("unlock", id);
        }

        public Result setPassword(String id, String newPassword, String currentPassword,
                                  Date expiration, Map<String, Object> options) {
            return answer("setPassword", newPassword + "/" + currentPassword + "/" + expiration);
        }

        /**
         * A Failed status goes through fail with a message containing "connection reset", which
         * lets a configured retryable phrase match it; any other status is set as is.
         */
        private Result answer(String op, String detail) {
            calls.add(op + " " + detail);
            Result result = new Result();
            Result.Status status = statuses.getOrDefault(op, Result.Status.Committed);
            if (Result.Status.Failed == status) {
                result.fail(op + " failed: connection reset");
            } else {
                result.setStatus(status);
            }
            return result;
        }
    }

    private ConnectorConfig config;
    private Log log;
    private TestConnector connector;

    @Before
    public void setUp() {
        config = new ConnectorConfig();
        config.addSchema(new Schema(Connector.OBJECT_TYPE_GROUP, "cn"));
        config.addSchema(new Schema(Connector.OBJECT_TYPE_ACCOUNT, "name"));
        log = new Log(LogFactory.getLog(AbstractConnectorTest.class));
        connector = new TestConnector();
        connector.configure(config, log);
        // With a null type the connector is expected to use the account type.
        connector.setObjectType(null);
    }

    /**
     * Values come in name-value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
     * last name.
     */
    private static Request request(Request.Operation op, String id, Object... namesAndValues) {
        Request req = new Request(op, id);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            req.add(new Item((String)namesAndValues[i], namesAndValues[i + 1]));
        }
        return req;
    }

    @Test
    public void configureNeedsConfigAndLog() {
        assertSame(config, connector.getConfig());
        assertSame(log, connector.getLog());
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> connector.configure(null, log));
        assertEquals("ConnectorConfig is required", e.getMessage());
        e = assertThrows(IllegalArgumentException.class, () -> connector.configure(config, null));
        assertEquals("Log is required", e.getMessage());
        // A connector that was never configured throws IllegalStateException when asked for its
        // log.
        assertThrows(IllegalStateException.class, () -> new TestConnector().getLog());
    }

    @Test
    public void readsSettings() {
        config.setAttribute("pageSize", 10);
        config.setAttribute("account.pageSize", "5");
        config.setAttribute("flag", "TRUE");
        config.setAttribute("count", "ten");
        // The "account." prefixed key wins for account, while group falls back to the plain key,
        // and the Integer 10 comes back as the string "10".
        assertEquals("5", config.getTypedAttribute("pageSize", "account"));
        assertEquals("10", config.getTypedAttribute("pageSize", "group"));
        // getString on the connector is expected to give the plain value "10", not the
        // account-prefixed "5".
        assertEquals("10", connector.getString("pageSize"));
        assertTrue(connector.getBoolean("flag"));
        assertFalse(connector.getBoolean("absent"));
        assertThrows(ConnectorException.class, () -> connector.getRequiredString("absent"));
        // The default is used only when the key is absent; a value that does not parse, like
        // "ten", throws ConnectorException.
        assertEquals(7, connector.getInt("absent", 7));
        assertThrows(ConnectorException.class, () -> connector.getInt("count", 7));
    }

    @Test
    public void objectTypeSelectsSchemaAndIdentity() {
        assertEquals(Connector.OBJECT_TYPE_ACCOUNT, connector.getObjectType());
        assertEquals("name", connector.getSchema().getIdentityAttribute());
        Map<String, Object> account = new HashMap<String, Object>();
        account.put("name", "u1");
        assertEquals("u1", connector.getNativeIdentifier(account));
        account.remove("name");
        // Without the identity attribute "name", getNativeIdentifier throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> connector.getNativeIdentifier(account));
    }

    @Test
    public void provisionsPlan() {
        Plan plan = new Plan();
        plan.add(request(Request.Operation.Create, "u1", "name", "u1", Connector.ATT_PASSWORD, "pw"));
        // a system item with no handler, such as *permissions*, is passed over
        plan.add(request(null, "u1", "mail", "m", "*permissions*", "x", Connector.ATT_DISABLED, true));
        plan.add(request(Request.Operation.Delete, "gone"));
        plan.add(request(Request.Operation.Modify, null, "mail", "m"));
        connector.provision(plan);

        // On create, *password* stays in the items passed to create; on the modify, mail goes to
        // update, *permissions* is dropped, and *disabled* true becomes a disable call.
        assertEquals(List.of("create [name, *password*]", "update [mail]", "disable u1"), connector.calls);
        List<Request> requests = plan.getRequests();
        // The first three, including the Delete of the missing "gone", are expected Committed.
        for (int i = 0; i < 3; i++) {
            assertEquals(Result.Status.Committed, requests.get(i).getResult().getStatus());
        }
        Result missingId = requests.get(3).getResult();
        assertEquals(Result.Status.Failed, missingId.getStatus());
        assertTrue(missingId.getMessages().get(0).contains("missing an id"));
    }

    @Test
    public void systemItemsCallOperationsAndCombineStatus() {
        connector.statuses.put("unlock", Result.Status.Retry);
        connector.statuses.put("enable", Result.Status.Queued);
        // Items: lock true, lock false, password, then disabled as the string "false", which reads
        // as false and so calls enable.
        Request req = request(Request.Operation.Modify, "u1", Connector.ATT_LOCKED, true,
                Connector.ATT_LOCKED, false, Connector.ATT_PASSWORD, "new", Connector.ATT_DISABLED, "false");
        req.getItems().get(2).setCurrent("old");
        req.getItems().get(2).setExpiration(new Date(42));
        Result result = connector.doSystemItems(req, req.getSystemItems(), "u1");
        // Lock true makes no call, lock false calls unlock, and the password item passes its
        // current value and expiration to setPassword.
        assertEquals(List.of("unlock u1", "setPassword new/old/" + new Date(42), "enable u1"), connector.calls);
        assertEquals("Lock not supported", req.getItems().get(0).getResult().getMessages().get(0));
        // One failed item makes the whole result Failed, despite the Retry from unlock and Queued
        // from enable.
        assertEquals(Result.Status.Failed, result.getStatus());

        req = request(Request.Operation.Modify, "u1", Connector.ATT_LOCKED, false, Connector.ATT_DISABLED, false);
        // Retry from unlock and Queued from enable combine to Retry.
        assertEquals(Result.Status.Retry, connector.doSystemItems(req, req.getSystemItems(), "u1").getStatus());
        req = request(Request.Operation.Modify, "u1", Connector.ATT_PASSWORD, "p", Connector.ATT_DISABLED, false);
        // Committed from setPassword and Queued from enable combine to Queued.
        assertEquals(Result.Status.Queued, connector.doSystemItems(req, req.getSystemItems(), "u1").getStatus());

        connector.calls.clear();
        connector.statuses.put("create", Result.Status.Failed);
        Plan plan = new Plan();
        plan.add(request(Request.Operation.Create, "u2", "name", "u2", Connector.ATT_DISABLED, true));
        connector.provision(plan);
        // The failed create stops the disable from running, and the *disabled* item never reaches
        // create.
        assertEquals(List.of("create [name]"), connector.calls);
        assertEquals(Result.Status.Failed, plan.getRequests().get(0).getResult().getStatus());
    }

    @Test
    public void classesRetryableFailures() {
        // A ConnectException cause counts as retryable even before any phrases are configured.
        assertTrue(connector.shouldRetry(new Exception(new ConnectException()), null));
        // Without configured phrases, a bare message is not retryable.
        assertFalse(connector.shouldRetry(null, "connection reset"));
        config.setAttribute(AbstractConnector.CONFIG_RETRYABLE_ERRORS, new ArrayList<String>(List.of("Connection Reset")));
        // The configured phrase matches inside the message regardless of case.
        assertTrue(connector.shouldRetry(new Exception("SocketException: CONNECTION RESET by peer"), null));
        assertFalse(connector.shouldRetry(new Exception("bad password"), null));

        connector.statuses.put("update", Result.Status.Failed);
        Plan plan = new Plan();
        plan.add(request(Request.Operation.Modify, "u1", "mail", "m"));
        connector.provision(plan);
        // The failed update's message contains "connection reset", so provision records Retry
        // instead of Failed.
        assertEquals(Result.Status.Retry, plan.getRequests().get(0).getResult().getStatus());
    }

    @Test
    public void buildsOptions() {
        Request req = request(Request.Operation.Modify, "u1", "a", 2, "b", 3);
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("a", 1);
        req.setArguments(args);
        Map<String, Object> itemArgs = new HashMap<String, Object>();
        itemArgs.put("c", 4);
        itemArgs.put("b", 5);
        req.getItems().get(0).setArguments(Map.of("d", 6));
        req.getItems().get(1).setArguments(itemArgs);
        // Expected: a is 1 from the request arguments (not item a's value 2), b is 3, c is 4 from
        // item b's arguments, and item a's d is absent.
        assertEquals(Map.of("a", 1, "b", 3, "c", 4), connector.buildOptions(req));
        // With no arguments anywhere the options are null, not an empty map.
        assertNull(connector.buildOptions(new Request(Request.Operation.Modify, "u1")));
    }

    @Test
    public void keepsDeltaAggregationState() {
        Map<String, Object> state = new HashMap<String, Object>();
        connector.setDeltaAggregationState(state);
        assertSame(state, connector.getDeltaAggregationState());
        // The state lives in the config attribute, so a value that is not a map reads back as
        // null.
        config.setAttribute(ConnectorConfig.CONFIG_DELTA_AGGREGATION_STATE, "not a map");
        assertNull(connector.getDeltaAggregationState());
    }

    @Test
    public void notifiesListenersOfState() {
        List<Map<String, Object>> seen = new ArrayList<Map<String, Object>>();
        connector.registerListener(seen::add);
        // A null listener is ignored, so exactly one notification is recorded below.
        connector.registerListener(null);
        connector.setConnectorState("cursor", 7);
        connector.saveConnectorState();
        assertEquals(List.of(Map.of("cursor", 7)), seen);
    }

    @Test
    public void reportsCapabilitiesAndUnsupportedOperations() {
        assertEquals(List.of(Connector.OBJECT_TYPE_ACCOUNT), connector.getSupportedObjectTypes());
        // Only account is a supported type, and group is expected to report just GET and ITERATE.
        assertEquals(List.of(Connector.Feature.GET, Connector.Feature.ITERATE),
                connector.getSupportedFeatures(Connector.OBJECT_TYPE_GROUP));
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
                () -> connector.checkStatus("q1"));
        // The message names the operation and the connector's class.
        assertTrue(e.getMessage().contains("checkStatus not supported by " + TestConnector.class));
    }

    @Test
    public void convertsValues() {
        List<Object> list = new ArrayList<Object>();
        // An existing list comes back as the same instance, null becomes an empty list, and a
        // single value is wrapped.
        assertSame(list, AbstractConnector.getAsList(list));
        assertEquals(List.of(), AbstractConnector.getAsList(null));
        assertEquals(List.of("a"), AbstractConnector.getAsStringList("a"));
        List<Item> items = List.of(new Item("a", 1), new Item(null, 2), new Item("a", 3));
        // The item with a null name is dropped and the later "a" replaces the earlier one, leaving
        // a=3.
        assertEquals(Map.of("a", 3), connector.itemsToMap(items));
    }

    @Test
    public void expiredPasswordIsAnAuthenticationFailure() {
        try {
            // ExpiredPasswordException is caught as an AuthenticationFailedException, with the id
            // quoted in its message.
            throw new ExpiredPasswordException("u1");
        } catch (AuthenticationFailedException e) {
            assertEquals("The password for 'u1' has expired.", e.getMessage());
        }
    }
}
