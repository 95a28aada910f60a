/*
 * Declares an empty class with no fields, constructors or methods.
 */
package nc.lfw.reference.model;

public class ReferencePageMetaInitUtil  {
}
