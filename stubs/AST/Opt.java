package AST;

/** Stand-in for the JastAdd runtime's Opt node: no child, or one. */
public class Opt<T extends ASTNode> extends ASTNode<T> {
  public Opt() {
  }
  public Opt(T opt) {
    setChild(opt, 0);
  }
}
