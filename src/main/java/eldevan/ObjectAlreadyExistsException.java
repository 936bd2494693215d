package eldevan;

/**
 * Exception thrown by create() when an object with the given native
 * identifier already exists.
 */
public class ObjectAlreadyExistsException extends ConnectorException {

    public ObjectAlreadyExistsException(String message) {
        super(message);
    }

} // class ObjectAlreadyExistsException
