package opaque;

/**
 * Anchor for the resources in the package folder opaque/ (opaque.class.getResource).
 */
public class opaque {
}
