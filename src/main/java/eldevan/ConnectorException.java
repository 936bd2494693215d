package eldevan;

/**
 * Unchecked exception representing an error or exceptional condition in a
 * connector.
 */
public class ConnectorException extends RuntimeException {

    public ConnectorException(String message) {
        super(message);
    }

    public ConnectorException(Throwable t) {
        super(t);
    }

} // class ConnectorException
