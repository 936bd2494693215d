package eldevan;

/**
 * Selection criteria passed to Connector.iterate and getIteratorPartitions.
 */
public class Filter {
}
