package AST;

/** The owner this, the current object; all of a class's this owners are the one owner. */
public class ThisOwner extends Owner implements OwnerDeclaration {
  public String name() { return "this"; }
  public boolean isThisOwner() { return true; }
  public boolean isConcreteOwner() { return true; }
  public String asObject() { return "this"; }
  public boolean inside(OwnerDeclaration other) {
    return super.inside(other) || lookupOwnerInside(this, other);
  }
  public boolean equals(Object o) { return o instanceof ThisOwner; }
  public int hashCode() { return 2; }
}
