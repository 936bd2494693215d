package eldevan;

/**
 * Exception representing an expired password failure.  This may be thrown
 * from the authenticate() method.
 */
public class ExpiredPasswordException extends AuthenticationFailedException {
    
    ///////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    ///////////////////////////////////////////////////////////////////////

    public ExpiredPasswordException() {
    }

    /**
     * The argument is a user name, not a message. For example, "u1" gives "The password for 'u1'
     * has expired."
     */
    public ExpiredPasswordException(String username) {
        super("The password for '" + username + "' has expired.");
    }
    
    public ExpiredPasswordException(Throwable t) {
        super(t);
    }

} // class ExpiredPasswordException
