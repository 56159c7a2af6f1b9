package AST;

/** An owner written by name: an owner parameter or a final field of the enclosing class. */
public class OwnerAccess extends Owner {
  protected String tokenString_ID;

  public OwnerAccess(String p0) {
    tokenString_ID = p0;
  }
  public String getID() {
    return tokenString_ID;
  }
  public String name() {
    return getID();
  }
  /** The one declaration of this name, or a BadOwner where none or several match. */
  public OwnerDeclaration decl() {
    SimpleSet decls = lookupOwnerVariable(getID());
    return decls.size() == 1 ? (OwnerDeclaration)decls.iterator().next() : new BadOwner(getID());
  }
}
