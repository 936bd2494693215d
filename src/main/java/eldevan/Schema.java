package eldevan;

/**
 * Describes an object type that a connector deals with and the attribute
 * holding the native identifier of its objects.
 */
public class Schema {

    // The object type, such as account or group.
    private String objectType;

    // The name of the attribute that holds the native identifier.
    private String identityAttribute;

    /**
     * @param objectType The object type this schema describes.
     * @param identityAttribute The name of the identity attribute.
     */
    public Schema(String objectType, String identityAttribute) {
        this.objectType = objectType;
        this.identityAttribute = identityAttribute;
    }

    /**
     * @return The object type this schema describes.
     */
    public String getObjectType() {
        return objectType;
    }

    /**
     * @return The name of the identity attribute.
     */
    public String getIdentityAttribute() {
        return identityAttribute;
    }
}
