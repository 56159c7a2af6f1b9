package AST;

/** An owner parameter of a class, as o and p are of class C<o, p>. */
public class OwnerVariable extends Owner implements OwnerDeclaration {
  protected String tokenString_ID;

  public OwnerVariable(String p0) {
    tokenString_ID = p0;
  }
  public String getID() {
    return tokenString_ID;
  }
  public String name() {
    return getID();
  }
  public String asObject() {
    return "this." + name();
  }
  public boolean inside(OwnerDeclaration other) {
    return super.inside(other) || lookupOwnerInside(this, other);
  }
  public boolean isValidAt(ASTNode node) {
    return node.lookupOwnerVariable(name()).contains(this);
  }
}
