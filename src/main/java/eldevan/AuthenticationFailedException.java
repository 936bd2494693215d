package eldevan;

/**
 * Exception representing an authentication failure.  This may be thrown
 * from the authenticate() method.
 */
public class AuthenticationFailedException extends Exception {
    
    ///////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    ///////////////////////////////////////////////////////////////////////

    public AuthenticationFailedException() {
    }
    
    public AuthenticationFailedException(String message) {
        super(message);
    }

    /**
     * ExpiredPasswordException extends this class, so catching it also catches expired-password
     * failures.
     */
    public AuthenticationFailedException(Throwable t) {
        super(t);
    }

} // class AuthenticationFailedException
