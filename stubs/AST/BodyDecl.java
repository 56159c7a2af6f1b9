package AST;

/**
 * Stand-in for JastAddJ's BodyDecl: a member of a class body, printed one level in, that asks its
 * class about the owner parameters.
 */
public abstract class BodyDecl extends ASTNode<ASTNode> {
  public String indent() {
    return super.indent() + "  ";
  }
  public String classParameterString() {
    return getParent().Define_String_classParameterString(this, null);
  }
  public List<OwnerVariable> classParameterList() {
    return getParent().Define_List_OwnerVariable__classParameterList(this, null);
  }
  public String getSuperOwnershipParamString() {
    return getParent().Define_String_getSuperOwnershipParamString(this, null);
  }
}
