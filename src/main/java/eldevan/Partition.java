package eldevan;

/**
 * A part of the objects to iterate, made by a connector's getIteratorPartitions.
 */
public class Partition {
}
