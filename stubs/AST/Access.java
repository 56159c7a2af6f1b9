package AST;

/** Stand-in for JastAddJ's Access: a name in the program that stands for a type. */
public abstract class Access extends ASTNode<ASTNode> {
  public abstract TypeDecl type();
}
