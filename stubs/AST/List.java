package AST;

/** Stand-in for the JastAdd runtime's List node. */
public class List<T extends ASTNode> extends ASTNode<T> {
  public List<T> add(T node) {
    addChild(node);
    return this;
  }
}
