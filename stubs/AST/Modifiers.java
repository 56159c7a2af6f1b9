package AST;

import java.util.Arrays;

/** Stand-in for JastAddJ's Modifiers: the modifier names, as written. */
public class Modifiers extends ASTNode<ASTNode> {
  /**
   * Names are kept in a field; JastAddJ holds Modifier child nodes instead.
   */
  private final java.util.List<String> names;

  public Modifiers(String... names) {
    this.names = Arrays.asList(names);
  }
  public boolean isStatic() {
    return names.contains("static");
  }
  public boolean isFinal() {
    return names.contains("final");
  }
  public Modifiers fullCopy() {
    return (Modifiers)super.fullCopy();
  }
  public void toString(StringBuffer s) {
    for(String name : names)
      s.append(name + " ");
  }
}
