/*
 * Builds an in-memory account connector on AbstractConnector and runs one plan through it. main
 * configures an account schema whose identity attribute is "name" and a list of retryable error
 * phrases. It then queues a create, a modify with a password change, a lock, a delete of a missing
 * object and an id-less modify, hands the plan to provision, and prints each request's effective
 * operation, status and messages. The accounts map is the only state, so the final read shows what
 * the plan left behind.
 */
import java.util.*;

import org.apache.commons.logging.LogFactory;

import eldevan.*;

/**
 * Does the caller's part: a small connector that keeps accounts in a map, and
 * a main that configures it and provisions one plan through it.
 * Arguments: [account id] [password] [new password].
 */
public class ProvisionExample {

    /**
     * A connector whose accounts live in a map, keyed by native identifier.
     */
    static class MapConnector extends AbstractConnector {
        /**
         * Keys come from getNativeIdentifier on the item map at create, so later calls must pass
         * that same value or find throws ObjectNotFoundException.
         */
        private Map<String, Map<String, Object>> accounts = new HashMap<String, Map<String, Object>>();

        public Map<String, Object> read(String id) {
            return accounts.get(id);
        }

        public Iterator<Map<String, Object>> iterate(Filter filter) {
            return accounts.values().iterator();
        }

        /**
         * The id argument is not used here; the key is read from the items, e.g. an item
         * name=alice stores the account under "alice". A duplicate key throws before put, so an
         * existing account is never overwritten.
         */
        public Result create(String id, List<Item> items) {
            Map<String, Object> account = itemsToMap(items);
            String nativeId = getNativeIdentifier(account);
            if (accounts.containsKey(nativeId)) {
                throw new ObjectAlreadyExistsException(nativeId + " already exists");
            }
            accounts.put(nativeId, account);
            return committed();
        }

        public Result update(String id, List<Item> items) {
            // putAll merges, so attributes not named in the items keep their old values; a missing
            // id throws from find before anything changes.
            find(id).putAll(itemsToMap(items));
            return committed();
        }

        public Result delete(String id, Map<String, Object> options) {
            // find runs first so a missing id throws ObjectNotFoundException instead of remove
            // quietly doing nothing.
            find(id);
            accounts.remove(id);
            return committed();
        }

        public Result enable(String id, Map<String, Object> options) {
            find(id).put(ATT_DISABLED, false);
            return committed();
        }

        public Result disable(String id, Map<String, Object> options) {
            find(id).put(ATT_DISABLED, true);
            return committed();
        }

        public Result setPassword(String id, String newPassword, String currentPassword,
                                  Date expiration, Map<String, Object> options) {
            Map<String, Object> account = find(id);
            // The result starts Committed; a mismatch turns it Failed with a message and leaves
            // the stored password as it was, while a null current password skips the check.
            Result result = committed();
            if ((null != currentPassword) && !currentPassword.equals(account.get(ATT_PASSWORD))) {
                result.fail("Current password does not match");
            } else {
                account.put(ATT_PASSWORD, newPassword);
            }
            return result;
        }

        private Map<String, Object> find(String id) {
            Map<String, Object> account = accounts.get(id);
            if (null == account) {
                throw new ObjectNotFoundException(id + " not found");
            }
            return account;
        }

        /**
         * A new Result each call, since callers may mark it failed or add messages to it.
         */
        private Result committed() {
            Result result = new Result();
            result.setStatus(Result.Status.Committed);
            return result;
        }
    }

    public static void main(String[] args) {
        String id = (args.length > 0) ? args[0] : "alice";
        String password = (args.length > 1) ? args[1] : "Secret1";
        String newPassword = (args.length > 2) ? args[2] : "Secret2";

        ConnectorConfig config = new ConnectorConfig();
        config.addSchema(new Schema(Connector.OBJECT_TYPE_ACCOUNT, "name"));
        // These phrases decide whether a failure whose message contains one of them is reported as
        // Retry rather than Failed.
        config.setAttribute(AbstractConnector.CONFIG_RETRYABLE_ERRORS,
                new ArrayList<String>(List.of("connection reset", "timed out")));

        MapConnector connector = new MapConnector();
        connector.configure(config, new Log(LogFactory.getLog(ProvisionExample.class)));
        connector.setObjectType(null);

        Plan plan = new Plan();
        Request create = new Request(Request.Operation.Create, id);
        create.add(new Item("name", id));
        create.add(new Item("mail", id + "@example.com"));
        create.add(new Item(Connector.ATT_PASSWORD, password));
        // System items such as this one are taken out of the create and applied after it, and only
        // if the create does not fail.
        create.add(new Item(Connector.ATT_DISABLED, true));
        plan.add(create);

        Request modify = new Request(Request.Operation.Modify, id);
        modify.add(new Item("mail", id + "@example.org"));
        Item pwd = new Item(Connector.ATT_PASSWORD, newPassword);
        // The current value matches the password stored by the create, so setPassword replaces it.
        pwd.setCurrent(password);
        modify.add(pwd);
        plan.add(modify);

        Request lock = new Request(Request.Operation.Modify, id);
        // Locking to true is answered with a failed item result, "Lock not supported", so this
        // request ends Failed.
        lock.add(new Item(Connector.ATT_LOCKED, true));
        plan.add(lock);

        // Deleting an object that does not exist still ends Committed.
        plan.add(new Request(Request.Operation.Delete, "nobody"));
        // A request with no id fails with a message saying it is missing an id.
        plan.add(new Request(Request.Operation.Modify, null));

        connector.provision(plan);

        for (Request req : plan.getRequests()) {
            Result result = req.getResult();
            System.out.println(req.getEffectiveOperation() + " " + req.getId() + ": "
                    + result.getStatus() + " " + result.getMessages());
        }
        System.out.println("Stored " + id + ": " + connector.read(id));
    }
}
