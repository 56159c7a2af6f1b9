package AST;

/** An access of a class with its owner arguments, as in Pair<o, world>: TypeAccess ::= Owner*. */
public class OwnershipTypeAccess extends TypeAccess {
  public OwnershipTypeAccess(TypeDecl decl, List<Owner> p0) {
    super(decl);
    setChild(p0, 0);
  }
  public List<Owner> getOwnerList() {
    return (List<Owner>)getChild(0);
  }
  public TypeDecl type() {
    return ((OwnerTypeDecl)decl).lookupOwnershipType(getOwnerList());
  }
  public void toString(StringBuffer s) {
    s.append(decl.name() + "/*<");
    for(int i = 0; i < getOwnerList().getNumChild(); i++)
      s.append((i > 0 ? ", " : "") + getOwnerList().getChild(i).name());
    s.append(">*/");
  }
}
