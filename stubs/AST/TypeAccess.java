package AST;

/** Stand-in for JastAddJ's TypeAccess, bound to its type declaration as name binding leaves it. */
public class TypeAccess extends Access {
  protected TypeDecl decl;

  public TypeAccess(TypeDecl decl) {
    this.decl = decl;
  }
  public TypeDecl type() {
    return decl;
  }
  public void toString(StringBuffer s) {
    s.append(decl.name());
  }
}
