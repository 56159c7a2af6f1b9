/*
 * Holds a type declaration's children (modifiers at 0, body declarations at 1) and the ownership
 * attributes every type answers, with defaults: no owner parameters, world as the owner, no
 * supertypes, and consistency only with itself. It also supplies the pieces used to print a class
 * as Java. These are the owner parameters as constructor parameters, one field per parameter, an
 * owner() method, and for each supertype an update$ method that stores owner arguments and a cast$
 * method that compares them. ppBodyDecls prints the preamble before the body declarations.
 */
package AST;

import helpers.Substitution;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;

/**
 * A type declaration with the ownership attributes woven into it. Standing in for JastAddJ's
 * TypeDecl: the children (Modifiers, BodyDecl*), the ID token, name, fullName, isStatic, isObject,
 * isCircular, isAnonymous, isClassDecl, isInterfaceDecl, typeObject, unknownType and ppBodyDecls.
 */
public class TypeDecl extends ASTNode<ASTNode> {
  protected String tokenString_ID;
  public int IDstart;
  public int IDend;
  // Memo fields of the attributes that OwnerClassDecl computes.
  protected Map ownerDeclaration_String_values;
  protected Map lookupOwnershipType_Substitution_values;
  protected boolean getOwnersPreamble_computed = false;
  protected String getOwnersPreamble_value;
  protected boolean getSubstitution_computed = false;
  protected Substitution getSubstitution_value;
  protected boolean owner_computed = false;
  protected OwnerDeclaration owner_value;

  public TypeDecl() {
  }
  public TypeDecl(Modifiers p0, String p1, List<BodyDecl> p2) {
    setChild(p0, 0);
    setID(p1);
    setChild(p2, 1);
  }
  public void setModifiers(Modifiers node) {
    setChild(node, 0);
  }
  public Modifiers getModifiers() {
    return (Modifiers)getChild(0);
  }
  public void setID(String value) {
    tokenString_ID = value;
  }
  public String getID() {
    // An unset name reads as the empty string, so name() and fullName() never return null.
    return tokenString_ID != null ? tokenString_ID : "";
  }
  public List<BodyDecl> getBodyDeclList() {
    return (List<BodyDecl>)getChild(1);
  }
  public String name() { return getID(); }
  public String fullName() { return name(); }
  public boolean isStatic() { return getModifiers().isStatic(); }
  public boolean isObject() { return this == typeObject(); }
  public boolean isCircular() { return false; }
  public boolean isAnonymous() { return false; }
  public boolean isClassDecl() { return false; }
  public boolean isInterfaceDecl() { return false; }
  public TypeDecl typeObject() { return program().typeObject(); }
  public TypeDecl unknownType() { return program().unknownType(); }
  public World world() { return program().world(); }
  public void myError(String message) { program().errors().add(message); }

  public TypeDecl original() { return this; }
  public boolean consistent(TypeDecl other) { return this == other; }
  /** Each supertype that extends and implements name, and theirs in turn. */
  public Collection<TypeDecl> supers() { return new ArrayList<TypeDecl>(); }
  public ArrayList<TypeDecl> supersSorted() {
    ArrayList<TypeDecl> list = new ArrayList<TypeDecl>(supers());
    // List.sort is stable, so types with equal names keep the order that supers gave them.
    list.sort(Comparator.comparing(TypeDecl::name));
    return list;
  }
  public List<OwnerVariable> getOwnerParameterList() { return new List<OwnerVariable>(); }
  public boolean isParametrized() { return getOwnerParameterList().getNumChild() > 0; }
  public OwnerDeclaration owner() { return world(); }

  /** The final fields of this name, which serve as owners. */
  public SimpleSet fieldsAsOwners(String name) {
    // Only final fields can serve as owners. The set that add returns is kept at each step, so a
    // match found later adds to the earlier ones.
    SimpleSet set = SimpleSet.emptySet;
    for(BodyDecl b : getBodyDeclList())
      if(b instanceof FieldDeclaration && ((FieldDeclaration)b).isFinal() && ((FieldDeclaration)b).name().equals(name))
        set = set.add(b);
    return set;
  }
  public SimpleSet merge(SimpleSet a, SimpleSet b) {
    for(Object o : b)
      a = a.add(o);
    return a;
  }
  /** The owner parameters as constructor parameters: "Object o, Object p". */
  public String ownerParameterString() {
    // A separator goes in only once something is written: parameters o and p give "Object o,
    // Object p", and no parameters give "".
    StringBuffer s = new StringBuffer();
    for(OwnerVariable o : getOwnerParameterList())
      s.append((s.length() > 0 ? ", " : "") + "Object " + o.name());
    return s.toString();
  }

  public String getOwnersPreamble() { return ""; }
  public void printOwnerFields(StringBuffer s) {
    for(OwnerVariable o : getOwnerParameterList())
      s.append("  protected Object " + o.name() + ";\n");
  }
  public void printOwnerMethod(StringBuffer s) {
    // The owner's asObject supplies the returned expression, so a class owned by world prints
    // "return null".
    s.append("  public Object owner() { return " + owner().asObject() + "; }\n");
  }
  public void printUpdateMethod(TypeDecl t, StringBuffer s) {
    s.append("  public void update$" + t.name() + "(Object[] owners) {");
    ArrayList<OwnerDeclaration> args = ownerArguments(t);
    // Only owner-parameter arguments are stored, and each keeps its index i in the owners array.
    // For Pair<o, world> this gives "this.o = owners[0];", and index 1 is skipped.
    for(int i = 0; i < args.size(); i++)
      if(args.get(i) instanceof OwnerVariable)
        s.append(" " + args.get(i).asObject() + " = owners[" + i + "];");
    s.append(" }\n");
  }
  public void printCastMethod(TypeDecl t, StringBuffer s) {
    s.append("  public boolean cast$" + t.name() + "(Object[] owners) { return ");
    ArrayList<OwnerDeclaration> args = ownerArguments(t);
    // With no arguments the test is simply true; otherwise one equality per argument is joined by
    // &&. For Pair<o, world> that gives "owners[0] == this.o && owners[1] == null".
    if(args.isEmpty()) s.append("true");
    for(int i = 0; i < args.size(); i++)
      s.append((i > 0 ? " && " : "") + "owners[" + i + "] == " + args.get(i).asObject());
    s.append("; }\n");
  }
  private static ArrayList<OwnerDeclaration> ownerArguments(TypeDecl t) {
    // A type that is not an ownership type, such as one reached through a plain TypeAccess, has no
    // owner arguments.
    return t instanceof OwnershipType ? ((OwnershipType)t).argsAsList() : new ArrayList<OwnerDeclaration>();
  }
  /** The body: the owners preamble, then each body declaration. */
  public void ppBodyDecls(StringBuffer s) {
    s.append(" {\n" + getOwnersPreamble());
    for(BodyDecl b : getBodyDeclList())
      b.toString(s);
    s.append(indent() + "}\n");
  }
}
