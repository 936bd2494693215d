package eldevan;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A name and a value to provision on an object, with the arguments and the
 * Result that go with it.
 */
public class Item {

    // The attribute name, such as "mail" or Connector.ATT_PASSWORD.
    private String name;

    // The value to provision.
    private Object value;

    // The current password, for a password item.
    private String current;

    // The expiration, for a password item.
    private Date expiration;

    // Arguments merged into the options map by buildOptions.
    private Map<String, Object> arguments;

    // The Result of provisioning this item.
    private Result result;

    /**
     * @param name The attribute name.
     * @param value The value to provision.
     */
    public Item(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /**
     * @return The attribute name.
     */
    public String getName() {
        return name;
    }

    /**
     * @return The value to provision.
     */
    public Object getValue() {
        return value;
    }

    /**
     * @return The value as a boolean through Util.otob.
     */
    public boolean getBoolean() {
        return Util.otob(value);
    }

    /**
     * @return The value's toString(), or null for a null value.
     */
    public String getString() {
        return (null != value) ? value.toString() : null;
    }

    /**
     * @return The current password, or null.
     */
    public String getCurrent() {
        return current;
    }

    /**
     * @param current The current password.
     */
    public void setCurrent(String current) {
        this.current = current;
    }

    /**
     * @return The expiration, or null.
     */
    public Date getExpiration() {
        return expiration;
    }

    /**
     * @param expiration The expiration of the password.
     */
    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    /**
     * @return The item's arguments, or null.
     */
    public Map<String, Object> getArguments() {
        return arguments;
    }

    /**
     * @param arguments The item's arguments.
     */
    public void setArguments(Map<String, Object> arguments) {
        this.arguments = arguments;
    }

    /**
     * @return The Result of provisioning this item, or null.
     */
    public Result getResult() {
        return result;
    }

    /**
     * @param result The Result of provisioning this item.
     */
    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Remove the first item with the given name from the list.
     *
     * @param items List of items, may be null.
     * @param name Name of the item to remove.
     *
     * @return The removed item, or null if there is none.
     */
    public static Item remove(List<Item> items, String name) {
        Item found = null;
        if (null != items) {
            Iterator<Item> it = items.iterator();
            while ((null == found) && it.hasNext()) {
                Item item = it.next();
                if (Objects.equals(name, item.getName())) {
                    found = item;
                    it.remove();
                }
            }
        }
        return found;
    }
}
