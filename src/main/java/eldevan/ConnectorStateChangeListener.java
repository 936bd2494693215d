package eldevan;

import java.util.Map;

/**
 * Listener registered with a connector to receive its state when it is saved.
 */
public interface ConnectorStateChangeListener {

    /**
     * Called with the connector's state map, which is null if no state was set.
     *
     * @param state Map of connector state attributes.
     */
    public void updateConnectorState(Map<String, Object> state);
}
