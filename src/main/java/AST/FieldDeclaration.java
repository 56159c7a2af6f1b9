package AST;

/**
 * A field declaration with the ownership attributes woven into it: a final field serves as an
 * owner, the dependent kind, whose runtime object is the field's value. Standing in for
 * JastAddJ's FieldDeclaration: the children (Modifiers, TypeAccess:Access), the ID token, isFinal
 * and printing.
 */
public class FieldDeclaration extends BodyDecl implements OwnerDeclaration {
  protected String tokenString_ID;

  public FieldDeclaration(Modifiers p0, Access p1, String p2) {
    setChild(p0, 0);
    setChild(p1, 1);
    tokenString_ID = p2;
  }
  public Modifiers getModifiers() {
    return (Modifiers)getChild(0);
  }
  public Access getTypeAccess() {
    return (Access)getChild(1);
  }
  public boolean isFinal() {
    return getModifiers().isFinal();
  }
  public String name() {
    return tokenString_ID;
  }
  public void toString(StringBuffer s) {
    s.append(indent());
    getModifiers().toString(s);
    getTypeAccess().toString(s);
    s.append(" " + name() + ";\n");
  }

  public boolean isWorld() { return false; }
  public boolean isThisOwner() { return false; }
  public boolean isUnknownOwner() { return false; }
  public boolean isDependentOwner() { return true; }
  public boolean isConcreteOwner() { return false; }
  public boolean isBadOwner() { return false; }
  public String asObject() { return "this." + name(); }
  public boolean inside(OwnerDeclaration other) { return other.isWorld() || other == this; }
  public boolean consistent(OwnerDeclaration other) { return other == this || other.isUnknownOwner(); }
  public boolean subcon(OwnerDeclaration other) { return other == this || other.isUnknownOwner(); }
  public boolean isValidAt(ASTNode node) { return node.lookupOwnerVariable(name()).contains(this); }
}
