package eldevan;

/**
 * Exception thrown when an object with the requested native identifier does
 * not exist.  provision() records it as Committed on a Delete.
 */
public class ObjectNotFoundException extends ConnectorException {

    public ObjectNotFoundException(String message) {
        super(message);
    }

} // class ObjectNotFoundException
