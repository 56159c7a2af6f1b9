package AST;

/** Stand-in for JastAddJ's InterfaceDecl: a type declaration that is an interface. */
public class InterfaceDecl extends TypeDecl {
  public InterfaceDecl(Modifiers p0, String p1, List<BodyDecl> p2) {
    super(p0, p1, p2);
  }
  public boolean isInterfaceDecl() {
    return true;
  }
}
