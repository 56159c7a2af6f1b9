package AST;

/** An owner name that names no owner, or more than one; valid nowhere. */
public class BadOwner extends Owner implements OwnerDeclaration {
  protected String tokenString_ID;

  public BadOwner(String p0) {
    tokenString_ID = p0;
  }
  public String name() { return tokenString_ID; }
  public boolean isBadOwner() { return true; }
  public boolean isValidAt(ASTNode node) { return false; }
}
