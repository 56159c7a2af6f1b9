package AST;

/** Stand-in for the JastAdd runtime's evaluation state; nothing crosses a rewrite boundary here. */
public class ASTNode$State {
  public int boundariesCrossed = 0;
}
