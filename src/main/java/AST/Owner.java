package AST;

/**
 * An owner written in a type's owner arguments. The rules below serve the owners that are their
 * own declaration: world, this, unknown, bad and the owner parameters.
 */
public abstract class Owner extends ASTNode<ASTNode> {
  public abstract String name();
  public OwnerDeclaration decl() { return (OwnerDeclaration)this; }

  public boolean isWorld() { return false; }
  public boolean isThisOwner() { return false; }
  public boolean isUnknownOwner() { return false; }
  public boolean isDependentOwner() { return false; }
  public boolean isConcreteOwner() { return false; }
  public boolean isBadOwner() { return false; }
  /** The Java expression for the owner's runtime object; null where it has none. */
  public String asObject() { return "null"; }
  public boolean isValidAt(ASTNode node) { return true; }

  public boolean inside(OwnerDeclaration other) {
    return other.isWorld() || equals(other);
  }
  public boolean consistent(OwnerDeclaration other) {
    return equals(other) || isUnknownOwner() || other.isUnknownOwner();
  }
  public boolean subcon(OwnerDeclaration other) {
    return equals(other) || other.isUnknownOwner();
  }
  public void toString(StringBuffer s) {
    s.append(name());
  }
}
