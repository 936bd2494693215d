package eldevan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A request to provision one object: an operation, the object's native
 * identifier, its items and arguments, and the Result once provisioned.
 */
public class Request {

    /**
     * The operation a request asks for.
     */
    public enum Operation {
        Create, Modify, Delete
    };

    // The operation, null meaning Modify.
    private Operation operation;

    // The native identifier of the object.
    private String id;

    // Arguments merged into the options map by buildOptions.
    private Map<String, Object> arguments;

    // The items to provision, null until one is added.
    private List<Item> items;

    // The Result of provisioning this request.
    private Result result;

    /**
     * @param operation The operation, or null for Modify.
     * @param id The native identifier of the object, may be null for Create.
     */
    public Request(Operation operation, String id) {
        this.operation = operation;
        this.id = id;
    }

    /**
     * @return The native identifier of the object.
     */
    public String getId() {
        return id;
    }

    /**
     * @return The operation, or Modify when none was given.
     */
    public Operation getEffectiveOperation() {
        return (null != operation) ? operation : Operation.Modify;
    }

    /**
     * @return The request's arguments, or null.
     */
    public Map<String, Object> getArguments() {
        return arguments;
    }

    /**
     * @param arguments The request's arguments.
     */
    public void setArguments(Map<String, Object> arguments) {
        this.arguments = arguments;
    }

    /**
     * @return The items, or null if none was added.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * Add an item to the request.
     *
     * @param item Item to add.
     */
    public void add(Item item) {
        if (null != item) {
            if (null == this.items) {
                this.items = new ArrayList<Item>();
            }

            this.items.add(item);
        }
    }

    /**
     * @return The Result of provisioning this request, or null.
     */
    public Result getResult() {
        return result;
    }

    /**
     * @param result The Result of provisioning this request.
     */
    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * @return A new list of the items that are not system attributes, or
     *         null when there is none.
     */
    public List<Item> getSchemaItems() {
        return getItems(false);
    }

    /**
     * @return A new list of the system attribute items, whose names are
     *         wrapped in asterisks, or null when there is none.
     */
    public List<Item> getSystemItems() {
        return getItems(true);
    }

    private List<Item> getItems(boolean system) {
        List<Item> found = null;
        if (null != this.items) {
            for (Item item : this.items) {
                String name = item.getName();
                boolean isSystem = (null != name) && (name.length() > 1)
                        && name.startsWith("*") && name.endsWith("*");
                if (isSystem == system) {
                    if (null == found) {
                        found = new ArrayList<Item>();
                    }
                    found.add(item);
                }
            }
        }
        return found;
    }
}
