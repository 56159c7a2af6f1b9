package AST;

/** The world owner, which owns everything; all world owners are the one owner. */
public class World extends Owner implements OwnerDeclaration {
  public String name() { return "world"; }
  public boolean isWorld() { return true; }
  public boolean isConcreteOwner() { return true; }
  public boolean equals(Object o) { return o instanceof World; }
  public int hashCode() { return 1; }
}
