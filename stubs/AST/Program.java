package AST;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for JastAddJ's Program, the root: it holds the type declarations, gives class Object,
 * the unknown type and the one world owner, answers the inherited attributes that reach it and
 * collects the error messages.
 */
public class Program extends ASTNode<TypeDecl> {
  private final ClassDecl typeObject = new ClassDecl(new Modifiers("public"), "Object", new Opt<Access>(), new List<Access>(), new List<BodyDecl>());
  private final ClassDecl unknownType = new ClassDecl(new Modifiers(), "<unknown>", new Opt<Access>(), new List<Access>(), new List<BodyDecl>());
  private final World world = new World();
  private final Collection<String> errors = new ArrayList<String>();

  public Program() {
    typeObject.setParent(this);
    unknownType.setParent(this);
  }
  public Program program() { return this; }
  public ClassDecl typeObject() { return typeObject; }
  public ClassDecl unknownType() { return unknownType; }
  public World world() { return world; }
  public Collection<String> errors() { return errors; }

  public SimpleSet Define_SimpleSet_lookupOwnerVariable(ASTNode caller, ASTNode child, String name) {
    return SimpleSet.emptySet;
  }
  public String Define_String_classParameterString(ASTNode caller, ASTNode child) {
    return "";
  }
  public List<OwnerVariable> Define_List_OwnerVariable__classParameterList(ASTNode caller, ASTNode child) {
    return new List<OwnerVariable>();
  }
  public String Define_String_getSuperOwnershipParamString(ASTNode caller, ASTNode child) {
    return "";
  }
  public boolean Define_boolean_lookupOwnerInside(ASTNode caller, ASTNode child, OwnerDeclaration left, OwnerDeclaration right) {
    return false;
  }
}
