package AST;

/** An owner not known, consistent with every owner. */
public class UnknownOwner extends Owner implements OwnerDeclaration {
  public String name() { return "?"; }
  public boolean isUnknownOwner() { return true; }
}
